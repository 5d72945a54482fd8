/*
 * Looks up each view of the register screen by resource id in the source, casts it and stores it
 * in the matching field of the target activity, and sends clicks on four of those views to the
 * target's single onClick method. bind must run before any of those fields are read; unbind clears
 * the same eight fields so the activity stops holding the views.
 */
package com.norreza.android.youqiwu.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class RegisterActivity$$ViewBinder<T extends com.norreza.android.youqiwu.login.RegisterActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description naming the field (and method, if any) that the finder
     * reports when the id is absent from the source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener must follow the lookup
        // of the view it belongs to.
        View view;
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
        target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
        view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
        target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
        target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
        // The debouncing listener drops further clicks that arrive in quick succession, so a
        // double tap reaches onClick once; the target decides what the tap means from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_pwd, "field 'mEditPwd'");
        target.mEditPwd = finder.castView(view, R.id.edit_pwd, "field 'mEditPwd'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
        target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is only stored in its field and gets no click listener.
        view = finder.findRequiredView(source, R.id.tv_has_user, "field 'mTvHasUser'");
        target.mTvHasUser = finder.castView(view, R.id.tv_has_user, "field 'mTvHasUser'");
        view = finder.findRequiredView(source, R.id.tv_to_login, "field 'mTvToLogin' and method 'onClick'");
        target.mTvToLogin = finder.castView(view, R.id.tv_to_login, "field 'mTvToLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mEditPhone = null;
        target.mEditCode = null;
        target.mTvCode = null;
        target.mEditPwd = null;
        target.mBtnRegister = null;
        target.mTvHasUser = null;
        target.mTvToLogin = null;
        target.mIvBack = null;
    }
}
