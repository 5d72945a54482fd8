/*
 * Shows one case: a header with cover, title, view count and intro, a list of photos, and a footer
 * that is either the company card or, for the user's own case, a delete button. initData reads the
 * intent extras and inflates the header and footer, and onCreate relies on these and the layout
 * being ready when it binds and attaches them. getCaseDetail fills caseDetail, the share texts,
 * fav_id and the adapter, and the later actions (favorite, follow, delete, order, share) read
 * those fields, so they expect a load to have succeeded. Back press reports 100 or 111 to the
 * caller, and returning from any activity started for a result reloads the case.
 */
package com.norreza.android.youqiwu.example;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.ShowImageActivity;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.finddecoration.CompanyCardActivity;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.popup.PopupShareView;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.ShareUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseDetailActivity extends BaseActivity {
    private CaseDetailAdapter mCaseDetailAdapter;
    /**
     * type, case_id and object come from the intent and are passed unchanged into the detail,
     * favorite and delete requests.
     */
    private String type;
    private View headerView;
    private View footerView;
    @Bind(R.id.lv_case_detail)
    ListView mLvCaseDetail;
    @Bind(R.id.btn_case_detail)
    Button mBtnCaseDetail;
    @Bind(R.id.wk_rl)
    WkRelativeLayout mWkRl;

    static class HeaderHolder {
        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.iv_header)
        ImageView mIvHeader;
        @Bind(R.id.cb_visit_header)
        CheckBox mCbVisitHeader;
        @Bind(R.id.tv_title_header)
        TextView mTvTitleHeader;
        @Bind(R.id.tv_content_header)
        TextView mTvContentHeader;
    }

    static class FooterHolder {
        FooterHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.iv_icon_footer)
        ImageView mIvIconFooter;
        @Bind(R.id.tv_title_footer)
        TextView mTvTitleFooter;
        @Bind(R.id.tv_tag1_footer)
        TextView mTvTag1Footer;
        @Bind(R.id.tv_tag2_footer)
        TextView mTvTag2Footer;
        @Bind(R.id.tv_count_footer)
        TextView mTvCountFooter;
        @Bind(R.id.iv_relation_footer)
        ImageButton mIvRelationFooter;
        @Bind(R.id.iv_relation_footer_tocompany)
        LinearLayout ivRelationFooterTocompany;

    }

    class FooterMineHolder {

        public FooterMineHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.btn_delete)
                Button delete;
    }

    private HeaderHolder mHeaderHolder;
    private FooterHolder mFooterHolder;
    private FooterMineHolder mFooterMine;
    private String case_id;
    private CaseDetailData caseDetail;
    private ShareUtil mShareUtil;
    private String object;
    /**
     * Empty means the case is not in the user's favorites. Otherwise it holds the favorite id that
     * the delete-favorite request needs.
     */
    private String fav_id = "";

    /**
     * The share fields stay empty until a detail load succeeds, so sharing before that sends empty
     * text and link.
     */
    private String titleShare = "";
    private String contentShare = "";
    private String linkUrlShare = "";
    private ArrayList<CaseDetailData.Photo> imgList;
    private boolean isMine;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_case_detail);

        type = getIntent().getStringExtra("type");
        case_id = getIntent().getStringExtra("case_id");
        object = getIntent().getStringExtra("object");
        // True only when the int extra "isMine" equals 1, and a missing extra reads as 0, so
        // false. It decides which footer is inflated, and the holder of the other footer stays
        // null.
        isMine = getIntent().getIntExtra("isMine", 0) == 1;
        mCaseDetailAdapter = new CaseDetailAdapter(this);
        imgList = new ArrayList<>();

        headerView = View.inflate(this, R.layout.head_case_detail, null);
        if (isMine) {
            footerView = View.inflate(this, R.layout.footer_delete, null);
            mFooterMine = new FooterMineHolder(footerView);
        } else {
            footerView = View.inflate(this, R.layout.footer_case_detail, null);
            mFooterHolder = new FooterHolder(footerView);
        }
        // The header holder is always created, whichever footer is chosen.
        mHeaderHolder = new HeaderHolder(headerView);

        mShareUtil = new ShareUtil(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The header and footer are added before setAdapter because older platform versions reject
        // addHeaderView once an adapter is set.
        mLvCaseDetail.addHeaderView(headerView);
        mLvCaseDetail.addFooterView(footerView);
        mLvCaseDetail.setAdapter(mCaseDetailAdapter);
        // Shows the loading state before the first request. The retry handler does the same, then
        // requests again.
        mWkRl.loadState();
        mWkRl.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                mWkRl.loadState();
                getCaseDetail();
            }
        });
        mLvCaseDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and opens nothing, so position 1 opens the first photo
                // at index 0 (position - 1 below).
                if (position >= 1 && position <= mCaseDetailAdapter.getCount()) {
                    // imgList and the adapter are both set from getCasePhotoList, so the adapter
                    // row index matches the index here. With 3 photos, position 4 is the footer
                    // and fails the count check.
                    ArrayList<String> arrayList = new ArrayList<String>();
                    for (CaseDetailData.Photo img : imgList) {
                        arrayList.add(img.getPhoto());
                    }
                    Intent intent = new Intent(CaseDetailActivity.this, ShowImageActivity.class);
                    intent.putStringArrayListExtra("imglist", arrayList);
                    intent.putExtra("position", position - 1);
                    startActivity(intent);

                }
            }
        });
        // The R2 button becomes share. The R1 favorite icon is only set after a load, when the
        // case is not the user's own.
        setTitleText("");
        setR2BtnImage(R.mipmap.share);
        getCaseDetail();

        // For the user's own case the order button is hidden and only delete is wired. A confirm
        // dialog must be accepted before deleteCase runs.
        if (isMine) {
            mBtnCaseDetail.setVisibility(View.GONE);
            mFooterMine.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpDialog dialog = new EpDialog.Builder(CaseDetailActivity.this)
                            .setContent(getString(R.string.dele_case_dialog))
                            .setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
                                @Override
                                public void click(EpDialog mEpDialog) {
                                    mEpDialog.dismiss();
                                }
                            }).setRightButton(getString(R.string.shi), new EpDialog.EpDialogListener() {
                                @Override
                                public void click(EpDialog mEpDialog) {
                                    mEpDialog.dismiss();
                                    deleteCase();
                                }
                            }).create();
                    dialog.show();
                }
            });
        } else {
            // This branch uses mFooterHolder, which exists only when isMine is false.
            mFooterHolder.mIvRelationFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //到底能不能关注
                    toFocusCheck();
                }
            });
            mFooterHolder.ivRelationFooterTocompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A company uid of "0" together with an empty name is treated as no company,
                    // so no company card is opened.
                    if (caseDetail.getCompany().getUid().equals("0") && caseDetail.getCompany().getName().equals("")) {
                        WKToast.show(CaseDetailActivity.this, getString(R.string.case_error));
                    }else {
                        Intent intent = new Intent(CaseDetailActivity.this, CompanyCardActivity.class);
                        intent.putExtra("uid", caseDetail.getCompany().getUid());
                        intent.putExtra("type", caseDetail.getCompany().getObject());
                        intent.putExtra("flag", 0);
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Sends the delete request for the loaded case id. Status 1 sets RESULT_OK and finishes this
     * screen. Any other status, including a missing one (optInt returns 0), shows a failure toast.
     */
    private void deleteCase() {
        SendRequest.deleteMyCase(type, caseDetail.getCaseInfo().getCase_id(), hashCode(), new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object mO, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) mO);
                    if (jsonObject != null && jsonObject.optInt("status") == 1) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        WKToast.show(CaseDetailActivity.this, "删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WKToast.show(CaseDetailActivity.this, e.getMessage());
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                WKToast.show(CaseDetailActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Opens the free order form for the loaded case's company, passing its name, uid and object
     * type. It needs caseDetail from a successful load.
     */
    @OnClick(R.id.btn_case_detail)
    public void onClick() {
        Intent intent = new Intent(this, OrderOfFreeAcitivity.class);
        intent.putExtra("name", caseDetail.getCompany().getName());
        intent.putExtra("uid", caseDetail.getCompany().getUid());
        intent.putExtra("type", caseDetail.getCompany().getObject());
        startActivity(intent);
    }

    /**
     * R1 is the favorite toggle. The login check and the choice between add and delete are in
     * toCollectCheck.
     */
    @Override
    protected void onR1BtnClick() {
        super.onR1BtnClick();
        toCollectCheck();
    }

    @Override
    protected void onR2BtnClick() {
        super.onR2BtnClick();
        // Titles from share_channel are paired by index with the six icons in shareImgId, so the
        // array must not have more than six entries.
        String[] shareTitle = getResources().getStringArray(R.array.share_channel);
        int[] shareImgId = new int[]{R.mipmap.weixin, R.mipmap.weixinf, R.mipmap.weibo, R.mipmap.qq, R.mipmap.qq_zone, R.mipmap.copy_link};
        PopupShareView shareView = new PopupShareView(this);
        final ArrayList<ShareViewData> shareViewDatas = new ArrayList<>();
        for (int i = 0, length = shareTitle.length; i < length; i++) {
            ShareViewData data = new ShareViewData();
            data.setId(i);
            data.setTitle(shareTitle[i]);
            data.setImageId(shareImgId[i]);
            shareViewDatas.add(data);
        }
        shareView.setDatas(shareViewDatas);
        shareView.showAtLocation(mLvCaseDetail, Gravity.BOTTOM, 0, 0);
        shareView.setOnItemClickOnListener(new PopupShareView.OnItemClickOnListener() {
            String logoUrl;

            {
                // The logo URL is built once, when the listener is created, from the stored root
                // URL followed by the share_logo string.
                logoUrl = SplashManager.getInstance(CaseDetailActivity.this).loadRootUrl() + getString(R.string.share_logo);
            }

            @Override
            public void onItemClick(int position) {
                // Each item's id equals its list index, so ids 0–5 follow the order of
                // share_channel. WeChat, Moments and QZone check that the client is installed.
                // Weibo and QQ share without checking, and 5 only copies the link.
                switch (shareViewDatas.get(position).getId()) {
                    case 0://微信好友
                        if (mShareUtil.isClientInstall(Wechat.NAME)) {
                            mShareUtil.share(Wechat.NAME, titleShare, contentShare, linkUrlShare, logoUrl);
                        } else {
                            showToast("您无安装微信，分享失败");
                        }
                        break;
                    case 1://微信朋友圈
                        if (mShareUtil.isClientInstall(WechatMoments.NAME)) {
                            mShareUtil.share(WechatMoments.NAME, titleShare, contentShare, linkUrlShare, logoUrl);
                        } else {
                            showToast("您无安装微信，分享失败");
                        }
                        break;
                    case 2://新浪微博
                        mShareUtil.share(SinaWeibo.NAME, titleShare, contentShare, linkUrlShare, logoUrl);
                        break;
                    case 3://QQ
                        mShareUtil.share(QQ.NAME, titleShare, contentShare, linkUrlShare, logoUrl);
                        break;
                    case 4://QQ空间
                        if (mShareUtil.isClientInstall(QZone.NAME)) {
                            mShareUtil.share(QZone.NAME, titleShare, contentShare, linkUrlShare, logoUrl);
                        } else {
                            showToast("您无安装QQ客户端，分享失败");
                        }
                        break;
                    case 5://复制连接
                        WKStringUtil.copy(CaseDetailActivity.this, linkUrlShare);
                        break;
                }
            }
        });
    }

    /**
     * Trims the text before putting it on the clipboard, then shows the copy-success toast.
     */
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim()); //content粘贴内容
        WKToast.show(this, getString(R.string.lib_copy_success));
    }


    /**
     * isDoCancelFav is set true when a favorite is removed and false when one is added, so it
     * reflects the last favorite action. isLoadSuccess is set on any detail response, even one
     * that later fails to parse.
     */
    private boolean isDoCancelFav = false;
    private boolean isLoadSuccess = false;

    /**
     * 获取案例详情
     */
    private void getCaseDetail() {
        // Each call replaces caseDetail and the views it fills, so reloading also resets fav_id
        // and the favorite and follow icons from the server's values.
        SendRequest.getCaseDatail(this, hashCode(), type, case_id, object, 1, new DialogCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object mO, Request request, @Nullable Response response) {
                isLoadSuccess = true;
                try {
                    JSONObject json = new JSONObject((String) mO);
                    // A body without a "data" object throws here. The catch below marks the load
                    // as failed.
                    caseDetail = YqwGson.gson().fromJson(json.optJSONObject("data").toString(), new TypeToken<CaseDetailData>() {
                    }.getType());
                    // A data object that parses to null shows the no-data state, and nothing else
                    // is updated.
                    if (caseDetail == null) {
                        mWkRl.loadNoData();
                    } else {
                        mWkRl.loadSuccess();
                        titleShare = caseDetail.getCaseInfo().getTitle();
                        contentShare = caseDetail.getCaseInfo().getIntro();
                        linkUrlShare = caseDetail.getCaseInfo().getLink();
                        String label = caseDetail.getCaseInfo().getLabel();
                        String title = "";
                        if (TextUtils.isEmpty(label)) {
                            title = caseDetail.getCaseInfo().getTitle();
                        } else {
                            // A non-empty label is shown in orange before the title, with two
                            // non-breaking spaces between them. For label "L" and title "T" the
                            // HTML is the font tag around L, then &nbsp;&nbsp;T.
                            title = "<font color='#ff921c'>" + label + "</font>&nbsp;&nbsp;" + caseDetail.getCaseInfo().getTitle();
                        }
                        mHeaderHolder.mTvTitleHeader.setText(Html.fromHtml(title));
                        mHeaderHolder.mCbVisitHeader.setText(caseDetail.getCaseInfo().getViews());
                        mHeaderHolder.mTvContentHeader.setText(caseDetail.getCaseInfo().getIntro());
                        // The intro line is hidden only when the intro equals the empty string.
                        mHeaderHolder.mTvContentHeader.setVisibility(caseDetail.getCaseInfo().getIntro().equals("") ? View.GONE : View.VISIBLE);
                        GlideImageLoad.loadDefault(CaseDetailActivity.this, caseDetail.getCaseInfo().getPhoto(), mHeaderHolder.mIvHeader, R.mipmap.default_caselist_item_bg, R.mipmap.default_caselist_item_bg);

                        // The favorite icon is shown only when the case's uid differs from the
                        // signed-in user id. A collect status of "0" gives the not-favorited icon,
                        // and any other value gives the favorited icon.
                        if (!caseDetail.getCaseInfo().getUid().equals(SharedManager.getInstance(CaseDetailActivity.this).getUser_Id())) {
                            setR1BtnImage(caseDetail.getCompany().getCollect_status().equals("0") ? R.mipmap.no_fav : R.mipmap.is_fav);
                        }
                        if (!isMine) {
                            mFooterHolder.mTvTitleFooter.setText(caseDetail.getCompany().getName());
                            String i = caseDetail.getCompany().getScore();
                            String j = caseDetail.getCompany().getCase_num();
                            // For score "4.8" and case count "12" this shows the score label, two
                            // spaces, 4.8, four spaces, the case label, two spaces, 12.
                            mFooterHolder.mTvCountFooter.setText(getString(R.string.praise_case_kb) + "  " + i + "    " + getString(R.string.praise_case_al) + "  " + j);
                            String isVip = caseDetail.getCompany().getIs_vip();
                            String verifyName = caseDetail.getCompany().getVerify_name();
                            // Each tag shows only when its value is non-empty, so any non-empty
                            // is_vip string shows the first tag.
                            mFooterHolder.mTvTag1Footer.setVisibility(TextUtils.isEmpty(isVip) ? View.GONE : View.VISIBLE);
                            mFooterHolder.mTvTag2Footer.setVisibility(TextUtils.isEmpty(verifyName) ? View.GONE : View.VISIBLE);


                            // The follow button is made visible only for another user's company.
                            // For the user's own company it keeps its layout visibility.
                            if (!caseDetail.getCompany().getS_uid().equals(SharedManager.getInstance(CaseDetailActivity.this).getUser_Id())) {
                                //不是本人自己
                                mFooterHolder.mIvRelationFooter.setImageResource(caseDetail.getCompany().getFav_status().equals("0") ? R.mipmap.focus_not : R.mipmap.focus);
                                mFooterHolder.mIvRelationFooter.setVisibility(View.VISIBLE);
                            }
                            // fav_id is set only in this branch, so on the user's own case it
                            // stays empty and the favorite toggle always adds.
                            if (caseDetail.getCompany().getCollect_status().equals("0")) {
                                fav_id = "";
                            } else {
                                fav_id = caseDetail.getCompany().getCollect_id();
                            }
                            GlideImageLoad.loadInHead(CaseDetailActivity.this, caseDetail.getCompany().getLogo(), mFooterHolder.mIvIconFooter);
                        }

                        // imgList and the adapter take the same list, which keeps the photo
                        // viewer's index matching the tapped row.
                        imgList = caseDetail.getCasePhotoList();
                        mCaseDetailAdapter.setData(caseDetail.getCasePhotoList());
                    }
                } catch (Exception mE) {
                    mE.printStackTrace();
                    mWkRl.loadFail();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Network or server errors also show the fail state. The retry listener set in
                // onCreate then reloads.
                mWkRl.loadFail();
            }
        });
    }

    /**
     * With no company the user sees an error. Without an access token the login screen opens with
     * request 100. Its result triggers a reload rather than the follow, so the user must tap
     * again.
     */
    private void toFocusCheck() {

        if (caseDetail.getCompany().getUid().equals("0") && caseDetail.getCompany().getName().equals("")) {
            WKToast.show(this, getString(R.string.case_error));
        } else {
            if (TextUtils.isEmpty(SharedManager.getInstance(this).getUser_Access_Token())) {
                startActivityForResult(new Intent(this, LoginActivity.class), 100);
            } else {
                toFocusOrNot();
            }
        }
    }

    private void toFocusOrNot() {
        // Compares the company's s_uid with the current user, as the footer does.
        if (caseDetail.getCompany().getS_uid().equals(SharedManager.getInstance(this).getUser_Id())) {
            WKToast.show(this, getString(R.string.cancel_interest_onself));
        } else {
            // The server toggles the follow state. data.status 0 sets the not-following icon and
            // any other value the following icon, and the server's msg is shown as a toast.
            SendRequest.toFocusOrNot(this, hashCode(), caseDetail.getCompany().getObject(), caseDetail.getCompany().getUid(), 2, new JsonCallback(this, String.class) {

                @Override
                public void onResponse(boolean isFromCache, Object mO, Request request, @Nullable Response response) {
                    try {
                        JSONObject json = new JSONObject((String) mO);
                        int status = json.optJSONObject("data").optInt("status");
                        mFooterHolder.mIvRelationFooter.setImageResource(status == 0 ? R.mipmap.focus_not : R.mipmap.focus);
                        WKToast.show(CaseDetailActivity.this, json.optString("msg"));
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    WKToast.show(CaseDetailActivity.this, e.getMessage());
                }
            });
        }


    }

    /**
     * Login is required first. A non-empty fav_id deletes that favorite and clears fav_id. An
     * empty fav_id adds the case as a favorite and stores the fav_id the server returns, so the
     * icon and fav_id flip together.
     */
    private void toCollectCheck() {
        if (TextUtils.isEmpty(SharedManager.getInstance(this).getUser_Access_Token())) {
            startActivityForResult(new Intent(this, LoginActivity.class), 100);
        } else {
            if (!TextUtils.isEmpty(fav_id)) {
                //表示要取消收藏
                SendRequest.delCaseFavorite(this, fav_id, "1", type, hashCode(), 3, new DialogCallback(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, Object mO, Request request, @Nullable Response response) {
                        try {

                            JSONObject json = new JSONObject((String) mO);
                            String msg = json.getString("msg");
                            WKToast.show(CaseDetailActivity.this, msg);
                            // These updates run only if msg was present. json.getString throws
                            // otherwise, and the state is left unchanged.
                            fav_id = "";
                            setR1BtnImage(R.mipmap.no_fav);
                            isDoCancelFav = true;
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }
                    }
                });
            } else {//表示要收藏
                SendRequest.addFavorite(this, "1", type, case_id, caseDetail.getCaseInfo().getTitle(), hashCode(), 4, new DialogCallback(this, String.class) {
                    @Override
                    public void onResponse(boolean isFromCache, Object mO, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject((String) mO);
                            String msg = json.getString("msg");
                            WKToast.show(CaseDetailActivity.this, msg);
                            // The data field is read as a string and parsed again. If the server
                            // omits fav_id, optString gives "", so the next tap adds again instead
                            // of deleting.
                            fav_id = new JSONObject(json.optString("data")).optString("fav_id");
                            setR1BtnImage(R.mipmap.is_fav);
                            isDoCancelFav = false;
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }
                    }
                });
            }

        }

    }

    private void toCollectOrNot() {

    }

    /**
     * Result 100 means the last favorite action in this visit was a removal. 111 means a detail
     * response arrived. Otherwise no result is set. For example, removing then re-adding a
     * favorite ends with isDoCancelFav false, so 111 is returned.
     */
    @Override
    public void onBackPressed() {
        if (isDoCancelFav) {
            setResult(100);
        } else {
            if (isLoadSuccess) {
                setResult(111);
            }
        }
        finish();
    }

    /**
     * Every returning activity triggers a full reload, whatever the request or result code, so the
     * login screen's result refreshes the favorite and follow state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCaseDetail();
    }
}
