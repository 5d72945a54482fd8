/*
 * Connects CompanyCardActivity's listview and loadlayout fields to the views with those ids in
 * source, and clears both on unbind. findRequiredView makes a missing id fail the bind with an
 * error rather than leave a field null.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CompanyCardActivity$$ViewBinder<T extends CompanyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.loadlayout = null;
  }
}
