/*
 * Shows a two-column staggered grid of decoration cases, filtered by house type, style and space
 * chosen from a three-part header and a popup list, loaded page by page with pull-to-refresh and
 * load-more. Filter options come from one request into typeData, and cases come from another. Both
 * requests start together when the view is set up, so either reply can arrive first. Each filter
 * pick, retry or outside refresh sets PAGE back to 1 and reloads. The case reply decides from PAGE
 * whether to replace or append, advances PAGE, and on failure restores the page saved before a
 * pull-to-refresh.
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
 * Listens to the header's three toggles, which open or close the popup, to the popup's item
 * clicks, which set a filter and reload, and to the load layout's retry button.
 */
public class HomeDecorationCaseFragment extends BaseFragment implements ChoiceHeadView.OnChoiceChangeListener, WkRelativeLayout.OnReTryListener, PopupViewCase.OnPopupItemListener {

    /**
     * The bound views are set by ButterKnife.bind in createView and cleared in onDestroyView, so
     * they hold values only while the view exists.
     */
    @Bind(R.id.case_f_choose)
    ChoiceHeadView caseFChoose;
    @Bind(R.id.rlv_case)
    RecyclerView rlvCase;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    @Bind(R.id.xrefreshview)
    XRefreshView mXrefreshview;
    private PopupViewCase mPopupViewCase;
    private CaseAdapter caseAdapter;
    private SpaceDecoration spaceDecoration;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Records which header column opened the popup: 1 is house type, 2 is style and 3 is space. It
     * stays -1 until a column is opened, and popupItemClick reads it to choose which list and
     * filter to change.
     */
    private int viewId = -1;
    /**
     * Holds the filter options from the condition request and stays null until that reply parses;
     * each item's flag marks the current selection in its list.
     */
    private TypeData typeData;
    /**
     * These filter ids are sent with every case request. An empty string means that filter is
     * unset, and ConditionCallBack then flags the first item of that list.
     */
    private String house_type = "";
    private String style = "";
    private String space = "";
    /**
     * PAGE is the next page to request, starting at 1. A non-empty case reply increments it, and a
     * value of 1 when a reply arrives means the list is replaced rather than appended.
     */
    private int PAGE = 1;
    /**
     * isRefresh stays true while a pull-to-refresh request is outstanding, and catchpage keeps the
     * PAGE value from before it, so a failed refresh can put it back.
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
        // initView attaches the popup, adapter, layout manager and decoration built here, so this
        // must run before it.
        mPopupViewCase = new PopupViewCase(getActivity());
        caseAdapter = new CaseAdapter(getActivity());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the grid does not move items to close gaps; the scroll listener
        // below makes up for this by invalidating span assignments.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        spaceDecoration = new SpaceDecoration(0);
    }

    @Override
    protected void initView(View view) {
        caseFChoose.setOneText(getString(R.string.hous_type_case));
        caseFChoose.setTwoText(getString(R.string.style_case));
        caseFChoose.setThreadText(getString(R.string.space_case));
        caseFChoose.setOnChoiceChangeListener(this);
        // Whenever the popup closes, by a pick or otherwise, the header is reset through
        // setDefault, so its toggle state follows the popup.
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
                // Each scroll state change drops the cached column of every item, so the two
                // columns are assigned again on the next layout.
                layoutManager.invalidateSpanAssignments();
            }
        });
        caseAdapter.setItemClickListener(new CaseAdapter.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //去案例详情页
                CaseData.CaseItem item = caseAdapter.getItemData(position);
                String case_id = item.getCase_id();
                String object = item.getObject();
                // The detail screen receives type "1" plus the tapped item's case_id and object as
                // string extras.
                Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("case_id", case_id);
                intent.putExtra("object", object);
                startActivity(intent);
            }
        });
        mXrefreshview.setPullLoadEnable(true);
        mXrefreshview.setPinnedContent(true);
        mXrefreshview.setPinnedTime(0);
        mXrefreshview.setMoveForHorizontal(true);
        mXrefreshview.setCustomHeaderView(new RecyclerViewHeader(getActivity()));
        caseAdapter.setCustomLoadMoreView(new RecyclerViewFooter(getActivity()));
        mXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Saves the current page before resetting to 1. If the refresh fails, the
                // callbacks put catchpage back, so later load-more continues where it was.
                isRefresh = true;
                catchpage = PAGE;
                PAGE = 1;
                getCaseList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the current PAGE, which the last non-empty reply already
                // advanced.
                getCaseList();
            }
        });
        loadlayout.setOnReTryListener(this);
        // Shows the loading state, then fires both requests at once; nothing orders their replies.
        loadlayout.loadState();
        getConditionList();
        getCaseList();
    }
    //用户中心刷新选项
    public void fromUserCenterRefresh(int type, String style_id) {
        // Type 1 sets the house type filter and type 2 the style filter. Any other type changes no
        // filter but still reloads page 1.
        switch (type) {
            case 1:
                house_type = style_id;
                break;
            case 2:
                style = style_id;
                break;
        }
        // Before the options arrive there are no items to flag, so only the reload runs.
        // ConditionCallBack later flags the item whose id matches the stored filter and shows its
        // title.
        if (typeData == null || typeData.equals("")) {
            loadlayout.loadState();
            PAGE = 1;
            getCaseList();
            return;
        }
        switch (type) {
            case 1:
                if (typeData == null || typeData.equals("")) {
                    break;
                }
                // Flags only the item whose id matches and puts its title in the header. If none
                // matches, every item ends unflagged and the header text stays as it was.
                for (int i = 0; i < typeData.getHouse_type().size(); i++) {
                    if (typeData.getHouse_type().get(i).getAttr_value_id().equals(style_id)) {
                        typeData.getHouse_type().get(i).setFlag(true);
                        caseFChoose.setOneText(typeData.getHouse_type().get(i).getTitle());
                    } else {
                        typeData.getHouse_type().get(i).setFlag(false);
                    }
                }
                break;
            case 2:
                if (typeData == null || typeData.equals("")) {
                    break;
                }
                for (int i = 0; i < typeData.getStyle().size(); i++) {
                    if (typeData.getStyle().get(i).getAttr_value_id().equals(style_id)) {
                        typeData.getStyle().get(i).setFlag(true);
                        caseFChoose.setTwoText(typeData.getStyle().get(i).getTitle());
                    } else {
                        typeData.getStyle().get(i).setFlag(false);
                    }
                }
                break;
        }
        loadlayout.loadState();
        PAGE = 1;
        getCaseList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each toggle either opens the popup with its column's list or closes it.
     */
    @Override
    public void changeOne(boolean isChecked) {
        if (isChecked) {
            viewId = 1;
            // If the options have not loaded yet, the popup opens with an empty list.
            showPopup(typeData == null ? new ArrayList<TypeData.Item>() : typeData.getHouse_type());
        } else {
            dismissPopup();
        }
    }

    @Override
    public void chanegTwo(boolean isChecked) {
        if (isChecked) {
            viewId = 2;
            showPopup(typeData == null ? new ArrayList<TypeData.Item>() : typeData.getStyle());
        } else {
            dismissPopup();
        }
    }

    @Override
    public void chanegThread(boolean isChecked) {
        if (isChecked) {
            viewId = 3;
            showPopup(typeData == null ? new ArrayList<TypeData.Item>() : typeData.getSpace());
        } else {
            dismissPopup();
        }
    }

    @Override
    public void popupItemClick(int position) {
        // Closing first lets the dismiss listener reset the header before its text is changed
        // below.
        dismissPopup();
        switch (viewId) {
            case 1:
                // Clearing every flag and then setting one leaves exactly one marked item in the
                // chosen list. Item 0 shows the column's default label instead of its own title,
                // but its id still becomes the filter value.
                for (int i = 0; i < typeData.getHouse_type().size(); i++) {
                    typeData.getHouse_type().get(i).setFlag(false);
                }
                typeData.getHouse_type().get(position).setFlag(true);
                caseFChoose.setOneText(position == 0 ? getString(R.string.hous_type_case) : typeData.getHouse_type().get(position).getTitle());
                house_type = typeData.getHouse_type().get(position).getAttr_value_id();
                break;
            case 2:
                for (int i = 0; i < typeData.getStyle().size(); i++) {
                    typeData.getStyle().get(i).setFlag(false);
                }
                typeData.getStyle().get(position).setFlag(true);
                caseFChoose.setTwoText(position == 0 ? getString(R.string.style_case) : typeData.getStyle().get(position).getTitle());
                style = typeData.getStyle().get(position).getAttr_value_id();
                break;
            case 3:
                for (int i = 0; i < typeData.getSpace().size(); i++) {
                    typeData.getSpace().get(i).setFlag(false);
                }
                typeData.getSpace().get(position).setFlag(true);
                caseFChoose.setThreadText(position == 0 ? getString(R.string.space_case) : typeData.getSpace().get(position).getTitle());
                space = typeData.getSpace().get(position).getAttr_value_id();
                break;
            // An unknown viewId changes no filter but still reloads.
            default:
                break;
        }
        // Every pick shows the loading state and restarts at page 1, so the reply replaces the
        // list.
        loadlayout.loadState();
        PAGE = 1;
        getCaseList();
    }

    private void showPopup(ArrayList<TypeData.Item> array) {
        if (mPopupViewCase != null) {
            mPopupViewCase.setDatas(array);
            mPopupViewCase.showPopupWindow(caseFChoose);
        }
    }

    public void dismissPopup() {
        if (mPopupViewCase != null) {
            mPopupViewCase.dismiss();
        }
    }

    private void getCaseList() {
        // Sends the current PAGE and the three filter ids. CaseLisCallBack reads PAGE again when
        // the reply arrives, so a change to PAGE in between changes whether the reply replaces or
        // appends.
        SendRequest.getCaseList(getActivity(), hashCode(), PAGE, 1, house_type, style, space, 2, new CaseLisCallBack<String>(getActivity(), String.class));
    }

    @Override
    public void onReTryClick() {
        // Options are requested again only if they never arrived, while the case list always
        // reloads from page 1.
        PAGE = 1;
        if (typeData == null) {
            getConditionList();
        }
        loadlayout.loadState();
        getCaseList();
    }

    private void getConditionList() {
        SendRequest.getConditionList(getActivity(), hashCode(), 1, new ConditionCallBack<String>(getActivity(), String.class));
    }

    /**
     * Parses the condition reply into typeData and flags the starting selection in each list.
     */
    public class ConditionCallBack<T> extends JsonCallback<T> {

        public ConditionCallBack(Activity act, Class<T> clazz) {
            super(act, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {
                JSONObject json = new JSONObject((String) t);
                // Reads the "data" object. If it is absent, optJSONObject returns null and the
                // toString call throws, which lands in the catch below.
                typeData = YqwGson.gson().
                        fromJson(json.optJSONObject("data").toString(), new TypeToken<TypeData>() {
                        }.getType());
                // With no filter set, the first item is flagged; otherwise the item whose id
                // matches is flagged and its title is shown in the header.
                if (house_type.equals("")) {
                    typeData.getHouse_type().get(0).setFlag(true);
                } else {
                    for (int i = 0; i < typeData.getHouse_type().size(); i++) {
                        if (typeData.getHouse_type().get(i).getAttr_value_id().equals(house_type)) {
                            typeData.getHouse_type().get(i).setFlag(true);
                            caseFChoose.setOneText(typeData.getHouse_type().get(i).getTitle());
                        }
                    }
                }
                if (style.equals("")) {
                    typeData.getStyle().get(0).setFlag(true);
                } else {
                    for (int i = 0; i < typeData.getStyle().size(); i++) {
                        if (typeData.getStyle().get(i).getAttr_value_id().equals(style)) {
                            typeData.getStyle().get(i).setFlag(true);
                            caseFChoose.setTwoText(typeData.getStyle().get(i).getTitle());
                        }
                    }
                }
                // The space list always starts with its first item flagged, whatever space holds.
                typeData.getSpace().get(0).setFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles each case page reply, using PAGE at arrival time to choose between replacing and
     * appending.
     */
    public class CaseLisCallBack<T> extends JsonCallback<T> {

        public CaseLisCallBack(Activity act, Class<T> clazz) {
            super(act, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {
                JSONObject json = new JSONObject((String) t);
                CaseData caseData = YqwGson.gson().fromJson(json.optJSONObject("data").toString(), new TypeToken<CaseData>() {
                }.getType());
                ArrayList<CaseData.CaseItem> caseList = caseData.getData();
                if (caseList != null && caseList.size() > 0) {
                    // Example: after a filter pick PAGE is 1, so the first ten items replace the
                    // list, the grid scrolls to the top and PAGE becomes 2; the next load-more
                    // appends ten more and PAGE becomes 3.
                    if (PAGE == 1) {
                        isRefresh = false;
                        caseAdapter.setData(caseList);
                        loadlayout.loadSuccess();
                        mXrefreshview.stopRefresh();
                        rlvCase.getLayoutManager().smoothScrollToPosition(rlvCase, null, 0);
                        // When WKStringUtil.canLoadMore accepts the item count against the
                        // reported total, load-more is reopened, and an exception from that call
                        // is ignored; otherwise it is marked complete.
                        if (WKStringUtil.canLoadMore(caseAdapter.getAdapterItemCount(), caseData.getTotal())) {
                            try {
                                mXrefreshview.setLoadComplete(false);
                            } catch (Exception e) {

                            }
                        } else {
                            mXrefreshview.setLoadComplete(true);
                        }
                    } else {
                        // Later pages append each item at the current end of the adapter.
                        for (CaseData.CaseItem item : caseList) {
                            caseAdapter.addOneData(item, caseAdapter.getAdapterItemCount());
                        }
                        if (WKStringUtil.canLoadMore(caseAdapter.getAdapterItemCount(), caseData.getTotal())) {
                            mXrefreshview.stopLoadMore();
                        } else {
                            mXrefreshview.setLoadComplete(true);
                        }
                    }
                    PAGE++;
                } else if (PAGE == 1) {
                    isRefresh = false;
                    mXrefreshview.stopRefresh();
                    loadlayout.loadNoData();
                } else {
                    mXrefreshview.setLoadComplete(true);
                }
            } catch (Exception e) {
                // On a parse failure both indicators stop. A failed refresh gets its saved PAGE
                // back (say 4 after pages 1–3 loaded), a failed first load shows the failure
                // state, and a failed load-more keeps PAGE, so the same page is asked for again.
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
            super.onError(isFromCache, call, response, e);
            mXrefreshview.stopLoadMore();
            mXrefreshview.stopRefresh();
            if (isRefresh) {
                PAGE = catchpage;
                isRefresh = false;
            } else {
                if (PAGE == 1) {
                    loadlayout.loadFail();
                }
            }

        }
    }
}
