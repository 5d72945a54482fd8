/*
 * Fills the four footer fields of a FootViewHolder from the footer view and sets them back to null
 * on unbind. Every lookup is required, so the footer layout must contain all four ids or binding
 * stops with an error naming the field.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CompanyCardActivity$FootViewHolder$$ViewBinder<T extends CompanyCardActivity.FootViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_foot_lookall, "field 'cardFootLookall'");
    target.cardFootLookall = finder.castView(view, R.id.card_foot_lookall, "field 'cardFootLookall'");
    view = finder.findRequiredView(source, R.id.card_foot_profile_nodata, "field 'cardFootProfileNodata'");
    target.cardFootProfileNodata = finder.castView(view, R.id.card_foot_profile_nodata, "field 'cardFootProfileNodata'");
    view = finder.findRequiredView(source, R.id.card_foot_profile, "field 'cardFootProfile'");
    target.cardFootProfile = finder.castView(view, R.id.card_foot_profile, "field 'cardFootProfile'");
    // FootViewHolder's constructor reads cardFootBtn right after ButterKnife.bind returns, so this
    // field must be set by then.
    view = finder.findRequiredView(source, R.id.card_foot_btn, "field 'cardFootBtn'");
    target.cardFootBtn = finder.castView(view, R.id.card_foot_btn, "field 'cardFootBtn'");
  }

  /**
   * Once these are cleared, the holder can no longer reach the footer views; the fields are not
   * rebound automatically.
   */
  @Override public void unbind(T target) {
    target.cardFootLookall = null;
    target.cardFootProfileNodata = null;
    target.cardFootProfile = null;
    target.cardFootBtn = null;
  }
}
