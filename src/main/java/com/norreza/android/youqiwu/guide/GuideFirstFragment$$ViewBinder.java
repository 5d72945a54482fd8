/*
 * Binds GuideFirstFragment's guideFirstListview field to the view with id
 * R.id.guide_first_listview found in the given source. It fails with the field name in the message
 * if that view is absent, and it clears the field on unbind.
 */
package com.norreza.android.youqiwu.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class GuideFirstFragment$$ViewBinder<T extends GuideFirstFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guide_first_listview, "field 'guideFirstListview'");
        target.guideFirstListview = finder.castView(view, R.id.guide_first_listview, "field 'guideFirstListview'");
    }

    @Override public void unbind(T target) {
        target.guideFirstListview = null;
    }
}
