/*
 * Connects the user-center fragment's fields and click handling to a view hierarchy through
 * ButterKnife's Finder. bind looks up each required id in the source, casts the view into the
 * matching field of the target, and gives eight of those views a DebouncingOnClickListener that
 * forwards to target.onClick. The description string passed with each lookup names the field or
 * method in the error raised when a required view is missing. unbind clears the six view fields
 * but leaves the click listeners on the views.
 */
package com.norreza.android.youqiwu.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.HorizontalListView;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order. The first missing id aborts the rest of the binding, so later
   * fields and listeners stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_horizontall_listview, "field 'userHorizontallListview'");
    target.userHorizontallListview = finder.castView(view, R.id.user_horizontall_listview, "field 'userHorizontallListview'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_msg_num, "field 'userMsgNum'");
    target.userMsgNum = finder.castView(view, R.id.user_msg_num, "field 'userMsgNum'");
    view = finder.findRequiredView(source, R.id.uer_collection_num, "field 'uerCollectionNum'");
    target.uerCollectionNum = finder.castView(view, R.id.uer_collection_num, "field 'uerCollectionNum'");
    view = finder.findRequiredView(source, R.id.uer_follow_num, "field 'uerFollowNum'");
    target.uerFollowNum = finder.castView(view, R.id.uer_follow_num, "field 'uerFollowNum'");
    // The head image is both a bound field and a click target. One lookup serves both, and its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg' and method 'onClick'");
    target.userHeadImg = finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // dispatched. Rapid double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining ids get only a listener and no field. Every listener calls the same
    // target.onClick, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.user_my_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_my_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_my_follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_my_tender, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_has_proposal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_company, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.userHorizontallListview = null;
    target.userName = null;
    target.userMsgNum = null;
    target.uerCollectionNum = null;
    target.uerFollowNum = null;
    target.userHeadImg = null;
  }
}
