/*
 * Wires FreeApplyFragment's list and apply button to views found by id in its layout, and clears
 * both fields again on unbind. For the button, bind also installs a listener that forwards clicks
 * to the fragment's no-argument onClick.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class FreeApplyFragment$$ViewBinder<T extends FreeApplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_free_apply, "field 'mLvFreeApply'");
    target.mLvFreeApply = finder.castView(view, R.id.lv_free_apply, "field 'mLvFreeApply'");
    view = finder.findRequiredView(source, R.id.btn_to_apply, "field 'mBtnToApply' and method 'onClick'");
    target.mBtnToApply = finder.castView(view, R.id.btn_to_apply, "field 'mBtnToApply'");
    // A debouncing listener ignores clicks that arrive while a previous click is still being
    // handled, so a rapid double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvFreeApply = null;
    target.mBtnToApply = null;
  }
}
