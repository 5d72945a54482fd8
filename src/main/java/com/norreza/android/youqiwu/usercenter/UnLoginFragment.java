/*
 * Drives the signed-out profile tab, whose three click targets open either the login screen or
 * settings. toLogin can be called before the fragment has an activity. In that case the request is
 * held in isToLogin and replayed from initView once the view is built, so the caller does not have
 * to wait for attach.
 */
package com.norreza.android.youqiwu.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.usercenter.settings.SettingsActivity;

/**
 * 未登录时的"我的"页：登录按钮和设置入口。登录成功后HomeActivity.onResume会换成UserCenterFragment
 */
public class UnLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set when toLogin is called before the fragment is attached (HomeActivity.onReLogin adds it
     * and calls toLogin in the same pass); the login page then opens once the view is built.
     */
    private boolean isToLogin = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_unlogin_fragment, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceBundle) {

    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.user_head_img).setOnClickListener(this);
        view.findViewById(R.id.user_setting).setOnClickListener(this);
        // The flag is cleared before toLogin runs, so a deferred request opens the login page once
        // and not on every later view rebuild.
        if (isToLogin) {
            isToLogin = false;
            toLogin();
        }
    }

    /**
     * 打开登录页
     */
    public void toLogin() {
        // Without an activity there is no context for the Intent, so the request is only recorded.
        if (getActivity() == null) {
            isToLogin = true;
            return;
        }
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
            // The login button and the avatar lead to the same action.
            case R.id.user_head_img:
                toLogin();
                break;
            case R.id.user_setting:
                // This runs from a click on this fragment's own view, when an activity is
                // attached.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }
}
