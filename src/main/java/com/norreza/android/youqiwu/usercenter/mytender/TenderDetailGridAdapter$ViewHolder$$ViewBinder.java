/*
 * Fills TenderDetailGridAdapter.ViewHolder.itemText from the item_text view and sets it back to
 * null on unbind.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class TenderDetailGridAdapter$ViewHolder$$ViewBinder<T extends TenderDetailGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming itemText if the layout has no item_text
        // view.
        view = finder.findRequiredView(source, R.id.item_text, "field 'itemText'");
        target.itemText = finder.castView(view, R.id.item_text, "field 'itemText'");
    }

    @Override
    public void unbind(T target) {
        target.itemText = null;
    }
}
