/*
 * Binds the seven views of the company footer onto a FooterHolder and nulls them on unbind: logo,
 * name, two tag labels, the score and case count line, the follow button and the tappable company
 * area. Every view is required, so a footer layout missing any id fails in bind, and the message
 * string names the field. No listeners are attached here, because the activity sets click handlers
 * on the follow button and the company area itself.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class CaseDetailActivity$FooterHolder$$ViewBinder<T extends com.norreza.android.youqiwu.example.CaseDetailActivity.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_footer, "field 'mIvIconFooter'");
    target.mIvIconFooter = finder.castView(view, R.id.iv_icon_footer, "field 'mIvIconFooter'");
    view = finder.findRequiredView(source, R.id.tv_title_footer, "field 'mTvTitleFooter'");
    target.mTvTitleFooter = finder.castView(view, R.id.tv_title_footer, "field 'mTvTitleFooter'");
    view = finder.findRequiredView(source, R.id.tv_tag1_footer, "field 'mTvTag1Footer'");
    target.mTvTag1Footer = finder.castView(view, R.id.tv_tag1_footer, "field 'mTvTag1Footer'");
    view = finder.findRequiredView(source, R.id.tv_tag2_footer, "field 'mTvTag2Footer'");
    target.mTvTag2Footer = finder.castView(view, R.id.tv_tag2_footer, "field 'mTvTag2Footer'");
    view = finder.findRequiredView(source, R.id.tv_count_footer, "field 'mTvCountFooter'");
    target.mTvCountFooter = finder.castView(view, R.id.tv_count_footer, "field 'mTvCountFooter'");
    view = finder.findRequiredView(source, R.id.iv_relation_footer, "field 'mIvRelationFooter'");
    target.mIvRelationFooter = finder.castView(view, R.id.iv_relation_footer, "field 'mIvRelationFooter'");
    // The company area is stored in a LinearLayout field, so castView fails if the view with this
    // id is of another type.
    view = finder.findRequiredView(source, R.id.iv_relation_footer_tocompany, "field 'ivRelationFooterTocompany'");
    target.ivRelationFooterTocompany = finder.castView(view, R.id.iv_relation_footer_tocompany, "field 'ivRelationFooterTocompany'");
  }

  /**
   * Only the holder's references are cleared. Listeners the activity set on these views are left
   * in place.
   */
  @Override public void unbind(T target) {
    target.mIvIconFooter = null;
    target.mTvTitleFooter = null;
    target.mTvTag1Footer = null;
    target.mTvTag2Footer = null;
    target.mTvCountFooter = null;
    target.mIvRelationFooter = null;
    target.ivRelationFooterTocompany = null;
  }
}
