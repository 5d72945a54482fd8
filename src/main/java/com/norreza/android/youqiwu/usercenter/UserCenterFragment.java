/*
 * Runs the user-center screen. It shows the cached account name and avatar, fetches counts and
 * style and house-type ids from the server, and fills a horizontal strip of style icons through
 * UserStyleAdapter. initView attaches the adapter and calls setData, which starts loadUserInfo.
 * The response handler, UserInfoCallBack, stores the company id, the style ids and the house type,
 * then refills the adapter. Strip taps go either to a host-supplied UserCenterOnlistener or to
 * GuideActivity. Sub-screens are opened for a result, and onActivityResult reloads the data
 * according to the request code (111, 200 or 123).
 */
package com.norreza.android.youqiwu.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.guide.GuideActivity;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.model.PublicPopModel;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.usercenter.myfavorites.MyFavoritesActivity;
import com.norreza.android.youqiwu.usercenter.myinterest.MyInterestActivity;
import com.norreza.android.youqiwu.usercenter.mymessage.MessageListActivity;
import com.norreza.android.youqiwu.usercenter.mytender.MyTenderActivity;
import com.norreza.android.youqiwu.usercenter.settings.SettingsActivity;
import com.norreza.android.youqiwu.usercenter.settings.SuggestActivity;
import com.norreza.android.youqiwu.usercompany.UserCompanyActivity;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.widget.HorizontalListView;
import com.norreza.android.youqiwu.widget.WKToast;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.user_horizontall_listview)
    HorizontalListView userHorizontallListview;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_msg_num)
    TextView userMsgNum;
    @Bind(R.id.uer_collection_num)
    TextView uerCollectionNum;
    @Bind(R.id.uer_follow_num)
    TextView uerFollowNum;
    @Bind(R.id.user_head_img)
    ImageView userHeadImg;
    private UserStyleAdapter mUserStyleAdapter;
    /**
     * Filled by splitting the server's comma-separated "data_style_id" value. onItemClick reads
     * entry position - 1, so strip position 1 maps to index 0.
     */
    private String[] mStyleIdArry;
    private SharedManager sharedManager;
    /**
     * Supplied by the host through setUserCenterOnlistener. While it is null, taps on position 0
     * and on the middle positions do nothing.
     */
    private UserCenterOnlistener userCenterOnlistener;
    /**
     * Starts empty and is replaced by "data_huxing_id" when user info arrives. Until then, a tap
     * on position 0 sends the empty string.
     */
    private String house_type = "";
    //防止重复点击
    private boolean mIsClick = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Binding here fills the @Bind fields, which initView and setData use immediately
        // afterwards.
        View view = inflater.inflate(R.layout.layout_user_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both objects are used by initView and setData, so they must exist before those run.
        mUserStyleAdapter = new UserStyleAdapter(getActivity());
        sharedManager = SharedManager.getInstance(getActivity());
    }

    @Override
    protected void initView(View view) {
        userHorizontallListview.setOnItemClickListener(this);
        userHorizontallListview.setAdapter(mUserStyleAdapter);
        // The adapter is filled at once from values cached in SplashManager, before the network
        // response refreshes it.
        mUserStyleAdapter.setData();
        setData();
    }

    /**
     * The name and avatar come from local storage and show at once. The counts and strip contents
     * arrive later through loadUserInfo.
     */
    public void setData() {
        userName.setText(sharedManager.getUser_Account());
        GlideImageLoad.loadInHead(getActivity(), sharedManager.getUser_Icon(), userHeadImg);
        loadUserInfo();
    }

    public void loadUserInfo() {
        // Passes this fragment's hashCode and request code 1. The String response is handled by
        // UserInfoCallBack.
        SendRequest.getUserInfo(getActivity(), hashCode(), 1, new UserInfoCallBack<>(getActivity(), String.class));
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null. A UserInfoCallBack response arriving later throws
        // when it sets the text, and its catch block absorbs the exception.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.user_head_img, R.id.user_my_collection,
            R.id.user_my_follow, R.id.user_my_tender, R.id.user_my_msg,
            R.id.user_company, R.id.user_has_proposal, R.id.user_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_setting:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.user_head_img: //地区
                // A tap on the avatar does not open a screen directly. It first requests the city
                // list, and getCityCallBack opens the editing screen with request code 123.
                SendRequest.getCity(getActivity(), hashCode(), 2, new getCityCallBack<>(getActivity(), String.class));
                break;
            case R.id.user_my_msg: //我的消息
                // The four list screens share request code 111, so returning from any of them
                // triggers setData.
                startActivityForResult(new Intent(getActivity(), MessageListActivity.class), 111);
                break;
            case R.id.user_my_collection: //我的收藏
                startActivityForResult(new Intent(getActivity(), MyFavoritesActivity.class), 111);
                break;
            case R.id.user_my_follow: //我的关注
                startActivityForResult(new Intent(getActivity(), MyInterestActivity.class), 111);
                break;
            case R.id.user_my_tender: //我的投标
                startActivityForResult(new Intent(getActivity(), MyTenderActivity.class), 111);
                break;
            case R.id.user_company:
                // Only accounts whose stored "from" value is "company" may proceed. An empty
                // company id or "0" means no company record exists, and the toast is shown instead
                // of opening the screen.
                if ("company".equals(sharedManager.get_from())) {
                    if (TextUtils.isEmpty(sharedManager.get_company_id()) || "0".equals(sharedManager.get_company_id())) {
                        WKToast.show(getActivity(), "您还没有填写公司信息，请先到电脑端填写相关信息");
                        return;
                    }
                    startActivity(new Intent(getActivity(), UserCompanyActivity.class));
                } else {
                    WKToast.show(getActivity(), "仅支持装修公司账号");
                }
                break;
            case R.id.user_has_proposal:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter always appends the add item last, so the last position opens the guide with
        // flag 1 and request code 200. mIsClick blocks a second launch before the guide returns.
        if (position == (mUserStyleAdapter.getCount() - 1)) {
            if (!mIsClick) {
                mIsClick = true;
                Intent guide3 = new Intent();
                guide3.setClass(getActivity(), GuideActivity.class);
                guide3.putExtra("flag", 1);
                startActivityForResult(guide3, 200);
            }
        } else if (position == 0) {
            if (userCenterOnlistener != null) {
                userCenterOnlistener.toCase(1, house_type);
            }
        } else {
            // Middle positions map to style ids offset by one. For example, in the strip [first,
            // A, B, add], position 2 sends mStyleIdArry[1]. Taps before any style ids have arrived
            // are ignored.
            if (mStyleIdArry != null && !mStyleIdArry.equals("")) {
                if (userCenterOnlistener != null) {
                    userCenterOnlistener.toCase(2, mStyleIdArry[position - 1]);
                }
            }
        }
    }

    /**
     * Implemented by the host screen. As called here, requestCode 1 carries a house-type id and 2
     * carries a style id.
     */
    public interface UserCenterOnlistener {
        void toCase(int requestCode, String styleId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the switch, so every return re-enables the guide tap, whatever the
        // request code.
        mIsClick = false;
        switch (requestCode) {
            case 111:
                setData();
                break;
            case 200:
                // Only result 100 from the guide counts as a change. The adapter is reattached and
                // setData refetches everything.
                if (resultCode == 100) {
                    userHorizontallListview.setAdapter(mUserStyleAdapter);
                    setData();
                }
                break;
            case 123:
                // The editing screen opened from the avatar flow reports changes with 100, 101 or
                // 102. Any other result skips the reload.
                if (resultCode == 100 || resultCode == 101 || resultCode == 102) {
                    setData();
                }
                break;
        }
    }

    public void setUserCenterOnlistener(UserCenterOnlistener userCenterOnlistener) {
        this.userCenterOnlistener = userCenterOnlistener;
    }

    /**
     * Parses the user-info response, which this callback receives as a String. The "data" field is
     * read as a string and parsed again into its own object.
     */
    public class UserInfoCallBack<T> extends JsonCallback<T> {

        public UserInfoCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            try {
                JSONObject json = new JSONObject((String) t);
                JSONObject dataJson = new JSONObject(json.optString("data"));
                // Stores the company id read later by the user_company tap check.
                SharedManager.getInstance(getActivity()).set_company_id(JsonFormat.getJSONString(dataJson, "company_id"));
                // The message count is parsed before any view changes. A non-numeric value throws
                // here, and the catch skips every update below.
                int msgNum = Integer.parseInt(JsonFormat.getJSONString(dataJson, "msg_count"));
                userMsgNum.setText(JsonFormat.getJSONString(dataJson, "msg_count"));
                uerCollectionNum.setText(JsonFormat.getJSONString(dataJson, "fav_count"));
                uerFollowNum.setText(JsonFormat.getJSONString(dataJson, "fllow_count"));
                // The style list must be saved before mUserStyleAdapter.setData runs, because the
                // adapter rebuilds its icons from this stored value.
                SplashManager.getInstance(getActivity()).setGuideThree(JsonFormat.getJSONString(dataJson, "style"));//风格Id
                String stypeIdStr = JsonFormat.getJSONString(dataJson, "data_style_id");//风格Id
                house_type = JsonFormat.getJSONString(dataJson, "data_huxing_id");//户型Id
                // An empty id string leaves the previous array in place. For example, "3,7"
                // becomes {"3","7"}.
                if (!stypeIdStr.isEmpty()) {
                    mStyleIdArry = stypeIdStr.split(",");
                }
                mUserStyleAdapter.setData();
                // Saved last, so the count is stored only when all the earlier steps succeeded.
                sharedManager.setMsgNum(msgNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取地区的回调
    public class getCityCallBack<T> extends DialogCallback<T> {

        public getCityCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        /**
         * Turns the "data" array into PublicPopModel entries and opens PersonalDataEditingActivity
         * with request code 123. A missing or non-array "data" throws into the catch, and an empty
         * array returns without opening anything.
         */
        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            try {
                JSONObject json = new JSONObject((String) t);
                JSONArray dataArr = json.getJSONArray("data");
                if (dataArr == null || dataArr.length() == 0) {
                    return;
                }
                int len = dataArr.length();
                ArrayList<PublicPopModel> arrayList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject city = dataArr.getJSONObject(i);
                    PublicPopModel model = new PublicPopModel();
                    model.setId(JsonFormat.getJSONString(city, "city_id"));
                    model.setName(JsonFormat.getJSONString(city, "city_name"));
                    model.setChoose(false);
                    // Pre-selects the entry whose city_id equals the saved city id. With a saved
                    // "5", only the entry with city_id "5" is marked chosen.
                    if (sharedManager.get_city_id().equals(JsonFormat.getJSONString(city, "city_id"))) {
                        model.setChoose(true);
                    }
                    arrayList.add(model);
                }
                Intent data = new Intent();
                data.putExtra("city_arry", arrayList);
                data.setClass(getActivity(), PersonalDataEditingActivity.class);
                startActivityForResult(data, 123);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the parent's error handling and adds a toast with the exception's message when
         * there is one.
         */
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            if (e != null) {
                WKToast.show(getActivity(), e.getMessage());
            }
        }
    }
}
