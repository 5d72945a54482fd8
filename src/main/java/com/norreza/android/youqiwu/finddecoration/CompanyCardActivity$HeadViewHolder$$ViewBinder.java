/*
 * Looks up the twelve views of the card's main header in source and casts each into the matching
 * HeadViewHolder field, then sets the same twelve fields to null on unbind. Each lookup is
 * required, so a layout missing any one of these ids stops binding with an error naming that
 * field, instead of leaving a null for setData to hit later. castView also checks the found view
 * against the field's declared type, such as ImageButton for cardHeadInterest and LinearLayout for
 * cardHeadPingjiaBtn.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CompanyCardActivity$HeadViewHolder$$ViewBinder<T extends CompanyCardActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_head_img, "field 'cardHeadImg'");
    target.cardHeadImg = finder.castView(view, R.id.card_head_img, "field 'cardHeadImg'");
    view = finder.findRequiredView(source, R.id.card_head_companyname, "field 'cardHeadCompanyname'");
    target.cardHeadCompanyname = finder.castView(view, R.id.card_head_companyname, "field 'cardHeadCompanyname'");
    view = finder.findRequiredView(source, R.id.card_head_qijian, "field 'cardHeadQijian'");
    target.cardHeadQijian = finder.castView(view, R.id.card_head_qijian, "field 'cardHeadQijian'");
    view = finder.findRequiredView(source, R.id.card_head_shiming, "field 'cardHeadShiming'");
    target.cardHeadShiming = finder.castView(view, R.id.card_head_shiming, "field 'cardHeadShiming'");
    view = finder.findRequiredView(source, R.id.card_head_nodata, "field 'cardHeadNodata'");
    target.cardHeadNodata = finder.castView(view, R.id.card_head_nodata, "field 'cardHeadNodata'");
    view = finder.findRequiredView(source, R.id.card_head_interest, "field 'cardHeadInterest'");
    target.cardHeadInterest = finder.castView(view, R.id.card_head_interest, "field 'cardHeadInterest'");
    view = finder.findRequiredView(source, R.id.card_head_koubei, "field 'cardHeadKoubei'");
    target.cardHeadKoubei = finder.castView(view, R.id.card_head_koubei, "field 'cardHeadKoubei'");
    view = finder.findRequiredView(source, R.id.card_head_yuyue, "field 'cardHeadYuyue'");
    target.cardHeadYuyue = finder.castView(view, R.id.card_head_yuyue, "field 'cardHeadYuyue'");
    view = finder.findRequiredView(source, R.id.card_head_pingjia, "field 'cardHeadPingjia'");
    target.cardHeadPingjia = finder.castView(view, R.id.card_head_pingjia, "field 'cardHeadPingjia'");
    // initView attaches click listeners to cardHeadPingjiaBtn and cardHeadInterest right after
    // binding, so both must resolve before that wiring runs.
    view = finder.findRequiredView(source, R.id.card_head_pingjia_btn, "field 'cardHeadPingjiaBtn'");
    target.cardHeadPingjiaBtn = finder.castView(view, R.id.card_head_pingjia_btn, "field 'cardHeadPingjiaBtn'");
    view = finder.findRequiredView(source, R.id.card_head_guanzhu, "field 'cardHeadGuanzhu'");
    target.cardHeadGuanzhu = finder.castView(view, R.id.card_head_guanzhu, "field 'cardHeadGuanzhu'");
    // cardHeadGuanzhuLin is bound even though setData hides it for anyone but the card's owner.
    view = finder.findRequiredView(source, R.id.card_head_guanzhu_lin, "field 'cardHeadGuanzhuLin'");
    target.cardHeadGuanzhuLin = finder.castView(view, R.id.card_head_guanzhu_lin, "field 'cardHeadGuanzhuLin'");
  }

  /**
   * Every field set in bind is cleared here; a field added to bind but not to this list would keep
   * holding its view.
   */
  @Override public void unbind(T target) {
    target.cardHeadImg = null;
    target.cardHeadCompanyname = null;
    target.cardHeadQijian = null;
    target.cardHeadShiming = null;
    target.cardHeadNodata = null;
    target.cardHeadInterest = null;
    target.cardHeadKoubei = null;
    target.cardHeadYuyue = null;
    target.cardHeadPingjia = null;
    target.cardHeadPingjiaBtn = null;
    target.cardHeadGuanzhu = null;
    target.cardHeadGuanzhuLin = null;
  }
}
