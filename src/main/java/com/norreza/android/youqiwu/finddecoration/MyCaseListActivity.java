/*
 * Shows a paged list of cases for the uid and type passed in the intent. MyCaseListCallBack parses
 * each response and replaces or appends the adapter's rows, then advances PAGE, which load-more,
 * retry and detail results all share. Tapping a row opens CaseDetailActivity for a result; on
 * return the app either updates that row or reloads from page 1.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的案例
 */

public class MyCaseListActivity extends BaseActivity implements WkRelativeLayout.OnReTryListener, WkListView.OnWkListViewListener, AdapterView.OnItemClickListener{

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;

    private CaseListAdapter adapter;
    private ArrayList<CompanyCaseData> datas;

    /**
     * Next page to request; starts at 1 and is only advanced after a non-empty response.
     */
    private int PAGE = 1;
    private String uid;
    private String type;
    /**
     * A value of 1 selects the management title, and the value is forwarded to the detail screen.
     */
    private int isMine;
    /**
     * Row opened last, kept so the detail result can update that row.
     */
    private int mClickPosition = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new CaseListAdapter(this);
        datas = new ArrayList<>();
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        isMine = getIntent().getIntExtra("isMine",0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_mycaselist);
        ButterKnife.bind(this);
        // Views are bound before super.onCreate, and initView runs last because it needs the
        // adapter and extras set in initData.
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView(){
        setTitleText(isMine == 1 ? "案例管理" : getString(R.string.mycase));
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnWkListViewListener(this);
        loadlayout.setOnReTryListener(this);
        loadlayout.loadState();
        loadlayout.setNoDataShow("暂无案例~");
        loadData();
    }


    private void loadData(){
        // Sends the current PAGE; the callback decides between replacing and appending by reading
        // PAGE when the response arrives.
        SendRequest.getMyCardCaseList(this,type,uid,PAGE,this.hashCode(),1,new MyCaseListCallBack<>(this,String.class));
    }

    @Override
    public void onReTryClick() {
        loadlayout.loadState();
        // Retry restarts from page 1 so the next success replaces the list rather than appending
        // to it.
        PAGE = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mClickPosition = position;
        CompanyCaseData data = adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this,CaseDetailActivity.class);
        intent.putExtra("type",data.getType());
        intent.putExtra("case_id",data.getCase_id());
        intent.putExtra("object",data.getObject());
        intent.putExtra("isMine",isMine);
        startActivityForResult(intent,222);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            // Results 100 or 111 update just the tapped row via setNumAdd; any other result code,
            // including a cancel, refetches page 1 and replaces the list.
            if (resultCode == 100 || resultCode == 111) {
                adapter.setNumAdd(mClickPosition);
            } else {
                PAGE = 1;
                loadData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always sees success on back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public class MyCaseListCallBack<T> extends JsonCallback<T> {

        public MyCaseListCallBack(Activity activity, Class<T> clazz){
            super(activity,clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T s, Request request, Response response) {
            try {
                // The body arrives as a String; its "data" field is parsed again as an object
                // holding "total" and the "data" array of cases.
                JSONObject object = new JSONObject((String)s);
                JSONObject data = new JSONObject(object.optString("data"));
                int total = data.optInt("total");
                // Replaces the datas field with this page's items; a missing array can give null,
                // which is handled below as empty.
                datas = YqwGson.gson().fromJson(data.optString("data"),new TypeToken<ArrayList<CompanyCaseData>>(){}.getType());
                // Example: page 1 returning 10 of total 25 sets the list, PAGE becomes 2, and
                // canLoadMore(10, 25) decides whether load-more stays enabled.
                if (datas != null && datas.size() > 0) {
                    if (PAGE == 1) {
                        loadlayout.loadSuccess();
                        adapter.setData(datas);
                    } else {
                        adapter.addData(datas);
                    }
                    PAGE++;
                    listview.stopLoadMore();
                    listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(),total));
                } else {
                    // An empty first page shows the no-data message; an empty later page only
                    // stops load-more.
                    if (PAGE == 1) {
                        loadlayout.loadNoData();
                    } else {
                        listview.stopLoadMore();
                    }
                }
            } catch (Exception e) {
                // A malformed body is logged and handled like a failed request.
                e.printStackTrace();
                listview.stopLoadMore();
                if (PAGE == 1) {
                    loadlayout.loadFail();
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            listview.stopLoadMore();
            // A failure on a later page keeps the rows already shown; only page 1 switches to the
            // failure view.
            if (PAGE == 1) {
                loadlayout.loadFail();
            }
        }
    }
}
