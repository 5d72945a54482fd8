/*
 * Implements pull-to-refresh and automatic load-more at the bottom around a single content view,
 * normally a RecyclerView. Pulling down at the top moves the header, and the content unless
 * pinned, via translationY. Passing the header height marks READY; release then starts refreshing
 * and holds the header open, and stopRefresh shows FINISHED and slides it back after mPinnedTime.
 * Load-more is checked on RecyclerView scroll events and fires once per READY footer state, and
 * stopLoadMore or setLoadComplete moves it on. Header and footer states live in separate fields
 * and are reported to the header and footer callbacks.
 */
package com.norreza.android.youqiwu.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.norreza.android.youqiwu.refreshview.callback.IFooterCallBack;
import com.norreza.android.youqiwu.refreshview.callback.IHeaderCallBack;
import com.norreza.android.youqiwu.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * 下拉刷新、上拉加载更多的容器。
 * 布局里只放一个内容控件（RecyclerView），头部由setCustomHeaderView设置，
 * 加载更多的footer由BaseRecyclerAdapter.setCustomLoadMoreView设置，滑到底部时自动加载。
 */
public class XRefreshView extends FrameLayout {

    /**
     * 手指移动距离和头部移动距离的比例
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Header animation length in milliseconds.
     */
    private static final int SCROLL_DURATION = 300;

    private View mContentView;
    private View mHeaderView;
    private IHeaderCallBack mHeaderCallBack;
    private XRefreshViewListener mRefreshViewListener;

    /**
     * Header and footer states advance independently: a running refresh blocks load-more, but a
     * running load does not block a pull.
     */
    private XRefreshViewState mHeaderState = XRefreshViewState.STATE_NORMAL;
    private XRefreshViewState mFooterState = XRefreshViewState.STATE_READY;

    private boolean mEnablePullLoad = false;
    /**
     * 为true时下拉只移动头部，内容不动
     */
    private boolean mPinnedContent = false;
    /**
     * 刷新完成后头部停留的时间（毫秒）
     */
    private int mPinnedTime = 0;
    /**
     * 为true时先横向滑动的手势整个交给子控件
     */
    private boolean mMoveForHorizontal = false;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mIsDragging = false;
    private boolean mHorizontalMove = false;
    /**
     * Current header offset in pixels, never negative because moveHeader clamps it; applied as
     * translationY.
     */
    private int mHeaderOffset = 0;
    /**
     * Time of the last finished refresh from System.currentTimeMillis, or −1 before any; shown to
     * the header on the next pull.
     */
    private long mRefreshTime = -1;
    private ValueAnimator mAnimator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as content; setCustomHeaderView adds the header after it.
        mContentView = getChildAt(0);
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Both scroll-state changes and scroll steps re-check, so reaching the bottom
                    // by drag or by fling triggers loading.
                    checkLoadMore();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore();
                }
            });
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer comes from the adapter, so until a BaseRecyclerAdapter is set only the flag
        // changes.
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.show(enable);
        }
    }

    public void setPinnedContent(boolean pinned) {
        mPinnedContent = pinned;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        mMoveForHorizontal = isForHorizontalMove;
    }

    /**
     * 设置下拉刷新的头部，headerView需要实现IHeaderCallBack
     */
    public void setCustomHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        // The cast throws ClassCastException if the view does not implement IHeaderCallBack.
        mHeaderCallBack = (IHeaderCallBack) headerView;
        // 放在最后，画在内容上面
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderCallBack.onStateNormal();
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        mRefreshViewListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // 头部放在容器顶部之外，下拉时移进来
            int height = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, -height, right - left, 0);
        }
        // Re-applies the current offset to header and content after the header is positioned.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                mHorizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        // Intercepts only once startDragIfNeeded judges the move to be a pull.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mHorizontalMove = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (mIsDragging) {
                    float deltaY = ev.getY() - mLastY;
                    mLastY = ev.getY();
                    // Finger movement is divided by OFFSET_RADIO. For example, a 90 px move adds
                    // 50 px of offset.
                    moveHeader(mHeaderOffset + (int) (deltaY / OFFSET_RADIO));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    releaseHeader();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfNeeded(MotionEvent ev) {
        // No drag starts while refreshing, without a header or content, or once this touch was
        // judged horizontal.
        if (mIsDragging || mHorizontalMove || mHeaderView == null || mContentView == null
                || mHeaderState == XRefreshViewState.STATE_REFRESHING) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // When enabled, a sideways move past the slop sets mHorizontalMove, which stays set until
        // the next DOWN, so the rest of the gesture never becomes a pull.
        if (mMoveForHorizontal && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            // 横向滑动交给子控件处理
            mHorizontalMove = true;
            return;
        }
        if (Math.abs(dy) < mTouchSlop) {
            return;
        }
        // Pulling down at the top starts a drag. While the header is offset, any vertical move
        // does.
        if ((dy > 0 && !mContentView.canScrollVertically(-1)) || mHeaderOffset > 0) {
            mIsDragging = true;
            mLastY = ev.getY();
            // A pull during the post-refresh retract cancels that retract. Its end callback is
            // then skipped, so the reset to NORMAL it would have made happens here instead.
            boolean retracting = mAnimator != null && mHeaderState == XRefreshViewState.STATE_FINISHED;
            stopAnimator();
            if (retracting) {
                mHeaderState = XRefreshViewState.STATE_NORMAL;
                mHeaderCallBack.onStateNormal();
            }
            // The last refresh time is passed only after a refresh has finished.
            if (mRefreshTime > 0) {
                mHeaderCallBack.setRefreshTime(mRefreshTime);
            }
        }
    }

    private void moveHeader(int offset) {
        // Pushing up past the top leaves the header closed at 0.
        if (offset < 0) {
            offset = 0;
        }
        int change = offset - mHeaderOffset;
        mHeaderOffset = offset;
        applyOffset();
        int headerHeight = mHeaderCallBack.getHeaderHeight();
        // While the user pulls, the state toggles only between NORMAL and READY. During REFRESHING
        // and FINISHED the animations move the header without changing the state. For example,
        // with header height 150, offset 160 gives READY and then 140 gives NORMAL.
        if (mHeaderState != XRefreshViewState.STATE_REFRESHING && mHeaderState != XRefreshViewState.STATE_FINISHED
                && headerHeight > 0) {
            if (offset >= headerHeight && mHeaderState != XRefreshViewState.STATE_READY) {
                mHeaderState = XRefreshViewState.STATE_READY;
                mHeaderCallBack.onStateReady();
            } else if (offset < headerHeight && mHeaderState != XRefreshViewState.STATE_NORMAL) {
                mHeaderState = XRefreshViewState.STATE_NORMAL;
                mHeaderCallBack.onStateNormal();
            }
        }
        // Progress is a fraction of the header height, e.g. offset 75 of 150 gives 0.5, or 0 when
        // the height is not positive. change is the signed step since the last call.
        mHeaderCallBack.onHeaderMove(headerHeight > 0 ? offset * 1.0 / headerHeight : 0, offset, change);
    }

    private void applyOffset() {
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(mHeaderOffset);
        }
        if (mContentView != null) {
            // When pinned, only the header moves and the content stays in place.
            mContentView.setTranslationY(mPinnedContent ? 0 : mHeaderOffset);
        }
    }

    /**
     * 松手：超过头部高度就开始刷新并停在头部高度，否则收回
     */
    private void releaseHeader() {
        if (mHeaderState == XRefreshViewState.STATE_READY) {
            mHeaderState = XRefreshViewState.STATE_REFRESHING;
            mHeaderCallBack.onStateRefreshing();
            // Animates from the release offset to exactly the header height and calls onRefresh
            // once for this refresh.
            scrollHeaderTo(mHeaderCallBack.getHeaderHeight(), null);
            if (mRefreshViewListener != null) {
                mRefreshViewListener.onRefresh();
            }
        } else if (mHeaderState == XRefreshViewState.STATE_REFRESHING) {
            scrollHeaderTo(mHeaderCallBack.getHeaderHeight(), null);
        } else {
            // Anything short of READY, including FINISHED, slides closed.
            scrollHeaderTo(0, null);
        }
    }

    private void scrollHeaderTo(int offset, final Runnable end) {
        // Any running animation is cancelled first; its end runnable is skipped because
        // stopAnimator clears mAnimator before cancelling.
        stopAnimator();
        mAnimator = ValueAnimator.ofInt(mHeaderOffset, offset);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveHeader((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == mAnimator) {
                    mAnimator = null;
                    if (end != null) {
                        end.run();
                    }
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    /**
     * 结束刷新：头部显示完成状态，停留mPinnedTime后收回
     */
    public void stopRefresh() {
        if (mHeaderState != XRefreshViewState.STATE_REFRESHING) {
            return;
        }
        // Set at once, so pull thresholds stop changing the state until the retract finishes; new
        // drags are still allowed because only REFRESHING blocks them.
        mHeaderState = XRefreshViewState.STATE_FINISHED;
        mHeaderCallBack.onStateFinish(true);
        mRefreshTime = System.currentTimeMillis();
        // With mPinnedTime 0, the retract is posted to the view's message queue rather than run
        // inline.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollHeaderTo(0, new Runnable() {
                    @Override
                    public void run() {
                        // Runs only if the retract completes without being interrupted; an
                        // interrupting pull resets the state in startDragIfNeeded.
                        mHeaderState = XRefreshViewState.STATE_NORMAL;
                        mHeaderCallBack.onStateNormal();
                    }
                });
            }
        }, mPinnedTime);
    }

    private IFooterCallBack getFooterCallBack() {
        if (mContentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) mContentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                // The adapter's load-more view must implement IFooterCallBack for this cast.
                return (IFooterCallBack) ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
            }
        }
        return null;
    }

    /**
     * 列表有数据、已滑到底部且没有在刷新或加载时，开始加载更多
     */
    private void checkLoadMore() {
        // Loading runs at most once per READY state. It switches to LOADING below, and only
        // stopLoadMore or setLoadComplete(false) return it to READY.
        if (!mEnablePullLoad || mFooterState != XRefreshViewState.STATE_READY
                || mHeaderState == XRefreshViewState.STATE_REFRESHING || mRefreshViewListener == null) {
            return;
        }
        // This method is registered only as a RecyclerView scroll listener, so the content is a
        // RecyclerView here.
        RecyclerView recyclerView = (RecyclerView) mContentView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty list never triggers loading.
        if (!(adapter instanceof BaseRecyclerAdapter) || ((BaseRecyclerAdapter) adapter).getAdapterItemCount() == 0) {
            return;
        }
        // canScrollVertically(1) is false when the list cannot scroll further down, including a
        // list shorter than the view.
        if (recyclerView.canScrollVertically(1)) {
            return;
        }
        mFooterState = XRefreshViewState.STATE_LOADING;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.onStateRefreshing();
        }
        mRefreshViewListener.onLoadMore(false);
    }

    /**
     * 结束加载更多，之后滑到底部可以再次加载
     */
    public void stopLoadMore() {
        if (mFooterState != XRefreshViewState.STATE_LOADING) {
            return;
        }
        mFooterState = XRefreshViewState.STATE_READY;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            // The footer is told the load finished and is then set back to ready.
            footer.onStateFinish(true);
            footer.onStateReady();
        }
    }

    /**
     * true：已无更多数据，不再加载；false：恢复可以加载更多
     */
    public void setLoadComplete(boolean hasComplete) {
        IFooterCallBack footer = getFooterCallBack();
        if (hasComplete) {
            // COMPLETE stops checkLoadMore until setLoadComplete(false) is called.
            mFooterState = XRefreshViewState.STATE_COMPLETE;
            if (footer != null) {
                footer.onStateComplete();
            }
        } else {
            mFooterState = XRefreshViewState.STATE_READY;
            if (footer != null) {
                footer.onStateReady();
            }
        }
    }

    public interface XRefreshViewListener {
        void onRefresh();

        /**
         * @param isSilence 是否静默加载
         */
        void onLoadMore(boolean isSilence);
    }

    /**
     * Listener with empty methods, for callers that override only the one they need.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
