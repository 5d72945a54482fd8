/*
 * Binds the tender-release screen's views to the fields of ReleaseTenderActivity and wires its tap
 * targets. bind looks up each view by id in the given source, casts it and stores it on the
 * target. For clickable ids it attaches a debounced listener that forwards the tapped view to
 * target.onClick, which switches on the view id. unbind clears the stored field references after
 * the screen is done with them.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

/**
 * Typed to ReleaseTenderActivity or a subclass, so bind can write the activity's package-visible
 * fields and call its onClick directly.
 */
public class ReleaseTenderActivity$$ViewBinder<T extends ReleaseTenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_name, "field 'releaseName'");
    target.releaseName = finder.castView(view, R.id.release_name, "field 'releaseName'");
    view = finder.findRequiredView(source, R.id.release_phone, "field 'releasePhone'");
    target.releasePhone = finder.castView(view, R.id.release_phone, "field 'releasePhone'");
    view = finder.findRequiredView(source, R.id.release_address, "field 'releaseAddress'");
    target.releaseAddress = finder.castView(view, R.id.release_address, "field 'releaseAddress'");
    view = finder.findRequiredView(source, R.id.release_houses_name, "field 'releaseHousesName'");
    target.releaseHousesName = finder.castView(view, R.id.release_houses_name, "field 'releaseHousesName'");
    view = finder.findRequiredView(source, R.id.release_houses_area, "field 'releaseHousesArea'");
    target.releaseHousesArea = finder.castView(view, R.id.release_houses_area, "field 'releaseHousesArea'");
    view = finder.findRequiredView(source, R.id.release_hxjg, "field 'releaseHxjg'");
    target.releaseHxjg = finder.castView(view, R.id.release_hxjg, "field 'releaseHxjg'");
    view = finder.findRequiredView(source, R.id.release_ysqj, "field 'releaseYsqj'");
    target.releaseYsqj = finder.castView(view, R.id.release_ysqj, "field 'releaseYsqj'");
    view = finder.findRequiredView(source, R.id.release_zxfs, "field 'releaseZxfs'");
    target.releaseZxfs = finder.castView(view, R.id.release_zxfs, "field 'releaseZxfs'");
    view = finder.findRequiredView(source, R.id.release_fgxh, "field 'releaseFgxh'");
    target.releaseFgxh = finder.castView(view, R.id.release_fgxh, "field 'releaseFgxh'");
    view = finder.findRequiredView(source, R.id.release_optional, "field 'releaseOptional'");
    target.releaseOptional = finder.castView(view, R.id.release_optional, "field 'releaseOptional'");
    // This id is both stored as a field and made clickable, so tapping the floor-plan image
    // reaches the same onClick that every other tap target here uses.
    view = finder.findRequiredView(source, R.id.release_hx_img, "field 'releaseHxImg' and method 'onClick'");
    target.releaseHxImg = finder.castView(view, R.id.release_hx_img, "field 'releaseHxImg'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // step posted to the main thread has run. A quick double tap on a button therefore fires
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_explain, "field 'releaseExplain'");
    target.releaseExplain = finder.castView(view, R.id.release_explain, "field 'releaseExplain'");
    view = finder.findRequiredView(source, R.id.release_explain_num, "field 'releaseExplainNum'");
    target.releaseExplainNum = finder.castView(view, R.id.release_explain_num, "field 'releaseExplainNum'");
    view = finder.findRequiredView(source, R.id.release_open_name, "field 'releaseOpenName'");
    target.releaseOpenName = finder.castView(view, R.id.release_open_name, "field 'releaseOpenName'");
    view = finder.findRequiredView(source, R.id.release_open_img, "field 'releaseOpenImg'");
    target.releaseOpenImg = finder.castView(view, R.id.release_open_img, "field 'releaseOpenImg'");
    // From here on, the ids are bound only for clicks and are not kept in any field. The activity
    // tells them apart by view id inside onClick.
    view = finder.findRequiredView(source, R.id.release_address_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_hxjg_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_open, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_ysqj_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_zxfs_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_fgxh_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button goes through the same onClick, which then calls upload.
    view = finder.findRequiredView(source, R.id.release_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.releaseName = null;
    target.releasePhone = null;
    target.releaseAddress = null;
    target.releaseHousesName = null;
    target.releaseHousesArea = null;
    target.releaseHxjg = null;
    target.releaseYsqj = null;
    target.releaseZxfs = null;
    target.releaseFgxh = null;
    target.releaseOptional = null;
    target.releaseHxImg = null;
    target.releaseExplain = null;
    target.releaseExplainNum = null;
    target.releaseOpenName = null;
    target.releaseOpenImg = null;
  }
}
