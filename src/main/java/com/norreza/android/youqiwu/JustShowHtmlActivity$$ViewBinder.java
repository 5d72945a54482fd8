/*
 * Connects JustShowHtmlActivity's annotated fields to views in the inflated layout. bind looks up
 * each required view by id, casts it to the field's type and assigns it. unbind clears the same
 * three fields so the target no longer holds those views.
 */
package com.norreza.android.youqiwu;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class JustShowHtmlActivity$$ViewBinder<T extends JustShowHtmlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.load_linear, "field 'loadLinear' and method 'onClick'");
    target.loadLinear = finder.castView(view, R.id.load_linear, "field 'loadLinear'");
    // Clicks on the retry layout are debounced and forwarded to the activity's no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.nav_title, "field 'navTitle'");
    target.navTitle = finder.castView(view, R.id.nav_title, "field 'navTitle'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.loadLinear = null;
    target.navTitle = null;
  }
}
