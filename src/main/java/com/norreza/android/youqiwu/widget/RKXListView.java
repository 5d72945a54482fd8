/*
 * Provides a ListView with a pull-down refresh header and a pull-up load-more footer. While a
 * finger moves, the drag distance, damped by OFFSET_RADIO, grows the header's visible height at
 * the top of the list or the footer's bottom margin at the end of it. On release, passing a
 * threshold starts a refresh or a load, and the header or footer then animates back through a
 * Scroller polled in computeScroll. flag selects which of the two the animation drives. The
 * listener gets onRefresh or onLoadMore, and the caller must then call stopRefresh, stopLoadMore
 * or resume to end that state.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class RKXListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Drag distance is divided by this, so a 90px finger move changes the header height or the
     * footer margin by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    /**
     * When the footer's bottom margin is more than 10px, the footer counts as ready, and releasing
     * then loads more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 10;

    /**
     * -1 means no touch is being tracked; onTouchEvent resets it when a gesture ends.
     */
    private float lastY = -1;
    private Scroller scroller;
    private RKXListViewListener listener;
    private RKXListViewHeader headerView;
    private RelativeLayout headerContainer;
    private LinearLayout slideContainer;
    /**
     * Measured height of the header content after the first layout, and 0 until then. It is both
     * the pull threshold for a refresh and the height the header rests at while refreshing.
     */
    private int headerHeight;
    private RKXListViewFooter footerView;
    private int itemsCount;
    private boolean enablePullRefresh = false;
    private boolean enableLoadMore;
    /**
     * Together with IS_PULL_SPRINGBACK, this lets the header, or the footer, stretch and snap back
     * even when refresh or load-more is disabled.
     */
    private boolean IS_SPRINGBACK = false;
    private boolean IS_PULL_SPRINGBACK = false;
    private boolean isRefreshing = false;
    private int mLastXintercept;
    private int mLastYintercept;
    private boolean isLoadingMore;
    private boolean isFooterAdded = false;
    /**
     * Chooses whether computeScroll writes the scroller's value to the header height
     * (SCROLLBACK_HEADER) or to the footer margin.
     */
    private int flag;
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    public RKXListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public RKXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public RKXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * The refresh header is added first, so it is the list's first row, and slideContainer follows
     * it. Both features start disabled.
     */
    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The super call registers this class as the scroll listener, so onScroll keeps itemsCount
        // current.
        super.setOnScrollListener(this);
        footerView = new RKXListViewFooter(context);
        headerView = new RKXListViewHeader(context);
        headerContainer = headerView.getContainer();
        addHeaderView(headerView);
        slideContainer = new LinearLayout(context);
        addHeaderView(slideContainer);
        // headerHeight can only be read after layout, so this listener stores it once and then
        // unregisters itself.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                headerHeight = headerContainer.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        setPullRefreshEnable(false);
        setPullLoadEnable(false);
    }

    public LinearLayout getSlideContainer() {

        return slideContainer;
    }

    public  void setHeadView(View view) {
        addHeaderView(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the adapter is set; the flag stops repeated setAdapter
        // calls from adding a second copy.
        if (!isFooterAdded) {
            isFooterAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enablePullRefresh) {
            // INVISIBLE hides the content but keeps its space, and the header can still stretch if
            // a springback flag is set.
            headerContainer.setVisibility(INVISIBLE);
        } else {
            headerContainer.setVisibility(VISIBLE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enableLoadMore = enable;
        // Disabling collapses the footer to zero height and removes its click handler. Enabling
        // resets the loading flag, shows the normal text and makes a tap start loading.
        if (!enableLoadMore) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            isLoadingMore = false;
            footerView.show();
            footerView.setState(RKXListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void openSpringback() {
        IS_SPRINGBACK = true;
    }

    public void openPullSpringback() {
        IS_PULL_SPRINGBACK = true;
    }


    private void startLoadMore() {
        // The guard makes a release and a click trigger only one onLoadMore until stopLoadMore
        // clears the flag.
        if (!isLoadingMore) {
            isLoadingMore = true;
            footerView.setState(RKXListViewFooter.STATE_LOADING);
            if (listener != null) {
                listener.onLoadMore();
            }
        }

    }

    private void startRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            headerView.setState(RKXListViewHeader.STATE_REFRESHING);
            if (listener != null) {
                listener.onRefresh();
            }
        }

    }

    /**
     * Adds the delta to the current height; the header clamps negative totals to 0. Pulling past
     * headerHeight shows the ready state. setSelection(0) keeps the list pinned to its top while
     * the header grows.
     */
    private void addHeaderVisiableHeight(float delta) {
        if (IS_SPRINGBACK || enablePullRefresh || IS_PULL_SPRINGBACK) {
            headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
            if (enablePullRefresh && !isRefreshing) {
                if (headerView.getVisiableHeight() > headerHeight) {
                    headerView.setState(RKXListViewHeader.STATE_READY);
                } else {
                    headerView.setState(RKXListViewHeader.STATE_NORMAL);
                }
            }
            setSelection(0);
        }
    }

    /**
     * Animates to 0, or to headerHeight while refreshing if pulled further. Example: refreshing,
     * height 150, headerHeight 100, so it scrolls from 150 by -50 to 100. While refreshing at or
     * below headerHeight it stays where it is.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) return;
        if (isRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (isRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        flag = SCROLLBACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    public void addFooterHeight(float delta) {
        if (IS_SPRINGBACK || enableLoadMore) {
            // A negative total is ignored by setBottomMargin, so the margin stops at its last
            // value instead of going below 0.
            int height = footerView.getBottomMargin() + (int) delta;
            if (enableLoadMore && !isLoadingMore) {
                if (height > PULL_LOAD_MORE_DELTA) {
                    footerView.setState(RKXListViewFooter.STATE_READY);
                } else {
                    footerView.setState(RKXListViewFooter.STATE_NORMAL);
                }
            }
            footerView.setBottomMargin(height);
        }
    }

    /**
     * Animates the margin from its current value back to 0; with no margin, no animation starts.
     */
    private void resetFooterHeight() {
        int height = footerView.getBottomMargin();
        if (height > 0) {
            flag = SCROLLBACK_FOOTER;
            scroller.startScroll(0, height, 0, -height,
                    SCROLL_DURATION);
            invalidate();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handles a gesture whose first delivered event was not ACTION_DOWN.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down. The header branch is checked
                // first and also applies while the header is already open, so dragging up shrinks
                // it before the list scrolls.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    addHeaderVisiableHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == itemsCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    addFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Release, cancel and any other action end the gesture. itemsCount - 1 is the last
            // row, the footer, because the count includes header and footer rows.
            default:
                lastY = -1;
                if (getLastVisiblePosition() == itemsCount - 1) {
                    if (enableLoadMore
                            && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh
                            && headerView.getVisiableHeight() > headerHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // Every event still reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw while the scroller is active, writes the current value to the target
        // chosen by flag, and posts another frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (flag == SCROLLBACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer rows, which the end-of-list checks in
        // onTouchEvent rely on.
        itemsCount = totalItemCount;
    }

    public void autoRefresh() {
        // Runs on the Looper of the calling thread after one second. The scroll has zero length
        // until headerHeight has been measured. startRefresh runs last, so the listener is told
        // only after the header has been told to open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = SCROLLBACK_HEADER;
                scroller.startScroll(0, -headerHeight, 0, headerHeight * 2, SCROLL_DURATION);
                invalidate();
                resetHeaderHeight();
                startRefresh();
            }
        }, 1000);

    }

    public void resume() {
        // Ends both refresh and loading in one call.
        stopRefresh();
        stopLoadMore();
    }


    public void setRefreshTime(String time) {
        headerView.setTime(time);
    }

    public void setRKXListViewListener(RKXListViewListener l) {
        listener = l;
    }

    public void stopRefresh() {
        if (isRefreshing) {
            // The flag is cleared before resetHeaderHeight, so the header animates fully to 0
            // rather than staying at headerHeight.
            isRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            footerView.setState(RKXListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Each callback fires once per start; the listener must call stopRefresh or stopLoadMore
     * before the next one can fire.
     */
    public interface RKXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
