/*
 * Connects an AdapterMyCommentTimeline.CellFeedViewHolder to its row layout. bind finds each of
 * the holder's eleven widgets by resource ID inside the source view, casts it to the field's
 * declared type and stores it on the holder. unbind sets the same eleven fields back to null. The
 * IDs and field names here must match the holder's @Bind annotations and the inflated layout.
 */
package com.belbetec.app.adapter.v4;

import android.view.View;

import butterknife.ButterKnife;

import th.co.systena.bang_guru.R;

public class AdapterMyCommentTimeline$CellFeedViewHolder$$ViewBinder<T extends AdapterMyCommentTimeline.CellFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the source view and puts the quoted field
    // description in its message. A layout lacking any of these IDs therefore fails at bind time,
    // not later through a null field.
    view = finder.findRequiredView(source, R.id.reviewImageView, "field 'reviewImageView'");
    target.reviewImageView = finder.castView(view, R.id.reviewImageView, "field 'reviewImageView'");
    view = finder.findRequiredView(source, R.id.txtComment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txtComment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.btnComments, "field 'btnComments'");
    target.btnComments = finder.castView(view, R.id.btnComments, "field 'btnComments'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    target.tsLikesCounter = finder.castView(view, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    // The resource ID imgProfile fills the field ivUserProfile; unlike the other entries, the ID
    // and field name differ here.
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'ivUserProfile'");
    target.ivUserProfile = finder.castView(view, R.id.imgProfile, "field 'ivUserProfile'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.vImageRoot, "field 'vImageRoot'");
    target.vImageRoot = finder.castView(view, R.id.vImageRoot, "field 'vImageRoot'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the holder from referencing the row's views.
    target.reviewImageView = null;
    target.txtComment = null;
    target.btnComments = null;
    target.btnLike = null;
    target.btnMore = null;
    target.tsLikesCounter = null;
    target.ivUserProfile = null;
    target.txtUserName = null;
    target.txtDate = null;
    target.vImageRoot = null;
    target.bottomLayout = null;
  }
}
