/*
 * Connects YwbdFragment's six view fields to the views in an inflated layout and later clears
 * them. bind must run before the fragment touches any of those fields, and unbind sets every one
 * of them back to null.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class YwbdFragment$$ViewBinder<T extends YwbdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up a view by id in source and then casts it to the field's type. The quoted
   * text names the field in the error raised when the id is absent or the view has another type,
   * so a layout lacking any of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zxgl_listview, "field 'zxglListview'");
    target.zxglListview = finder.castView(view, R.id.zxgl_listview, "field 'zxglListview'");
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.study_viewpager_lock, "field 'studyViewpagerLock'");
    target.studyViewpagerLock = finder.castView(view, R.id.study_viewpager_lock, "field 'studyViewpagerLock'");
    view = finder.findRequiredView(source, R.id.study_viewpager_rel, "field 'studyViewpagerRel'");
    target.studyViewpagerRel = finder.castView(view, R.id.study_viewpager_rel, "field 'studyViewpagerRel'");
  }

  /**
   * Dropping the references keeps the fragment from holding on to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.zxglListview = null;
    target.loadlayout = null;
    target.viewpager = null;
    target.layout = null;
    target.studyViewpagerLock = null;
    target.studyViewpagerRel = null;
  }
}
