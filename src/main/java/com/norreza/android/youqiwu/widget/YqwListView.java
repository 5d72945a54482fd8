/*
 * ListView that appends a load-more footer and starts a load either when scrolling stops with the
 * footer as the last visible row or when the footer is tapped. Both paths set isLoading before
 * onLoad, which shows the progress bar and calls the registered listener. The caller must then
 * call onLoadComplete to clear the flag and reset the footer, or no further load starts.
 * setLoadEnable turns scroll and click loading on or off and shows the matching tip.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

public class YqwListView extends ListView implements AbsListView.OnScrollListener {

	private View footer;
	private LayoutInflater inflater;
	private TextView loadFull;
	private ProgressBar loading;
	private boolean loadEnable = true;
	private boolean isLoading;
	private OnLoadListener onLoadListener;
	private boolean isLoadMore = true;
	
	public YqwListView(Context context) {
		super(context);
		initView(context);
	}
	
	public YqwListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public YqwListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void setOnLoadListener(OnLoadListener onLoadListener) {
		// Registering a listener turns scroll loading back on, but isLoadMore keeps whatever
		// setLoadEnable last set.
		loadEnable = true;
		this.onLoadListener = onLoadListener;
		footer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Footer clicks start a load only when no load is pending.
				if (isLoadMore && !isLoading) {
					isLoading = true;
					onLoad();
				}
				
			}
		});
	}
	
	public void setLoadEnable(boolean loadEnable) {
		this.loadEnable = loadEnable;
		// Footer-click loading follows the same setting.
		isLoadMore = loadEnable;
		loading.setVisibility(View.GONE);
		loadFull.setText(loadEnable ? "点击加载更多" : "没有更多了");
		
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		footer = inflater.inflate(R.layout.layout_wklistview_footer, null);
		loadFull = (TextView) footer.findViewById(R.id.wk_footer_tip);
		loading = (ProgressBar) footer.findViewById(R.id.wk_footer_progress);
		addFooterView(footer);
		// The list listens to its own scroll events; replacing this listener elsewhere would stop
		// scroll-triggered loading.
		setOnScrollListener(this);
	}
	
	public void onLoad(){
		loading.setVisibility(View.VISIBLE);
		loadFull.setText("正在加载");
		if (onLoadListener != null) {
			onLoadListener.onLoadMore();
		}
	};
	
	public void onLoadComplete() {
		isLoading = false;
		loading.setVisibility(View.GONE);
		loadFull.setText("点击加载更多");
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		ifNeedLoad(view, scrollState);	
	}
	
	private void ifNeedLoad(AbsListView view, int scrollState) {
		if (!loadEnable) {
			return;
		}
		
		try {
			// Example: with 20 data rows and no headers the footer is at position 20, so a load
			// starts only when scrolling is idle and position 20 is the last one visible.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoading && 
					view.getLastVisiblePosition() == view.getPositionForView(footer)) {
				// Set before onLoad, so onLoadComplete may also run inside onLoadMore.
				isLoading = true;
				onLoad();
			}
			
		} catch (Exception e) {
			// Any exception, including one thrown by onLoadMore, is logged and the footer reset,
			// so isLoading cannot stay true.
			Log.w("YqwListView", "onLoadMore failed", e);
			onLoadComplete();
		}
	}
	
	public interface OnLoadListener {
		public void onLoadMore();
	}

}
