/*
 * Connects a HomeActivity to the views of its layout. bind looks up each required view in the
 * source and casts it into the matching field. Tabs one to four, and the tab-five container, get a
 * debouncing click listener that forwards to the activity's onClick. homeTab5 and msgBtn are
 * stored without listeners, so taps on tab five reach onClick only through home_tab5_rel. unbind
 * clears the six stored fields.
 */
package com.norreza.android.youqiwu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so each
    // listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.home_tab1, "field 'homeTab1' and method 'onClick'");
    target.homeTab1 = finder.castView(view, R.id.home_tab1, "field 'homeTab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab2, "field 'homeTab2' and method 'onClick'");
    target.homeTab2 = finder.castView(view, R.id.home_tab2, "field 'homeTab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab3, "field 'homeTab3' and method 'onClick'");
    target.homeTab3 = finder.castView(view, R.id.home_tab3, "field 'homeTab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab4, "field 'homeTab4' and method 'onClick'");
    target.homeTab4 = finder.castView(view, R.id.home_tab4, "field 'homeTab4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab5, "field 'homeTab5'");
    target.homeTab5 = finder.castView(view, R.id.home_tab5, "field 'homeTab5'");
    view = finder.findRequiredView(source, R.id.msg_btn, "field 'msgBtn'");
    target.msgBtn = finder.castView(view, R.id.msg_btn, "field 'msgBtn'");
    // This view is only given a listener and is stored in no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.home_tab5_rel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only references are cleared; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.homeTab1 = null;
    target.homeTab2 = null;
    target.homeTab3 = null;
    target.homeTab4 = null;
    target.homeTab5 = null;
    target.msgBtn = null;
  }
}
