/*
 * Wires the shop-comment cell's holder to its layout: bind finds the same eight views by resource
 * id in the source and assigns each to the holder field of that name, and unbind nulls those eight
 * fields again. ButterKnife.bind in the holder's constructor is what runs bind, so the fields
 * exist before the adapter sets listeners.
 */
package com.belbetec.app.adapter.v4;

import android.view.View;

import butterknife.ButterKnife;

import th.co.systena.bang_guru.R;

public class AdapterTimelineShopComment$CellFeedViewHolder$$ViewBinder<T extends AdapterTimelineShopComment.CellFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and fails, carrying the field description, when the id is absent, so
    // a missing view surfaces here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.reviewImageView, "field 'reviewImageView'");
    target.reviewImageView = finder.castView(view, R.id.reviewImageView, "field 'reviewImageView'");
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
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  /**
   * Drops the references to the views; the holder must be bound again before its fields are read.
   */
  @Override public void unbind(T target) {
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
