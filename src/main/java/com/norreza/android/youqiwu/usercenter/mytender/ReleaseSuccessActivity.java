/*
 * Ends the tender-publishing flow with a choice between two exits, each reported to the caller as
 * a result code before the page finishes. The back button and the system back key both give 20,
 * and the my-tender button gives 21. The caller decides what each code leads to.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.os.Bundle;
import android.view.View;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;

/**
 * 发布招标成功页。结果码交给ReleaseTenderActivity：20 返回（刷新来源页），21 查看我的招标
 */
public class ReleaseSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_release_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.release_success_title));
        findViewById(R.id.release_success_back).setOnClickListener(this);
        findViewById(R.id.release_success_mytender).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_success_back:
                // The result is set before finish, because a result set after finish is not
                // delivered to the caller.
                setResult(20);
                finish();
                break;
            case R.id.release_success_mytender:
                setResult(21);
                finish();
                break;
        }
    }

    /**
     * The tender is already published, so leaving this page also closes the form (result 20).
     */
    @Override
    public void onBackPressed() {
        // Without this override the default back would finish with RESULT_CANCELED, which is
        // neither of the codes the caller handles.
        setResult(20);
        finish();
    }
}
