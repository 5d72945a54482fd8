/*
 * Binds the city-name TextView of SearchCityAdapter.ViewHolder by id for ButterKnife, failing if
 * the row lacks it. unbind clears the field.
 */
package com.norreza.android.youqiwu.selectcity;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class SearchCityAdapter$ViewHolder$$ViewBinder<T extends SearchCityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
    }
}
