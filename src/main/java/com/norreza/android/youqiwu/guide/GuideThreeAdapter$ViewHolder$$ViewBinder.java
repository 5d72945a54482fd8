/*
 * Binds the three ImageView fields of a GuideThreeAdapter.ViewHolder, each looked up by id in the
 * given source: the item image, the overlay drawn over it, and the selected mark. findRequiredView
 * fails with the field name if an id is missing from the row layout. unbind sets all three fields
 * back to null.
 */
package com.norreza.android.youqiwu.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class GuideThreeAdapter$ViewHolder$$ViewBinder<T extends GuideThreeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guide_three_item_img, "field 'guideThreeItemImg'");
        target.guideThreeItemImg = finder.castView(view, R.id.guide_three_item_img, "field 'guideThreeItemImg'");
        view = finder.findRequiredView(source, R.id.guide_three_item_img_zhezhao, "field 'guideThreeItemImgZhezhao'");
        target.guideThreeItemImgZhezhao = finder.castView(view, R.id.guide_three_item_img_zhezhao, "field 'guideThreeItemImgZhezhao'");
        view = finder.findRequiredView(source, R.id.guide_three_item_selected_img, "field 'guideThreeItemSelectedImg'");
        target.guideThreeItemSelectedImg = finder.castView(view, R.id.guide_three_item_selected_img, "field 'guideThreeItemSelectedImg'");
    }

    @Override public void unbind(T target) {
        target.guideThreeItemImg = null;
        target.guideThreeItemImgZhezhao = null;
        target.guideThreeItemSelectedImg = null;
    }
}
