/*
 * Header bar of up to three toggle buttons, each a CheckBox label with an up/down arrow image,
 * inflated from one layout and added as a child. Tapping a button flips its checkbox. changeImage
 * then clears all three and re-checks only the tapped one, so at most one stays checked with its
 * arrow up. After each tap the OnChoiceChangeListener is told the new state of the tapped button
 * only. Programmatic setters change labels, visibility, selection and background without notifying
 * the listener.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norreza.android.youqiwu.R;

public class ChoiceHeadView extends RelativeLayout implements View.OnClickListener {
	private OnChoiceChangeListener listener;
	private LinearLayout llBtn1, llBtn2, llBtn3;
	private CheckBox checkBox1, checkBox2, checkBox3;
	private View headView;
	private ImageView imageView1, imageView2, imageView3;

	public ChoiceHeadView(Context context) {
		this(context, null);
	}

	public ChoiceHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChoiceHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context) {

		// Inflated without a parent, then added to this layout as its only child, so all styling
		// applies to headView.
		headView = LayoutInflater.from(context).inflate(R.layout.shaixuan_head,
				null);
		llBtn1 = (LinearLayout) headView.findViewById(R.id.head_layout1);
		checkBox1 = (CheckBox) headView.findViewById(R.id.check1);
		imageView1 = (ImageView) headView.findViewById(R.id.head_img1);
		llBtn2 = (LinearLayout) headView.findViewById(R.id.head_layout2);
		checkBox2 = (CheckBox) headView.findViewById(R.id.check2);
		imageView2 = (ImageView) headView.findViewById(R.id.head_img2);
		llBtn3 = (LinearLayout) headView.findViewById(R.id.head_layout3);
		checkBox3 = (CheckBox) headView.findViewById(R.id.check3);
		imageView3 = (ImageView) headView.findViewById(R.id.head_img3);
		llBtn1.setOnClickListener(this);
		llBtn2.setOnClickListener(this);
		llBtn3.setOnClickListener(this);
		this.addView(headView);
	}

	public void setOneCheck(boolean flag) {
		checkBox1.setChecked(flag);
	}

	/**
	 * Values other than 1 to 3 do nothing. Other buttons are not cleared, so call setDefault first
	 * if only one should stay checked.
	 */
	public void setWhatCheck(int whatCheck) {
		switch (whatCheck) {
		case 1:
			checkBox1.setChecked(true);
			imageView1.setImageResource(R.mipmap.gj_up);
			break;
		case 2:
			checkBox2.setChecked(true);
			imageView2.setImageResource(R.mipmap.gj_up);
			break;
		case 3:
			checkBox3.setChecked(true);
			imageView3.setImageResource(R.mipmap.gj_up);
			break;
		default:
			break;
		}
	}

	public void setOneCheckEnable(boolean flag) {
		llBtn1.setEnabled(flag);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		headView.setBackgroundResource(resid);
	}
	
	public void setOneImageVisible(int visible) {
		imageView1.setVisibility(visible);
	}

	public void setOneText(String text) {
		checkBox1.setText(text);

	}

	public void setTwoText(String text) {
		checkBox2.setText(text);
	}

	public void setThreadText(String text) {
		checkBox3.setText(text);
	}

	/**
	 * 1 hides buttons two and three, and 2 hides button three. Any other value leaves the
	 * visibility unchanged, so hidden buttons are not shown again.
	 */
	public void setChoiceButtonNumber(int num) {
		if (num == 1) {
			llBtn2.setVisibility(View.GONE);
			llBtn3.setVisibility(View.GONE);
		} else if (num == 2) {
			llBtn3.setVisibility(View.GONE);
		}
	}

	public void setDefault() {
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		imageView1.setImageResource(R.mipmap.gj_down);
		imageView2.setImageResource(R.mipmap.gj_down);
		imageView3.setImageResource(R.mipmap.gj_down);
	}

	public void setOnChoiceChangeListener(OnChoiceChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.head_layout1) {
			// The click toggles the state by hand, because the enclosing layout, not the CheckBox,
			// receives the click.
			if (checkBox1.isChecked()) {
				checkBox1.setChecked(false);
			} else {
				checkBox1.setChecked(true);
			}
			// For example, with button two checked, a tap on button one checks one, unchecks two
			// and sends changeOne(true); chanegTwo is not called. Tapping one again sends
			// changeOne(false).
			changeImage(imageView1, checkBox1, checkBox1.isChecked());
			if (listener != null) {
				listener.changeOne(checkBox1.isChecked());
			}
		} else if (v.getId() == R.id.head_layout2) {
			if (checkBox2.isChecked()) {
				checkBox2.setChecked(false);
			} else {
				checkBox2.setChecked(true);
			}
			changeImage(imageView2, checkBox2, checkBox2.isChecked());
			if (listener != null) {
				listener.chanegTwo(checkBox2.isChecked());
			}
		} else if (v.getId() == R.id.head_layout3) {
			if (checkBox3.isChecked()) {
				checkBox3.setChecked(false);
			} else {
				checkBox3.setChecked(true);
			}
			changeImage(imageView3, checkBox3, checkBox3.isChecked());
			if (listener != null) {
				listener.chanegThread(checkBox3.isChecked());
			}
		}
	}

	/**
	 * Resets all three buttons to unchecked with the down arrow, then re-checks the given one with
	 * the up arrow only when isCheck is true.
	 */
	private void changeImage(ImageView imageview, CheckBox checkBox,
			boolean isCheck) {
		imageView1.setImageResource(R.mipmap.gj_down);
		imageView2.setImageResource(R.mipmap.gj_down);
		imageView3.setImageResource(R.mipmap.gj_down);
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		if (isCheck) {
			checkBox.setChecked(isCheck);
			imageview.setImageResource(R.mipmap.gj_up);
		}
	}

	public interface OnChoiceChangeListener {
		public void changeOne(boolean isChecked);

		public void chanegTwo(boolean isChecked);

		public void chanegThread(boolean isChecked);
	}
}
