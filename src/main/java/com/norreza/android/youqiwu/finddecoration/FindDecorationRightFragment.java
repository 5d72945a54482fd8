/*
 * Shows a paged list of decoration entries filtered by area, service type and ordering, which the
 * user picks from three dropdowns on a ChoiceHeadView that share one popup. initData builds the
 * option lists. initView calls getArea, which picks a city, rebuilds the area options and issues
 * the first request. Popup picks, retry, load-more and pull-down all end in loadData, which sends
 * the current filter fields and PAGE. The inner callback replaces the adapter's items on page 1 or
 * appends them on later pages, then advances PAGE. isRefresh and catchpage let a failed pull-down
 * restore the page it reset.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.example.PopupViewCase;
import com.norreza.android.youqiwu.example.TypeData;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.pullview.BaseHeaderView;
import com.norreza.android.youqiwu.pullview.NormalSmallHeaderView;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.ChoiceHeadView;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FindDecorationRightFragment extends BaseFragment implements ChoiceHeadView.OnChoiceChangeListener,
        WkRelativeLayout.OnReTryListener, BaseHeaderView.OnRefreshListener,PopupViewCase.OnPopupItemListener,
        WkListView.OnWkListViewListener{

    @Bind(R.id.find_f_choose)
    ChoiceHeadView     findFChoose;
    @Bind(R.id.find_f_listview)
    WkListView         findFListview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout   loadlayout;
    @Bind(R.id.headers)
    NormalSmallHeaderView headers;
    /**
     * Area options, rebuilt by getArea: a "no limit" entry with an empty id comes first, then one
     * entry per City.
     */
    private ArrayList<TypeData.Item> type1List;
    private ArrayList<TypeData.Item> type2List;
    private ArrayList<TypeData.Item> type3List;
    /**
     * Records which dropdown opened the popup (1 area, 2 service, 3 order), so popupItemClick
     * knows which list and filter to change. It stays -1 until a dropdown opens.
     */
    private int viewId = -1;
    /**
     * These four strings are sent with every request; an empty area_id means no area filter.
     */
    private String city_id = "";
    private String area_id = "";
    private String attr_value_id = "";
    private String order_id = "";
    private City[] cityArray;
    private FindDecorationAdapter adapter;
    private ArrayList<FindDecorationItemData> datas;
    private CityDB mCityDB;
    private SharedManager sharedManager;
    /**
     * Next page to request. It starts at 1 and only grows after a non-empty response.
     */
    private int PAGE = 1;
    private boolean isRefresh = false;
    /**
     * Holds PAGE from before a pull-down reset, so onError can put it back.
     */
    private int catchpage;
    /**
     * City whose areas are loaded; getArea compares the saved location against it.
     */
    private String default_city = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_finddecoration_right_fragment, container, false);
        // Fills the @Bind fields through the generated ViewBinder; initView and getArea rely on
        // them being set.
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCityDB = OpenCityDB.getInstance(getActivity()).getCityDB();
        adapter = new FindDecorationAdapter(getActivity());
        sharedManager = SharedManager.getInstance(getActivity());
        type1List = new ArrayList<>();
        type2List = new ArrayList<>();
        type3List = new ArrayList<>();
        datas = new ArrayList<>();
        mPopupViewCase = new PopupViewCase(getActivity());
        String [] type2 = getResources().getStringArray(R.array.find_decorate_type2);
        String [] type3 = getResources().getStringArray(R.array.find_decorate_type3);
        // Service options use their position as the id ("0", "1", ...), and only position 0 starts
        // flagged. A three-element array gives ids "0", "1" and "2", with "0" selected.
        for (int i = 0; i < type2.length; i++) {
            TypeData.Item data = new TypeData.Item();
            if (i == 0) {
                data.setFlag(true);
            } else {
                data.setFlag(false);
            }
            data.setAttr_value_id(String.valueOf(i));
            data.setTitle(type2[i]);
            type2List.add(data);
        }
        // Ordering options follow the same scheme, so order_id ends up as a position string.
        for(int i = 0;i<type3.length;i++){
            TypeData.Item data = new TypeData.Item();
            if(i == 0){
                data.setFlag(true);
            }else{
                data.setFlag(false);
            }
            data.setAttr_value_id(String.valueOf(i));
            data.setTitle(type3[i]);
            type3List.add(data);
        }
    }
    /**
     * 获取区域信息
     */
    public void getArea(){
        // Does nothing until initData has created sharedManager and mCityDB.
        if(sharedManager != null){
            // If the saved location is the city already loaded, the current filters and list are
            // kept untouched.
            if(!sharedManager.get_city_location().equals("") && sharedManager.get_city_location().equals(default_city)){
                return;
            }
            // The saved location is used only when both its name and id are non-empty. A
            // non-numeric saved id makes Integer.parseInt throw. Otherwise the city named by the
            // xiamen string resource is looked up by name.
            if(!sharedManager.get_city_location().equals("") && !sharedManager.get_city_id_location().equals("")){
                default_city = sharedManager.get_city_location();
                city_id = sharedManager.get_city_id_location();
                cityArray = mCityDB.getCity(Integer.parseInt(city_id),3);
                findFChoose.setOneText(default_city);
            }else{
                default_city = getString(R.string.xiamen);
                cityArray = mCityDB.getCity(mCityDB.getCityId(default_city),3);
                city_id = String.valueOf(mCityDB.getCityId(default_city));
                findFChoose.setOneText(default_city);
            }

            // A null or empty cityArray leaves only the selected "no limit" entry. Each City's id
            // becomes an area option id.
            type1List.clear();
            TypeData.Item data = new TypeData.Item();
            data.setFlag(true);
            data.setTitle(getString(R.string.no_limit));
            data.setAttr_value_id("");
            type1List.add(data);
            if(cityArray != null && cityArray.length > 0){
                for(City city : cityArray){
                    TypeData.Item data1 = new TypeData.Item();
                    data1.setFlag(false);
                    data1.setAttr_value_id(String.valueOf(city.getId()));
                    data1.setTitle(city.getName());
                    type1List.add(data1);
                }
            }
            // A new city restarts at page 1 and clears area_id, because the old area id belonged
            // to the previous city. attr_value_id and order_id are kept.
            loadlayout.loadState();
            PAGE = 1;
            area_id = "";
            loadData();
        }
    }
    @Override
    protected void initView(View v) {
        // getArea runs here before the listeners are attached, and it issues the first load.
        getArea();
        findFChoose.setOnChoiceChangeListener(this);
        // However the shared popup closes, the choice header gets setDefault.
        mPopupViewCase.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findFChoose.setDefault();
            }
        });
        mPopupViewCase.setPopupItemListener(this);
        mPopupViewCase.setNavLineVisible(false);
        findFListview.setAdapter(adapter);
        findFListview.setOnWkListViewListener(this);
        findFListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The row's company id is passed as "uid", together with its type id.
                intent.putExtra("uid",adapter.getItem(i).getCompany_id());
                intent.putExtra("type",adapter.getItem(i).getType_id());
                intent.setClass(getActivity(), CompanyCardActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnImageClickListener(new FindDecorationAdapter.OnImageClickListener() {
            @Override
            public void click(int i) {
                Intent intent = new Intent();
                intent.putExtra("type","1");
                intent.putExtra("case_id",adapter.getItem(i).getCase_id());
                intent.putExtra("object","1");
                intent.setClass(getActivity(), CaseDetailActivity.class);
                startActivity(intent);
            }
        });
        loadlayout.setOnReTryListener(this);
        headers.setOnRefreshListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One popup serves all three dropdowns; showPopup swaps in the matching list each time.
     */
    private PopupViewCase mPopupViewCase;

    private void showPopup(ArrayList<TypeData.Item> data){
        if(mPopupViewCase != null){
            // The text-length flag is turned on only for the area dropdown.
            mPopupViewCase.setmIsSetTextLength(viewId == 1 ? true : false);
            mPopupViewCase.setDatas(data);
            mPopupViewCase.showPopupWindow(findFChoose);
        }
    }

    public void dismissPopup(){
        if(mPopupViewCase != null){
            mPopupViewCase.dismiss();
        }
    }

    @Override
    public void changeOne(boolean b) {
        if(b){
            viewId = 1;
            showPopup(type1List);
        }else{
            dismissPopup();
        }
    }

    @Override
    public void chanegTwo(boolean b) {
        if(b){
            viewId = 2;
            showPopup(type2List);
        }else{
            dismissPopup();
        }
    }

    @Override
    public void chanegThread(boolean b) {
        if(b){
            viewId = 3;
            showPopup(type3List);
        }else{
            dismissPopup();
        }
    }

    @Override
    public void popupItemClick(int i) {
        dismissPopup();
        switch(viewId){
            case 1:
                for(int j = 0;j<type1List.size();j++){
                    type1List.get(j).setFlag(false);
                }
                type1List.get(i).setFlag(true);
                // Index 0 is "no limit", so the header shows the city name instead. Picking area
                // item 2 sets area_id to that City's id and shows its name.
                findFChoose.setOneText(i == 0 ? default_city : type1List.get(i).getTitle());
                area_id = type1List.get(i).getAttr_value_id();
                break;
            case 2:
                for(int j = 0;j<type2List.size();j++){
                    type2List.get(j).setFlag(false);
                }
                type2List.get(i).setFlag(true);
                // For service, index 0 shows the generic service label; ordering always shows the
                // item title.
                findFChoose.setTwoText(i == 0 ? getString(R.string.service) : type2List.get(i).getTitle());
                attr_value_id = type2List.get(i).getAttr_value_id();
                break;
            case 3:
                for(int j = 0;j<type3List.size();j++){
                    type3List.get(j).setFlag(false);
                }
                type3List.get(i).setFlag(true);
                findFChoose.setThreadText(type3List.get(i).getTitle());
                order_id = type3List.get(i).getAttr_value_id();
                break;
            default:
                break;
        }
        // Going through the retry path shows the loading state and reloads from page 1 with the
        // new filter.
        onReTryClick();
    }

    public  void loadData(){
        // The callback is typed with String.class, so onResponse receives the raw body and parses
        // it itself.
        SendRequest.getDecorateList(getActivity(),PAGE,city_id,area_id,attr_value_id,order_id,hashCode(),1,new FinddecotateListCallBack<>(getActivity(),String.class));
    }
    @Override
    public void onReTryClick() {
        loadlayout.loadState();
        PAGE = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // PAGE already points at the next page, because the last non-empty response incremented
        // it.
        loadData();
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        // Say PAGE is 4: catchpage becomes 4 and page 1 is fetched. On success PAGE becomes 2; on
        // failure onError sets it back to 4.
        isRefresh = true;
        catchpage = PAGE;
        PAGE = 1;
        loadData();
    }


    /**
     * 回调处理
     * @param <T>
     */
    public class FinddecotateListCallBack<T> extends JsonCallback<T> {
        public FinddecotateListCallBack(Activity activity, Class<T> clz) {
            super(activity, clz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            JSONObject jsonObject = null;
            try {
                // The reply's "data" holds "total" and an inner "data" array of items; optString
                // gives the nested object's text, which is parsed again. Any parse exception is
                // only printed.
                jsonObject = new JSONObject((String)t);
                JSONObject data = new JSONObject(jsonObject.optString("data"));
                int total = data.optInt("total");
                Type type=new TypeToken<ArrayList<FindDecorationItemData>>(){}.getType();
                // datas is replaced by each response, so it holds only the latest page.
                datas = YqwGson.gson().fromJson(data.optString("data"),type);
                if(datas != null && datas.size() > 0){
                    if(PAGE == 1){
                        // A page-1 reply from a pull-down closes the header, while one from a
                        // normal load switches the layout to its success state.
                        if(isRefresh){
                            isRefresh = false;
                            headers.stopRefresh();
                        }else{
                            loadlayout.loadSuccess();
                        }
                        adapter.setData(datas);
                        // Replacing the items scrolls back to the top.
                        findFListview.setSelection(0);
                    }else{
                        adapter.addData(datas);
                    }
                    PAGE++;
                    findFListview.stopLoadMore();
                    // Load-more stays enabled according to canLoadMore on the adapter's item count
                    // and the server's total.
                    findFListview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(),total));
                }else{
                    // An empty first page ends a refresh and shows the no-data state. An empty
                    // later page just closes the footer and header.
                    if(PAGE == 1){
                        isRefresh = false;
                        headers.stopRefresh();
                        loadlayout.loadNoData();
                    }else{
                        findFListview.stopLoadMore();
                        headers.stopRefresh();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Both indicators stop whichever kind of request failed.
            findFListview.stopLoadMore();
            headers.stopRefresh();
            // A failed pull-down restores the earlier PAGE, so load-more continues where it was. A
            // failed first load shows the fail state, whose retry calls onReTryClick. A failed
            // later page keeps the list as it is.
            if(isRefresh){
                PAGE = catchpage;
                isRefresh = false;
            }else{
                if(PAGE == 1){
                    loadlayout.loadFail();
                }
            }
        }
    }

}
