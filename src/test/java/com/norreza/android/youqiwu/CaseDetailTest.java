/*
 * Drives the case detail screen under Robolectric. Each test starts from openCase, which opens
 * seed case 1 and waits until its header title has loaded. The tests read list rows by building
 * fresh views from the detail list's adapter, tap rows and share items, and follow each started
 * activity into the photo viewer, login, booking form or success screen. Effects on the server are
 * checked through what the screen then shows: toasts through ShadowToast, the clipboard, and the
 * resource id the favourite star's drawable was loaded from.
 */
package com.norreza.android.youqiwu;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.example.OrderOfFreeAcitivity;
import com.norreza.android.youqiwu.example.OrderSuccessActivity;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.util.SDCardPaths;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A case's detail: its photos and the viewer, saving a photo, the favourite star, the free
 * booking and sharing. Text is measured as a device does, for the footer's tags.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaseDetailTest extends AppTestCase {

    /** Seed case 1 (company 1), the newest home case: the first tile of the Cases tab. */
    private static final String TITLE = "万科城 45㎡ 一居室 现代简约";

    @Test
    public void detailShowsCaseAndPhotoOpensViewerAtIt() {
        CaseDetailActivity detail = openCase();
        // The header joins the tag and the title with non-breaking spaces; turning them into plain
        // spaces lets the assertion compare against "推荐" followed by two ordinary spaces.
        assertEquals("推荐  " + TITLE, header(detail, R.id.tv_title_header).replace('\u00a0', ' '));
        assertEquals("31", header(detail, R.id.cb_visit_header));
        assertTrue(header(detail, R.id.tv_content_header).startsWith("业主希望现代简约的氛围"));
        ListView list = (ListView) detail.findViewById(R.id.lv_case_detail);
        // One case header row, three photo rows and one company footer row.
        assertEquals(1 + 3 + 1, list.getAdapter().getCount());
        TextView company = (TextView) row(detail, 4).findViewById(R.id.tv_title_footer);
        assertEquals("厦门居美家装饰工程有限公司", company.getText().toString());
        // The footer is scrolled into the list so its two tag labels are laid out before they are
        // measured.
        list.setSelection(4);
        idleFor(50);
        assertLabelsReadWhole(row(detail, 4), R.id.tv_tag1_footer, R.id.tv_tag2_footer);   // VIP, 实名

        // The case header and the company footer open no viewer; row 2, the second photo, opens
        // the viewer at it.
        tapRow(list, 0);
        tapRow(list, 4);
        // getNextStartedActivity also removes the intent it returns, so null here covers both taps
        // above: neither the header at 0 nor the footer at 4 started anything.
        assertNull(shadowOf(detail).getNextStartedActivity());
        tapRow(list, 2);
        ShowImageActivity viewer = follow(detail, ShowImageActivity.class);
        // The counter counts from 1 and the pager from 0: row 2 is the second of three photos, so
        // the counter reads "2/3" and the pager sits on page 1.
        assertEquals("2/3", text(viewer, R.id.tv_count_show));
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_show)).getCurrentItem());
    }

    @Test
    public void viewerSavesPhotoToSdCard() throws Exception {
        CaseDetailActivity detail = openCase();
        tapRow((ListView) detail.findViewById(R.id.lv_case_detail), 3);
        ShowImageActivity viewer = follow(detail, ShowImageActivity.class);

        click(viewer, R.id.iv_download_show);
        // The test blocks until the download's success toast has appeared.
        waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The picture the server sent (a PNG) now lies in the app's folder on the SD card.
        boolean saved = false;
        // Every file in the app's SD-card folder is checked; |= keeps the flag set once any one
        // file matches.
        for (File f : new File(SDCardPaths.FOLDERNAME).listFiles()) {
            byte[] head = java.nio.file.Files.readAllBytes(f.toPath());
            // A match needs a .jpg name and bytes 1 to 3 spelling "PNG", as in the PNG signature,
            // so the file holds the server's PNG bytes under a .jpg name; the length test keeps
            // the indexing inside short files.
            saved |= f.getName().endsWith(".jpg") && head.length > 8 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        }
        assertTrue(saved);
    }

    @Test
    public void favouriteAskLoginThenAddAndRemove() {
        CaseDetailActivity detail = openCase();
        // The logged-out user sees seed case 1 unfavourited.
        assertEquals(R.mipmap.no_fav, star(detail));

        // Logged out, the star opens the login first; back from it the detail reloads.
        click(detail, R.id.nav_right1);
        LoginActivity login = follow(detail, LoginActivity.class);
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        waitUntil(() -> login.isFinishing());
        // Robolectric does not deliver the finished login's result by itself; receiveResult hands
        // its code and data to the detail activity.
        shadowOf(detail).receiveResult(new Intent(detail, LoginActivity.class),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The visit count going from 31 to 32 shows the detail fetched the case again after the
        // login.
        waitUntil(() -> header(detail, R.id.cb_visit_header).equals("32"));

        click(detail, R.id.nav_right1);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.is_fav, star(detail));
        // The server keeps it: the case opened again shows the star on.
        CaseDetailActivity again = openCase();
        assertEquals(R.mipmap.is_fav, star(again));

        // A second tap on the same star removes the favourite; the fresh detail opened afterwards
        // shows the server dropped it too.
        click(detail, R.id.nav_right1);
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.no_fav, star(detail));
        assertEquals(R.mipmap.no_fav, star(openCase()));
    }

    @Test
    public void freeBookingWithSmsCodeEndsOnSuccess() throws Exception {
        CaseDetailActivity detail = openCase();
        click(detail, R.id.btn_case_detail);
        OrderOfFreeAcitivity order = follow(detail, OrderOfFreeAcitivity.class);
        // The form's title names the case's company, cut short with an ellipsis.
        assertEquals("预约 厦门居美家装... 为您免费设计", text(order, R.id.tv_title_order));

        type(order, R.id.edit_name_order, "王先生");
        type(order, R.id.edit_phone_order, "13612345678");
        // With a valid name and phone, asking for a code shows the sent toast and disables the
        // button at once.
        click(order, R.id.tv_code_order);
        waitUntil(() -> getString(R.string.send_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.findViewById(R.id.tv_code_order).isEnabled());
        // One second later the button shows the countdown text.
        idleFor(1000);
        assertTrue(text(order, R.id.tv_code_order).endsWith("秒后重新获取"));

        // smsCode supplies the code for the same phone number that asked for it.
        type(order, R.id.edit_code_order, smsCode("13612345678"));
        click(order, R.id.btn_now_order);
        // peekNextStartedActivity leaves the intent queued, so follow can still take it on the
        // next line.
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        OrderSuccessActivity success = follow(order, OrderSuccessActivity.class);
        assertEquals(getString(R.string.order_success_content1), text(success, R.id.order_success_content));
    }

    @Test
    public void bookingFormChecksNamePhoneAndCode() throws Exception {
        CaseDetailActivity detail = openCase();
        click(detail, R.id.btn_case_detail);
        OrderOfFreeAcitivity order = follow(detail, OrderOfFreeAcitivity.class);

        // No code is asked for without a valid phone.
        click(order, R.id.tv_code_order);
        // With the phone still empty the request stops at the phone check, and the button stays
        // enabled, so no countdown started.
        assertEquals(getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(order.findViewById(R.id.tv_code_order).isEnabled());

        // Submitting checks the fields in order, name, then phone, then code; each step below
        // fills one more field and expects the toast for the next one.
        click(order, R.id.btn_now_order);
        assertEquals(getString(R.string.name_order), ShadowToast.getTextOfLatestToast());
        type(order, R.id.edit_name_order, "王先生");
        click(order, R.id.btn_now_order);
        assertEquals(getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        type(order, R.id.edit_phone_order, "13612345678");
        click(order, R.id.btn_now_order);
        assertEquals(getString(R.string.code_order), ShadowToast.getTextOfLatestToast());
        // A five-digit code gets the same toast as an empty one, so it is refused before any
        // request; the six-digit code below gets through to the server.
        type(order, R.id.edit_code_order, "12345");
        click(order, R.id.btn_now_order);
        assertEquals(getString(R.string.code_order), ShadowToast.getTextOfLatestToast());

        // A wrong code: the server's message, and the form stays.
        type(order, R.id.edit_code_order, "000000");
        click(order, R.id.btn_now_order);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's error no success screen has started and the form is still open.
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());

        // The countdown ends with the button back on.
        click(order, R.id.tv_code_order);
        waitUntil(() -> getString(R.string.send_message).equals(ShadowToast.getTextOfLatestToast()));
        // The clock is advanced 61 seconds, past the end of the countdown.
        idleFor(61000);
        assertEquals(getString(R.string.get_again_register), text(order, R.id.tv_code_order));
        assertTrue(order.findViewById(R.id.tv_code_order).isEnabled());
    }

    @Test
    public void shareToEachPlatformAndCopyLink() {
        CaseDetailActivity detail = openCase();
        // The link for case 1 that the copy item should put on the clipboard.
        String link = "http://m.share.example/case/1.html";

        // Without their clients, WeChat, Moments and QZone refuse; Weibo and QQ share without a check.
        share(detail, "微信");
        assertEquals("您无安装微信，分享失败", ShadowToast.getTextOfLatestToast());
        share(detail, "朋友圈");
        assertEquals("您无安装微信，分享失败", ShadowToast.getTextOfLatestToast());
        share(detail, "QQ空间");
        assertEquals("您无安装QQ客户端，分享失败", ShadowToast.getTextOfLatestToast());
        for (String platform : new String[]{"微博", "QQ"}) {
            // Clearing the toast record first means the assertion sees only this share's toast,
            // not the identical success toast left by the previous pass of the loop.
            ShadowToast.reset();
            share(detail, platform);
            assertEquals(getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        }

        // Registering packages under these names with Robolectric's package manager makes the
        // app's installed-client checks pass for the three platforms that refused above.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        for (String platform : new String[]{"微信", "朋友圈", "QQ空间"}) {
            ShadowToast.reset();
            share(detail, platform);
            assertEquals(getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        }

        share(detail, "复制链接");
        assertEquals(getString(R.string.lib_copy_success), ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds the case link as text.
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- helpers ----

    /** Opens seed case 1 as a home-case tile does, and waits for its detail. */
    private CaseDetailActivity openCase() {
        // The extras a home-case tile sends; CasesTest shows home tiles sending type "1" with the
        // case id.
        Intent intent = new Intent(app, CaseDetailActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("case_id", "1");
        intent.putExtra("object", "1");
        CaseDetailActivity detail = start(CaseDetailActivity.class, intent);
        // The header title ending with TITLE marks that the case has loaded.
        waitUntil(() -> header(detail, R.id.tv_title_header).endsWith(TITLE));
        return detail;
    }

    /** A row of the detail list: 0 the case header, then the photos, then the company footer. */
    private View row(CaseDetailActivity detail, int position) {
        ListView list = (ListView) detail.findViewById(R.id.lv_case_detail);
        // A null convertView makes the adapter build a new row from its current data, so a row can
        // be read even when it is off screen.
        return list.getAdapter().getView(position, null, list);
    }

    private String header(CaseDetailActivity detail, int id) {
        return ((TextView) row(detail, 0).findViewById(id)).getText().toString();
    }

    private void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The adapter's own item id is passed, so the list's click listener gets the same
        // arguments as for a real tap.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idleFor(0);
    }

    /** The share panel's item with that title, tapped. */
    private void share(CaseDetailActivity detail, String title) {
        // The second nav button opens the share pop-up, taken as the latest pop-up Robolectric
        // recorded.
        click(detail, R.id.nav_right2);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.grid_case);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item is built afresh from the adapter and matched on its title.
            TextView item = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_share);
            if (item.getText().toString().equals(title)) {
                item.performClick();
                idleFor(0);
                // Every successful item tap must also close the pop-up.
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no item in the grid carries that title.
        throw new AssertionError("no share item " + title);
    }

    private void install(String pkg) {
        // A minimal PackageInfo: the package name is set both on it and on its ApplicationInfo.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private int star(CaseDetailActivity detail) {
        // getCreatedFromResId gives the resource the star's drawable was loaded from, compared in
        // the tests against R.mipmap.no_fav and R.mipmap.is_fav.
        return shadowOf(((ImageButton) detail.findViewById(R.id.nav_right1)).getDrawable()).getCreatedFromResId();
    }

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
