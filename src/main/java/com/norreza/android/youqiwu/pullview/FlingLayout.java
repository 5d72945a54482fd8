/*
 * Lets a single content view be dragged downward when it is already at its top, then slides it
 * back with an animation on release. A vertical move is intercepted once it passes the touch slop
 * while the content is at its top or already offset, and the whole layout then scrolls by half the
 * finger movement. Every offset change goes through moveTo, which reports it to the
 * OnScrollListener. startMoveTo animates to a target and reports FLING before the move and IDLE
 * after it. Subclasses set mPullView and mOnScrollListener and may override onRelease to choose
 * where to settle.
 */
package com.norreza.android.youqiwu.pullview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可以把内容往下拉的容器：内容在顶部时继续下拉，整个容器跟着手指移动，松手后滑回。
 * 移动距离和滑动状态通过 {@link OnScrollListener} 通知。
 */
public class FlingLayout extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /**
     * 手指移动距离和内容移动距离的比例
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Animation length in milliseconds for startMoveTo.
     */
    private static final int FLING_DURATION = 250;

    /**
     * 被拉动的内容控件
     */
    protected View mPullView;
    protected OnScrollListener mOnScrollListener;

    /**
     * Gesture bookkeeping: the down point is used for slop checks, and mLastY is used for
     * incremental deltas.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mIsDragging = false;
    /**
     * 内容向下移动的距离
     */
    private int mOffsetY = 0;
    private int mScrollState = SCROLL_STATE_IDLE;
    private ValueAnimator mAnimator;

    public FlingLayout(Context context) {
        this(context, null);
    }

    public FlingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    /**
     * 内容是否已在顶部
     */
    protected boolean isContentTop() {
        // With no content view nothing blocks a pull, so it counts as being at the top.
        if (mPullView == null) {
            return true;
        }
        if (mPullView instanceof Pullable) {
            return ((Pullable) mPullView).isGetTop();
        }
        // canScrollVertically(-1) is false when the content cannot scroll further up, i.e. it is
        // at its top.
        return !mPullView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        // Intercepts only after startDragIfNeeded judges the gesture to be a pull; until then the
        // children receive the events.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Reached when no child consumed the DOWN; returning true keeps the rest of the
            // gesture here.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (mIsDragging) {
                    // The incremental delta is halved by DRAG_RATE and the result is floored at 0.
                    // For example, offset 40 plus a 30 px move down gives 55; a 100 px move up
                    // gives 0.
                    float deltaY = ev.getY() - mLastY;
                    mLastY = ev.getY();
                    moveTo(Math.max(0, mOffsetY + (int) (deltaY * DRAG_RATE)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles only if a drag had started, so taps and sideways moves never trigger
                // onRelease.
                if (mIsDragging) {
                    mIsDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfNeeded(MotionEvent ev) {
        if (mIsDragging) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Requires at least the touch slop vertically, and more vertical than horizontal movement.
        if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        // Pulling down at the top starts a drag. Once the content is offset, any vertical move,
        // upward too, is taken so the user can push it back.
        if ((dy > 0 && isContentTop()) || mOffsetY > 0) {
            mIsDragging = true;
            // mLastY restarts here so the slop distance is not added to the offset, and a running
            // settle animation is cancelled so the finger takes over from the current offset.
            mLastY = ev.getY();
            stopAnimator();
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    /**
     * 松手，默认滑回原处
     */
    protected void onRelease() {
        startMoveTo(0);
    }

    /**
     * 把内容移动到向下y的位置并通知监听
     */
    public void moveTo(int y) {
        mOffsetY = y;
        // scrollTo with a negative y shifts all children down by y pixels.
        scrollTo(0, -y);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, y);
        }
    }

    /**
     * 以动画滑到向下y的位置，滑动中为SCROLL_STATE_FLING，结束后为SCROLL_STATE_IDLE
     */
    public void startMoveTo(int y) {
        stopAnimator();
        // FLING is reported before the equal-target shortcut, so listeners see FLING and then IDLE
        // even when nothing moves; BaseHeaderView starts refreshing on that FLING.
        setScrollState(SCROLL_STATE_FLING);
        if (y == mOffsetY) {
            moveTo(y);
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffsetY, y);
        mAnimator.setDuration(FLING_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the current animator may report IDLE. A cancelled one was already unset by
                // stopAnimator, so its end callback does nothing.
                if (animation == mAnimator) {
                    mAnimator = null;
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            // The field is cleared before cancel because cancel calls onAnimationEnd on the
            // listeners, and the guard there must see a different animator.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    private void setScrollState(int state) {
        // Repeated states are not reported again.
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollChange(this, state);
            }
        }
    }

    public interface OnScrollListener {
        /**
         * 内容移动了，y为向下移动的距离
         */
        void onScroll(FlingLayout flingLayout, int y);

        /**
         * 滑动状态改变：SCROLL_STATE_IDLE、SCROLL_STATE_TOUCH_SCROLL、SCROLL_STATE_FLING
         */
        void onScrollChange(FlingLayout flingLayout, int state);
    }
}
