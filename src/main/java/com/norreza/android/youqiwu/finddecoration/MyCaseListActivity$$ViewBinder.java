/*
 * Looks up the list view and load layout in the given source by id, casts each to its field's type
 * and stores it on the activity; unbind clears both fields again.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class MyCaseListActivity$$ViewBinder<T extends MyCaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name goes into its error
    // message.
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
