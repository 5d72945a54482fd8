/*
 * Wraps a RelativeLayout's content with an overlay page that shows one of four states. The state
 * field records the current state. Each load method sets state first, then fills the overlay's
 * spinner, image and two text lines, and shows or hides the overlay. No-data text and image are
 * stored in fields and applied on the next loadNoData; they are also applied at once if that state
 * is already showing. The overlay is created in onFinishInflate, so the load and setter methods
 * work only after the layout has been inflated from XML.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

/**
 * 带加载状态的布局：布局里的子控件是内容，另有一层状态页盖在内容上面。<br>
 * loadState() 加载中<br>
 * loadSuccess() 加载成功，显示内容<br>
 * loadNoData() 暂无数据<br>
 * loadFail() 加载失败，点击状态页回调 OnReTryListener.onReTryClick()<br>
 */
public class WkRelativeLayout extends RelativeLayout {

    private static final int STATE_SUCCESS = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NODATA = 2;
    private static final int STATE_FAIL = 3;

    private View stateView;
    private View progress;
    private ImageView stateImage;
    private TextView stateText;
    private TextView stateSecondText;

    /**
     * Starts as success with the overlay hidden. The click handler reads it to decide whether a
     * click means retry.
     */
    private int state = STATE_SUCCESS;
    private String noDataText;
    private String noDataSecondText;
    /**
     * Default no-data image; setWkLoadImage replaces it.
     */
    private int noDataImage = R.mipmap.wk_load_nodata;
    private OnReTryListener onReTryListener;

    public WkRelativeLayout(Context context) {
        this(context, null);
    }

    public WkRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No-data text defaults to a string resource. The second line has no default, so it stays
        // hidden until setNoDataSecondShow supplies text.
        noDataText = getResources().getString(R.string.lib_load_no_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with this as parent only to resolve layout params, without attaching. Adding it
        // after the XML children puts it on top of them.
        stateView = LayoutInflater.from(getContext()).inflate(R.layout.layout_wk_load_state, this, false);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = stateView.findViewById(R.id.pb_wk_state);
        stateImage = (ImageView) stateView.findViewById(R.id.iv_wk_state);
        stateText = (TextView) stateView.findViewById(R.id.tv_wk_state);
        stateSecondText = (TextView) stateView.findViewById(R.id.tv_wk_state_second);
        stateView.setVisibility(GONE);
        // 只有加载失败时点击状态页才重新加载
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_FAIL && onReTryListener != null) {
                    onReTryListener.onReTryClick();
                }
            }
        });
    }

    public void setOnReTryListener(OnReTryListener onReTryListener) {
        this.onReTryListener = onReTryListener;
    }

    /**
     * 暂无数据时显示的文字
     */
    public void setNoDataShow(String text) {
        noDataText = text;
        // Updates the screen only when the no-data page is showing; otherwise the text waits for
        // the next loadNoData.
        if (state == STATE_NODATA) {
            stateText.setText(text);
        }
    }

    /**
     * 暂无数据时第二行显示的文字
     */
    public void setNoDataSecondShow(String text) {
        noDataSecondText = text;
        if (state == STATE_NODATA) {
            showSecondText(text);
        }
    }

    /**
     * 暂无数据时显示的图片
     */
    public void setWkLoadImage(int resId) {
        noDataImage = resId;
        if (state == STATE_NODATA) {
            stateImage.setImageResource(resId);
        }
    }

    public void loadState() {
        state = STATE_LOADING;
        progress.setVisibility(VISIBLE);
        stateImage.setVisibility(GONE);
        stateText.setText(getResources().getString(R.string.lib_loading));
        // The loading page never shows a second line.
        showSecondText(null);
        showStateView();
    }

    public void loadSuccess() {
        state = STATE_SUCCESS;
        // Only hides the overlay. The texts and images it last showed remain set until the next
        // load call changes them.
        stateView.setVisibility(GONE);
    }

    public void loadNoData() {
        state = STATE_NODATA;
        progress.setVisibility(GONE);
        stateImage.setVisibility(VISIBLE);
        stateImage.setImageResource(noDataImage);
        stateText.setText(noDataText);
        showSecondText(noDataSecondText);
        showStateView();
    }

    public void loadFail() {
        state = STATE_FAIL;
        progress.setVisibility(GONE);
        stateImage.setVisibility(VISIBLE);
        stateImage.setImageResource(R.mipmap.wk_load_fail);
        stateText.setText(getResources().getString(R.string.lib_net_conn_error));
        // The fail page always shows a retry hint as its second line, and clicks on the overlay
        // call onReTryClick only in this state.
        showSecondText(getResources().getString(R.string.wk_load_retry));
        showStateView();
    }

    private void showSecondText(String text) {
        stateSecondText.setText(text);
        // A null or empty text hides the line entirely, so an empty string takes no vertical
        // space.
        stateSecondText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private void showStateView() {
        stateView.setVisibility(VISIBLE);
        // 保持在所有内容之上
        stateView.bringToFront();
    }

    public interface OnReTryListener {
        void onReTryClick();
    }
}
