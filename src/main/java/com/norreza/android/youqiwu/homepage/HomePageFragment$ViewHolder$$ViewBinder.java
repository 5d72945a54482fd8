/*
 * Fills HomePageFragment.ViewHolder with the thirteen views of the home header panel, using the
 * inflated header view that the ViewHolder constructor passes in as source. Each id is looked up
 * as a required view, cast to the field's declared type and stored on the holder. No listeners are
 * set here; HomePageFragment.initView attaches clicks to the shortcut views after the holder is
 * built. unbind clears every field that bind sets.
 */
package com.norreza.android.youqiwu.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class HomePageFragment$ViewHolder$$ViewBinder<T extends HomePageFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An id missing from the header layout makes findRequiredView fail with the quoted field
        // description, so constructing the ViewHolder fails as well.
        view = finder.findRequiredView(source, R.id.cb_case_home, "field 'mCbCaseHome'");
        // castView converts to the field's declared type, such as RelativeLayout for the shortcut
        // tiles; a layout view of another type fails at this step.
        target.mCbCaseHome = finder.castView(view, R.id.cb_case_home, "field 'mCbCaseHome'");
        view = finder.findRequiredView(source, R.id.cb_calculator_home, "field 'mCbCalculatorHome'");
        target.mCbCalculatorHome = finder.castView(view, R.id.cb_calculator_home, "field 'mCbCalculatorHome'");
        view = finder.findRequiredView(source, R.id.cb_decoreta_home, "field 'mCbDecoretaHome'");
        target.mCbDecoretaHome = finder.castView(view, R.id.cb_decoreta_home, "field 'mCbDecoretaHome'");
        view = finder.findRequiredView(source, R.id.tv_order_home, "field 'mTvOrderHome'");
        target.mTvOrderHome = finder.castView(view, R.id.tv_order_home, "field 'mTvOrderHome'");
        view = finder.findRequiredView(source, R.id.tv_order_content_home, "field 'mTvOrderContentHome'");
        target.mTvOrderContentHome = finder.castView(view, R.id.tv_order_content_home, "field 'mTvOrderContentHome'");
        // This is the reading strip; the fragment later gives it a horizontal LinearLayoutManager
        // and a ReadRecyAdapter.
        view = finder.findRequiredView(source, R.id.hlv_read_home_recy, "field 'hlvReadHomeRecy'");
        target.hlvReadHomeRecy = finder.castView(view, R.id.hlv_read_home_recy, "field 'hlvReadHomeRecy'");
        view = finder.findRequiredView(source, R.id.ll_service_home, "field 'mLlServiceHome'");
        target.mLlServiceHome = finder.castView(view, R.id.ll_service_home, "field 'mLlServiceHome'");
        view = finder.findRequiredView(source, R.id.tv_like_home, "field 'mTvLikeHome'");
        target.mTvLikeHome = finder.castView(view, R.id.tv_like_home, "field 'mTvLikeHome'");
        view = finder.findRequiredView(source, R.id.ll_broad_home, "field 'mLlBroadHome'");
        target.mLlBroadHome = finder.castView(view, R.id.ll_broad_home, "field 'mLlBroadHome'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.intelligent_quotation_layout, "field 'intelligent_quotation_layout'");
        target.intelligent_quotation_layout = finder.castView(view, R.id.intelligent_quotation_layout, "field 'intelligent_quotation_layout'");
        view = finder.findRequiredView(source, R.id.free_design_layout, "field 'free_design_layout'");
        target.free_design_layout = finder.castView(view, R.id.free_design_layout, "field 'free_design_layout'");
        view = finder.findRequiredView(source, R.id.decoration_insurance_layout, "field 'decoration_insurance_layout'");
        target.decoration_insurance_layout = finder.castView(view, R.id.decoration_insurance_layout, "field 'decoration_insurance_layout'");
    }

    /**
     * Sets each of the thirteen fields back to null, in the same order bind assigned them.
     */
    @Override public void unbind(T target) {
        target.mCbCaseHome = null;
        target.mCbCalculatorHome = null;
        target.mCbDecoretaHome = null;
        target.mTvOrderHome = null;
        target.mTvOrderContentHome = null;
        target.hlvReadHomeRecy = null;
        target.mLlServiceHome = null;
        target.mTvLikeHome = null;
        target.mLlBroadHome = null;
        target.imageView = null;
        target.intelligent_quotation_layout = null;
        target.free_design_layout = null;
        target.decoration_insurance_layout = null;
    }
}
