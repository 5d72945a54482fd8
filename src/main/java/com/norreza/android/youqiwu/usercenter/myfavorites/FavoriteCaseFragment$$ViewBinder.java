/*
 * Connects FavoriteCaseFragment's list and load-state fields to views of its inflated layout, and
 * later clears them. bind fetches each required id from the source through the finder and casts it
 * to the field's widget type.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenuListView;

public class FavoriteCaseFragment$$ViewBinder<T extends FavoriteCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.favorite_case_listview, "field 'listview'");
    target.listview = (SwipeMenuListView) finder.castView(view, R.id.favorite_case_listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.wkRelativeLayout, "field 'loadlayout'");
    target.loadlayout = (WkRelativeLayout) finder.castView(view, R.id.wkRelativeLayout, "field 'loadlayout'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; after that both fields stay null until the
   * next bind.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.loadlayout = null;
  }
}
