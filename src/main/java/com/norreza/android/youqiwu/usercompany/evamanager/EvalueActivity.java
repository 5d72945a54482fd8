/*
 * Manages a company's reviews. initData reads the uid and score extras and fetches the company
 * card. setData shows the card's three average scores and loads the first review page only if all
 * three averages are present. The list callback fills or extends the adapter, advances PAGE and
 * toggles load-more, and onLoadMore calls loadData for the next page. Tapping a review that has no
 * reply opens a dialog that posts a reply and, on success, adds it to that row without reloading.
 */
package com.norreza.android.youqiwu.usercompany.evamanager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.finddecoration.CompanyEvaluateListData;
import com.norreza.android.youqiwu.finddecoration.MyProfileData;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialogUpdate;
import com.norreza.android.youqiwu.widget.OnBtnClickListener;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EvalueActivity extends BaseActivity implements AdapterView.OnItemClickListener
        , WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    @Bind(R.id.tv_score_intera)
    TextView tvScoreIntera;
    @Bind(R.id.tv_score_design)
    TextView tvScoreDesign;
    @Bind(R.id.tv_score_service)
    TextView tvScoreService;
    @Bind(R.id.tv_score_price)
    TextView tvScorePrice;
    @Bind(R.id.header)
    LinearLayout layoutHeader;

    private EvalueAdapter adapter;
    /**
     * Holds the next review page to request, starting at 1. Only the list callback advances it,
     * and only after a non-empty page.
     */
    private int PAGE = 1;
    private CompanyEvaluateListData companyEvaluateListData;
    private EpDialogUpdate replyDialog;

    /**
     * Filled from the uid extra, which UserCompanyActivity sets to its company_id.
     */
    private String conpamy_id;
    /**
     * Filled from the score extra and shown unchanged in tvScoreIntera.
     */
    private String score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evalue);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        setTitleText("评价管理");

        // The layout starts in its loading state. It stays there until the card callback or the
        // list callback switches it.
        layout.loadState();
        layout.setNoDataShow("暂无评价");
        layout.setOnReTryListener(this);

        adapter = new EvalueAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Load-more requests go through onLoadMore to loadData, which reuses the current PAGE.
        listview.setOnWkListViewListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        conpamy_id = getIntent().getStringExtra("uid");
        score = getIntent().getStringExtra("score");

        // The card reply is mapped to MyProfileData, and MyCardCallBack routes it to setData or to
        // the empty or failure state.
        SendRequest.getMyCard(this,"1", conpamy_id, this.hashCode(), 1, new MyCardCallBack<>(this, MyProfileData.class));
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onReTryClick() {
        // A failure only shows on the first page, so PAGE is still 1 and the card reloads the list.
        layout.loadState();
        SendRequest.getMyCard(this,"1", conpamy_id, this.hashCode(), 1, new MyCardCallBack<>(this, MyProfileData.class));
    }

    private void loadData() {
        // Requests page PAGE without changing it. The callback decides whether to advance, so a
        // failed or empty page is requested again on the next try.
        SendRequest.getCompanyEvaluateList(this, "1", conpamy_id, PAGE, this.hashCode(), 2,
                new CompanyEvaluateListCallBack<>(this, CompanyEvaluateListData.class));
    }

    private void setData(MyProfileData myProfileData){
        final MyProfileData.DataBean dataBean = myProfileData.getData();
        // Average score 1 maps to service, 2 to price and 3 to design.
        String serviceScore = dataBean.getAvg_scores1();
        tvScoreService.setText(serviceScore);

        String priceScore = dataBean.getAvg_scores2();
        tvScorePrice.setText(priceScore);

        String designScore = dataBean.getAvg_scores3();
        tvScoreDesign.setText(designScore);

        // The review list is fetched only when all three averages are non-empty. For example, an
        // empty avg_scores2 skips the request, shows the empty state and hides the score header.
        if(!TextUtils.isEmpty(serviceScore)&&!TextUtils.isEmpty(priceScore)&&!TextUtils.isEmpty(designScore)){
            loadData();
            tvScoreIntera.setText(score);
        }else {
            layout.loadNoData();
            layoutHeader.setVisibility(View.GONE);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // List positions include header views, so the header count is subtracted to get the
        // adapter index. With one header, tapping position 3 reads item 2.
        final CompanyEvaluateListData.DataBean.EvaluateData evaluateData = adapter.getItem(position - listview.getHeaderViewsCount());

        // Only reviews with an empty reply open the dialog. Tapping a review that already has a
        // reply does nothing.
        if(TextUtils.isEmpty(evaluateData.getReply())){
            // The dialog is stored in replyDialog before show, and onBtnOk reads the EditText back
            // through that field.
            replyDialog = new EpDialogUpdate(this).setContentViewUpdate(R.layout.edit_dialog_item)
                    .setViewLocation(Gravity.CENTER)
                    .setBtnsClickListener(R.id.btn_cancle, R.id.btn_ok, new OnBtnClickListener() {
                        @Override
                        public void onBtnOk() {
                            EditText editText = (EditText) replyDialog.getItem(R.id.et_content);
                            final String replyContent = editText.getText().toString().trim();
                            // Input that is empty after trimming only shows a toast. No request is
                            // sent.
                            if(WKStringUtil.isEmpty(replyContent)){
                                WKToast.show(EvalueActivity.this, "请输入回复内容");
                            }else {
                                // The progress dialog is dismissed in both the response and error
                                // callbacks.
                                showLoadingProgressDialog();
                                SendRequest.replyEva(evaluateData.getComment_id(), replyContent, hashCode(), new JsonCallback<String>(EvalueActivity.this,String.class) {
                                    @Override
                                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                        dissprogressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            String msg = jsonObject.optString("msg");
                                            // The server's msg is shown whatever the status. Only
                                            // status 1 changes the list.
                                            WKToast.show(EvalueActivity.this, msg);
                                            int status = jsonObject.optInt("status");
                                            if(status == 1){
                                                // The final position captured from the tap is
                                                // reused, so the reply goes to the row that was
                                                // tapped.
                                                adapter.addReply(position - listview.getHeaderViewsCount(), replyContent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            WKToast.show(EvalueActivity.this, e.getMessage());
                                        }

                                    }

                                    @Override
                                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                        dissprogressDialog();
                                        WKToast.show(EvalueActivity.this, e.getMessage());
                                    }
                                });
                            }

                        }
                    });
            replyDialog.show();
        }


    }

    /**
     * Inner class that writes straight to the activity's layout and calls setData. A null parsed
     * card shows the empty state.
     */
    public class MyCardCallBack<T> extends JsonCallback<T> {
        public MyCardCallBack(Activity activity, Class<T> tClass) {
            super(activity, tClass);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            MyProfileData myProfileData = (MyProfileData) t;
            if(myProfileData == null){
                layout.loadNoData();
            }else {
                setData(myProfileData);
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // The base error handling runs first, then the layout switches to its retry-capable
            // failure state.
            super.onError(isFromCache, call, response, e);
            layout.loadFail();
        }
    }

    public class CompanyEvaluateListCallBack<T> extends JsonCallback<T> {
        public CompanyEvaluateListCallBack(Activity activity, Class<T> tClass) {
            super(activity, tClass);
        }


        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            // The parsed page is kept in a field, and its inner data list drives the adapter.
            companyEvaluateListData = (CompanyEvaluateListData) t;
            if (companyEvaluateListData.getData().getData() != null && companyEvaluateListData.getData().getData().size() > 0) {
                // The first page replaces the adapter contents and leaves the loading state. Later
                // pages are appended.
                if (PAGE == 1) {
                    layout.loadSuccess();
                    adapter.setDatas(companyEvaluateListData.getData().getData());
                } else {
                    adapter.addDatas(companyEvaluateListData.getData().getData());
                }
                PAGE++;
                listview.stopLoadMore();
                // Load-more is enabled from the adapter's total count against the server total.
                // For example, after a first page of 10 with a total of 25,
                // WKStringUtil.canLoadMore receives 10 and 25.
                listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(), companyEvaluateListData.getData().getTotal()));
            } else {
                // An empty first page shows the no_evaluate text. An empty later page only stops
                // the load-more footer and leaves PAGE unchanged.
                if (PAGE == 1) {
                    layout.setNoDataShow(getString(R.string.no_evaluate));
                    layout.loadNoData();
                } else {
                    listview.stopLoadMore();
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // The footer is always stopped. The failure state only replaces the screen when the
            // first page failed, since later pages already have rows showing.
            listview.stopLoadMore();
            if (PAGE == 1) {
                layout.loadFail();
            }
        }
    }
}
