/*
 * Fills a ZxglAdapter row holder's image, title, description and count fields from an inflated row
 * view, and sets them to null on unbind.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class ZxglAdapter$ViewHolder$$ViewBinder<T extends ZxglAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A row layout missing any of these four ids, or holding a view of another type under one of
   * them, fails here with the quoted field named in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
  }

  /**
   * Releases the row views held by the holder.
   */
  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemTitle = null;
    target.itemContent = null;
    target.itemNum = null;
  }
}
