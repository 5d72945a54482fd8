/*
 * Collects a renovation tender (contact, region, house details, four option choices, a note and
 * one floor-plan image) and posts it to the tenders/add endpoint. initData reads the mode flags
 * and starts a thread that loads the city tables; mHandler then fills the region picker on the
 * main thread. initView requests the four option lists, which GetTenderSettingsCallBack fills, and
 * pre-fills the form when editing. onClick routes taps to the pickers and to upload, which
 * validates the form and then calls mReleaseTender. The reply reaches InnerHandler, and the
 * follow-up screen's result is handled in onActivityResult. The ids chosen through the pickers are
 * kept in fields and read only when the form is posted.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.AlbumGridActivity;
import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.ShowImageActivity;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.luban.Luban;
import com.norreza.android.youqiwu.model.PublicPopModel;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.net.NetUtil;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.popup.HeadPopWindow;
import com.norreza.android.youqiwu.popup.PublicPopWindows;
import com.norreza.android.youqiwu.util.DeviceUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.OneLoginUtil;
import com.norreza.android.youqiwu.util.OpenCamera;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.pickerview.OptionsPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseTenderActivity extends BaseActivity {
	/**
	 * Tracks whether the optional section is expanded; each tap on release_open flips it.
	 */
	private boolean ischeck = false;
	@Bind(R.id.release_name)
	EditText releaseName;
	@Bind(R.id.release_phone)
	EditText releasePhone;
	@Bind(R.id.release_address)
	TextView releaseAddress;
	@Bind(R.id.release_houses_name)
	EditText releaseHousesName;
	@Bind(R.id.release_houses_area)
	EditText releaseHousesArea;
	@Bind(R.id.release_hxjg)
	TextView releaseHxjg;
	@Bind(R.id.release_ysqj)
	TextView releaseYsqj;
	@Bind(R.id.release_zxfs)
	TextView releaseZxfs;
	@Bind(R.id.release_fgxh)
	TextView releaseFgxh;

	@Bind(R.id.release_optional)
	LinearLayout releaseOptional;

	@Bind(R.id.release_hx_img)
	ImageView releaseHxImg;
	@Bind(R.id.release_explain)
	EditText releaseExplain;

	/**
	 * 最多可输入内容
	 */
	@Bind(R.id.release_explain_num)
	TextView releaseExplainNum;
	@Bind(R.id.release_open_name)
	TextView releaseOpenName;
	@Bind(R.id.release_open_img)
	ImageView releaseOpenImg;
	private ArrayList<ArrayList<City>> city_db;
	private ArrayList<City> province_db;
	private ArrayList<ArrayList<ArrayList<City>>> area_db;
	private OptionsPopupWindow pwOptions;
	private String province = "", city = "", area = "";
	/**
	 * Records which option list the open popup shows: 1 house type, 2 budget, 3 way, 4 style.
	 * OnChooseClick reads it to know which list and id to update.
	 */
	private int nowPosition = -1;
	private CityDB mCityDB;
	private int province_index, city_index, area_index;
	/**
	 * These ids are posted as they stand; a region level that was never matched stays 0.
	 */
	private int province_id, city_id, area_id;

	private String name, phone, address, house_name, house_area, explain;
	private ArrayList<PublicPopModel> release_hxjg_arr, release_fgxh_arr, release_ysqj_arr, release_zxfs_arr;
	private PublicPopWindows popWindows;
	/**
	 * In edit mode these start from the tender's saved ids; otherwise an empty string is posted
	 * for any list the user did not pick from in this screen. OnChooseClick replaces them.
	 */
	private String house_type_id = "", budget_id = "", way_id = "", style_id = "";
	private ArrayList<String> photolist;
	private String path = "";
	private boolean isHaveImage = false;
	private boolean isDeleteImage = false;
	private String tenders_id = "";
	/**
	 * flag 1 edits the tender passed in the intent, and flag 2 pre-fills the contact from
	 * SharedManager. order_flag only changes where the screen goes after a successful post in edit
	 * mode.
	 */
	private int flag = 0, order_flag = 0;
	private TenderDetailData.DataBean tenderDetailData;

	@Override
	protected void initData(Bundle savedInstanceState) {
		try {
			// A missing extra gives 0, so with no flag the screen opens blank and creates a new
			// tender.
			flag = getIntent().getIntExtra("flag", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			order_flag = getIntent().getIntExtra("order_flag", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (flag == 1) {
			tenders_id = getIntent().getStringExtra("tender_id");
			// In edit mode the tender's region names are copied here so that setIndex can later
			// map them to picker indexes and ids.
			tenderDetailData = getIntent().getParcelableExtra("tenderdata");
			province = tenderDetailData.getProvince_name();
			city = tenderDetailData.getCity_name();
			area = tenderDetailData.getArea_name();
			house_type_id = tenderDetailData.getHouse_type_id();
			budget_id = tenderDetailData.getBudget_id();
			way_id = tenderDetailData.getWay_id();
			style_id = tenderDetailData.getStyle_id();
		}
		photolist = new ArrayList<>();
		release_hxjg_arr = new ArrayList<>();
		release_fgxh_arr = new ArrayList<>();
		release_ysqj_arr = new ArrayList<>();
		release_zxfs_arr = new ArrayList<>();
		mCityDB = OpenCityDB.getInstance(this).getCityDB();
		pwOptions = new OptionsPopupWindow(this);
		// The shared thread field can be started only once, so initData must not run twice on the
		// same instance.
		thread.start();
	}

	public void initView() {
		setTitleText(getString(R.string.release_title));
		// The saved phone is filled in first; in edit and order modes it is overwritten below.
		releasePhone.setText(SharedManager.getInstance(this).get_phone());

		loadChooseData();
		releaseExplain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				/** 设置当前edittext字数最大限制 **/
				int inputnum = 0;
				String string = releaseExplain.getText().toString();
				if (150 >= string.length()) {
					inputnum = 150 - string.length();
				} else {
					WKToast.show(ReleaseTenderActivity.this, getString(R.string.release_num_err));
					String newStr = string.substring(0, 150);
					releaseExplain.setText(newStr);
					releaseExplain.setSelection(newStr.length());
				}
				releaseExplainNum.setText(inputnum + "");
			}
		});
		if (flag == 1) {
			releaseName.setText(tenderDetailData.getContact());
			releasePhone.setText(tenderDetailData.getMobile());
			// The tender's area name may be empty. In that case the address shows only
			// "province-city", the same form the picker uses.
			releaseAddress.setText(area.equals("") ? province + "-" + city : province + "-" + city + "-" + area);
			releaseHousesName.setText(tenderDetailData.getHome_name());
			releaseHousesArea.setText(tenderDetailData.getHouse_mj());
			releaseHxjg.setText(tenderDetailData.getHouse_type_title());
			releaseYsqj.setText(tenderDetailData.getBudget_title());
			releaseZxfs.setText(tenderDetailData.getWay_title());
			releaseFgxh.setText(tenderDetailData.getStyle_title());
			releaseExplain.setText(tenderDetailData.getComment());
			// The existing image is shown and counted, but path stays empty. Unless the user picks
			// a new image, mReleaseTender then sends no huxing file.
			if (!tenderDetailData.getHuxing().isEmpty()) {
				GlideImageLoad.loadDefault(this, tenderDetailData.getHuxing(), releaseHxImg, R.mipmap.default_user_style_bg, R.mipmap.default_user_style_bg);
				photolist.add(tenderDetailData.getHuxing());
				isHaveImage = true;
			}
		}
		if (flag == 2) {
			releaseName.setText(SharedManager.getInstance(this).getOrderOfFree_name());
			releasePhone.setText(SharedManager.getInstance(this).getOrderOfFree_phone());
		}
	}

	public void loadChooseData() {
		// Asks for setting groups 2, 3, 5 and 6. The callback maps these groups to the style,
		// budget, house type and way lists.
		SendRequest.getTenderSettings(this, "2,3,5,6", hashCode(), 1, new GetTenderSettingsCallBack<String>(this, String.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are bound before initView runs, because initView writes to them straight away.
		setContentView(R.layout.layout_releasetender);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		initView();
	}

	Thread thread = new Thread(new Runnable() {

		@Override
		public void run() {
			try {
				// 初始化市级联
				mCityDB.getProvince(1);
				province_db = mCityDB.getAllprovince();
				city_db = mCityDB.getAllcity();
				area_db = mCityDB.getAllarea();
				// 发消息
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 1 means the city tables are ready. The picker is filled first and then
			// preselected through setIndex, so in edit mode it opens on the tender's region.
			switch (msg.what) {
				case 1: {
					dissprogressDialog();
					pwOptions.setPicker(province_db, city_db, area_db, true);
					setIndex();
					pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int options2, int options3) {
							// 返回的分别是三个级别的选中位置
							province = province_db.get(options1).getName();
							city = city_db.get(options1).get(options2).getName();

							// A city with no area list makes the lookup throw. The address then
							// has two parts and area is cleared, so setIndex sends area_id 0.
							try {
								area = area_db.get(options1).get(options2).get(options3).getName();
								releaseAddress.setText(province + "-" + city + "-" + area);
							} catch (Exception e) {
								area = "";
								releaseAddress.setText(province + "-" + city);
							}
							// Re-maps the new names to ids, which are the values mReleaseTender
							// posts.
							setIndex();
						}
					});
				}
				break;

			}
			super.handleMessage(msg);
		}
	};

	private Handler handler = new InnerHandler();

	/**
	 * Maps the province, city and area names to indexes and ids by comparing names. A province or
	 * city name with no match leaves its index and id at their previous values, which are 0 at
	 * start; the area index and id are reset to 0 first. In the area loop the last match wins.
	 */
	private void setIndex() {
		if (province != null) {
			for (int i = 0; i < province_db.size(); i++) {
				if (province.equals(province_db.get(i).getName())) {
					// 设置省一级默认数据
					province_index = i;
					province_id = province_db.get(i).getId();
					break;
				}
			}
		}
		if (city != null) {
			// This loop searches the cities under province_index. If the province name did not
			// match, it uses the earlier province's index, or 0 at start.
			for (int i = 0; i < city_db.get(province_index).size(); i++) {
				if (city.equals(city_db.get(province_index).get(i).getName())) {
					city_index = i;
					// 设置市一级默认数据
					city_id = city_db.get(province_index).get(i).getId();
					break;
				}
			}
		}
		area_index = 0;
		area_id = 0;
		if (area != null) {
			for (int i = 0; i < area_db.get(province_index).get(city_index).size(); i++) {
				if (area.equals(area_db.get(province_index).get(city_index).get(i).getName())) {
					area_index = i;
					// 设置县一级默认数据
					area_id = area_db.get(province_index).get(city_index).get(i).getId();
				}
			}
		}
		try {
			// Errors from preselecting the picker are ignored, because setIndex still sets the ids
			// either way.
			pwOptions.setSelectOptions(province_index, city_index, area_index);
		} catch (Exception e) {

		}
	}

	@OnClick({R.id.release_address_choose, R.id.release_open, R.id.release_hxjg_choose, R.id.release_ysqj_choose, R.id.release_zxfs_choose, R.id.release_fgxh_choose, R.id.release_hx_img,
			R.id.release_btn})
	public void onClick(View view) {
		// The keyboard is closed on every tap so that popups and pickers are not covered by it.
		DeviceUtil.closeKeyBoard(this);
		switch (view.getId()) {
			case R.id.release_btn: {
				upload();
			}
			break;
			case R.id.release_address_choose: {
				pwOptions.setBackground(this);
				pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			}
			break;

			case R.id.release_open: {
				if (ischeck) {
					ischeck = false;
					releaseOpenName.setText(getString(R.string.release_open));
					releaseOpenImg.setImageResource(R.mipmap.jiantou_yellow_down);
					releaseOptional.setVisibility(View.GONE);
				} else {
					ischeck = true;
					releaseOpenName.setText(getString(R.string.release_close));
					releaseOpenImg.setImageResource(R.mipmap.jiantou_yellow_up);
					releaseOptional.setVisibility(View.VISIBLE);
				}
			}
			break;
			case R.id.release_hxjg_choose: {
				nowPosition = 1;
				popWindows = new PublicPopWindows();
				// Each option popup gets a new PublicPopWindows and a new OnChooseClick. The list
				// itself is shared, so its choose flags carry over between openings.
				popWindows.initPopuWindow(view, this, release_hxjg_arr, new OnChooseClick());
			}
			break;
			case R.id.release_ysqj_choose: {
				nowPosition = 2;
				popWindows = new PublicPopWindows();
				popWindows.initPopuWindow(view, this, release_ysqj_arr, new OnChooseClick());
			}
			break;
			case R.id.release_zxfs_choose: {
				nowPosition = 3;
				popWindows = new PublicPopWindows();
				popWindows.initPopuWindow(view, this, release_zxfs_arr, new OnChooseClick());
			}
			break;
			case R.id.release_fgxh_choose: {
				nowPosition = 4;
				popWindows = new PublicPopWindows();
				popWindows.initPopuWindow(view, this, release_fgxh_arr, new OnChooseClick());
			}
			break;
			case R.id.release_hx_img: {
				// If an image is set, it opens a viewer with request 111; a result of 101 from
				// there removes the image. With no image, it offers camera or album instead.
				if (isHaveImage) {
					Intent intent = new Intent(this, ShowImageActivity.class);
					intent.putStringArrayListExtra("imglist", photolist);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 111);
				} else {
					HeadPopWindow headPopWindow = new HeadPopWindow();
					headPopWindow.initPopuWindow(view, this, new HeadPopWindow.HeadPopCallBack() {
						@Override
						public void camera() {
							OpenCamera.getInstance().openCamera(ReleaseTenderActivity.this);
						}

						@Override
						public void album() {
							Intent intent = new Intent();
							intent.setClass(ReleaseTenderActivity.this, AlbumGridActivity.class);
							// size 1 asks the album for a single photo, and onActivityResult uses
							// only the first entry it returns.
							intent.putExtra("size", 1);
							startActivityForResult(intent, 100);
						}
					});
				}
			}
			break;
		}
	}

	/**
	 * 发布
	 */
	private void upload() {
		name = releaseName.getText().toString();
		phone = releasePhone.getText().toString();
		address = releaseAddress.getText().toString();
		house_name = releaseHousesName.getText().toString();
		house_area = releaseHousesArea.getText().toString();
		explain = releaseExplain.getText().toString();


		// Checks run in order: name, then phone, then address, and the first failure shows its
		// toast and stops. Because the address is filled only by the picker or by edit mode, an
		// empty address means no region was chosen.
		if (name.isEmpty() || name == null) {
			WKToast.show(ReleaseTenderActivity.this, getString(R.string.release_err));
			return;
		}
		if (!WKStringUtil.checkPhone(phone)) {
			WKToast.show(ReleaseTenderActivity.this, getString(R.string.release_err1));
			return;
		}
		if (address.isEmpty() || address == null) {
			WKToast.show(ReleaseTenderActivity.this, getString(R.string.release_err2));
		} else {
			// Edit mode posts at once; a new tender first asks for confirmation in a dialog.
			if (flag == 1) {
				mReleaseTender();
			} else {
				EpDialog mDialog = new EpDialog.Builder(this).setContent(getString(R.string.release_dialog)).setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener()
				{
					@Override
					public void click(EpDialog mEpDialog) {
						mEpDialog.dismiss();
					}
				}).setRightButton(getString(R.string.shi), new EpDialog.EpDialogListener() {
					@Override
					public void click(EpDialog mEpDialog) {
						mEpDialog.dismiss();
						mReleaseTender();
					}
				}).create();
				mDialog.show();
			}
		}
	}

	/**
	 * Returns the bytes available from a new stream on the file, or 0 if the file does not exist.
	 */
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		FileInputStream fis = null;
		if (f.exists()) {
			fis = new FileInputStream(f);
			size = fis.available();
		}
		return size;
	}

	/**
	 * Posts the form on a worker thread and hands the reply body to InnerHandler.
	 */
	public void mReleaseTender() {
		showLoadingProgressDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Empty option ids are sent as empty strings, and tenders_id is empty unless
					// the screen is in edit mode.
					HttpParams params = new HttpParams();
					params.put("contact", name);
					params.put("mobile", phone);
					params.put("province_id", String.valueOf(province_id));
					params.put("city_id", String.valueOf(city_id));
					params.put("area_id", String.valueOf(area_id));
					params.put("home_name", house_name);
					params.put("tenders_id", tenders_id);
					params.put("house_mj", house_area);
					params.put("house_type_id", house_type_id);
					params.put("budget_id", budget_id);
					params.put("way_id", way_id);
					params.put("style_id", style_id);
					params.put("comment", explain);
					// Example: when editing and keeping the existing image, path is "". Neither
					// branch runs, so the post carries no huxing and no delete_flag.
					if (isHaveImage && !path.equals("")) {
						if (path.contains("file://"))
							path = path.replace("file://", "");
						File file = new File(path);
						if (file.exists()) {
							String filePath = "";
							try {// 压缩图片
								// Tries to compress the image. If that throws, filePath stays
								// empty and the original file is uploaded instead.
								filePath = Luban.get(ReleaseTenderActivity.this).setFilename(file.getName()).thirdCompress(file).getPath();
							} catch (Exception e) {
							}
							if (!filePath.equals("")) {
								params.put("huxing", new File(filePath));
							} else {
								params.put("huxing", file);
							}
							// A replaced image in edit mode sends delete_flag as well as the new
							// file.
							if (flag == 1 && isDeleteImage) {
								params.put("delete_flag", "1");
							}
						}
					} else if (!isHaveImage && flag == 1 && isDeleteImage) {
						params.put("delete_flag", "1");
					}

					Response response = OkHttpUtils.post(SplashManager.getInstance(ReleaseTenderActivity.this).loadRootUrl() + "index.php?s=index/tenders/add", ReleaseTenderActivity.this.hashCode() + 2).tag(ReleaseTenderActivity.this.hashCode() + 2).
							params(params).execute();
					Message message = Message.obtain();
					// The body can be read only once, so it is read here and passed on as a
					// string.
					message.obj = response.body().string();
					handler.sendMessage(message);
				} catch (Exception e) {
					dissprogressDialog();
					if (NetUtil.networkState(ReleaseTenderActivity.this)) {
						WKToast.show(ReleaseTenderActivity.this, getString(R.string.lib_net_conn_error));
					}
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100: {
				switch (resultCode) {
					case AlbumGridActivity.RESULT_PHOTO: {
						// The album result is read as a list, and only its first path is kept.
						List<String> result = (List<String>) data.getSerializableExtra("photo");
						path = result.get(0);

						photolist.add(path);
						isHaveImage = true;
						GlideImageLoad.loadDefault(this, path, releaseHxImg, R.mipmap.default_user_style_bg, R.mipmap.default_user_style_bg);

					}

					break;
					default:
						break;
				}
			}
			break;
			case OpenCamera.TAKE_PHOTO: {
				if (resultCode == RESULT_OK) {
					path = "file://" + OpenCamera.getInstance().savePhoto(this, resultCode, data);
					photolist.add(path);
					isHaveImage = true;
					GlideImageLoad.loadDefault(this, path, releaseHxImg, R.mipmap.default_user_style_bg, R.mipmap.default_user_style_bg);
				}
			}
			break;
			case 111: {
				// A result of 101 from the image viewer removes the image. In edit mode this also
				// marks the stored image for deletion.
				if (resultCode == 101) {
					photolist.clear();
					isHaveImage = false;
					if (flag == 1)
						isDeleteImage = true;
					path = "";
					releaseHxImg.setImageResource(R.mipmap.add_photo);
				}
			}
			break;
			case 101: {
				switch (resultCode) {
					// These results come from ReleaseSuccessActivity, which InnerHandler opens
					// with request 101. A result of 20 is passed straight back to the caller.
					case 20: {
						setResult(20);
						finish();
					}
					break;
					case 21: {
						// When the tender came from the order flow (flag 2) or from an edit with
						// order_flag 1, the screen opens MyTenderActivity. Otherwise it returns 21
						// to the caller.
						if (flag == 2)
							startActivity(new Intent(this, MyTenderActivity.class));
						else if (flag == 1 && order_flag == 1)
							startActivity(new Intent(this, MyTenderActivity.class));
						else
							setResult(21);
						finish();
					}
					break;
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Handles a pick in whichever option list nowPosition names. It clears every choose flag,
	 * marks the tapped entry, stores its id for posting and shows its name.
	 */
	class OnChooseClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			popWindows.dismiss();
			switch (nowPosition) {
				case 1: {
					for (int i = 0; i < release_hxjg_arr.size(); i++) {
						release_hxjg_arr.get(i).setChoose(false);
					}
					release_hxjg_arr.get(position).setChoose(true);
					house_type_id = release_hxjg_arr.get(position).getId();
					releaseHxjg.setText(release_hxjg_arr.get(position).getName());
				}
				break;
				case 2: {
					for (int i = 0; i < release_ysqj_arr.size(); i++) {
						release_ysqj_arr.get(i).setChoose(false);
					}
					release_ysqj_arr.get(position).setChoose(true);
					budget_id = release_ysqj_arr.get(position).getId();
					releaseYsqj.setText(release_ysqj_arr.get(position).getName());
				}
				break;
				case 3: {
					for (int i = 0; i < release_zxfs_arr.size(); i++) {
						release_zxfs_arr.get(i).setChoose(false);
					}
					release_zxfs_arr.get(position).setChoose(true);
					way_id = release_zxfs_arr.get(position).getId();
					releaseZxfs.setText(release_zxfs_arr.get(position).getName());
				}
				break;
				case 4: {
					for (int i = 0; i < release_fgxh_arr.size(); i++) {
						release_fgxh_arr.get(i).setChoose(false);
					}
					release_fgxh_arr.get(position).setChoose(true);
					style_id = release_fgxh_arr.get(position).getId();
					releaseFgxh.setText(release_fgxh_arr.get(position).getName());
				}
				break;
				default:
					break;
			}
		}

	}

	private class InnerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			try {
				dissprogressDialog();
				// The body was read once on the worker thread.
				String data = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(data);
					String message = jsonObject.getString("msg");
					int status = jsonObject.getInt("status");
					// Statuses -10086 and -10084 both open the login dialog, the second with the
					// login_longtime text. Any other status shows the server's msg, and status 1
					// also opens the success screen.
					if (status == -10086) {
						OneLoginUtil.getInstance().showLoginDilog(ReleaseTenderActivity.this);
					} else if (status == -10084) {
						OneLoginUtil.getInstance().showLoginDilog(ReleaseTenderActivity.this, R.string.login_longtime);
					} else {
						WKToast.show(ReleaseTenderActivity.this, message);
						if (status == 1)
							startActivityForResult(new Intent(ReleaseTenderActivity.this, ReleaseSuccessActivity.class), 101);
					}
				} catch (Exception e) {
					// Also reached when the reply is not valid JSON or has no msg or status field.
					WKToast.show(ReleaseTenderActivity.this, getString(R.string.lib_net_conn_error));
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class GetTenderSettingsCallBack<T> extends DialogCallback<T> {

		public GetTenderSettingsCallBack(Activity activity, Class<T> clazz) {
			super(activity, clazz);
		}

		@Override
		public void onResponse(boolean isFromCache, T t, Request request, Response response) {
			try {
				JSONObject jsonObjec = new JSONObject(((String) t));
				// The data field is read as text and parsed again, so it works whether the server
				// sends it as a JSON object or as a JSON string.
				JSONObject jsonObject = new JSONObject(jsonObjec.getString("data"));
				// A missing group gives an empty string, so the JSONArray constructor throws.
				// Parsing then stops, and lists filled before that point keep their items.
				JSONArray jsonArray1 = new JSONArray(jsonObject.optString("info_5"));
				for (int i = 0; i < jsonArray1.length(); i++) {
					JSONObject product_Object = jsonArray1.getJSONObject(i);
					PublicPopModel cb_chooseModel = new PublicPopModel();
					cb_chooseModel.setId(JsonFormat.getJSONString(product_Object, "setting_id"));
					cb_chooseModel.setName(JsonFormat.getJSONString(product_Object, "name"));
					// In edit mode, the entry whose setting_id equals the tender's saved id is
					// pre-marked, so the popup opens with it chosen.
					cb_chooseModel.setChoose(flag == 1 ?
							JsonFormat.getJSONString(product_Object, "setting_id").equals(tenderDetailData.getHouse_type_id())
							: false);
					release_hxjg_arr.add(cb_chooseModel);
				}
				JSONArray jsonArray2 = new JSONArray(jsonObject.optString("info_3"));
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject product_Object = jsonArray2.getJSONObject(i);
					PublicPopModel cb_chooseModel = new PublicPopModel();
					cb_chooseModel.setId(JsonFormat.getJSONString(product_Object, "setting_id"));
					cb_chooseModel.setName(JsonFormat.getJSONString(product_Object, "name"));
					cb_chooseModel.setChoose(flag == 1 ?
							JsonFormat.getJSONString(product_Object, "setting_id").equals(tenderDetailData.getBudget_id())
							: false);
					release_ysqj_arr.add(cb_chooseModel);
				}
				JSONArray jsonArray3 = new JSONArray(jsonObject.optString("info_6"));
				for (int i = 0; i < jsonArray3.length(); i++) {
					JSONObject product_Object = jsonArray3.getJSONObject(i);
					PublicPopModel cb_chooseModel = new PublicPopModel();
					cb_chooseModel.setId(JsonFormat.getJSONString(product_Object, "setting_id"));
					cb_chooseModel.setName(JsonFormat.getJSONString(product_Object, "name"));
					cb_chooseModel.setChoose(flag == 1 ?
							JsonFormat.getJSONString(product_Object, "setting_id").equals(tenderDetailData.getWay_id())
							: false);
					release_zxfs_arr.add(cb_chooseModel);
				}
				JSONArray jsonArray4 = new JSONArray(jsonObject.optString("info_2"));
				for (int i = 0; i < jsonArray4.length(); i++) {
					JSONObject product_Object = jsonArray4.getJSONObject(i);
					PublicPopModel cb_chooseModel = new PublicPopModel();
					cb_chooseModel.setId(JsonFormat.getJSONString(product_Object, "setting_id"));
					cb_chooseModel.setName(JsonFormat.getJSONString(product_Object, "name"));
					cb_chooseModel.setChoose(flag == 1 ?
							JsonFormat.getJSONString(product_Object, "setting_id").equals(tenderDetailData.getStyle_id())
							: false);
					release_fgxh_arr.add(cb_chooseModel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
			super.onError(isFromCache, call, response, e);
			// The toast uses the exception's message as its text.
			WKToast.show(ReleaseTenderActivity.this, e.getMessage());
		}
	}

}
