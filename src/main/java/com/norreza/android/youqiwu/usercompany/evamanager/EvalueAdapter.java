/*
 * Backs a list of service evaluations, each row showing three scores, the reviewer, the review
 * date, the text and an optional reply. Callers fill the shared mDatas list through setDatas or
 * addDatas, and getView reads it by position, reusing rows through a ViewHolder stored as the
 * view's tag. Tapping a reply asks for confirmation and sends a delete request. On a status of 1
 * it clears that reply in mDatas, so the next redraw hides it. The context must be a BaseActivity,
 * since the delete flow casts it to show and dismiss a progress dialog.
 */
package com.norreza.android.youqiwu.usercompany.evamanager;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.finddecoration.CompanyEvaluateListData;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.TimeStampConversionUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialogUpdate;
import com.norreza.android.youqiwu.widget.OnBtnClickListener;
import com.norreza.android.youqiwu.widget.WKToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 服务评价适配器
 */

public class EvalueAdapter extends BaseAdapter {

    /**
     * Backing rows in display order; positions passed to getView, addReply and delItemRespond
     * index straight into it, so they must lie within its size.
     */
    List<CompanyEvaluateListData.DataBean.EvaluateData> mDatas;
    private Context context;

    public EvalueAdapter(Context context) {
        this.context = context;
        mDatas = new ArrayList<>();
    }

    //删除回复
    private void delItemRespond(int pos) {


        // Setting an empty reply rather than removing the row keeps the evaluation listed;
        // setRespond then hides the reply line on redraw.
        mDatas.get(pos).setReply("");
        notifyDataSetChanged();

    }

    //新增回复
    public void addReply(int pos, String content) {


        // Stores the reply on the row at pos and redraws; a non-empty content makes setRespond
        // show it prefixed with the reply label.
        mDatas.get(pos).setReply(content);
        notifyDataSetChanged();

    }

    public void setDatas(List<CompanyEvaluateListData.DataBean.EvaluateData> datas) {


        // Clearing first turns this into a replace, and addDatas then notifies once for the whole
        // swap; a null list fails in addAll.
        mDatas.clear();
        addDatas(datas);

    }

    public void addDatas(List<CompanyEvaluateListData.DataBean.EvaluateData> datas) {


        mDatas.addAll(datas);

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {


        return mDatas.size();

    }

    @Override
    public CompanyEvaluateListData.DataBean.EvaluateData getItem(int i) {


        return mDatas.get(i);

    }

    @Override
    public long getItemId(int i) {


        return 0;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        ViewHolder viewHolder = null;
        if (view == null) {


            view = LayoutInflater.from(context).inflate(R.layout.item_evalue, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {


            viewHolder = (ViewHolder) view.getTag();

        }

        // Recycled rows may carry a GONE reply line from an earlier item, so it is made visible
        // again before setRespond decides for this item.
        viewHolder.tvRespond.setVisibility(View.VISIBLE);

        CompanyEvaluateListData.DataBean.EvaluateData itemData = getItem(position);
        // Scores are mapped out of numeric order: design shows score3, service score1 and price
        // score2.
        viewHolder.tvScoreDesign.setText(itemData.getScore3());
        viewHolder.tvScoreService.setText(itemData.getScore1());
        viewHolder.tvScorePrice.setText(itemData.getScore2());
        viewHolder.tvContent.setText(itemData.getContent());
        viewHolder.tvRespondName.setText(itemData.getUname());
        // The dateline is a count of seconds held as a string, scaled to milliseconds before
        // formatting; for example "1500000000" becomes 1500000000000. A non-numeric value makes
        // Long.valueOf throw.
        String dateLine = TimeStampConversionUtil.getData(Long.valueOf(itemData.getDateline()) * 1000, "yyyy-MM-dd");
        viewHolder.tvRespondTime.setText(dateLine);
        //设置回复
        setRespond(itemData, viewHolder.tvRespond, position);
        return view;

    }

    private void setRespond(final CompanyEvaluateListData.DataBean.EvaluateData evaluateData, TextView tvRespond, final int pos) {


        String reply = evaluateData.getReply();
        // An empty reply hides the line; otherwise it is prefixed with the reply label. The click
        // listener is attached in both cases, but a GONE view receives no taps.
        if (WKStringUtil.isEmpty(reply)) {


            tvRespond.setVisibility(View.GONE);

        } else {


            tvRespond.setText("回复：" + reply);


        }


        //点击删除回复
        tvRespond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new EpDialogUpdate(context).setContentViewUpdate(R.layout.select_dialog_item)
                        .setViewLocation(Gravity.CENTER)
                        .setText(R.id.tv_content, context.getString(R.string.dele_dialog))
                        .setBtnsClickListener(R.id.btn_cancle, R.id.btn_ok, new OnBtnClickListener() {
                            @Override
                            public void onBtnOk() {


                                ((BaseActivity)context).showLoadingProgressDialog();
                                // The comment id of the item captured at bind time identifies the
                                // reply to delete, and pos is the row index cleared if the server
                                // accepts.
                                SendRequest.delReply(evaluateData.getComment_id(), hashCode(), new JsonCallback<String>((Activity) context, String.class) {
                                    @Override
                                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {


                                        ((BaseActivity)context).dissprogressDialog();

                                        try {


                                            // A response that is not JSON lands in the catch
                                            // below, where the parse error's message is shown
                                            // instead.
                                            JSONObject jsonObject = new JSONObject(result);
                                            // The server message is shown, and only status 1
                                            // clears the reply locally.
                                            WKToast.show(context, jsonObject.optString("msg"));
                                            int status = jsonObject.optInt("status");
                                            if (status == 1) {


                                                delItemRespond(pos);

                                            }

                                        } catch (JSONException e) {


                                            e.printStackTrace();
                                            WKToast.show(context, e.getMessage());


                                        }


                                    }

                                    @Override
                                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                        ((BaseActivity)context).dissprogressDialog();
                                        WKToast.show(context, e.getMessage());
                                    }
                                });


                            }
                        }).show();


            }
        });


    }

    class ViewHolder {


        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_respond_name)
        TextView tvRespondName;
        @Bind(R.id.tv_respond_time)
        TextView tvRespondTime;
        @Bind(R.id.tv_score_design)
        TextView tvScoreDesign;
        @Bind(R.id.tv_score_service)
        TextView tvScoreService;
        @Bind(R.id.tv_score_price)
        TextView tvScorePrice;
        @Bind(R.id.list_respond)
        TextView tvRespond;

        ViewHolder(View view) {


            ButterKnife.bind(this, view);

        }
    }
}
