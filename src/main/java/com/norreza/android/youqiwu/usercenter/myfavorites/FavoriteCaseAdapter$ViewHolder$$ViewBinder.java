/*
 * Assigns the cover image and title views of a FavoriteCaseAdapter row holder, failing in
 * findRequiredView if the row layout lacks item_img or item_title, and unbind sets both fields
 * back to null.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class FavoriteCaseAdapter$ViewHolder$$ViewBinder<T extends FavoriteCaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    }

    @Override
    public void unbind(T target) {
        target.itemImg = null;
        target.itemTitle = null;
    }
}
