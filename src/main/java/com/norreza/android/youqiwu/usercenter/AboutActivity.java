/*
 * Shows the about screen. initData sets the layout, and onCreate then fills in the title, the app
 * name and the version line taken from AppUtil.
 */
package com.norreza.android.youqiwu.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.AppUtil;

/**
 * 关于我们：应用名称、版本号和简介
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_about_us);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need the layout from initData to be in place once super.onCreate returns,
        // or findViewById gives null.
        setTitleText(getString(R.string.about_title));
        ((TextView) findViewById(R.id.about_app_name)).setText(AppUtil.getAppName(this));
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, AppUtil.getVersionName(this)));
    }
}
