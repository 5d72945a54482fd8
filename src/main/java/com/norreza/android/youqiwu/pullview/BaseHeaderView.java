/*
 * Tracks a pull-to-refresh header's state from the offsets a FlingLayout reports and passes each
 * real change to the subclass through onStateChange. Offsets below or past getSpanHeight switch
 * between PULLING and LOOSENT. A fling that starts while LOOSENT enters REFRESHING and calls the
 * refresh listener. stopRefresh shows COMPLETE, then asks the PullRefreshLayout to slide back to
 * 0, and reaching 0 resets the state to NONE.
 */
package com.norreza.android.youqiwu.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部的基类：根据PullRefreshLayout的移动距离切换状态，
 * 子类在onStateChange里更新显示。
 * 状态：0 初始，1 下拉刷新，2 松开刷新，3 正在刷新，4 刷新完成
 */
public abstract class BaseHeaderView extends FrameLayout implements Refreshable {

    public final static int NONE = 0;
    public final static int PULLING = 1;
    public final static int LOOSENT = 2;
    public final static int REFRESHING = 3;
    public final static int COMPLETE = 4;

    /**
     * 显示"刷新完成"的时间，之后头部收回
     */
    private static final int COMPLETE_DELAY = 500;

    private int state = NONE;
    private PullRefreshLayout pullRefreshLayout;
    private OnRefreshListener onRefreshListener;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void onStateChange(int state);

    private void setState(int state) {
        // Repeated states are filtered out, so the subclass is notified only on real transitions.
        if (this.state != state) {
            this.state = state;
            onStateChange(state);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 结束刷新：显示完成状态，稍后收回头部
     */
    public void stopRefresh() {
        // Does nothing unless refreshing, so a second call, or a call before any refresh, is
        // ignored.
        if (state != REFRESHING) {
            return;
        }
        setState(COMPLETE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshLayout != null) {
                    pullRefreshLayout.startMoveTo(0);
                }
            }
        }, COMPLETE_DELAY);
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.pullRefreshLayout = layout;
    }

    @Override
    public void onScroll(FlingLayout flingLayout, int y) {
        // While refreshing, offsets do not change the state, so the header stays REFRESHING while
        // the layout holds it open.
        if (state == REFRESHING) {
            return;
        }
        if (state == COMPLETE) {
            // COMPLETE lasts until the retract reaches offset 0, so pulling again mid-retract does
            // not show PULLING.
            if (y == 0) {
                setState(NONE);
            }
            return;
        }
        int span = getSpanHeight();
        if (y <= 0) {
            setState(NONE);
        } else if (span > 0 && y >= span) {
            setState(LOOSENT);
        } else {
            setState(PULLING);
        }
    }

    @Override
    public void onScrollChange(FlingLayout flingLayout, int scrollState) {
        // 松手时已拉过头部高度，开始刷新
        if (scrollState == FlingLayout.SCROLL_STATE_FLING && state == LOOSENT) {
            // FlingLayout reports FLING from startMoveTo, which PullRefreshLayout.onRelease calls
            // when the finger lifts.
            setState(REFRESHING);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        }
    }

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }
}
