/*
 * Finds the fragment's four views by id in the given source, casts each to its field's type and
 * stores it in the target fragment, and unbind sets the same four fields back to null. bind must
 * run before the fragment touches these fields, and unbind after the view is gone.
 */
package com.norreza.android.youqiwu.example;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.refreshview.XRefreshView;
import com.norreza.android.youqiwu.widget.ChoiceHeadView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class HomeDecorationCaseFragment$$ViewBinder<T extends HomeDecorationCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field's description, which ButterKnife puts in the error it raises
    // when a required view is absent, so a layout missing an id fails here.
    view = finder.findRequiredView(source, R.id.case_f_choose, "field 'caseFChoose'");
    target.caseFChoose = finder.castView(view, R.id.case_f_choose, "field 'caseFChoose'");
    view = finder.findRequiredView(source, R.id.rlv_case, "field 'rlvCase'");
    target.rlvCase = finder.castView(view, R.id.rlv_case, "field 'rlvCase'");
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mXrefreshview'");
    target.mXrefreshview = finder.castView(view, R.id.xrefreshview, "field 'mXrefreshview'");
  }

  @Override public void unbind(T target) {
    // Dropping these references means the fields are null until the next bind.
    target.caseFChoose = null;
    target.rlvCase = null;
    target.loadlayout = null;
    target.mXrefreshview = null;
  }
}
