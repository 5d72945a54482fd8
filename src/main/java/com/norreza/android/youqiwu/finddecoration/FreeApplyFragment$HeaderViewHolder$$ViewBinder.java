/*
 * Fills a FreeApplyFragment.HeaderViewHolder with the count text view and the two header
 * background images, looking each up by id in the header view. unbind resets the same three fields
 * to null.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class FreeApplyFragment$HeaderViewHolder$$ViewBinder<T extends FreeApplyFragment.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type, so replacing tv_number_free_apply in the layout
    // with a view that is not a TextView makes binding fail here.
    view = finder.findRequiredView(source, R.id.tv_number_free_apply, "field 'mTvNumberFreeApply'");
    target.mTvNumberFreeApply = finder.castView(view, R.id.tv_number_free_apply, "field 'mTvNumberFreeApply'");
    view = finder.findRequiredView(source, R.id.head_find_decorate_bg1, "field 'headFindDecorateBg1'");
    target.headFindDecorateBg1 = finder.castView(view, R.id.head_find_decorate_bg1, "field 'headFindDecorateBg1'");
    view = finder.findRequiredView(source, R.id.head_find_decorate_bg2, "field 'headFindDecorateBg2'");
    target.headFindDecorateBg2 = finder.castView(view, R.id.head_find_decorate_bg2, "field 'headFindDecorateBg2'");
  }

  @Override public void unbind(T target) {
    target.mTvNumberFreeApply = null;
    target.headFindDecorateBg1 = null;
    target.headFindDecorateBg2 = null;
  }
}
