/*
 * Binds the delete button of the footer used for the user's own case onto a FooterMineHolder, and
 * clears it on unbind. The button is required, and its click handler is attached by the activity.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CaseDetailActivity$FooterMineHolder$$ViewBinder<T extends com.norreza.android.youqiwu.example.CaseDetailActivity.FooterMineHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.btn_delete, "field 'delete'");
  }

  @Override public void unbind(T target) {
    target.delete = null;
  }
}
