/*
 * Binds the name text and the check image of PopAdapter.ViewHolder from a row view by their ids; a
 * missing view stops binding with a message naming the field. unbind clears both fields so that
 * the holder no longer keeps the views.
 */
package com.norreza.android.youqiwu.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class PopAdapter$ViewHolder$$ViewBinder<T extends PopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemImg = null;
    }
}
