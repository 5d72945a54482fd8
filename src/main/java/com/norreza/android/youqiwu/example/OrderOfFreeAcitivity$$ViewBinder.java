/*
 * Binds the free-order form's views into an OrderOfFreeAcitivity and wires its clicks. bind finds
 * six views by resource id, casts each to its field's type and stores it on the target. The code
 * text view and the order button both forward clicks to the target's single onClick, which tells
 * them apart by view id; unbind clears the same six fields.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class OrderOfFreeAcitivity$$ViewBinder<T extends OrderOfFreeAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent from the source, so
    // every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title_order, "field 'mTvTitleOrder'");
    target.mTvTitleOrder = finder.castView(view, R.id.tv_title_order, "field 'mTvTitleOrder'");
    view = finder.findRequiredView(source, R.id.edit_name_order, "field 'mEditNameOrder'");
    target.mEditNameOrder = finder.castView(view, R.id.edit_name_order, "field 'mEditNameOrder'");
    view = finder.findRequiredView(source, R.id.edit_phone_order, "field 'mEditPhoneOrder'");
    target.mEditPhoneOrder = finder.castView(view, R.id.edit_phone_order, "field 'mEditPhoneOrder'");
    view = finder.findRequiredView(source, R.id.tv_code_order, "field 'mTvCodeOrder' and method 'onClick'");
    target.mTvCodeOrder = finder.castView(view, R.id.tv_code_order, "field 'mTvCodeOrder'");
    // The debouncing listener drops taps that follow too closely before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code_order, "field 'mEditCodeOrder'");
    target.mEditCodeOrder = finder.castView(view, R.id.edit_code_order, "field 'mEditCodeOrder'");
    view = finder.findRequiredView(source, R.id.btn_now_order, "field 'mBtnNowOrder' and method 'onClick'");
    target.mBtnNowOrder = finder.castView(view, R.id.btn_now_order, "field 'mBtnNowOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitleOrder = null;
    target.mEditNameOrder = null;
    target.mEditPhoneOrder = null;
    target.mTvCodeOrder = null;
    target.mEditCodeOrder = null;
    target.mBtnNowOrder = null;
  }
}
