/*
 * Shows the user's favorited cases page by page, opens a case's detail on tap and deletes an entry
 * after a swipe and confirmation. initView attaches the list and retry layout to this fragment,
 * then loadData requests the page held in PAGE. FavoriteCaseCallBack fills or extends the adapter
 * and advances PAGE, while retry and a result of 100 from the detail screen reset PAGE to 1 and
 * reload. delPosition carries the swiped row through the reused dialog to deleItem and
 * DelFavoriteQuestionCallBack.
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
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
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

public class FavoriteCaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {

    private FavoriteCaseAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances after a non-empty page arrives, so an
     * empty or failed load asks for the same page again next time.
     */
    private int PAGE = 1;
    @Bind(R.id.favorite_case_listview)
    SwipeMenuListView listview;
    @Bind(R.id.wkRelativeLayout)
    WkRelativeLayout loadlayout;
    private ArrayList<FavoriteCaseData> datas;
    private EpDialog dele_dialog;
    /**
     * Row picked from the swipe menu; deleItem and the delete callback both read it, so it must
     * still point at the same row when the server replies.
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
        adapter = new FavoriteCaseAdapter(getActivity());
        datas = new ArrayList<>();
    }

    @Override
    protected void initView( View view) {
        loadlayout.setOnReTryListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnWkListViewListener(this);
        // Load-more starts on; each non-empty page then sets it again from the shown count and the
        // reported total.
        listview.setLoadEnable(true);
        listview.setMenuCreator(SwipeMenuCreatorUtile.swipeStringMenu(getActivity(), new int[]{R.color.other_red}, new int[]{R.string.lib_del}, R.color.white, 87, 16));
        listview.setOnMenuItemClickListener(this);
        listview.setAdapter(adapter);
        // Listeners and adapter are set before this first load so its response has a view and
        // adapter to update.
        loadlayout.loadState();
        loadData();
    }

    private void loadData() {
        // Asks for page PAGE with list kind "1", where FavoriteDryFragment passes "2"; each
        // request gets a fresh callback.
        SendRequest.getFavoriteList(getActivity(), PAGE, "1", hashCode(),1, new FavoriteCaseCallBack<>(getActivity(), String.class));
    }

    /**
     * Shows the loading state and restarts paging from page 1, so the next response replaces the
     * adapter's rows with setData instead of appending.
     */
    @Override
    public void onReTryClick() {
        loadlayout.loadState();
        PAGE = 1;
        loadData();
    }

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
     * Handles one page of the form {"data": {"total": n, "data": [...]}}. A parse failure is logged
     * and handled like a failed request, and both the list and PAGE stay as they were.
     */
    public class FavoriteCaseCallBack<T> extends JsonCallback<T> {

        public FavoriteCaseCallBack(Activity mActivity, Class<T> clazz) {
            super(mActivity, clazz);
        }

        /**
         * Example: page 1 brings 10 items with total 25, so the loaded state shows, the adapter
         * gets the 10 rows, PAGE becomes 2 and load-more is set from canLoadMore(10, 25). An empty
         * first page shows the no-data state; a later empty page only stops the footer and leaves
         * PAGE unchanged.
         */
        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) t);
                JSONObject object = new JSONObject(jsonObject.optString("data"));
                int total = JsonFormat.getJSONInt(object, "total");
                datas = YqwGson.gson().fromJson(object.optString("data"), new TypeToken<ArrayList<FavoriteCaseData>>() {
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
                // listview is null once onDestroyView has unbound the views, so a late reply only
                // logs the error.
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
            if (listview != null) {
                listview.stopLoadMore();
                if (PAGE == 1) {
                    loadlayout.loadFail();
                }
            }
        }

    }

    /**
     * Passes the row's type, case_id and object to CaseDetailActivity under request code 111,
     * which onActivityResult checks.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FavoriteCaseData data = adapter.getItem(i);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaseDetailActivity.class);
        intent.putExtra("type", data.getType());
        intent.putExtra("case_id", data.getCase_id());
        intent.putExtra("object", data.getObject());
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the detail screen triggers a full reload from page 1 through
        // onReTryClick; any other result leaves the list as it is.
        if (requestCode == 111 && resultCode == 100) {
            onReTryClick();
        }
    }

    /**
     * The dialog is built once and reused, so its confirm listener reads delPosition at press time
     * rather than capturing position; the left button only dismisses it.
     */
    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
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

    /**
     * Sends the fav_id, fav_type and type of the row at delPosition to delCaseFavorite; the row is
     * removed only in the callback after a reply.
     */
    public void deleItem() {
        SendRequest.delCaseFavorite(getActivity(), this.adapter.getItem(delPosition).getFav_id(),adapter.getItem(delPosition).getFav_type(),adapter.getItem(delPosition).getType(), hashCode(), 2, new DelFavoriteQuestionCallBack<>(getActivity(), String.class));
    }

    public class DelFavoriteQuestionCallBack<T> extends DialogCallback<T> {

        public DelFavoriteQuestionCallBack(Activity mActivity, Class<T> clazz) {
            super(mActivity, clazz);
        }

        /**
         * The row leaves the adapter only if the reply parses and has a msg field, which is shown
         * as a toast; otherwise the exception is logged and the list is unchanged. Removing the
         * last row switches to the no-data state.
         */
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

        /**
         * Shows the exception message as a toast after DialogCallback's own handling; the row
         * stays in the list.
         */
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            WKToast.show(getActivity(), e.getMessage());
        }
    }
}
