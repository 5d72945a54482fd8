/*
 * Shows the free-apply screen: a list with a header and footer, a button that opens
 * FreeServicesActivity, and four footer checkboxes that share a fixed message. createView inflates
 * the layout and binds the list and button, initData builds the adapter, and initView attaches
 * header, footer and adapter, loads four background images and routes footer clicks to
 * onClick(View). Every onResume requests the broadcast data again and writes the tender count into
 * the header text, styling its middle part. onDestroyView unbinds the fragment's own two fields.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.homepage.BroadData;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.ShareUtil;
import com.norreza.android.youqiwu.widget.RKXListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FreeApplyFragment extends BaseFragment implements View.OnClickListener{


    @Bind(R.id.lv_free_apply)
    RKXListView mLvFreeApply;
    @Bind(R.id.btn_to_apply)
    Button mBtnToApply;

    /**
     * Created in initData and handed to the list in initView, so initData must have run before
     * initView.
     */
    private FreeApplyAdapter mApplyAdapter;
    private View footerView;
    /**
     * getBroad's callback writes through headerHolder, so the holder must already exist when
     * onResume fires.
     */
    private HeaderViewHolder headerHolder;
    private FooterViewHolder footerHolder;
    private View headerView;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Passing container with attachToRoot false gives the root its layout params without
        // adding it; the fragment attaches the returned view itself.
        View view  = LayoutInflater.from(getActivity()).inflate(R.layout.layout_free_apply,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mApplyAdapter = new FreeApplyAdapter(getActivity());
    }

    @Override
    protected void initView(View view) {
        // Header and footer are inflated without a parent, so each is a standalone view tree for
        // the list to host.
        headerView = View.inflate(getActivity(), R.layout.head_find_decorate, null);
        footerView = View.inflate(getActivity(), R.layout.footer_find_decorate,
                null);
        // The holders are built first because the image loads and listener setup below read their
        // fields.
        headerHolder = new HeaderViewHolder(headerView);
        footerHolder = new FooterViewHolder(footerView);
        mLvFreeApply.addHeaderView(headerView);
        mLvFreeApply.addFooterView(footerView);
        mLvFreeApply.setAdapter(mApplyAdapter);

        GlideImageLoad.loadNormal(getActivity(), R.mipmap.head_free_apply, headerHolder.headFindDecorateBg1);
        GlideImageLoad.loadNormal(getActivity(), R.mipmap.all_step_free_apply, headerHolder.headFindDecorateBg2);
        GlideImageLoad.loadNormal(getActivity(), R.mipmap.footer1_free_apply, footerHolder.footFindDecorateBg1);
        GlideImageLoad.loadNormal(getActivity(), R.mipmap.footer2_free_apply, footerHolder.footFindDecorateBg2);

        // All four checkboxes share this fragment as listener; onClick(View) tells them apart by
        // id.
        footerHolder.mCbWeixinShare.setOnClickListener(this);
        footerHolder.mCbWeixinfShare.setOnClickListener(this);
        footerHolder.mCbWeiboShare.setOnClickListener(this);
        footerHolder.mCbQqShare.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here refreshes the count each time the fragment returns to the foreground.
        getBroad();
    }


    private void getBroad(){
        // The response is requested as a String and parsed by hand; only the data object is mapped
        // through the app's Gson into BroadData.
        SendRequest.getBroad(getActivity(), hashCode(), 1, new JsonCallback(getActivity(), String.class){

            @Override
            public void onResponse(boolean b, Object o, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject((String)o);
                    // optJSONObject returns null when data is missing or not an object; the
                    // toString call below then throws, and the catch leaves the header text
                    // unchanged.
                    JSONObject object = jsonObject.optJSONObject("data");
                    Gson gson = YqwGson.gson();

                    BroadData broadData = gson.fromJson(object.toString(),new TypeToken<BroadData>(){}.getType());

                    int count = broadData.getTenders_num();
                    // The styled range runs from index 2 up to length minus 4; for a
                    // nine-character title, indices 2 to 4 are styled. A title shorter than six
                    // characters makes setSpan throw, which the catch absorbs.
                    SpannableString spanStr = new SpannableString(getString(R.string.title_free_apply, count));

                    // highlight the number between the fixed leading and trailing text
                    spanStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_free_apply),2,
                            spanStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headerHolder.mTvNumberFreeApply.setText(spanStr, TextView.BufferType.SPANNABLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the list and button references bound in createView.
        ButterKnife.unbind(this);
    }


    /**
     * Reached through the ViewBinder's debounced listener, so this no-argument overload handles
     * only the apply button.
     */
    @OnClick(R.id.btn_to_apply)
    public void onClick() {
       startActivity(new Intent(getActivity(), FreeServicesActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The share fields are built before the id check, so a click from an unlisted view does
        // this work and then shares nothing.
        ShareUtil util = new ShareUtil(getActivity());
        String title = getString(R.string.decorate_share_title);
        String content = getString(R.string.decorate_share_content);
        String url = getString(R.string.decorate_share_url);
        // The logo URL is the SplashManager root URL followed directly by the share_logo string,
        // with no separator added here.
        String rootUrl = SplashManager.getInstance(getActivity()).loadRootUrl();
        String logoUrl = rootUrl + getString(R.string.share_logo);
        // Each checkbox id picks a ShareSDK platform name; title, content, link and logo are the
        // same for all four.
        switch (v.getId()){
            case R.id.cb_weixin_share:
                util.share(Wechat.NAME, title, content, url, logoUrl);
                break;
            case R.id.cb_weixinf_share:
                util.share(WechatMoments.NAME, title, content, url, logoUrl);
                break;
            case R.id.cb_weibo_share:
                util.share(SinaWeibo.NAME, title, content, url, logoUrl);
                break;
            case R.id.cb_qq_share:
                util.share(QQ.NAME, title, content, url, logoUrl);
                break;
        }
    }

    /**
     * Binding happens in the constructor, so the view passed in must contain all three ids.
     */
    static class HeaderViewHolder {
        @Bind(R.id.tv_number_free_apply)
        TextView mTvNumberFreeApply;
        @Bind(R.id.head_find_decorate_bg1)
        ImageView headFindDecorateBg1;
        @Bind(R.id.head_find_decorate_bg2)
        ImageView headFindDecorateBg2;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Built the same way for the footer view, which must contain both image ids and all four share
     * checkbox ids.
     */
    static class FooterViewHolder {
        @Bind(R.id.foot_find_decorate_bg1)
        ImageView footFindDecorateBg1;
        @Bind(R.id.foot_find_decorate_bg2)
        ImageView footFindDecorateBg2;
        @Bind(R.id.cb_weixin_share)
        CheckBox mCbWeixinShare;
        @Bind(R.id.cb_weixinf_share)
        CheckBox mCbWeixinfShare;
        @Bind(R.id.cb_weibo_share)
        CheckBox mCbWeiboShare;
        @Bind(R.id.cb_qq_share)
        CheckBox mCbQqShare;

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
