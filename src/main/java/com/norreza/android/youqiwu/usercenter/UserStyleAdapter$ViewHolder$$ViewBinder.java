/*
 * Binds the holder's single image field to the item view with id iv_user_style_btn. It fails if
 * the item lacks that id and clears the field on unbind.
 */
package com.norreza.android.youqiwu.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class UserStyleAdapter$ViewHolder$$ViewBinder<T extends UserStyleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_style_btn, "field 'ivUserStyleBtn'");
    target.ivUserStyleBtn = finder.castView(view, R.id.iv_user_style_btn, "field 'ivUserStyleBtn'");
  }

  @Override public void unbind(T target) {
    target.ivUserStyleBtn = null;
  }
}
