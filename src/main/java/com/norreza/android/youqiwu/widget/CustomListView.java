/*
 * A ListView that always asks for its full content height, so it lays out every row and can sit
 * inside a ScrollView or another list row without scrolling by itself.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，高度为所有行的高度之和，放在ScrollView或列表行里使用
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加最大高度，ListView会量出所有行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed through unchanged. Integer.MAX_VALUE >> 2 is the largest size
        // that fits beside the two mode bits in a MeasureSpec.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
