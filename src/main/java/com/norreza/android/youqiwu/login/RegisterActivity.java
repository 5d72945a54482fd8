/*
 * Drives a phone-number sign-up screen: the user types a phone number, an SMS code and a password,
 * can ask for a code, and taps register. A successful register chains straight into a login with
 * the same phone and password, which saves the account and the returned data and closes the
 * screen. Three text watchers each keep a validity flag, and the register button is enabled only
 * while all three are true. Asking for a code disables the code button until the request fails or
 * a countdown of the server-given length ends, and isCanCheck blocks a second register tap while
 * the register and login requests are in flight.
 */
package com.norreza.android.youqiwu.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.MyCountDownTimer;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WKToast;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.tv_code)
    TextView mTvCode;
    @Bind(R.id.edit_pwd)
    EditText mEditPwd;
    @Bind(R.id.btn_register)
    Button mBtnRegister;
    @Bind(R.id.tv_has_user)
    TextView mTvHasUser;
    @Bind(R.id.tv_to_login)
    TextView mTvToLogin;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Each flag says whether its field currently passes its watcher's check; any watcher that
     * fails disables the register button.
     */
    private boolean flagMobile, flagCode, flagPwd;
    private boolean isWait = false;
    private MyCountDownTimer downTimer;
    /**
     * Last text accepted by each watcher; the code, register and login requests send these rather
     * than reading the fields.
     */
    private String mobile, code, pwd;
    /**
     * Set false on the register tap and set back to true when the login answers or when either
     * request reports an error.
     */
    private boolean isCanCheck = true;

    @Override
    protected void initData(Bundle savedInstance) {
        setContentView(R.layout.layout_register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the content view, so the layout must already be set; the
        // watchers below are added afterwards because the fields are null until bind runs.
        ButterKnife.bind(this);
        mEditPhone.addTextChangedListener(new MobileTextWatcher());
        mEditCode.addTextChangedListener(new CodeTextWatcher());
        mEditPwd.addTextChangedListener(new PwdTextWatcher());
    }

    /**
     * Requests an SMS code for the stored mobile. A good answer starts the resend countdown; any
     * failure re-enables the code button that onClick disabled, so the user can try again.
     */
    private void getCode() {
        SendRequest.getCode(this, hashCode(), 1, mobile,
                1, new JsonCallback<String>(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, String object, Request request,
                                           @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            // spacetime is given in seconds
                            long time = json.optJSONObject("data").optLong("spacetime") * 1000;
                            WKToast.show(RegisterActivity.this, getString(R.string.send_message));
                            startDowntimer(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mTvCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        WKToast.show(RegisterActivity.this, e.getMessage());
                        mTvCode.setEnabled(true);
                    }
                });

    }

    /**
     * Registers with the stored mobile, password and code plus the city id kept in SharedManager;
     * on status 1 it shows the server message and goes on to log in.
     */
    private void toRegister() {
        String city_id = SharedManager.getInstance(this).get_city_id_location();
        SendRequest.toRegister(this, hashCode(), mobile, pwd,
                code, city_id, 2, new JsonCallback<String>(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, String object, Request request,
                                           @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(object);
                            int status = json.optInt("status");
                            if (status == 1) {
                                WKToast.show(RegisterActivity.this, json.optString("msg"));
                                toLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        isCanCheck = true;
                        WKToast.show(RegisterActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * Logs in with the same mobile and password. On status 1 it saves the trimmed field texts as
     * account and password, passes the data object to ParseAccount and closes the screen;
     * isCanCheck is reset first whatever the status is.
     */
    private void toLogin() {
        SendRequest.toLogin(this, hashCode(), mobile,
                pwd, 3, new JsonCallback<String>(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, String object, Request request,
                                           @Nullable Response response) {
                        isCanCheck = true;
                        try {
                            JSONObject json = new JSONObject(object);
                            int status = json.optInt("status");
                            if (status == 1) {
                                JSONObject data = json.optJSONObject("data");
                                SharedManager.getInstance(RegisterActivity.this)
                                        .setUser_Account(mEditPhone.getText().toString().trim());
                                SharedManager.getInstance(RegisterActivity.this)
                                        .setUser_PWD(mEditPwd.getText().toString().trim());
                                ParseAccount.parseAccount(RegisterActivity.this, data);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        isCanCheck = true;
                    }
                });
    }

    /**
     * resultTime is always 0, so the branch only asks whether time is positive. 60000 starts a
     * 60000 ms countdown that ticks every 1000 ms, unless one is already running; 0, as when
     * spacetime is missing, cancels any countdown and re-enables the code button.
     */
    private void startDowntimer(long time) {
        long resultTime = 0;
        long countTime = time;
        if (resultTime < countTime) {
            if (downTimer == null) {
                isWait = true;
                downTimer = new MyCountDownTimer(countTime - resultTime, 1000, new MyCountDownTimer.onCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left: 59500 ms shows as 59.
                        mTvCode.setText(getString(R.string.time_register, millisUntilFinished / 1000));
                        mTvCode.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mTvCode.setText(getString(R.string.get_again_register));
                        mTvCode.setEnabled(true);
                        // Clearing the reference lets the next successful code request start a
                        // fresh countdown.
                        downTimer = null;
                        isWait = false;
                    }
                });
                downTimer.start();
            }
        } else {
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }
            isWait = false;
            mTvCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels and drops any running countdown when the screen is destroyed.
        stopDownTimer();
        super.onDestroy();
    }

    private void stopDownTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }


    /**
     * The code button needs a valid phone and is disabled before the request goes out, so repeated
     * taps send nothing more until that request fails or its countdown ends. Register is ignored
     * while isCanCheck is false, and the login link replaces this screen with LoginActivity.
     */
    @OnClick({R.id.tv_code, R.id.iv_back, R.id.btn_register, R.id.tv_to_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (flagMobile) {
                    mTvCode.setEnabled(false);
                    getCode();
                } else {
                    WKToast.show(RegisterActivity.this, getString(R.string.right_phone));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_register:
                if (isCanCheck) {
                    isCanCheck = false;
                    toRegister();
                }
                break;
            case R.id.tv_to_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    private class MobileTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The number is recorded only when WKStringUtil.checkPhone accepts it; the button
            // turns on only if the code and password flags are also set.
            if (!TextUtils.isEmpty(s) && WKStringUtil.checkPhone(s.toString())) {
                flagMobile = true;
                mobile = s.toString();
                if (flagMobile && flagCode && flagPwd) {
                    mBtnRegister.setEnabled(true);
                }
            } else {
                flagMobile = false;
                mBtnRegister.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The code must be exactly 6 characters: "12345" disables the button, "123456" is
            // accepted.
            if (!TextUtils.isEmpty(s) && s.length() == 6) {
                flagCode = true;
                code = s.toString();
                if (flagMobile && flagCode && flagPwd) {
                    mBtnRegister.setEnabled(true);
                }
            } else {
                flagCode = false;
                mBtnRegister.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // spaces are not allowed in the password: strip them out
            if (s.toString().contains(" ")) {
                WKToast.show(RegisterActivity.this, getString(R.string.pwd_not_null));
                String[] str = s.toString().split(" ");
                String str2 = "";
                for (int i = 0; i < str.length; i++) {
                    str2 += str[i];
                }
                mEditPwd.setText(str2);
                // Puts the cursor where the edit began: typing a space after "abc" in "abcdef"
                // gives start 3, so the cursor lands after "abc".
                mEditPwd.setSelection(start);
                return;
            }
            // The password needs at least 6 characters; a shorter one also clears pwd.
            if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                flagPwd = true;
                pwd = s.toString();
                if (flagMobile && flagCode && flagPwd) {
                    mBtnRegister.setEnabled(true);
                }
            } else {
                flagPwd = false;
                mBtnRegister.setEnabled(false);
                pwd = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
