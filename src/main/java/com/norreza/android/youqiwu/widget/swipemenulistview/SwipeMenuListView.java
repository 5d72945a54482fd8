/*
 * Wraps every row of the caller's adapter in a MenuLayout, which places a strip of buttons just
 * past the right edge and slides content and buttons left together by an offset.
 * dispatchTouchEvent records the down point and the row under it, and may consume the whole
 * gesture just to close the row that is open. For other gestures, checkSwipe picks between a
 * horizontal swipe and a vertical scroll once the finger passes the touch slop. onTouchEvent then
 * drags the offset and, on release, animates the row fully open or fully closed. mOpenView names
 * the single row left open; the release handler, the close-on-touch path, button clicks and view
 * recycling set or clear it.
 */
package com.norreza.android.youqiwu.widget.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norreza.android.youqiwu.widget.WkListView;

import java.util.List;

/**
 * 可侧滑的分页列表：每行向左滑出 SwipeMenuCreator 建的菜单按钮，滑过一半松手就停在打开状态，
 * 否则收回。同一时间只开一行，点别处先收起。点按钮回调 OnMenuItemClickListener，返回 false 时收起菜单。
 */
public class SwipeMenuListView extends WkListView {

    /**
     * REST means no direction has been chosen for this gesture yet; X is a horizontal drag of
     * mTouchView and Y a vertical move. checkSwipe changes the state only from REST, so the choice
     * holds until the next down.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;
    /** 这次触摸只用来收起已打开的菜单 */
    private static final int TOUCH_STATE_CLOSING = 3;
    /**
     * Milliseconds for every open or close animation, whatever distance is left to cover.
     */
    private static final int ANIM_DURATION = 200;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Pixels the finger must travel before checkSwipe chooses a direction, taken from the system's
     * scaled touch slop.
     */
    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_REST;
    private float mDownX;
    private float mDownY;
    /**
     * Offset the touched row had at the down event, so a drag on an open row continues from its
     * open position instead of jumping back to closed.
     */
    private int mStartOffset;
    /**
     * Row under the latest down event, or null when the point is not on a wrapped row; only the
     * next down replaces it.
     */
    private MenuLayout mTouchView;
    /**
     * The row left open after a release. Each close path (the close-on-touch path, a release, a
     * button click, recycling) nulls it when it points at the row being closed.
     */
    private MenuLayout mOpenView;

    /**
     * Called from a button's click. position is the last position the adapter bound to that row,
     * so it stays correct after the row is recycled.
     */
    public interface OnMenuItemClickListener {
        /**
         * @param position 行在 adapter 里的位置
         * @param index    按钮在菜单里的位置
         * @return false 时菜单收起
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * The wrapper forwards observer registration to the adapter given here, so
     * notifyDataSetChanged on the caller's adapter still refreshes this list.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // 每一行包一层 MenuLayout，内容仍由原 adapter 提供
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the event, which is what lets a gesture meant only to close
        // the open menu be swallowed whole.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // Reset on each down so every gesture chooses its direction from scratch.
            mTouchState = TOUCH_STATE_REST;
            // Off any row, pointToPosition gives INVALID_POSITION (-1); getChildAt then gets an
            // out-of-range index and returns null, so mTouchView becomes null. Example: first
            // visible position 5 gives index -6.
            int position = pointToPosition((int) mDownX, (int) mDownY);
            View view = getChildAt(position - getFirstVisiblePosition());
            mTouchView = view instanceof MenuLayout ? (MenuLayout) view : null;
            // 有打开的菜单时，除了点它的按钮，先把它收起，这次触摸不往下传
            if (mOpenView != null && (mOpenView != mTouchView || !mOpenView.isOnMenu(mDownX))) {
                // Example: row A is open. A down on row B closes A and consumes the gesture. A
                // down on A's content, left of its buttons, also closes it. A down on one of A's
                // buttons falls through so the click can happen.
                mOpenView.smoothClose();
                mOpenView = null;
                mTouchState = TOUCH_STATE_CLOSING;
                return true;
            }
            // Read after the close check, so it is the touched row's current offset: 0 for a
            // closed row, or its menu width for the open row.
            mStartOffset = mTouchView != null ? mTouchView.getOffset() : 0;
        }
        // Every event of a closing gesture is consumed, not only the down, so no child gets a move
        // or up without its down. The state returns to REST on up or cancel.
        if (mTouchState == TOUCH_STATE_CLOSING) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = TOUCH_STATE_REST;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Intercepting hands a horizontal drag that began on a button back to this list's
     * onTouchEvent, and the button receives a cancel instead of a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按在菜单按钮上再横向滑动时，从按钮手里接过来
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Read before checkSwipe, which may switch the state to X on this very move. That
            // switch is the one moment the cancel below is sent.
            boolean wasSwiping = mTouchState == TOUCH_STATE_X;
            if (checkSwipe(ev)) {
                if (!wasSwiping) {
                    // 开始横向滑动：取消列表自己的按下状态和点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // Dragging left makes ev.getX() - mDownX negative, so the offset grows. Example:
                // start 0 and the finger moves 60px left, giving offset 60. setOffset clamps the
                // result to 0..menu width.
                mTouchView.setOffset(mStartOffset - (int) (ev.getX() - mDownX));
                return true;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mTouchState == TOUCH_STATE_X) {
            // Half-way rule with integer division: a 250px menu opens only past offset 125, and a
            // release at exactly 125 closes it.
            if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                mTouchView.smoothOpen();
                mOpenView = mTouchView;
            } else {
                mTouchView.smoothClose();
                // Here mOpenView can only be null or this row, because a down on any other row
                // closed the open one first.
                if (mOpenView == mTouchView) {
                    mOpenView = null;
                }
            }
            mTouchState = TOUCH_STATE_REST;
            return true;
        }
        // Vertical moves, taps and gestures still undecided go to the list's own scrolling and
        // click handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 手指移动超过 touch slop 后判断方向：横向为主且这一行有菜单就进入侧滑。
     */
    private boolean checkSwipe(MotionEvent ev) {
        // The direction is decided once per gesture, and only for a touched row whose buttons have
        // a total width above 0. A row with an empty menu never swipes, and the list scrolls
        // instead.
        if (mTouchState == TOUCH_STATE_REST && mTouchView != null && mTouchView.getMenuWidth() > 0) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            // Example with slop 16: dx -20, dy 8 is horizontal; dx 10, dy 30 is vertical; dx 12,
            // dy 10 is still undecided. A rightward drag can also count, but the clamp at 0 lets
            // it only close a row.
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mTouchState = TOUCH_STATE_X;
                if (getParent() != null) {
                    // Keeps an enclosing scrolling parent from taking over the rest of the
                    // horizontal gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else if (Math.abs(dy) > mTouchSlop) {
                mTouchState = TOUCH_STATE_Y;
            }
        }
        return mTouchState == TOUCH_STATE_X;
    }

    /**
     * 一行：内容铺满宽度，菜单紧贴在内容右边；mOffset 是向左滑出的像素。
     */
    private class MenuLayout extends ViewGroup {
        private View mContentView;
        /**
         * Holds the buttons in insertion order. It is laid out just to the right of the content.
         */
        private LinearLayout mMenuView;
        private SwipeMenu mMenu;
        /**
         * Set on every bind, so clicks report the row's current adapter position.
         */
        private int mPosition;
        /**
         * 0 means closed and mMenuWidth means fully open; setOffset keeps it within that range.
         */
        private int mOffset;
        /**
         * Sum of the item widths, fixed when the row is built. A recycled row keeps the menu it
         * was created with, so the creator runs once per new row, not once per bind.
         */
        private int mMenuWidth;
        /**
         * The running open or close animation. It is cancelled before a new animation or an
         * instant close, so two never write mOffset at once.
         */
        private ValueAnimator mAnimator;

        MenuLayout(View contentView, SwipeMenu menu) {
            super(contentView.getContext());
            mMenu = menu;
            mMenuView = new LinearLayout(getContext());
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                addItem(items.get(i), i);
                mMenuWidth += items.get(i).getWidth();
            }
            // Content is inserted at child index 0, ahead of the menu added next.
            setContentView(contentView);
            addView(mMenuView);
        }

        private void addItem(SwipeMenuItem item, final int index) {
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            // Fixed width from the item, and full height of the menu view, which onMeasure sets to
            // the content's height.
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            button.setBackground(item.getBackground());
            // A button without a title gets no text view and shows only its background.
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView tv = new TextView(getContext());
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                if (item.getTitleSize() > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                tv.setTextColor(item.getTitleColor());
                button.addView(tv);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes when there is no listener or the listener returns false;
                    // returning true keeps it open.
                    if (mOnMenuItemClickListener == null
                            || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                        smoothClose();
                        if (mOpenView == MenuLayout.this) {
                            mOpenView = null;
                        }
                    }
                }
            });
            mMenuView.addView(button);
        }

        View getContentView() {
            return mContentView;
        }

        /**
         * Replaces the content while keeping it at child index 0, and updates mContentView, which
         * measuring and placement use.
         */
        void setContentView(View contentView) {
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = contentView;
            addView(contentView, 0);
        }

        void setPosition(int position) {
            mPosition = position;
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        int getOffset() {
            return mOffset;
        }

        /**
         * x is in list coordinates, hence the getLeft() shift. Example: a row 1080 wide at left 0
         * with offset 200 counts x from 880 on as the menu. A closed row never matches.
         */
        boolean isOnMenu(float x) {
            return mOffset > 0 && x - getLeft() >= getWidth() - mOffset;
        }

        void setOffset(int offset) {
            // Clamp example with a 300px menu: 350 becomes 300, and -40 becomes 0.
            mOffset = Math.max(0, Math.min(mMenuWidth, offset));
            // Moves the children directly instead of requesting a layout, so each drag step or
            // animation frame takes effect at once.
            placeChildren();
        }

        void smoothOpen() {
            animateTo(mMenuWidth);
        }

        void smoothClose() {
            animateTo(0);
        }

        /**
         * Closes at once, without animation, for a row that is about to be rebound.
         */
        void closeNow() {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setOffset(0);
        }

        private void animateTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Starts from the current offset, so a reversal mid-animation continues from where the
            // row is. The duration stays fixed even for a short distance.
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the full width it is offered and gives the content exactly that width.
            // The menu is measured at its summed width and at the content's measured height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = mContentView.getLayoutParams();
            // The content's height comes from its own layout params against the list's spec.
            // Example: WRAP_CONTENT lets the content choose its height.
            int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = mContentView.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren();
        }

        private void placeChildren() {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // Example: width 1080, menu 300, offset 120 places the content at -120..960 and the
            // menu at 960..1260. At offset 300 the menu spans exactly 780..1080.
            mContentView.layout(-mOffset, 0, w - mOffset, h);
            mMenuView.layout(w - mOffset, 0, w - mOffset + mMenuWidth, h);
        }
    }

    /**
     * 把原 adapter 的每一行包进 MenuLayout；数据变化的通知直接走原 adapter。
     */
    private class MenuAdapter extends BaseAdapter {
        /**
         * The caller's adapter. Every member except getView passes straight through to it.
         */
        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        /**
         * The view type is forwarded, so the list only recycles a layout whose content came from
         * the same type as this position.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout;
            // Only MenuLayouts come back for reuse, because getView returns nothing else. The old
            // content is passed to the wrapped adapter for its own reuse.
            if (convertView instanceof MenuLayout) {
                layout = (MenuLayout) convertView;
                // 复用的行一律收起菜单
                if (mOpenView == layout) {
                    mOpenView = null;
                }
                // Snaps shut before rebinding, so a new position never appears half open.
                layout.closeNow();
                View content = mAdapter.getView(position, layout.getContentView(), parent);
                // If the wrapped adapter returns a different view, it replaces the old content
                // inside the same layout and menu.
                if (content != layout.getContentView()) {
                    layout.setContentView(content);
                }
            } else {
                View content = mAdapter.getView(position, null, parent);
                // A menu is built only when a row is created. A creator set after rows exist
                // affects only the rows created later.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new MenuLayout(content, menu);
            }
            layout.setPosition(position);
            return layout;
        }
    }
}
