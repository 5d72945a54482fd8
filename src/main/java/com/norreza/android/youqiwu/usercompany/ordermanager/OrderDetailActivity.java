/*
 * Shows one order's details, lets the company move the order forward, and lets it add follow-up
 * notes. initData fetches the order by the look_id intent extra and calls setDatas, which fills
 * the text views, the label rows, the floor-plan image, the status button and the track list.
 * Clicking the status button sends a status change after a confirmation dialog. The add-track
 * button posts the typed text. Both success paths put a new entry at the top of TrackAdapter and
 * clear the input box, which resets the counter and disables the button through the text watcher.
 * dataBean, mOrderStatus and bStatusChange carry state between these steps, and onBackPressed
 * reports a status change to the caller.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.ShowImageActivity;
import com.norreza.android.youqiwu.model.OrderChangeModel;
import com.norreza.android.youqiwu.model.OrderDetailModel;
import com.norreza.android.youqiwu.model.OrderTrackMOdel;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.HeightWKListview;
import com.norreza.android.youqiwu.widget.SchduleState;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.state_view)
    SchduleState stateView;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_pdtime)
    TextView tvPdtime;
    @Bind(R.id.tv_yz_name)
    TextView tvYzName;
    @Bind(R.id.tv_yz_phone)
    TextView tvYzPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_bz)
    TextView tvBz;
    @Bind(R.id.ima_yq)
    ImageView imaYq;
    @Bind(R.id.btn_cando)
    Button btnCando;
    @Bind(R.id.list_order_track)
    HeightWKListview listOrderTrack;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.tv_edit_num)
    TextView tvEditNum;

    /**
     * Order id read from the intent in initData and sent with the detail, status-change and
     * feedback requests.
     */
    private String look_id;//订单id
    /**
     * Last status passed to setBtnCando, from 0 to 6 when in range; the confirmation dialog reads
     * it for its text and for the status it requests.
     */
    private int mOrderStatus;
    /**
     * Created anew by each setOrderTrack call; the click callbacks add entries to it, so they
     * expect setDatas to have run first.
     */
    private TrackAdapter trackAdapter;
    /**
     * Set only after a successful status change; onBackPressed checks it to decide whether to
     * return STATUS_CHANGE.
     */
    private boolean bStatusChange = false;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    @Bind(R.id.lable_1)
    TextView lable1;
    @Bind(R.id.lable_2)
    TextView lable2;
    @Bind(R.id.lable_3)
    TextView lable3;
    @Bind(R.id.lable_4)
    TextView lable4;
    @Bind(R.id.lable_5)
    TextView lable5;
    @Bind(R.id.lable_6)
    TextView lable6;
    @Bind(R.id.btn_add_track)
    Button BtnAddTrace;
    @Bind(R.id.lab_container_1)
    LinearLayout labContainer1;
    @Bind(R.id.lab_container_2)
    LinearLayout labContainer2;

    /**
     * Image URLs passed to ShowImageActivity; setDatas appends the floor-plan URL each time it
     * finds one.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Kept from the last detail response so setBtnCando can show the mobile number and the status
     * callback can update it.
     */
    private OrderDetailModel.DataBean dataBean;

    /**
     * Result code set on back press when the status changed during this visit, so the calling
     * screen can tell it should refresh.
     */
    public static final int STATUS_CHANGE = 1;

    /**
     * param savedInstanceState If the activity is being re-initialized after
     *                          previously being shut down then this Bundle contains the data it most
     *                          recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate runs, so the bound fields are
        // already set by the time the base class's onCreate executes.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Sets the title, puts the container in its loading state until the detail request answers,
     * and wires the input box to its counter and to the add-track button.
     */
    private void initViews() {
        setTitleText("订单详情");
        layout.loadState();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counter shows 100 minus the typed length, e.g. "abc" shows 97 and enables the
                // add button; empty text shows 100 and disables it. Clearing the box with
                // setText("") after a post goes through this same path.
                String inputStr = charSequence.toString();
                if (!WKStringUtil.isEmpty(inputStr)) {
                    tvEditNum.setText(String.valueOf(100 - inputStr.length()));
                    BtnAddTrace.setEnabled(true);
                } else {
                    BtnAddTrace.setEnabled(false);
                    tvEditNum.setText(String.valueOf(100));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The detail callback switches the container to success or failure; only a status of 1
        // leads on to setDatas, and any other status shows the server's message instead.
        look_id = getIntent().getStringExtra("look_id");
        SendRequest.orderDetail(look_id, hashCode(), new JsonCallback<OrderDetailModel>(this, OrderDetailModel.class) {
            @Override
            public void onResponse(boolean isFromCache, OrderDetailModel resultData, okhttp3.Request request, @Nullable Response response) {
                if (resultData.getStatus() != 1) {
                    layout.loadFail();
                    showToast(resultData.getMsg());
                } else {
                    layout.loadSuccess();
                    setDatas(resultData.getData());
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Network or parse errors leave the page in its failure state with the exception's
                // message as a toast.
                layout.loadFail();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 设置值
     */
    private void setDatas(OrderDetailModel.DataBean data) {

        // A null data block leaves every view as it was, and dataBean keeps its previous value.
        if (data != null) {
            dataBean = data;
            tvId.setText(data.getTenders_id());
            tvPdtime.setText(getString(R.string.paidan, data.getSend_time()));
            tvYzName.setText(WKStringUtil.getStaticLengthString(data.getContact(), 10));
            tvAddress.setText(data.getCity_name() + "  " + data.getArea_name());
            tvArea.setText(WKStringUtil.getStaticLengthString(data.getHome_name(), 10));
            // Labels are collected in a fixed order (type, style, budget, house type, way, area),
            // skipping empty values, so the positions in the label rows shift when a value is
            // missing.
            List<String> requireDatas = new ArrayList<>();
            if (!WKStringUtil.isEmpty(data.getType_title())) {
                requireDatas.add(data.getType_title());
            }
            if (!WKStringUtil.isEmpty(data.getStyle_title())) {
                requireDatas.add(data.getStyle_title());
            }
            if (!WKStringUtil.isEmpty(data.getBudget_title())) {
                requireDatas.add(data.getBudget_title());
            }
            if (!WKStringUtil.isEmpty(data.getHouse_type_title())) {
                requireDatas.add(data.getHouse_type_title());
            }
            if (!WKStringUtil.isEmpty(data.getWay_title())) {
                requireDatas.add(data.getWay_title());
            }
            // Area is shown only when it is non-empty and not "0"; e.g. "90" becomes "90m²".
            if (!WKStringUtil.isEmpty(data.getHouse_mj()) && !"0".equals(data.getHouse_mj())) {
                requireDatas.add(data.getHouse_mj() + "m²");
            }
            setLables(requireDatas);
            tvBz.setText(WKStringUtil.isEmpty(data.getComment()) ? "无" : data.getComment());
            // Without a floor-plan URL the image is hidden, so it cannot be clicked and the empty
            // image list is never opened.
            if (TextUtils.isEmpty(data.getHuxing())) {
                imaYq.setVisibility(View.GONE);
            } else {
                arrayList.add(data.getHuxing());
                GlideImageLoad.loadDefault(this, data.getHuxing(), imaYq, R.mipmap.default_caselist_item_bg, R.mipmap.default_caselist_item_bg);
            }
            // An empty company status counts as 0 (the first status); any other value must be
            // numeric text for Integer.valueOf.
            setBtnCando(Integer.valueOf(WKStringUtil.isEmpty(data.getCompany_status()) ? "0" : data.getCompany_status()));
            setOrderTrack(data.getFollow());
        }
    }

    /**
     * Replaces the adapter rather than reusing it, so a later detail load discards any entries
     * added locally.
     */
    private void setOrderTrack(List<OrderDetailModel.DataBean.FollowBean> follow) {
        trackAdapter = new TrackAdapter();
        trackAdapter.setDatas(follow);
        listOrderTrack.setAdapter(trackAdapter);
    }

    //0:接单;1:量房;2:装修; 3:坐等中标; 4:跟单成功; 5:未中标; 6:已作废
    private void setBtnCando(int status) {
        // mOrderStatus is stored before the range check, so the dialog uses the new value even
        // when it is outside the text table.
        mOrderStatus = status;
        String[] statusStr = new String[]{"接单", "完成量房报价", "装修已完成", "坐等中标", "已签单", "未中标", "已作废"};
        // Statuses outside the seven texts change nothing else: the button text, phone and
        // progress view keep their previous state.
        if (status < statusStr.length) {

            // The button stays enabled only for statuses 0 and 1, the two steps the dialog can
            // send; e.g. status 3 shows the fourth text and disables it.
            if (status > 1) {
                btnCando.setEnabled(false);
            }
            btnCando.setText(statusStr[status]);
            // Status 0 shows the number run through getPhoneFormatString, and every later status
            // shows it unformatted; the status callback updates dataBean's mobile before calling
            // here, so the new number is used.
            if (dataBean != null) {
                //订单手机号码显示
                if (status == 0) {
                    tvYzPhone.setText(WKStringUtil.getPhoneFormatString(dataBean.getMobile()));
                } else {
                    tvYzPhone.setText(dataBean.getMobile());
                }
            }

            // Maps order status to the progress view's step: 0 and 6 to 0, 1 to 1, 3 and 5 to 2, 4
            // to 3, 2 to 4.
            switch (status) {
                case 0:
                case 6:
                    stateView.setState(0);
                    break;
                case 1:
                    stateView.setState(1);
                    break;
                case 2:
                    stateView.setState(4);
                    break;
                case 3:
                case 5:
                    stateView.setState(2);
                    break;
                case 4:
                    stateView.setState(3);
                    break;
            }
        }

    }

    /**
     * Hides everything first so a shorter list leaves no stale labels; items 5 and 6 are shown in
     * the second row. E.g. 3 items show lable1 to lable3 with labContainer2 hidden, and 0 items
     * hide labContainer1 as well.
     */
    private void setLables(List<String> requireDatas) {

        labContainer2.setVisibility(View.GONE);
        lable1.setVisibility(View.GONE);
        lable2.setVisibility(View.GONE);
        lable3.setVisibility(View.GONE);
        lable4.setVisibility(View.GONE);
        lable5.setVisibility(View.GONE);
        lable6.setVisibility(View.GONE);
        int size = requireDatas.size();

        if (size >= 6) {
            labContainer2.setVisibility(View.VISIBLE);
            lable6.setVisibility(View.VISIBLE);
            lable6.setText(requireDatas.get(5));
        }
        if (size >= 5) {
            labContainer2.setVisibility(View.VISIBLE);
            lable5.setVisibility(View.VISIBLE);
            lable5.setText(requireDatas.get(4));
        }
        if (size >= 4) {
            lable4.setVisibility(View.VISIBLE);
            lable4.setText(requireDatas.get(3));
        }
        if (size >= 3) {
            lable3.setVisibility(View.VISIBLE);
            lable3.setText(requireDatas.get(2));
        }
        if (size >= 2) {
            lable2.setVisibility(View.VISIBLE);
            lable2.setText(requireDatas.get(1));
        }
        if (size >= 1) {
            lable1.setVisibility(View.VISIBLE);
            lable1.setText(requireDatas.get(0));
        }
        if (size == 0) {
            labContainer1.setVisibility(View.GONE);
        }
    }


    /**
     * One handler for the three bound clicks, chosen by view id.
     */
    @OnClick({R.id.ima_yq, R.id.btn_cando, R.id.btn_add_track})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ima_yq:
                // Opens the collected floor-plan URLs starting at the first.
                Intent intent = new Intent(this, ShowImageActivity.class);
                intent.putStringArrayListExtra("imglist", arrayList);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.btn_cando:
                // The dialog text and the requested status both follow mOrderStatus: 0 asks to
                // accept and requests status 1; any other value asks about the measurement quote
                // and requests 2.
                new EpDialog.Builder(this)
                        .setContent(mOrderStatus == 0 ? "确定接单？" : "确定已量房报价？")
                        .setLeftButton("取消", new EpDialog.EpDialogListener() {
                            @Override
                            public void click(EpDialog mEpDialog) {
                                mEpDialog.dismiss();
                            }
                        })
                        .setRightButton("是", new EpDialog.EpDialogListener() {
                            @Override
                            public void click(EpDialog mEpDialog) {

                                SendRequest.changesOrderStatus(look_id, mOrderStatus == 0 ? 1 : 2,
                                        hashCode(), new JsonCallback<OrderChangeModel>(OrderDetailActivity.this, OrderChangeModel.class) {
                                            @Override
                                            public void onResponse(boolean isFromCache, OrderChangeModel resultData, Request request, @Nullable Response response) {
                                                if (resultData != null && resultData.getStatus() == 1) {
                                                    // Marks the change for onBackPressed; the mobile is
                                                    // updated before setBtnCando so that a status past 0
                                                    // shows the returned number.
                                                    bStatusChange = true;
                                                    if (dataBean != null) {
                                                        dataBean.setMobile(resultData.getData().getMobile());
                                                    }
                                                    setBtnCando(Integer.valueOf(resultData.getData().getCompany_status()));
                                                    // The response's content and time become a new track
                                                    // entry with from 1, which getView draws in the
                                                    // second color, added at the top.
                                                    OrderDetailModel.DataBean.FollowBean followBean = new OrderDetailModel.DataBean.FollowBean();
                                                    followBean.setContent(resultData.getData().getContent());
                                                    followBean.setTime(resultData.getData().getTime());
                                                    followBean.setFrom(1);
                                                    trackAdapter.addData(followBean);
                                                    editText.setText("");
                                                } else {
                                                    showToast(resultData.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                                showToast(e.getMessage());
                                            }
                                        });
                            }
                        }).create().show();
                break;
            case R.id.btn_add_track:
                // Text is trimmed before the check, so input made only of spaces shows the prompt
                // and sends nothing.
                String trackerContent = editText.getText().toString().trim();
                if (TextUtils.isEmpty(trackerContent)) {
                    showToast("请输入回访内容");
                    return;
                }
                SendRequest.addOrderFeedback(look_id, trackerContent, hashCode(), new JsonCallback<OrderTrackMOdel>(this, OrderTrackMOdel.class) {
                    @Override
                    public void onResponse(boolean isFromCache, OrderTrackMOdel resultData, Request request, @Nullable Response response) {
                        if (resultData != null && resultData.getStatus() == 1) {
                            // The posted note comes back as a new entry; its time is taken from
                            // the response's dateline field.
                            OrderDetailModel.DataBean.FollowBean followBean = new OrderDetailModel.DataBean.FollowBean();
                            followBean.setContent(resultData.getData().getContent());
                            followBean.setTime(resultData.getData().getDateline());
                            followBean.setFrom(1);
                            trackAdapter.addData(followBean);
                            editText.setText("");
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        showToast(e.getMessage());
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result code is set only after a status change; finish() then closes the screen
        // either way.
        if (bStatusChange) {
            setResult(STATUS_CHANGE);
        }
        finish();
    }

    /**
     * Track list adapter that keeps the follow entries in memory with the newest local additions
     * first, and recycles row views through ViewHolder tags.
     */
    class TrackAdapter extends BaseAdapter {
        List<OrderDetailModel.DataBean.FollowBean> followDatas = new ArrayList<>();

        /**
         * Clears before adding, so a repeated call replaces the list instead of appending to it.
         */
        public void setDatas(List<OrderDetailModel.DataBean.FollowBean> datas) {
            followDatas.clear();
            addDatas(datas);
        }

        public void addDatas(List<OrderDetailModel.DataBean.FollowBean> datas) {
            followDatas.addAll(datas);
            notifyDataSetChanged();
        }

        public void addData(OrderDetailModel.DataBean.FollowBean data) {
            // Inserts at index 0, so new entries appear above the server-provided history.
            followDatas.add(0, data);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return followDatas.size();
        }

        @Override
        public OrderDetailModel.DataBean.FollowBean getItem(int i) {
            return followDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // All rows report the same id, 0.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle, and its holder is kept
            // in the view's tag for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_order_tracker_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderDetailModel.DataBean.FollowBean item = getItem(i);
            holder.tvTime.setText(item.getTime());
            holder.tvContent.setText(item.getContent());
            // Entries with from 0 get one text color; every other value, including the from 1 set
            // on local additions, gets a second one.
            if (item.getFrom() == 0) {
                holder.tvTime.setTextColor(Color.parseColor("#ffa245"));
                holder.tvContent.setTextColor(Color.parseColor("#ffa245"));
            } else {
                holder.tvTime.setTextColor(Color.parseColor("#7f7f7f"));
                holder.tvContent.setTextColor(Color.parseColor("#7f7f7f"));
            }
            return convertView;
        }

        /**
         * Holds the two text views of a row; ButterKnife.bind(this, view) fills them using the
         * generated ViewHolder binder.
         */
        class ViewHolder {
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
