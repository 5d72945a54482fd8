/*
 * Starts the update-check and file-download services directly with Robolectric's service
 * controller, as their caller would, and checks what they leave: broadcasts, stored settings,
 * files, database rows, toasts and notifications. The stub server's answer is chosen through
 * system properties, cleared in finally by the version test. updata and notificationText read
 * Robolectric's records and return null or an empty string while nothing has arrived, so waitUntil
 * can poll them.
 */
package com.norreza.android.youqiwu;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.model.DownFileModel;
import com.norreza.android.youqiwu.service.CheckVersionService;
import com.norreza.android.youqiwu.service.FileDownloadServer;
import com.norreza.android.youqiwu.util.SDCardPaths;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two services that no screen starts, started with an intent as their caller would start them.
 */
public class ServicesTest extends AppTestCase {

    @Test
    public void checkVersionServiceBroadcastsTheOfferedUpdate() {
        // Makes the stub server offer version 1.4.
        System.setProperty("stubserver.version", "1.4");
        try {
            // create() then startCommand with flags 0 and start id 1, as one start would.
            Robolectric.buildService(CheckVersionService.class, new Intent(app, CheckVersionService.class))
                    .create().startCommand(0, 1);
            waitUntil(() -> updata() != null);
            Intent sent = updata();
            assertEquals("http://download.example/app/youqiwu.apk", sent.getStringExtra("url"));
            assertTrue(sent.getStringExtra("updataContent").startsWith("版本 1.4"));
            // Default -1 tells a missing extra apart from the expected 0, an optional update.
            assertEquals(0, sent.getIntExtra("force_update", -1));
            assertEquals("1.4", SplashManager.getInstance(app).get_update_version());
        } finally {
            System.clearProperty("stubserver.version");
        }
    }

    @Test
    public void fileDownloadServerSavesRecordsAndNotifies() throws Exception {
        Intent intent = new Intent(app, FileDownloadServer.class);
        // url, name and id are the extras the service gets; the file is saved under the name,
        // plan.doc.
        intent.putExtra("url", "http://files.example/doc/plan.doc");
        intent.putExtra("name", "plan.doc");
        intent.putExtra("id", "12");
        Robolectric.buildService(FileDownloadServer.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Done once the first notification's text is downend_file.
        waitUntil(() -> notificationText(nm).equals(app.getString(R.string.downend_file)));

        File file = new File(SDCardPaths.FILEPATH, "plan.doc");
        assertTrue(file.length() > 0);
        // Up to ten rows newest first; exactly one means a single record was saved, with the
        // file's absolute path.
        List<DownFileModel> rows = DataSupport.limit(10).order("id desc").find(DownFileModel.class);
        assertEquals(1, rows.size());
        assertEquals(file.getAbsolutePath(), rows.get(0).getPath());
        assertEquals(app.getString(R.string.file_save_success), ShadowToast.getTextOfLatestToast());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("plan.doc", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // For a .doc file the notification's tap intent carries application/msword.
        assertEquals("application/msword", shadowOf(shown.contentIntent).getSavedIntent().getType());
    }

    private Intent updata() {
        // Returns the first broadcast with action updata, or null while none has been sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("updata".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static String notificationText(NotificationManager nm) {
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Empty string when there is no notification or no text yet, so equals in the polling
        // lambda never meets null.
        CharSequence text = all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? "" : text.toString();
    }
}
