/*
 * Binds GuideFirstAdapter.ViewHolder's text view and image view from a row by their ids; a missing
 * view stops binding with a message naming the field. unbind sets both fields back to null, so the
 * holder no longer keeps the views.
 */
package com.norreza.android.youqiwu.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class GuideFirstAdapter$ViewHolder$$ViewBinder<T extends GuideFirstAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_text, "field 'itemText'");
        target.itemText = finder.castView(view, R.id.item_text, "field 'itemText'");
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    }

    @Override
    public void unbind(T target) {
        target.itemText = null;
        target.itemImg = null;
    }
}
