/*
 * Binds the only radio group of SuansuanFragment's layout. bind finds the required view by id in
 * source, casts it and stores it on target, and fails naming the field if the view is absent.
 * unbind sets the field back to null.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class SuansuanFragment$$ViewBinder<T extends com.norreza.android.youqiwu.studydecoration.SuansuanFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_radiogroup, "field 'tabRadiogroup'");
        target.tabRadiogroup = finder.castView(view, R.id.tab_radiogroup, "field 'tabRadiogroup'");
    }

    @Override
    public void unbind(T target) {
        target.tabRadiogroup = null;
    }
}
