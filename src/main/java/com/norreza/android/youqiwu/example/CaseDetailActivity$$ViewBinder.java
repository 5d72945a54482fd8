/*
 * Binds the case detail screen's list, order button and status layout onto the activity's fields,
 * and clears those fields again on unbind. Each lookup uses findRequiredView, so a layout missing
 * any of the three ids fails inside bind, and the description string names the field in that
 * error.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class CaseDetailActivity$$ViewBinder<T extends com.norreza.android.youqiwu.example.CaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_case_detail, "field 'mLvCaseDetail'");
    target.mLvCaseDetail = finder.castView(view, R.id.lv_case_detail, "field 'mLvCaseDetail'");
    view = finder.findRequiredView(source, R.id.btn_case_detail, "field 'mBtnCaseDetail' and method 'onClick'");
    target.mBtnCaseDetail = finder.castView(view, R.id.btn_case_detail, "field 'mBtnCaseDetail'");
    // The button's click is routed to the activity's no-argument onClick, ignoring the view passed
    // in. DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.wk_rl, "field 'mWkRl'");
    target.mWkRl = finder.castView(view, R.id.wk_rl, "field 'mWkRl'");
  }

  /**
   * Nulling the fields drops the activity's references to the views. Nothing is done to the views
   * themselves, and their listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mLvCaseDetail = null;
    target.mBtnCaseDetail = null;
    target.mWkRl = null;
  }
}
