/*
 * Shows a slideshow with a bar of indicator dots along its bottom edge, one dot for each image. A
 * SlideView and a horizontal LinearLayout of dots are stacked in this FrameLayout. The pointViews
 * list, the dots in pointBar and the slides all use the same index. setDatas rebuilds all three,
 * addDatas appends to them and remove deletes the current index from each. Page-change callbacks
 * move the selected dot from oldPoint to the new page, item clicks are passed to an outside
 * listener, and urlsSize hides the bar when there are fewer than two images.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.ImageData;

import java.util.ArrayList;

/**
 * PointSlideView
 * 轮播图带指示点滑动条
 */

public class PointSlideView extends FrameLayout implements ViewPager.OnPageChangeListener, SlideView.SlideViewItemClickListener {

    private SlideView slideView;
    private PointSlideViewClickListener listener;
    private LinearLayout pointBar;
    private FrameLayout.LayoutParams pointBarLp;

    private int linearBg = 0x44000000;
    /**
     * Holds the same views as pointBar's children, in the same order, so index i is the dot for
     * page i.
     */
    private ArrayList<View> pointViews;
    private Context context;

    /**
     * Index of the dot that is currently selected; onPageSelected clears it before selecting the
     * new one.
     */
    private int oldPoint = 0;
    private int position;
    /**
     * Becomes true once data with at least one item is added, so onPageSelected does not index
     * dots before any exist.
     */
    private boolean isCanMove = false;

    public PointSlideView(Context context) {
        this(context, null);
    }

    public PointSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PointSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public int getPosition() {
        return position;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        slideView = new SlideView(context, attrs);
        pointBar = new LinearLayout(context);
        pointBar.setOrientation(LinearLayout.HORIZONTAL);
        pointBar.setGravity(Gravity.CENTER);
        // The views must be added before their layout params are read: addView gives pointBar
        // default FrameLayout.LayoutParams, which makes the cast below valid.
        addView(slideView);
        addView(pointBar);
        slideView.setOnPageChangeListener(this);
        slideView.setOnSlideViewItemClick(this);
        //设置指示点栏高度
        pointBarLp = (LayoutParams) pointBar.getLayoutParams();
        // 30dp tall with bottom gravity, so the dots sit over the lower edge of the slides.
        pointBarLp.height = dpToPx(30);
        pointBarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pointBarLp.gravity = Gravity.BOTTOM;
        pointBar.setLayoutParams(pointBarLp);
        pointViews = new ArrayList<>();
    }

    /**
     * 指示点栏高度
     */
    public void setPointBarHeight(float height) {
        // The height is in dp and is converted to px, so the bar keeps the same physical size on
        // any screen density.
        pointBarLp.height = dpToPx(height);
        pointBarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pointBar.setLayoutParams(pointBarLp);

    }

    /**
     * 设置数据
     */
    public void setDatas(ArrayList<ImageData> urls) {
        // Old dots are cleared first, so null input leaves an empty bar and returns before
        // slideView gets any data.
        pointBar.removeAllViews();
        pointViews.clear();
        if (urls == null) {
            return;
        }
        if (urls.size() > 0) {
            isCanMove = true;
            for (int i = 0; i < urls.size(); i++) {
                pointViews.add(creatPoint(i));
            }
        }
        // Matches the first dot, which creatPoint(0) marks as selected, and the page set to 0
        // below.
        oldPoint = 0;
        slideView.setImageDatas(urls);
        slideView.setCurrentItem(0);
    }

    /**
     * Appended dots are all created by addPoint, so none of them is selected and each gets the
     * leading margin, because older dots sit before them. The selection is left unchanged.
     */
    public void addDatas(ArrayList<ImageData> urls) {
        if (urls == null) {
            return;
        }
        if (urls.size() > 0) {
            isCanMove = true;
            for (int i = 0; i < urls.size(); i++) {
                pointViews.add(addPoint());
            }
        }
        slideView.addImageDatas(urls);
    }

    /**
     * Removes the current page. With one item everything is cleared; with none nothing happens.
     * Example: 3 dots and position 2, so after removal the size is 2 and position and oldPoint
     * clamp to 1. Removing a middle item keeps the index, so the next item moves into it and its
     * dot is selected.
     */
    public void remove() {
        if (pointViews.size() == 1) {
            pointBar.removeAllViews();
            pointViews.clear();
            slideView.clearImageData();
        } else if (pointViews.size() > 1) {
            slideView.removeImageData(position);
            pointBar.removeViewAt(position);
            pointViews.remove(position);
            // 删除的是最后一项时，选中新的最后一项
            if (position >= pointViews.size()) {
                position = pointViews.size() - 1;
                oldPoint = position;
            }
            pointViews.get(position).setSelected(true);
            slideView.setCurrentItem(position);
        }
    }

    /**
     * 动态创建指示点，第一个默认选中
     */
    private View creatPoint(int i) {
        // The dot is added to pointBar before its params are read, so the cast to
        // LinearLayout.LayoutParams holds. Each dot is 7dp square, and every dot except the first
        // has a 5dp gap on its left.
        View view = new View(context);
        view.setBackgroundResource(R.drawable.point_slideview_color);
        pointBar.addView(view);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = dpToPx(7);
        lp.height = dpToPx(7);
        if (i != 0) {
            lp.leftMargin = dpToPx(5);
        } else {
            view.setSelected(true);
        }
        view.setLayoutParams(lp);
        return view;
    }

    private View addPoint() {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.point_slideview_color);
        pointBar.addView(view);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = dpToPx(7);
        lp.height = dpToPx(7);
        lp.leftMargin = dpToPx(5);
        view.setLayoutParams(lp);
        return view;
    }

    public void play() {
        slideView.play();
    }

    public void stop() {
        slideView.stop();
    }

    /**
     * 根据手机分辨率从 dp 单位 转成为 px
     *
     * @param dpValue dpValue
     * @return px
     */
    private int dpToPx(float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncation. Example: 7dp at density 1.5
        // gives 10.5 + 0.5 = 11px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored even when no dot moves, because remove() relies on it as the
        // index to delete.
        this.position = position;
        if (isCanMove && oldPoint != position) {
            pointViews.get(oldPoint).setSelected(false);
            pointViews.get(position).setSelected(true);
            oldPoint = position;
        }
    }

    @Override
    public void itemClick(int position) {
        // Passes the clicked index on only when a listener has been set.
        if (listener != null)
            listener.slideViewClick(position);
    }

    @Override
    public void urlsSize(int size) {
        // The dots only appear when there are at least two images; with one or none the bar is
        // GONE.
        if (size > 1) {
            pointBar.setVisibility(VISIBLE);
        } else {
            pointBar.setVisibility(GONE);
        }
    }

    public interface PointSlideViewClickListener {
        void slideViewClick(int position);
    }

    public void setOnPointSlideViewClickListener(PointSlideViewClickListener l) {
        listener = l;
    }
}
