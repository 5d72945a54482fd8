/*
 * Header with the same behaviour as NormalSmallHeaderView, exposing only the XML inflation
 * constructor.
 */
package com.norreza.android.youqiwu.pullview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页下拉刷新头部控件，与 NormalSmallHeaderView 相同
 */
public class NormalHeaderView extends NormalSmallHeaderView {

    public NormalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
