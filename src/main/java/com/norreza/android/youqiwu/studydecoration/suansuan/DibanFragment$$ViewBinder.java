/*
 * Connects a DibanFragment's inflated layout to the fragment. In bind, each EditText, TextView and
 * ScrollView field is looked up by its id in the source view, cast to the field's type and
 * assigned. Three buttons are routed to the fragment's single onClick method. ButterKnife.bind in
 * the fragment triggers bind after inflation, and ButterKnife.unbind triggers unbind when the view
 * is torn down.
 */
package com.norreza.android.youqiwu.studydecoration.suansuan;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class DibanFragment$$ViewBinder<T extends DibanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout and puts the quoted
    // description in the message. A renamed layout id therefore fails here at bind time rather
    // than leaving a null field for onClick to hit later.
    view = finder.findRequiredView(source, R.id.fangjian_long, "field 'fangjianLong'");
    target.fangjianLong = finder.castView(view, R.id.fangjian_long, "field 'fangjianLong'");
    view = finder.findRequiredView(source, R.id.fangjian_wide, "field 'fangjianWide'");
    target.fangjianWide = finder.castView(view, R.id.fangjian_wide, "field 'fangjianWide'");
    view = finder.findRequiredView(source, R.id.diban_long, "field 'dibanLong'");
    target.dibanLong = finder.castView(view, R.id.diban_long, "field 'dibanLong'");
    view = finder.findRequiredView(source, R.id.diban_wide, "field 'dibanWide'");
    target.dibanWide = finder.castView(view, R.id.diban_wide, "field 'dibanWide'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'textResult'");
    target.textResult = finder.castView(view, R.id.text_result, "field 'textResult'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.diban_yuyue_btn, "method 'onClick'");
    // All three buttons share target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jisuan_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the six view fields so the fragment stops referencing the old view tree. The
   * listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.fangjianLong = null;
    target.fangjianWide = null;
    target.dibanLong = null;
    target.dibanWide = null;
    target.textResult = null;
    target.scrollView = null;
  }
}
