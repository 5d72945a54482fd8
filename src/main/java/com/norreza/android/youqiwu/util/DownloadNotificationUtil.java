/*
 * Shows and updates one download notification per id. buildNotification creates a custom-layout
 * notification with a progress bar, and setProgress redraws it. A failure or success call then
 * replaces it with a standard notification under the same id. buildNotification must run first,
 * because it sets the manager and the notification the other calls use. On success, tapping the
 * notification opens the downloaded file through a view intent; for packages, setStateSuccess also
 * starts the install straight away.
 */
package com.norreza.android.youqiwu.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.norreza.android.youqiwu.R;

import java.io.File;

@SuppressWarnings("deprecation")
public class DownloadNotificationUtil {

    private Context context;
    /**
     * The notification currently posted; setProgress changes it in place, while each state method
     * replaces it.
     */
    private Notification notif;
    private NotificationManager manager;
    /**
     * Resource id shown as the icon inside the custom layout and as the large icon of the finished
     * notifications.
     */
    private int app_icon;

    public DownloadNotificationUtil(Context context, int app_icon) {
        this.context = context;
        this.app_icon = app_icon;
    }

    public void buildNotification(String appname, int id) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notif = new Notification();
        // Auto-cancel lets a tap dismiss it; the ticker text joins the app name and the
        // start-download string.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        notif.icon = R.mipmap.down_app_icon;
        notif.tickerText = appname + context.getString(R.string.start_down);
        notif.contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        notif.contentView.setProgressBar(R.id.progressBar, 100, 0, false);
        notif.contentView.setTextViewText(R.id.title, appname + context.getString(R.string.downing) + "0%");
        notif.contentView.setImageViewResource(R.id.icon,app_icon);
        manager.notify(id, notif);
    }

    /**
     * progress is a percentage on a 0 to 100 bar: 42 fills the bar to 42 and shows the app name,
     * the downloading string and 42%. Reposting under the same id updates the shown notification
     * in place.
     */
    public void setProgress(int progress, String appname, int id) {
        notif.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
        notif.contentView.setTextViewText(R.id.title, appname + context.getString(R.string.downing)+ progress + "%");
        notif.contentView.setImageViewResource(R.id.icon,app_icon);
        manager.notify(id, notif);
    }

    @TargetApi(16)
    public void setStateFailure(String appname, int id) {
        // Built without a content intent, so a tap only dismisses it.
        notif = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(appname)
                .setContentText(context.getString(R.string.downerror))
                .setSmallIcon(app_icon)
                .setContentIntent(null)
                .build();
        manager.notify(id, notif);
    }

    @TargetApi(16)
    public void setFileSuccess(File file, String type, int id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String text = WKStringUtil.getLastType(type).toLowerCase();
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, "com.norreza.android.youqiwu.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            if (text.equals("doc")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (text.equals("docx")) {
                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            } else {
                intent.setDataAndType(uri, "*/*");
            }
            // With request code 0 and no flags, the system hands back an existing PendingIntent if
            // one matches this intent.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
            notif = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(type)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentText(context.getString(R.string.downend_file))
                    .setSmallIcon(R.mipmap.down_app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), app_icon))
                    .setContentIntent(pi)
                    .build();
            manager.notify(id, notif);
        } catch (Exception e) {
            // Any failure is only logged, so no finished notification appears.
            e.printStackTrace();
        }
    }

    @TargetApi(16)
    public void setStateSuccess(File file, String appname, int id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            //判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //provider authorities
                uri = FileProvider.getUriForFile(context, "com.norreza.android.youqiwu.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            // The package-archive MIME type makes the view intent open the system installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
            notif = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(appname)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentText(context.getString(R.string.downend))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), app_icon))
                    .setSmallIcon(R.mipmap.down_app_icon)
                    .setContentIntent(pi)
                    .build();
            manager.notify(id, notif);
            // The install starts at once through AppUtil; the notification stays as a way to open
            // the package again.
            AppUtil.installApk(context,file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
