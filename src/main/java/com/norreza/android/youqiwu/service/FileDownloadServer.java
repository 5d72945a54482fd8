/*
 * Downloads the files named in start intents into the SD card folder, with one notification per
 * URL, and records each finished file in the DownFileModel table through LitePal. onStartCommand
 * registers the URL in fileIds with a notification id and starts a GET request. The callback
 * updates that notification with progress and the outcome, then removes the URL from fileIds. The
 * service stops itself once no downloads remain.
 */
package com.norreza.android.youqiwu.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.DownFileModel;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.FileCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.BaseRequest;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.GetRequest;
import com.norreza.android.youqiwu.util.DownloadNotificationUtil;
import com.norreza.android.youqiwu.util.SDCardPaths;
import com.norreza.android.youqiwu.util.SDCardUtil;
import com.norreza.android.youqiwu.widget.WKToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class FileDownloadServer extends Service {

	private DownloadNotificationUtil notificationUtil;
	/**
	 * Overwritten by every start; each callback copies it when it is constructed, so downloads
	 * running at the same time keep their own task id.
	 */
	private String taskId;
	/**
	 * Maps each URL being downloaded to its notification id; a URL already present is ignored, so
	 * the same file is not fetched twice at once.
	 */
	private HashMap<String, Integer> fileIds;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		fileIds = new HashMap<String, Integer>();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (SDCardUtil.isSDCardExist()) {
			if (intent != null) {
				notificationUtil = new DownloadNotificationUtil(this,
						intent.getIntExtra("logo", R.mipmap.logo));
				String urls = intent.getStringExtra("url");
				String name = intent.getStringExtra("name");
				String path = SDCardPaths.FILEPATH;
				taskId = intent.getStringExtra("id");
				if (!fileIds.containsKey(urls)) {
					fileIds.put(urls, getId());
					download(urls, path, name);
				}
			}
		}

		// Not restarted by the system after being killed; unfinished downloads are not resumed.
		return START_NOT_STICKY;
	}

	private void download(String url, String path, String name) {
		notificationUtil.buildNotification(name, fileIds.get(url));
		GetRequest getRequest =  OkHttpUtils.get(url).tag(this);
		getRequest.execute(new DownloadFileCallBack(path,name, url,this));
	}

	private class DownloadFileCallBack extends FileCallback {

		private boolean isSuss = false;
		/**
		 * Field initializers run when the callback is constructed inside onStartCommand, so it
		 * keeps the notification helper from its own start even after a later start replaces the
		 * service's helper.
		 */
		private DownloadNotificationUtil notificationUtil = FileDownloadServer.this.notificationUtil;
		private String taskId;
		private String url;
		private String name;
		private Context context;

		public DownloadFileCallBack(String destFileDir, String destFileName, String url, Context context) {
			super(destFileDir, destFileName);
			this.url = url;
			this.taskId = FileDownloadServer.this.taskId;
			this.name = destFileName;
			this.context = context;
		}

		@Override
		public void onBefore(BaseRequest request) {
		}

		@Override
		public void onResponse(boolean isFromCache, File file, Request request, Response response) {
			// A response that arrives without full progress is reported as a failure, and nothing
			// is recorded.
			if (!isSuss) {
				notificationUtil.setStateFailure(this.name, fileIds.get(url));
				fileIds.remove(url);
				if (fileIds.isEmpty()) {
				    stopSelf();
				}
				return;
			}
			try {
				DownFileModel downFileModel = new DownFileModel();
				downFileModel.setTask_id(taskId);
				downFileModel.setName(file.getName());
				downFileModel.setPath(file.getAbsolutePath());
				// The url column holds the absolute path with the task id appended.
				downFileModel.setUrl(file.getAbsolutePath() + taskId);
				downFileModel.setTime(System.currentTimeMillis());
				ArrayList<DownFileModel> list = new ArrayList<DownFileModel>();
				list.add(downFileModel);
				ContentValues values = new ContentValues();
				values.put("name", file.getName());
				values.put("path", file.getAbsolutePath());
				values.put("time", downFileModel.getTime());
				// Updates the rows whose path matches; a count of zero means the file is new, so
				// the single-item list is inserted instead.
				int updatesize = DataSupport.updateAll(DownFileModel.class, values, "path = ?", downFileModel.getPath());
				//修改数据不存在就添加
				if (updatesize == 0) {
					DataSupport.saveAll(list);
				}
				WKToast.show(context, FileDownloadServer.this.getString(R.string.file_save_success));
				notificationUtil.setFileSuccess(new File(file.getAbsolutePath()), file.getName(), fileIds.get(this.url));
				fileIds.remove(this.url);
				if (fileIds.isEmpty()) {
					stopSelf();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// remove returns null if the URL was already cleared, so the failure notification
				// is posted only while an id remains.
				Integer notifyId = fileIds.remove(this.url);
				if (notifyId != null) {
					notificationUtil.setStateFailure(this.name, notifyId);
				}
				if (fileIds.isEmpty()) {
					stopSelf();
				}
			}
		}

		@Override
		public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
			System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed + "  name  " + name);
			notificationUtil.setProgress((int) (progress * 100), name, fileIds.get(this.url));
			// The cast applies before the multiplication, so this holds once the whole part of
			// progress is 1, that is, when progress reaches 1.0.
			if ((int)progress*100 == 100) {
				isSuss = true;
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
			super.onError(isFromCache, call, response, e);
			notificationUtil.setStateFailure(this.name, fileIds.get(this.url));
			fileIds.remove(this.url);
			if (fileIds.isEmpty()) {
				stopSelf();
			}
		}

	}

	/**
	 * Notification id taken from the clock, in the range 0..99999; for example 123467891 % 100000
	 * = 67891.
	 */
	private int getId() {
		long time = System.currentTimeMillis();
		return (int) (time % (100000));
	}


}
