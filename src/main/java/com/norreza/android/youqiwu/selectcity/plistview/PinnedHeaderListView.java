/*
 * The header view is not a child of the list: it is measured and laid out beside the list's rows,
 * then drawn over them in dispatchDraw while mHeaderViewVisible is set. configureHeaderView turns
 * the adapter's state into visibility, a vertical offset and an alpha. onLayout also calls it, so
 * the header is correct after every layout, not only after scrolls. With an adapter that lacks
 * PinnedHeaderAdapter, the header's state is left as it was.
 */
package com.norreza.android.youqiwu.selectcity.plistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的ListView。
 * 标题控件由setPinnedHeaderView设置；Adapter实现 {@link PinnedHeaderAdapter}，
 * 决定每个位置标题的状态并填入标题内容。列表滚动时（Adapter的onScroll里）调用
 * configureHeaderView(firstVisibleItem) 更新标题。
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /**
         * 不显示固定标题
         */
        int PINNED_HEADER_GONE = 0;
        /**
         * 固定标题显示在顶部
         */
        int PINNED_HEADER_VISIBLE = 1;
        /**
         * 固定标题被下一组推上去（position是本组最后一项）
         */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * @param position Adapter中的位置（不含ListView的HeaderView）
         */
        int getPinnedHeaderState(int position);

        /**
         * 把position所在分组的标题填入header，alpha为0到255
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    /**
     * Full opacity for configurePinnedHeader's alpha, which ranges from 0 to 255.
     */
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Turns off fading edges so the list's top fade is not drawn across the pinned header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, and configureHeaderView then returns at once.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so the header's width follows the list's.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Refreshing after each layout keeps the header correct when the data or the size
            // changes without a scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * @param position 列表中第一个可见项的位置（含ListView的HeaderView）
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        // Example: one list header view and first visible position 3 give adapter position 2.
        int adapterPosition = position - getHeaderViewsCount();
        if (adapterPosition < 0) {
            // 列表的HeaderView还在顶部
            mHeaderViewVisible = false;
            return;
        }
        int state = mAdapter.getPinnedHeaderState(adapterPosition);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, adapterPosition, MAX_ALPHA);
                // Moves the header back to the top only if an earlier push left it offset, which
                // avoids a relayout on every scroll.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    // With no child laid out, the header keeps its last position and visibility.
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // Example: header height 40 and the group's last row ending at 30 give y = -10 and
                // alpha 255 × 30 / 40 = 191, so the header slides up and fades as that row leaves.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, adapterPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
        }
        // Redraws so dispatchDraw picks up the new visibility and position.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows, so it covers the top of the list.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
