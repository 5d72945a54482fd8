/*
 * Adds a header child to FlingLayout. After inflation it picks out the header and the content,
 * lays the header just above the top edge so scrolling down reveals it, and decides on release
 * whether to hold the header open at its span height or slide back.
 */
package com.norreza.android.youqiwu.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新布局：子控件里实现了 {@link Refreshable} 的是头部（放在内容上方，下拉时露出），
 * 其余的是内容。下拉超过头部高度松手，头部进入刷新并停在头部高度，头部stopRefresh后收回。
 */
public class PullRefreshLayout extends FlingLayout {

    private View mHeaderView;
    private Refreshable mHeader;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last Refreshable child becomes the header, and the last child that is neither
        // Refreshable nor Loadable becomes the pulled content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Refreshable) {
                mHeaderView = child;
                mHeader = (Refreshable) child;
            } else if (!(child instanceof Loadable)) {
                mPullView = child;
            }
        }
        if (mHeader != null) {
            mHeader.setPullRefreshLayout(this);
            // The header receives every offset and scroll-state change; that is how BaseHeaderView
            // drives its states.
            mOnScrollListener = mHeader;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            int height = mHeaderView.getMeasuredHeight();
            // Placed from −height to 0, so it stays hidden until the layout scrolls down.
            mHeaderView.layout(0, -height, right - left, 0);
        }
    }

    @Override
    protected void onRelease() {
        int span = mHeader == null ? 0 : mHeader.getSpanHeight();
        // For example, with span 120, a release at 150 settles at 120 and stays there while
        // refreshing, and a release at 90 slides to 0.
        if (span > 0 && getOffsetY() >= span) {
            startMoveTo(span);
        } else {
            startMoveTo(0);
        }
    }
}
