/*
 * Connects the detail screen's fields to the views of its layout and wires their clicks. bind
 * looks up five required views by id, casts each to its field's type and stores it on the target.
 * It then gives each view a debouncing click listener that forwards to the target's onClick.
 * unbind clears the same five fields. The description strings appear only in the error raised when
 * a view is missing or has the wrong type.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // ButterKnife's debouncing listener ignores a click that arrives right after another one,
        // so a quick double tap on previous or next sends one request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_previous, "field 'mTvPrevious' and method 'onClick'");
        target.mTvPrevious = (TextView) finder.castView(view, R.id.tv_previous, "field 'mTvPrevious'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'mTvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClick'");
        // The view with id tv_content is cast to WebView, so the layout must declare a WebView
        // there or the cast fails at this step.
        target.tvContent = (WebView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvDate = null;
        target.mTvPrevious = null;
        target.mTvNext = null;
        target.tvContent = null;
    }
}
