/*
 * Lists favorites of kind "2" page by page, opens one in StudyDetailWapActivity on tap and deletes
 * one after a swipe and confirmation. loadData requests the page in PAGE, FavoriteDryCallBack sets
 * or appends rows and advances PAGE, and retry or a 100 result from the detail screen resets PAGE
 * to 1 and reloads. delPosition carries the swiped row from the reused dialog to deleItem and on
 * to DelFavoriteQuestionCallBack, which removes it when the reply arrives.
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

public class FavoriteDryFragment extends BaseFragment implements AdapterView.OnItemClickListener, WkListView.OnWkListViewListener, SwipeMenuListView.OnMenuItemClickListener, WkRelativeLayout.OnReTryListener {

    private FavoriteDryAdapter adapter;
    /**
     * Page to ask for next, starting at 1; only a non-empty page advances it, so an empty or
     * failed load repeats the same page.
     */
    private int PAGE = 1;
    @Bind(R.id.favorite_case_listview)
    SwipeMenuListView listview;
    @Bind(R.id.wkRelativeLayout)
    WkRelativeLayout loadlayout;
    private ArrayList<FavoriteDryData> datas;
    private EpDialog dele_dialog;
    /**
     * Swiped row, read by deleItem and again by the delete callback; both rely on the list not
     * shifting in between.
     */
    private int delPosition;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_myfavorite_case_f, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FavoriteDryAdapter(getActivity());
        datas = new ArrayList<>();
    }

    @Override
    protected void initView( View view) {
        loadlayout.setOnReTryListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnWkListViewListener(this);
        // Starts enabled; every non-empty page sets it again from the shown count and the total.
        listview.setLoadEnable(true);
        listview.setMenuCreator(SwipeMenuCreatorUtile.swipeStringMenu(getActivity(), new int[]{R.color.other_red}, new int[]{R.string.lib_del}, R.color.white, 107, 16));
        listview.setOnMenuItemClickListener(this);
        listview.setAdapter(adapter);
        // Listeners and adapter are in place before the first request so its reply has something
        // to update.
        loadlayout.loadState();
        loadData();
    }

    private void loadData() {
        // The "2" picks this list kind where FavoriteCaseFragment passes "1"; each request gets
        // its own callback.
        SendRequest.getFavoriteList(getActivity(), PAGE, "2", hashCode(), 1, new FavoriteDryCallBack<>(getActivity(), String.class));
    }

    /**
     * Loading state plus PAGE = 1 make the next reply replace the adapter contents with setData
     * instead of appending.
     */
    @Override
    public void onReTryClick() {
        loadlayout.loadState();
        PAGE = 1;
        loadData();
    }

    /**
     * PAGE already names the page after the last one received.
     */
    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Handles one page of the form {"data": {"total": n, "data": [...]}}. A parse failure is
     * logged and handled like a failed load, and both the list and PAGE stay as they were.
     */
    public class FavoriteDryCallBack<T> extends JsonCallback<T> {

        public FavoriteDryCallBack(Activity mActivity, Class<T> clazz) {
            super(mActivity, clazz);
        }

        /**
         * Example: page 2 with 5 items and total 25 goes through addData, PAGE becomes 3, the
         * footer stops and canLoadMore gets the adapter's new count and 25. An empty first page
         * shows the no-data state; an empty later page only stops the footer.
         */
        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) t);
                JSONObject object = new JSONObject(jsonObject.optString("data"));
                int total = JsonFormat.getJSONInt(object, "total");
                datas = YqwGson.gson().fromJson(object.optString("data"), new TypeToken<ArrayList<FavoriteDryData>>() {
                }
                        .getType());
                if (datas != null && datas.size() > 0) {
                    if (PAGE == 1) {
                        loadlayout.loadSuccess();
                        adapter.setData(datas);
                    } else {
                        adapter.addData(datas);
                    }
                    PAGE++;
                    listview.stopLoadMore();
                    listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(), total));
                } else {
                    if (PAGE == 1) {
                        loadlayout.loadNoData();
                    } else {
                        listview.stopLoadMore();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Null once onDestroyView has unbound the views, so a reply after that only logs
                // the error.
                if (listview != null) {
                    listview.stopLoadMore();
                    if (PAGE == 1) {
                        loadlayout.loadFail();
                    }
                }
            }
        }

        /**
         * Stops the footer; the failed state is shown only when page 1 was requested, so rows
         * already on screen stay visible.
         */
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            listview.stopLoadMore();
            if (PAGE == 1) {
                loadlayout.loadFail();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), StudyDetailWapActivity.class);
        intent.putExtra("url", adapter.getItem(i).getUrl());
        intent.putExtra("itemid", adapter.getItem(i).getArticle_id());
        intent.putExtra("itemname", adapter.getItem(i).getTitle());
        intent.putExtra("type", "2");
        intent.putExtra("is_fav", 1);
        intent.putExtra("fav_id", adapter.getItem(i).getFav_id());
        startActivityForResult(intent, 120);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 120 with result 100 reloads, from page 1 through onReTryClick.
        switch (requestCode) {
            case 120:
                if (resultCode == 100) {
                    onReTryClick();
                }
                break;
        }

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        this.delPosition = position;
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
        // Unlike the case list it calls delFavorite with only the fav_id and fav_type of the row
        // at delPosition; the row stays until the callback removes it.
        SendRequest.delFavorite(getActivity(), this.adapter.getItem(delPosition).getFav_id(), adapter.getItem(delPosition).getFav_type(), hashCode(), 2, new DelFavoriteQuestionCallBack<>(getActivity(), String.class));
    }

    public class DelFavoriteQuestionCallBack<T> extends DialogCallback<T> {

        public DelFavoriteQuestionCallBack(Activity mActivity, Class<T> clazz) {
            super(mActivity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {
                JSONObject object = new JSONObject((String) t);
                String msg = object.getString("msg");
                WKToast.show(getActivity(), msg);
                adapter.removeData(delPosition);
                if (adapter.getCount() == 0)
                    loadlayout.loadNoData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            WKToast.show(getActivity(), e.getMessage());
        }
    }
}
