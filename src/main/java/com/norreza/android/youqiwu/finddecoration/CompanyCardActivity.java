/*
 * Shows one card for a uid: a header with photo, badges, scores and a follow button, a second
 * header with the address, up to three cases in the list, and a footer with profile text and
 * buttons. initData reads uid, type, flag and isMine from the launching intent; initView inflates
 * and attaches the extra views and calls loadData; CompanyCardCallBack stores the reply in
 * companyCardData and fills the views through setData. Header, footer and list clicks open other
 * screens with type and uid. The follow button sends a toggle whose reply updates the icon and
 * cancelFav, which onBackPressed reports through the result.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.example.OrderOfFreeAcitivity;
import com.norreza.android.youqiwu.example.ShareViewData;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.popup.PopupShareView;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.ShareUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity is its own listener for list item clicks, header and footer clicks, retry taps on
 * loadlayout and list scrolling, so each handler tells its sources apart by view id or list
 * position.
 */
public class CompanyCardActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, WkRelativeLayout.OnReTryListener, AbsListView.OnScrollListener {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    /**
     * Set only by CompanyCardCallBack. The share menu, onScroll and the last footer click read it,
     * so they rely on a response having arrived.
     */
    private CompanyCardData companyCardData;
    private CaseListAdapter adapter;
    private ShareUtil mShareUtil;
    private String uid;
    /**
     * Passed along with uid to the card request, the follow toggle and the screens opened from the
     * header and footer.
     */
    private String type;
    /**
     * The -1 here is always replaced in initData by the extra or 0; only 1 lets onBackPressed
     * report an unfollow.
     */
    private int flag = -1;
    /**
     * True only after the latest follow reply had status 0; read by onBackPressed.
     */
    private boolean cancelFav = false;
    /**
     * Read by FootViewHolder's constructor, so initData must set it before initView builds the
     * footer.
     */
    public int isMine;

    private HeadViewHolder headViewHolder;
    private HeadView1Holder headView1Holder;
    private FootViewHolder footViewHolder;
    /**
     * Adapter index of the last case opened (list position minus header count), kept for
     * onActivityResult.
     */
    private int mClickPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_companycard);
        super.onCreate(savedInstanceState);
        // Binds listview and loadlayout, which initView uses immediately.
        ButterKnife.bind(this);
        // initView reads adapter and type, which only initData assigns, so initData must have run
        // before this call.
        initView();
    }

    /**
     * Builds the list's fixed parts before any data arrives: the main header, a second header with
     * the address, and the footer, each wrapped in a holder that binds its views. The headers take
     * list positions 0 and 1, which onItemClick relies on to map a tapped position to a case. Then
     * it attaches the adapter and listeners and starts the first load.
     */
    private void initView() {
        // Starts empty; onScroll shows the name once the first header has scrolled out of view.
        setTitleText("");
        View headview = LayoutInflater.from(this).inflate(R.layout.layout_companycard_head, null);
        headViewHolder = new HeadViewHolder(headview);
        headViewHolder.cardHeadPingjiaBtn.setOnClickListener(this);
        headViewHolder.cardHeadInterest.setOnClickListener(this);
        View headview1 = LayoutInflater.from(this).inflate(R.layout.layout_companycard_head_two, null);
        headView1Holder = new HeadView1Holder(headview1);
        // A null type extra would throw here, since equals is called on it; for type "2" the
        // address is kept to one line.
        if(type.equals("2")){
            headView1Holder.cardHeadArea.setSingleLine(true);
        }
        // FootViewHolder is an inner class, so its constructor can read this activity's isMine.
        View footview = LayoutInflater.from(this).inflate(R.layout.layout_companycard_foot, null);
        footViewHolder = new FootViewHolder(footview);
        footViewHolder.cardFootLookall.setOnClickListener(this);
        footViewHolder.cardFootProfile.setOnClickListener(this);
        footViewHolder.cardFootBtn.setOnClickListener(this);
        // Adding order fixes positions: headview is 0 and headview1 is 1, so case rows start at 2.
        listview.addHeaderView(headview);
        listview.addHeaderView(headview1);
        listview.addFooterView(footview);
        // The list shows no cases until setData hands the adapter its data.
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        loadlayout.setOnReTryListener(this);
        loadData();
    }

    @Override
    protected void onR2BtnClick() {
        // Entry i pairs string i with icon i; the icon array has six entries, so the string array
        // can hold at most six before shareImgId[i] goes out of bounds.
        String[] shareTitle = getResources().getStringArray(R.array.share_channel);
        final int[] shareImgId = {R.mipmap.weixin, R.mipmap.weixinf, R.mipmap.weibo, R.mipmap.qq, R.mipmap.qq_zone, R.mipmap.copy_link};
        PopupShareView shareView = new PopupShareView(this);
        final ArrayList<ShareViewData> shareViewDatas = new ArrayList<ShareViewData>();
        for(int i = 0; i < shareTitle.length; i++){
            ShareViewData data = new ShareViewData();
            // Each entry's id is its index, which the switch below maps to a channel: 0 WeChat, 1
            // WechatMoments, 2 SinaWeibo, 3 QQ, 4 QZone, 5 copies the card url.
            data.setId(i);
            data.setTitle(shareTitle[i]);
            data.setImageId(shareImgId[i]);
            shareViewDatas.add(data);
        }
        shareView.setDatas(shareViewDatas);
        shareView.showAtLocation(loadlayout, Gravity.BOTTOM, 0, 0);
        shareView.setOnItemClickOnListener(new PopupShareView.OnItemClickOnListener() {
            // Evaluated once when the listener is created, from the stored root url plus the
            // share_logo string, and used as the image for every share channel.
            String logoUrl = SplashManager.getInstance(CompanyCardActivity.this).loadRootUrl() + getString(R.string.share_logo);

            @Override
            public void onItemClick(int position) {
                // Each channel takes the loaded card's name as title, info as text and url as
                // link, so companyCardData must already be set.
                switch (shareViewDatas.get(position).getId()){
                    case 0:
                        mShareUtil.share(Wechat.NAME, companyCardData.getData().getName(), companyCardData.getData().getInfo(), companyCardData.getData().getUrl(), logoUrl);
                        break;
                    case 1:
                        mShareUtil.share(WechatMoments.NAME, companyCardData.getData().getName(), companyCardData.getData().getInfo(), companyCardData.getData().getUrl(), logoUrl);
                        break;
                    case 2:
                        mShareUtil.share(SinaWeibo.NAME, companyCardData.getData().getName(), companyCardData.getData().getInfo(), companyCardData.getData().getUrl(), logoUrl);
                        break;
                    case 3:
                        mShareUtil.share(QQ.NAME, companyCardData.getData().getName(), companyCardData.getData().getInfo(), companyCardData.getData().getUrl(), logoUrl);
                        break;
                    case 4:
                        mShareUtil.share(QZone.NAME, companyCardData.getData().getName(), companyCardData.getData().getInfo(), companyCardData.getData().getUrl(), logoUrl);
                        break;
                    case 5:
                        WKStringUtil.copy(CompanyCardActivity.this, companyCardData.getData().getUrl());
                        break;
                }
            }
        });
    }

    private void loadData() {
        // Shows the loading state first; CompanyCardCallBack later moves loadlayout to success,
        // no-data or fail.
        loadlayout.loadState();
        SendRequest.getCardDetail(this, type, uid, hashCode(), 1, new CompanyCardCallBack<CompanyCardData>(this, CompanyCardData.class));
    }

    @Override
    public void onReTryClick() {
        // Reloads the whole card. onActivityResult also calls this after a login returns, so the
        // owner and follow state are redrawn for the new user.
        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Example: with headview1 at the top, firstVisibleItem is 1 and the title shows the name; at 0
     * the main header is at the top and the title is cleared. This reads companyCardData, so it
     * assumes a card has loaded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        setTitleText(firstVisibleItem > 0 ? companyCardData.getData().getName() : "");
    }

    /**
     * An inner class, so it can write companyCardData and drive loadlayout directly.
     */
    public class CompanyCardCallBack<T> extends JsonCallback<T>{

        public CompanyCardCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, @Nullable Response response) {
            // The cast assumes T is CompanyCardData, as loadData passes. A null result shows no
            // data; only a non-null card gets the share button and the filled views.
            companyCardData = (CompanyCardData)data;
            if(companyCardData == null){
                loadlayout.loadNoData();
            }else {
                setR2BtnImage(R.drawable.btn_share);
                loadlayout.loadSuccess();
                setData();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // After the parent's error handling, loadlayout shows its failed state, and a retry
            // tap there calls loadData again.
            super.onError(isFromCache, call, response, e);
            loadlayout.loadFail();
        }
    }

    /**
     * Copies the loaded card into the main header, second header, footer and adapter.
     */
    private void setData() {
        // On the user's own card, the follow button is hidden and the fav count row is shown with
        // its number; on anyone else's card, the reverse.
        if(companyCardData.getData().getS_uid().equals(SharedManager.getInstance(this).getUser_Id())){
            headViewHolder.cardHeadGuanzhuLin.setVisibility(View.VISIBLE);
            headViewHolder.cardHeadInterest.setVisibility(View.GONE);
            headViewHolder.cardHeadGuanzhu.setText(companyCardData.getData().getFav_count());
        }else {
            headViewHolder.cardHeadGuanzhuLin.setVisibility(View.GONE);
            headViewHolder.cardHeadInterest.setVisibility(View.VISIBLE);
        }
        GlideImageLoad.loadInHead(this, companyCardData.getData().getThumb(), headViewHolder.cardHeadImg);
        headViewHolder.cardHeadCompanyname.setText(companyCardData.getData().getName());
        // If both flags are "0", the placeholder is shown instead of the two badges. Otherwise
        // each badge shows only for exactly "1", so is_vip "2" with verify_name "0" hides both
        // badges and still hides the placeholder.
        if(companyCardData.getData().getIs_vip().equals("0") && companyCardData.getData().getVerify_name().equals("0")){
            headViewHolder.cardHeadQijian.setVisibility(View.GONE);
            headViewHolder.cardHeadShiming.setVisibility(View.GONE);
            headViewHolder.cardHeadNodata.setVisibility(View.VISIBLE);
        }else {
            headViewHolder.cardHeadNodata.setVisibility(View.GONE);
            headViewHolder.cardHeadQijian.setVisibility(companyCardData.getData().getIs_vip().equals("1") ? View.VISIBLE : View.GONE);
            headViewHolder.cardHeadShiming.setVisibility(companyCardData.getData().getVerify_name().equals("1") ? View.VISIBLE : View.GONE);
        }
        // "1" means already followed; any other value shows the add icon.
        headViewHolder.cardHeadInterest.setImageResource(companyCardData.getData().getFav_status().equals("1") ? R.mipmap.interest : R.mipmap.add_interest);
        headViewHolder.cardHeadKoubei.setText(companyCardData.getData().getScore());
        headViewHolder.cardHeadYuyue.setText(companyCardData.getData().getYuyue_num());
        headViewHolder.cardHeadPingjia.setText(companyCardData.getData().getAvg_score());
        headView1Holder.cardHeadArea.setText(companyCardData.getData().getAddr());
        // An empty info string swaps the profile text for its placeholder view.
        footViewHolder.cardFootProfileNodata.setVisibility(companyCardData.getData().getInfo().isEmpty() ? View.VISIBLE : View.GONE);
        footViewHolder.cardFootProfile.setVisibility(companyCardData.getData().getInfo().isEmpty() ? View.GONE : View.VISIBLE);
        footViewHolder.cardFootProfile.setText(companyCardData.getData().getInfo());
        // At most three cases are listed. With 1 to 3 cases, all are shown and look-all is hidden.
        // With 0, one blank case is shown and the adapter is put in no-data mode. With 4 or more,
        // only indexes 0, 1 and 2 are copied and look-all is shown; for example, 5 cases show
        // three rows plus look-all.
        if(companyCardData.getData().getCaseList().size() < 4){
            footViewHolder.cardFootLookall.setVisibility(View.GONE);
            if(companyCardData.getData().getCaseList().size() == 0){
                ArrayList<CompanyCaseData> caseList = new ArrayList<CompanyCaseData>();
                CompanyCaseData data = new CompanyCaseData();
                data.setTitle("");
                caseList.add(data);
                // In no-data mode onItemClick ignores taps, so the blank row never opens a detail
                // screen.
                adapter.setIsNoda(true);
                adapter.setData(caseList);
            }else {
                adapter.setData(companyCardData.getData().getCaseList());
            }
        }else {
            ArrayList<CompanyCaseData> caseList = new ArrayList<CompanyCaseData>();
            caseList.add(companyCardData.getData().getCaseList().get(0));
            caseList.add(companyCardData.getData().getCaseList().get(1));
            caseList.add(companyCardData.getData().getCaseList().get(2));
            adapter.setData(caseList);
            footViewHolder.cardFootLookall.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new CaseListAdapter(this);
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        flag = getIntent().getIntExtra("flag", 0);
        isMine = getIntent().getIntExtra("isMine", 0);
        mShareUtil = new ShareUtil(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Case rows are positions 2 to 4: after the two headers, and up to the three cases setData
        // lists. The header count (2) is subtracted to get the adapter index; for example,
        // position 3 opens case 1. A null item opens nothing.
        if(!adapter.getIsNoda() && position >= 2 && position <= 4){
            mClickPosition = position - listview.getHeaderViewsCount();
            CompanyCaseData data = adapter.getItem(position - listview.getHeaderViewsCount());
            if(data != null){
                Intent intent = new Intent();
                intent.setClass(this, CaseDetailActivity.class);
                intent.putExtra("type", data.getType());
                intent.putExtra("case_id", data.getCase_id());
                intent.putExtra("object", data.getObject());
                // Request code 222 marks the case detail screen, whose result onActivityResult
                // applies to the row at mClickPosition.
                startActivityForResult(intent, 222);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch; each branch sets its own target, and ids not listed do
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.card_foot_lookall:
                intent.setClass(this, MyCaseListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.card_foot_profile:
                intent.setClass(this, MyProfileActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.card_head_pingjia_btn:
                intent.setClass(this, CompanyEvaluateActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            // Without a token, the user is sent to log in with request 123 and nothing is sent. On
            // one's own card, a toast refuses. Otherwise the toggle is sent and
            // AddDelInterestCallBack updates the icon.
            case R.id.card_head_interest:
                if (!isLogin()) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 123);
                    return;
                }
                if(companyCardData.getData().getS_uid().equals(SharedManager.getInstance(CompanyCardActivity.this).getUser_Id())){
                    WKToast.show(CompanyCardActivity.this, getString(R.string.cancel_interest_onself));
                    return;
                }
                SendRequest.addDelInterest(this, type, uid, hashCode(), 2, new AddDelInterestCallBack<String>(this, String.class));
                break;
            case R.id.card_foot_btn:
                intent.setClass(this, OrderOfFreeAcitivity.class);
                // Passes the loaded card's name, so this needs companyCardData set.
                intent.putExtra("name", companyCardData.getData().getName());
                intent.putExtra("type", type);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login returning 100 reloads the card; a case detail returning 100 or 111 passes
        // mClickPosition to adapter.setNumAdd.
        if(requestCode == 123 && resultCode == 100){
            onReTryClick();
        }else if(requestCode == 222 && (resultCode == 100 || resultCode == 111)){
            //刷新列表
            adapter.setNumAdd(mClickPosition);
        }
    }

    private boolean isLogin() {
        // Any non-empty stored access token counts as logged in.
        return !SharedManager.getInstance(this).getUser_Access_Token().equals("");
    }

    @Override
    public void onBackPressed() {
        // Result 101 is set only when opened with flag 1 and the latest toggle left the card
        // unfollowed; the screen finishes either way.
        if(flag == 1 && cancelFav){
            setResult(101);
        }
        finish();
    }

    /**
     * Parses the raw string reply as JSON: msg is toasted, and data.status 1 shows the followed
     * icon while 0 sets cancelFav. Any other status shows the add icon and clears cancelFav. A
     * missing msg, data or status throws inside the try and leaves the icon and cancelFav
     * unchanged, though a msg parsed before the failure has already been toasted.
     */
    public class AddDelInterestCallBack<T> extends DialogCallback<T> {
        public AddDelInterestCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String)data);
                String msg = jsonObject.getString("msg");
                WKToast.show(CompanyCardActivity.this, msg);
                int status = jsonObject.optJSONObject("data").getInt("status");
                headViewHolder.cardHeadInterest.setImageResource(status == 1 ? R.mipmap.interest : R.mipmap.add_interest);
                cancelFav = status == 0;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Shows the exception's message as a toast after the parent's error handling.
            WKToast.show(CompanyCardActivity.this, e.getMessage());
        }
    }

    /**
     * Holds the second header's address view; it is static, so it keeps no reference to the
     * activity.
     */
    static class HeadView1Holder {
        @Bind(R.id.card_head_area)
        TextView cardHeadArea;

        HeadView1Holder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holds the main header's views, filled by setData; the activity listens to cardHeadInterest
     * and cardHeadPingjiaBtn.
     */
    static class HeadViewHolder {
        @Bind(R.id.card_head_img)
        ImageView cardHeadImg;
        @Bind(R.id.card_head_companyname)
        TextView cardHeadCompanyname;
        @Bind(R.id.card_head_qijian)
        ImageView cardHeadQijian;
        @Bind(R.id.card_head_shiming)
        ImageView cardHeadShiming;
        @Bind(R.id.card_head_nodata)
        TextView cardHeadNodata;
        @Bind(R.id.card_head_interest)
        ImageButton cardHeadInterest;
        @Bind(R.id.card_head_koubei)
        TextView cardHeadKoubei;
        @Bind(R.id.card_head_yuyue)
        TextView cardHeadYuyue;
        @Bind(R.id.card_head_pingjia)
        TextView cardHeadPingjia;
        @Bind(R.id.card_head_pingjia_btn)
        LinearLayout cardHeadPingjiaBtn;
        @Bind(R.id.card_head_guanzhu)
        TextView cardHeadGuanzhu;
        @Bind(R.id.card_head_guanzhu_lin)
        LinearLayout cardHeadGuanzhuLin;

        HeadViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Not static, unlike the two header holders, because its constructor reads the activity's
     * isMine.
     */
    class FootViewHolder{
        @Bind(R.id.card_foot_lookall)
        LinearLayout cardFootLookall;
        @Bind(R.id.card_foot_profile_nodata)
        TextView cardFootProfileNodata;
        @Bind(R.id.card_foot_profile)
        TextView cardFootProfile;
        @Bind(R.id.card_foot_btn)
        Button cardFootBtn;

        FootViewHolder(View view){
            ButterKnife.bind(this, view);
            // With isMine 1, cardFootBtn stays hidden, since setData never changes its visibility.
            if(isMine == 1){
                cardFootBtn.setVisibility(View.GONE);
            }
        }
    }
}
