/*
 * Binds the header's cover image, view-count checkbox, title text and intro text onto a
 * HeaderHolder, and nulls them on unbind. All four are required, so a header layout lacking any id
 * fails in bind. The activity fills these views only after the detail request returns.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CaseDetailActivity$HeaderHolder$$ViewBinder<T extends com.norreza.android.youqiwu.example.CaseDetailActivity.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mIvHeader = finder.castView(view, R.id.iv_header, "field 'mIvHeader'");
    view = finder.findRequiredView(source, R.id.cb_visit_header, "field 'mCbVisitHeader'");
    target.mCbVisitHeader = finder.castView(view, R.id.cb_visit_header, "field 'mCbVisitHeader'");
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'mTvTitleHeader'");
    target.mTvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'mTvTitleHeader'");
    view = finder.findRequiredView(source, R.id.tv_content_header, "field 'mTvContentHeader'");
    target.mTvContentHeader = finder.castView(view, R.id.tv_content_header, "field 'mTvContentHeader'");
  }

  /**
   * Clears only the holder's fields. Text and images already set on the views are kept.
   */
  @Override public void unbind(T target) {
    target.mIvHeader = null;
    target.mCbVisitHeader = null;
    target.mTvTitleHeader = null;
    target.mTvContentHeader = null;
  }
}
