/*
 * Copies the view with id tv_share from the source into a ShareAdapter.ViewHolder's tvShare field
 * on bind, failing if that view is absent, and clears the field again on unbind.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  @Override public void unbind(T target) {
    target.tvShare = null;
  }
}
