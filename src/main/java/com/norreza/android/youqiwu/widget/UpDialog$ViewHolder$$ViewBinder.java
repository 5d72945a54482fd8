/*
 * Fills the title and content text views and the cancel and update buttons of an
 * UpDialog.ViewHolder from a source view by id, casting each to its field type; unbind sets the
 * same four fields back to null. Every lookup is required, so the dialog layout must contain all
 * four ids.
 */
package com.norreza.android.youqiwu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class UpDialog$ViewHolder$$ViewBinder<T extends UpDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.updatetv_title, "field 'updatetvTitle'");
    target.updatetvTitle = finder.castView(view, R.id.updatetv_title, "field 'updatetvTitle'");
    view = finder.findRequiredView(source, R.id.update_content, "field 'updateContent'");
    target.updateContent = finder.castView(view, R.id.update_content, "field 'updateContent'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'");
    target.updateBtn = finder.castView(view, R.id.update_btn, "field 'updateBtn'");
  }

  @Override public void unbind(T target) {
    target.updatetvTitle = null;
    target.updateContent = null;
    target.cancelBtn = null;
    target.updateBtn = null;
  }
}
