/*
 * Shows a business card for the uid and type passed in the intent. loadData puts the load layout
 * into its loading state and requests the card. MyCardCallBack stores the parsed MyProfileData and
 * either fills the views through setData or shows the no-data or failure state. Retry simply
 * repeats loadData.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.WebTextFormat;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的名片
 */

public class MyProfileActivity extends BaseActivity implements WkRelativeLayout.OnReTryListener{


    @Bind(R.id.myprofile_headimg)
    ImageView myprofileHeadimg;
    @Bind(R.id.myprofile_company_name)
    TextView myprofileCompanyName;
    @Bind(R.id.myprofile_company_content)
    TextView myprofileCompanyContent;
    @Bind(R.id.myprofile_name)
    TextView myprofileName;
    @Bind(R.id.myprofile_phone)
    TextView myprofilePhone;
    @Bind(R.id.myprofile_qq)
    TextView myprofileQq;
    @Bind(R.id.myprofile_address)
    TextView myprofileAddress;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;

    private String uid;
    private String type;

    /**
     * Last parsed card, written by the callback and read by setData.
     */
    private MyProfileData myProfileData;

    @Override
    protected void initData(Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate, and initView comes last since it reads the type
        // set in initData.
        setContentView(R.layout.layout_myprofile);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        setTitleText(getString(R.string.myprofile));
        loadlayout.setOnReTryListener(this);
        loadData();

        // The type must be non-null here because equals is called on it; for type "2" the address
        // is kept to one line.
        if (type.equals("2")){
            myprofileAddress.setSingleLine(true);
        }
    }

    private void loadData(){
        // Setting the loading state here rather than in initView means each retry shows it again
        // too.
        loadlayout.loadState();
        SendRequest.getMyCard(this,type,uid,this.hashCode(),1,new MyCardCallBack<>(this,MyProfileData.class));
    }


    @Override
    public void onReTryClick() {
        loadData();
    }

    private void setData(){
        // Requires a non-null getData(); title, phone, QQ and address each fall back to the no_set
        // text when empty or null, so an empty phone shows no_set instead of a blank.
        GlideImageLoad.loadInHead(this, myProfileData.getData().getThumb(), myprofileHeadimg);
        // The company info is rendered through WebTextFormat into the content view rather than set
        // as plain text.
        myprofileCompanyName.setText(myProfileData.getData().getName());WebTextFormat.getInstance().setWebText(this,myProfileData.getData().getInfo(),myprofileCompanyContent,null);
        myprofileName.setText(TextUtils.isEmpty(myProfileData.getData().getTitle()) ? getString(R.string.no_set) : myProfileData.getData().getTitle());
        myprofilePhone.setText(TextUtils.isEmpty(myProfileData.getData().getPhone()) ? getString(R.string.no_set) : myProfileData.getData().getPhone());
        myprofileQq.setText(TextUtils.isEmpty(myProfileData.getData().getQq()) ? getString(R.string.no_set) : myProfileData.getData().getQq());
        myprofileAddress.setText(TextUtils.isEmpty(myProfileData.getData().getAddr()) ? getString(R.string.no_set) : myProfileData.getData().getAddr());
    }

    public class MyCardCallBack<T> extends JsonCallback<T> {
        public MyCardCallBack(Activity activity, Class<T> clazz){
            super(activity,clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T s, Request request, @Nullable Response response) {
            // The cast holds because this callback is created with MyProfileData.class; a null
            // result means no card and shows the no-data state.
            myProfileData = (MyProfileData)s;
            if (myProfileData == null) {
                loadlayout.loadNoData();
            } else {
                loadlayout.loadSuccess();
                setData();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Any failure switches to the failure view, from which retry calls loadData again.
            loadlayout.loadFail();
        }
    }
}
