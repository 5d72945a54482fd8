/*
 * Fills FavoriteQuestionFragment's listview and loadlayout fields from a view tree by resource id,
 * and clears them again; the fragment binds in createView and unbinds in onDestroyView.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenuListView;

public class FavoriteQuestionFragment$$ViewBinder<T extends FavoriteQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so a layout
    // without these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.favorite_case_listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.favorite_case_listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.wkRelativeLayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.wkRelativeLayout, "field 'loadlayout'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.loadlayout = null;
  }
}
