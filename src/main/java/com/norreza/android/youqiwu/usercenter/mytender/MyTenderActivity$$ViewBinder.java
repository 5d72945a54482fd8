/*
 * Binds MyTenderActivity's list view and load-state layout by id onto its fields, failing if
 * either id is missing, and clears both fields again on unbind.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class MyTenderActivity$$ViewBinder<T extends MyTenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
  }

  /**
   * After unbind both fields are null, so the activity must not use them afterwards.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.loadlayout = null;
  }
}
