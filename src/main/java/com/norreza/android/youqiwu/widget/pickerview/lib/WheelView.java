/*
 * Draws a vertical list of adapter strings with the current item in the middle row, and scrolls it
 * by drag, fling or tap. Every movement goes through doScroll. It adds pixels to scrollingOffset
 * and turns each full item height into a change of currentItem, so the position is always
 * currentItem plus an offset of less than one row. Flings and snaps run on a Scroller that
 * computeScroll polls each frame, feeding the change since lastScrollY into doScroll. When motion
 * ends, justify snaps to the nearest row, and once the offset reaches zero, finishScrolling tells
 * the scroll listeners.
 */
package com.norreza.android.youqiwu.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.norreza.android.youqiwu.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：竖直排列 WheelAdapter 的文字，中间一行是当前项。手指拖动、快速滑动或点上下某一项都能滚动，
 * 停下时对齐到最近的一项。当前项变化时通知 OnWheelChangedListener，滚动开始和结束时通知
 * OnWheelScrollListener。
 */
public class WheelView extends View {

    /** 可见行数 */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Snap animation length in milliseconds. A tap on another row scrolls for twice as long.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelAdapter adapter;
    private int currentItem = 0;
    /** 内容相对当前项的竖直偏移（像素），向下为正 */
    private int scrollingOffset = 0;
    /**
     * Row height in pixels. Every conversion between offset and rows divides by it.
     */
    private int itemHeight;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private Scroller scroller;
    /**
     * The Scroller position already applied. Every startScroll and fling here begins at y 0, so it
     * is reset to 0 beforehand and computeScroll passes on only the new distance.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    /**
     * The touch Y that has already been turned into scrolling. It advances by whole pixels only,
     * so the fraction dropped when casting the delta carries over to the next move.
     */
    private float lastTouchY;
    private float downY;
    /**
     * While a finger is down, justify does nothing, so a fling or drag never snaps under the
     * user's finger.
     */
    private boolean isTouching;
    /**
     * Pairs the started and finished notifications, so listeners hear each start once however many
     * moves or flings follow.
     */
    private boolean isScrollingPerformed;
    /**
     * From ViewConfiguration: how far a touch may travel and still count as a tap, and the speed
     * limits for a fling, all in device pixels.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.widget2_wheel_item_height);
        float textSize = getResources().getDimension(R.dimen.widget2_wheel_text);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.widget2_wheel_text));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(getResources().getColor(R.color.widget2_wheel_text_center));
        linePaint.setColor(getResources().getColor(R.color.widget2_wheel_line));
        linePaint.setStrokeWidth(1);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 换数据后回到第一项，不通知监听。
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Stops any running fling or snap, so computeScroll does not feed old movement into the
        // new list.
        scroller.forceFinished(true);
        currentItem = 0;
        scrollingOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 越界的下标按首尾项处理；当前项变了就通知 OnWheelChangedListener。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty list ignores the call and leaves currentItem as it is.
        if (count == 0) {
            return;
        }
        // Example: with 4 items, -2 becomes 0 and 9 becomes 3.
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        // The offset is dropped so the chosen item sits exactly on the centre line. Listeners run
        // synchronously before the redraw is requested, even when only the offset changed.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall plus padding. The width is only the suggested minimum plus padding, so
        // the layout normally supplies the real width.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // 中间一行的上下分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offsetting the baseline by half of ascent plus descent centres each string vertically on
        // its row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // half is 3, so rows from three above to three below the current item are drawn. That is
        // one more than the visible rows on each side, so rows sliding in at the edges appear
        // during scrolling.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            String text = adapter.getItem(i);
            if (text == null) {
                continue;
            }
            // Example: itemHeight 40, current item 5, offset -15. Item 6 lands at centreY + 25,
            // which is outside the centre band of plus or minus 20, so it uses textPaint.
            float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
            // Only the row whose y is within half a row of the centre uses the centre colour, so
            // the highlight moves to a new row partway through a scroll.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : textPaint;
            canvas.drawText(text, centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, every event is consumed without scrolling and no VelocityTracker is
        // created.
        if (getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isTouching = true;
                lastTouchY = event.getY();
                downY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical drags that begin on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger down gives a positive delta, which shifts the content down and
                // brings earlier items to the centre.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    lastTouchY += delta;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isTouching = false;
                // Velocity in pixels per second, capped at the system maximum. It is read before
                // the tracker is recycled and cleared for the next gesture.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a real ACTION_UP that stayed within touch slop counts as a tap; a cancel
                // always falls through to fling or snap.
                if (Math.abs(event.getY() - downY) < touchSlop
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点中上下某一项时滚到那一项
                    int items = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (items != 0) {
                        startScrolling();
                        lastScrollY = 0;
                        scroller.startScroll(0, 0, 0, -items * itemHeight - scrollingOffset, JUSTIFY_DURATION * 2);
                        invalidate();
                        // A tap on the centre row gives 0 rows and falls through to the fling or
                        // snap check.
                        break;
                    }
                }
                if (Math.abs(velocity) > minFlingVelocity) {
                    startScrolling();
                    lastScrollY = 0;
                    // The Y bounds are wide, so the Scroller does not stop the fling; doScroll's
                    // end clamp does, through computeScroll.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                    invalidate();
                } else {
                    justify();
                }
            }
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // doScroll returns true when it hit the first or last item, which ends the fling
            // early.
            boolean stopped = doScroll(y - lastScrollY);
            lastScrollY = y;
            if (stopped) {
                scroller.forceFinished(true);
            }
            // A finished or stopped Scroller hands over to justify. That either starts a snap,
            // which is polled here again, or ends the scroll.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * 把内容移动 delta 像素，越过整行时换当前项。到了首尾项就停住，并返回 true。
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        // An empty list reports stopped, so computeScroll ends any animation at once.
        if (count == 0) {
            return true;
        }
        scrollingOffset += delta;
        // Java division rounds toward zero, so partial rows stay in the offset. Example:
        // itemHeight 40, current item 3, offset 0, delta 90 gives shift 2, item 1, remaining
        // offset 10. An offset of -90 gives shift -2, item 5, offset -10.
        int shift = scrollingOffset / itemHeight;
        int pos = currentItem - shift;
        boolean stopped = false;
        // At the ends, the shift is limited to the rows that exist. Example: current item 1 and
        // offset 90 gives shift 1, item 0 and offset 50, which the check below then zeroes.
        if (pos < 0) {
            shift = currentItem;
            pos = 0;
        } else if (pos >= count) {
            shift = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - shift * itemHeight;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        // 首项之前、末项之后不能再拖
        if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
            // Zeroing here means no blank space ever shows before the first or after the last
            // item, and the true return value lets computeScroll end a fling that reaches an end.
            offset = 0;
            stopped = true;
        }
        scrollingOffset = offset;
        invalidate();
        return stopped;
    }

    /**
     * 停下后对齐到最近的一项；已经对齐就结束这次滚动。
     */
    private void justify() {
        // Snapping waits until the finger lifts; ACTION_UP then calls justify or starts a fling.
        if (isTouching) {
            return;
        }
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        int delta;
        // Snaps to whichever row is closer. With itemHeight 40, offset 25 moves 15 to the next
        // row, offset -25 moves -15, and offset 10 moves -10 back to the current row. Exactly half
        // a row stays on the current row.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            delta = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        lastScrollY = 0;
        // The snap runs through computeScroll, which calls justify again when it finishes; the
        // offset is then 0, so the scroll finishes.
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        // The redraw happens even when no scroll was in progress.
        invalidate();
    }
}
