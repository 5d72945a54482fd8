/*
 * Shows a list of ImageData as swipeable pages and can advance them automatically. The inner
 * adapter keeps its own list, builds a clickable container with an AdjustImageView for each page
 * and loads the image URL through GlideImageLoad; the data methods on SlideView forward to it.
 * play starts a Timer whose task posts message 0 to a Handler, and that handler moves to the next
 * page, wrapping to the first; stop cancels and discards the timer. Page taps and list-size
 * changes are reported through one SlideViewItemClickListener, which must be set before data
 * arrives to receive the size callbacks.
 */
package com.norreza.android.youqiwu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norreza.android.youqiwu.model.ImageData;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SlideView extends ViewPager implements View.OnClickListener{

    private RKPagerAdapter adapter;
    /**
     * True between play and stop; keeps play from scheduling the task a second time.
     */
    private boolean isPlaying;
    /**
     * A no-argument Handler uses the looper of the thread that built the view, so page changes
     * requested from the Timer thread run on that thread.
     */
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds both before the first automatic advance and between later ones.
     */
    public final static int SLIDE_INTERVAL = 5000;
    private SlideViewItemClickListener lsitener;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({ "HandlerLeak", "NewApi" })
    private void init(Context context) {
        this.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER); //取消滑到边缘阴影
        adapter = new RKPagerAdapter(context);
        this.setAdapter(adapter);
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example: with 3 pages and current item 2, index becomes 3 and 3 % 3 = 0, so the
                // pager returns to the first page. With no pages nothing happens, which also
                // avoids a modulo by zero.
                if(msg.what == 0){
                    int index = getCurrentItem();
                    if(adapter.getCount() > 0){
                        index ++ ;
                        index %= adapter.getCount();
                        setCurrentItem(index);
                    }
                }
            }
        };
    }

    /**
     * The off-screen limit equal to the list size keeps every page alive, so swiping back does not
     * rebuild and reload a page.
     */
    public void setImageDatas(ArrayList<ImageData> tmp) {
        this.setOffscreenPageLimit(tmp.size());
        adapter.setDatas(tmp);
    }
    public void addImageDatas(ArrayList<ImageData> tmp) {
        this.setOffscreenPageLimit(tmp.size());
        adapter.addDatas(tmp);
    }
    /**
     * position must be a valid index; ArrayList.remove throws for anything outside 0..size-1.
     */
    public void removeImageData(int position) {
        adapter.remove(position);
    }
    public void clearImageData() {
        adapter.clear();
    }


    /**
     * A cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice, so stop
     * nulls both and the next play creates fresh ones.
     */
    public void play() {
        if(!isPlaying){
            if(timer == null){
                timer = new Timer();
            }
            if(timerTask == null){
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
            }
            timer.schedule(timerTask, SLIDE_INTERVAL, SLIDE_INTERVAL);
            isPlaying = true;
        }
    }

    /**
     * Calling it while not playing only resets the flag.
     */
    public void stop(){
        if(timer != null){
            timer.cancel();
            timer = null;
            timerTask = null;
        }
        isPlaying = false;
    }

    /**
     * Position of the last ACTION_DOWN, compared against each ACTION_MOVE to judge the drag
     * direction.
     */
    private float x,y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                // Claims the gesture from the start so a scrolling parent cannot take a horizontal
                // swipe; the MOVE branch hands it back when the drag turns out vertical.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // On the first page a downward drag (y growing) goes to the parent. Elsewhere the
                // parent gets the gesture once vertical travel beats horizontal by more than 10
                // pixels: dx 5 and dy 20 release it, since 20 > 15.
                if (this.getCurrentItem() == 0 && moveY - y > 0) {
                    // 第一张图
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (Math.abs(moveY - y) > Math.abs(moveX - x) + 10) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // Releasing on up and cancel means the next gesture starts with the parent allowed to
            // intercept until ACTION_DOWN claims it again.
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The pager's own intercept decision is returned unchanged; the code above only controls
        // whether the parent may intercept.
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Every page container shares this listener, so the reported position is the pager's current
     * item, not one stored on the tapped view.
     */
    @Override
    public void onClick(View v) {

        if(lsitener != null){
            lsitener.itemClick(this.getCurrentItem());
        }
    }


    private class RKPagerAdapter extends PagerAdapter{
        private ArrayList<ImageData> imageDatas;
        private Context context;

        public RKPagerAdapter(Context context) {
            this.context = context;
            imageDatas = new ArrayList<ImageData>();
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * are not seen.
         */
        public void setDatas(ArrayList<ImageData> imageData){
            imageDatas.clear();
            imageDatas.addAll(imageData);
            if(lsitener != null){
                lsitener.urlsSize(imageDatas.size());
            }
            this.notifyDataSetChanged();
        }

        public void addDatas(ArrayList<ImageData> imageData){
            imageDatas.addAll(imageData);
            if(lsitener != null){
                lsitener.urlsSize(imageDatas.size());
            }
            this.notifyDataSetChanged();
        }

        public void remove(int position){
            imageDatas.remove(position);
            if(lsitener != null){
                lsitener.urlsSize(imageDatas.size());
            }
            this.notifyDataSetChanged();
        }

        /**
         * Unlike the other changes, clearing does not send urlsSize to the listener.
         */
        public void clear(){
            imageDatas.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imageDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container,int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout fl = new LinearLayout(context);
            fl.setOrientation(LinearLayout.VERTICAL);
            fl.setGravity(Gravity.CENTER);
            AdjustImageView aiv = new AdjustImageView(context);

            LinearLayout.LayoutParams aivParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fl.addView(aiv,aivParam);
            fl.setOnClickListener(SlideView.this);
            fl.setClickable(true);
            ImageData imgData = imageDatas.get(position);
            int imgH = imgData.getImgHeight();
            int imgW = imgData.getImgWidth();
            // Orientation picks the AdjustImageView type: a landscape image such as 800x600 gets
            // WIDTH, while square or portrait gets HEIGHT. Zero or negative sizes skip both and
            // leave the view's defaults.
            if(imgH >0 && imgW > 0){
                if(imgH < imgW){
                    aiv.setType(AdjustImageView.AdjustImageViewType.WIDTH);
                    aiv.imgW_H(imgW, imgH);
                }else{
                    aiv.setType(AdjustImageView.AdjustImageViewType.HEIGHT);
                    aiv.imgW_H(imgW, imgH);
                }
            }
            aiv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideImageLoad.loadDefault(context, imgData.getImgUrl(), aiv, 5);
            container.addView(fl);
            return fl;
        }

    }

    /**
     * The same listener also receives urlsSize from setDatas, addDatas and remove.
     */
    public void setOnSlideViewItemClick(SlideViewItemClickListener l){
        lsitener = l;
    }

    public interface SlideViewItemClickListener{
        void itemClick(int position);

        void urlsSize(int size);
    }
}
