/*
 * Shows the user's profile (head image, name, sex, city, phone) and lets each item be changed,
 * along with the password. At creation the bound views are filled from SharedManager. Each change
 * dialog or popup passes a type id and a value to editData, which posts to the user/edit endpoint.
 * EditDataCallBack then updates the view and SharedManager from the type and val_string fields
 * that editData left behind. A password change takes two requests, and the new-password dialog
 * opens only after the old-password request succeeds. A new head image goes from album or camera
 * to crop, then to an upload on a worker thread whose reply InnerHandler handles on the main
 * thread.
 */
package com.norreza.android.youqiwu.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.AlbumGridActivity;
import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.model.PublicPopModel;
import com.norreza.android.youqiwu.net.NetUtil;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.PostRequest;
import com.norreza.android.youqiwu.popup.HeadPopWindow;
import com.norreza.android.youqiwu.popup.PublicPopWindows;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.Md5Util;
import com.norreza.android.youqiwu.util.OneLoginUtil;
import com.norreza.android.youqiwu.util.OpenCamera;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonalDataEditingActivity extends BaseActivity {
    @Bind(R.id.personal_head_img)
    ImageView personalHeadImg;
    @Bind(R.id.personal_name)
    TextView personalName;
    @Bind(R.id.personal_sex)
    TextView personalSex;
    @Bind(R.id.personal_address)
    TextView personalAddress;
    @Bind(R.id.personal_phone)
    TextView personalPhone;
    @Bind(R.id.personal_change_pwd)
    LinearLayout personalChangePwd;

    /**
     * Full path of the photo picked from the album or saved by the camera, before cropping.
     */
    private String path;
    /**
     * Path of the cropped head image; it is uploaded, shown once the upload succeeds, and deleted
     * in onDestroy.
     */
    private String corpPath;
    private PublicPopWindows popWindows;
    private ArrayList<PublicPopModel> sexArrayList;
    private ArrayList<PublicPopModel> cityArrayList;
    private SharedManager sharedManager;
    /**
     * Type id of the latest editData call (2 name, 3 sex, 4 city, 5 phone, 6 password), read by
     * EditDataCallBack to pick which view and stored value to update; -1 before any edit.
     */
    private int type = -1;
    /**
     * Value of the latest edit as typed, before hashing; the callback writes this plain value to
     * the views and SharedManager.
     */
    private String val_string;
    /**
     * Password step sent as "step": 1 while checking the old password, 2 when sending the new one;
     * the callback uses it to choose what follows.
     */
    private int type_pwd = -1;
    /**
     * Set after any edit response or successful upload, and reported to the caller by
     * onBackPressed.
     */
    private boolean isHasEdit = false;
    /**
     * Built while the activity is constructed on the main thread, so messages sent from the upload
     * thread are handled on the main thread.
     */
    private Handler mHandler = new InnerHandler();
    /**
     * Name of the chosen city, kept until the response arrives because the request and val_string
     * carry only the city id.
     */
    private String city;

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedManager = SharedManager.getInstance(this);
        sexArrayList = new ArrayList<>();
        String[] sexNames = getResources().getStringArray(R.array.sex_arr);
        for (int i = 0; i < sexNames.length; i++) {
            PublicPopModel popModel = new PublicPopModel();
            popModel.setName(sexNames[i]);
            popModel.setChoose(false);
            sexArrayList.add(popModel);
        }
        // The city choices come from the launching activity; each one's id is what gets sent and
        // compared with the stored city id.
        cityArrayList = getIntent().getParcelableArrayListExtra("city_arry");
    }

    /**
     * Fills the views from SharedManager. Stored sex "0" selects list entry 1 and "1" selects
     * entry 0; any other value leaves the sex text and the choices as they are.
     */
    private void initView() {
        setTitleText(getString(R.string.personal_title));
        GlideImageLoad.loadInHead(this, sharedManager.getUser_Icon(),personalHeadImg);
        personalName.setText(sharedManager.getUser_Account());
        if (sharedManager.getSex().equals("0")) {
            sexArrayList.get(1).setChoose(true);
            personalSex.setText(sexArrayList.get(1).getName());
        } else if (sharedManager.getSex().equals("1")) {
            sexArrayList.get(0).setChoose(true);
            personalSex.setText(sexArrayList.get(0).getName());
        }
        personalPhone.setText(sharedManager.get_phone());
        personalAddress.setText(sharedManager.get_city());
        // The password row is hidden when getIsThirdLogin returns "1".
        personalChangePwd.setVisibility(sharedManager.getIsThirdLogin().equals("1") ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends one field change. For example, editData(6, "abc123") with type_pwd 1 posts type=6, val
     * set to the MD5 of "abc123", and step=1, while val_string keeps "abc123".
     */
    private void editData(int type_id, String val) {
        // type and val_string are stored before val is hashed, so the callback works with the
        // plain value; after step 2 that plain password is what setUser_PWD receives.
        type = type_id;
        val_string = val;
        // Passwords are sent hashed
        if (type_id == 6) {
            val = Md5Util.MD5(val);
        }
        HttpParams params = new HttpParams();
        params.put("type", String.valueOf(type_id));
        params.put("val", val);
        // Only the password type adds a step parameter; every other type sends just type and val.
        switch (type) {
            case 6:
                params.put("step", String.valueOf(type_pwd));
                break;

        }
        // Field edits use hashCode()+2 as their key and tag, while the head-image upload uses
        // hashCode()+1.
        PostRequest form = OkHttpUtils.post(SplashManager.getInstance(this).loadRootUrl()
                + "index.php?s=index/user/edit", hashCode() + 2);
        form.tag(hashCode() + 2).params(params)
                .execute(new EditDataCallBack(this, String.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_personal_data_editing);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @OnClick({R.id.personal_change_head, R.id.personal_change_name, R.id.personal_change_sex,
            R.id.personal_change_address, R.id.personal_change_phone, R.id.personal_change_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_change_head:
                changeHeadImg(view);
                break;
            case R.id.personal_change_name:
                showNameDialog();
                break;
            case R.id.personal_change_sex:
                popWindows = new PublicPopWindows();
                popWindows.initPopuWindow(view, this, sexArrayList, new OnsexClick());
                break;
            case R.id.personal_change_address:
                popWindows = new PublicPopWindows();
                popWindows.initPopuWindow(view, this, cityArrayList, new OncityClick());
                break;
            case R.id.personal_change_phone:
                showPhoneDialog();
                break;
            case R.id.personal_change_pwd:
                showOldPwdDialog();
                break;

        }
    }

    /**
     * The album option asks AlbumGridActivity for one photo under request code 100; the camera
     * result comes back under OpenCamera.TAKE_PHOTO. Both lead to onActivityResult.
     */
    public void changeHeadImg(View view) {
        HeadPopWindow headPopWindow = new HeadPopWindow();
        headPopWindow.initPopuWindow(view, this, new HeadPopWindow.HeadPopCallBack() {
            @Override
            public void album() {
                Intent intent = new Intent();
                intent.setClass(PersonalDataEditingActivity.this, AlbumGridActivity.class);
                intent.putExtra("size", 1);
                startActivityForResult(intent, 100);
            }

            @Override
            public void camera() {
                OpenCamera.getInstance().openCamera(PersonalDataEditingActivity.this);
            }
        });
    }

    /**
     * Picking the city already stored (same id) only closes the popup; a different city is sent as
     * type 4 with its id.
     */
    class OncityClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popWindows.dismiss();
            if (!sharedManager.get_city_id().equals(cityArrayList.get(position).getId())) {
                city = cityArrayList.get(position).getName();
                editData(4, cityArrayList.get(position).getId());
            }
        }
    }

    /**
     * Sends type 3 only when the mapped value differs from the stored sex; for example, tapping
     * position 0 while the stored sex is "1" sends nothing.
     */
    class OnsexClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popWindows.dismiss();
            // List position 0 stands for sex value "1", position 1 for "0"
            int i = position == 0 ? 1 : 0;
            if (!sharedManager.getSex().equals(String.valueOf(i))) {
                editData(3, String.valueOf(i));
            }
        }
    }

    /**
     * An empty name shows a toast and leaves the dialog open; a non-empty name is sent as type 2
     * and the dialog closes.
     */
    public void showNameDialog() {
        final EpDialog epDialog_name = new EpDialog(this);
        epDialog_name.setEdit1Hint(getString(R.string.personal_name_hint));
        epDialog_name.setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                mEpDialog.dismiss();
            }
        });
        epDialog_name.setRightButton(getString(R.string.lib_ok), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                if (!mEpDialog.getEdit1Text().isEmpty())
                    editData(2, mEpDialog.getEdit1Text());
                else {
                    WKToast.show(PersonalDataEditingActivity.this, getString(R.string.personal_name_error));
                    return;
                }
                mEpDialog.dismiss();
            }
        });
        epDialog_name.show();
    }

    /**
     * Input that fails WKStringUtil.checkPhone keeps the dialog open with an error; valid input
     * closes it and is sent as type 5.
     */
    public void showPhoneDialog() {
        final EpDialog epDialog_phone = new EpDialog(this);
        epDialog_phone.setEdit1Hint(getString(R.string.personal_phone_hint));
        epDialog_phone.setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                mEpDialog.dismiss();
            }
        });
        epDialog_phone.setRightButton(getString(R.string.lib_ok), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                if (!WKStringUtil.checkPhone(mEpDialog.getEdit1Text())) {
                    WKToast.show(PersonalDataEditingActivity.this, getString(R.string.personal_phone_error));
                    return;
                }
                mEpDialog.dismiss();
                editData(5, mEpDialog.getEdit1Text());
            }
        });
        epDialog_phone.show();
    }

    /**
     * First password step: the old password must be 6 to 20 characters long, inclusive. Five or 21
     * characters show personal_pwd_error3, empty input shows personal_pwd_error. Valid input is
     * sent with type_pwd 1, and the new-password dialog opens only when that request gets a
     * response.
     */
    public void showOldPwdDialog() {
        final EpDialog epDialog_pwd_first = new EpDialog(this);
        epDialog_pwd_first.setEdit1Hint(getString(R.string.personal_pwd_hint));
        epDialog_pwd_first.setEdit1InputType(null);
        epDialog_pwd_first.setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                mEpDialog.dismiss();
            }
        });
        epDialog_pwd_first.setRightButton(getString(R.string.personal_pwd_btn_next), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                if (mEpDialog.getEdit1Text().isEmpty()) {
                    WKToast.show(PersonalDataEditingActivity.this, getString(R.string.personal_pwd_error));
                } else if (!(mEpDialog.getEdit1Text().length() >= 6 && mEpDialog.getEdit1Text().length() <= 20)) {

                    WKToast.show(PersonalDataEditingActivity.this, getString(R.string.personal_pwd_error3));
                } else {
                    mEpDialog.dismiss();
                    type_pwd = 1;
                    editData(6, mEpDialog.getEdit1Text());
                }
            }
        });
        epDialog_pwd_first.show();
    }

    /**
     * Second password step. Leaving the first field checks its length (6 to 20) and leaving the
     * second checks that it matches the first, each writing a tip. The confirm button runs both
     * checks in that order and shows at most one tip. It sends the new password with type_pwd 2
     * only when both pass.
     */
    public void showNewPwdDialog() {
        final EpDialog epDialog_pwd_next = new EpDialog(this);
        epDialog_pwd_next.setEdit1Hint(getString(R.string.personal_pwd_hint1));
        epDialog_pwd_next.setEdit1InputType(new EpDialog.EpDialogPWDListener() {
            @Override
            public void show(EpDialog mEpDialog, boolean is) {
                mEpDialog.setTips1Text(is ? getString(R.string.personal_pwd_error4) : "");
            }
        });
        epDialog_pwd_next.setEdit2Hint(getString(R.string.personal_pwd_hint2));
        epDialog_pwd_next.setEdit2InputType();
        epDialog_pwd_next.setLeftButton(getString(R.string.personal_pwd_btn_back), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                mEpDialog.dismiss();
                // Back closes this dialog and reopens the old-password dialog, so the user can
                // enter the old password again.
                showOldPwdDialog();
            }
        });
        epDialog_pwd_next.setEdit1FocusLister(new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                if (mEpDialog.getEdit1Text().isEmpty() || (mEpDialog.getEdit1Text().length() < 6 || mEpDialog.getEdit1Text().length() > 20)) {
                    mEpDialog.setTips1Text(getString(R.string.personal_pwd_error1));
                } else {
                    mEpDialog.setTips1Text("");
                }
            }
        });
        epDialog_pwd_next.setEdit2FocusLister(new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {

                if (!mEpDialog.getEdit2Text().equals(mEpDialog.getEdit1Text())) {
                    mEpDialog.setTips2Text(getString(R.string.personal_pwd_error2));
                } else {
                    mEpDialog.setTips2Text("");
                }
            }
        });
        epDialog_pwd_next.setRightButton(getString(R.string.personal_pwd_btn_load), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                if (mEpDialog.getEdit1Text().isEmpty() || (mEpDialog.getEdit1Text().length() < 6 || mEpDialog.getEdit1Text().length() > 20)) {
                    mEpDialog.setTips1Text(getString(R.string.personal_pwd_error1));
                    mEpDialog.setTips2Text("");
                } else if (!mEpDialog.getEdit2Text().equals(mEpDialog.getEdit1Text())) {
                    mEpDialog.setTips1Text("");
                    mEpDialog.setTips2Text(getString(R.string.personal_pwd_error2));
                } else {
                    mEpDialog.dismiss();
                    type_pwd = 2;
                    editData(6, mEpDialog.getEdit1Text());
                }
            }

        });
        epDialog_pwd_next.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case AlbumGridActivity.RESULT_PHOTO:
                        // Only the first photo in the returned list is used, in line with the
                        // single photo requested.
                        List<String> list = (List<String>) data.getSerializableExtra("photo");
                        path = list.get(0);
                        corpPath = OpenCamera.getInstance().cropPhoto(list.get(0), this, 200);
                        break;
                }
                break;
            case OpenCamera.TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    path = OpenCamera.getInstance().savePhoto(this, resultCode, data);
                    if (path != null)
                        corpPath = OpenCamera.getInstance().cropPhoto(path, this, 200);
                } else {
                    try {
                        path = OpenCamera.getInstance().savePhoto(this, resultCode, data);
                        if (path != null) {
                            corpPath = OpenCamera.getInstance().cropPhoto(path, this, 200);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case OpenCamera.CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The cropped path is passed through cropPhoto once more, and its return value
                    // replaces corpPath before the upload reads it.
                    corpPath = OpenCamera.getInstance().cropPhoto(corpPath);
                    showLoadingProgressDialog();
                    // Upload the cropped head image off the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Response response;
                            try {
                                HttpParams params = new HttpParams();
                                params.put("type", "1");
                                File file = new File(corpPath);
                                // If the cropped file does not exist, the request is sent with
                                // type "1" and no val.
                                if (file.exists()) {
                                    params.put("val",file);
                                }
                                response = OkHttpUtils.post(SplashManager.getInstance(PersonalDataEditingActivity.this).loadRootUrl()
                                        + "index.php?s=index/user/edit", PersonalDataEditingActivity.this.hashCode() + 1)
                                        .tag(PersonalDataEditingActivity.this.hashCode() + 1).params(params)
                                        .execute();
                                // The HTTP status code goes in arg1 and the body text in obj, and
                                // InnerHandler reads both on the main thread.
                                Message message = Message.obtain();
                                // The body is read here, off the main thread.
                                message.arg1 = response.code();
                                message.obj = response.body().string();
                                mHandler.sendMessage(message);

                            } catch (Exception e) {
                                // On failure the progress dialog is closed. The connection-error
                                // toast appears only when NetUtil.networkState returns true.
                                dissprogressDialog();
                                if (NetUtil.networkState(PersonalDataEditingActivity.this))
                                    WKToast.show(PersonalDataEditingActivity.this,getString(R.string.lib_net_conn_error));
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            OpenCamera.getInstance().delete(corpPath);
        } catch (Exception ignore) {

        }


    }

    @Override
    public void onBackPressed() {
        if (isHasEdit)
            setResult(100);
        finish();
    }

    private class InnerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                dissprogressDialog();
                if (msg.arg1 != 500) {
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        String messg = jsonObject.getString("msg");
                        if (status == -10086) {
                            OneLoginUtil.getInstance().showLoginDilog(PersonalDataEditingActivity.this);
                        } else if (status == -10084) {
                            OneLoginUtil.getInstance().showLoginDilog(PersonalDataEditingActivity.this, R.string.login_longtime);
                        } else {
                            WKToast.show(PersonalDataEditingActivity.this, messg);
                            if (status == 1) {
                                isHasEdit = true;
                                sharedManager.setUser_Icon("file://"+corpPath);
                                GlideImageLoad.loadInHead(PersonalDataEditingActivity.this, "file://"+corpPath,personalHeadImg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for the field edits sent by editData, which passes String.class, so t is the body
     * text. It toasts the "msg" field and sets isHasEdit, then applies the change picked by the
     * shared type field.
     */
    public class EditDataCallBack<T> extends DialogCallback<T> {

        public EditDataCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) t);
                String msg = jsonObject.optString("msg");
                WKToast.show(PersonalDataEditingActivity.this, msg);
                isHasEdit = true;
                switch (type) {
                    case 2:
                        personalName.setText(val_string);
                        sharedManager.setUser_Account(val_string);
                        break;
                    case 3:
                        // Maps the sent sex back to a list position: "0" gives 1 and "1" gives 0.
                        // It then marks only that entry as chosen, so the next popup highlights
                        // it.
                        int i = Integer.valueOf(val_string) == 0 ? 1 : 0;
                        personalSex.setText(sexArrayList.get(i).getName());
                        for (int c = 0; c < sexArrayList.size(); c++) {
                            sexArrayList.get(c).setChoose(false);
                        }
                        sexArrayList.get(i).setChoose(true);
                        sharedManager.set_Sex(val_string);
                        break;
                    case 4:
                        personalAddress.setText(city);
                        // Every city is re-marked so only the one whose id equals val_string is
                        // chosen.
                        for (int c = 0; c < cityArrayList.size(); c++) {
                            cityArrayList.get(c).setChoose(cityArrayList.get(c).getId().equals(val_string));
                        }
                        sharedManager.set_city_id(val_string);
                        sharedManager.set_city(city);
                        break;
                    case 5:
                        personalPhone.setText(val_string);
                        sharedManager.set_phone(val_string);

                        break;
                    case 6:
                        // Step 1 success opens the new-password dialog; step 2 success stores the
                        // plain new password from val_string.
                        switch (type_pwd) {
                            case 1:
                                showNewPwdDialog();
                                break;
                            case 2:
                                sharedManager.setUser_PWD(val_string);
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // After DialogCallback's own error handling, the exception's message is shown as a
            // toast.
            WKToast.show(PersonalDataEditingActivity.this, e.getMessage());
        }
    }
}
