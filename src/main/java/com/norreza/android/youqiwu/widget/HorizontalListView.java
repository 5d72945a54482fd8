/*
 * Shows every item of a ListAdapter side by side, left to right, and scrolls them horizontally by
 * drag or fling. When the data changes, fillChildren rebuilds all child views from the adapter
 * during measuring. onLayout places the children from mCurrentX, which is clamped to the range 0
 * to mMaxX. A GestureDetector turns touches into changes of mCurrentX, Scroller flings and item
 * clicks. Every scroll step works by changing mCurrentX and requesting a new layout. There is no
 * view recycling: every item's view exists as a child at once.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：Adapter的每一项从左到右排开，可左右滑动，点击某项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Starts true so the first measure pass builds the children. The observer, setAdapter and
     * fillChildren are the only places that change it.
     */
    private boolean mDataChanged = true;
    /**
     * 当前向左滚动的距离
     */
    private int mCurrentX = 0;
    /**
     * The largest allowed mCurrentX, recomputed in every onLayout from the children's total width.
     * onFling uses it as the fling's upper bound.
     */
    private int mMaxX = 0;
    private Scroller mScroller;
    private GestureDetector mGesture;

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both callbacks only mark the data dirty. The children are rebuilt in the next
            // onMeasure, or in onLayout if measuring already ran.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter always starts scrolled to the far left, with any running fling stopped.
        mCurrentX = 0;
        mScroller.forceFinished(true);
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Always null, because this view keeps no selection.
        return null;
    }

    /** AdapterView asks for it; nothing in the app selects a tile. */
    @Override
    public void setSelection(int position) {
    }

    /**
     * 数据变化后重新取出全部子项
     */
    private void fillChildren() {
        // Returns early so that ordinary re-measures keep the existing children instead of asking
        // the adapter for new views.
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter creates a fresh view for each position on
            // every rebuild.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Children without layout params default to their own width and the full height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout attaches the child without triggering another requestLayout while
            // measuring is in progress.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children with a fixed width get exactly that width. Others, including MATCH_PARENT,
            // are measured unbounded and so take their natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The view always reports the width it was offered. Under an UNSPECIFIED width spec that
        // size is whatever the parent put in the spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Height is the exact size when given; otherwise it is the tallest child plus padding,
        // capped by an at-most limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = maxHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDataChanged) {
            // 数据在测量之后才变化，重新测量一次
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        // Each layout pass reads the Scroller's next position, which is how a fling advances.
        if (mScroller.computeScrollOffset()) {
            mCurrentX = mScroller.getCurrX();
        }
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: children totalling 900 pixels in a 400-pixel view with no padding give mMaxX =
        // 500. Content narrower than the view gives 0, so it cannot scroll.
        mMaxX = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
        // Clamping also stops the Scroller, so an overshooting fling does not keep requesting
        // layouts.
        if (mCurrentX < 0) {
            mCurrentX = 0;
            mScroller.forceFinished(true);
        }
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
            mScroller.forceFinished(true);
        }
        // Children are placed end to end, starting mCurrentX pixels left of the padding. Children
        // scrolled out of view are still laid out.
        int x = getPaddingLeft() - mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + childWidth, getPaddingTop() + child.getMeasuredHeight());
            x += childWidth;
        }
        // While a fling is running, a new layout is posted each frame, because nothing else calls
        // onLayout again.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, even ones a child consumes, so dragging across a
        // clickable child still scrolls the list.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching down stops a fling. Returning true keeps the detector tracking the gesture,
            // which it needs to report later scrolls and taps.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Stops parents such as a vertical ScrollView from taking over the gesture once a
            // horizontal drag has started.
            getParent().requestDisallowInterceptTouchEvent(true);
            // distanceX is positive when the finger moves left, which increases mCurrentX and
            // reveals items further right. The next onLayout clamps the value.
            mCurrentX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward swipe has a negative velocityX but must
            // increase mCurrentX. The fling is bounded to the range 0 to mMaxX.
            mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                // Hit rectangles are in this view's coordinates, the same as the event's, so the
                // first child containing the tap point receives the click at its adapter position.
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(child, i, mAdapter.getItemId(i));
                    break;
                }
            }
            return true;
        }
    };
}
