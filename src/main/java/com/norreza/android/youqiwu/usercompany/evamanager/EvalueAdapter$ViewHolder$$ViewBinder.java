/*
 * Binds the row views of one evaluation item onto an EvalueAdapter.ViewHolder and releases them
 * again; the holder's constructor triggers bind, and unbind drops each reference.
 */
package com.norreza.android.youqiwu.usercompany.evamanager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class EvalueAdapter$ViewHolder$$ViewBinder<T extends EvalueAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required: findRequiredView fails with the quoted field description if the id
    // is absent from the inflated row, and castView converts the view to the field's TextView
    // type.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_respond_name, "field 'tvRespondName'");
    target.tvRespondName = finder.castView(view, R.id.tv_respond_name, "field 'tvRespondName'");
    view = finder.findRequiredView(source, R.id.tv_respond_time, "field 'tvRespondTime'");
    target.tvRespondTime = finder.castView(view, R.id.tv_respond_time, "field 'tvRespondTime'");
    view = finder.findRequiredView(source, R.id.tv_score_design, "field 'tvScoreDesign'");
    target.tvScoreDesign = finder.castView(view, R.id.tv_score_design, "field 'tvScoreDesign'");
    view = finder.findRequiredView(source, R.id.tv_score_service, "field 'tvScoreService'");
    target.tvScoreService = finder.castView(view, R.id.tv_score_service, "field 'tvScoreService'");
    view = finder.findRequiredView(source, R.id.tv_score_price, "field 'tvScorePrice'");
    target.tvScorePrice = finder.castView(view, R.id.tv_score_price, "field 'tvScorePrice'");
    // The list_respond view fills tvRespond, the reply line that the adapter shows, hides and
    // makes clickable.
    view = finder.findRequiredView(source, R.id.list_respond, "field 'tvRespond'");
    target.tvRespond = finder.castView(view, R.id.list_respond, "field 'tvRespond'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the row views be collected once the holder is unbound.
    target.tvContent = null;
    target.tvRespondName = null;
    target.tvRespondTime = null;
    target.tvScoreDesign = null;
    target.tvScoreService = null;
    target.tvScorePrice = null;
    target.tvRespond = null;
  }
}
