/*
 * A PopupWindow subclass that shows share targets in a grid. The constructor sizes it to the
 * screen width and full height, inflates the layout and binds a ShareAdapter to an internal list
 * that setDatas refills in place. Tapping the background or any grid item dismisses the popup, and
 * an item tap then passes its position to the optional OnItemClickOnListener.
 */
package com.norreza.android.youqiwu.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.example.ShareAdapter;
import com.norreza.android.youqiwu.example.ShareViewData;

import java.util.ArrayList;

public class PopupShareView extends PopupWindow{

	private View contentView;
	private GridView mGridView;
	private Context mContext;
	private ShareAdapter adapter;
	private ArrayList<ShareViewData> txtList;
	private OnItemClickOnListener onItemClickOnListener;

	/**
	 * Refills the list the adapter already holds instead of swapping the reference, then refreshes
	 * the grid.
	 */
	public void setDatas(ArrayList<ShareViewData> mDatas) {
		txtList.clear();
		txtList.addAll(mDatas);
		adapter.setData(txtList);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickOnListener(OnItemClickOnListener onItemClickOnListener) {
		this.onItemClickOnListener = onItemClickOnListener;
	}

	@SuppressWarnings("deprecation")
	public PopupShareView(Context context) {
		super();
		this.mContext = context;
		txtList = new ArrayList<ShareViewData>();
		contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_shareview, null);
		// The casts need an Activity context; a plain Context throws ClassCastException.
		int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		setWidth(w);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setContentView(contentView);
		// Neither focusable nor outside-touchable, so closing relies on taps on the content view
		// or on grid items.
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.update();

		mGridView = (GridView) contentView.findViewById(R.id.grid_case);
		mGridView.setFocusable(true);
		adapter = new ShareAdapter(mContext);
		adapter.setData(txtList);
		mGridView.setAdapter(adapter);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Dismisses first, then reports the tapped position if a listener is set.
		adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				dismiss();
				if (onItemClickOnListener != null) {
					onItemClickOnListener.onItemClick(position);
				}
			}
		});

        setAnimationStyle(R.style.popwin_anim_style);
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		// A call while already showing only refreshes the grid instead of showing again.
		if (!this.isShowing()) {
			showAsDropDown(parent, 0, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public interface OnItemClickOnListener {
		void onItemClick(int position);
	}
}
