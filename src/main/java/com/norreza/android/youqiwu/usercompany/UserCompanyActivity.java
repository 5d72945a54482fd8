/*
 * Shows the user's company summary and links to its management screens. loadDatas puts the layout
 * into its loading state and requests the company through SendRequest.getMyCompany. It parses
 * status and data from the JSON reply and hands a CompanyModel to onDataSuccess, which fills the
 * name, labels, counters and logo. onDataSuccess also stores company_id and comment_count, which
 * onViewClicked reads to build the intent for each screen, so these fields are null until the
 * first successful load. Returning from any opened screen triggers loadDatas again.
 */
package com.norreza.android.youqiwu.usercompany;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.finddecoration.CompanyCardActivity;
import com.norreza.android.youqiwu.finddecoration.MyCaseListActivity;
import com.norreza.android.youqiwu.finddecoration.MyProfileActivity;
import com.norreza.android.youqiwu.model.CompanyModel;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.usercompany.evamanager.EvalueActivity;
import com.norreza.android.youqiwu.usercompany.ordermanager.OrderMagActivity;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.CircularImage;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCompanyActivity extends BaseActivity{
    @Bind(R.id.tv_cmp_name)
    TextView tvCmpName;

    @Bind(R.id.tv_lable_qijian)
    TextView tvLableQijian;

    @Bind(R.id.tv_lable_shiming)
    TextView tvLableShiming;

    @Bind(R.id.tv_lable_muyou)
    TextView tvLableNone;

    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;

    @Bind(R.id.ima_company_head)
    CircularImage imaCompanyHead;

    @Bind(R.id.layout)
    WkRelativeLayout layout;

    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;

    @Bind(R.id.tv_eva_num)
    TextView tvEvaNum;

    @Bind(R.id.tv_case_num)
    TextView tvCaseNum;

    private String company_id;
    private String comment_count;

    /**
     * setContentView and ButterKnife.bind run before super.onCreate, so the bound fields already
     * exist when the base class starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_company);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        setTitleText("我的公司");

        initViews();
    }

    private void initViews(){

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData is the entry point for the first load. Later reloads come from
        // onActivityResult.
        loadDatas();
    }

    private void loadDatas(){
        // Shows the loading state first. Each reply path then moves the layout out of it, except
        // the non-1 status path, which closes the screen instead.
        layout.loadState();

        SendRequest.getMyCompany(hashCode(), new JsonCallback<String>(this,String.class){
            @Override
            public void onResponse(boolean isFromCache, String hasCache, Request request, @Nullable Response response) {
                try {
                    // The second callback parameter is parsed as the JSON reply body, whatever its
                    // name.
                    JSONObject jsonObject = new JSONObject(hasCache);
                    int status = jsonObject.optInt("status");
                    // Any status other than 1 closes the screen and shows the server's msg. For
                    // example, status 0 finishes the activity without touching the layout.
                    if(status!=1){
                        finish();
                        WKToast.show(UserCompanyActivity.this,jsonObject.optString("msg"));
                    }else{
                        Gson gson = new Gson();
                        // The data member is read back as a JSON string and mapped onto
                        // CompanyModel by Gson.
                        CompanyModel model = gson.fromJson(jsonObject.optString("data"),CompanyModel.class);
                        onDataSuccess(model);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply leaves the screen open in its failure state. Unlike the
                    // status and network error paths, it does not finish.
                    layout.loadFail();
                }



            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                layout.loadFail();
                finish();
                WKToast.show(UserCompanyActivity.this,e.getMessage());
            }
        });
    }

    private void onDataSuccess(CompanyModel model){

        // Kept for onViewClicked, which sends it as the uid extra to every screen.
        company_id = model.getCompany_id();

        layout.loadSuccess();

        // The company name is cut to a fixed length of 10 by WKStringUtil.getStaticLengthString.
        tvCmpName.setText(WKStringUtil.getStaticLengthString(model.getName(),10));

        // All three labels are hidden first so a reload cannot leave a label from the previous
        // data visible.
        tvLableQijian.setVisibility(View.GONE);
        tvLableShiming.setVisibility(View.GONE);
        tvLableNone.setVisibility(View.GONE);
        if(model.getIs_vip() == 1){
            tvLableQijian.setVisibility(View.VISIBLE);
        }
        if(model.getVerify_name() == 1){
            tvLableShiming.setVisibility(View.VISIBLE);
        }

        // The third label appears only when neither flag is 1. For example, is_vip 0 and
        // verify_name 0 shows only tvLableNone, while is_vip 1 and verify_name 0 shows only
        // tvLableQijian.
        if(model.getIs_vip() != 1&&model.getVerify_name() != 1){
            tvLableNone.setVisibility(View.VISIBLE);
        }

        tvFansNum.setText(getString(R.string.fans_num, model.getFans()));

        tvOrderNum.setText(model.getOrder_count());
        tvCaseNum.setText(model.getCase_count());
        // Kept so the reviews button can forward it as the score extra.
        comment_count = model.getComment_count();
        tvEvaNum.setText(model.getComment_count());

        GlideImageLoad.loadInRound(this,model.getLogo(),imaCompanyHead);
    }

    @OnClick({R.id.btn_order,R.id.btn_eva,R.id.btn_case,R.id.btn_intro,R.id.btn_cmp_detail})
    public void onViewClicked(View v){
        // Every target screen receives uid set to company_id and type set to the string "1".
        Intent intent = new Intent();
        intent.putExtra("uid",company_id);
        intent.putExtra("type","1");
        switch (v.getId()){
            case R.id.btn_cmp_detail:
                intent.setClass(UserCompanyActivity.this, CompanyCardActivity.class);
                // isMine is put as an int, while type is a String, so receivers must read each
                // extra with the matching getter.
                intent.putExtra("isMine",1);
                break;
            case R.id.btn_order:
                intent.setClass(UserCompanyActivity.this, OrderMagActivity.class);
                break;
            case R.id.btn_eva:
                intent.setClass(UserCompanyActivity.this, EvalueActivity.class);
                // EvalueActivity reads this value as score and displays it in its tvScoreIntera
                // header.
                intent.putExtra("score",comment_count);
                break;
            case R.id.btn_case:
                //我的公司里，显示自己的案例
                intent.setClass(UserCompanyActivity.this, MyCaseListActivity.class);
                intent.putExtra("isMine",1);
                break;
            case R.id.btn_intro:
                intent.setClass(UserCompanyActivity.this, MyProfileActivity.class);
                break;
            // Only the five ids listed in the annotation are wired to this method by the binder.
            default:
                break;
        }
        // The request code 111 is not inspected on return. Any return from these screens simply
        // reloads.
        startActivityForResult(intent,111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //无论返回码是什么，都需要刷新界面
        loadDatas();
    }
}
