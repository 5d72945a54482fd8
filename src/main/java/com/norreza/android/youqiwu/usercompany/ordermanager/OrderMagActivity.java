/*
 * Lists the company's orders under three status tabs, with pull-to-refresh, paged loading and a
 * phone-number search. Shared fields carry the query: state picks the tab (0, 1 or 2), page the
 * page index, phone the search text, and type marks search mode when 1. Each trigger sets these
 * and calls loadData, whose callback hands rows to setDatas, which replaces or appends adapter
 * rows and toggles load-more. Back press leaves search mode before it leaves the screen, and
 * returning from a detail page that reports a change reloads the first page.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.OrderListItem;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.KeyBoardUtil;
import com.norreza.android.youqiwu.util.PopupWindowUtil;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.norreza.android.youqiwu.widget.WkSwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe: 企业中心订单管理
 */

public class OrderMagActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {
    @Bind(R.id.cb_no_start)
    CheckBox cbNoStart;
    @Bind(R.id.inditor_1)
    View inditor1;
    @Bind(R.id.cb_starting)
    CheckBox cbStarting;
    @Bind(R.id.inditor_2)
    View inditor2;
    @Bind(R.id.cb_over)
    CheckBox cbOver;
    @Bind(R.id.inditor_3)
    View inditor3;
    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.swirefresh)
    WkSwipeRefreshLayout swirefresh;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    @Bind(R.id.tabs)
    LinearLayout tabs;

    private OrderAdapter adapter;
    /**
     * Tab index 0, 1 or 2, set by tabChanged and sent as the first argument of every order-list
     * request.
     */
    private int state = 0;//列表状态，默认 0 未开始
    /**
     * Zero-based page to request; reset to 0 for any fresh query and raised by onLoadMore.
     */
    private int page;
    private String phone;
    private int type;//1为搜索列表
    private static final int TO_DETAIL = 10011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The views are bound before super.onCreate, so the fields are already set when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_order_mag);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitleText("订单管理");
        setR2BtnImage(R.mipmap.icon_search);
        swirefresh.setOnRefreshListener(this);
        layout.loadState();
        layout.setOnReTryListener(this);
        layout.setNoDataShow("暂无订单~");
        adapter = new OrderAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnWkListViewListener(this);
        listview.setOnItemClickListener(this);

    }

    //请求数据
    private void loadData(int type, String phone) {

        // The request carries the tab state, the phone filter and the current page; a null result
        // or a status other than 1 counts as failure and switches the layout to its failure view.
        SendRequest.orderList(type, phone, hashCode(), page, new JsonCallback<OrderListItem>(this, OrderListItem.class) {
            @Override
            public void onResponse(boolean isFromCache, OrderListItem result, Request request, @Nullable Response response) {
                swirefresh.setRefreshing(false);
                if (result != null && result.getStatus() == 1) {
                    setDatas(result.getData().getTotal(), result.getData().getData());
                } else {
                    showToast("数据异常，请重试");
                    layout.loadFail();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                swirefresh.setRefreshing(false);
                layout.loadFail();
                showToast(e.getMessage());
            }
        });

    }

    private void setDatas(int total, List<OrderListItem.DataBeanX.DataBean> data) {

        if (data != null && data.size() > 0) {
            layout.loadSuccess();
            // Page 0 replaces the adapter rows and passes the tab state along; later pages append.
            if (page == 0) {
                adapter.setDatas(data, state);
            } else {
                adapter.addDatas(data);
            }
            // A full page of 10 rows means more may follow: 10 rows enable load-more, while 7 rows
            // mark the end.
            listview.setLoadEnable(data.size() == 10);
        } else {
            // An empty page 0 shows the no-data view; an empty later page keeps the rows already
            // shown. Either way load-more is turned off.
            if (page == 0) {
                layout.loadNoData();
            }
            listview.setLoadEnable(false);
        }

    }

    @Override
    protected void onR2BtnClick() {
        // Opens the search popup below the nav_b_line view with the keyboard up; tapping the
        // popup's root or cancel closes both.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search, null);
        final PopupWindow popupWindow = PopupWindowUtil.getPopupWindow(this, view);
        popupWindow.showAsDropDown(findViewById(R.id.nav_b_line));
        KeyBoardUtil.openKeyBoard(findViewById(R.id.nav_b_line));
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                KeyBoardUtil.closeKeyBoard(OrderMagActivity.this);
            }
        });

        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                KeyBoardUtil.closeKeyBoard(OrderMagActivity.this);
            }
        });

        final EditText etSearch = (EditText) view.findViewById(R.id.et_search_content);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down acts, so the matching key-up does not search a second
                // time. Blank input just closes the popup.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String input = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        popupWindow.dismiss();
                        KeyBoardUtil.closeKeyBoard(OrderMagActivity.this);
                    } else {
                        // Entering search mode: the phone filter is stored, type 1 hides the tabs
                        // and the first page is reloaded for the current tab.
                        phone = input;
                        KeyBoardUtil.closeKeyBoard(OrderMagActivity.this);
                        popupWindow.dismiss();
                        type = 1;
                        tabs.setVisibility(View.GONE);
                        page = 0;
                        loadData(state, phone);
                    }
                }
                // Returning false leaves the key event unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // In search mode Back clears the filter, restores the tabs and reloads page 0 instead of
        // closing the screen.
        if (type == 1) {
            phone = "";
            type = 0;
            tabs.setVisibility(View.VISIBLE);
            page = 0;
            loadData(state, phone);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // First load uses the default tab and no phone filter.
        loadData(state, "");

    }

    @OnClick({R.id.btn_no_start, R.id.btn_starting, R.id.btn_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no_start:
                // Each button maps to a tab index, which tabChanged turns into a state and a
                // highlighted tab.
                tabChanged(0);
                break;
            case R.id.btn_starting:
                tabChanged(1);
                break;
            case R.id.btn_over:
                tabChanged(2);
                break;
        }
    }

    private void clearTabState() {
        cbNoStart.setChecked(false);
        cbStarting.setChecked(false);
        cbOver.setChecked(false);

        inditor1.setVisibility(View.INVISIBLE);
        inditor2.setVisibility(View.INVISIBLE);
        inditor3.setVisibility(View.INVISIBLE);
    }

    private void tabChanged(int index) {

        // All three tabs are reset first so exactly one checkbox and one indicator end up marked.
        clearTabState();
        switch (index) {
            case 0:
                state = 0;
                cbNoStart.setChecked(true);
                inditor1.setVisibility(View.VISIBLE);
                break;
            case 1:
                state = 1;
                cbStarting.setChecked(true);
                inditor2.setVisibility(View.VISIBLE);
                break;
            case 2:
                state = 2;
                cbOver.setChecked(true);
                inditor3.setVisibility(View.VISIBLE);
                break;
        }
        page = 0;
        // A tab switch always queries from page 0 without a phone filter, though the phone field
        // itself is left as it is.
        loadData(state, "");

    }

    @Override
    public void onRefresh() {

        page = 0;
        // Refresh keeps the current phone, so in search mode it refreshes the search results.
        loadData(state, phone);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // List positions count header views, so the header count is subtracted to get the adapter
        // index; with one header, tapping position 3 opens adapter item 2.
        intent.putExtra("look_id", adapter.getItem(position - listview.getHeaderViewsCount()).getLook_id());
        startActivityForResult(intent, TO_DETAIL);
    }

    @Override
    public void onLoadMore() {

        page++;
        // The page is advanced before the request, so setDatas sees a non-zero page and appends.
        loadData(state, phone);

    }

    @Override
    public void onReTryClick() {

        // Retry repeats the same page and filter.
        loadData(state, phone);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_DETAIL: //从详情页返回
                // Only a status change reported by the detail page forces a reload from page 0;
                // other results keep the list as is.
                if (resultCode == OrderDetailActivity.STATUS_CHANGE) {
                    page = 0;
                    loadData(state, phone);
                }
                break;
        }

    }
}
