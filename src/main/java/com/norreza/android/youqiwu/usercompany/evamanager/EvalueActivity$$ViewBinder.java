/*
 * Binds EvalueActivity's views for ButterKnife. bind looks up each required view by id in source
 * and casts it into the target field: the list, the state layout, four score TextViews and the
 * header container. unbind nulls the same seven fields. No click listeners are attached here,
 * because EvalueActivity registers its own item and load-more listeners on listview. bind must run
 * before any of these fields are used.
 */
package com.norreza.android.youqiwu.usercompany.evamanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class EvalueActivity$$ViewBinder<T extends com.norreza.android.youqiwu.usercompany.evamanager.EvalueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_score_intera, "field 'tvScoreIntera'");
    target.tvScoreIntera = finder.castView(view, R.id.tv_score_intera, "field 'tvScoreIntera'");
    view = finder.findRequiredView(source, R.id.tv_score_design, "field 'tvScoreDesign'");
    target.tvScoreDesign = finder.castView(view, R.id.tv_score_design, "field 'tvScoreDesign'");
    view = finder.findRequiredView(source, R.id.tv_score_service, "field 'tvScoreService'");
    target.tvScoreService = finder.castView(view, R.id.tv_score_service, "field 'tvScoreService'");
    view = finder.findRequiredView(source, R.id.tv_score_price, "field 'tvScorePrice'");
    target.tvScorePrice = finder.castView(view, R.id.tv_score_price, "field 'tvScorePrice'");
    // The header id is stored in the field layoutHeader, which EvalueActivity hides when any
    // average score is missing.
    view = finder.findRequiredView(source, R.id.header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.header, "field 'layoutHeader'");
  }

  /**
   * Clears the fields only. Listeners the activity set on listview and layout are left in place.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.layout = null;
    target.tvScoreIntera = null;
    target.tvScoreDesign = null;
    target.tvScoreService = null;
    target.tvScorePrice = null;
    target.layoutHeader = null;
  }
}
