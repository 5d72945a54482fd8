/*
 * Shows the user's messages as a paged list with load-more, an empty state and a retry state. PAGE
 * names the next page to fetch. getMessages requests that page, replaces the adapter data on page
 * 1 or appends to it otherwise, and advances PAGE only after a non-empty page. Tapping an item
 * opens the detail screen for its log_id. Returning from that screen restarts the list at page 1,
 * so deletions show up.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MessageListActivity extends BaseActivity {


    @Bind(R.id.listview)
    WkListView mListview;
    @Bind(R.id.wkRelativeLayout)
    WkRelativeLayout mWkRelativeLayout;


    private MessageListAdapter mMessageListAdapter;

    /**
     * Next page to request, starting at 1; it is set back to 1 before every full reload.
     */
    private int PAGE = 1;
    private int currentPage = 1;//当前页

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_message_list);
        mMessageListAdapter = new MessageListAdapter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.message_my));
        mListview.setAdapter(mMessageListAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageListActivity.this, MessageDetailsActivity.class);
                intent.putExtra("log_id", mMessageListAdapter.getItem(position).getLog_id());
                startActivityForResult(intent, 111);
            }
        });
        mListview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                getMessages();
            }
        });
        mWkRelativeLayout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                // Retries with the current PAGE, which a failure never advances, so the same page
                // is requested again.
                mWkRelativeLayout.loadState();
                getMessages();
            }
        });
        PAGE = 1;
        mWkRelativeLayout.loadState();
        getMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, so every return from the detail screen reloads
        // from page 1, even after a delete that set no result.
        PAGE = 1;
        mWkRelativeLayout.loadState();
        getMessages();
    }

    private void getMessages() {
        SendRequest.getMessages(this, hashCode(), PAGE, 1, new JsonCallback(this, String.class) {
            @Override
            public void onResponse(boolean isFromCache, Object body, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject((String) body);
                    MessageData messageData = YqwGson.gson().fromJson(json.optJSONObject("data").toString(), new TypeToken<MessageData>() {
                    }.getType());
                    int total = messageData.getTotal();
                    ArrayList<MessageData.MessageItem> datas = messageData.getData();
                    if (datas != null && datas.size() > 0) {
                        // Example: page 1 brings 10 of 25 messages, so the adapter is replaced,
                        // PAGE becomes 2, and 10 and 25 go to WKStringUtil.canLoadMore. The next
                        // load-more appends page 2, giving 20 items and PAGE 3.
                        if (PAGE == 1) {
                            mWkRelativeLayout.loadSuccess();
                            mMessageListAdapter.setData(datas);
                        } else {
                            mMessageListAdapter.addData(datas);
                        }
                        PAGE++;
                        mListview.stopLoadMore();
                        // The adapter's full count, not the size of this page, is compared with
                        // total to decide whether load-more stays enabled.
                        mListview.setLoadEnable(WKStringUtil.canLoadMore(mMessageListAdapter.getCount(), total));
                    } else {
                        // An empty first page shows the no-messages view; an empty later page only
                        // calls stopLoadMore and leaves the load-more setting as it was.
                        if (PAGE == 1) {
                            mWkRelativeLayout.setNoDataShow(getString(R.string.message_none));
                            mWkRelativeLayout.loadNoData();
                        } else {
                            mListview.stopLoadMore();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is handled like the network error below: load-more stops,
                    // and only a failed first page shows the failure view.
                    e.printStackTrace();
                    mListview.stopLoadMore();
                    if (PAGE == 1) {
                        mWkRelativeLayout.loadFail();
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mListview.stopLoadMore();
                // A later page fails quietly, so the items already shown stay visible.
                if (PAGE == 1) {
                    mWkRelativeLayout.loadFail();
                }
            }
        });
    }

}
