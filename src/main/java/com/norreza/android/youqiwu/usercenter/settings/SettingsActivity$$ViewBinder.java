/*
 * Connects the settings screen's layout to SettingsActivity. bind looks up each view by id in the
 * given source and stores five of them in the activity's fields. It sends clicks on seven views to
 * the activity's single onClick(View), which tells them apart by view id. Every lookup is
 * required, so a layout without one of these ids fails during bind.
 */
package com.norreza.android.youqiwu.usercenter.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_show, "field 'city_show'");
    target.city_show = finder.castView(view, R.id.city_show, "field 'city_show'");
    view = finder.findRequiredView(source, R.id.update_show, "field 'updateShow'");
    target.updateShow = finder.castView(view, R.id.update_show, "field 'updateShow'");
    view = finder.findRequiredView(source, R.id.clear_num, "field 'clearNum'");
    target.clearNum = finder.castView(view, R.id.clear_num, "field 'clearNum'");
    // The logout button is both kept in a field and given a click listener. The rows bound further
    // down only get listeners and are never stored.
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = finder.castView(view, R.id.logout_btn, "field 'logoutBtn'");
    // The listener passes the clicked view through, so onClick can switch on its id. The
    // debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    // The city, update, clear, feedback, share and about rows are bound only for clicks, so the
    // activity holds no reference to them.
    view = finder.findRequiredView(source, R.id.city_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.suggest_fk_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_other, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the five view fields set in bind. The seven clickable views keep their listeners.
   */
  @Override public void unbind(T target) {
    target.city_show = null;
    target.updateShow = null;
    target.clearNum = null;
    target.logoutBtn = null;
    target.layout = null;
  }
}
