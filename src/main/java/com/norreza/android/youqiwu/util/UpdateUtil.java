/*
 * Downloads an APK with a POST request and shows progress either in a dialog or in a notification,
 * depending on force_update. When force_update is positive the dialog shows progress and the
 * finished file goes straight to the installer; otherwise a notification built on first use tracks
 * progress and success. Both paths report failure in the notification. The int parameters apkname
 * and name are string resource ids, logo is handed to the notification helper, and id is the
 * notification id.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.FileCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.PostRequest;
import com.norreza.android.youqiwu.widget.UpdataDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUtil {
    /**
     * Created lazily by initNotif and kept for every later callback on this UpdateUtil instance.
     */
    private DownloadNotificationUtil notificationUtil;


    public void update(final Activity activity, String appURL, int apkname, final int force_update, final int name, final int logo, final int id) {
        final UpdataDialog dialog = new UpdataDialog(activity);
        // The request is tagged with this object's hashCode, tying it to this UpdateUtil instance.
        PostRequest request = (PostRequest) OkHttpUtils.post(appURL, hashCode()).tag(hashCode());
        // The downloaded file is named from the apkname string resource.
        request.execute(new FileCallback(activity.getString(apkname)) {
            @Override
            public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                if (force_update > 0) {
                    AppUtil.installApk(activity, new File(file.getAbsolutePath()));
                } else {
                    initNotif(activity, logo, name, id);
                    notificationUtil.setStateSuccess(new File(file.getAbsolutePath()), activity.getString(name), id);
                }
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                if (force_update > 0) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    // progress runs from 0 to 1 and is truncated to a whole percent: 0.456 becomes
                    // 45.
                    dialog.updateView((int) (progress * 100));
                } else {
                    // initNotif does nothing after its first call, so calling it in every callback
                    // does not rebuild the notification.
                    initNotif(activity, logo, name, id);
                    notificationUtil.setProgress((int) (progress * 100), activity.getString(name), id);
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Both branches end in a failure notification; the forced branch first closes the
                // progress dialog if it is showing.
                if (force_update <= 0) {
                    initNotif(activity, logo, name, id);
                    notificationUtil.setStateFailure(activity.getString(name), id);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    initNotif(activity, logo, name, id);
                    notificationUtil.setStateFailure(activity.getString(name), id);
                }
            }
        });


    }

    /**
     * Builds the notification helper once per UpdateUtil instance; later calls with a different
     * logo, name or id keep the first helper.
     */
    private void initNotif(Activity activity, int logo, int name, int id) {
        if (notificationUtil == null) {
            notificationUtil = new DownloadNotificationUtil(activity, logo);
            notificationUtil.buildNotification(activity.getString(name), id);
        }
    }


}
