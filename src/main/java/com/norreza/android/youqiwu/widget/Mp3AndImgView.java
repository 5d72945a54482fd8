/*
 * Shows a grid of file tiles, five per row, built from a list of paths, with an optional label
 * under each tile and an add tile at the end when there are fewer than five items. Callers pass
 * data through setData or notifyDataSetChanged, and every call clears the view and builds it
 * again. Each tile stores a kind in tag_first and its index in tag_second. Taps and long presses
 * read those two tags and pass them to the OnImageViewClick listener set through setLinstener.
 */
package com.norreza.android.youqiwu.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.DensityUtil;
import com.norreza.android.youqiwu.util.DeviceUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

public class Mp3AndImgView extends LinearLayout implements View.OnClickListener,
View.OnLongClickListener {
	/**
	 * These values go into a tile's tag_first so the listener can tell the add tile (100) and
	 * audio tiles (101) apart from every other tile, which carries 0.
	 */
	public static final int ADD = 100;
	public static final int MP3 = 101;

	private Context context;
	private OnImageViewClick linstener;
	private ArrayList<String> filename;
	private int olds = -1;
	private int news = -1;
	/**
	 * Keeps the current row from one loop step to the next: items whose index is not a multiple of
	 * five, and the trailing add tile, are added to whichever row was created last.
	 */
	private LinearLayout lnLayout = null;
	/**
	 * Set in init from 15dp and 10dp; setView combines them with small dp offsets to build tile
	 * and label margins.
	 */
	private int otherTopMargin = 0;
	private int otherRightMargin = 0;
	private LinearLayout layoutItem = null;
	
	private int width;

	public Mp3AndImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Mp3AndImgView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("NewApi")
	public Mp3AndImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		otherTopMargin = DensityUtil.dp2px(context, 15);
		otherRightMargin = DensityUtil.dp2px(context, 10);
	}
	
	/**
	 * Until this is called, taps are ignored and long presses return false, because both handlers
	 * check for a null listener first.
	 */
	public void setLinstener(OnImageViewClick aLinstener, int width) {
		this.linstener = aLinstener;
		this.width = width;
	}

	public void setData(ArrayList<String> data) {
		notifyDataSetChanged(data);
	}

	/**
	 * The names list is matched to the paths by index, so it needs at least as many entries as
	 * there are paths.
	 */
	public void setData(ArrayList<String> data, ArrayList<String> names) {
		this.filename = names;
		notifyDataSetChanged(data);
	}

	/**
	 * A null list leaves the view completely empty, without even the add tile. An empty list shows
	 * only the add tile.
	 */
	public void notifyDataSetChanged(ArrayList<String> data) {
		this.removeAllViews();
		if (data != null) {
			setView(data);
		}
	}

	private void setView(ArrayList<String> paths) {
		this.removeAllViews();
		int size = 0;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		size = paths.size();
		int width = this.width;
		// The context must be an Activity for this cast. For example, with a 1080px window and
		// 15dp = 45px, factWidth = (1080 - 270) / 5 = 162px, and each tile is 162 by 174px.
		int windowWidth = DeviceUtil.getWindowWidth((Activity)context);
		int factWidth = (windowWidth-DensityUtil.dp2px(context, 15)*6)/5;
		LinearLayout.LayoutParams tt_params = new LinearLayout.LayoutParams(
				factWidth, factWidth+12);
		tt_params.topMargin = otherRightMargin
				+ DensityUtil.dp2px(context, 5);
		tt_params.rightMargin = otherRightMargin
				- DensityUtil.dp2px(context, 2);
		tt_params.leftMargin = DensityUtil.dp2px(context, 3);
		tt_params.gravity = Gravity.CENTER_HORIZONTAL;
		tt_params.bottomMargin = otherTopMargin
				+ DensityUtil.dp2px(context, 5);
		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
				factWidth - 5, LayoutParams.WRAP_CONTENT);
		text_params.gravity = Gravity.CENTER_HORIZONTAL;
		text_params.rightMargin = otherRightMargin
				- DensityUtil.dp2px(context, 2);
		// The negative top margin pulls the label up by the 10dp value, so it sits closer to the
		// tile above it.
		text_params.topMargin = -otherRightMargin;
		text_params.leftMargin = DensityUtil.dp2px(context, 3);
		text_params.bottomMargin = 30;

		// five items per row
		for (int i = 0; i < size; i++) {
			// A new row starts at every index that is a multiple of five. For example, 7 paths
			// give one row for indexes 0–4 and a second row for indexes 5–6. Index 0 always takes
			// this branch, so lnLayout is set before the else branch uses it.
			if (i % 5 == 0) {
				lnLayout = new LinearLayout(context);
				lnLayout.setOrientation(LinearLayout.HORIZONTAL);

				layoutItem = new LinearLayout(context);

				layoutItem.setOrientation(LinearLayout.VERTICAL);

				layoutItem.addView(getImageView(paths.get(i), i), tt_params);
				if (filename != null) {
					layoutItem.addView(getTextView(filename.get(i), factWidth),
							text_params);
				}
				lnLayout.addView(layoutItem, lp);

				this.addView(lnLayout, lp);

			} else {

				layoutItem = new LinearLayout(context);
				layoutItem.setOrientation(LinearLayout.VERTICAL);
				layoutItem.addView(getImageView(paths.get(i), i), tt_params);
				if (filename != null) {
					layoutItem.addView(getTextView(filename.get(i), factWidth),
							text_params);
				}
				lnLayout.addView(layoutItem, lp);

			}
		}
		// Size 0 gives a single row that holds only the add tile. Sizes 1–4 put the add tile after
		// the last item. Five or more items get no add tile.
		if (size == 0) {
			lnLayout = new LinearLayout(context);
			lnLayout.setOrientation(LinearLayout.HORIZONTAL);
			lnLayout.setGravity(Gravity.CENTER_VERTICAL);
			ImageView aImg = new ImageView(context);
			aImg.setTag(R.id.tag_first, ADD);
			aImg.setTag(R.id.tag_second, 0);
			aImg.setOnClickListener(this);
			aImg.setImageResource(R.mipmap.add_photo);
			lnLayout.addView(aImg, tt_params);
			this.addView(lnLayout, lp);
		} else if (size < 5) {
			// These params differ from tt_params: no bottom margin, no centring and the full 10dp
			// right margin.
			LinearLayout.LayoutParams tt_paramsb = new LinearLayout.LayoutParams(
					factWidth, factWidth+12);
			tt_paramsb.topMargin = otherRightMargin
					+ DensityUtil.dp2px(context, 5);
			tt_paramsb.rightMargin = otherRightMargin;
			tt_paramsb.leftMargin = DensityUtil.dp2px(context, 3);
			ImageView aImg = new ImageView(context);
			aImg.setTag(R.id.tag_first, ADD);
			aImg.setTag(R.id.tag_second, 0);
			aImg.setOnClickListener(this);
			aImg.setImageResource(R.mipmap.add_photo);
			lnLayout.addView(aImg, tt_paramsb);
		}

	}

	private TextView getTextView(String text, int width) {
		TextView tt = new TextView(context);
		tt.setGravity(Gravity.CENTER_HORIZONTAL);
		tt.setText(text);
		tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		tt.setSingleLine(true);
		tt.setEllipsize(TextUtils.TruncateAt.END);
		tt.setMaxWidth(width);
		// This padding is in raw pixels, not dp.
		tt.setPadding(9, 0, 0, 0);
		return tt;
	}

	private ImageView getImageView(String path, int i) {
		ImageView aImg = new ImageView(context);
		aImg.setScaleType(ScaleType.CENTER_CROP);
		aImg.setOnClickListener(this);
		// Tests run in order and compare case-sensitive suffixes only, so "a.MP3" falls through to
		// the other-file branch. Audio, document, archive and other-file tiles answer long
		// presses, but picture tiles do not. Every tile gets its index as tag_second.
		if (path.endsWith("mp3")) {
			aImg.setTag(R.id.tag_first, MP3);
			aImg.setTag(R.id.tag_second, i);
			aImg.setImageResource(R.mipmap.playing);
			aImg.setOnLongClickListener(this);
		} else if (path.endsWith(".doc") || path.endsWith(".docx")
				|| path.endsWith(".xls") || path.endsWith(".ppt")
				|| path.endsWith(".wps") || path.endsWith(".txt")
				|| path.endsWith(".xlsx") || path.endsWith(".pptx") || path.endsWith(".pdf")) {
			aImg.setOnLongClickListener(this);
			aImg.setTag(R.id.tag_first, 0);
			aImg.setTag(R.id.tag_second, i);
			// The icon is set as the background, so the view's image stays empty and CENTER_CROP
			// has no effect on it.
			aImg.setBackgroundResource(R.mipmap.doc);
		}else if (path.endsWith(".rar") || path.endsWith(".7z") || path.endsWith(".zip")) {
			aImg.setTag(R.id.tag_first, 0);
			aImg.setTag(R.id.tag_second, i);
			aImg.setBackgroundResource(R.mipmap.rar);
			aImg.setOnLongClickListener(this);
		}else {
			if (path.endsWith(".JPG") || path.endsWith(".jpg")
					|| path.endsWith(".jpeg") || path.endsWith(".gif")
					|| path.endsWith(".png") || path.endsWith(".bmp")
					|| path.endsWith(".cdr")) {
				aImg.setTag(R.id.tag_first, 0);
				aImg.setTag(R.id.tag_second, i);
				GlideImageLoad.loadDefault(context, path, aImg, 0);
			} else {
				aImg.setTag(R.id.tag_first, 0);
				aImg.setTag(R.id.tag_second, i);
				aImg.setBackgroundResource(R.mipmap.other);
				aImg.setOnLongClickListener(this);
			}		
		}
		return aImg;
	}

	@Override
	public void onClick(View v) {
		// Both tags are read back as Integer. Every tile built in setView sets both tags, so the
		// casts always find a value.
		if (linstener != null) {
			linstener.onImageViewClick(v, (Integer) v.getTag(R.id.tag_first),
					(Integer) v.getTag(R.id.tag_second));
		}
	}

	public void clean() {
		if (olds > -1) {
			TextView old = (TextView) this.findViewWithTag(olds);
			old.setTextColor(context.getResources().getColor(R.color.text_color));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no click follows it. With no listener the
		// press is not consumed.
		boolean z = false;
		if (linstener != null) {
			linstener.onImageViewLongClick(v,
					(Integer) v.getTag(R.id.tag_first),
					(Integer) v.getTag(R.id.tag_second));
			z = true;
		}
		return z;
	}

	public interface OnImageViewClick {
		void onImageViewClick(View v, int keys, int position);
		void onImageViewLongClick(View v, int keys, int position);
	}
}
