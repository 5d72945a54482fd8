/*
 * Binds CompanyEvaluateReplyAdapter.ViewHolder's text view from a row by its id; a missing view
 * stops binding with a message naming the field. unbind sets the field back to null.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CompanyEvaluateReplyAdapter$ViewHolder$$ViewBinder<T extends CompanyEvaluateReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
        target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    }

    @Override
    public void unbind(T target) {
        target.itemContent = null;
    }
}
