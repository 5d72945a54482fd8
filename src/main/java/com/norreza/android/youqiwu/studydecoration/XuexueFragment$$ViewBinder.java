/*
 * Copies the four tab views of a XuexueFragment's inflated layout into its fields and clears them
 * again. bind finds each id with findRequiredView and casts it to RadioButton or RadioGroup, so a
 * missing or wrongly typed view fails at bind time; unbind nulls the same four fields.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class XuexueFragment$$ViewBinder<T extends XuexueFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = (RadioButton) finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = (RadioButton) finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = (RadioButton) finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab_radiogroup, "field 'tabRadiogroup'");
    target.tabRadiogroup = (RadioGroup) finder.castView(view, R.id.tab_radiogroup, "field 'tabRadiogroup'");
  }

  /**
   * Only the fields are cleared; the views themselves and any listener set on them are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tabRadiogroup = null;
  }
}
