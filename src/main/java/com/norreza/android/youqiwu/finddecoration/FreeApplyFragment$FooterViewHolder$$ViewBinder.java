/*
 * Fills a FreeApplyFragment.FooterViewHolder with the four share checkboxes and the two background
 * images from the footer view, and nulls them on unbind. Each lookup is required, so a footer
 * layout lacking any of these ids fails during bind instead of leaving a null field.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class FreeApplyFragment$FooterViewHolder$$ViewBinder<T extends FreeApplyFragment.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing or the view
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.cb_weixin_share, "field 'mCbWeixinShare'");
    target.mCbWeixinShare = finder.castView(view, R.id.cb_weixin_share, "field 'mCbWeixinShare'");
    view = finder.findRequiredView(source, R.id.cb_weixinf_share, "field 'mCbWeixinfShare'");
    target.mCbWeixinfShare = finder.castView(view, R.id.cb_weixinf_share, "field 'mCbWeixinfShare'");
    view = finder.findRequiredView(source, R.id.cb_weibo_share, "field 'mCbWeiboShare'");
    target.mCbWeiboShare = finder.castView(view, R.id.cb_weibo_share, "field 'mCbWeiboShare'");
    view = finder.findRequiredView(source, R.id.cb_qq_share, "field 'mCbQqShare'");
    target.mCbQqShare = finder.castView(view, R.id.cb_qq_share, "field 'mCbQqShare'");
    view = finder.findRequiredView(source, R.id.foot_find_decorate_bg1, "field 'footFindDecorateBg1'");
    target.footFindDecorateBg1 = finder.castView(view, R.id.foot_find_decorate_bg1, "field 'footFindDecorateBg1'");
    view = finder.findRequiredView(source, R.id.foot_find_decorate_bg2, "field 'footFindDecorateBg2'");
    target.footFindDecorateBg2 = finder.castView(view, R.id.foot_find_decorate_bg2, "field 'footFindDecorateBg2'");
  }

  /**
   * Clearing the fields drops the holder's references to the footer views; the views themselves
   * are left as they are.
   */
  @Override public void unbind(T target) {
    target.mCbWeixinShare = null;
    target.mCbWeixinfShare = null;
    target.mCbWeiboShare = null;
    target.mCbQqShare = null;
    target.footFindDecorateBg1 = null;
    target.footFindDecorateBg2 = null;
  }
}
