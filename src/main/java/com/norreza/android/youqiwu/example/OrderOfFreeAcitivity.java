/*
 * Runs a free-order form where the user enters a name and phone number, requests an SMS code and
 * submits all three with the uid and type from the launching intent. Both buttons share onClick:
 * the code button validates the phone and calls getCode, whose reply starts a countdown that keeps
 * it disabled. The order button runs check, saves name and phone through SharedManager and calls
 * orderFree. check fills the contact, mobile and code fields that orderFree sends, so it must run
 * first, and any result from OrderSuccessActivity finishes this page.
 */
package com.norreza.android.youqiwu.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.KeyBoardUtil;
import com.norreza.android.youqiwu.util.MyCountDownTimer;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WKToast;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 免费下单页面
 */

public class OrderOfFreeAcitivity extends BaseActivity {

    @Bind(R.id.tv_title_order)//下单标题
            TextView mTvTitleOrder;
    @Bind(R.id.edit_name_order)//下单姓名
            EditText mEditNameOrder;
    @Bind(R.id.edit_phone_order)//下单电话
            EditText mEditPhoneOrder;
    @Bind(R.id.tv_code_order)//验证码按钮
            TextView mTvCodeOrder;
    @Bind(R.id.edit_code_order)//验证码
            EditText mEditCodeOrder;
    @Bind(R.id.btn_now_order)//立即下单按钮
            Button mBtnNowOrder;
    private MyCountDownTimer downTimer;
    private boolean isWait = false;
    /**
     * uid and type are read once in onCreate; contact, mobile and code are refreshed from the
     * inputs before each request.
     */
    private String uid, type, contact, mobile, code;

    private static final int TO_SUCCEED_ACTIVITY = 100;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ButterKnife.bind in onCreate looks the bound views up in this layout, so it must be set
        // before binding.
        setContentView(R.layout.layout_order_of_free);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.order_of_free));
        String name = getIntent().getStringExtra("name");
        // Names over six characters are cut and marked, so "ABCDEFGH" becomes "ABCDEF..." while a
        // six-character name stays whole.
        if (name != null && name.length() > 6) {
            name = name.substring(0, 6) + "...";
        }
        // The name is wrapped in a colored font tag and parsed as HTML into the title format
        // string; a null or empty name falls back to a fixed default.
        mTvTitleOrder.setText(Html.fromHtml(getString(R.string.title_order,
                "<font color='#50dcce'> " + (TextUtils.isEmpty(name) ? "有其屋大神" : name) + "  </font>")));
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        mEditPhoneOrder.setText(SharedManager.getInstance(this).get_phone());
    }

    @OnClick({R.id.tv_code_order, R.id.btn_now_order})
    public void onClick(View v) {
        KeyBoardUtil.closeKeyBoard(this);
        switch (v.getId()) {
            //点击获取验证码
            case R.id.tv_code_order:
                mobile = mEditPhoneOrder.getText().toString().trim();
                // An empty or badly formed number only shows a toast and returns before the button
                // is disabled.
                if (TextUtils.isEmpty(mobile) || !WKStringUtil.checkPhone(mobile)) {
                    WKToast.show(this, getString(R.string.right_phone));
                    return;
                }
                // The button is disabled before the request so repeat taps cannot send more codes.
                // A failed request, a countdown that cannot start or one that finishes enables it
                // again.
                mTvCodeOrder.setEnabled(false);
                getCode();
                break;
            //点击立即下单
            case R.id.btn_now_order:
                if (check()) {
                    // Name and phone are saved once check passes and before the request, so they
                    // are kept even if the order then fails.
                    SharedManager.getInstance(this).setOrderOfFree_name(contact);
                    SharedManager.getInstance(this).setOrderOfFree_phone(mobile);
                    orderFree();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops its callbacks from updating views of a destroyed
        // activity.
        stopDownTimer();
    }

    //获取验证码
    private void getCode() {
        SendRequest.getCode(this, hashCode(), 3, mobile, 1, new JsonCallback(this, String.class) {
            public void onResponse(boolean DataFromCache, Object object, Request request, @Nullable Response response) {
                try {
                    // data.spacetime is read as seconds and turned into milliseconds, so 60
                    // becomes 60000. A missing spacetime gives 0, which startDowntimer treats as
                    // no wait and re-enables the button. A reply that fails to parse or lacks data
                    // throws here, and the catch re-enables it.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    long startTime = dataObject.optLong("spacetime") * 1000;
                    WKToast.show(OrderOfFreeAcitivity.this, getString(R.string.send_message));
                    startDowntimer(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvCodeOrder.setEnabled(true);
                }
            }

            @Override
            public void onError(boolean DataFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(DataFromCache, call, response, e);
                WKToast.show(OrderOfFreeAcitivity.this, e.getMessage());
                mTvCodeOrder.setEnabled(true);
            }
        });
    }

    //立即下单
    private void orderFree() {
        SendRequest.orderFree(this, hashCode(), uid, type, contact, mobile, code, 2, new JsonCallback(this, String.class) {
            public void onResponse(boolean DataFromCache, Object object, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Only status 1 counts as success; any other status shows the server's msg and
                    // leaves the form filled for another try.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        Intent intent = new Intent(OrderOfFreeAcitivity.this, OrderSuccessActivity.class);
                        intent.putExtra("type", 1);
                        // Opening the success page for a result makes onActivityResult run, and so
                        // finish this page, when the user comes back.
                        startActivityForResult(intent, TO_SUCCEED_ACTIVITY);
                    } else {
                        WKToast.show(OrderOfFreeAcitivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean DataFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(DataFromCache, call, response, e);
                WKToast.show(OrderOfFreeAcitivity.this, e.getMessage());
            }
        });
    }

    //验证
    private boolean check() {
        // The fields are assigned before any test, so they hold the latest input even when
        // validation fails.
        contact = mEditNameOrder.getText().toString().trim();
        mobile = mEditPhoneOrder.getText().toString().trim();
        code = mEditCodeOrder.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            WKToast.show(this, getString(R.string.name_order));
            return false;
        }

        if (TextUtils.isEmpty(mobile) || !WKStringUtil.checkPhone(mobile)) {
            WKToast.show(this, getString(R.string.right_phone));
            return false;
        }
        // The code must be at least six characters after trimming: "12345" is rejected, while
        // "123456" and longer input pass.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            WKToast.show(this, getString(R.string.code_order));
            return false;
        }
        return true;
    }

    //验证码倒计时
    private void startDowntimer(long countTime) {
        // With resultTime fixed at 0, any positive countTime starts a timer of exactly countTime
        // ms, and zero or a negative value takes the else branch.
        long resultTime = 0;
        if (resultTime < countTime) {
            // A countdown that is already running is kept, and no second one is created.
            if (downTimer == null) {
                isWait = true;
                downTimer = new MyCountDownTimer(countTime - resultTime, 1000, new MyCountDownTimer.onCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The division drops the fraction, so a tick with 59500 ms left shows 59
                        // seconds.
                        mTvCodeOrder.setText(getString(R.string.time_register, millisUntilFinished / 1000));
                        mTvCodeOrder.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mTvCodeOrder.setText(getString(R.string.get_again_register));
                        mTvCodeOrder.setEnabled(true);
                        // Clearing downTimer on finish lets the next successful code request start
                        // a new countdown.
                        downTimer = null;
                        isWait = false;
                    }
                });
                downTimer.start();
            }
        } else {
            if (downTimer != null) {
                downTimer.cancel();
            }
            isWait = false;
            mTvCodeOrder.setEnabled(true);
        }

    }

    private void stopDownTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This page finishes on any result, whatever the request or result code, including when
        // the user just backs out of the success page.
        finish();
    }

}
