/*
 * Connects the views of the layout inflated for TuliaoFragment to that fragment's fields and click
 * handler, acting as ButterKnife's binder for the class. bind runs once per inflated view tree. It
 * looks up twelve views by resource id, casts each one to its field's type and stores it on the
 * target. It then attaches listeners to three buttons, and all three forward to the target's
 * single onClick. unbind later clears the twelve field references and leaves the button listeners
 * on their views.
 */
package com.norreza.android.youqiwu.studydecoration.suansuan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class TuliaoFragment$$ViewBinder<T extends com.norreza.android.youqiwu.studydecoration.suansuan.TuliaoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view passed to ButterKnife.bind. findRequiredView throws, carrying the
     * quoted description, when an id is absent from that tree, so a layout missing any of these
     * ids fails here instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.house_long, "field 'houseLong'");
        // castView converts to the declared field type: EditText for the ten inputs, and TextView
        // and ScrollView for the last two. A view of any other class fails at this point.
        target.houseLong = finder.castView(view, R.id.house_long, "field 'houseLong'");
        view = finder.findRequiredView(source, R.id.house_wide, "field 'houseWide'");
        target.houseWide = finder.castView(view, R.id.house_wide, "field 'houseWide'");
        view = finder.findRequiredView(source, R.id.house_height, "field 'houseHeight'");
        target.houseHeight = finder.castView(view, R.id.house_height, "field 'houseHeight'");
        view = finder.findRequiredView(source, R.id.fangmen_long, "field 'fangmenLong'");
        target.fangmenLong = finder.castView(view, R.id.fangmen_long, "field 'fangmenLong'");
        view = finder.findRequiredView(source, R.id.fangmen_wide, "field 'fangmenWide'");
        target.fangmenWide = finder.castView(view, R.id.fangmen_wide, "field 'fangmenWide'");
        view = finder.findRequiredView(source, R.id.fangmen_num, "field 'fangmenNum'");
        target.fangmenNum = finder.castView(view, R.id.fangmen_num, "field 'fangmenNum'");
        view = finder.findRequiredView(source, R.id.chaunghu_long, "field 'chaunghuLong'");
        target.chaunghuLong = finder.castView(view, R.id.chaunghu_long, "field 'chaunghuLong'");
        view = finder.findRequiredView(source, R.id.chaunghu_wide, "field 'chaunghuWide'");
        target.chaunghuWide = finder.castView(view, R.id.chaunghu_wide, "field 'chaunghuWide'");
        view = finder.findRequiredView(source, R.id.chaunghu_num, "field 'chaunghuNum'");
        target.chaunghuNum = finder.castView(view, R.id.chaunghu_num, "field 'chaunghuNum'");
        view = finder.findRequiredView(source, R.id.tuliao_fugai, "field 'tuliaoFugai'");
        target.tuliaoFugai = finder.castView(view, R.id.tuliao_fugai, "field 'tuliaoFugai'");
        view = finder.findRequiredView(source, R.id.text_result, "field 'textResult'");
        target.textResult = finder.castView(view, R.id.text_result, "field 'textResult'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The three buttons get no field. Each listener passes the clicked view on, so onClick can
        // branch on its id. DebouncingOnClickListener suppresses clicks that arrive in quick
        // succession.
        view = finder.findRequiredView(source, R.id.tuliao_yuyue_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.jisuan_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      }

  /**
   * Nulls only the twelve fields set in bind, so the fragment stops holding the destroyed view
   * tree. The three button views keep their listeners, and those listeners still reference target.
   */
  @Override public void unbind(T target) {
    target.houseLong = null;
    target.houseWide = null;
    target.houseHeight = null;
    target.fangmenLong = null;
    target.fangmenWide = null;
    target.fangmenNum = null;
    target.chaunghuLong = null;
    target.chaunghuWide = null;
    target.chaunghuNum = null;
    target.tuliaoFugai = null;
    target.textResult = null;
    target.scrollView = null;
  }
}
