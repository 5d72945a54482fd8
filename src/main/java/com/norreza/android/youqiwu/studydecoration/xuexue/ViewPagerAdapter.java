/*
 * Serves a fixed list of caller-built page views to a ViewPager and routes every page tap to one
 * optional listener. The page count comes from views, so drawbles must have at least as many
 * entries, and page i shows drawbles[i]. The same View objects are reused whenever a page comes
 * back, so destroyItem only detaches a view and instantiateItem loads its image and attaches it
 * again.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.List;

/**
 * 学学卡片的ViewPager适配器：每页是调用方建好的ImageView，按下标填入对应的卡片图片
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Used only to start image loads in instantiateItem.
     */
    private Context context;
    /**
     * One image per page, in page order; drawbles[i] fills views.get(i).
     */
    private int[] drawbles;
    private List<View> views;
    private OnItemOnclickListener onItemOnclickListener;

    public ViewPagerAdapter(Context context, int[] drawbles, List<View> views) {
        this.context = context;
        this.drawbles = drawbles;
        this.views = views;
    }

    public void setOnItemOnclickListener(OnItemOnclickListener onItemOnclickListener) {
        this.onItemOnclickListener = onItemOnclickListener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Each entry of views must be an ImageView, or this cast throws ClassCastException.
        GlideImageLoad.loadThumbnailImage(context, drawbles[position], (ImageView) view);
        // 点击卡片交给调用方处理（锁定卡片）
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set or replaced after pages exist, and is read at tap time;
                // it gets no position, so every page reports the same event.
                if (onItemOnclickListener != null) {
                    onItemOnclickListener.onItemClick();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching is required because the next instantiateItem adds this same view again, and a
        // view cannot have two parents.
        container.removeView((View) object);
    }

    public interface OnItemOnclickListener {
        void onItemClick();
    }
}
