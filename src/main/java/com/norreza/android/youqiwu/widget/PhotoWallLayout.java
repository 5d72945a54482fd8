/*
 * Full-screen photo pager with a title counter, a download button, a delete button with a
 * confirmation panel, and, in type 1 mode, a per-photo check box and OK bar. It keeps photos in
 * urls, and size mirrors urls.size(). The adapter builds one PhotoView page per entry and loads
 * each page through GlideImageLoad. checkMap holds the check state for each position and shifts
 * when a photo is deleted. Page changes arrive through the indicator. They update nowPosition, the
 * check box, the title and the download button, then go on to an optional outside listener.
 * Buttons report to OnPhotoWallListener.
 */
package com.norreza.android.youqiwu.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.PhotoWallModel;
import com.norreza.android.youqiwu.photoview.PhotoView;
import com.norreza.android.youqiwu.photoview.PhotoViewAttacher;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class PhotoWallLayout extends RelativeLayout implements View.OnClickListener, OnPageChangeListener {

	private Context context;
	private WKViewPager viewPage;
	private CirclePageIndicator indicator;
	private PhotoWallAdapter adapter;
	private TextView titleText, navText;
	private ImageButton downBtn, delBtn;
	private View rootView;
	private RelativeLayout photo_btn_bottom, btn_bottom;
	private int type = 0;// type 1：在发布时查看，0：左右滑动查看
	/**
	 * -1 means no data has been set yet, and the adapter reports 0 pages in that case.
	 */
	private int size = -1;
	private OnPhotoWallListener pwListener;
	private OnPhotoWallClickListener clickListener;
	private OnPageChangeListener pcListener;
	private View delView;
	private ArrayList<PhotoWallModel> urls;
	private View photo_nav;
	private CheckBox ckeckCB;
	private int nowPosition = 0;
	/**
	 * Maps each position to its checked flag. A missing position counts as checked once its page
	 * is shown.
	 */
	private HashMap<Integer, Boolean> checkMap;
	/**
	 * Holds the first value ever passed to setDownBtnVisibility, and -1 before that. The download
	 * button changes per page only when this is VISIBLE.
	 */
	private int defaultDownVisibility = -1;

	public PhotoWallLayout(Context context) {
		this(context, null);
	}

	public PhotoWallLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PhotoWallLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		checkMap = new HashMap<Integer, Boolean>();
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_lib_photowall, null);
		titleText = (TextView) rootView.findViewById(R.id.photowall_text);
		navText = (TextView) rootView.findViewById(R.id.photowall_nav_title);
		ckeckCB = (CheckBox) rootView.findViewById(R.id.photowall_check);
		viewPage = (WKViewPager) rootView.findViewById(R.id.photo_viewPage);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.photo_indicator);
		downBtn = (ImageButton) rootView.findViewById(R.id.photo_down);
		delBtn = (ImageButton) rootView.findViewById(R.id.photo_del);
		photo_btn_bottom = (RelativeLayout) rootView.findViewById(R.id.photo_btn_bottom);
		btn_bottom = (RelativeLayout) rootView.findViewById(R.id.photo_ok_bar);
		photo_nav = rootView.findViewById(R.id.photo_nav);
		delView = rootView.findViewById(R.id.photo_pop);
		// The delete confirmation panel starts hidden. The delete button shows it, and the dark
		// background, quit or OK button hides it.
		delView.setVisibility(View.GONE);

		addView(rootView);
		downBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		rootView.findViewById(R.id.photo_ok).setOnClickListener(this);
		rootView.findViewById(R.id.photo_darkbg).setOnClickListener(this);
		rootView.findViewById(R.id.photo_del_ok).setOnClickListener(this);
		rootView.findViewById(R.id.photo_del_quit).setOnClickListener(this);
		rootView.findViewById(R.id.photowall_nav_back).setOnClickListener(this);

		adapter = new PhotoWallAdapter();
		viewPage.setAdapter(adapter);
		indicator.setViewPager(viewPage);

		indicator.setOnPageChangeListener(this);

		ckeckCB.setOnClickListener(this);

		// Starts in type 0: the bottom button bar is shown, and the nav bar and OK bar are hidden.
		changeTypeView(type);
	}

	/**
	 * In type 1, a tap toggles the nav bar and the OK bar together and keeps the download/delete
	 * bar hidden. In every other type, the tap goes to clickListener.
	 */
	private void photoViewClick(View v, float x, float y) {
		if (type == 1) {
			if (photo_nav.getVisibility() == View.VISIBLE) {
				photo_nav.setVisibility(View.GONE);
				btn_bottom.setVisibility(View.GONE);
				photo_btn_bottom.setVisibility(View.GONE);
			} else {
				photo_nav.setVisibility(View.VISIBLE);
				btn_bottom.setVisibility(View.VISIBLE);
				photo_btn_bottom.setVisibility(View.GONE);
			}
		}
		if ((clickListener != null) && (type != 1)) {
			clickListener.onPohotoClick();
		}
	}

	/**
	 * The first time a position is visited, it is recorded as checked, so every photo starts
	 * selected.
	 */
	private void changeCheck() {
		if (checkMap.containsKey(nowPosition)) {
			ckeckCB.setChecked(checkMap.get(nowPosition));
		} else {
			checkMap.put(nowPosition, true);
			ckeckCB.setChecked(checkMap.get(nowPosition));
		}
	}

	/**
	 * Callers pass a 1-based position; for example, the third of seven photos shows "3/7". With no
	 * photos the title is empty.
	 */
	private void setTitle(int position) {
		if (size == 0) {
			titleText.setText("");
		} else {
			titleText.setText(position + "/" + size);
		}
	}
	
	private void changeDownBtn(String path) {
		if (defaultDownVisibility == View.VISIBLE) {
			if (!path.startsWith("file://")) {
				try {
					new URL(path);
					setDownBtnVisibility(VISIBLE);
				} catch (MalformedURLException urle) {
					setDownBtnVisibility(GONE);
				}
			} else {
				setDownBtnVisibility(GONE);
			}
		} 
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every branch depends on pwListener, so without it the check box, the back button and the
		// delete panel buttons do nothing here.
		if (pwListener != null) {
			if (id == R.id.photo_down) {
				pwListener.onDownClick(v, nowPosition);
			} else if (id == R.id.photo_del) {
				delView.setVisibility(View.VISIBLE);
			} else if (id == R.id.photo_ok) {
				// Returns photos whose position is marked true in checkMap, in the map's iteration
				// order. Keys at or beyond the current list size are skipped.
				ArrayList<PhotoWallModel> imgs = new ArrayList<PhotoWallModel>();
				Iterator<Entry<Integer, Boolean>> it = checkMap.entrySet().iterator();
				while (it.hasNext()) {
					Entry<Integer, Boolean> entry = it.next();
					if (entry.getValue() && (entry.getKey() < urls.size())) {
						imgs.add(urls.get(entry.getKey()));
					}
				}
				pwListener.onOkClick(v, imgs);
			} else if ((id == R.id.photo_darkbg) || (id == R.id.photo_del_quit)) {
				delView.setVisibility(View.GONE);
			} else if (id == R.id.photo_del_ok) {
				delView.setVisibility(View.GONE);
				pwListener.onDelClick(v, nowPosition);
			} else if (R.id.photowall_check == id) {
				if (ckeckCB.isChecked()) {
					checkMap.put(nowPosition, true);
				} else {
					checkMap.put(nowPosition, false);
				}
			}else if (R.id.photowall_nav_back == id) {
				if (clickListener != null) {
					clickListener.onPohotoClick();
				}
			}
		}
	}
	
	public void setDelBtnVisibility(int visibility) {
		delBtn.setVisibility(visibility);
	}
	
	public void setDownBtnVisibility(int vivibility) {
		// Only the first call is recorded as the default; later calls, including those from
		// changeDownBtn, change only the button.
		if (defaultDownVisibility == -1) {
			defaultDownVisibility = vivibility;
		}
		downBtn.setVisibility(vivibility);
	}

	/**
	 * Replaces the list with one photo but leaves checkMap as it was, unlike setDatas.
	 */
	public void setData(PhotoWallModel data) {
		if (urls == null) {
			urls = new ArrayList<PhotoWallModel>();
		}
		urls.clear();
		addData(data);
	}

	/**
	 * urls must already exist, so setData or setDatas has to be called first. The title is reset
	 * to the first photo, but the current page is not changed.
	 */
	public void addData(PhotoWallModel data) {
		urls.add(data);
		size = urls.size();
		adapter.notifyDataSetChanged();
		setTitle(1);
	}

	public void setDatas(ArrayList<PhotoWallModel> datas) {
		checkMap.clear();
		if (urls == null) {
			urls = new ArrayList<PhotoWallModel>();
		}
		urls.clear();
		addDatas(datas);
	}

	/**
	 * urls must already exist, as in addData. Every position, old and new, is marked checked
	 * again.
	 */
	public void addDatas(ArrayList<PhotoWallModel> datas) {
		urls.addAll(datas);
		size = urls.size();
		for (int i = 0; i < size; i++) {
			checkMap.put(i, true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * checkMap entries after the removed position move down one place. For example, with 4 photos,
	 * deleting position 1 copies the flags for 2 and 3 into 1 and 2, then drops key 3. The title
	 * becomes position + 1.
	 */
	public void delData(int position) {
		if (size > position) {
			urls.remove(position);
			size = urls.size();
			for (int i = position; i < size; i++) {
				Boolean next = checkMap.get(i + 1);
				if (next != null) {
					checkMap.put(i, next);
				} else {
					checkMap.remove(i);
				}
			}
			checkMap.remove(size);
			setTitle(position + 1);
			adapter.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return size;
	}

	public PhotoWallModel getData(int position) {
		return urls.get(position);
	}

	public void changeTypeView(int type) {
		this.type = type;
		if (type == 0) {
			photo_nav.setVisibility(View.GONE);
			btn_bottom.setVisibility(View.GONE);
			photo_btn_bottom.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			photo_nav.setVisibility(View.VISIBLE);
			btn_bottom.setVisibility(View.VISIBLE);
			photo_btn_bottom.setVisibility(View.GONE);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pcListener = listener;
	}

	public void setOnPhotoWallListener(OnPhotoWallListener listener) {
		pwListener = listener;
	}

	public void setOnPhotowallClickListener(OnPhotoWallClickListener listener) {
		clickListener = listener;
	}

	public interface OnPhotoWallListener {
		void onDownClick(View v, int position);

		void onDelClick(View v, int position);

		void onOkClick(View v, ArrayList<PhotoWallModel> imgs);
	}

	public interface OnPhotoWallClickListener {
		void onPohotoClick();
	}

	/**
	 * The position must be a valid index into urls. The check box, title and download button are
	 * updated here directly as well as through the page change.
	 */
	public void setCurrentItem(int position) {
		nowPosition = position;
		changeCheck();
		indicator.setCurrentItem(position);
		setTitle(nowPosition + 1);
		changeDownBtn(urls.get(position).getPhotoUrl());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pcListener != null) {
			pcListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	/**
	 * Runs before the outside listener, so that listener sees nowPosition and the check box
	 * already updated.
	 */
	@Override
	public void onPageSelected(int position) {
		nowPosition = position;
		changeCheck();
		setTitle(position + 1);
		String url = urls.get(position).getPhotoUrl();
		changeDownBtn(url);
		if (pcListener != null) {
			pcListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pcListener != null) {
			pcListener.onPageScrollStateChanged(state);
		}
	}

	public class PhotoWallAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return (size != -1) ? size : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					photoViewClick(view, x, y);
				}
			});
			container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
			GlideImageLoad.loadPhotoWall(context, urls.get(position).getPhotoUrl(), photoView);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and rebuild every page after
			// notifyDataSetChanged, so deletions show at once.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
