/*
 * Binds CaseDetailAdapter.ViewHolder's image view from a row by its id; a missing view stops
 * binding with a message naming the field. unbind clears the field.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CaseDetailAdapter$ViewHolder$$ViewBinder<T extends CaseDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    }

    @Override
    public void unbind(T target) {
        target.itemImg = null;
    }
}
