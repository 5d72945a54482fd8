/*
 * Draws a vertical strip of index characters, one per evenly sized slot, and turns touches on the
 * strip into selections. initQuickBarIndex supplies the characters, and onLayout derives the slot
 * height from the view height and the character count. onDraw and dispatchTouchEvent both use that
 * slot height, so drawn rows and touched rows line up. Each newly touched slot is passed to the
 * listener as its string and shown enlarged in a centered popup. Lifting the finger clears the
 * highlight and closes the popup after a short delay.
 */
package com.norreza.android.youqiwu.selectcity.plistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

public class BladeView extends View {
    private OnCharItemClickListener mOnItemClickListener;
    /**
     * Starts as a single blank entry so layout and drawing work before initQuickBarIndex is
     * called; onLayout treats a length of 1 as this placeholder.
     */
    private String[] mChars = {" "};
    /**
     * Index of the highlighted slot, or -1 when nothing is touched; it is compared with the new
     * slot so the listener fires only on a change.
     */
    int choose = -1;
    Paint paint = new Paint();
    boolean showBkg = false;
    private TextView mPopupText;
    private PopupWindow mPopupWindow;
    private Handler handler = new Handler();
    private int mShowViewHeight = 0;
    private int m_nItemHeight = (15);
    private int mMargin2Top = 0;
    private int mFontSize = 20;

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the characters and redraws, but the slot height is only recomputed in onLayout when
     * the layout changes, so a call after layout keeps the earlier slot height.
     */
    public void initQuickBarIndex(String[] aList) {
        //不弹出黑色背景透明
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        mChars = null;
        mChars = aList;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // A single entry is the placeholder, so the height is split as if there were 25 slots.
            // Example: height 500 with 26 characters gives 500/26 = 19, minus 2, a slot height of
            // 17.
            int i = (mChars.length == 1) ? 25 : mChars.length;
            mShowViewHeight = getHeight();
            m_nItemHeight = (mShowViewHeight / i) - 2;
            mMargin2Top = 1;
            // Capped by both slot height and width: a slot of 17 and a width of 40 give a font
            // size of 17 - 8 = 9.
            int tFontSize = Math.min(m_nItemHeight, getWidth());
            mFontSize = tFontSize - 8;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
        }
        canvas.drawColor(Color.parseColor("#00000000"));
        int width = getWidth();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_14sp));
        for (int i = 0; i < mChars.length; i++) {
            if (i == choose) {
                paint.setColor(getContext().getResources().getColor(R.color.listview_quick_search_bar_item_selected_color));
            } else {
                paint.setColor(getContext().getResources().getColor(showBkg ? R.color.swipe_load : R.color.swipe_load));
            }
            float xPos = width / 2 - paint.measureText(mChars[i]) / 2;
            // The baseline sits at the bottom of slot i: with a slot height of 17 and a top margin
            // of 1, slot 2 lands at 17*3 + 1 = 52.
            float yPos = (m_nItemHeight) * i + (m_nItemHeight) + mMargin2Top;

            if (i == 0) { //绘制首个图片
                try {
                    // Slot 0 shows this icon instead of its string, drawn 20 pixels above its
                    // baseline; the bitmap is decoded again on every draw.
                    Bitmap iconbit = BitmapFactory.decodeResource(this.getResources(), R.mipmap.lib_city_zimusousuo);
                    canvas.drawBitmap(iconbit, xPos, yPos - 20, paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                canvas.drawText(mChars[i], xPos, yPos, paint);
            }
        }
        paint.reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Touch y measured from the first slot; dividing by the slot height gives the row, e.g. y
        // 40 with margin 1 and height 17 gives 39/17 = 2.
        float offset2chartop = event.getY() - mMargin2Top;
        if (offset2chartop < 0) {
            // out of bound
            showBkg = false;
            choose = -1;
            dismissPopup();
            invalidate();
        } else {
            final int oldChoose = choose;
            final int c = (int) (offset2chartop / m_nItemHeight);
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showBkg = false;
                    choose = -1;
                    dismissPopup();
                    invalidate();
                    break;

                case MotionEvent.ACTION_DOWN:
                    showBkg = true;
                    // Down and move only act when the finger enters a different slot inside the
                    // list, so holding still on one slot does not report it again.
                    if (oldChoose != c && c >= 0 && c < mChars.length) {
                        performItemClicked(c);
                        choose = c;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (oldChoose != c && c >= 0 && c < mChars.length) {
                        performItemClicked(c);
                        choose = c;
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        }
        // Consumes every event so the view receives the whole gesture; because super is not
        // called, onTouchEvent is not reached from here.
        return true;
    }

    private void showPopup(int item) {
        // Cancels a pending dismiss, so a popup that an earlier lift scheduled to close stays open
        // for the new character.
        handler.removeCallbacks(dismissRunnable);
        // The popup and its text view are built once, on the first character that is not "?", and
        // are reused after that.
        if (mPopupWindow == null) {
            if (mChars[item].equals("?")) {
                return;
            }
            mPopupText = new TextView(getContext());
            mPopupText.setTextColor(getContext().getResources().getColor(R.color.swipe_load));
            mPopupText.setTextSize(0, getContext().getResources().getDimensionPixelSize(R.dimen.listview_quick_search_bar_item_show_popwindow_textsize));
            mPopupText.setGravity(Gravity.CENTER);
            mPopupText.setBackgroundResource(R.mipmap.lib_city_english_letters_show_bottom_bg);
            mPopupWindow = new PopupWindow(mPopupText,
                    getContext().getResources().getDimensionPixelSize(R.dimen.listview_quick_search_bar_item_show_popwindow_size),
                    getContext().getResources().getDimensionPixelSize(R.dimen.listview_quick_search_bar_item_show_popwindow_size));
        }
        if (mChars[item].equals("?")) {
            return;
        }
        mPopupText.setText(mChars[item]);
        if (mPopupWindow.isShowing()){
            mPopupWindow.update();
        }else{
            // The first character opens the popup centered over the root view; later characters
            // only refresh the window that is already showing.
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissPopup() {
        // Closing is delayed by 800 ms so the last character stays readable after the finger
        // lifts; showPopup cancels the delay if another touch comes first.
        handler.postDelayed(dismissRunnable, 800);
    }

    Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void performItemClicked(int item) {
        // Without a listener, the popup is not shown either.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mChars[item]);
            showPopup(item);
        }
    }

    public void setOnCharItemClickListener(OnCharItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnCharItemClickListener {
        void onItemClick(String item);
    }
}
