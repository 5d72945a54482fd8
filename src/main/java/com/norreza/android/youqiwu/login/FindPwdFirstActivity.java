/*
 * First step of password recovery: the user types an account, and the next button sends it to the
 * reset endpoint as step 1. If the answer carries a mobile, the activity starts FindPwdSecActivity
 * with that mobile and uid and waits for its result; otherwise the server's msg is shown. When
 * step 2 returns result code 100, this activity passes 100 to its own caller and closes. The next
 * button is disabled while a request is out and enabled again on both answer and error.
 */
package com.norreza.android.youqiwu.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.KeyBoardUtil;
import com.norreza.android.youqiwu.widget.WKToast;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 找回密码第一步：输入账号（手机号或用户名），服务器返回绑定的手机号和uid后进入第二步
 */
public class FindPwdFirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the step-2 activity, checked in onActivityResult.
     */
    private static final int TO_RESET_SEC = 100;

    private EditText mEditUsername;
    private Button mBtnNext;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only sets the layout; the views are looked up in onCreate after super.onCreate.
        setContentView(R.layout.layout_find_pwd_first);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.find_pwd_title));
        mEditUsername = (EditText) findViewById(R.id.edit_username);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            KeyBoardUtil.closeKeyBoard(this);
            // Surrounding spaces are trimmed, so an account made only of spaces counts as empty
            // and sends nothing.
            String account = mEditUsername.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                WKToast.show(this, getString(R.string.find_pwd_account_empty));
                return;
            }
            // Disabled until the answer arrives, so one tap sends one request.
            mBtnNext.setEnabled(false);
            checkAccount(account);
        }
    }

    /**
     * resetpwd step 1: only "val" is sent; the answer names the mobile and uid that step 2 needs.
     */
    private void checkAccount(String account) {
        SendRequest.toReset(this, this.hashCode(), 1, account, "", "", "", 1, new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object response, Request request, @Nullable Response response1) {
                // Enabled again first, so the user can retry even if the parsing below fails.
                mBtnNext.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject data = jsonObject.optJSONObject("data");
                    String mobile = JsonFormat.getJSONString(data, "mobile");
                    String uid = JsonFormat.getJSONString(data, "uid");
                    // An empty mobile means the account was not accepted, and the server's msg is
                    // shown; optString gives "" when msg is absent.
                    if (TextUtils.isEmpty(mobile)) {
                        WKToast.show(FindPwdFirstActivity.this, jsonObject.optString("msg"));
                        return;
                    }
                    Intent intent = new Intent(FindPwdFirstActivity.this, FindPwdSecActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("uid", uid);
                    startActivityForResult(intent, TO_RESET_SEC);
                } catch (Exception e) {
                    // A parse failure is only printed, and the user stays on this step with the
                    // button enabled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mBtnNext.setEnabled(true);
                // Without an exception nothing is shown, but the button is still enabled again.
                if (e != null) {
                    WKToast.show(FindPwdFirstActivity.this, e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step 2 answers 100 after the new password is set; LoginActivity waits for the same code.
        if (requestCode == TO_RESET_SEC && resultCode == 100) {
            setResult(100);
            finish();
        }
    }
}
