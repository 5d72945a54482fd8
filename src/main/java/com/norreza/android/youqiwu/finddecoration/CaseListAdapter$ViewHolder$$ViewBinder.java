/*
 * Wires the five views of one case-list row into a CaseListAdapter.ViewHolder. bind looks up each
 * id under the given source view and assigns the cast result to the matching field. unbind clears
 * those fields again.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CaseListAdapter$ViewHolder$$ViewBinder<T extends CaseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and its message quotes the field
    // description, so a row layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    view = finder.findRequiredView(source, R.id.item_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.item_text, "field 'itemText'");
    view = finder.findRequiredView(source, R.id.item_hasdata, "field 'itemHasdata'");
    target.itemHasdata = finder.castView(view, R.id.item_hasdata, "field 'itemHasdata'");
    view = finder.findRequiredView(source, R.id.item_nodata, "field 'itemNodata'");
    target.itemNodata = finder.castView(view, R.id.item_nodata, "field 'itemNodata'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views, so bind must run again
   * before the holder is used.
   */
  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemNum = null;
    target.itemText = null;
    target.itemHasdata = null;
    target.itemNodata = null;
  }
}
