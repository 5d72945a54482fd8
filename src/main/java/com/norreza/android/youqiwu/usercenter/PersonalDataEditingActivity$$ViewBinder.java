/*
 * Connects the views and click handlers declared in PersonalDataEditingActivity to its inflated
 * layout, and clears the view fields again on unbind. bind looks up each id in the source with
 * findRequiredView, which fails if the view is absent. It casts the six views that back fields and
 * stores them on the target. It gives every "change" row, and the password row, a debouncing
 * listener that forwards the click to the target's single onClick, which tells the rows apart by
 * view id.
 */
package com.norreza.android.youqiwu.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class PersonalDataEditingActivity$$ViewBinder<T extends com.norreza.android.youqiwu.usercenter.PersonalDataEditingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only name the field or method
   * in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_head_img, "field 'personalHeadImg'");
    target.personalHeadImg = finder.castView(view, R.id.personal_head_img, "field 'personalHeadImg'");
    view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
    target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
    view = finder.findRequiredView(source, R.id.personal_sex, "field 'personalSex'");
    target.personalSex = finder.castView(view, R.id.personal_sex, "field 'personalSex'");
    view = finder.findRequiredView(source, R.id.personal_address, "field 'personalAddress'");
    target.personalAddress = finder.castView(view, R.id.personal_address, "field 'personalAddress'");
    view = finder.findRequiredView(source, R.id.personal_phone, "field 'personalPhone'");
    target.personalPhone = finder.castView(view, R.id.personal_phone, "field 'personalPhone'");
    // personal_change_pwd is the only id that is both stored in a field and wired to onClick, so
    // its description names both.
    view = finder.findRequiredView(source, R.id.personal_change_pwd, "field 'personalChangePwd' and method 'onClick'");
    target.personalChangePwd = finder.castView(view, R.id.personal_change_pwd, "field 'personalChangePwd'");
    // DebouncingOnClickListener passes clicks on through doClick and drops rapid repeat clicks, so
    // a fast double tap cannot open two dialogs or popups.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining five rows are bound only for clicks and are never stored on the target.
    view = finder.findRequiredView(source, R.id.personal_change_head, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_change_name, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_change_sex, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_change_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_change_phone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind nulls only the six fields set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.personalHeadImg = null;
    target.personalName = null;
    target.personalSex = null;
    target.personalAddress = null;
    target.personalPhone = null;
    target.personalChangePwd = null;
  }
}
