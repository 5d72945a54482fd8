/*
 * ImageView that sizes itself from the known image dimensions, keeping the aspect ratio. On its
 * first measure it records the parent's offered width and height as limits. In WIDTH mode it fills
 * the width and derives the height; in HEIGHT mode it fills the height and derives the width.
 * imgW_H supplies the image size and reapplies the rule through the layout params.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 大图图片自适应
 *
 */
public class AdjustImageView extends ImageView{

	/**
	 * NONE by default; in that mode onMeasure switches the scale type to FIT_XY and measures
	 * normally.
	 */
	private AdjustImageViewType measureWith;
	/**
	 * Zero until onMeasure first sees a nonzero width, then fixed for later measure passes.
	 */
	private int maxWidth = 0;
	private int maxHeight = 0;
	private int imgWidth = 0;
	private int imgHeight = 0;

	public AdjustImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AdjustImageView(Context context) {
		this(context, null);
	}

	public AdjustImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		setScaleType(ScaleType.CENTER_CROP);
		measureWith = AdjustImageViewType.NONE;
	}
	
	public void setType(AdjustImageViewType type) {
		this.measureWith = type;
	}
	
	/**
	 * Call this once the image size is known. It has an effect only after a measure pass has set
	 * the limits.
	 */
	public void imgW_H(int imgWidth, int imgHeight) {
		this.imgWidth = imgWidth;
		this.imgHeight = imgHeight;
		if (measureWith == AdjustImageViewType.WIDTH) {
			setH();
		} else if (measureWith == AdjustImageViewType.HEIGHT) {
			setW();
		}
	}
	
	private int setH() {
		if (imgWidth > 0 && imgHeight > 0 && maxWidth > 0) {
			float mW = maxWidth;
			float w = this.imgWidth;
			float h = this.imgHeight;
			// Height follows the width ratio. With a limit of 1080 and an image of 400x300, H =
			// 1080/400*300 = 810.
			int H = (int)((mW / w) * h);
			// Requires the view to already have layout params, which holds once it has been added
			// to a parent.
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = maxWidth;
			lp.height = H;
			setLayoutParams(lp);
			return H;
		}
		// Returns 0 while any size is unknown, and onMeasure then records a height of 0.
		return 0;
	}
	
	private int setW() {
		if (imgWidth > 0 && imgHeight > 0 && maxHeight > 0) {
			float mH = maxHeight;
			float w = this.imgWidth;
			float h = this.imgHeight;
			int W = (int)((mH / h) * w);
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = W;
			lp.height = maxHeight;
			setLayoutParams(lp);
			return W;
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Once both limits are known, later passes use plain ImageView measuring and rely on the
		// layout params set by setH or setW.
		if (maxWidth > 0 && maxHeight > 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			maxWidth = MeasureSpec.getSize(widthMeasureSpec);
			maxHeight = MeasureSpec.getSize(heightMeasureSpec);
			if (maxWidth > 0) {
				if (measureWith == AdjustImageViewType.WIDTH) {
					int H = setH();
					setMeasuredDimension(maxWidth, H);
				} else if (measureWith == AdjustImageViewType.HEIGHT) {
					int W = setW();
					setMeasuredDimension(W, maxHeight);
				} else {
					setScaleType(ScaleType.FIT_XY);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	public enum AdjustImageViewType{
		HEIGHT,
		NONE,
		WIDTH
	}
}
