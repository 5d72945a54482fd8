/*
 * Connects a DizhuanFragment's inflated layout to the fragment. In bind, four EditText fields, the
 * result TextView and the ScrollView are each found by id in the source view, cast and assigned.
 * Three buttons are routed to the fragment's one onClick method. ButterKnife.bind in the fragment
 * drives bind after inflation, and ButterKnife.unbind drives unbind when the view is destroyed.
 */
package com.norreza.android.youqiwu.studydecoration.suansuan;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class DizhuanFragment$$ViewBinder<T extends DizhuanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout and uses the quoted description
    // in the error. A mismatched id therefore fails immediately at bind time instead of leaving a
    // field null.
    view = finder.findRequiredView(source, R.id.house_long, "field 'houseLong'");
    target.houseLong = finder.castView(view, R.id.house_long, "field 'houseLong'");
    view = finder.findRequiredView(source, R.id.house_wide, "field 'houseWide'");
    target.houseWide = finder.castView(view, R.id.house_wide, "field 'houseWide'");
    view = finder.findRequiredView(source, R.id.dizhuan_long, "field 'dizhuanLong'");
    target.dizhuanLong = finder.castView(view, R.id.dizhuan_long, "field 'dizhuanLong'");
    view = finder.findRequiredView(source, R.id.dizhuan_wide, "field 'dizhuanWide'");
    target.dizhuanWide = finder.castView(view, R.id.dizhuan_wide, "field 'dizhuanWide'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'textResult'");
    target.textResult = finder.castView(view, R.id.text_result, "field 'textResult'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.dizhuan_yuyue_btn, "method 'onClick'");
    // The three buttons share target.onClick, which separates them by view id.
    // DebouncingOnClickListener drops rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reckon_btn, "method 'onClick'");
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
   * Only the six view fields are cleared, so the fragment no longer references the old view tree.
   * The listeners attached in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.houseLong = null;
    target.houseWide = null;
    target.dizhuanLong = null;
    target.dizhuanWide = null;
    target.textResult = null;
    target.scrollView = null;
  }
}
