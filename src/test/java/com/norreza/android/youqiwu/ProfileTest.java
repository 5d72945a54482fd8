/*
 * Drives Home's user tab and the screens it opens as the user 13800000000 with password 123456.
 * Every test starts with openUserTab, which logs in, shows the tab and waits for its counts. The
 * test then reaches a screen through openFromTab or the style strip and works it by view ids.
 * Dialog and pop-up helpers act on the latest dialog or pop-up window Robolectric recorded, so
 * each must follow the click that showed it. Gallery answers MediaStore queries with a fixed file
 * list, and crop plays the system crop screen; both feed the avatar tests.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.guide.GuideActivity;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.model.PublicPopModel;
import com.norreza.android.youqiwu.usercenter.AboutActivity;
import com.norreza.android.youqiwu.usercenter.PersonalDataEditingActivity;
import com.norreza.android.youqiwu.usercenter.UserCenterFragment;
import com.norreza.android.youqiwu.usercenter.settings.SettingsActivity;
import com.norreza.android.youqiwu.usercenter.settings.SuggestActivity;
import com.norreza.android.youqiwu.util.SDCardPaths;
import com.norreza.android.youqiwu.widget.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre and what it leads to (G1-G4, G13) and the Settings screen (I2, I3, sharing the
 * app), run from Home's user tab as a logged-in user.
 */
public class ProfileTest extends AppTestCase {

    /**
     * Kept so tests can pause and resume Home around the screens opened from it.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    /**
     * The user-centre fragment shown in Home's fifth tab; its view holds the counts and the style
     * strip.
     */
    private UserCenterFragment center;

    /** Logs in, opens Home and its user tab, and waits for user/info. */
    private void openUserTab(String mobile) {
        // Every test logs in with 123456, which changePassword and passwordChangeChecks then use
        // as the old password.
        login(mobile, "123456");
        // setup() takes Home through create, start and resume, so the tab bar can be clicked.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        idleFor(0);
        click(home, R.id.home_tab5_rel);
        center = AccountTest.shown(home, UserCenterFragment.class);
        // The other counts are read only after this wait, so tests never compare against
        // still-empty labels.
        waitUntil(() -> !text(center.getView(), R.id.user_msg_num).isEmpty());
    }

    /** Taps a view of the user tab; Home pauses under the screen it opens. */
    private <T extends Activity> T openFromTab(int id, Class<T> cls) {
        center.getView().findViewById(id).performClick();
        // follow is called only once Home has queued a started intent, since the tap alone may not
        // have started one yet.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        homeController.pause();
        return follow(home, cls);
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so any view in the activity's window can be found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Polls because the toast may come after a network answer; it matches only the latest toast,
     * so an identical earlier toast also satisfies it, which is why the avatar test resets toasts.
     */
    private void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A newly shown dialog becomes the target of dialogType and dialogClick.
     */
    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void dialogType(int id, String value) {
        ((EditText) dialog().findViewById(id)).setText(value);
    }

    private void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        // Idles after the click so work posted by the button runs before the next step.
        idleFor(0);
    }

    /** Taps row i of the list in the pop-up window shown last. */
    private void popupPick(int i) {
        // Must be called after the click that opened the pop-up, because only the latest pop-up
        // window is searched.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // A row view is built from the adapter to act as the clicked view; position and id are
        // both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idleFor(0);
    }

    /** The device's gallery: one row per image file, as MediaStore answers AlbumGridActivity. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared across tests; clear it before adding files, as changeAvatarFromAlbumAndCamera
         * does.
         */
        static final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: each query gets one DATA column with
            // one row per path in list order, and an empty list gives an empty cursor.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String f : files) {
                c.addRow(new Object[]{f});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8x8 ARGB bitmap as JPEG at quality 90 and closes out, so each caller passes a
     * fresh stream.
     */
    private static void writeJpeg(OutputStream out) throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Plays the system crop screen: writes the cropped image where asked and answers OK. */
    private void crop(PersonalDataEditingActivity edit) throws Exception {
        // Takes the next started intent, so nothing else may be started between the pick and this
        // call.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri is used as a file path, and the JPEG is there before the result arrives.
        writeJpeg(new FileOutputStream(out.getPath()));
        // The result carries no data intent, so the written file is the only image the screen
        // receives.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        idleFor(0);
    }

    @Test
    public void userCentreShowsSummary() {
        openUserTab("13800000000");
        assertEquals("林小雨", text(center.getView(), R.id.user_name));
        assertEquals("3", text(center.getView(), R.id.user_msg_num));
        assertEquals("5", text(center.getView(), R.id.uer_collection_num));
        assertEquals("2", text(center.getView(), R.id.uer_follow_num));
        // Home's message button shows while this tab is open for a logged-in user.
        assertEquals(View.VISIBLE, home.findViewById(R.id.msg_btn).getVisibility());
        HorizontalListView strip = (HorizontalListView) center.getView().findViewById(R.id.user_horizontall_listview);
        // house type 5, styles 1 and 2, the add tile
        assertEquals(4, strip.getAdapter().getCount());
        // Child count equal to adapter count means every tile is laid out, so a test can tap the
        // last child by index.
        assertEquals(4, strip.getChildCount());
    }

    @Test
    public void editProfileFields() {
        openUserTab("13800000000");
        // Tapping the avatar on the tab opens the profile editor, which starts with the logged-in
        // user's sex and phone.
        PersonalDataEditingActivity edit = openFromTab(R.id.user_head_img, PersonalDataEditingActivity.class);
        assertEquals("女", text(edit, R.id.personal_sex));
        assertEquals("13800000000", text(edit, R.id.personal_phone));

        // Name change: one-field dialog, confirm, then the label is checked after the success
        // toast.
        click(edit, R.id.personal_change_name);
        dialogType(R.id.edit1_dialog, "小雨");
        dialogClick(R.id.btn_right_dialog);
        waitToast("用户名修改成功");
        assertEquals("小雨", text(edit, R.id.personal_name));

        click(edit, R.id.personal_change_sex);
        // Row 0 of the sex pop-up switches the value to 男.
        popupPick(0);
        waitToast("性别修改成功");
        assertEquals("男", text(edit, R.id.personal_sex));

        click(edit, R.id.personal_change_address);
        ListView cities = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Skips leading rows whose id is 350200, the id the region table gives 厦门 in StartupTest,
        // so the pick has another id; the name is read before the pick to compare afterwards.
        int other = 0;
        while ("350200".equals(((PublicPopModel) cities.getAdapter().getItem(other)).getId())) {
            other++;
        }
        String cityName = ((PublicPopModel) cities.getAdapter().getItem(other)).getName();
        popupPick(other);
        waitToast("所在城市修改成功");
        assertEquals(cityName, text(edit, R.id.personal_address));

        click(edit, R.id.personal_change_phone);
        dialogType(R.id.edit1_dialog, "13811112222");
        dialogClick(R.id.btn_right_dialog);
        waitToast("手机号修改成功");
        assertEquals("13811112222", text(edit, R.id.personal_phone));

        // Leaving the editor sets result code 100 for its caller.
        edit.onBackPressed();
        assertEquals(100, shadowOf(edit).getResultCode());
    }

    @Test
    public void changePassword() {
        openUserTab("13800000000");
        PersonalDataEditingActivity edit = openFromTab(R.id.user_head_img, PersonalDataEditingActivity.class);
        click(edit, R.id.personal_change_pwd);
        // First stage: the old password, 123456 from openUserTab.
        dialogType(R.id.edit1_dialog, "123456");
        dialogClick(R.id.btn_right_dialog);
        // A correct old password makes the latest dialog show the second field ll_edit2_dialog;
        // waiting covers the time until that change.
        waitUntil(() -> dialog().isShowing() && dialog().findViewById(R.id.ll_edit2_dialog).getVisibility() == View.VISIBLE);
        // The new password goes in both fields, which must match.
        dialogType(R.id.edit1_dialog, "abcdef");
        dialogType(R.id.edit2_dialog, "abcdef");
        dialogClick(R.id.btn_right_dialog);
        waitToast("密码修改成功");
        // The stored password follows the change, and logging in again uses the new one.
        assertEquals("abcdef", SharedManager.getInstance(app).getUser_PWD());
        login("13800000000", "abcdef");
    }

    @Test
    public void changeStylesThroughGuide() {
        openUserTab("13800000000");
        HorizontalListView strip = (HorizontalListView) center.getView().findViewById(R.id.user_horizontall_listview);
        // Index of the add tile, the last of the four children.
        int last = strip.getChildCount() - 1;
        strip.performItemClick(strip.getChildAt(last), last, last);
        // Home is paused before following, as openFromTab does.
        homeController.pause();
        GuideActivity guide = follow(home, GuideActivity.class);
        GridView grid = (GridView) guide.findViewById(R.id.guide_three_gridview);
        // Grid position 2 adds style 3 to the stored 1 and 2; ids are position plus one, as
        // StartupTest's taps at 0 and 6 giving 1,7 show.
        grid.performItemClick(null, 2, 2);
        guide.findViewById(R.id.guide_three_finish).performClick();
        waitUntil(guide::isFinishing);
        assertEquals("风格偏好已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2,3", SplashManager.getInstance(app).getGuideThree());
        // After the result reaches Home and Home resumes, the strip grows to five tiles, one more
        // for the added style.
        AccountTest.returnResult(guide, home);
        homeController.resume();
        waitUntil(() -> strip.getChildCount() == 5);
    }

    @Test
    public void sendFeedback() {
        openUserTab("13800000000");
        SuggestActivity suggest = openFromTab(R.id.user_has_proposal, SuggestActivity.class);
        type(suggest, R.id.suggest_content, "希望增加更多案例");
        assertEquals("142", text(suggest, R.id.suggest_content_num));
        // The activity finishes after sending, and only then is the thanks toast checked.
        type(suggest, R.id.suggest_comment, "13800000000");
        click(suggest, R.id.suggest_btn);
        waitUntil(suggest::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsClearCacheAboutShare() throws Exception {
        openUserTab("13800000000");
        // A 2048-byte file is written to the cache directory before Settings opens, so the cache
        // size label is not empty.
        File cached = new File(SDCardPaths.CACHE, "a.tmp");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingsActivity settings = openFromTab(R.id.user_setting, SettingsActivity.class);
        assertFalse(text(settings, R.id.clear_num).isEmpty());
        // Clearing removes the file, empties the label and shows clean_success.
        click(settings, R.id.clear_btn);
        waitToast(app.getString(R.string.clean_success));
        assertEquals("", text(settings, R.id.clear_num));
        assertFalse(cached.exists());

        // About opens from Settings; its version label reads V1.3.
        click(settings, R.id.about_us);
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("有其屋", text(about, R.id.about_app_name));
        assertTrue(text(about, R.id.about_content).startsWith("有其屋"));
        assertEquals("版本号：V1.3", text(about, R.id.about_version));

        // Cell 0 of the share grid shares and toasts success; the pop-up is opened again for the
        // next cell, because the grid is looked up in the latest pop-up window.
        click(settings, R.id.share_to_other);
        GridView grid = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_case);
        // getView builds a fresh cell, so the tap reaches the tv_share listener the adapter sets
        // rather than a laid-out child.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_share).performClick();
        waitToast(app.getString(R.string.share_success));
        click(settings, R.id.share_to_other);
        grid = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_case);
        // Cell 5 puts setting_share_url on the clipboard.
        grid.getAdapter().getView(5, null, grid).findViewById(R.id.tv_share).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.setting_share_url), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void changeAvatarFromAlbumAndCamera() throws Exception {
        // The photo exists on disk, its path is the gallery's only row, and the provider is
        // registered under the MediaStore authority before any screen queries it.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/p1.jpg");
        photo.getParentFile().mkdirs();
        writeJpeg(new FileOutputStream(photo));
        Gallery.files.clear();
        Gallery.files.add(photo.getAbsolutePath());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        openUserTab("13800000000");
        PersonalDataEditingActivity edit = openFromTab(R.id.user_head_img, PersonalDataEditingActivity.class);

        click(edit, R.id.personal_change_head);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
        AlbumGridActivity album = follow(edit, AlbumGridActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.album_gridview);
        // The album fills from a query, so the grid is awaited until it holds the one photo.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // With one photo picked the finish button shows album_finish formatted with 1 and 1.
        assertEquals(app.getString(R.string.album_finish, 1, 1), text(album, R.id.nav_right3));
        click(album, R.id.nav_right3);
        AccountTest.returnResult(album, edit);
        // The album's choice leads to a crop request, which crop answers.
        crop(edit);
        waitToast("头像修改成功");
        assertTrue(SharedManager.getInstance(app).getUser_Icon().startsWith("file://"));
        assertTrue(SharedManager.getInstance(app).getUser_Icon().endsWith("p1crop.jpg"));

        click(edit, R.id.personal_change_head);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cemera).performClick();
        // The camera request carries an output Uri, opened through the content resolver so the
        // shot is written there before the OK result.
        Intent capture = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(app.getContentResolver().openOutputStream(shot));
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        idleFor(0);
        // Clears toasts so the album run's 头像修改成功 toast cannot satisfy the next waitToast.
        ShadowToast.reset();
        crop(edit);
        waitToast("头像修改成功");
        // The camera crop ends in crop.jpg but not p1crop.jpg, so the stored icon changed.
        assertTrue(SharedManager.getInstance(app).getUser_Icon().endsWith("crop.jpg"));
        assertFalse(SharedManager.getInstance(app).getUser_Icon().endsWith("p1crop.jpg"));
    }

    @Test
    public void passwordChangeChecks() {
        openUserTab("13800000000");
        PersonalDataEditingActivity edit = openFromTab(R.id.user_head_img, PersonalDataEditingActivity.class);
        // For this user the change-password row is shown.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.personal_change_pwd).getVisibility());
        click(edit, R.id.personal_change_pwd);
        // Confirming an empty first stage shows personal_pwd_error; these toasts are asserted
        // right after the click, not awaited.
        dialogClick(R.id.btn_right_dialog);
        assertEquals(app.getString(R.string.personal_pwd_error), ShadowToast.getTextOfLatestToast());
        click(edit, R.id.personal_change_pwd);
        // A 5-character old password gets personal_pwd_error3.
        dialogType(R.id.edit1_dialog, "12345");
        dialogClick(R.id.btn_right_dialog);
        assertEquals(app.getString(R.string.personal_pwd_error3), ShadowToast.getTextOfLatestToast());
        click(edit, R.id.personal_change_pwd);
        // A 6-character wrong password passes those checks; its 原密码错误 toast is awaited.
        dialogType(R.id.edit1_dialog, "654321");
        dialogClick(R.id.btn_right_dialog);
        waitToast("原密码错误");

        click(edit, R.id.personal_change_pwd);
        dialogType(R.id.edit1_dialog, "123456");
        dialogClick(R.id.btn_right_dialog);
        waitUntil(() -> dialog().isShowing() && dialog().findViewById(R.id.ll_edit2_dialog).getVisibility() == View.VISIBLE);
        // The second-stage dialog is kept because its tip labels, not toasts, show the next
        // errors.
        Dialog second = dialog();
        // abc alone sets tips1 to personal_pwd_error1.
        dialogType(R.id.edit1_dialog, "abc");
        dialogClick(R.id.btn_right_dialog);
        assertEquals(app.getString(R.string.personal_pwd_error1), ((TextView) second.findViewById(R.id.tv_tips1_dialog)).getText().toString());
        dialogType(R.id.edit1_dialog, "abcdef");
        // Two different six-letter entries set tips2 to personal_pwd_error2.
        dialogType(R.id.edit2_dialog, "abcdeg");
        dialogClick(R.id.btn_right_dialog);
        assertEquals(app.getString(R.string.personal_pwd_error2), ((TextView) second.findViewById(R.id.tv_tips2_dialog)).getText().toString());
        // No failed attempt changed the stored password.
        assertEquals("123456", SharedManager.getInstance(app).getUser_PWD());

        // After logging in through iv_qq, a freshly started editor hides the change-password row.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_qq);
        waitUntil(login::isFinishing);
        PersonalDataEditingActivity third = start(PersonalDataEditingActivity.class);
        assertEquals(View.GONE, third.findViewById(R.id.personal_change_pwd).getVisibility());
    }

    @Test
    public void avatarUploadOfflineSaysSo() throws Exception {
        openUserTab("13800000000");
        PersonalDataEditingActivity edit = openFromTab(R.id.user_head_img, PersonalDataEditingActivity.class);
        click(edit, R.id.personal_change_head);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cemera).performClick();
        Intent capture = shadowOf(edit).getNextStartedActivity();
        writeJpeg(app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        idleFor(0);
        // Server and network go down only after the camera step, so only the upload after cropping
        // meets no connection.
        server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Read before the crop so the icon can be shown unchanged after the network error toast.
        String icon = SharedManager.getInstance(app).getUser_Icon();
        crop(edit);
        waitToast(app.getString(R.string.lib_net_conn_error));
        assertEquals(icon, SharedManager.getInstance(app).getUser_Icon());
    }
}
