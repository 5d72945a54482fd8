/*
 * Binds the five header views of the evaluation screen, one image and four text views, onto a
 * CompanyEvaluateActivity.ViewHolder. bind finds each id under source, casts the view to the
 * field's type and assigns it. unbind clears the same five fields, so the holder no longer
 * references the header.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CompanyEvaluateActivity$ViewHolder$$ViewBinder<T extends CompanyEvaluateActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: an id missing from the header layout makes the call throw with the
    // quoted field name, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.evaluate_head_img, "field 'evaluateHeadImg'");
    target.evaluateHeadImg = (ImageView) finder.castView(view, R.id.evaluate_head_img, "field 'evaluateHeadImg'");
    view = finder.findRequiredView(source, R.id.evaluate_head_name, "field 'evaluateHeadName'");
    target.evaluateHeadName = (TextView) finder.castView(view, R.id.evaluate_head_name, "field 'evaluateHeadName'");
    view = finder.findRequiredView(source, R.id.evaluate_head_sheji, "field 'evaluateHeadSheji'");
    target.evaluateHeadSheji = (TextView) finder.castView(view, R.id.evaluate_head_sheji, "field 'evaluateHeadSheji'");
    view = finder.findRequiredView(source, R.id.evaluate_head_fuwu, "field 'evaluateHeadFuwu'");
    target.evaluateHeadFuwu = (TextView) finder.castView(view, R.id.evaluate_head_fuwu, "field 'evaluateHeadFuwu'");
    view = finder.findRequiredView(source, R.id.evaluate_head_jiage, "field 'evaluateHeadJiage'");
    target.evaluateHeadJiage = (TextView) finder.castView(view, R.id.evaluate_head_jiage, "field 'evaluateHeadJiage'");
  }

  /**
   * After unbind, any use of these fields before another bind would hit null.
   */
  @Override public void unbind(T target) {
    target.evaluateHeadImg = null;
    target.evaluateHeadName = null;
    target.evaluateHeadSheji = null;
    target.evaluateHeadFuwu = null;
    target.evaluateHeadJiage = null;
  }
}
