/*
 * SwipeRefreshLayout whose constructors both give the refresh indicator the swipe_load colour.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.norreza.android.youqiwu.R;

public class WkSwipeRefreshLayout extends SwipeRefreshLayout {

	public WkSwipeRefreshLayout(Context context) {
		// Passes null attributes so the colour is set in one place.
		this(context,null);
	}

	public WkSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(R.color.swipe_load);
	}
	
	

}
