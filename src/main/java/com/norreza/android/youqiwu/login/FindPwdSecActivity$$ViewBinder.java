/*
 * Links FindPwdSecActivity to its layout. bind looks up each required view by id in source and
 * casts it into the matching activity field. For four of them, bind also sets a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls all seven fields.
 */
package com.norreza.android.youqiwu.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

/**
 * T is bounded by FindPwdSecActivity so the binder can write its package-visible view fields.
 */
public class FindPwdSecActivity$$ViewBinder<T extends FindPwdSecActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the given description if the id is not found, so a layout
     * without any of these ids stops binding.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops a repeat click that comes before the previous one has
        // been handled, then calls onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile' and method 'onClick'");
        target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The code and both password fields are only stored; they get no click listener.
        view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
        target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
        target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_pwd1, "field 'mEditPwd1'");
        target.mEditPwd1 = finder.castView(view, R.id.edit_pwd1, "field 'mEditPwd1'");
        view = finder.findRequiredView(source, R.id.edit_pwd2, "field 'mEditPwd2'");
        target.mEditPwd2 = finder.castView(view, R.id.edit_pwd2, "field 'mEditPwd2'");
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onClick'");
        target.mBtnReset = finder.castView(view, R.id.btn_reset, "field 'mBtnReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvMobile = null;
        target.mEditCode = null;
        target.mTvCode = null;
        target.mEditPwd1 = null;
        target.mEditPwd2 = null;
        target.mBtnReset = null;
    }
}
