/*
 * Binds the single address text view of a HeadView1Holder, failing with an error if the id is
 * absent, and releases it on unbind.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CompanyCardActivity$HeadView1Holder$$ViewBinder<T extends CompanyCardActivity.HeadView1Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_head_area, "field 'cardHeadArea'");
    target.cardHeadArea = finder.castView(view, R.id.card_head_area, "field 'cardHeadArea'");
  }

  @Override public void unbind(T target) {
    target.cardHeadArea = null;
  }
}
