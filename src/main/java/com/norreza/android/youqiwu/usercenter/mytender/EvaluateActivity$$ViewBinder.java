/*
 * Wires the evaluation screen's views into an EvaluateActivity: bind looks up each widget in
 * source by id, casts it to the type of its field and stores it on the target, then attaches the
 * submit button's click handler, while unbind sets the stored view fields back to null.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here has to exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.evaluate_one, "field 'evaluateOne'");
    target.evaluateOne = finder.castView(view, R.id.evaluate_one, "field 'evaluateOne'");
    view = finder.findRequiredView(source, R.id.evaluate_two, "field 'evaluateTwo'");
    target.evaluateTwo = finder.castView(view, R.id.evaluate_two, "field 'evaluateTwo'");
    view = finder.findRequiredView(source, R.id.evaluate_three, "field 'evaluateThree'");
    target.evaluateThree = finder.castView(view, R.id.evaluate_three, "field 'evaluateThree'");
    view = finder.findRequiredView(source, R.id.evaluate_edit, "field 'evaluateEdit'");
    target.evaluateEdit = finder.castView(view, R.id.evaluate_edit, "field 'evaluateEdit'");
    view = finder.findRequiredView(source, R.id.evaluate_edit_num, "field 'evaluateEditNum'");
    target.evaluateEditNum = finder.castView(view, R.id.evaluate_edit_num, "field 'evaluateEditNum'");
    // The submit button is looked up only to attach a listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tender_detail_btn, "method 'onClick'");
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not call
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.evaluateOne = null;
    target.evaluateTwo = null;
    target.evaluateThree = null;
    target.evaluateEdit = null;
    target.evaluateEditNum = null;
  }
}
