/*
 * Connects BizhiFragment to its inflated layout: four EditText inputs, the result TextView and the
 * ScrollView are found by id, cast and stored in its fields. Three buttons each get their own
 * DebouncingOnClickListener that forwards the clicked view to the single target.onClick, which
 * tells them apart by id. unbind clears the six fields but leaves the click listeners on the
 * views.
 */
package com.norreza.android.youqiwu.studydecoration.suansuan;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class BizhiFragment$$ViewBinder<T extends BizhiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below keep a reference to it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_long, "field 'houseLong'");
    target.houseLong = (EditText) finder.castView(view, R.id.house_long, "field 'houseLong'");
    view = finder.findRequiredView(source, R.id.house_wide, "field 'houseWide'");
    target.houseWide = (EditText) finder.castView(view, R.id.house_wide, "field 'houseWide'");
    view = finder.findRequiredView(source, R.id.house_height, "field 'houseHeight'");
    target.houseHeight = (EditText) finder.castView(view, R.id.house_height, "field 'houseHeight'");
    view = finder.findRequiredView(source, R.id.bizhi_guige, "field 'bizhiGuige'");
    target.bizhiGuige = (EditText) finder.castView(view, R.id.bizhi_guige, "field 'bizhiGuige'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'textResult'");
    target.textResult = (TextView) finder.castView(view, R.id.text_result, "field 'textResult'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // A button is only looked up, not stored; the string names the method that needs it and goes
    // into the error if the view is absent.
    view = finder.findRequiredView(source, R.id.bizhi_yuyue_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jisuan_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled; the listeners installed in bind remain attached.
   */
  @Override
  public void unbind(T target) {
    target.houseLong = null;
    target.houseWide = null;
    target.houseHeight = null;
    target.bizhiGuige = null;
    target.textResult = null;
    target.scrollView = null;
  }
}
