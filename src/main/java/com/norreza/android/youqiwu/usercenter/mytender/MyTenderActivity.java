/*
 * Shows the user's own tenders as a paged list. PAGE holds the next page number to request:
 * loadData fetches it, and MyTenderCallBack replaces the rows when PAGE is 1 or appends them
 * otherwise, then advances PAGE, while loadlayout switches between loading, content, no-data and
 * failure states. Scrolling for more, the retry button and results from the release and detail
 * screens all go through loadData, the last two after resetting PAGE to 1. Tapping a row opens its
 * detail screen with the tender id.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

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

public class MyTenderActivity extends BaseActivity implements AdapterView.OnItemClickListener, WkRelativeLayout.OnReTryListener, WkListView.OnWkListViewListener {
    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    /**
     * Both are created in initData; initView hands the adapter to the list, so initData must have
     * run before initView.
     */
    private MyTenderAdapter adapter;
    private ArrayList<MyTenderItemModel> datas;
    /**
     * Starts at 1, is incremented after each non-empty page and is reset to 1 for a refresh.
     */
    private int PAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_mytenderlist);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MyTenderAdapter(this);
        datas = new ArrayList<>();
    }

    private void initView() {
        setTitleText(getString(R.string.mytender_title));
        setR2BtnImage(R.mipmap.mytender_release_img);
        listview.setAdapter(adapter);
        listview.setOnWkListViewListener(this);
        listview.setOnItemClickListener(this);
        loadlayout.setOnReTryListener(this);
        // Shows the loading state until the first response switches it to content, no data or
        // failure.
        loadlayout.loadState();
        loadData();
    }

    @Override
    protected void onR2BtnClick() {
        // Request code 100 marks the release screen so onActivityResult can refresh the list on
        // its result.
        startActivityForResult(new Intent(this, ReleaseTenderActivity.class), 100);
    }

    private void loadData() {
        // Requests the page PAGE names; example: once pages 1 and 2 have loaded PAGE is 3, so the
        // next call asks for page 3.
        SendRequest.getTendersList(this, PAGE, hashCode(), 1, new MyTenderCallBack<>(this, String.class));
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TenderDetailActivity.class);
        // Passes the row's tender id under "tender_id"; request code 101 lets onActivityResult
        // refresh the list when the detail screen returns 21.
        intent.putExtra("tender_id", adapter.getItem(position).getTenders_id());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onReTryClick() {
        // PAGE is left unchanged, so a retry repeats the page that failed.
        loadlayout.loadState();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Result 20 or 21 from the release screen, or 21 from the detail screen, reloads
                // from page 1 so the first response replaces every row through setDatas; other
                // result codes leave the list as it is.
                if (resultCode == 20 || resultCode == 21) {
                    PAGE = 1;
                    loadlayout.loadState();
                    loadData();
                }
                break;
            case 101:
                if (resultCode == 21) {
                    PAGE = 1;
                    loadlayout.loadState();
                    loadData();
                }
                break;
        }
    }

    public class MyTenderCallBack<T> extends JsonCallback<T> {
        public MyTenderCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            try {
                // Expected shape: an outer object whose "data" field holds an object with a
                // numeric "total" and a "data" array of tender items.
                JSONObject json = new JSONObject((String) t);
                JSONObject jsonObject = new JSONObject(json.optString("data"));
                int total = JsonFormat.getJSONInt(jsonObject, "total");
                // The datas field is replaced with this page alone; the adapter keeps its own
                // list, so earlier pages stay visible.
                datas = YqwGson.gson().fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<MyTenderItemModel>>() {
                }.getType());
                if (datas != null && datas.size() > 0) {
                    if (PAGE == 1) {
                        loadlayout.loadSuccess();
                        adapter.setDatas(datas);
                    } else {
                        adapter.addDatas(datas);
                    }
                    // PAGE advances only when rows arrived, so an empty or failed page is
                    // requested again on the next load.
                    PAGE += 1;
                    listview.stopLoadMore();
                    // Whether more can be loaded is decided from how many rows the adapter now
                    // holds against the server's total.
                    listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(), total));
                } else {
                    // An empty first page shows the no-data message and image; an empty later page
                    // only ends the load-more spinner.
                    if (PAGE == 1) {
                        loadlayout.setNoDataShow(getString(R.string.mytender_nodata));
                        loadlayout.loadNoData();
                        loadlayout.setWkLoadImage(R.mipmap.mytender_nodate_img);
                    } else {
                        listview.stopLoadMore();
                    }

                }
            } catch (Exception e) {
                // Parse errors are handled like network errors: the load-more spinner stops and,
                // on the first page, the failure state with retry is shown.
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
            if (PAGE == 1) {
                loadlayout.loadFail();
            }
        }
    }
}
