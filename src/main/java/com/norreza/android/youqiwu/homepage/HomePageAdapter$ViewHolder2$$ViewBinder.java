/*
 * Fills the five widget fields of HomePageAdapter.ViewHolder2 from an inflated article-item
 * layout, and clears them on unbind. ButterKnife.bind(this, view) in ViewHolder2's constructor
 * reaches bind here, with the row view as source. Each field is found by its id and then cast to
 * its declared type.
 */
package com.norreza.android.youqiwu.homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class HomePageAdapter$ViewHolder2$$ViewBinder<T extends HomePageAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five lookups are required, so a layout missing any of these ids stops binding with an
    // error that names the field from the last argument.
    view = finder.findRequiredView(source, R.id.iv_article_item, "field 'mIvArticleItem'");
    target.mIvArticleItem = finder.castView(view, R.id.iv_article_item, "field 'mIvArticleItem'");
    view = finder.findRequiredView(source, R.id.tv_title_article_item, "field 'mTvTitleArticleItem'");
    target.mTvTitleArticleItem = finder.castView(view, R.id.tv_title_article_item, "field 'mTvTitleArticleItem'");
    view = finder.findRequiredView(source, R.id.tv_content_article_item, "field 'mTvContentArticleItem'");
    target.mTvContentArticleItem = finder.castView(view, R.id.tv_content_article_item, "field 'mTvContentArticleItem'");
    // castView casts to the field's type, so the view with this id must really be a CheckBox.
    // HomePageAdapter writes the see count into its text.
    view = finder.findRequiredView(source, R.id.cb_look_article_item, "field 'mCbLookArticleItem'");
    target.mCbLookArticleItem = finder.castView(view, R.id.cb_look_article_item, "field 'mCbLookArticleItem'");
    view = finder.findRequiredView(source, R.id.tv_type_article_item, "field 'mTvTypeArticleItem'");
    target.mTvTypeArticleItem = finder.castView(view, R.id.tv_type_article_item, "field 'mTvTypeArticleItem'");
  }

  /**
   * Clears the same five fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mIvArticleItem = null;
    target.mTvTitleArticleItem = null;
    target.mTvContentArticleItem = null;
    target.mCbLookArticleItem = null;
    target.mTvTypeArticleItem = null;
  }
}
