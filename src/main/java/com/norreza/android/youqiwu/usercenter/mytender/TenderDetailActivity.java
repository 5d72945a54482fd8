/*
 * Shows one tender of the current user and the next action on it. The screen takes the tender id
 * from its intent, asks the server for the detail, and shows loading, empty or failed states on
 * loadlayout, with a retry hook back into loadData. When data arrives, setData fills a four-step
 * progress bar, the contact fields, a grid of house tags and the floor-plan image. It also sets up
 * one button whose label matches the branch onClick will take. That branch edits the tender, shows
 * its evaluation in a dialog, or opens the evaluation form. The results of the edit and evaluation
 * screens decide whether to reload or close.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.DensityUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Also acts as the retry listener of its own loading layout, so a failed load can be tried again
 * from the error state.
 */
public class TenderDetailActivity extends BaseActivity implements WkRelativeLayout.OnReTryListener {
    @Bind(R.id.tender_detail_status1)
    LinearLayout tenderDetailStatus1;
    @Bind(R.id.tender_detail_status2)
    LinearLayout tenderDetailStatus2;
    @Bind(R.id.tender_detail_status3)
    LinearLayout tenderDetailStatus3;
    @Bind(R.id.tender_detail_status4)
    LinearLayout tenderDetailStatus4;
    @Bind(R.id.tender_detail_status_decribe)
    TextView tenderDetailStatusDecribe;
    @Bind(R.id.tender_user_name)
    TextView tenderUserName;
    @Bind(R.id.tender_user_phone)
    TextView tenderUserPhone;
    @Bind(R.id.tender_user_city)
    TextView tenderUserCity;
    @Bind(R.id.tender_user_home)
    TextView tenderUserHome;
    @Bind(R.id.detail_gridview)
    GridView detailGridview;
    @Bind(R.id.tender_detail_comment)
    TextView tenderDetailComment;
    @Bind(R.id.tender_detail_huxing_img)
    ImageView tenderDetailHuxingImg;
    @Bind(R.id.tender_detail_btn)
    Button tenderDetailBtn;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    @Bind(R.id.tender_detail_status1_line)
    View tenderDetailStatus1Line;
    @Bind(R.id.tender_detail_status2_line)
    View tenderDetailStatus2Line;
    @Bind(R.id.tender_detail_status3_line)
    View tenderDetailStatus3Line;

    /**
     * Holds the last response; setData and onClick read it, so both need a response to have
     * arrived.
     */
    private TenderDetailData tenderDetailData;
    private TenderDetailGridAdapter adapter;
    /**
     * One list is reused for the grid on each load; setData clears it before refilling, so a
     * reload does not append duplicate tags.
     */
    private ArrayList<String> list;

    /**
     * Read from the "tender_id" intent extra; it is sent with the detail request and passed on to
     * the edit and evaluation screens.
     */
    private String tender_id;

    /**
     * The layout is set and bound before super.onCreate, and initView and loadData run after it.
     * They read adapter, tender_id and the bound views, so those must be set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_tender_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    /**
     * Hands the adapter to the grid up front; later loads only change its data through
     * adapter.setData.
     */
    private void initView() {
        setTitleText(getString(R.string.mytender_detail));
        loadlayout.setOnReTryListener(this);
        detailGridview.setAdapter(adapter);
    }


    /**
     * Puts the layout into its loading state first; the callback later switches it to success,
     * no-data or failure.
     */
    private void loadData() {
        loadlayout.loadState();
        SendRequest.getTenderDetail(this, tender_id, hashCode(), 1, new TenderDetailCallBack<>(this, TenderDetailData
                .class));
    }

    /**
     * Creates the adapter and the list that initView and setData rely on.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tender_id = getIntent().getStringExtra("tender_id");
        adapter = new TenderDetailGridAdapter(this);
        list = new ArrayList<>();
    }

    /**
     * Picks the same branch that setData used to label the button, so the label and the action
     * agree. A tender with status "-1" never gets here, because setData disables the button.
     */
    @OnClick(R.id.tender_detail_btn)
    public void onClick() {
        // No company signed yet: open ReleaseTenderActivity in edit mode with the current data,
        // request 150.
        if (tenderDetailData.getData().getSign_company_id().equals("0")) {

            Intent intent = new Intent();
            intent.setClass(this, ReleaseTenderActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("tender_id", tender_id);
            intent.putExtra("tenderdata", tenderDetailData.getData());
            startActivityForResult(intent, 150);
        } else if (!tenderDetailData.getData().getComment_id().equals("0")) {
            SendRequest.getComment(this, tenderDetailData.getData().getComment_id(), hashCode(), 2, new
                    TenderDetailLookEvaCallBack<>
                    (this, String.class));
        } else if (tenderDetailData.getData().getTender_status().equals("4")) {
            Intent intent = new Intent();
            intent.putExtra("company_id", tenderDetailData.getData().getSign_company_id());
            intent.putExtra("tenders_id", tender_id);
            intent.setClass(this, EvaluateActivity.class);
            startActivityForResult(intent, 200);
        }

    }


    /**
     * Only the two request codes started from onClick are handled; any other code or result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 150:
                switch (resultCode) {
                    // Result 20 from the edit screen means the tender changed, so the detail is
                    // fetched again.
                    case 20:
                        loadData();
                        break;
                    // Result 21 is passed up to this screen's caller and this screen closes.
                    case 21:
                        setResult(21);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case 200:
                switch (resultCode) {
                    // Result 100 from the evaluation form means an evaluation was saved; reloading
                    // turns the button into the view-evaluation action.
                    case 100:
                        loadData();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Retry runs the same full load, including the loading state.
     */
    @Override
    public void onReTryClick() {
        loadData();
    }

    /**
     * Needs tenderDetailData with non-null data; the callback calls it only after a non-null
     * response.
     */
    private void setData() {
        // Status n marks steps 1 through n and the lines after steps 1 to 3. For example "3" marks
        // three circles and three lines, and "4" adds the fourth circle, which has no line. An
        // unknown status leaves the bar as it is.
        switch (tenderDetailData.getData().getTender_status()) {
            // Status "-1" marks only the first step and turns the button into a disabled gray one;
            // the button block at the end skips this status.
            case "-1":
                tenderDetailBtn.setEnabled(false);
                tenderDetailBtn.setBackgroundResource(R.drawable.btn_gray_large);
                tenderDetailBtn.setText(getString(R.string.mytender_detail_btn_text4));
                tenderDetailStatus1.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus1Line.setBackgroundResource(R.color.mytender_green_color);
                break;
            case "1":
                tenderDetailStatus1.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus1Line.setBackgroundResource(R.color.mytender_green_color);
                break;
            case "2":
                tenderDetailStatus1.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus1Line.setBackgroundResource(R.color.mytender_green_color);
                tenderDetailStatus2.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus2Line.setBackgroundResource(R.color.mytender_green_color);
                break;
            case "3":
                tenderDetailStatus1.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus1Line.setBackgroundResource(R.color.mytender_green_color);
                tenderDetailStatus2.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus2Line.setBackgroundResource(R.color.mytender_green_color);
                tenderDetailStatus3.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus3Line.setBackgroundResource(R.color.mytender_green_color);
                break;
            case "4":
                tenderDetailStatus1.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus1Line.setBackgroundResource(R.color.mytender_green_color);
                tenderDetailStatus2.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus2Line.setBackgroundResource(R.color.mytender_green_color);
                tenderDetailStatus3.setBackgroundResource(R.mipmap.tender_detail_yuan);
                tenderDetailStatus3Line.setBackgroundResource(R.color.mytender_green_color);
                tenderDetailStatus4.setBackgroundResource(R.mipmap.tender_detail_yuan);
                break;
        }
        // The remark row is hidden when the remark is empty, so no blank line shows.
        tenderDetailStatusDecribe.setVisibility(tenderDetailData.getData().getReamrk().isEmpty() ? View.GONE : View
                .VISIBLE);
        tenderDetailStatusDecribe.setText(tenderDetailData.getData().getReamrk());
        tenderUserName.setText(tenderDetailData.getData().getContact());
        tenderUserPhone.setText(tenderDetailData.getData().getMobile());
        // For example province "A", city "B" and area "C" give "A  B C", with two spaces after the
        // province.
        tenderUserCity.setText(tenderDetailData.getData().getProvince_name() + "  " + tenderDetailData.getData()
                .getCity_name() + " " + tenderDetailData.getData().getArea_name());
        tenderUserHome.setText(tenderDetailData.getData().getHome_name());
        // An empty comment shows the "none" string instead of a blank field.
        tenderDetailComment.setText(tenderDetailData.getData().getComment().isEmpty() ? getString(R.string.none) :
                tenderDetailData.getData().getComment());
        if (tenderDetailData.getData().getHuxing().isEmpty()) {
            tenderDetailHuxingImg.setVisibility(View.GONE);
        } else {
            tenderDetailHuxingImg.setVisibility(View.VISIBLE);
            GlideImageLoad.loadDefault(this, tenderDetailData.getData().getHuxing(), tenderDetailHuxingImg, R
                    .mipmap
                    .default_caselist_item_bg, R.mipmap.default_caselist_item_bg);
        }

        // Tags are added in a fixed order and empty ones are skipped. For example a house type,
        // area "120" and a budget give three cells: the type, "120 m²" and the budget.
        list.clear();
        if (!tenderDetailData.getData().getHouse_type_title().isEmpty()) {
            list.add(tenderDetailData.getData().getHouse_type_title());
        }
        // An area of "0" is treated like a missing one, so no "0 m²" tag appears.
        if (!tenderDetailData.getData().getHouse_mj().isEmpty() && !tenderDetailData.getData().getHouse_mj().equals
                ("0")) {
            list.add(tenderDetailData.getData().getHouse_mj() + " m²");
        }
        if (!tenderDetailData.getData().getBudget_title().isEmpty()) {
            list.add(tenderDetailData.getData().getBudget_title());
        }
        if (!tenderDetailData.getData().getType_title().isEmpty()) {
            list.add(tenderDetailData.getData().getType_title());
        }
        if (!tenderDetailData.getData().getWay_title().isEmpty()) {
            list.add(tenderDetailData.getData().getWay_title());
        }
        if (!tenderDetailData.getData().getStyle_title().isEmpty()) {
            list.add(tenderDetailData.getData().getStyle_title());
        }
        // With more than four tags the grid gets a fixed 60dp height and 14dp side margins. With
        // up to four it keeps the layout size it had.
        if (list.size() > 4) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(this, 60));
            lp.leftMargin = DensityUtil.dp2px(this, 14);
            lp.rightMargin = DensityUtil.dp2px(this, 14);
            detailGridview.setLayoutParams(lp);
        } else if (list.size() == 0) {
            detailGridview.setVisibility(View.GONE);
        }
        // Shows the grid again when there are tags, undoing a hide from an earlier load that had
        // none.
        if (list.size() > 0) {
            detailGridview.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
        // Three cases, with the same tests and order as onClick. Unsigned: the edit label, hidden
        // at status "4". Evaluated: the view-evaluation label. Otherwise the evaluate label, shown
        // only at status "4".
        if (!tenderDetailData.getData().getTender_status().equals("-1")) {
            if (tenderDetailData.getData().getSign_company_id().equals("0")) {
                tenderDetailBtn.setVisibility(tenderDetailData.getData().getTender_status().equals("4") ? View.GONE
                        : View.VISIBLE);
                tenderDetailBtn.setText(getString(R.string.mytender_detail_btn_text1));
            } else if (!tenderDetailData.getData().getComment_id().equals("0")) {
                tenderDetailBtn.setText(getString(R.string.mytender_detail_btn_text3));
            } else {
                tenderDetailBtn.setVisibility(tenderDetailData.getData().getTender_status().equals("4") ? View
                        .VISIBLE : View.GONE);
                tenderDetailBtn.setText(getString(R.string.mytender_detail_btn_text2));
            }
        }
    }

    /**
     * Handles the detail request. A null result means no data; an error means a failed load.
     */
    public class TenderDetailCallBack<T> extends JsonCallback<T> {
        public TenderDetailCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            // The cast assumes the request was made with TenderDetailData.class, as loadData does.
            tenderDetailData = (TenderDetailData) t;
            if (tenderDetailData == null) {
                loadlayout.loadNoData();
            } else {
                loadlayout.loadSuccess();
                setData();
            }

        }

        /**
         * The base class handles the error first; the layout then shows its failure state, whose
         * retry calls onReTryClick.
         */
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            loadlayout.loadFail();
        }
    }


    // 查看评价
    public class TenderDetailLookEvaCallBack<T> extends DialogCallback<T> {
        /**
         * Takes the response as a raw String and parses it here, instead of mapping it to a class.
         */
        public TenderDetailLookEvaCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            try {
                // The body's "data" field is parsed again as its own JSON object; content becomes
                // the dialog title and reply becomes its body text.
                JSONObject jsonObject = new JSONObject((String) t);
                JSONObject object = new JSONObject(jsonObject.optString("data"));
                String content = JsonFormat.getJSONString(object, "content");
                String reply = JsonFormat.getJSONString(object, "reply");
                EpDialog evaDialog = new EpDialog(TenderDetailActivity.this);
                evaDialog.setTitleText(content);
                evaDialog.setContentText(reply);
                evaDialog.setContentTextColor(R.color.mytender_yellow_color);
                evaDialog.setLeftButton(getString(R.string.close), new EpDialog.EpDialogListener() {
                    @Override
                    public void click(EpDialog mEpDialog) {
                        mEpDialog.dismiss();
                    }
                });
                evaDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the exception message as a toast only when an exception is given; an error without
         * one shows nothing beyond what the base class does.
         */
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            if (e != null) {
                WKToast.show(TenderDetailActivity.this, e.getMessage());
            }
        }
    }
}
