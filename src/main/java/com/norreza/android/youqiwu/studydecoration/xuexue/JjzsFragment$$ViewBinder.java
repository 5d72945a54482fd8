/*
 * Connects JjzsFragment's six view fields to the views of an inflated layout and later clears
 * them. bind looks up each id with findRequiredView, which takes a description naming the field
 * for its failure message. castView then converts the found view to the field's type, and unbind
 * sets the same six fields back to null.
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

public class JjzsFragment$$ViewBinder<T extends JjzsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a layout lacking any of the six ids makes ButterKnife fail at that
   * lookup instead of leaving a field null; one local view is reused for all lookups.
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
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
   * references to views of a destroyed layout.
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
