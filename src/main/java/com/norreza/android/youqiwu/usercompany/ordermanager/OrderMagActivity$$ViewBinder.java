/*
 * Binds the order-management screen's tab checkboxes, their indicator views, the list, refresh
 * layout, state layout and tab bar onto OrderMagActivity fields, and routes the three tab buttons
 * to onViewClicked. Every lookup is required, so a layout missing any of these ids fails during
 * bind.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.norreza.android.youqiwu.widget.WkSwipeRefreshLayout;

public class OrderMagActivity$$ViewBinder<T extends OrderMagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each findRequiredView and castView pair finds the view by id and casts it to the field's
    // declared widget type; the quoted text names the field in the failure message.
    view = finder.findRequiredView(source, R.id.cb_no_start, "field 'cbNoStart'");
    target.cbNoStart = (CheckBox) finder.castView(view, R.id.cb_no_start, "field 'cbNoStart'");
    view = finder.findRequiredView(source, R.id.inditor_1, "field 'inditor1'");
    // Indicator views are kept as plain View, so no cast is needed.
    target.inditor1 = view;
    view = finder.findRequiredView(source, R.id.cb_starting, "field 'cbStarting'");
    target.cbStarting = (CheckBox) finder.castView(view, R.id.cb_starting, "field 'cbStarting'");
    view = finder.findRequiredView(source, R.id.inditor_2, "field 'inditor2'");
    target.inditor2 = view;
    view = finder.findRequiredView(source, R.id.cb_over, "field 'cbOver'");
    target.cbOver = (CheckBox) finder.castView(view, R.id.cb_over, "field 'cbOver'");
    view = finder.findRequiredView(source, R.id.inditor_3, "field 'inditor3'");
    target.inditor3 = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (WkListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swirefresh, "field 'swirefresh'");
    target.swirefresh = (WkSwipeRefreshLayout) finder.castView(view, R.id.swirefresh, "field 'swirefresh'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (WkRelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (LinearLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.btn_no_start, "method 'onViewClicked'");
    // Each tab button gets a debouncing listener that forwards the clicked view, letting
    // onViewClicked tell the buttons apart by id; the checkboxes themselves get no listener here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_starting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_over, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their buttons.
    target.cbNoStart = null;
    target.inditor1 = null;
    target.cbStarting = null;
    target.inditor2 = null;
    target.cbOver = null;
    target.inditor3 = null;
    target.listview = null;
    target.swirefresh = null;
    target.layout = null;
    target.tabs = null;
  }
}
