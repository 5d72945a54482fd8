/*
 * Looks up the list view and the state container by id in the list screen's layout, casts each to
 * its widget type and stores it on the target; unbind clears both fields. A missing or mismatched
 * view makes bind throw an error that uses the matching description string.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = (WkListView) finder.castView(view, R.id.listview, "field 'mListview'");
        view = (View) finder.findRequiredView(source, R.id.wkRelativeLayout, "field 'mWkRelativeLayout'");
        target.mWkRelativeLayout = (WkRelativeLayout) finder.castView(view, R.id.wkRelativeLayout, "field 'mWkRelativeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mListview = null;
        target.mWkRelativeLayout = null;
    }
}
