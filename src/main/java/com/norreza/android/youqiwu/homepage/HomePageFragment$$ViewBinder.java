/*
 * Binds HomePageFragment's views from its inflated layout. Each listed id is looked up as a
 * required view, cast to the field's declared type and stored on the fragment. The location
 * checkbox and the call icon also get click listeners that forward to the fragment's onClick.
 * unbind reverses bind by clearing the same seven fields.
 */
package com.norreza.android.youqiwu.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every
        // listed view must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.homepage_listview, "field 'mHomepageListview'");
        target.mHomepageListview = finder.castView(view, R.id.homepage_listview, "field 'mHomepageListview'");
        view = finder.findRequiredView(source, R.id.cv_location_home, "field 'mCvLocationHome' and method 'onClick'");
        target.mCvLocationHome = finder.castView(view, R.id.cv_location_home, "field 'mCvLocationHome'");
        // DebouncingOnClickListener guards against rapid repeat clicks; the fragment's onClick
        // then switches on the view id to pick the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_home, "field 'mTvTitleHome'");
        target.mTvTitleHome = finder.castView(view, R.id.tv_title_home, "field 'mTvTitleHome'");
        view = finder.findRequiredView(source, R.id.iv_call_home, "field 'mIvCallHome' and method 'onClick'");
        target.mIvCallHome = finder.castView(view, R.id.iv_call_home, "field 'mIvCallHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title_home, "field 'mRlTitleHome'");
        target.mRlTitleHome = finder.castView(view, R.id.rl_title_home, "field 'mRlTitleHome'");
        view = finder.findRequiredView(source, R.id.nav_line_home, "field 'mNavLineHome'");
        // The divider is kept as a plain View, so no cast is needed.
        target.mNavLineHome = view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView; clearing the fields lets
     * the destroyed view hierarchy be released.
     */
    @Override public void unbind(T target) {
        target.mHomepageListview = null;
        target.mCvLocationHome = null;
        target.mTvTitleHome = null;
        target.mIvCallHome = null;
        target.mRlTitleHome = null;
        target.mNavLineHome = null;
        target.header = null;
    }
}
