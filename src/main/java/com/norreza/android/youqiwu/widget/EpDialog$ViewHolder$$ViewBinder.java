/*
 * Connects each field of EpDialog's view holder to its view in the inflated dialog layout, and
 * clears those fields again. bind looks up each id in source through the finder and casts the view
 * to the field's declared type, while unbind sets the same ten fields back to null. The holder's
 * constructor reaches this class through ButterKnife.bind, so the ids bound here match the
 * holder's @Bind annotations one for one.
 */
package com.norreza.android.youqiwu.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

// Generated code from Butter Knife. Do not modify!
public class EpDialog$ViewHolder$$ViewBinder<T extends EpDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: an id missing from the layout makes findRequiredView fail, naming
   * the field from the quoted description, instead of leaving that field null. castView takes its
   * target type from the field, so a view of an incompatible class fails here too.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_dialog, "field 'mTvTitleDialog'");
    target.mTvTitleDialog = finder.castView(view, R.id.tv_title_dialog, "field 'mTvTitleDialog'");
    view = finder.findRequiredView(source, R.id.tv_content_dialog, "field 'mTvContentDialog'");
    target.mTvContentDialog = finder.castView(view, R.id.tv_content_dialog, "field 'mTvContentDialog'");
    view = finder.findRequiredView(source, R.id.edit1_dialog, "field 'mEdit1Dialog'");
    target.mEdit1Dialog = finder.castView(view, R.id.edit1_dialog, "field 'mEdit1Dialog'");
    view = finder.findRequiredView(source, R.id.tv_tips1_dialog, "field 'mTips1Dialog'");
    target.mTips1Dialog = finder.castView(view, R.id.tv_tips1_dialog, "field 'mTips1Dialog'");
    view = finder.findRequiredView(source, R.id.ll_edit1_dialog, "field 'mLlEdit1Dialog'");
    target.mLlEdit1Dialog = finder.castView(view, R.id.ll_edit1_dialog, "field 'mLlEdit1Dialog'");
    view = finder.findRequiredView(source, R.id.edit2_dialog, "field 'mEdit2Dialog'");
    target.mEdit2Dialog = finder.castView(view, R.id.edit2_dialog, "field 'mEdit2Dialog'");
    view = finder.findRequiredView(source, R.id.tv_tips2_dialog, "field 'mTips2Dialog'");
    target.mTips2Dialog = finder.castView(view, R.id.tv_tips2_dialog, "field 'mTips2Dialog'");
    view = finder.findRequiredView(source, R.id.ll_edit2_dialog, "field 'mLlEdit2Dialog'");
    target.mLlEdit2Dialog = finder.castView(view, R.id.ll_edit2_dialog, "field 'mLlEdit2Dialog'");
    view = finder.findRequiredView(source, R.id.btn_left_dialog, "field 'mBtnLeftDialog'");
    target.mBtnLeftDialog = finder.castView(view, R.id.btn_left_dialog, "field 'mBtnLeftDialog'");
    view = finder.findRequiredView(source, R.id.btn_right_dialog, "field 'mBtnRightDialog'");
    target.mBtnRightDialog = finder.castView(view, R.id.btn_right_dialog, "field 'mBtnRightDialog'");
  }

  /**
   * Drops the references in the same order bind set them; after this the holder holds no views,
   * and any EpDialog setter that reads one would hit a null.
   */
  @Override public void unbind(T target) {
    target.mTvTitleDialog = null;
    target.mTvContentDialog = null;
    target.mEdit1Dialog = null;
    target.mTips1Dialog = null;
    target.mLlEdit1Dialog = null;
    target.mEdit2Dialog = null;
    target.mTips2Dialog = null;
    target.mLlEdit2Dialog = null;
    target.mBtnLeftDialog = null;
    target.mBtnRightDialog = null;
  }
}
