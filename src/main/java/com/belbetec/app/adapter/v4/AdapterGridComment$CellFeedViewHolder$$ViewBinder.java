/*
 * A ButterKnife view binder for the grid cell holder. bind looks up each of seven views by id in
 * source, fails with the quoted field description when one is absent, casts it to the field's type
 * and assigns it to target. unbind sets the same fields back to null.
 */
package com.belbetec.app.adapter.v4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import th.co.systena.bang_guru.R;

public class AdapterGridComment$CellFeedViewHolder$$ViewBinder<T extends AdapterGridComment.CellFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reviewImageView, "field 'reviewImageView'");
    target.reviewImageView = finder.castView(view, R.id.reviewImageView, "field 'reviewImageView'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    target.tsLikesCounter = finder.castView(view, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    // The avatar field ivUserProfile is bound to the view id imgProfile.
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'ivUserProfile'");
    target.ivUserProfile = finder.castView(view, R.id.imgProfile, "field 'ivUserProfile'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.vImageRoot, "field 'vImageRoot'");
    target.vImageRoot = finder.castView(view, R.id.vImageRoot, "field 'vImageRoot'");
  }

  @Override
  public void unbind(T target) {
    target.reviewImageView = null;
    target.btnLike = null;
    target.tsLikesCounter = null;
    target.ivUserProfile = null;
    target.txtUserName = null;
    target.txtDate = null;
    target.vImageRoot = null;
  }
}
