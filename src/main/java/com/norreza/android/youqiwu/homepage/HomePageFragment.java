/*
 * Drives the home screen: a ListView whose two header rows are an ad carousel and an inflated
 * panel of shortcuts, reading strip and order ticker, followed by recommended cases and articles.
 * initData builds the adapters and the carousel. initView fires the ad, reading and recommendation
 * requests, adds the headers, wires the clicks and starts a location lookup. That lookup's city,
 * or a fallback city, is written to SharedManager and checked against the server before ads are
 * reloaded. onResume reloads the ticker and, when the static bCityChange flag is set, the city and
 * ads; onActivityResult handles city selection (666) and returning articles (222).
 */
package com.norreza.android.youqiwu.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.norreza.android.youqiwu.JustShowHtmlActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.finddecoration.FreeServicesActivity;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.location.GpsInfoListener;
import com.norreza.android.youqiwu.location.GpsManager;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.model.ImageData;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.pullview.BaseHeaderView;
import com.norreza.android.youqiwu.pullview.NormalHeaderView;
import com.norreza.android.youqiwu.selectcity.SelectCityActivity;
import com.norreza.android.youqiwu.studydecoration.xuexue.StudyDetailWapActivity;
import com.norreza.android.youqiwu.usercenter.mytender.MyTenderActivity;
import com.norreza.android.youqiwu.util.DeviceUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.PointSlideView;
import com.norreza.android.youqiwu.widget.WKToast;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements PointSlideView.PointSlideViewClickListener, AbsListView.OnScrollListener, BaseHeaderView.OnRefreshListener {

    @Bind(R.id.homepage_listview)
    ListView mHomepageListview;
    @Bind(R.id.header)
    NormalHeaderView header;
    /**
     * Backs the list rows below the two header rows, so an adapter position is the list position
     * minus 2.
     */
    private HomePageAdapter mHomePageAdapter;
    /**
     * Page index sent with the recommendation request; each parsed response adds one, and an empty
     * page, a parse failure or a network error puts it back to 0.
     */
    private int page = 0;
    @Bind(R.id.cv_location_home)
    CheckBox mCvLocationHome;
    @Bind(R.id.tv_title_home)
    TextView mTvTitleHome;
    @Bind(R.id.iv_call_home)
    ImageView mIvCallHome;
    @Bind(R.id.rl_title_home)
    RelativeLayout mRlTitleHome;
    @Bind(R.id.nav_line_home)
    View mNavLineHome;

    /**
     * City table used to turn city and province names into the ids stored in SharedManager.
     */
    private CityDB mCityDB;
    private HandlerThread mHandlerThread;
    /**
     * Carousel size: full width, with height from adHeight().
     */
    private AbsListView.LayoutParams slideLP;
    private Handler mHandler = new Handler();
    /**
     * Adapter position of the last tapped article. It is used when request 222 returns result 101.
     */
    private int mClickPosition = 0;
    /**
     * True after a location fix that carries a city name, false after aGpsLocationFail; onClick
     * offers the city label to SelectCityActivity only while it is true.
     */
    public static boolean location;

    /**
     * Public and static, so it can be set from outside this fragment; when onResume finds it true,
     * it clears it, reloads the city label from SharedManager and fetches ads again.
     */
    public static boolean bCityChange = false;
    private SharedManager sharedManager;
    /**
     * Index of the next ticker entry the handler shows; getBroad sets it to 1 after showing entry
     * 0 itself.
     */
    private int titleSize = 0;
    private PointSlideView slideView;
    /**
     * The host activity, cast in onAttach; the case, learning and service shortcuts delegate
     * navigation to it.
     */
    private ShowFragmentListener mShowFragmentListener;
    private GpsInfoListener gpsListener;
    private ViewHolder mViewHolder;

    private ReadRecyAdapter mReadRecyAdapter;
    private int lastY;
    private int lastX;
    /**
     * Carousel pages: one blank entry at first, then rebuilt by AdCallBack with one page per ad in
     * ad order, so a page position also indexes adDatas.
     */
    private ArrayList<ImageData> imgUrls;
    /**
     * Last parsed ad list; while it is null or empty, slideViewClick does nothing.
     */
    private ArrayList<AdData> adDatas;

    /**
     * The cast requires the host to implement ShowFragmentListener; any other host makes attaching
     * throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mShowFragmentListener = (ShowFragmentListener) context;
    }

    /**
     * Binds the fragment's fields through HomePageFragment$$ViewBinder, which also hooks the
     * location and call buttons to onClick.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_homepage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the adapters and the carousel and shows the saved city, or the xiamen string
     * resource when none is saved; it writes to mCvLocationHome, so the views must already be
     * bound by createView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        sharedManager = SharedManager.getInstance(getActivity());
        // Reset so the stored flag stays false until this lookup's onPositionChanged reports a
        // city.
        sharedManager.setIsLocationSuccess(false);

        // One blank entry gives the carousel a single page before any ad response arrives.
        imgUrls = new ArrayList<>();
        ImageData imageData = new ImageData();
        imageData.setImgUrl("");
        imgUrls.add(imageData);

        titleList = new ArrayList<>();
        mHomePageAdapter = new HomePageAdapter(getActivity());

        mReadRecyAdapter = new ReadRecyAdapter(getActivity());

        slideView = new PointSlideView(getActivity());
        slideView.setOnPointSlideViewClickListener(this);
        slideLP = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adHeight());
        slideView.setLayoutParams(slideLP);
        slideView.setVisibility(View.VISIBLE);
        slideView.setDatas(imgUrls);
        slideView.play();
        mCityDB = OpenCityDB.getInstance(getActivity()).getCityDB();
        String preCity = sharedManager.get_city_location();
        mCvLocationHome.setText(TextUtils.isEmpty(preCity) ? getString(R.string.xiamen) : preCity );
    }

    @Override
    protected void initView(View view) {

        // The callbacks of these three requests write into mViewHolder and the two adapters, all
        // of which this method finishes setting up.
        getAd();
        getReadData();
        getLikeList();

        View headView = View.inflate(getActivity(), R.layout.layout_home_fragment_head, null);
        mViewHolder = new ViewHolder(headView);

        GlideImageLoad.loadNormal(getActivity(),R.mipmap.home_service,mViewHolder.imageView);

        // Header order matters: the carousel is list position 0 and the panel position 1, which is
        // why item clicks subtract 2 and onScroll treats firstVisibleItem >= 1 as scrolled past
        // the carousel.
        mHomepageListview.addHeaderView(slideView);
        mHomepageListview.addHeaderView(headView);

        mHomepageListview.setOnScrollListener(this);
        mHomepageListview.setAdapter(mHomePageAdapter);
        mHomepageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the headers, so tapping position 5 reads adapter item 3.
                // View type 0 (built from feed type 1) opens the case detail; anything else opens
                // the article page.
                if(position >= 2){//要加上HeadView大小
                    if(mHomePageAdapter.getItemViewType(position - 2) == 0){
                        Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                        intent.putExtra("type", mHomePageAdapter.getItem(position - 2).getCase_type());
                        intent.putExtra("case_id", mHomePageAdapter.getItem(position - 2).getCase_id());
                        intent.putExtra("object", mHomePageAdapter.getItem(position - 2).getObject());
                        startActivity(intent);
                    }else{
                        mClickPosition = position - 2;

                        Intent intent = new Intent(getActivity(), StudyDetailWapActivity.class);
                        intent.putExtra("url", mHomePageAdapter.getItem(position - 2).getUrl());
                        intent.putExtra("itemid", mHomePageAdapter.getItem(position - 2).getCase_id());
                        intent.putExtra("itemname", mHomePageAdapter.getItem(position - 2).getTitle());
                        intent.putExtra("itemcontent", mHomePageAdapter.getItem(position - 2).getContent());
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, 222);
                    }
                }
            }
        });

        // A horizontal layout manager turns the reading RecyclerView into a sideways strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.hlvReadHomeRecy.setLayoutManager(linearLayoutManager);
        mViewHolder.hlvReadHomeRecy.setAdapter(mReadRecyAdapter);

        mReadRecyAdapter.setItemClickListener(new ReadRecyAdapter.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), StudyDetailWapActivity.class);
                String url = mReadRecyAdapter.getItem(position).getLinkurl();
                // An entry without a link falls back to the wap_url string resource.
                if(TextUtils.isEmpty(url)){
                    url = getString(R.string.wap_url);
                }
                intent.putExtra("url", url);
                intent.putExtra("itemid", mReadRecyAdapter.getItem(position).getArticle_id());
                intent.putExtra("itemname", mReadRecyAdapter.getItem(position).getTitle());
                intent.putExtra("itemcontent", mReadRecyAdapter.getItem(position).getDesc());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        // A double tap on the title smooth-scrolls the list back to position 0, the carousel.
        final GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mHomepageListview.smoothScrollToPosition(0);
                return true;
            }
        });

        mTvTitleHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

        // The observer is kept in gpsListener so onDestroyView can remove it; it is registered
        // before start so the first result has a listener, and the callback stops GpsManager once
        // it has handled a result.
        GpsManager.getInstance(getActivity()).addObserver(gpsListener = new GpsInfoListener() {
            @Override
            public void onPositionChanged(BDLocation aGpsLocation) {
                if (aGpsLocation != null) {
                    location = true;
                    sharedManager.setIsLocationSuccess(true);
                    String cityName = aGpsLocation.getCity();
                    if (cityName != null) {
                        int length = cityName.length();
                        // Label and stored name differ. A name longer than 4 characters shows its
                        // first 3 but stores all but the last, so 6 characters shows 3 and stores
                        // 5. A shorter name shows and stores all but the last, so 3 characters
                        // gives 2.
                        if(length > 4){
                            mCvLocationHome.setText(cityName.substring(0, 3));
                        }else{
                            mCvLocationHome.setText(cityName.substring(0, length - 1));
                        }
                        String cityTemp = cityName.substring(0, length - 1);
                        // getLocation checks the server's open flag for this city and then reloads
                        // ads.
                        getLocation(cityTemp);
                        sharedManager.set_city_location(cityTemp);
                        sharedManager.set_city_id_location(String.valueOf(mCityDB.getCityId(cityTemp)));

                        // The province is trimmed of its last character the same way before its id
                        // is looked up.
                        String provinceName = aGpsLocation.getProvince();
                        int proLength = provinceName.length();
                        String temProvice = provinceName.substring(0, proLength - 1);
                        sharedManager.set_province_location(temProvice);
                        sharedManager.setProvinceIdLocation(mCityDB.getProvinceId(temProvice) + "");
                    } else {
                        // A fix without a city name counts as a failure; aGpsLocationFail sets
                        // location back to false.
                        aGpsLocationFail();
                    }
                } else {
                    WKToast.show(getActivity(), getString(R.string.location_choose_city));
                    aGpsLocationFail();
                }
                GpsManager.getInstance(getActivity()).stop();
            }
        });
        GpsManager.getInstance(getActivity()).start();

        mViewHolder.mCbCaseHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowFragmentListener.toCaseDetail();
            }
        });

        mViewHolder.mCbCalculatorHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowFragmentListener.toLearnDecoration();
            }
        });

        mViewHolder.mCbDecoretaHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty access token means no logged-in user, so the tender shortcut goes to
                // login first.
                if(TextUtils.isEmpty(sharedManager.getUser_Access_Token())){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), MyTenderActivity.class));
                }
            }
        });

        mViewHolder.mLlServiceHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowFragmentListener.toServices();
            }
        });

        // The quotation and insurance shortcuts open JustShowHtmlActivity with a fixed title and
        // page address; free design opens FreeServicesActivity instead.
        mViewHolder.intelligent_quotation_layout.setOnClickListener(new View.OnClickListener() {//智能报价
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),JustShowHtmlActivity.class);
                intent.putExtra("title", "智能报价");
                intent.putExtra("url", "http://m.homeservice.example/tenders/zxbj");
                startActivity(intent);
            }
        });

        mViewHolder.free_design_layout.setOnClickListener(new View.OnClickListener() {//免费设计
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FreeServicesActivity.class));
            }
        });

        mViewHolder.decoration_insurance_layout.setOnClickListener(new View.OnClickListener() {//装修保险
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JustShowHtmlActivity.class);
                intent.putExtra("title", "装修保险");
                intent.putExtra("url", "http://m.homeservice.example/zxbaoxian/");
                startActivity(intent);
            }
        });

        // Pull-to-refresh calls onRefresh, which repeats the three initial requests.
        header.setOnRefreshListener(this);
    }

    /**
     * Falls back to the saved city, or to the default city and province string resources when none
     * is saved. It then stores the city name and id and checks the city with getLocation. The
     * province is rewritten only in the default case, so a saved city keeps its saved province.
     */
    public void aGpsLocationFail(){
        location = false;
        sharedManager.setIsLocationSuccess(false);
        String preCity = sharedManager.get_city_location();
        if (TextUtils.isEmpty(preCity)) {
            String xiamen = getString(R.string.city_xiamen);
            mCvLocationHome.setText(xiamen);
            getLocation(xiamen);
            sharedManager.set_city_location(xiamen);
            sharedManager.set_city_id_location(String.valueOf(mCityDB.getCityId(xiamen)));
            String fujian = getString(R.string.province_fujian);
            sharedManager.set_province_location(fujian);
            sharedManager.setProvinceIdLocation(mCityDB.getProvinceId(fujian) + "");
        } else {
            mCvLocationHome.setText(preCity);
            getLocation(preCity);
            sharedManager.set_city_location(preCity);
            sharedManager.set_city_id_location(String.valueOf(mCityDB.getCityId(preCity)));
        }
    }

    /**
     * Scrolls the reading strip to position 0 when the access token is empty, otherwise to the
     * saved study item minus one, so item 4 gives position 3. Any failure, such as a null token
     * raising NullPointerException, is swallowed and leaves the strip where it was.
     */
    public void setmHlvReadHome() {
        try {
            mViewHolder.hlvReadHomeRecy.scrollToPosition(sharedManager.getUser_Access_Token().equals("") ? 0
                    : sharedManager.getStudyZxglItem() - 1);
        } catch (Exception ignore) {}

    }

    /**
     * Carousel height is five ninths of the window width, so a width of 1080 pixels gives 600.
     */
    private int adHeight() {
        return DeviceUtil.getWindowWidth(getActivity()) * 5 / 9;
    }

    /**
     * The ticker is requested on every resume; the city and ads are refreshed only when
     * bCityChange was set.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBroad();
        if (bCityChange) {
            bCityChange = false;
            mCvLocationHome.setText(sharedManager.get_city_location());
            getAd();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks from being posted; after this, unbind sets every @Bind
        // field to null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // GpsManager outlives this view, so a fix after a recreation must not reach unbound views.
        GpsManager.getInstance(getActivity()).removeObserver(gpsListener);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Opens the tapped ad with flag 1. The position is used directly as an adDatas index, which
     * matches because AdCallBack builds one carousel page per ad in the same order.
     */
    @Override
    public void slideViewClick(int position) {
        if (adDatas == null || adDatas.size() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), JustShowHtmlActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("title", adDatas.get(position).getTitle());
        intent.putExtra("url", adDatas.get(position).getLink());
        intent.putExtra("desc", adDatas.get(position).getDesc());
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the carousel is still the first visible row, the bar is translucent with the text
        // colours, phone icon and no divider. Once the carousel scrolls off, the bar turns white
        // and the divider shows. Only the translucent branch resets the colours and the icon.
        if(firstVisibleItem >= 1){
            mRlTitleHome.setBackgroundResource(R.color.white);
            mNavLineHome.setVisibility(View.VISIBLE);
        }else{
            mRlTitleHome.setBackgroundResource(R.color.white_70);
            mCvLocationHome.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            mTvTitleHome.setTextColor(getActivity().getResources().getColor(R.color.text_green_color));
            mIvCallHome.setImageResource(R.mipmap.phone);
            mNavLineHome.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the debounced listeners that HomePageFragment$$ViewBinder installs on both
     * views.
     */
    @OnClick({R.id.cv_location_home, R.id.iv_call_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_location_home:
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                // The current label is offered as the located city only after a successful fix;
                // otherwise an empty string is sent.
                if (location) {
                    intent.putExtra("gps", mCvLocationHome.getText().toString());
                } else {
                    intent.putExtra("gps", "");
                }
                // Request code 666 is matched in onActivityResult, where result 101 applies the
                // chosen city.
                startActivityForResult(intent, 666);
                break;
            case R.id.iv_call_home:
                EpDialog dialog = new EpDialog.Builder(getActivity())
                        .setTitle(getString(R.string.call_home))
                        .setContent(getString(R.string.phone_home))
                        .setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
                            @Override
                            public void click(EpDialog mEpDialog) {
                                mEpDialog.dismiss();
                            }
                        })
                        .setRightButton(getString(R.string.do_call_home), new EpDialog.EpDialogListener() {
                            @Override
                            public void click(EpDialog mEpDialog) {
                                mEpDialog.dismiss();
                                DeviceUtil.callphone(getActivity(), null, getString(R.string.phone_home));
                            }
                        }).create();
                dialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                if (resultCode == 101) {
                    //修改城市名，需要同步到整个app;
                    String cityTemp = data.getStringExtra("city_name");
                    // The chosen city is stored with its id, its province name and its province
                    // id, then ads are reloaded for it.
                    mCvLocationHome.setText(cityTemp);
                    sharedManager.set_city_location(cityTemp);
                    sharedManager.set_city_id_location(String.valueOf(mCityDB.getCityId(cityTemp)));
                    String provinceName = mCityDB.getPrivinceByCityName(cityTemp);
                    sharedManager.set_province_location(provinceName);
                    sharedManager.setProvinceIdLocation(mCityDB.getProvinceId(provinceName) + "");
                    getAd();
                }
                break;
            case 222:
                if (resultCode == 101) {
                    // Request 222 with result 101 (the article loaded) updates the count on the
                    // row recorded in mClickPosition.
                    mHomePageAdapter.setNumAdd(mClickPosition);
                }
                break;
        }
    }


    /**
     * Requests carousel ads; AdCallBack handles the response and replaces imgUrls and adDatas.
     */
    private void getAd(){
        SendRequest.getAd(getActivity(), hashCode(), 1, new AdCallBack<String>(getActivity(), String.class));
    }

    /**
     * Implemented by the host activity, as onAttach requires, so the home shortcuts can switch to
     * other sections.
     */
    public interface ShowFragmentListener {
        void toCaseDetail();

        void toLearnDecoration();

        void toServices();
    }

    /**
     * Parses the response's data field into adDatas and rebuilds the carousel pages from each ad's
     * thumbnail. The body is cast to String, matching the String.class passed in by getAd.
     */
    public class AdCallBack<T> extends JsonCallback<T> {


        public AdCallBack(Activity context, Class<T> clazz) {
            super(context, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                adDatas = YqwGson.gson().fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<AdData>>() {
                }.getType());
                imgUrls.clear();
                // A missing or empty list leaves one blank page, so the carousel always has at
                // least one page to show.
                if (adDatas == null || adDatas.size() == 0) {
                    ImageData imageData = new ImageData();
                    imageData.setImgUrl("");
                    imgUrls.add(imageData);
                    slideView.setDatas(imgUrls);
                } else {
                    for (AdData adData : adDatas) {
                        ImageData imageData = new ImageData();
                        imageData.setImgUrl(adData.getThumb());
                        imgUrls.add(imageData);
                    }
                    slideView.setDatas(imgUrls);
                }

            } catch (Exception e) {
                // A JSON error is only printed, and the carousel keeps whatever pages it already
                // had.
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats the three content requests; getLikeList's callback ends the refresh through
     * header.stopRefresh(). The recommendation request uses the current page, so a refresh after a
     * successful load asks for the next page.
     */
    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        getAd();
        getReadData();
        getLikeList();
    }

    /**
     * Asks the server whether the city is served. Open 0 shows a not-open dialog and repeats the
     * check with the xiamen string resource. Any other value reloads ads, and so does a network
     * error. A malformed body is only printed.
     */
    private void getLocation(String city) {
        SendRequest.getLocation(getActivity(), hashCode(), city, 3, new JsonCallback(getActivity(), String.class) {

            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) body);
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    int open = jsonObject2.getInt("open");//1== 开通城市

                    if (open == 0) {//0 = 未开通
                        new EpDialog.Builder(getActivity())
                                .setTitle(getString(R.string.city_not_open))
                                .setContent(getString(R.string.await_open))
                                .setLeftButton(getString(R.string.iknow), new EpDialog.EpDialogListener() {
                                    @Override
                                    public void click(EpDialog mEpDialog) {
                                        mEpDialog.dismiss();
                                    }
                                }).create().show();
                        // The default city's own response again decides between the dialog and
                        // loading ads.
                        getLocation(getString(R.string.xiamen));
                    } else {

                        getAd();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                getAd();
            }
        });
    }

    /**
     * Holds the header panel's views; the constructor binds them through
     * HomePageFragment$ViewHolder$$ViewBinder, which requires every id to be present in the header
     * layout.
     */
    static class ViewHolder {
        @Bind(R.id.cb_case_home)
        RelativeLayout mCbCaseHome;
        @Bind(R.id.cb_calculator_home)
        RelativeLayout mCbCalculatorHome;
        @Bind(R.id.cb_decoreta_home)
        RelativeLayout mCbDecoretaHome;
        @Bind(R.id.tv_order_home)
        TextView mTvOrderHome;
        @Bind(R.id.tv_order_content_home)
        TextView mTvOrderContentHome;
        @Bind(R.id.hlv_read_home_recy)
        RecyclerView hlvReadHomeRecy;
        @Bind(R.id.ll_service_home)
        LinearLayout mLlServiceHome;
        @Bind(R.id.tv_like_home)
        TextView mTvLikeHome;
        @Bind(R.id.ll_broad_home)
        LinearLayout mLlBroadHome;
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.intelligent_quotation_layout)
        RelativeLayout intelligent_quotation_layout;
        @Bind(R.id.free_design_layout)
        RelativeLayout free_design_layout;
        @Bind(R.id.decoration_insurance_layout)
        RelativeLayout decoration_insurance_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Total order count from the last ticker response.
     */
    private int numberOrder;
    /**
     * Ticker entries: empty from initData until getBroad replaces them, and read by the handler on
     * every tick.
     */
    private ArrayList<BroadData.Data> titleList;
    /**
     * Bound to the looper of the thread that creates the fragment, so messages posted from the
     * Timer thread are handled there rather than on the timer thread.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (titleList == null || titleList.size() == 0) {
                        break;
                    }
                    // Wraps around. With 3 entries, getBroad shows entry 0 and sets titleSize to
                    // 1; the next ticks show entries 1 and 2, and the one after resets the index
                    // to 0.
                    if (titleSize >= titleList.size()) {
                        titleSize = 0;
                    }
                    // Skipped while the fragment is not added, since getString would then throw;
                    // the index does not advance on a skipped tick.
                    if(isAdded()){
                        mViewHolder.mTvOrderContentHome.setText(getString(R.string.title_broad, titleList.get(titleSize).getContact(), titleList.get(titleSize).getFrom()));
                        titleSize ++;
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }};

    /**
     * The Timer thread only posts message 1 to the handler every 3 seconds; onDestroyView cancels
     * it and sets it to null.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Loads the order count and the ticker entries. With no entries, the panel shows only the
     * count, or hides when the count is 0. With entries, it shows the count and entry 0 and starts
     * the 3-second ticker. A network error hides the panel.
     */
    private void getBroad() {
        SendRequest.getBroad(getActivity(), hashCode(), 2, new JsonCallback(getActivity(), String.class) {

            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) body);
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");

                    BroadData broadData = YqwGson.gson().fromJson(jsonObject2.toString(), new TypeToken<BroadData>() {
                    }.getType());
                    numberOrder = broadData.getTenders_num();
                    titleList = broadData.getTenders();

                    if (titleList == null || titleList.size() == 0) {
                        if(numberOrder > 0){
                            mViewHolder.mLlBroadHome.setVisibility(View.VISIBLE);
                            mViewHolder.mTvOrderHome.setText(getString(R.string.order_count_home, numberOrder));
                        }else{
                            mViewHolder.mLlBroadHome.setVisibility(View.GONE);
                        }
                    } else {
                        mViewHolder.mTvOrderHome.setText(getString(R.string.order_count_home, numberOrder));
                        mViewHolder.mTvOrderContentHome.setText(getString(R.string.title_broad, titleList.get(0).getContact(), titleList.get(0).getFrom()));
                        titleSize = 1;
                        // A TimerTask can be scheduled only once, so a later resume's schedule
                        // throws and is ignored here; the ticker started first keeps running and
                        // reads the new titleList.
                        try {
                            timer.schedule(task,  3*1000, 3*1000);
                        }catch (Exception e){

                        }
                        mViewHolder.mLlBroadHome.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mViewHolder.mLlBroadHome.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the reading strip and arranges it into 9 fixed slots by block id.
     */
    private void getReadData() {
        SendRequest.getReadData(getActivity(), hashCode(), 3, new JsonCallback(getActivity(), String.class) {

            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) body);
                    ArrayList<ReadData> readDatas = YqwGson.gson().fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<ArrayList<ReadData>>() {
                    }.getType());

                    int size = readDatas.size();
                    ReadData [] tempReadList = new ReadData[9];
                    for(int i = 0; i < size; i++){
                        int index = readDatas.get(i).getBlock_id();
                        ReadData readData = readDatas.get(i);
                        // Block id n goes to slot n-1, so ids 2 and 5 fill slots 1 and 4, and ids
                        // of 10 or more are dropped. An id of 0 or less throws, and the catch then
                        // discards the whole response.
                        if(index < 10){
                            tempReadList[index - 1] = readData;
                        }
                    }
                    // Each empty slot gets a placeholder whose block id is the zero-based slot
                    // index j, so the adapter always receives 9 entries.
                    for(int j = 0; j < 9; j++){
                        if(tempReadList[j] == null){
                            ReadData data = new ReadData();
                            data.setBlock_id(j);
                            tempReadList[j] = data;
                        }
                    }

                    mReadRecyAdapter.setData(tempReadList);
                    mViewHolder.hlvReadHomeRecy.setVisibility(View.VISIBLE);
                    // The saved scroll position is applied only after the strip has its data.
                    setmHlvReadHome();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mViewHolder.hlvReadHomeRecy.setVisibility(View.GONE);
            }
        });
    }

    private void getLikeList() {
        SendRequest.getLikelist(getActivity(), hashCode(), 4, page, new JsonCallback(getActivity(), String.class) {

            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    // page advances on every parsed response, before the data is checked.
                    page += 1;
                    mViewHolder.mTvLikeHome.setVisibility(View.VISIBLE);
                    ArrayList<HomePageData> pageDataArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject((String) body);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // An empty page resets paging and leaves the adapter's rows unchanged.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        page = 0;
                    } else {
                        for (int i = 0; i < jsonArray.length(); i ++) {
                            HomePageData homePageData = new HomePageData();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Feed type 1 becomes view type 0, a case with photo, image count and
                            // case ids. Type 2 becomes view type 1, an article whose article_id is
                            // stored as case_id for onItemClick. Other types are added without
                            // either set of fields.
                            int type = jsonObject1.optInt("type");
                            if(type == 1){
                                homePageData.setViewType(0);
                                homePageData.setTitle(jsonObject1.optString("title"));
                                homePageData.setImgUrl(jsonObject1.optString("photo"));
                                homePageData.setImgNumber(jsonObject1.optInt("num"));
                                homePageData.setCase_id(jsonObject1.optString("case_id"));
                                homePageData.setCase_type(jsonObject1.optString("case_type"));
                                homePageData.setObject(jsonObject1.optString("object"));
                            }
                            if(type == 2){
                                homePageData.setViewType(1);
                                homePageData.setTitle(jsonObject1.optString("title"));
                                homePageData.setImgUrl(jsonObject1.optString("thumb"));
                                homePageData.setContent(jsonObject1.optString("desc"));
                                homePageData.setSeeCount(jsonObject1.optInt("views"));
                                homePageData.setUrl(jsonObject1.optString("url"));
                                homePageData.setCase_id(jsonObject1.optString("article_id"));
                            }
                            pageDataArrayList.add(homePageData);
                        }
                        // setData receives only the rows parsed from this page.
                        mHomePageAdapter.setData(pageDataArrayList);
                    }
                    // stopRefresh runs on every outcome: success, empty page, parse error and
                    // network error.
                    header.stopRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    header.stopRefresh();
                    page = 0;
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mViewHolder.mTvLikeHome.setVisibility(View.GONE);
                header.stopRefresh();
                page = 0;
            }
        });
    }
}
