/*
 * Binds and clears the three widget fields of ReadAdapter.ViewHolder against an inflated read-item
 * layout. It is reached when the holder's constructor calls ButterKnife.bind with the row view.
 */
package com.norreza.android.youqiwu.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class ReadAdapter$ViewHolder$$ViewBinder<T extends ReadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the three ids is required; a missing one stops binding with an error naming the
    // field.
    view = finder.findRequiredView(source, R.id.iv_read_item_home, "field 'ivReadItemHome'");
    target.ivReadItemHome = finder.castView(view, R.id.iv_read_item_home, "field 'ivReadItemHome'");
    view = finder.findRequiredView(source, R.id.tv_read_title, "field 'tvReadTitle'");
    target.tvReadTitle = finder.castView(view, R.id.tv_read_title, "field 'tvReadTitle'");
    view = finder.findRequiredView(source, R.id.tv_read_content, "field 'tvReadContent'");
    target.tvReadContent = finder.castView(view, R.id.tv_read_content, "field 'tvReadContent'");
  }

  /**
   * Undoes bind by dropping all three view references.
   */
  @Override public void unbind(T target) {
    target.ivReadItemHome = null;
    target.tvReadTitle = null;
    target.tvReadContent = null;
  }
}
