/*
 * Binds the four text views of one tender row (id, status, address and date) onto a
 * MyTenderAdapter.ViewHolder, looking each up by id in source and failing if the row lacks one;
 * unbind clears all four.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class MyTenderAdapter$ViewHolder$$ViewBinder<T extends MyTenderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view the holder's constructor passes in, so each lookup searches only that
    // row.
    view = finder.findRequiredView(source, R.id.item_id, "field 'itemId'");
    target.itemId = finder.castView(view, R.id.item_id, "field 'itemId'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.item_address, "field 'itemAddress'");
    target.itemAddress = finder.castView(view, R.id.item_address, "field 'itemAddress'");
    view = finder.findRequiredView(source, R.id.item_date, "field 'itemDate'");
    target.itemDate = finder.castView(view, R.id.item_date, "field 'itemDate'");
  }

  @Override public void unbind(T target) {
    target.itemId = null;
    target.itemType = null;
    target.itemAddress = null;
    target.itemDate = null;
  }
}
