/*
 * Binds the title TextView and the record container of SuansuanHistoryAdapter.ViewHolder by id for
 * ButterKnife, failing if the row lacks either view. castView assigns the container to the
 * holder's LinearLayout field, and unbind clears both references.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class SuansuanHistoryAdapter$ViewHolder$$ViewBinder<T extends SuansuanHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.item_hasdata, "field 'itemHasdata'");
        target.itemHasdata = finder.castView(view, R.id.item_hasdata, "field 'itemHasdata'");
    }

    @Override
    public void unbind(T target) {
        target.itemTitle = null;
        target.itemHasdata = null;
    }
}
