/*
 * Draws one dot per page of an attached ViewPager and fills the dot of the current page.
 * setViewPager registers the indicator as the pager's page-change listener and as a data-set
 * observer on the pager's adapter. Page selections update mCurrentPage and trigger a redraw. Count
 * changes trigger a re-measure, because the measured width depends on the number of dots. Every
 * paging callback is also passed on to the single listener set through setOnPageChangeListener, so
 * callers listen here rather than on the pager.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.norreza.android.youqiwu.R;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页实心。它接管 ViewPager 的翻页事件，
 * 再转给 setOnPageChangeListener 设置的监听。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * The page whose dot is drawn filled. It can fall outside the adapter's range after the data
     * shrinks, so onDraw clamps it rather than trusting it.
     */
    private int mCurrentPage;
    /**
     * Dot radius and spacing are read once in the constructor, in pixels, and are shared by
     * onMeasure and onDraw so the measured size and the drawn dots agree.
     */
    private float mRadius;
    private float mGap;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 页数变化（notifyDataSetChanged）时重新量大小并重画。
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The current page is re-read only when a pager is attached, because this observer can
            // fire for an adapter that is still registered.
            if (mViewPager != null && mCurrentPage != mViewPager.getCurrentItem()) {
                mCurrentPage = mViewPager.getCurrentItem();
            }
            // requestLayout is needed besides invalidate because onMeasure sizes the view from
            // getCount.
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRadius = getResources().getDimension(R.dimen.widget2_indicator_radius);
        mGap = getResources().getDimension(R.dimen.widget2_indicator_gap);
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(getResources().getColor(R.color.widget2_indicator_page));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(getResources().getColor(R.color.widget2_indicator_fill));
    }

    public void setViewPager(ViewPager view) {
        // Passing the pager that is already attached does nothing, which avoids adding this
        // listener to it twice.
        if (mViewPager == view) {
            return;
        }
        // Detaches from the old pager and its adapter first, so a replaced pager no longer drives
        // this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            if (mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().unregisterDataSetObserver(mObserver);
            }
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Only the adapter present at this call gets the observer, so the pager's adapter must be
        // set before the pager is attached here for count changes to reach this view.
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Needs an attached pager. The pager's own onPageSelected callback also sets mCurrentPage, so
     * the value written here only matters until that callback arrives.
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    /**
     * Returns 0 when no pager or adapter is attached, which makes onDraw draw nothing and
     * onMeasure reserve only padding plus one pixel.
     */
    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 3 pages, radius 4, gap 6 gives 3*8 + 2*6 + 1 = 37 pixels plus padding. Math.max
        // keeps a zero count from subtracting a gap, and the extra 1 covers the float-to-int
        // truncation.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mGap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize lets an exact or at-most parent size override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int page = Math.min(Math.max(mCurrentPage, 0), count - 1);
        float total = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row of dots inside the padded area. If the view is narrower than the dots,
        // left moves into the padding and the outer dots are cut off.
        float left = getPaddingLeft() + (contentWidth - total) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot centre is one radius in from the row's left edge, then one diameter plus
            // gap further per index. With radius 4 and gap 6, the dots sit at left+4, left+18 and
            // left+32.
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == page ? mPaintFill : mPaintPage);
        }
    }

    /**
     * Scroll offsets do not move the filled dot; it changes only in onPageSelected, so the dot
     * jumps rather than slides.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
