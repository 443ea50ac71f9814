/*
 * Connects an AdapterSeemoreTopUserReviewTimelineComment.CellFeedViewHolder to its row layout.
 * bind finds each of eight widgets by resource ID in the source view, casts it to the field's type
 * and assigns it, and unbind nulls the same eight fields. findRequiredView throws if an ID is
 * missing from the layout, naming the quoted field.
 */
package com.belbetec.app.adapter.v4;

import android.view.View;

import butterknife.ButterKnife;

import th.co.systena.bang_guru.R;

public class AdapterSeemoreTopUserReviewTimelineComment$CellFeedViewHolder$$ViewBinder<T extends AdapterSeemoreTopUserReviewTimelineComment.CellFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reviewImageView, "field 'reviewImageView'");
    target.reviewImageView = finder.castView(view, R.id.reviewImageView, "field 'reviewImageView'");
    // The ID txt_title_shop fills the field txtShop.
    view = finder.findRequiredView(source, R.id.txt_title_shop, "field 'txtShop'");
    target.txtShop = finder.castView(view, R.id.txt_title_shop, "field 'txtShop'");
    view = finder.findRequiredView(source, R.id.txtComment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txtComment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    target.tsLikesCounter = finder.castView(view, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    // rootView must be bound here, because the adapter attaches its row click listener to it right
    // after the holder is constructed.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.reviewImageView = null;
    target.txtShop = null;
    target.txtComment = null;
    target.btnLike = null;
    target.tsLikesCounter = null;
    target.txtUserName = null;
    target.txtDate = null;
    target.rootView = null;
  }
}
