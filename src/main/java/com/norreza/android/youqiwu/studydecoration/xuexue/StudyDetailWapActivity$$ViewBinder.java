/*
 * Binds the activity's web view and retry layout fields to their views by resource id. Clicks on
 * the retry layout go to the activity's onClick, and unbind clears both fields again.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class StudyDetailWapActivity$$ViewBinder<T extends StudyDetailWapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        // One lookup serves two purposes: the retry layout is stored in a field and also gets a
        // debounced click listener.
        view = finder.findRequiredView(source, R.id.load_linear, "field 'loadLinear' and method 'onClick'");
        target.loadLinear = finder.castView(view, R.id.load_linear, "field 'loadLinear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.loadLinear = null;
    }
}
