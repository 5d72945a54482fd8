/*
 * Downloads an app package from a URL given in the start intent. Progress appears in a
 * notification or, for a forced update, in ForceUpdateManager's dialog. In the forced case the
 * file is installed as soon as it arrives. onStartCommand assigns an id, records the URL in
 * urlsMap and starts a POST request whose callback handles progress, success and failure. The URL
 * is removed from urlsMap when the request finishes, so it can be requested again.
 */
package com.norreza.android.youqiwu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.listenter.ForceUpdateManager;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.FileCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.BaseRequest;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.PostRequest;
import com.norreza.android.youqiwu.util.AppUtil;
import com.norreza.android.youqiwu.util.DownloadNotificationUtil;
import com.norreza.android.youqiwu.util.SDCardUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateService extends Service {
	private static final String KEY_URL = "appurl";
	private static final String KEY_NAME = "appname";
	private static final String KEY_DIR = "dirname";
	private int force_update;
	private static final String UPDATE_KEY = "force_update";
	private ForceUpdateManager forceUpdateManager;
	private DownloadNotificationUtil notificationUtil;
	private HashMap<String, Integer> urlsMap;
	/**
	 * Zero until the first start, then seeded from the clock and incremented on each later start,
	 * e.g. 67891 and then 67892, so ids within one service instance differ.
	 */
	private int id = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		forceUpdateManager =ForceUpdateManager.getInstance(this);
		urlsMap = new HashMap<String, Integer>();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if(SDCardUtil.isSDCardExist()){
			if (intent != null) {
				String appName = intent.getStringExtra(KEY_NAME);
				String appURL = intent.getStringExtra(KEY_URL);
				String dirName = intent.getStringExtra(KEY_DIR);
				notificationUtil = new DownloadNotificationUtil(this,intent.getIntExtra("logo", R.mipmap.logo));
				force_update = intent.getIntExtra(UPDATE_KEY, 0);
				if (id == 0) {
					id = getId();
				}else{
					id++;
				}
				// A URL that is already downloading is skipped, though the id has still been
				// advanced.
				if (!urlsMap.containsKey(appURL)) {
					urlsMap.put(appURL, id);
					if (force_update > 0) { // 显示进度对话框
						forceUpdateManager.setDialogShow();
					} else {
						notificationUtil.buildNotification(appName, id);
					}
					PostRequest postRequest = OkHttpUtils.post(appURL,this.hashCode()).tag(this.hashCode());
					postRequest.execute(new DownloadFileCallBack(getPath(dirName),appName,appURL,this));
				}
			}
		}

		return START_NOT_STICKY;
	}

	private String getPath(String dirName) {
		// 创建文件夹
		File dir = SDCardUtil.createDirInPacket(this, dirName, true);
		return dir.getPath();
	}

    private class DownloadFileCallBack extends FileCallback{

		private String url;
		private  String name;
		private Context context;
		/**
		 * Copies force_update and notificationUtil at construction, so a later start that changes
		 * the service fields does not switch this download's mode or notification.
		 */
		private int force_update = UpdateService.this.force_update;
		private DownloadNotificationUtil notificationUtil = UpdateService.this.notificationUtil;

		public DownloadFileCallBack(String destFileDir, String destFileName,String url,Context context) {
			super(destFileDir, destFileName);
			this.url = url;
			this.name = destFileName;
			this.context = context;
		}

		@Override
		public void onBefore(BaseRequest request) {
		}

		@Override
		public void onResponse(boolean isFromCache, File file, Request request, Response response) {
			try {
				if (force_update > 0) {
					// A forced update installs the downloaded file straight away instead of
					// posting a success notification.
					AppUtil.installApk(context, new File(file.getPath()));
					forceUpdateManager.setDialogShow();
				} else {
					notificationUtil.setStateSuccess(new File(file.getPath()), this.name, urlsMap.get(url));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on failure alike, freeing the URL for a later start.
				urlsMap.remove(url);
			}
		}

		@Override
		public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

			System.out.println("downloadProgress -- " + totalSize+"  "+currentSize+"  "+progress+"  "+networkSpeed+"  name  " + name);

			if (force_update > 0) {
				// Progress is scaled by 100 and truncated to a percent: 0.456 becomes (int) 45.6 =
				// 45.
				forceUpdateManager.setProgress((int) (progress*100));
			} else {
				notificationUtil.setProgress((int) (progress*100), name, urlsMap.get(url));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
			super.onError(isFromCache, call, response, e);
			// Follows the mode chosen at start: a failure notification for a normal update, or the
			// dialog dismissed for a forced one.
			if (force_update <= 0) {
				notificationUtil.setStateFailure(this.name, urlsMap.get(url));
			} else {
				forceUpdateManager.setDialogDismiss();
			}
			try{
				urlsMap.remove(url);
			}catch (Exception e1){

			}
		}
	}

	private int getId() {
		long time = System.currentTimeMillis();
		return (int) (time % (100000));
	}
}
