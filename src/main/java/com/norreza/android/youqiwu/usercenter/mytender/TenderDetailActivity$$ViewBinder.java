/*
 * Connects the views declared in TenderDetailActivity to its fields and to its click handler. bind
 * looks up each view by resource id in the given source, casts it to the field's type, and stores
 * it on the target; only the submit button also gets a click listener. unbind clears every field
 * that bind set, so the activity drops its view references when it is torn down. bind must run
 * before the activity touches any of these fields.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

/**
 * Works for TenderDetailActivity and any subclass of it, because it only reads and writes fields
 * and the onClick method declared there.
 */
public class TenderDetailActivity$$ViewBinder<T extends TenderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored on the target right after it
    // is found.
    View view;
    // findRequiredView fails at once if the id is missing from the inflated layout; the quoted
    // text names the field in that error message.
    view = finder.findRequiredView(source, R.id.tender_detail_status1, "field 'tenderDetailStatus1'");
    target.tenderDetailStatus1 = finder.castView(view, R.id.tender_detail_status1, "field 'tenderDetailStatus1'");
    // The step-line fields are declared as plain View, so no cast is needed and the found view is
    // assigned directly.
    view = finder.findRequiredView(source, R.id.tender_detail_status1_line, "field 'tenderDetailStatus1Line'");
    target.tenderDetailStatus1Line = view;
    view = finder.findRequiredView(source, R.id.tender_detail_status2, "field 'tenderDetailStatus2'");
    target.tenderDetailStatus2 = finder.castView(view, R.id.tender_detail_status2, "field 'tenderDetailStatus2'");
    view = finder.findRequiredView(source, R.id.tender_detail_status2_line, "field 'tenderDetailStatus2Line'");
    target.tenderDetailStatus2Line = view;
    view = finder.findRequiredView(source, R.id.tender_detail_status3, "field 'tenderDetailStatus3'");
    target.tenderDetailStatus3 = finder.castView(view, R.id.tender_detail_status3, "field 'tenderDetailStatus3'");
    view = finder.findRequiredView(source, R.id.tender_detail_status3_line, "field 'tenderDetailStatus3Line'");
    target.tenderDetailStatus3Line = view;
    view = finder.findRequiredView(source, R.id.tender_detail_status4, "field 'tenderDetailStatus4'");
    target.tenderDetailStatus4 = finder.castView(view, R.id.tender_detail_status4, "field 'tenderDetailStatus4'");
    view = finder.findRequiredView(source, R.id.tender_detail_status_decribe, "field 'tenderDetailStatusDecribe'");
    target.tenderDetailStatusDecribe = finder.castView(view, R.id.tender_detail_status_decribe, "field 'tenderDetailStatusDecribe'");
    view = finder.findRequiredView(source, R.id.tender_user_name, "field 'tenderUserName'");
    target.tenderUserName = finder.castView(view, R.id.tender_user_name, "field 'tenderUserName'");
    view = finder.findRequiredView(source, R.id.tender_user_phone, "field 'tenderUserPhone'");
    target.tenderUserPhone = finder.castView(view, R.id.tender_user_phone, "field 'tenderUserPhone'");
    view = finder.findRequiredView(source, R.id.tender_user_city, "field 'tenderUserCity'");
    target.tenderUserCity = finder.castView(view, R.id.tender_user_city, "field 'tenderUserCity'");
    view = finder.findRequiredView(source, R.id.tender_user_home, "field 'tenderUserHome'");
    target.tenderUserHome = finder.castView(view, R.id.tender_user_home, "field 'tenderUserHome'");
    view = finder.findRequiredView(source, R.id.detail_gridview, "field 'detailGridview'");
    target.detailGridview = finder.castView(view, R.id.detail_gridview, "field 'detailGridview'");
    view = finder.findRequiredView(source, R.id.tender_detail_comment, "field 'tenderDetailComment'");
    target.tenderDetailComment = finder.castView(view, R.id.tender_detail_comment, "field 'tenderDetailComment'");
    view = finder.findRequiredView(source, R.id.tender_detail_huxing_img, "field 'tenderDetailHuxingImg'");
    target.tenderDetailHuxingImg = finder.castView(view, R.id.tender_detail_huxing_img, "field 'tenderDetailHuxingImg'");
    // The description names both the field and the method, because this one lookup feeds the
    // button field and its click binding.
    view = finder.findRequiredView(source, R.id.tender_detail_btn, "field 'tenderDetailBtn' and method 'onClick'");
    target.tenderDetailBtn = finder.castView(view, R.id.tender_detail_btn, "field 'tenderDetailBtn'");
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // fast double tap cannot start two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
  }

  /**
   * Sets each field that bind assigned back to null; a field added to bind must also be cleared
   * here.
   */
  @Override
  public void unbind(T target) {
    target.tenderDetailStatus1 = null;
    target.tenderDetailStatus1Line = null;
    target.tenderDetailStatus2 = null;
    target.tenderDetailStatus2Line = null;
    target.tenderDetailStatus3 = null;
    target.tenderDetailStatus3Line = null;
    target.tenderDetailStatus4 = null;
    target.tenderDetailStatusDecribe = null;
    target.tenderUserName = null;
    target.tenderUserPhone = null;
    target.tenderUserCity = null;
    target.tenderUserHome = null;
    target.detailGridview = null;
    target.tenderDetailComment = null;
    target.tenderDetailHuxingImg = null;
    target.tenderDetailBtn = null;
    target.loadlayout = null;
  }
}
