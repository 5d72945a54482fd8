/*
 * Binds MyFavoritesActivity's navigation line, title, three tab buttons and their radio group by
 * id, and routes taps on the back button to the activity's onClick. unbind clears the six view
 * fields.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class MyFavoritesActivity$$ViewBinder<T extends MyFavoritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_b_line, "field 'navBLine'");
    // navBLine is declared as a plain View, so it is assigned without castView.
    target.navBLine = view;
    view = finder.findRequiredView(source, R.id.tab_radiogroup, "field 'tabRadiogroup'");
    target.tabRadiogroup = finder.castView(view, R.id.tab_radiogroup, "field 'tabRadiogroup'");
    view = finder.findRequiredView(source, R.id.nav_title, "field 'navTitle'");
    target.navTitle = finder.castView(view, R.id.nav_title, "field 'navTitle'");
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.nav_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a tap that arrives right after another, so a quick double
    // tap calls the activity's onClick, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.navBLine = null;
    target.tabRadiogroup = null;
    target.navTitle = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
  }
}
