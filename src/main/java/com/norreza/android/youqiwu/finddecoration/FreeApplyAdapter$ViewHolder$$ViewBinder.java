/*
 * Binds the ViewHolder's three TextViews and one ImageView from an inflated item_free_apply row,
 * and unbinds them. bind finds each required view by id through the ButterKnife finder, casts it
 * to the field's type and assigns it. unbind nulls those fields. The ViewHolder constructor
 * triggers binding through ButterKnife.bind(this, view).
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class FreeApplyAdapter$ViewHolder$$ViewBinder<T extends FreeApplyAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife reports for a missing or
        // mistyped view.
        view = finder.findRequiredView(source, R.id.title1_free_apply, "field 'mTitle1FreeApply'");
        target.mTitle1FreeApply = (TextView) finder.castView(view, R.id.title1_free_apply, "field 'mTitle1FreeApply'");
        view = finder.findRequiredView(source, R.id.title2_free_apply, "field 'mTitle2FreeApply'");
        target.mTitle2FreeApply = (TextView) finder.castView(view, R.id.title2_free_apply, "field 'mTitle2FreeApply'");
        view = finder.findRequiredView(source, R.id.content_free_apply, "field 'mContentFreeApply'");
        target.mContentFreeApply = (TextView) finder.castView(view, R.id.content_free_apply, "field 'mContentFreeApply'");
        view = finder.findRequiredView(source, R.id.iv_free_apply, "field 'mIvFreeApply'");
        target.mIvFreeApply = (ImageView) finder.castView(view, R.id.iv_free_apply, "field 'mIvFreeApply'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.mTitle1FreeApply = null;
        target.mTitle2FreeApply = null;
        target.mContentFreeApply = null;
        target.mIvFreeApply = null;
    }
}
