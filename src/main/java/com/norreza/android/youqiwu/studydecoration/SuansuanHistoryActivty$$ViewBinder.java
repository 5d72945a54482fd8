/*
 * Binds the list view and the loading layout of SuansuanHistoryActivty by id. bind looks up each
 * required view in source, casts it to the field's declared type and assigns it, and fails naming
 * the field if an id is missing. unbind nulls both fields.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class SuansuanHistoryActivty$$ViewBinder<T extends com.norreza.android.youqiwu.studydecoration.SuansuanHistoryActivty>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
        target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.loadlayout = null;
    }
}
