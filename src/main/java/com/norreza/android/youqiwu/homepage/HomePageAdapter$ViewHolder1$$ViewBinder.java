/*
 * Copies view references from an inflated case-item layout into the three widget fields of
 * HomePageAdapter.ViewHolder1, and clears them again on unbind. ButterKnife.bind on a ViewHolder1
 * finds this class by name and calls bind, passing the row view as source.
 */
package com.norreza.android.youqiwu.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class HomePageAdapter$ViewHolder1$$ViewBinder<T extends HomePageAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all three ids. A missing one stops
    // binding with an error that quotes the field name given as the last argument. castView then
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_case_item, "field 'mIvCaseItem'");
    target.mIvCaseItem = finder.castView(view, R.id.iv_case_item, "field 'mIvCaseItem'");
    view = finder.findRequiredView(source, R.id.tv_title_case_item, "field 'mTvTitleCaseItem'");
    target.mTvTitleCaseItem = finder.castView(view, R.id.tv_title_case_item, "field 'mTvTitleCaseItem'");
    view = finder.findRequiredView(source, R.id.tv_type_case_item, "field 'mTvTypeCaseItem'");
    target.mTvTypeCaseItem = finder.castView(view, R.id.tv_type_case_item, "field 'mTvTypeCaseItem'");
  }

  /**
   * Nulls each field so the holder no longer refers to the layout's views.
   */
  @Override public void unbind(T target) {
    target.mIvCaseItem = null;
    target.mTvTitleCaseItem = null;
    target.mTvTypeCaseItem = null;
  }
}
