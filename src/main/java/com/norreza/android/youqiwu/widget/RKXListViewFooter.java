/*
 * Supplies the footer row for RKXListView: an inflated layout with a progress view and a tip text
 * that follows three states. Its bottom margin below the content is the space the list stretches
 * when pulled up, and the list animates it back to 0. hide and show collapse the content to zero
 * height or restore it.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

public class RKXListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    private RelativeLayout container;
    private TextView stateText_tv;
    private View progress_pb;
    /**
     * These static defaults are overwritten from string resources in initView, and each new footer
     * writes them again.
     */
    private static String TEXT_NORMAL = "点击或上拉加载更多";
    private static String TEXT_READY = "松开载入更多";
    private static String TEXT_LOADING = "正在加载";
    /**
     * Starts as STATE_NORMAL, so a first setState(STATE_NORMAL) changes nothing and the tip keeps
     * the text from the layout.
     */
    private int state = 0;

    public RKXListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public RKXListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with no parent and then added with explicit LinearLayout params,
        // so the later casts to LinearLayout.LayoutParams hold.
        container = (RelativeLayout) View.inflate(context, R.layout.layout_xlistview_footer, null);
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress_pb = container.findViewById(R.id.pb_footer_progress);
        progress_pb.setVisibility(View.INVISIBLE);
        stateText_tv = (TextView) container.findViewById(R.id.tv_footer_tip);
        TEXT_NORMAL = getResources().getString(R.string.lib_normal);
        TEXT_READY = getResources().getString(R.string.lib_ready);
        TEXT_LOADING = getResources().getString(R.string.lib_loading);
    }

    /**
     * Does nothing if the state is unchanged. The progress view shows only while loading. An
     * unknown value is stored but changes nothing on screen.
     */
    public void setState(int newState) {
        if (state != newState) {
            switch (newState) {
                case STATE_NORMAL:
                    progress_pb.setVisibility(View.INVISIBLE);
                    stateText_tv.setText(TEXT_NORMAL);
                    break;
                case STATE_READY:
                    progress_pb.setVisibility(View.INVISIBLE);
                    stateText_tv.setText(TEXT_READY);
                    break;
                case STATE_LOADING:
                    progress_pb.setVisibility(View.VISIBLE);
                    stateText_tv.setText(TEXT_LOADING);
                    break;
                default:
                    break;
            }
            state = newState;
        }

    }


    public void setBottomMargin(int height) {
        // Negative heights are ignored. Example: margin 3 plus a delta of -5 gives -2, which is
        // dropped, so the margin stays 3.
        if (height < 0) return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.bottomMargin = height;
        container.setLayoutParams(lp);
    }


    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        return lp.bottomMargin;
    }


    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Sets the content height to 0 to collapse the footer; show restores WRAP_CONTENT.
        lp.height = 0;
        container.setLayoutParams(lp);
    }

    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);
    }
}
