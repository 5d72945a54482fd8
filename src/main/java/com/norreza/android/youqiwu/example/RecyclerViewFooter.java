/*
 * Provides a load-more footer for XRefreshView that shows or hides a progress view and sets a tip
 * text as the refresh view reports states. initView inflates the footer layout and replaces three
 * of the four tip texts with string resources. Each state callback then sets the progress
 * visibility and the text, while three callbacks have empty bodies.
 */
package com.norreza.android.youqiwu.example;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.refreshview.XRefreshView;
import com.norreza.android.youqiwu.refreshview.callback.IFooterCallBack;

public class RecyclerViewFooter extends LinearLayout implements IFooterCallBack {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    private View progress_pb;
    private TextView stateText_tv;

    private RelativeLayout container;
    /**
     * These texts are static, so each new footer overwrites them for all instances; TEXT_NOT_MORE
     * is never reloaded and keeps its literal value.
     */
    private static String TEXT_NORMAL = "点击或上拉加载更多";
    private static String TEXT_READY = "松开载入更多";
    private static String TEXT_LOADING = "正在加载";
    private static String TEXT_NOT_MORE = "已无更多~";

    private int state = STATE_NORMAL;

    public RecyclerViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        container = (RelativeLayout) View.inflate(context, R.layout.layout_xlistview_footer, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, params);

        progress_pb = container.findViewById(R.id.pb_footer_progress);
        progress_pb.setVisibility(INVISIBLE);
        stateText_tv = (TextView) container.findViewById(R.id.tv_footer_tip);
        TEXT_NORMAL = getResources().getString(R.string.lib_normal);
        TEXT_READY = getResources().getString(R.string.lib_ready);
        TEXT_LOADING = getResources().getString(R.string.lib_loading);
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {

    }

    @Override
    public void onStateReady() {
        progress_pb.setVisibility(INVISIBLE);
        // In the ready state the tip text is blank, and no progress view shows.
        stateText_tv.setText("");
    }

    @Override
    public void onStateRefreshing() {
        progress_pb.setVisibility(VISIBLE);
        stateText_tv.setText(TEXT_LOADING);
    }

    @Override
    public void onReleaseToLoadMore() {
        progress_pb.setVisibility(INVISIBLE);
        stateText_tv.setText(TEXT_READY);
    }

    @Override
    public void onStateFinish(boolean hideFooter) {

    }

    @Override
    public void onStateComplete() {
        // GONE, unlike the INVISIBLE used in the other states, takes the progress view out of the
        // layout once there is no more data.
        progress_pb.setVisibility(GONE);
        stateText_tv.setText(TEXT_NOT_MORE);
    }

    @Override
    public void show(boolean show) {

    }

    @Override
    public boolean isShowing() {
        // This always reports false, whatever the footer's actual visibility.
        return false;
    }

    @Override
    public int getFooterHeight() {
        // The measured height is 0 until the footer has been through a measure pass.
        return getMeasuredHeight();
    }
}
