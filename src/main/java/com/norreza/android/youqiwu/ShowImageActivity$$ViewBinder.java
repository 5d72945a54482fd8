/*
 * Binds ShowImageActivity's five annotated fields to views in its layout by id, casting each one
 * to the field's type. The download button, the frame and the close layout each get a debounced
 * click listener that calls the activity's onClick(View) with the tapped view. unbind sets all
 * five fields back to null so the activity no longer references those views.
 */
package com.norreza.android.youqiwu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.widget.WKViewPager;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count_show, "field 'mTvCountShow'");
    target.mTvCountShow = finder.castView(view, R.id.tv_count_show, "field 'mTvCountShow'");
    view = finder.findRequiredView(source, R.id.vp_show, "field 'mVpShow'");
    target.mVpShow = finder.castView(view, R.id.vp_show, "field 'mVpShow'");
    view = finder.findRequiredView(source, R.id.iv_download_show, "field 'mIvDownloadShow' and method 'onClick'");
    target.mIvDownloadShow = finder.castView(view, R.id.iv_download_show, "field 'mIvDownloadShow'");
    // Passing the clicked view lets onClick tell the three click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_show, "field 'mFlShow' and method 'onClick'");
    target.mFlShow = finder.castView(view, R.id.fl_show, "field 'mFlShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_finish_show, "field 'mLlFinishShow' and method 'onClick'");
    target.mLlFinishShow = finder.castView(view, R.id.ll_finish_show, "field 'mLlFinishShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Any field added to bind needs a matching null here, or its view stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mTvCountShow = null;
    target.mVpShow = null;
    target.mIvDownloadShow = null;
    target.mFlShow = null;
    target.mLlFinishShow = null;
  }
}
