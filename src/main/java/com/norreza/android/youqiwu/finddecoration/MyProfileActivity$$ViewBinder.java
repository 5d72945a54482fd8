/*
 * Finds eight views in the source by id (the head image, six text views and the load layout),
 * casts each to its field's type and assigns it on the activity; unbind sets all eight back to
 * null.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.myprofile_headimg, "field 'myprofileHeadimg'");
    // castView casts to the declared field type, ImageView here, and fails with the same message
    // if the view is of another type.
    target.myprofileHeadimg = finder.castView(view, R.id.myprofile_headimg, "field 'myprofileHeadimg'");
    view = finder.findRequiredView(source, R.id.myprofile_company_name, "field 'myprofileCompanyName'");
    target.myprofileCompanyName = finder.castView(view, R.id.myprofile_company_name, "field 'myprofileCompanyName'");
    view = finder.findRequiredView(source, R.id.myprofile_company_content, "field 'myprofileCompanyContent'");
    target.myprofileCompanyContent = finder.castView(view, R.id.myprofile_company_content, "field 'myprofileCompanyContent'");
    view = finder.findRequiredView(source, R.id.myprofile_name, "field 'myprofileName'");
    target.myprofileName = finder.castView(view, R.id.myprofile_name, "field 'myprofileName'");
    view = finder.findRequiredView(source, R.id.myprofile_phone, "field 'myprofilePhone'");
    target.myprofilePhone = finder.castView(view, R.id.myprofile_phone, "field 'myprofilePhone'");
    view = finder.findRequiredView(source, R.id.myprofile_qq, "field 'myprofileQq'");
    target.myprofileQq = finder.castView(view, R.id.myprofile_qq, "field 'myprofileQq'");
    view = finder.findRequiredView(source, R.id.myprofile_address, "field 'myprofileAddress'");
    target.myprofileAddress = finder.castView(view, R.id.myprofile_address, "field 'myprofileAddress'");
    view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
    target.loadlayout = finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
  }

  /**
   * Clearing the fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.myprofileHeadimg = null;
    target.myprofileCompanyName = null;
    target.myprofileCompanyContent = null;
    target.myprofileName = null;
    target.myprofilePhone = null;
    target.myprofileQq = null;
    target.myprofileAddress = null;
    target.loadlayout = null;
  }
}
