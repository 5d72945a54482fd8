/*
 * Covers the path from the launcher icon to Home: the splash screen, its permission request, the
 * region-table refresh, the first-run guide, and the update offer and download. launch starts
 * SplashActivity with the package's launch intent. Services the screens start are taken from
 * Robolectric's queue and run by hand. The stub server's offered version and forced flag come from
 * system properties. Guide choices are checked through SplashManager, and tapItem clicks a
 * laid-out row by adapter position.
 */
package com.norreza.android.youqiwu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.guide.GuideActivity;
import com.norreza.android.youqiwu.service.ProCityAreaDownLoadServer;
import com.norreza.android.youqiwu.service.UpdateService;
import com.norreza.android.youqiwu.usercenter.settings.SettingsActivity;
import com.norreza.android.youqiwu.widget.CirculeProgressBar;
import com.norreza.android.youqiwu.widget.UpDialog;
import com.norreza.android.youqiwu.widget.UpdataDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1 start-up, A2 first-run guide, A3 app update. */
public class StartupTest extends AppTestCase {

    /**
     * The four permissions the splash requests; the denial test answers with these names in this
     * order.
     */
    private static final String[] SPLASH_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    private SplashActivity launch() {
        return start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps a row of a list or grid, as a finger would. */
    static void tapItem(AbsListView list, int position) {
        // Only laid-out rows are children, so the index is position minus the first visible
        // position; an off-screen row gives null and fails the assertion.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not laid out", row);
        // Passes the adapter's item id so listeners get the same id a real tap gives.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void launchWithPermissionsRefreshesTheRegionTableThenOpensTheGuide() {
        SplashActivity splash = launch();
        // The splash starts the region download service, which the test runs itself.
        Intent refresh = shadowOf(splash).getNextStartedService();
        assertEquals(ProCityAreaDownLoadServer.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(ProCityAreaDownLoadServer.class, refresh).create().startCommand(0, 1);
        // A lastupdatedata above zero marks a finished refresh.
        waitUntil(() -> SplashManager.getInstance(app).getLastupdatedata() > 0);
        CityDB cityDB = OpenCityDB.getInstance(app).getCityDB();
        assertEquals(350200, cityDB.getCityId("厦门"));
        assertEquals("福建", cityDB.getPrivinceByCityName("厦门"));

        // After 2100 ms idle the splash moves to the guide.
        idleFor(2100);
        follow(splash, GuideActivity.class);                 // no permission prompt came first
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchWithPermissionsDeniedStillMovesOn() {
        // With all four denied, the splash asks for them.
        shadowOf(app).denyPermissions(SPLASH_PERMISSIONS);
        SplashActivity splash = launch();
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        assertNotNull("the splash asks for its permissions", ask);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());

        // -1 is PERMISSION_DENIED, one for each of the four names.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", SPLASH_PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1, -1, -1});
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, answer);
        // Even with every permission denied the splash reaches the guide.
        idleFor(2100);
        follow(splash, GuideActivity.class);
    }

    @Test
    public void guideStoresTheChoicesAndASecondLaunchSkipsIt() {
        SplashActivity splash = launch();
        idleFor(2100);
        GuideActivity guide = follow(splash, GuideActivity.class);
        idleFor(100);

        ((AbsListView) guide.findViewById(R.id.guide_first_listview)).getChildAt(1).performClick();   // 正在装修
        // Row 1 is stored as 2, so choices are stored as position plus one.
        idleFor(100);
        assertEquals("2", SplashManager.getInstance(app).getGuideFirst());

        AbsListView houseTypes = (AbsListView) guide.findViewById(R.id.guide_second_gridview);
        assertTrue(houseTypes.isShown());
        tapItem(houseTypes, 4);                                                     // 三居室
        idleFor(100);
        // Position 4 is stored as 5.
        assertEquals("5", SplashManager.getInstance(app).getGuideSecond());

        AbsListView styles = (AbsListView) guide.findViewById(R.id.guide_three_gridview);
        assertTrue(styles.isShown());
        click(guide, R.id.guide_three_finish);
        // Finishing with no style picked shows guide_three_nocheck.
        assertEquals(guide.getString(R.string.guide_three_nocheck), ShadowToast.getTextOfLatestToast());
        tapItem(styles, 0);
        tapItem(styles, 2);
        tapItem(styles, 6);
        tapItem(styles, 2);                                                         // a second tap unpicks
        click(guide, R.id.guide_three_finish);
        // Taps 0, 2, 6, 2 pick ids 1, 3, 7, then drop 3 again, leaving 1,7.
        assertEquals("1,7", SplashManager.getInstance(app).getGuideThree());
        follow(guide, HomeActivity.class);
        assertTrue(guide.isFinishing());

        // With the guide done, a second launch goes to Home.
        SplashActivity again = launch();
        idleFor(2100);
        HomeActivity home = follow(again, HomeActivity.class);
        int[] tabs = {R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5};
        String[] names = {"首页", "案例", "找装修", "学装修", "我的"};
        for (int i = 0; i < tabs.length; i++) {                              // the five tabs
            assertTrue(home.findViewById(tabs[i]).isShown());
            assertEquals(names[i], ((TextView) home.findViewById(tabs[i])).getText().toString());
        }
    }

    @Test
    public void newerVersionOffersAnOptionalUpdateDownloadedWithNotification() {
        System.setProperty("stubserver.version", "1.4");
        HomeActivity home = start(HomeActivity.class);
        // The check runs when Home starts; waits until the update dialog is the latest and
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.update_content)).getText().toString().contains("1.4"));
        assertEquals("1.4", SplashManager.getInstance(app).get_update_version());

        // Accepting the optional offer starts UpdateService with force_update 0.
        offer.findViewById(R.id.update_btn).performClick();
        Intent download = shadowOf(home).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(0, download.getIntExtra("force_update", -1));
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Done when an activity with the APK MIME type starts, the install step; the notification
        // then shows downend.
        waitUntil(() -> {
            Intent install = shadowOf(app).getNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.downend), shadowOf(done).getContentText().toString());
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        System.setProperty("stubserver.version", "1.4");
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.cancel_btn).performClick();             // optional: just closes
        assertFalse(offer.isShowing());
        assertFalse(home.isFinishing());
        // Cancelling starts no download service.
        assertNull(shadowOf(home).getNextStartedService());

        // 1.3 equals the version About shows and 1.2 is older, so neither is offered.
        for (String version : new String[]{"1.3", "1.2"}) {
            System.setProperty("stubserver.version", version);
            HomeActivity again = start(HomeActivity.class);
            // An empty stored update version marks the check as done for this start.
            waitUntil(() -> SplashManager.getInstance(app).get_update_version().isEmpty());
            idleFor(100);
            // The latest dialog is still the cancelled offer, so no new dialog appeared.
            assertTrue("nothing offered for " + version, ShadowDialog.getLatestDialog() == offer);
            // Restoring 1.4 makes the next round's wait see the value cleared again; otherwise
            // that wait would pass at once.
            SplashManager.getInstance(app).set_update_version("1.4");
            again.finish();
        }
    }

    @Test
    public void forcedUpdateShowsProgressUntilInstall() throws Exception {
        // A forced update to 2.0.
        System.setProperty("stubserver.version", "2.0");
        System.setProperty("stubserver.forceUpdate", "1");
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_btn).performClick();
        Intent download = shadowOf(home).getNextStartedService();
        assertEquals(1, download.getIntExtra("force_update", -1));
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // For a forced update the download shows UpdataDialog, holding the circular progress bar.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        CirculeProgressBar bar = (CirculeProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.id_progress02);
        waitUntil(() -> {
            Intent install = shadowOf(app).getNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
        Field progress = CirculeProgressBar.class.getDeclaredField("progress");     // the bar draws it as "n%"
        progress.setAccessible(true);
        // The bar stands at 100 by the time the install starts.
        assertEquals(100, progress.getInt(bar));
    }

    @Test
    public void settingsCheckSaysCurrentOrQuitsWhenAForcedUpdateIsRefused() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.update_btn);
        // Default stub answer: nothing newer, so the best toast and label appear and the stored
        // update version stays empty.
        waitUntil(() -> settings.getString(R.string.best).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(R.string.best), ((TextView) settings.findViewById(R.id.update_show)).getText().toString());
        assertEquals("", SplashManager.getInstance(app).get_update_version());

        System.setProperty("stubserver.version", "1.5");
        System.setProperty("stubserver.forceUpdate", "1");
        // Same button, now with a forced 1.5 offer that also updates the label.
        click(settings, R.id.update_btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpDialog);
        assertEquals(settings.getString(R.string.need_update) + "1.5",
                ((TextView) settings.findViewById(R.id.update_show)).getText().toString());
        // Refusing a forced update finishes Settings and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
