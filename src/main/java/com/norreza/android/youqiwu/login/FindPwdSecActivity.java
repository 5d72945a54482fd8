/*
 * Screen for resetting a password with an SMS code for the mobile number passed in the intent.
 * Three text watchers keep one flag each, and the reset button is enabled only while the code is
 * exactly 6 characters and both passwords are at least 6 characters after spaces are removed.
 * Tapping tv_code requests a code and starts a countdown of the server's spacetime seconds, which
 * keeps the button disabled. Tapping reset checks that the two stored passwords match before
 * calling toReset. On success, it saves the mobile as the account, clears the saved password,
 * returns result 100 and finishes.
 */
package com.norreza.android.youqiwu.login;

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
import com.norreza.android.youqiwu.widget.WKToast;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 重/修改密码
 */

public class FindPwdSecActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_mobile)
    TextView mTvMobile;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.tv_code)
    TextView mTvCode;
    @Bind(R.id.edit_pwd1)
    EditText mEditPwd1;
    @Bind(R.id.edit_pwd2)
    EditText mEditPwd2;
    @Bind(R.id.btn_reset)
    Button mBtnReset;

    /**
     * Non-null only while a countdown runs; onFinish and stopDownTimer null it again.
     */
    private MyCountDownTimer downTimer;
    /**
     * pwd1 and pwd2 hold the last valid, space-free text of each password field, or "" while that
     * field is invalid.
     */
    String mobile = "";
    String pwd1 = "";
    String pwd2 = "";
    String uid;

    /**
     * Each flag is true while its field passes its check; reset is enabled only when all three are
     * true.
     */
    private boolean flagCode;
    private boolean flagPwd1;
    private boolean flagPwd2;


    /**
     * True from the start of a countdown until it finishes or is cleared.
     */
    private boolean isWait = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_find_pwd_sec);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; it must come before the views are used below.
        ButterKnife.bind(this);
        // Both extras are read as strings; mobile is shown and sent with both requests, uid only
        // with the reset.
        mobile = getIntent().getStringExtra("mobile");
        uid = getIntent().getStringExtra("uid");

        mTvMobile.setText(mobile);

        mEditCode.addTextChangedListener(new CodeTextWatcher());
        mEditPwd1.addTextChangedListener(new Pwd1TextWatcher());
        mEditPwd2.addTextChangedListener(new Pwd2TextWatcher());
    }

    @OnClick({R.id.tv_mobile, R.id.tv_code, R.id.iv_back, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Disabled before the request so repeated taps send no second one. It is enabled
                // again on a parse failure, a request error, or when the countdown ends.
                mTvCode.setEnabled(false);
                getCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reset:
                // Compares the stored space-stripped values, not the raw field text.
                if (pwd1.equals(pwd2)) {
                    checkEffect();
                } else {
                    WKToast.show(this, getString(R.string.pwd_not_the_same));
                }
                break;
        }
    }

    private void getCode() {
        SendRequest.getCode(this, this.hashCode(), 2, mobile, 1, new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object response, Request request, @Nullable Response response1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // spacetime is in seconds and becomes milliseconds: 60 gives a 60000 ms
                    // countdown. A missing data object throws and lands in the catch, which
                    // re-enables the button. A missing spacetime gives 0, and startDowntimer then
                    // re-enables it at once.
                    long time = jsonObject.optJSONObject("data").optLong("spacetime") * 1000;
                    WKToast.show(FindPwdSecActivity.this, getString(R.string.send_message_find_pwd));
                    startDowntimer(time);
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvCode.setEnabled(true);
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                WKToast.show(FindPwdSecActivity.this, e.getMessage());
                mTvCode.setEnabled(true);
            }
        });
    }


    private void checkEffect() {
        // Sends pwd1 and the trimmed code; pwd2 is only used for the match check above.
        SendRequest.toReset(this, this.hashCode(), 2, mobile, uid, pwd1, mEditCode.getText().toString().trim(), 1, new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object response, Request request, @Nullable Response response1) {
                WKToast.show(FindPwdSecActivity.this, getString(R.string.change_success));
                SharedManager.getInstance(FindPwdSecActivity.this).setUser_Account(mobile);
                // The new password is not stored; only the mobile is kept as the account.
                SharedManager.getInstance(FindPwdSecActivity.this).setUser_PWD("");
                setResult(100);
                finish();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                WKToast.show(FindPwdSecActivity.this, e.getMessage());
            }
        });
    }

    /**
     * resultTime is always 0, so any positive time starts a countdown unless one is already
     * running, in which case the call does nothing. Zero or a negative time cancels any timer and
     * re-enables tv_code.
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
                        // Integer division shows whole seconds: 59500 ms is shown as 59.
                        mTvCode.setText(getString(R.string.time_register, millisUntilFinished / 1000));
                        mTvCode.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mTvCode.setText(getString(R.string.get_again_register));
                        mTvCode.setEnabled(true);
                        // Clearing the timer lets the next positive startDowntimer call create a
                        // new one.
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
        // Cancels the countdown first so no tick or finish touches views of a destroyed activity.
        stopDownTimer();
        super.onDestroy();
    }

    private void stopDownTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * The code is valid only at exactly 6 characters; 5 or 7 disables reset at once.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && s.length() == 6) {
                flagCode = true;
                // Enabling needs all three flags, while any single invalid field disables reset on
                // its own.
                if (flagCode && flagPwd1 && flagPwd2) {
                    mBtnReset.setEnabled(true);
                }
            } else {
                flagCode = false;
                mBtnReset.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class Pwd1TextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String charSequence = s.toString();
            // Spaces are removed by splitting on " " and joining the parts: "ab c " gives "abc".
            // setText fires this watcher again with the cleaned text, and the outer call then goes
            // on with the same cleaned string.
            if (s.toString().contains(" ")) {
                WKToast.show(FindPwdSecActivity.this, getString(R.string.pwd_not_null));
                String[] sChar = s.toString().split(" ");
                String str = "";
                for (int i = 0; i < sChar.length; i++) {
                    str += sChar[i];
                }
                charSequence = str;
                mEditPwd1.setText(charSequence);
                // Puts the cursor at the position where the edit began.
                mEditPwd1.setSelection(start);
            }
            // A password is valid from 6 characters after spaces are removed: "abcde" is rejected
            // and "abcdef" passes.
            if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 6) {
                flagPwd1 = true;
                pwd1 = charSequence.toString();
                if (flagCode && flagPwd1 && flagPwd2) {
                    mBtnReset.setEnabled(true);
                }
            } else {
                flagPwd1 = false;
                mBtnReset.setEnabled(false);
                pwd1 = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class Pwd2TextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same space removal and cursor handling as Pwd1TextWatcher, applied to the second
            // field.
            String charSequence = s.toString();
            if (s.toString().contains(" ")) {
                WKToast.show(FindPwdSecActivity.this, getString(R.string.pwd_not_null));
                String[] sChar = s.toString().split(" ");
                String str = "";
                for (int i = 0; i < sChar.length; i++) {
                    str += sChar[i];
                }
                charSequence = str;
                mEditPwd2.setText(charSequence);
                mEditPwd2.setSelection(start);
            }
            // Uses the same 6-character minimum as pwd1; sets pwd2 and flagPwd2, or clears them
            // and disables reset.
            if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 6) {
                pwd2 = charSequence.toString();
                flagPwd2 = true;
                if (flagCode && flagPwd1 && flagPwd2) {
                    mBtnReset.setEnabled(true);
                }
            } else {
                flagPwd2 = false;
                mBtnReset.setEnabled(false);
                pwd2 = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
