/*
 * Connects the free-service screen's layout views to the activity's fields and routes their clicks
 * to the activity's single onClick handler. bind looks up every required view in the source, casts
 * it into the matching field, and attaches a debouncing listener to each clickable one (the four
 * source options, the two service types, the code button, the area text and the order button).
 * unbind clears the same fields so the activity stops referencing the views.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

/**
 * Generic over the activity type so a subclass of FreeServicesActivity can reuse the same binding.
 */
public class FreeServicesActivity$$ViewBinder<T extends FreeServicesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout holding these ids is set, since each lookup below is required rather
   * than optional.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so a layout missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.tv_title_free_service, "field 'mTvTitleFreeService'");
    target.mTvTitleFreeService = finder.castView(view, R.id.tv_title_free_service, "field 'mTvTitleFreeService'");
    view = finder.findRequiredView(source, R.id.cb1_free, "field 'mCb1Free' and method 'onClick'");
    target.mCb1Free = finder.castView(view, R.id.cb1_free, "field 'mCb1Free'");
    // The debouncing listener filters clicks that arrive in quick succession, then passes the
    // clicked view to the activity so it can branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb2_free, "field 'mCb2Free' and method 'onClick'");
    target.mCb2Free = finder.castView(view, R.id.cb2_free, "field 'mCb2Free'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb3_free, "field 'mCb3Free' and method 'onClick'");
    target.mCb3Free = finder.castView(view, R.id.cb3_free, "field 'mCb3Free'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb4_free, "field 'mCb4Free' and method 'onClick'");
    target.mCb4Free = finder.castView(view, R.id.cb4_free, "field 'mCb4Free'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text inputs get no listener; the activity reads their contents only when it validates or
    // sends a request.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.rb1_service, "field 'mRb1Service' and method 'onClick'");
    target.mRb1Service = finder.castView(view, R.id.rb1_service, "field 'mRb1Service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2_service, "field 'mRb2Service' and method 'onClick'");
    target.mRb2Service = finder.castView(view, R.id.rb2_service, "field 'mRb2Service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onClick'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_now_order, "field 'mBtnNowOrder' and method 'onClick'");
    target.mBtnNowOrder = finder.castView(view, R.id.btn_now_order, "field 'mBtnNowOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views, and
   * any click they still deliver would reach the activity's onClick.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitleFreeService = null;
    target.mCb1Free = null;
    target.mCb2Free = null;
    target.mCb3Free = null;
    target.mCb4Free = null;
    target.mEditName = null;
    target.mEditPhone = null;
    target.mTvCode = null;
    target.mEditCode = null;
    target.mRb1Service = null;
    target.mRb2Service = null;
    target.mTvArea = null;
    target.mBtnNowOrder = null;
  }
}
