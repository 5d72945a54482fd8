/*
 * Shows the user's followed entries as a paged list. Each request asks for page PAGE, and the
 * nested callback parses the reply into MyInterestData rows, fills or extends the adapter,
 * advances PAGE and turns load-more on or off. The loading layout moves meanwhile between its
 * load, empty and fail states. onLoadMore from the list requests the next page. A tap remembers
 * the row and opens CompanyCardActivity for a result, and result code 101 drops that row and
 * refetches from page 1, which replaces the whole list.
 */
package com.norreza.android.youqiwu.usercenter.myinterest;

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
import com.norreza.android.youqiwu.finddecoration.CompanyCardActivity;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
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
 * Paged list of followed entries. Tapping a row opens the company card, and a result code of 101
 * from that card removes the row here and reloads the list from the first page.
 */
public class MyInterestActivity extends BaseActivity implements AdapterView.OnItemClickListener, WkListView.OnWkListViewListener{

    @Bind(R.id.wkRelativeLayout) WkRelativeLayout loadlayout;
    @Bind(R.id.listview) WkListView listview;

    private MyInterestAdapter adapter;
    private ArrayList<MyInterestData> datas;
    /**
     * Next page to request, starting at 1. It is bumped only after a non-empty page, and PAGE == 1
     * also means nothing is shown yet, which drives the fail and empty states.
     */
    private int PAGE = 1;
    /**
     * Row index of the last tap, -1 until one occurs. It is read when the card returns result code
     * 101.
     */
    private int positionOnclck = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_myinterest);
        // Views are bound before super.onCreate. initView runs after it because it attaches
        // adapter, which only initData assigns.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MyInterestAdapter(this);
        datas = new ArrayList<>();
    }

    private void initView(){
        setTitleText(getString(R.string.myinterest));
        listview.setOnItemClickListener(this);
        listview.setOnWkListViewListener(this);
        listview.setAdapter(adapter);
        // Shows the loading state before the first request; the callback later switches it to
        // success, no-data or fail.
        loadlayout.loadState();
        loadData();
    }


    private void loadData(){
        SendRequest.getInterestList(this,PAGE,hashCode(), 1, new MyInterestCallBack<>(this,String.class));
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        positionOnclck = position;
        Intent intent = new Intent(this, CompanyCardActivity.class);
        // The card receives the entry's itemId as "uid", its type_id as "type" and a fixed flag of
        // 1. Request code 101 routes its result to the 101 case in onActivityResult.
        intent.putExtra("uid", adapter.getItem(position).getItemId());
        intent.putExtra("type", adapter.getItem(position).getType_id());
        intent.putExtra("flag", 1);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if(resultCode == 101){
                    // Removes the row locally at once, and shows the empty state if it was the
                    // last one. The reload from page 1 then replaces the list through setData when
                    // data returns.
                    adapter.removeData(positionOnclck);
                    if(adapter.getCount() == 0){
                        loadlayout.setNoDataSecondShow(getString(R.string.guanzhu_nodata));
                        loadlayout.loadNoData();
                    }
                    PAGE = 1;
                    loadData();
                }
                break;
            default:
                break;
        }

    }



    public class MyInterestCallBack<T> extends JsonCallback<T>{
        public MyInterestCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Hides the load-more footer in every case. It swaps the screen to the fail state only
            // while nothing has loaded (PAGE == 1), so rows from earlier pages stay visible.
            listview.stopLoadMore();
            if(PAGE ==1){
                loadlayout.loadFail();
            }
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                // data is the raw body string, because the callback is built with String.class.
                // The expected shape is {"data":{"total":25,"data":[...]}}: the inner object is
                // re-parsed from its string form, total comes from it, and its own data array
                // becomes the rows.
                JSONObject jsonObject = new JSONObject((String) data);
                JSONObject object = new JSONObject(jsonObject.optString("data"));
                int total = JsonFormat.getJSONInt(object,"total");
                // datas is replaced by each page's rows, so it holds only the latest page, not the
                // whole list.
                datas = YqwGson.gson().fromJson(object.optString("data"), new TypeToken<ArrayList<MyInterestData>>(){}.getType());
                if(datas != null && datas.size() > 0){
                    if(PAGE == 1){
                        loadlayout.loadSuccess();
                        adapter.setData(datas);
                    }else {
                        adapter.addData(datas);
                    }
                    // For example, a first page of 10 rows goes to the adapter through setData and
                    // PAGE becomes 2. Load-more stays on only if canLoadMore(10, total) allows it.
                    PAGE++;
                    listview.stopLoadMore();
                    listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(), total));
                }else {
                    // An empty first page shows the empty state. An empty later page only hides
                    // the footer and leaves load-more as it was.
                    if(PAGE == 1){
                        loadlayout.setNoDataSecondShow(getString(R.string.guanzhu_nodata));
                        loadlayout.loadNoData();
                    }else {
                        listview.stopLoadMore();
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a body that is not JSON, is handled like a network
                // error.
                e.printStackTrace();
                listview.stopLoadMore();
                if(PAGE == 1){
                    loadlayout.loadFail();
                }
            }
        }
    }
}
