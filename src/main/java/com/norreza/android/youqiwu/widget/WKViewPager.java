/*
 * A ViewPager whose touch handling does not let exceptions escape: an exception from the base
 * intercept or touch logic is printed and the event is reported as handled.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WKViewPager extends ViewPager {

    public WKViewPager(Context context) {
        super(context);
    }

    public WKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning true here intercepts the event, so the gesture stays with this pager
            // instead of reaching its children.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
