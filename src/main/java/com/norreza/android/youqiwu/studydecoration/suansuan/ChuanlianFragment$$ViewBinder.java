/*
 * Connects ChuanlianFragment to its inflated layout: three EditText inputs, the result TextView
 * and the ScrollView are found by id, cast and stored in its fields. Each of three buttons gets
 * its own DebouncingOnClickListener, which forwards the clicked view to target.onClick; that
 * method picks the action by id. unbind clears the five fields and leaves the listeners on the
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

public class ChuanlianFragment$$ViewBinder<T extends ChuanlianFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * final so the anonymous listeners below can capture target.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chaunghu_long, "field 'chaunghuLong'");
    target.chaunghuLong = (EditText) finder.castView(view, R.id.chaunghu_long, "field 'chaunghuLong'");
    view = finder.findRequiredView(source, R.id.chaunghu_wide, "field 'chaunghuWide'");
    target.chaunghuWide = (EditText) finder.castView(view, R.id.chaunghu_wide, "field 'chaunghuWide'");
    view = finder.findRequiredView(source, R.id.buliao_guige, "field 'buliaoGuige'");
    target.buliaoGuige = (EditText) finder.castView(view, R.id.buliao_guige, "field 'buliaoGuige'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'textResult'");
    target.textResult = (TextView) finder.castView(view, R.id.text_result, "field 'textResult'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The button is looked up but not kept in a field; the string describes the binding and goes
    // into the error if the view is absent.
    view = finder.findRequiredView(source, R.id.chuanlian_yuyue_btn, "method 'onClick'");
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
   * Nulls the five view fields only; click listeners stay on their buttons.
   */
  @Override
  public void unbind(T target) {
    target.chaunghuLong = null;
    target.chaunghuWide = null;
    target.buliaoGuige = null;
    target.textResult = null;
    target.scrollView = null;
  }
}
