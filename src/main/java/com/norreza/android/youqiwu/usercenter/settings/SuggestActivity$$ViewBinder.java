/*
 * Connects the feedback screen's layout to SuggestActivity. bind looks up the two text inputs, the
 * character counter and the submit button by id and stores them in the activity's fields. A click
 * on the submit button goes to the activity's no-argument onClick. Every lookup is required, so a
 * missing id fails during bind, and unbind nulls the four fields.
 */
package com.norreza.android.youqiwu.usercenter.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class SuggestActivity$$ViewBinder<T extends SuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggest_content, "field 'suggestContent'");
    target.suggestContent = finder.castView(view, R.id.suggest_content, "field 'suggestContent'");
    view = finder.findRequiredView(source, R.id.suggest_content_num, "field 'suggestContentNum'");
    target.suggestContentNum = finder.castView(view, R.id.suggest_content_num, "field 'suggestContentNum'");
    view = finder.findRequiredView(source, R.id.suggest_comment, "field 'suggestComment'");
    target.suggestComment = finder.castView(view, R.id.suggest_comment, "field 'suggestComment'");
    view = finder.findRequiredView(source, R.id.suggest_btn, "field 'suggestBtn' and method 'onClick'");
    target.suggestBtn = finder.castView(view, R.id.suggest_btn, "field 'suggestBtn'");
    // The submit listener ignores the clicked view and calls onClick() with no arguments, since
    // this screen has only one clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.suggestContent = null;
    target.suggestContentNum = null;
    target.suggestComment = null;
    target.suggestBtn = null;
  }
}
