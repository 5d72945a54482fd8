/*
 * Assigns the title and answer-count views of a YwbdAdapter row holder, failing in
 * findRequiredView if the row layout lacks either id, and unbind sets both fields back to null so
 * the holder drops its views.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class YwbdAdapter$ViewHolder$$ViewBinder<T extends YwbdAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    }

    @Override
    public void unbind(T target) {
        target.itemTitle = null;
        target.itemNum = null;
    }
}
