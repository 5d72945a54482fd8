/*
 * Binds the two text views of one track list row into a TrackAdapter.ViewHolder, which runs this
 * through ButterKnife.bind(this, view). unbind sets both fields back to null.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class OrderDetailActivity$TrackAdapter$ViewHolder$$ViewBinder<T extends OrderDetailActivity.TrackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the row layout lacks tv_time, so every inflated row must
        // contain both ids.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.tvContent = null;

    }
}
