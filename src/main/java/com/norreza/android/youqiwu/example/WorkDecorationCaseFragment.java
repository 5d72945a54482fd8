/*
 * Shows decoration cases in a two-column staggered grid, filtered by three dropdowns (place, area,
 * price) and paged through pull-to-refresh and load-more. On first display initView requests the
 * filter options and the first case page; ConditionCallBack stores the options in typeData and
 * marks the first entry of each list as selected. Choosing a popup entry stores that filter's id,
 * resets PAGE to 1 and requests again. PAGE is shared between the request and CaseLisCallBack:
 * page 1 replaces the adapter data, later pages append, and each non-empty page advances PAGE. A
 * pull-to-refresh saves the current page in catchpage so that a failed refresh can restore it.
 */
package com.norreza.android.youqiwu.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.refreshview.XRefreshView;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.ChoiceHeadView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 装修案例
 */
public class WorkDecorationCaseFragment extends BaseFragment implements ChoiceHeadView.OnChoiceChangeListener,
        WkRelativeLayout.OnReTryListener, PopupViewCase.OnPopupItemListener {

    /**
     * These four fields are filled by ButterKnife.bind in createView and nulled in onDestroyView,
     * so they are valid only while the view exists.
     */
    @Bind(R.id.case_f_choose)
    ChoiceHeadView caseFChoose;
    @Bind(R.id.rlv_case)
    RecyclerView rlvCase;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    @Bind(R.id.xrefreshview)
    XRefreshView mXrefreshview;


    private SpaceDecoration spaceDecoration;
    private StaggeredGridLayoutManager layoutManager;
    private PopupViewCase mPopupViewCase;  //弹窗
    private CaseAdapter caseAdapter;
    /**
     * Records which header choice opened the popup (1 place, 2 area, 3 price); popupItemClick
     * switches on it, and -1 means none yet.
     */
    private int viewId = -1;//弹窗类型的控件

    /**
     * Stays null until the condition request succeeds; the header callbacks fall back to an empty
     * list meanwhile.
     */
    private TypeData typeData;

    /**
     * These three ids go straight into every case request; they stay empty until an entry is
     * picked in the matching popup.
     */
    private String mPlace = "";//场景类型
    private String mArea = "";//场景面积
    private String mPrice = "";//场景价格

    /**
     * Next page to request, reset to 1 by a refresh, a filter change or a retry, and advanced only
     * after a non-empty page arrives.
     */
    private int PAGE = 1;//第一页
    /**
     * isRefresh and catchpage are set together by pull-to-refresh so the callbacks can roll PAGE
     * back if the refresh fails.
     */
    private boolean isRefresh = false;
    private int catchpage;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.layout_case_item_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPopupViewCase = new PopupViewCase(getActivity());
        caseAdapter = new CaseAdapter(getActivity());
        // Two vertical spans; GAP_HANDLING_NONE stops the manager from moving items between
        // columns itself, and the scroll listener below recomputes span assignments on each scroll
        // state change instead.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        spaceDecoration = new SpaceDecoration(0);
    }

    @Override
    protected void initView(View view) {
        caseFChoose.setOneText(getString(R.string.place_case));
        caseFChoose.setTwoText(getString(R.string.area_case));
        caseFChoose.setThreadText(getString(R.string.price_case));
        caseFChoose.setOnChoiceChangeListener(this);
        // Closing the popup by any means, including a tap outside it, resets the header's checked
        // look.
        mPopupViewCase.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                caseFChoose.setDefault();
            }
        });
        mPopupViewCase.setNavLineVisible(false);
        mPopupViewCase.setPopupItemListener(this);

        rlvCase.setHasFixedSize(true);
        rlvCase.setLayoutManager(layoutManager);
        rlvCase.setAdapter(caseAdapter);
        rlvCase.addItemDecoration(spaceDecoration);
        rlvCase.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        caseAdapter.setItemClickListener(new CaseAdapter.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a card opens the detail screen with type "2" plus the item's case id and
                // object.
                CaseData.CaseItem caseItem = caseAdapter.getItemData(position);
                String case_id = caseItem.getCase_id();
                String object = caseItem.getObject();
                Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("case_id", case_id);
                intent.putExtra("object", object);
                startActivity(intent);

            }
        });
        //设置XRefreshView样式
        mXrefreshview.setPullLoadEnable(true);
        mXrefreshview.setPinnedContent(true);
        mXrefreshview.setPinnedTime(0);
        mXrefreshview.setMoveForHorizontal(true);
        mXrefreshview.setCustomHeaderView(new RecyclerViewHeader(getActivity()));
        caseAdapter.setCustomLoadMoreView(new RecyclerViewFooter(getActivity()));
        // A refresh keeps the current page in catchpage and requests page 1; load-more simply
        // requests the current PAGE, which the previous success already advanced.
        mXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                catchpage = PAGE;
                PAGE = 1;
                getCaseList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getCaseList();
            }
        });
        loadlayout.setOnReTryListener(this);
        // Both requests start together and nothing here orders their replies, so the case list can
        // arrive before the filter options.
        loadlayout.loadState();
        getConditionList();
        getCaseList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void changeOne(boolean isChecked) {
        if (isChecked) {
            viewId = 1;
            // Before the options load, the popup opens with an empty list.
            showPopup(typeData == null ? new ArrayList<TypeData.Item>() : typeData.getPlace());
        } else {
            dismissPopup();
        }
    }

    @Override
    public void chanegTwo(boolean isChecked) {
        if (isChecked) {
            viewId = 2;
            showPopup(typeData == null ? new ArrayList<TypeData.Item>() : typeData.getArea());
        } else {
            dismissPopup();
        }
    }

    @Override
    public void chanegThread(boolean isChecked) {
        if (isChecked) {
            viewId = 3;
            showPopup(typeData == null ? new ArrayList<TypeData.Item>() : typeData.getPrice());
        } else {
            dismissPopup();
        }
    }

    @Override
    public void popupItemClick(int position) {
        // Clears every flag in the chosen list so that only the picked entry is marked. Position 0
        // restores the default header label rather than showing that entry's title. For example,
        // picking position 0 in the place list resets the label to place_case and stores that
        // entry's id.
        dismissPopup();
        switch (viewId) {
            case 1:
                for (int i = 0; i < typeData.getPlace().size(); i++) {
                    typeData.getPlace().get(i).setFlag(false);
                }
                typeData.getPlace().get(position).setFlag(true);
                caseFChoose.setOneText((position == 0 ? getString(R.string.place_case) : typeData.getPlace().get(position).getTitle()));
                mPlace = typeData.getPlace().get(position).getAttr_value_id();
                break;
            case 2:
                for (int i = 0; i < typeData.getArea().size(); i++) {
                    typeData.getArea().get(i).setFlag(false);
                }
                typeData.getArea().get(position).setFlag(true);
                caseFChoose.setTwoText((position == 0 ? getString(R.string.area_case) : typeData.getArea().get(position).getTitle()));
                mArea = typeData.getArea().get(position).getAttr_value_id();
                break;
            case 3:
                for (int i = 0; i < typeData.getPrice().size(); i++) {
                    typeData.getPrice().get(i).setFlag(false);
                }
                typeData.getPrice().get(position).setFlag(true);
                caseFChoose.setThreadText((position == 0 ? getString(R.string.price_case) : typeData.getPrice().get(position).getTitle()));
                mPrice = typeData.getPrice().get(position).getAttr_value_id();
                break;
        }
        // A new filter starts over from page 1 and shows the loading state until the reply
        // arrives.
        loadlayout.loadState();
        PAGE = 1;
        getCaseList();
    }

    //显示popupwindow
    private void showPopup(ArrayList<TypeData.Item> array) {
        if (mPopupViewCase != null) {
            mPopupViewCase.setDatas(array);
            mPopupViewCase.showPopupWindow(caseFChoose);
        }
    }

    //隐藏PopupWindow
    public void dismissPopup() {
        if (mPopupViewCase != null) {
            mPopupViewCase.dismiss();
        }
    }

    /**
     * 获取案例列表信息的API
     */
    private void getCaseList() {

        // The fragment's hashCode() is passed along with the current page and the three filter
        // ids; the reply is handled by CaseLisCallBack.
        SendRequest.getCaseList(getActivity(), hashCode(), PAGE, 2, mPlace, mArea, mPrice, 2,
                new CaseLisCallBack<>(getActivity(), String.class));

    }

    @Override
    public void onReTryClick() {
        PAGE = 1;
        if (typeData == null) {
            getConditionList();
        }
        loadlayout.loadState();
        getCaseList();
    }

    /**
     * 获取筛选条件
     */
    private void getConditionList() {
        SendRequest.getConditionList(getActivity(), hashCode(), 1, new ConditionCallBack<>(getActivity(), String.class));
    }


    /**
     * Parses the reply's "data" object into TypeData. A missing object or any parse failure is
     * caught and only logged. An empty list throws at get(0) after typeData has already been
     * assigned, so typeData stays set but no entry is flagged.
     */
    public class ConditionCallBack<T> extends JsonCallback<T> {

        public ConditionCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {

            try {
                JSONObject response_json = new JSONObject((String) t);
                typeData = YqwGson.gson().fromJson(response_json.optJSONObject("data").toString(), new TypeToken<TypeData>(){}.getType());
                typeData.getPlace().get(0).setFlag(true);
                typeData.getArea().get(0).setFlag(true);
                typeData.getPrice().get(0).setFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Applies a case page to the adapter and the refresh view according to PAGE, and restores
     * state on failure.
     */
    public class CaseLisCallBack<T> extends JsonCallback<T> {

        public CaseLisCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {

                JSONObject response_json = new JSONObject((String) t);
                CaseData caseData = YqwGson.gson().fromJson(response_json.optJSONObject("data").toString(), new TypeToken<CaseData>(){}.getType());
                ArrayList<CaseData.CaseItem> list = caseData.getData();
                if (list != null && list.size() > 0) {
                    // The first page replaces the data and ends the refresh; canLoadMore compares
                    // the adapter's item count with the server total to decide whether load-more
                    // stays open.
                    if (PAGE == 1) {
                        isRefresh = false;
                        caseAdapter.setData(list);
                        loadlayout.loadSuccess();
                        mXrefreshview.stopRefresh();
                        if (WKStringUtil.canLoadMore(caseAdapter.getAdapterItemCount(), caseData.getTotal())) {
                            try {
                                // Any exception thrown while reopening load-more is ignored.
                                mXrefreshview.setLoadComplete(false);
                            }catch (Exception e){

                            }

                        } else {
                            mXrefreshview.setLoadComplete(true);
                        }
                    } else {
                        // Later pages are appended one item at a time at the current end of the
                        // adapter.
                        for (CaseData.CaseItem caseItem : list) {
                            caseAdapter.addOneData(caseItem, caseAdapter.getAdapterItemCount());
                        }
                        if (WKStringUtil.canLoadMore(caseAdapter.getAdapterItemCount(), caseData.getTotal())) {
                            mXrefreshview.stopLoadMore();
                        } else {
                            mXrefreshview.setLoadComplete(true);
                        }
                    }
                    // For example, after page 1 arrives PAGE becomes 2, so the next load-more asks
                    // for page 2.
                    PAGE++;

                } else {
                    // An empty first page shows the no-data state; an empty later page just closes
                    // load-more.
                    if (PAGE == 1) {
                        isRefresh = false;
                        loadlayout.loadNoData();
                        mXrefreshview.stopRefresh();
                    } else {
                        mXrefreshview.setLoadComplete(true);
                    }
                }
            } catch (Exception e) {
                // A parse failure stops both indicators. After a refresh, PAGE goes back to its
                // earlier value: if page 4 was next before the refresh, it is 4 again. Otherwise a
                // failed first page shows the failure layout with its retry.
                e.printStackTrace();
                mXrefreshview.stopLoadMore();
                mXrefreshview.stopRefresh();
                if (isRefresh) {
                    PAGE = catchpage;
                    isRefresh = false;
                } else if (PAGE == 1) {
                    loadlayout.loadFail();
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // Network errors follow the same recovery path as parse failures after the base
            // handling has run.
            super.onError(isFromCache, call, response, e);
            mXrefreshview.stopLoadMore();
            mXrefreshview.stopRefresh();
            if (isRefresh){
                PAGE = catchpage;
                isRefresh = false;
            }else {
                if (PAGE==1){
                    loadlayout.loadFail();
                }
            }

        }
    }
}
