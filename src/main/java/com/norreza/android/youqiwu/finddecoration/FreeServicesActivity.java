/*
 * Shows a form for applying for a free service and sends the application. initData reads a saved
 * location, prepares the area picker and starts a background thread that loads province, city and
 * area lists; that thread posts a message to mHandler, which fills the picker on the main thread
 * and keeps the selected names and ids in sync. onClick stores the chosen source and service type,
 * requests a verification code that starts a resend countdown, and validates then submits the
 * form. A successful submission opens a success screen, and this activity finishes when that
 * screen returns.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.example.OrderSuccessActivity;
import com.norreza.android.youqiwu.homepage.BroadData;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.KeyBoardUtil;
import com.norreza.android.youqiwu.util.MyCountDownTimer;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.pickerview.OptionsPopupWindow;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 免费开工 申请免费服务
 */

public class FreeServicesActivity extends BaseActivity {

    @Bind(R.id.tv_title_free_service)
    TextView mTvTitleFreeService;
    @Bind(R.id.cb1_free)
    RadioButton mCb1Free;
    @Bind(R.id.cb2_free)
    RadioButton mCb2Free;
    @Bind(R.id.cb3_free)
    RadioButton mCb3Free;
    @Bind(R.id.cb4_free)
    RadioButton mCb4Free;
    @Bind(R.id.edit_name)
    EditText mEditName;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.tv_code)
    TextView mTvCode;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.rb1_service)
    RadioButton mRb1Service;
    @Bind(R.id.rb2_service)
    RadioButton mRb2Service;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.btn_now_order)
    Button mBtnNowOrder;
    private SharedManager sharedManager;
    /**
     * Ids sent with the application; they come either from the saved location in initData or from
     * setIndex when names are matched against the loaded lists.
     */
    private int province_id;
    private int city_id;
    private int area_id;
    private String province = "";
    private String city;
    private String area = "";
    private String mobile; //手机号码
    private String code; //验证码
    private String contact; //联系人
    /**
     * True only while a resend countdown is running.
     */
    private boolean isWait = false;
    /**
     * One of "1" to "4", set by the four source options; the default matches the first option
     * being checked in initView.
     */
    private String from = "1";//服务来源
    /**
     * "1" or "2", set by the two service-type buttons and sent unchanged as the service type.
     */
    private String type_id = "1";//服务类型
    /**
     * Gate against double submission: cleared when an application is sent and set again in both
     * the response and error callbacks.
     */
    private boolean isCanCheck = true;
    private MyCountDownTimer downTimer;
    private CityDB mCityDB;
    private OptionsPopupWindow pwOptions;
    /**
     * Lists are nested by level, so city_db.get(p) holds the cities of province p and
     * area_db.get(p).get(c) holds the areas of that city.
     */
    private ArrayList<City> province_db;
    private ArrayList<ArrayList<City>> city_db;
    private ArrayList<ArrayList<ArrayList<City>>> area_db;
    /**
     * Picker positions for the current selection; a level with no name match keeps its previous
     * value.
     */
    private int province_index;
    private int city_index;
    private int area_index;

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedManager = SharedManager.getInstance(this);
        setContentView(R.layout.layout_apply_services);
        // The stored location is used only when the location flag is set and both ids are
        // non-empty; otherwise province stays "" and initView leaves the area text unset.
        // Integer.valueOf throws if a stored id is not numeric.
        if (sharedManager.getIsLocationSuccess() && !sharedManager.getProvinceIdLocation().equals("") && !sharedManager.get_city_id_location().equals("")) {
            province_id = Integer.valueOf(SharedManager.getInstance(this).getProvinceIdLocation());
            city_id = Integer.valueOf(SharedManager.getInstance(this).get_city_id_location());
            province = SharedManager.getInstance(this).get_province_location();
            city = SharedManager.getInstance(this).get_city_location();
        }
        mCityDB = OpenCityDB.getInstance(this).getCityDB();
        pwOptions = new OptionsPopupWindow(this);
        // The thread object is created with the activity, but it only starts here, after mCityDB
        // has been assigned for it to read.
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding requires the layout set in initData; every field used by initView comes from
        // this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleText(getString(R.string.free_apply));
        mEditPhone.setText(SharedManager.getInstance(this).get_phone());
        // Checks the first option of each group so the screen agrees with the defaults of from and
        // type_id.
        mCb1Free.setChecked(true);
        mRb1Service.setChecked(true);
        if (!province.equals("")) {
            mTvArea.setText(province + "    " + city);
        }
        getBroad();
    }

    @OnClick({R.id.tv_area, R.id.cb1_free, R.id.cb2_free, R.id.cb3_free, R.id.cb4_free, R.id.tv_code, R.id.rb1_service, R.id.rb2_service, R.id.btn_now_order})
    public void onClick(View view) {
        // Every click closes the keyboard first so the picker or a toast is not hidden behind it.
        KeyBoardUtil.closeKeyBoard(this);
        switch (view.getId()) {
            case R.id.tv_area:
                // The picker is shown only when not already visible, so repeated taps do not stack
                // popups.
                if (!pwOptions.isShowing()) {
                    pwOptions.setBackground(this);
                    pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.cb1_free:
                from = "1";
                break;
            case R.id.cb2_free:
                from = "2";
                break;
            case R.id.cb3_free:
                from = "3";
                break;
            case R.id.cb4_free:
                from = "4";
                break;
            case R.id.tv_code:
                mobile = mEditPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && WKStringUtil.checkPhone(mobile)) {
                    // Disabled before the request so repeated taps send one code request; it is
                    // enabled again when the request fails, no countdown runs, or the countdown ends.
                    mTvCode.setEnabled(false);
                    getCode();
                } else {
                    WKToast.show(this, getString(R.string.right_phone));
                }

                break;
            case R.id.rb1_service:
                type_id = "1";
                break;
            case R.id.rb2_service:
                type_id = "2";
                break;
            case R.id.btn_now_order:
                // check runs first and shows its message even while a submission is pending;
                // isCanCheck then blocks a second request until the first one answers.
                if (check() && isCanCheck) {
                    isCanCheck = false;
                    applyFreeService();
                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to the code button after the activity is
        // gone.
        stopDownTimer();
    }

    /**
     * Starts the resend countdown from a length in milliseconds. With resultTime fixed at 0, any
     * positive time starts a timer ticking every second, and zero or a negative value cancels any
     * timer and re-enables the button at once. Example: 60000 ms shows 59 on a tick with 59400 ms
     * left, then the "get again" text when it ends.
     */
    private void startDowntimer(long time) {
        long resultTime = 0;
        final long countTime = time;
        if (resultTime < countTime) {
            // A timer that is already running is kept, and its onFinish re-enables the button, so
            // no second timer starts.
            if (downTimer == null) {
                isWait = true;
                downTimer = new MyCountDownTimer(countTime - resultTime, 1000, new MyCountDownTimer.onCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTvCode.setText(getString(R.string.time_register, millisUntilFinished / 1000));
                        mTvCode.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mTvCode.setText(getString(R.string.get_again_register));
                        mTvCode.setEnabled(true);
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

    /**
     * Unlike the zero-time branch of startDowntimer, this leaves isWait and the button state
     * unchanged.
     */
    private void stopDownTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /**
     * 加载省市区数据
     */
    Thread thread = new Thread(new Runnable() {
        public void run() {
            try {
                mCityDB.getProvince(1);
                province_db = mCityDB.getAllprovince();
                city_db = mCityDB.getAllcity();
                area_db = mCityDB.getAllarea();

                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    });
    /**
     * 回调接口
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dissprogressDialog();
                    //选项选择器初始化
                    pwOptions.setPicker(province_db, city_db, area_db, true);
                    // Moves the picker to the saved location, if one was found, before the user
                    // opens it.
                    setIndex();

                    //监听确定选择按钮
                    pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // The picker reports one index per level; names are taken from the
                            // same nested lists the picker was built from.
                            province = province_db.get(options1).getName();
                            city = city_db.get(options1).get(option2).getName();
                            // A city without an area at the chosen index makes the lookup throw;
                            // the catch then clears area and shows only province and city.
                            try {
                                area = area_db.get(options1).get(option2).get(options3).getName();
                                // When the province and city names are equal, the name is shown
                                // once, for example "X    area" instead of "X    X   area".
                                if (!TextUtils.isEmpty(city) && province.equals(city)) {
                                    mTvArea.setText(city + "    " + area);
                                } else {
                                    mTvArea.setText(province + "    " + city + "   " + area);
                                }
                            } catch (Exception e) {
                                area = "";
                                mTvArea.setText(province + "  " + city);
                            }
                            // Turns the newly chosen names back into indexes and ids, so
                            // province_id and city_id follow the picker choice.
                            setIndex();
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };


    //定位选项器默认选择省市区
    private void setIndex() {
        // 判断省份
        if (province != null) {
            // Linear search by name; the first equal name wins, and with no match province_index
            // and province_id keep their old values.
            for (int i = 0; i < province_db.size(); i++) {
                if (province.equals(province_db.get(i).getName())) {
                    province_index = i;
                    province_id = province_db.get(i).getId();
                    break;
                }
            }
        }
        // 判断城市
        if (city != null) {
            // Searches only inside the cities of the province found above, so a city name is
            // matched within its province.
            for (int i = 0; i < city_db.get(province_index).size(); i++) {
                if (city.equals(city_db.get(province_index).get(i).getName())) {
                    city_index = i;
                    city_id = city_db.get(province_index).get(i).getId();
                    break;
                }
            }
        }
        // 判断地区
        if (area != null) {
            // This loop does not stop at a match, so if two areas share a name the last one sets
            // area_index and area_id. The initial area "" normally matches nothing, leaving index
            // 0.
            for (int i = 0; i < area_db.get(province_index).get(city_index).size(); i++) {
                if (area.equals(area_db.get(province_index).get(city_index).get(i).getName())) {
                    area_index = i;
                    area_id = area_db.get(province_index).get(city_index).get(i).getId();
                }
            }
        }
        try {
            // Any exception from positioning the picker is ignored, so a bad index leaves the
            // current position as it is.
            pwOptions.setSelectOptions(province_index, city_index, area_index);
        } catch (Exception e) {

        }

    }

    //获取广播
    private void getBroad() {
        // Fetches a count and shows it in the title; any parse failure is printed and the title
        // keeps its layout text.
        SendRequest.getBroad(this, this.hashCode(), 1, new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) body);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    BroadData broadData = YqwGson.gson().fromJson(jsonObject1.toString(),
                            new TypeToken<BroadData>() {
                            }.getType());
                    int num = broadData.getTenders_num(); //项目数量
                    // The count is wrapped in an orange font tag and rendered with Html.fromHtml
                    // inside the title string.
                    mTvTitleFreeService.setText(Html.fromHtml(getString(R.string.title_free_services, "<font color='#ff8000'> " + num + "  </font>")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取验证码
    private void getCode() {
        SendRequest.getCode(this, this.hashCode(), 3, mEditPhone.getText().toString(),
                2, new JsonCallback(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.toString());
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            // The server gives the wait in seconds, converted here to
                            // milliseconds; for example 60 becomes 60000. A missing key yields 0,
                            // so startDowntimer skips the countdown and re-enables the button.
                            long time = jsonObject1.optLong("spacetime") * 1000;
                            WKToast.show(FreeServicesActivity.this, getString(R.string.send_message));
                            startDowntimer(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mTvCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        WKToast.show(FreeServicesActivity.this, e.getMessage());
                        // Re-enabling on error undoes the disable done in onClick before the
                        // request was sent.
                        mTvCode.setEnabled(true);
                    }
                });
    }

    //检测输入
    private boolean check() {
        boolean ischeck = false;
        contact = mEditName.getText().toString().trim(); //联系人
        mobile = mEditPhone.getText().toString().trim();
        code = mEditCode.getText().toString().trim();
        // The address is the text of the area view, so either a saved location or a picker choice
        // satisfies this check.
        String address = mTvArea.getText().toString().trim(); //地址

        if (TextUtils.isEmpty(contact)) {
            WKToast.show(this, getString(R.string.name_order));
        } else if (TextUtils.isEmpty(mobile) || !WKStringUtil.checkPhone(mobile)) {
            WKToast.show(this, getString(R.string.right_phone));
        } else if (TextUtils.isEmpty(code) || code.length() < 6) {
            WKToast.show(this, getString(R.string.code_order));
        } else if (address == null || TextUtils.isEmpty(address)) {
            WKToast.show(this, getString(R.string.code_adress));
        } else {
            ischeck = true;
        }
        return ischeck;
    }

    //申请免费服务
    private void applyFreeService() {

        // Province and city ids are sent as decimal strings; if neither the saved location nor the
        // picker set them, they go out as "0".
        SendRequest.applyFreeService(this, this.hashCode(), from, contact, mobile,
                code, province_id + "", city_id + "", type_id, 3, new JsonCallback(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                        // Reopened before parsing so that a failed parse or a non-success status
                        // still lets the user submit again.
                        isCanCheck = true;
                        try {
                            JSONObject jsonObject = new JSONObject((String) body);
                            int status = jsonObject.optInt("status");
                            // Only status 1 opens the success screen; any other status leaves the
                            // user on the form with no message.
                            if (status == 1) {
                                JSONObject data_obj = jsonObject.optJSONObject("data");
                                String tender_id = JsonFormat.getJSONString(data_obj, "tenders_id");
                                Intent intent = new Intent(FreeServicesActivity.this, OrderSuccessActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("tender_id", tender_id);
                                // Opened for a result so that its return triggers
                                // onActivityResult, which closes this form.
                                startActivityForResult(intent, 100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        WKToast.show(FreeServicesActivity.this, e.getMessage());
                        isCanCheck = true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for any request and result code, so returning from the success screen always
        // ends this activity.
        finish();
    }
}
