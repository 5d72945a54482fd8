/*
 * Binds UserCompanyActivity's views for ButterKnife. bind looks up each view by resource id in
 * source, casts it into the matching field of target, and gives five buttons a debouncing click
 * listener that forwards to target.onViewClicked. unbind clears the same ten fields. bind must run
 * after the layout is inflated, because every lookup is required and no field is usable until it
 * has run.
 */
package com.norreza.android.youqiwu.usercompany;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.CircularImage;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class UserCompanyActivity$$ViewBinder<T extends com.norreza.android.youqiwu.usercompany.UserCompanyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local view is reused for each lookup. Each field is assigned right after its lookup,
   * so a missing id stops binding at that view and leaves later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the error that findRequiredView raises when the id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_cmp_name, "field 'tvCmpName'");
    target.tvCmpName = finder.castView(view, R.id.tv_cmp_name, "field 'tvCmpName'");
    view = finder.findRequiredView(source, R.id.tv_lable_qijian, "field 'tvLableQijian'");
    target.tvLableQijian = finder.castView(view, R.id.tv_lable_qijian, "field 'tvLableQijian'");
    view = finder.findRequiredView(source, R.id.tv_lable_shiming, "field 'tvLableShiming'");
    target.tvLableShiming = finder.castView(view, R.id.tv_lable_shiming, "field 'tvLableShiming'");
    // The id tv_lable_muyou is stored in the field tvLableNone. The field name and the id name
    // differ, so search by the id when editing the layout.
    view = finder.findRequiredView(source, R.id.tv_lable_muyou, "field 'tvLableNone'");
    target.tvLableNone = finder.castView(view, R.id.tv_lable_muyou, "field 'tvLableNone'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.ima_company_head, "field 'imaCompanyHead'");
    target.imaCompanyHead = finder.castView(view, R.id.ima_company_head, "field 'imaCompanyHead'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_eva_num, "field 'tvEvaNum'");
    target.tvEvaNum = finder.castView(view, R.id.tv_eva_num, "field 'tvEvaNum'");
    view = finder.findRequiredView(source, R.id.tv_case_num, "field 'tvCaseNum'");
    target.tvCaseNum = finder.castView(view, R.id.tv_case_num, "field 'tvCaseNum'");
    // The buttons are not stored in fields. Only a listener is attached, and all five share one
    // target method, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one is handled,
    // so a double tap does not start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_eva, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_case, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_intro, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cmp_detail, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views, so target.onViewClicked can
   * still be reached through the view hierarchy after unbind.
   */
  @Override public void unbind(T target) {
    target.tvCmpName = null;
    target.tvLableQijian = null;
    target.tvLableShiming = null;
    target.tvLableNone = null;
    target.tvFansNum = null;
    target.imaCompanyHead = null;
    target.layout = null;
    target.tvOrderNum = null;
    target.tvEvaNum = null;
    target.tvCaseNum = null;
  }
}
