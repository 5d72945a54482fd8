/*
 * On bind, looks up the required view with id tv_type_case_item in the source and casts it into a
 * TypeChooseAdapter.ViewHolder's tvTypeCaseItem field; unbind sets that field back to null.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class TypeChooseAdapter$ViewHolder$$ViewBinder<T extends TypeChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_type_case_item, "field 'tvTypeCaseItem'");
    target.tvTypeCaseItem = (TextView) finder.castView(view, R.id.tv_type_case_item, "field 'tvTypeCaseItem'");
  }

  @Override public void unbind(T target) {
    target.tvTypeCaseItem = null;
  }
}
