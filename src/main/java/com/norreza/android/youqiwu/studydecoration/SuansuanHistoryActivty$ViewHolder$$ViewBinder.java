/*
 * Binds the button of the history list header into SuansuanHistoryActivty.ViewHolder. bind finds
 * the required view by id in the header view passed as source and assigns the cast result. unbind
 * sets the field back to null.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class SuansuanHistoryActivty$ViewHolder$$ViewBinder<T extends com.norreza.android.youqiwu.studydecoration.SuansuanHistoryActivty.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history_yuyue_btn, "field 'historyYuyueBtn'");
        target.historyYuyueBtn = finder.castView(view, R.id.history_yuyue_btn, "field 'historyYuyueBtn'");
    }

    @Override
    public void unbind(T target) {
        target.historyYuyueBtn = null;
    }
}
