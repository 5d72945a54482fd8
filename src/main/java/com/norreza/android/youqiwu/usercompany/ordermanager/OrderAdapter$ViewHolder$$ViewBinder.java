/*
 * Connects the five TextViews of OrderAdapter.ViewHolder to their views in the order row layout
 * and sets them back to null on unbind. Each field is looked up by id, then cast to the field's
 * type.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a layout without item_id, item_type, item_name, item_address
        // or item_date fails binding with an exception that names the field.
        view = finder.findRequiredView(source, R.id.item_id, "field 'itemId'");
        target.itemId = finder.castView(view, R.id.item_id, "field 'itemId'");
        view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
        target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_address, "field 'itemAddress'");
        target.itemAddress = finder.castView(view, R.id.item_address, "field 'itemAddress'");
        view = finder.findRequiredView(source, R.id.item_date, "field 'itemDate'");
        target.itemDate = finder.castView(view, R.id.item_date, "field 'itemDate'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.itemId = null;
        target.itemType = null;
        target.itemName = null;
        target.itemAddress = null;
        target.itemDate = null;
    }
}
