/*
 * A CustomListView subclass that adds only the XML-inflation constructor, so it can be created
 * from layouts but not from code with just a Context.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部行的ListView（即 CustomListView），订单详情的跟踪列表用这个名字
 */
public class HeightWKListview extends CustomListView {

    public HeightWKListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
