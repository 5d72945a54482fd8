/*
 * Lets the user pick a city from the located city, up to three recent choices, a fixed hot-city
 * list or a full grouped city list with a letter index and a search box. The city list arrives
 * through onComplete, the callback of the CityListManager that initData registers with before
 * calling getCity, and onComplete builds the adapter and letter index from it. Every choice goes
 * through getLocation, which asks the server whether the city is open. Only an open city is handed
 * back to the caller, as result code 101 with its name and id, and the screen then closes.
 */
package com.norreza.android.youqiwu.selectcity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.listenter.OnDataLoadComplete;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.selectcity.plistview.BladeView;
import com.norreza.android.youqiwu.selectcity.plistview.PinnedHeaderListView;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SelectCityActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnDataLoadComplete {
    private String TAG = "SelectCtiyActivity";
    private InputMethodManager mInputMethodManager;   //输入法
    private EditText mSearchEditText;     //搜索框
    private HotCityView mHistory_view;      //历史访问
    private HotCityView mHot_view;      //热门城市
    private ImageButton mClearSearchBtn;    //关闭搜索按钮
    private PinnedHeaderListView mCityListView;     //城市列表
    private View mCityContainer;        //城市列表容器
    private View mLin_history_city;     //历史分类布局
    private View mLin_hot_city;         //热门城市布局
    private View mLin_now_city;         //当前城市
    private TextView mGps_city_tx;      //当前城市text
    private ListView mSearchListView;       //搜索列表
    private View mSearchContainer;      //搜索容器
    private BladeView mLetter;      //字母表
    private CityListManager mCityListManager;    //城市管理
    private CityAdapter mCityAdapter;        //城市Adapter
    private SearchCityAdapter mSearchCityAdapter;      //搜索城市Adapter
    private Intent mIntent;     //跳转Intent
    private TextView mNav_title;        //导航条标题
    private ImageButton mNav_back;
    /**
     * Hot cities built in initData from the hot_city string array, each with id 0.
     */
    private ArrayList<HistoryCity> hotCityArrayList;

    private List<City> mCities;     //市区集合
    private List<String> mSections;     //分组索引集合
    private Map<String, List<City>> mMap;       //匹配字段集合
    private List<Integer> mPositions;       //匹配字段坐标
    private Map<String, Integer> mIndexer;      //匹配字段对应标识
    private String mGpsCity;

    /**
     * The layout is set before super.onCreate and initView runs after it, because initView's
     * parseJson reads hotCityArrayList, which initData creates, so initData must already have run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_biz_plugin__select_city);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initData(Bundle bundle) {
        hotCityArrayList = new ArrayList<>();
        mCityListManager = CityListManager.getInstance(this);
        mCityListManager.addObserver(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts loading the city list; the result reaches this activity only through onComplete,
        // since it was just added as an observer.
        mCityListManager.getCity();
        String[] hotcitys = getResources().getStringArray(R.array.hot_city);
        for (String i : hotcitys) {
            HistoryCity historyCity = new HistoryCity();
            historyCity.setCity_name(i);
            // Hot cities carry no real id, so a tap on one passes 0 on to getLocation.
            historyCity.setCity_id(0);
            hotCityArrayList.add(historyCity);
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        mIntent = getIntent();
        mNav_back = (ImageButton)findViewById(R.id.nav_back);
        mNav_back.setOnClickListener(this);
        mSearchEditText = (EditText) findViewById(R.id.search_bar_et);
        mNav_title = (TextView) findViewById(R.id.nav_title);
        mNav_title.setText(getString(R.string.city_locaition));

        mSearchEditText.addTextChangedListener(this);
        mClearSearchBtn = (ImageButton) findViewById(R.id.search_clear_bt);
        mClearSearchBtn.setOnClickListener(this);
        mCityContainer = findViewById(R.id.city_content_container);
        mSearchContainer = findViewById(R.id.search_content_container);
        mCityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
        mLetter = (BladeView) findViewById(R.id.citys_bladeview);
        // The letter bar stays hidden until onComplete knows whether there are any cities.
        mLetter.setVisibility(View.GONE);
        mSearchListView = (ListView) findViewById(R.id.search_list);
        mSearchListView.setEmptyView(findViewById(R.id.search_empty));
        mSearchContainer.setVisibility(View.GONE);
        View city_head = View.inflate(this, R.layout.layout_city_head, null);
        mHistory_view = (HotCityView) city_head.findViewById(R.id.history_view);
        mHistory_view.setLinstener(new OnHistoryClick());
        mHot_view = (HotCityView) city_head.findViewById(R.id.hot_view);
        mHot_view.setLinstener(new OnHotClick());
        mGps_city_tx = (TextView) city_head.findViewById(R.id.gps_city_tx);
        mGps_city_tx.setOnClickListener(this);
        mLin_history_city = city_head.findViewById(R.id.lin_history_city);
        mLin_history_city.setVisibility(View.GONE);
        mLin_hot_city = city_head.findViewById(R.id.lin_hot_city);
        mLin_now_city = city_head.findViewById(R.id.lin_now_city);
        // The header occupies list position 0, so list positions are one ahead of adapter indexes
        // from here on.
        mCityListView.addHeaderView(city_head);

        mSearchListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the list, so scrolling and item clicks
                // still work after the keyboard is hidden.
                mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);

                return false;
            }
        });
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view; its own views handle their taps, so the row click
                // does nothing.
                if(position == 0){
                } else {
                    // The header offset is removed here: a tap at list position 3 reads adapter
                    // item 2. The city name is passed as the first argument of getLocation.
                    getLocation(mCityAdapter.getItem(position-1).getName(),
                            mCityAdapter.getItem(position - 1).getId());
                }
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The search list has no header, so its position indexes the filtered adapter
                // directly.
                getLocation(mSearchCityAdapter.getItem(position).getName(),
                        mSearchCityAdapter.getItem(position).getId());
            }
        });

        try {
            mGpsCity = mIntent.getStringExtra("gps");
            // With no located city, the text shows a prompt in orange instead, and onClick ignores
            // taps on it.
            if (mGpsCity == null || mGpsCity.isEmpty()) {
                mGps_city_tx.setText(R.string.location_choose);
                mGps_city_tx.setTextColor(getResources().getColor(R.color.other_orange));
            } else {
                mGps_city_tx.setText(getIntent().getStringExtra("gps"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the three HistoryCity rows with the highest ids, newest first; the section stays
        // hidden when there are none.
        ArrayList<HistoryCity> mHistoryCity = (ArrayList<HistoryCity>) DataSupport.limit(3)
                .order("id desc").find(HistoryCity.class);
        if (mHistoryCity != null && mHistoryCity.size() > 0) {
            mLin_history_city.setVisibility(View.VISIBLE);
            mHistory_view.setData(mHistoryCity);
        } else {
            mLin_history_city.setVisibility(View.GONE);
        }

        parseJson();
    }

    private void getLocation(String id, final int cityID) {
        // The first argument sent to SendRequest.getLocation is the city name, despite the
        // parameter being called id.
        SendRequest.getLocation(this,hashCode(),id, 3, new JsonCallback(this,String.class){
            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject obj = new JSONObject((String) body);
                    // If the body has no data object, optJSONObject yields null and the resulting
                    // exception is caught and printed, so the screen stays as it is.
                    int open = obj.optJSONObject("data").getInt("open");
                    // An open flag of 0 shows a notice and keeps the screen; any other value
                    // returns the city to the caller.
                    if (open == 0){
                        new EpDialog.Builder(SelectCityActivity.this)
                                .setTitle(getString(R.string.city_not_open))
                                .setContent(getString(R.string.await_open))
                                .setLeftButton(getString(R.string.iknow), new EpDialog.EpDialogListener() {
                                    @Override
                                    public void click(EpDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }else {
                        startActivity(id,cityID);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // A toast is shown only when an exception is present; otherwise only the base
                // callback's handling runs.
                if (e != null) {
                    WKToast.show(SelectCityActivity.this,e.getMessage());
                }
            }
        });
    }

    private void startActivity(String cityname, int cityID) {
        start(cityname,cityID);
    }

    private void start(String cityName,int cityID) {
        // When the name ends with the text of R.string.city, only the final character is removed.
        if (cityName.endsWith(getString(R.string.city)))
            cityName = cityName.substring(0, cityName.length() - 1);
        Intent i = new Intent();
        i.putExtra("city_name", cityName);
        i.putExtra("city_id",cityID);

        // The caller receives result code 101 with city_name and city_id extras.
        setResult(101,i);
        finish();

        // Called right after finish so the closing screen uses the activity_out animation.
        overridePendingTransition(R.anim.activity_none,R.anim.activity_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A fresh SearchCityAdapter over the whole mCities list is made on every keystroke, so the
        // filter always starts from the full list.
        mSearchCityAdapter = new SearchCityAdapter(this, mCities);
        mSearchListView.setAdapter(mSearchCityAdapter);
        mSearchListView.setTextFilterEnabled(true);
        // The search results replace the city list only when cities are loaded and the text is not
        // empty; otherwise the city list returns and the clear button hides.
        if (mCities.size() >=1 && !TextUtils.isEmpty(s)) {
            mClearSearchBtn.setVisibility(View.VISIBLE);
            mCityContainer.setVisibility(View.INVISIBLE);
            mSearchContainer.setVisibility(View.VISIBLE);
            mSearchCityAdapter.getFilter().filter(s);
        } else {
            mCityContainer.setVisibility(View.VISIBLE);
            mSearchContainer.setVisibility(View.INVISIBLE);
            mClearSearchBtn.setVisibility(View.GONE);
        }
    }

    private void parseJson() {
        if (hotCityArrayList.size() > 0) {
            mLin_hot_city.setVisibility(View.VISIBLE);
            mHot_view.setData(hotCityArrayList);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hides the keyboard once the box has been emptied, whether by typing or by the clear
        // button.
        if (TextUtils.isEmpty(s)) {
            mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_clear_bt) {
            if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                // Setting empty text fires onTextChanged, which switches back to the city list.
                mSearchEditText.setText("");
                mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            }
        } else if (v.getId() == R.id.nav_back){
            onBackPressed();
        } else if (v.getId() == R.id.gps_city_tx) {
            // Only a located city is chosen; the prompt shown without one does nothing.
            if (mGpsCity != null && !mGpsCity.isEmpty()) {
                getLocation(mGpsCity, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCityListManager != null) {
            // Undoes the addObserver from initData so the manager stops calling back into this
            // finished activity.
            mCityListManager.removeObserver(this);
        }
    }

    @Override
    public void onComplete() {
        mCities = mCityListManager.getCityList();
        mSections = mCityListManager.getSections();
        mMap = mCityListManager.getMap();
        mPositions = mCityListManager.getPositions();
        mIndexer = mCityListManager.getIndexer();

        // With no cities the letter bar is hidden; the adapter below is still set, over an empty
        // list.
        if (mCities.size() == 0) {
            if (mLetter != null) {
                mLetter.setVisibility(View.GONE);
            }
        } else {
            int size = mSections.size();
            // The index has one slot more than the sections, with "?" first: sections A and B give
            // "?", "A", "B".
            String[] indexes = new String[size + 1];
            indexes[0] = "?";
            for (int i = 1; i < indexes.length; i++) {
                indexes[i] = mSections.get(i - 1);
            }

            mLetter = (BladeView) findViewById(R.id.citys_bladeview);
            mLetter.setOnCharItemClickListener(new BladeView.OnCharItemClickListener() {
                public void onItemClick(String s) {
                    // A letter with no entry in mIndexer is ignored; for the rest, the stored
                    // position is shifted by one to skip the header row.
                    if (mIndexer.get(s) != null) {
                        mCityListView.setSelection(mIndexer.get(s) + 1);
                    }
                }
            });
            mLetter.initQuickBarIndex(indexes);
            mLetter.setVisibility(View.VISIBLE);
        }
        // The adapter receives the sections, positions and grouping map as well as the cities, so
        // it can tell which rows start a group.
        mCityAdapter = new CityAdapter(this, mCities, mMap, mSections, mPositions);
        mLetter.setVisibility(mCities.size() == 0 ? View.GONE : View.VISIBLE);
        mCityListView.setAdapter(mCityAdapter);
        // The adapter also listens to scrolling, which the pinned header needs while the list
        // moves.
        mCityListView.setOnScrollListener(mCityAdapter);
        // The header view is inflated against the list for its layout params but not attached; the
        // list draws it as the pinned group header.
        mCityListView.setPinnedHeaderView(LayoutInflater.
                from(this).inflate(R.layout.layout_biz_list_group_item, mCityListView, false));
    }

    /**
     * Recent and hot city taps both go through getLocation, so they get the same open check as
     * list rows.
     */
    class OnHistoryClick implements HotCityView.OnCityClick {

        @Override
        public void onCityClick(String cityname,int cityId) {
            getLocation(cityname,cityId);
        }

    }

    class OnHotClick implements HotCityView.OnCityClick {

        @Override
        public void onCityClick(String cityname,int cityId) {
            getLocation(cityname,cityId);
        }

    }
}
