/*
 * Looks up the activity's list view and loading container in its inflated layout and stores them
 * in its fields. bind must run before either field is used, and unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.norreza.android.youqiwu.usercenter.myinterest;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class MyInterestActivity$$ViewBinder<T extends MyInterestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description when the id is absent, so
        // the layout must contain both ids.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (WkListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.wkRelativeLayout, "field 'loadlayout'");
        target.loadlayout = (WkRelativeLayout) finder.castView(view, R.id.wkRelativeLayout, "field 'loadlayout'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.loadlayout = null;
    }
}
