/*
 * Footer view for a list that shows a progress indicator and a tip text for one of four load
 * states. Construction inflates the footer layout into a nested container, finds its progress view
 * and tip text, loads three tip strings from resources and then switches to the normal state.
 * setState changes the progress visibility and the tip text. The margin, hide and show methods
 * resize the container through its layout params.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

/**
 * "Load more"控制条目
 */
public class WkListViewFooter extends LinearLayout {
	private LinearLayout container;
	private View progress_pb;
	private TextView stateText_tv;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_NODATA = 2;
	public static final int STATE_NOMORE = 3;

	/**
	 * Starts as loading so that the setState(STATE_NORMAL) call at the end of initView passes the
	 * unchanged-state check and fills the views.
	 */
	private int state = STATE_LOADING;
	/**
	 * The tip strings are static, so every footer shares them; initView replaces three from
	 * resources, while TEXT_NOMORE keeps this literal except inside the two-argument setState.
	 */
	private static String TEXT_NORMAL = "点击加载更多";
	private static String TEXT_LOADING = "正在加载";
	private static String TEXT_NODATA = "暂无数据";
	private static String TEXT_NOMORE = "没有更多了";

	public WkListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public WkListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		container = (LinearLayout) View.inflate(context,
				R.layout.layout_wklistview_footer, null);
		addView(container, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		progress_pb = container.findViewById(R.id.wk_footer_progress);
		stateText_tv = (TextView) container.findViewById(R.id.wk_footer_tip);
		
		TEXT_NORMAL = getResources().getString(R.string.lib_normal);
		TEXT_LOADING = getResources().getString(R.string.lib_loading);
		TEXT_NODATA = getResources().getString(R.string.lib_load_no_data);
		
		setState(STATE_NORMAL);
	}

	public void setState(int newState, String nomoredataStr) {
		// The custom no-more text holds only for the nested call and the literal is then restored;
		// if the footer is already in newState, the early return keeps the old text.
		TEXT_NOMORE = nomoredataStr;
		setState(newState);
		TEXT_NOMORE = "没有更多了";
	}

	/**
	 * 设置状态
	 */
	public void setState(int newState) {
		if (state == newState)
			return; // 装态没用变化
		switch (newState) {
		case STATE_LOADING:// 加载中
			progress_pb.setVisibility(View.VISIBLE);
			stateText_tv.setText(TEXT_LOADING);
			break;
		case STATE_NORMAL: // 点击加载更多
			progress_pb.setVisibility(View.GONE);
			stateText_tv.setText(TEXT_NORMAL);
			break;
		case STATE_NODATA: // 暂时没有数据
			progress_pb.setVisibility(View.GONE);
			stateText_tv.setText(TEXT_NODATA);
			break;
		case STATE_NOMORE: // 没有更多了
			progress_pb.setVisibility(View.GONE);
			stateText_tv.setText(TEXT_NOMORE);
			break;
		// An unknown value changes no view but is still stored as state below.
		default:
			break;
		}
		state = newState;
	}

	/**
	 * 设置底部进度条和文字距离底部的高度
	 */
	public void setBottomMargin(int height) {
		if (height < 0)
			return;
		// The cast holds because initView added the container with LinearLayout params; negative
		// heights never reach here.
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.bottomMargin = height;
		container.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏容器
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// A zero height collapses the footer without removing it from the layout; show restores
		// the wrap-content height.
		lp.height = 0;
		container.setLayoutParams(lp);
	}

	/**
	 * 显示容器
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(lp);
	}
}
