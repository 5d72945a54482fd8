/*
 * Fills the eight view fields of a CompanyEvaluateAdapter.ViewHolder from one evaluation row.
 * These are six text views, a CustomListView nested in the row, and the LinearLayout wrapping the
 * reply section. bind resolves each id under the source view, casts the view to the field's
 * declared type and assigns it in the order shown. unbind clears all eight fields.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.CustomListView;

public class CompanyEvaluateAdapter$ViewHolder$$ViewBinder<T extends CompanyEvaluateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any missing id makes its lookup throw with the quoted field name, and every field after it
    // stays unset.
    view = finder.findRequiredView(source, R.id.item_sheji, "field 'itemSheji'");
    target.itemSheji = (TextView) finder.castView(view, R.id.item_sheji, "field 'itemSheji'");
    view = finder.findRequiredView(source, R.id.item_fuwu, "field 'itemFuwu'");
    target.itemFuwu = (TextView) finder.castView(view, R.id.item_fuwu, "field 'itemFuwu'");
    view = finder.findRequiredView(source, R.id.item_jiage, "field 'itemJiage'");
    target.itemJiage = (TextView) finder.castView(view, R.id.item_jiage, "field 'itemJiage'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = (TextView) finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = (TextView) finder.castView(view, R.id.item_time, "field 'itemTime'");
    // The lookup searches only under this row's source view, so it finds the list nested inside
    // the row.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (CustomListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.item_has_huifu, "field 'itemHasHuifu'");
    target.itemHasHuifu = (LinearLayout) finder.castView(view, R.id.item_has_huifu, "field 'itemHasHuifu'");
  }

  /**
   * Clearing these fields releases the row's views, so the holder must be bound again before it is
   * reused.
   */
  @Override public void unbind(T target) {
    target.itemSheji = null;
    target.itemFuwu = null;
    target.itemJiage = null;
    target.itemContent = null;
    target.itemName = null;
    target.itemTime = null;
    target.listview = null;
    target.itemHasHuifu = null;
  }
}
