/*
 * Shows one message in full and lets the user step to the neighbouring message or delete the
 * current one. log_id comes from the launching intent and selects what getMsgDeatails fetches.
 * Each response fills the title, date and HTML body, and replaces log_id, pre_id and next_id;
 * showButton then uses those ids. Deleting asks for confirmation first, then either loads the id
 * the server returns as next or closes the screen.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.studydecoration.xuexue.StudyDetailWapActivity;
import com.norreza.android.youqiwu.usercenter.mytender.MyTenderActivity;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity {
    /**
     * Put in front of every body so the WebView draws it in 14px grey text with 1.5 line spacing.
     */
    public static final String CSS_STYLE = "<style>* {font-size:14px;line-height:1.5;color:#818181;}</style>";
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_previous)
    TextView mTvPrevious;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.tv_content)
    WebView tvContent;

    /**
     * Id of the message on screen; it is 0 if the intent carried none, and each detail response
     * overwrites it.
     */
    private int log_id;
    /**
     * Neighbour ids from the last detail response; a value of 0 or less means there is no
     * neighbour, and showButton disables that button.
     */
    private int next_id;
    private int pre_id;

    /**
     * Last parsed response; it stays null until the first one arrives, so before then a tap on a
     * link that needs it does nothing.
     */
    MsgDetailsData msgDetails;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be set here, before ButterKnife.bind in onCreate looks up the bound
        // views.
        setContentView(R.layout.layout_message_details);
        log_id = getIntent().getIntExtra("log_id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvContent.setSaveEnabled(false);
        tvContent.setVerticalScrollBarEnabled(false);
        tvContent.setHorizontalScrollBarEnabled(false);
        tvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && !TextUtils.isEmpty(url)) {
                    // The checks run in order, so a URL that contains both "tenders" and "ask"
                    // opens the tender screen.
                    if (url.contains("tenders")) {
                        startActivity(new Intent(MessageDetailsActivity.this, MyTenderActivity.class));
                    } else if (url.contains("ask")) {
                        if (msgDetails != null) {
                            if (msgDetails.getAsk() != null) {
                                // The question screen gets its address, id and title from the
                                // loaded message's ask object, not from the tapped URL; the title
                                // is sent as both itemname and itemcontent.
                                Intent intent = new Intent(MessageDetailsActivity.this, StudyDetailWapActivity.class);
                                intent.putExtra("url", msgDetails.getAsk().getUrl());
                                intent.putExtra("itemid", msgDetails.getAsk().getAsk_id());
                                intent.putExtra("itemname", msgDetails.getAsk().getTitle());
                                intent.putExtra("itemcontent", msgDetails.getAsk().getTitle());
                                intent.putExtra("type", "3");
                                startActivity(intent);
                            }
                        }
                    } else if (url.contains("news")) {

                    } else if (url.contains("case")) {

                    }
                }
                // Returning true for every URL, handled or not, stops the WebView from loading it
                // itself.
                return true;
            }
        });
        setTitleText(getString(R.string.message_details));
        setR2BtnImage(R.mipmap.delete_logo);
        getMsgDeatails();

    }

    @Override
    protected void onR2BtnClick() {
        super.onR2BtnClick();
        new EpDialog.Builder(this).setTitle(getString(R.string.dele_dialog))
                .setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
                    @Override
                    public void click(EpDialog mEpDialog) {
                        mEpDialog.dismiss();
                    }
                }).setRightButton(getString(R.string.shi), new EpDialog.EpDialogListener() {
            @Override
            public void click(EpDialog mEpDialog) {
                mEpDialog.dismiss();
                deleteMsg();
            }
        }).create().show();
    }

    @OnClick({R.id.tv_title, R.id.tv_date, R.id.tv_previous, R.id.tv_next, R.id.tv_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_previous:
                // Uses the neighbour id from the last response; showButton disables this button
                // when that id is not positive.
                log_id = pre_id;
                getMsgDeatails();
                break;
            case R.id.tv_next:
                log_id = next_id;
                getMsgDeatails();
                break;
        }
    }

    private void getMsgDeatails() {
        SendRequest.getMsgDetails(this, hashCode(), log_id, 1, new DialogCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject((String) body);
                    msgDetails = YqwGson.gson().fromJson(json.optJSONObject("data").toString(), new TypeToken<MsgDetailsData>() {
                    }.getType());


                    mTvTitle.setText(msgDetails.getTitle());

                    String content = msgDetails.getContent();
                    // HTML ignores raw line breaks, so each newline becomes a br tag; for example
                    // "a\nb" shows as two lines.
                    if (msgDetails.getContent().contains("\n")) {
                        content = msgDetails.getContent().replaceAll("\n", "<br>");
                    }

                    tvContent.loadDataWithBaseURL(null, CSS_STYLE + content, "text/html", "utf-8", null);
                    mTvDate.setText(msgDetails.getDateline());
                    // Taking the ids from the response keeps log_id, pre_id and next_id matched to
                    // the message actually shown, which the delete and step actions depend on.
                    log_id = msgDetails.getLog_id();
                    pre_id = msgDetails.getPre_id();
                    next_id = msgDetails.getNext_id();
                    showButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteMsg() {
        SendRequest.deleteMsg(this, hashCode(), log_id, 2, new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject((String) body);
                    // optInt gives 0 when next_id is absent, which leads to the finish branch.
                    int nextId = json.optJSONObject("data").optInt("next_id");
                    if (nextId > 0) {
                        // showButton runs with the new next_id but the old pre_id until the next
                        // detail response replaces both.
                        log_id = next_id = nextId;
                        showButton();
                        getMsgDeatails();
                    } else {
                        // No result is set, but the list screen reloads on any return, so the
                        // deleted message no longer appears there.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showButton() {
        // Ids of 0 or less mean there is no neighbour, so that button gets the inactive background
        // and is disabled.
        mTvPrevious.setBackgroundResource(pre_id > 0 ? R.drawable.button_previous : R.drawable.button_next_pre_not);
        mTvNext.setBackgroundResource(next_id > 0 ? R.drawable.button_next : R.drawable.button_next_pre_not);
        mTvPrevious.setEnabled(pre_id > 0);
        mTvNext.setEnabled(next_id > 0);
    }
}
