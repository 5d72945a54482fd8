/*
 * Shows the user's favorited questions as a paged, swipe-to-delete list inside a load-state
 * layout. initView wires the listeners and starts the first request. FavoriteQuestionCallBack
 * fills or extends the adapter and advances PAGE, while load-more, retry and a result from the
 * detail screen drive further requests. A swipe menu tap stores delPosition and opens a reused
 * confirm dialog whose yes button calls deleItem; DelFavoriteQuestionCallBack then removes that
 * row. PAGE, delPosition and the adapter are shared by these paths, so each callback reads
 * whatever page and position are current when it runs.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.studydecoration.xuexue.StudyDetailWapActivity;
import com.norreza.android.youqiwu.util.SwipeMenuCreatorUtile;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenu;
import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的收藏页面收藏问题 Fragment
 */

public class FavoriteQuestionFragment extends BaseFragment implements AdapterView.OnItemClickListener, WkListView.OnWkListViewListener, SwipeMenuListView.OnMenuItemClickListener, WkRelativeLayout.OnReTryListener {
    //        提供页面引用对象
    @Bind(R.id.favorite_case_listview)
    SwipeMenuListView listview;
    @Bind(R.id.wkRelativeLayout)
    WkRelativeLayout loadlayout;
    /**
     * Holds the rows shown; datas only keeps the latest parsed page before it is handed to the
     * adapter.
     */
    private FavoriteQuestionAdapter adapter;
    //    页面请求页
    private int PAGE = 1;
    //    数据源
    private ArrayList<FavoriteQuestionData> datas;
    /**
     * Adapter index of the row whose swipe menu was last tapped; deleItem and the delete callback
     * both read it, so both use the latest tap.
     */
    private int delPosition;
    private EpDialog dele_dialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_myfavorite_case_f, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FavoriteQuestionAdapter(getActivity());
        datas = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        loadlayout.setOnReTryListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnWkListViewListener(this);
        listview.setLoadEnable(true);
        // Each row gets a single delete item, labelled with lib_del on a red background.
        listview.setMenuCreator(SwipeMenuCreatorUtile.swipeStringMenu(getActivity(), new int[]{R.color.other_red},
                new int[]{R.string.lib_del}, R.color.white, 76, 16));
        listview.setOnMenuItemClickListener(this);
        listview.setAdapter(adapter);
        // Starts in the loading state so the page-1 reply can switch it to success, no data or
        // fail.
        loadlayout.loadState();
        loadData();
    }

    private void loadData() {
        // Asks for page PAGE with the same type "3" that onItemClick passes to the detail screen;
        // only a non-empty reply advances PAGE.
        SendRequest.getFavoriteList(getActivity(), PAGE, "3", hashCode(), 1, new FavoriteQuestionCallBack<String>(getActivity(), String.class));
    }

    //    重试
    @Override
    public void onReTryClick() {
        loadlayout.loadState();
        // Resetting PAGE makes the next reply take the page-1 branch, so setData replaces the rows
        // instead of appending.
        PAGE = 1;
        loadData();
    }

    //    加载更多
    @Override
    public void onLoadMore() {
        // Requests the current PAGE, which the last non-empty reply already advanced past the page
        // it delivered.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), StudyDetailWapActivity.class);
        // The row's url, ask id, title and favorite id go with is_fav 1 and type "3"; request code
        // 120 brings the result back to onActivityResult.
        intent.putExtra("url", adapter.getItem(position).getUrl());
        intent.putExtra("itemid", adapter.getItem(position).getAsk_id());
        intent.putExtra("itemname", adapter.getItem(position).getTitle());
        intent.putExtra("is_fav", 1);
        intent.putExtra("fav_id", adapter.getItem(position).getFav_id());
        intent.putExtra("type", "3");
        startActivityForResult(intent, 120);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 120:
                // Result code 100 from the detail screen triggers a full reload from page 1; any
                // other code leaves the list as it is.
                if (resultCode == 100) {
                    onReTryClick();
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        delPosition = position;
        // The dialog is built once and kept; its yes button calls deleItem, which reads
        // delPosition at click time, so reuse picks up each new tap.
        if (dele_dialog == null) {
            dele_dialog = new EpDialog(getActivity());
            dele_dialog.setContentText(getString(R.string.dele_dialog));
            dele_dialog.setLeftButton(getString(R.string.fou), new EpDialog.EpDialogListener() {
                @Override
                public void click(EpDialog mEpDialog) {
                    mEpDialog.dismiss();
                }
            });
            dele_dialog.setRightButton(getString(R.string.shi), new EpDialog.EpDialogListener() {
                @Override
                public void click(EpDialog mEpDialog) {
                    mEpDialog.dismiss();
                    deleItem();
                }
            });
        }
        dele_dialog.show();
        return false;
    }

    public void deleItem() {
        // Sends the favorite id and type of the row at delPosition; the row stays in the adapter
        // until the delete reply is handled.
        SendRequest.delFavorite(getActivity(), adapter.getItem(delPosition).getFav_id(), adapter.getItem(delPosition).getFav_type(), hashCode(), 2, new DelFavoriteQuestionCallBack<String>(getActivity(), String.class));
    }

    /**
     * 获取问题网络请求回调
     */
    public class FavoriteQuestionCallBack<T> extends JsonCallback<T> {

        public FavoriteQuestionCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        /**
         * The reply holds "data", parsed again as an object with "total" and a nested "data"
         * array. A parse error stops the footer and, on page 1, shows the retry layout.
         */
        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                // The outer "data" value is parsed again as JSON; a missing key gives an empty
                // string and so a JSONException, which the catch below handles.
                JSONObject object = new JSONObject(jsonObject.optString("data"));
                int total = JsonFormat.getJSONInt(object, "total");
                datas = YqwGson.gson()
                        .fromJson(object.optString("data"), new TypeToken<ArrayList<FavoriteQuestionData>>() {
                        }.getType());
                // Example: with 10 rows per reply and total 25, pages 1 and 2 leave 20 rows and
                // PAGE 3; canLoadMore then gets 20 and 25 to decide whether loading stays on.
                if ((datas != null) && (datas.size() > 0)) {
                    if (PAGE == 1) {
                        loadlayout.loadSuccess();
                        adapter.setData(datas);
                    } else {
                        adapter.addData(datas);
                    }
                    PAGE += 1;
                    listview.stopLoadMore();
                    listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(), total));
                } else {
                    // An empty page 1 shows the no-data state; an empty later page only stops the
                    // footer and leaves PAGE unchanged, so another load-more asks for the same
                    // page.
                    if (PAGE == 1) {
                        loadlayout.loadNoData();
                    } else {
                        listview.stopLoadMore();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // listview is null once onDestroyView has unbound the views, so a late reply only
                // logs.
                if (listview != null) {
                    listview.stopLoadMore();
                    if (PAGE == 1) {
                        loadlayout.loadFail();
                    }
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            listview.stopLoadMore();
            // A failure on a later page keeps the rows already shown and only stops the footer.
            if (PAGE == 1) {
                loadlayout.loadFail();
            }
        }
    }

    public class DelFavoriteQuestionCallBack<T> extends DialogCallback<T> {

        public DelFavoriteQuestionCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject object = new JSONObject((String) data);
                // getString throws when "msg" is absent, and the catch then leaves the row in
                // place.
                String des = object.getString("msg");
                WKToast.show(getActivity(), des);
                // Removes the index tapped before the dialog opened; when this empties the list,
                // the no-data state replaces it.
                adapter.removeData(delPosition);
                if (adapter.getCount() == 0) {
                    loadlayout.loadNoData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Shows the exception's message to the user after the base handling.
            WKToast.show(getActivity(), e.getMessage());
        }
    }
}
