/*
 * Connects the activity's listview and loadlayout fields to the views with those ids, casting each
 * view to its widget type. unbind sets both fields back to null.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class CompanyEvaluateActivity$$ViewBinder<T extends CompanyEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so both views must exist in the content layout when
    // bind runs.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (WkListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = (WkRelativeLayout) finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.loadlayout = null;
  }
}
