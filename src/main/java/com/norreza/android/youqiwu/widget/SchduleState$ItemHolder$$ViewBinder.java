/*
 * Connects the four step circles and three connector lines of a SchduleState.ItemHolder to views
 * found by id in a source view, and clears those references again. bind looks up each id as a
 * required view and casts the step views to their TextView fields, while the lines are stored as
 * plain View; unbind nulls the same seven fields.
 */
package com.norreza.android.youqiwu.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class SchduleState$ItemHolder$$ViewBinder<T extends SchduleState.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_step_1, "field 'tvStep1'");
    target.tvStep1 = finder.castView(view, R.id.tv_step_1, "field 'tvStep1'");
    view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.tv_step_2, "field 'tvStep2'");
    target.tvStep2 = finder.castView(view, R.id.tv_step_2, "field 'tvStep2'");
    view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_step_3, "field 'tvStep3'");
    target.tvStep3 = finder.castView(view, R.id.tv_step_3, "field 'tvStep3'");
    view = finder.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.tv_step_4, "field 'tvStep4'");
    target.tvStep4 = finder.castView(view, R.id.tv_step_4, "field 'tvStep4'");
  }

  @Override public void unbind(T target) {
    target.tvStep1 = null;
    target.line1 = null;
    target.tvStep2 = null;
    target.line2 = null;
    target.tvStep3 = null;
    target.line3 = null;
    target.tvStep4 = null;
  }
}
