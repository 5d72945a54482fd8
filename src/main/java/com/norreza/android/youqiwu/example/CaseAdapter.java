/*
 * Shows case photos in a RecyclerView list and sizes each image cell from the item's own width and
 * height. setData or addData fill a single backing list, and every bind reads from it by position.
 * onCreateViewHolder makes the adapter the click listener of each item view. onBindViewHolder
 * stores the position as the view's tag, so onClick can pass that position to the registered
 * RecyclerItemClickListener. A listener must be set before any item is clicked, because onClick
 * calls it directly.
 */
package com.norreza.android.youqiwu.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.refreshview.recyclerview.BaseRecyclerAdapter;
import com.norreza.android.youqiwu.util.DeviceUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.MemInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CaseAdapter extends BaseRecyclerAdapter<CaseAdapter.CaseViewHolder> implements View.OnClickListener{

	private Context mContext;
	private ArrayList<CaseData.CaseItem> imgList;
	private RecyclerItemClickListener mItemClickListener;
	private HashMap<Integer, Integer> heightMap;

	public void setItemClickListener(RecyclerItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	public CaseAdapter(Context context) {
		this.mContext = context;
		imgList = new ArrayList<>();
		heightMap = new HashMap<>();
	}

	/**
	 * Clears the list, then reuses addData, so one notifyDataSetChanged refreshes the whole list.
	 */
	public void setData(ArrayList<CaseData.CaseItem> datas) {
		imgList.clear();
		this.addData(datas);
	}

	public void addData(ArrayList<CaseData.CaseItem> datas) {
		imgList.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Passes the shared backing list to the base class insert, so later binds see the new item at
	 * that position.
	 */
	public void addOneData(CaseData.CaseItem url, int position) {
		insert(imgList, url, position);
	}

	@Override
	public CaseViewHolder getViewHolder(View view) {
		return new CaseViewHolder(view);
	}

	@Override
	public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_example_case, parent, false);
		v.setOnClickListener(this);
		CaseViewHolder vh = new CaseViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(CaseViewHolder holder, int position, boolean isItem) {
		// Holders are recycled, so the tag is reset on every bind to keep onClick in step with the
		// row now shown.
		holder.itemView.setTag(position);

		// The context is cast to Activity, so this adapter must be built with an Activity. Each
		// cell is half the window wide.
		float fw = DeviceUtil.getWindowWidth((Activity) mContext) / 2;
		float dw = imgList.get(position).getWidth() * 1.0f;
		float dh = imgList.get(position).getHeight() * 1.0f;

		// Fallback height for items whose width or height is not positive.
		float fh = 520;
		float fScale;
		//针对图片的宽高进行就算
		if (dw > 0 && dh > 0) {
			//计算显示到屏幕的高
			fScale = dw * 1.0f / dh;
			fh = fw * 1.0f / fScale;
		} else {
			//计算默认显示的高
			fScale = fw * 1.0f / fh;
		}

		ViewGroup.LayoutParams params = holder.mImageView.getLayoutParams();
		params.height = (int) fh;
		params.width = (int) fw;
		holder.mImageView.setLayoutParams(params);

		// 缩放
		holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Matrix m = new Matrix();
		m.postScale(fScale, fScale);
		holder.mImageView.setImageMatrix(m);

		// When unused memory is below a fifth of the total, GlideImageLoad.clear runs before the
		// next photo loads.
		if (MemInfo.getmem_UNUSED(mContext) < MemInfo.getmem_TOLAL() / 5) {
			GlideImageLoad.clear(mContext);
		}

		GlideImageLoad.loadPhotoWall(mContext, imgList.get(position).getPhoto(), holder.mImageView);
	}

	@Override
	public int getAdapterItemCount() {
		return imgList.size();
	}

	public CaseData.CaseItem getItemData(int position) {
		return imgList.get(position);
	}

	public static class CaseViewHolder extends RecyclerView.ViewHolder {
		private ImageView mImageView;

		public CaseViewHolder(View itemView) {
			super(itemView);
			mImageView = (ImageView) itemView.findViewById(R.id.iv_case_item);
		}
	}

	@Override
	public void onClick(View view) {
		// The tag set in onBindViewHolder is cast back to Integer, so only bound item views may
		// reach here.
		mItemClickListener.onItemClick(view, (Integer) view.getTag());
	}

	public interface RecyclerItemClickListener {
		void onItemClick(View view, int position);
	}

}
