/*
 * Shows the evaluations for one account, identified by the uid and type intent extras. A header
 * shows the name, the picture and three average scores, and a paged list of individual evaluations
 * follows it. Loading is chained: loadHeadData requests the profile, and its callback fills the
 * header and only then requests the first list page. Each successful list page advances PAGE, and
 * load-more sends the same list request for the next page. Retry resets PAGE to 1 and restarts
 * from the header. The loading layout reflects first-page outcomes only, while later pages just
 * stop the list's load-more indicator.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CompanyEvaluateActivity extends BaseActivity implements WkListView.OnWkListViewListener, AdapterView.OnItemClickListener, WkRelativeLayout.OnReTryListener {

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;


    private CompanyEvaluateAdapter adapter;
    /**
     * Holds the next page to request, starting at 1. It grows only after a page returns data and
     * is reset to 1 on retry. Both callbacks compare it with 1 to tell a first load from a
     * load-more.
     */
    private int PAGE = 1;
    private String uid, type;
    private ViewHolder viewHolder;

    private MyProfileData myProfileData;
    private CompanyEvaluateListData companyEvaluateListData;

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new CompanyEvaluateAdapter(this);
        // uid and type are sent with both the header request and the list request.
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set and the fields are bound before super.onCreate, and initView
        // runs after it, so listview and loadlayout are ready when initView uses them.
        setContentView(R.layout.layout_companyevaluate);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        setTitleText(getString(R.string.evaluatelist));

        // The header is inflated without a parent and added to the list before the adapter is set,
        // so it scrolls with the list as its top row.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_companyevaluate_head,null);
        viewHolder = new ViewHolder(view);
        listview.addHeaderView(view);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnWkListViewListener(this);

        loadlayout.setOnReTryListener(this);

        loadHeadData();
    }


    private void loadHeadData() {
        // Puts the loading layout into its loading state before the header request goes out. The
        // state stays until a header failure or the first list response changes it.
        loadlayout.loadState();
        SendRequest.getMyCard(this,type,uid,hashCode(),1,new EvaluateHeadCallBack<>(this, MyProfileData.class));
    }

    private void loadListData(){
        // PAGE is only read here; the list callback advances it after data arrives.
        SendRequest.getCompanyEvaluateList(this,type,uid,PAGE,hashCode(),2, new CompanyEvaluateListCallBack<>(this, CompanyEvaluateListData.class));
    }


    /**
     * Requires myProfileData, which only the header callback sets before calling this.
     * evaluateHeadSheji, evaluateHeadFuwu and evaluateHeadJiage take avg_scores3, avg_scores1 and
     * avg_scores2 respectively, which is not numeric order.
     */
    private void setHeadData() {
        GlideImageLoad.loadInHead(this,myProfileData.getData().getThumb(),viewHolder.evaluateHeadImg);
        viewHolder.evaluateHeadName.setText(myProfileData.getData().getName());
        viewHolder.evaluateHeadSheji.setText(myProfileData.getData().getAvg_scores3());
        viewHolder.evaluateHeadFuwu.setText(myProfileData.getData().getAvg_scores1());
        viewHolder.evaluateHeadJiage.setText(myProfileData.getData().getAvg_scores2());
    }


    /**
     * Requests the page named by PAGE, which the last successful response has already advanced.
     */
    @Override
    public void onLoadMore() {
        loadListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Resetting PAGE makes the next list response take the first-page branch, so it replaces the
     * adapter contents and updates the loading layout.
     */
    @Override
    public void onReTryClick() {
        PAGE = 1;
        loadHeadData();
    }

    static class ViewHolder {
        @Bind(R.id.evaluate_head_img)
        ImageView evaluateHeadImg;
        @Bind(R.id.evaluate_head_name)
        TextView evaluateHeadName;
        @Bind(R.id.evaluate_head_sheji)
        TextView evaluateHeadSheji;
        @Bind(R.id.evaluate_head_fuwu)
        TextView evaluateHeadFuwu;
        @Bind(R.id.evaluate_head_jiage)
        TextView evaluateHeadJiage;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }


    /**
     * Handles the profile response for the header. The list request starts only from its success
     * path, so the list never loads while the header fails.
     */
    public class EvaluateHeadCallBack<T> extends JsonCallback<T> {

        public EvaluateHeadCallBack(Activity context, Class<T> clazz) {
            super(context, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, @Nullable Response response) {
            // The cast relies on the callback being created with MyProfileData.class, as
            // loadHeadData does.
            myProfileData = (MyProfileData) data;
            setHeadData();

            loadListData();
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);

            // Shows the failure state, whose retry calls onReTryClick and starts again from the
            // header.
            loadlayout.loadFail();
        }
    }

    public class CompanyEvaluateListCallBack<T> extends JsonCallback<T> {

        public CompanyEvaluateListCallBack(Activity context, Class<T> clazz) {
            super(context, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, @Nullable Response response) {
            // The cast relies on the callback being created with CompanyEvaluateListData.class, as
            // loadListData does.
            companyEvaluateListData = (CompanyEvaluateListData) data;

            // A null or empty page means no more rows. On page 1 it shows the no-data message; on
            // a later page it only stops the load-more indicator, and PAGE stays where it is.
            if (companyEvaluateListData.getData().getData() != null && companyEvaluateListData.getData().getData().size() > 0) {
                // Page 1 replaces the adapter's contents and later pages append. For example,
                // after page 1 returns 10 rows PAGE becomes 2, and the next response is appended.
                if (PAGE == 1) {
                    loadlayout.loadSuccess();
                    adapter.setDatas(companyEvaluateListData.getData().getData());
                } else {
                    adapter.addDatas(companyEvaluateListData.getData().getData());
                }
                PAGE += 1;
                listview.stopLoadMore();
                // Load-more stays enabled or not according to WKStringUtil.canLoadMore, given the
                // rows now in the adapter and the total reported in the response.
                listview.setLoadEnable(WKStringUtil.canLoadMore(adapter.getCount(), companyEvaluateListData.getData().getTotal()));
            } else {
                if (PAGE == 1) {
                    loadlayout.setNoDataShow(getString(R.string.no_evaluate));
                    loadlayout.loadNoData();
                } else {
                    listview.stopLoadMore();
                }
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);

            // The indicator stops for any page, but only a first-page failure switches to the
            // failure state. PAGE is not advanced, so the next load-more asks for the same page
            // again.
            listview.stopLoadMore();
            if (PAGE == 1) {
                loadlayout.loadFail();
            }

        }
    }
}
