/*
 * Exercises the user centre's tender screens under Robolectric against seeded data, using static
 * helpers from UserCentreTest to read list rows, footers and texts, confirm dialogs, go back and
 * reseed. Tests log in, open MyTenderActivity or TenderDetailActivity, and fill
 * ReleaseTenderActivity through its popup pickers; ready must run on each form first, since it
 * waits for the region wheels to fill and unfolds the optional fields. Publishing leads to
 * ReleaseSuccessActivity, after which the tests go back screen by screen and check that the list
 * or detail page has reloaded with the change. Rating runs through EvaluateActivity and the review
 * dialogs on the detail page.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norreza.android.youqiwu.usercenter.mytender.EvaluateActivity;
import com.norreza.android.youqiwu.usercenter.mytender.MyTenderActivity;
import com.norreza.android.youqiwu.usercenter.mytender.ReleaseSuccessActivity;
import com.norreza.android.youqiwu.usercenter.mytender.ReleaseTenderActivity;
import com.norreza.android.youqiwu.usercenter.mytender.TenderDetailActivity;
import com.norreza.android.youqiwu.widget.pickerview.lib.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norreza.android.youqiwu.UserCentreTest.back;
import static com.norreza.android.youqiwu.UserCentreTest.confirm;
import static com.norreza.android.youqiwu.UserCentreTest.footer;
import static com.norreza.android.youqiwu.UserCentreTest.reseed;
import static com.norreza.android.youqiwu.UserCentreTest.row;
import static com.norreza.android.youqiwu.UserCentreTest.rowLike;
import static com.norreza.android.youqiwu.UserCentreTest.rows;
import static com.norreza.android.youqiwu.UserCentreTest.scrollDown;
import static com.norreza.android.youqiwu.UserCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My tenders of the seed user 13800000000: publish (G9), track (G10), edit (G11) and rate (G12).
 * Seed tenders: 1 unsigned with a floor plan, 2 unsigned at step 2, 3 finished and not rated,
 * 4 finished and rated, 5 closed.
 */
public class TenderTest extends AppTestCase {

    // ---------------------------------------------------------------- helpers

    private MyTenderActivity myTenders() {
        // Logs in as the seed user before starting the list, then waits for its first rows so
        // callers can count them at once.
        login(UserCentreTest.USER, "123456");
        MyTenderActivity list = start(MyTenderActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) > 0);
        return list;
    }

    private TenderDetailActivity detail(String id) {
        TenderDetailActivity d = start(TenderDetailActivity.class,
                new Intent(app, TenderDetailActivity.class).putExtra("tender_id", id));
        // The user name stays empty until the detail request returns, so a non-empty name marks
        // the page as loaded.
        waitUntil(() -> text(d, R.id.tender_user_name).length() > 0);
        return d;
    }

    /** The form once its region tables are loaded, with the optional fields unfolded. */
    private ReleaseTenderActivity ready(ReleaseTenderActivity form) {
        click(form, R.id.release_address_choose);
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        // The district wheel turns only once the region tables are in the picker.
        WheelView districts = picker.getContentView().findViewById(R.id.widget2_options3);
        // The probe moves the district wheel to another index and back: if the index actually
        // changes, the wheel has items, and before the tables load it stays put. The old index is
        // restored either way, so the probe leaves the picker as it was.
        waitUntil(() -> {
            int was = districts.getCurrentItem();
            districts.setCurrentItem(was == 0 ? 1 : 0);
            boolean filled = districts.getCurrentItem() != was;
            districts.setCurrentItem(was);
            return filled;
        });
        // Dismissing without submitting sets no region on the form, which is why the validation
        // test still sees the region as missing.
        picker.dismiss();
        click(form, R.id.release_open);
        return form;
    }

    /** Picks province, city and district on the region wheels and confirms. */
    private void pickRegion(ReleaseTenderActivity form, int province, int city, int district) {
        click(form, R.id.release_address_choose);
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.widget2_options1)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.widget2_options2)).setCurrentItem(city);
        ((WheelView) picker.findViewById(R.id.widget2_options3)).setCurrentItem(district);
        // Only the submit button writes the three wheel positions back to the form's address
        // field.
        picker.findViewById(R.id.widget2_options_submit).performClick();
        idleFor(0);
    }

    /** Opens one of the option pop-ups (layout, budget, mode, style) and taps a row. */
    private void pickOption(ReleaseTenderActivity form, int chooser, int index) {
        click(form, chooser);
        ListView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Waits until the pop-up's list holds the wanted row, since its options may be filled
        // after the window opens.
        waitUntil(() -> options.getAdapter().getCount() > index);
        shadowOf(options).performItemClick(index);
        idleFor(0);
    }

    /**
     * Takes a floor plan from the album: a small real JPEG handed back the way AlbumGridActivity
     * answers (result 1, the paths in "photo").
     */
    private void pickAlbumPhoto(ReleaseTenderActivity form) throws Exception {
        click(form, R.id.release_hx_img);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
        // The started intent is kept so the album result can be sent back against it.
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(AlbumGridActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "plan.jpg");
        // A 320×240 bitmap filled with one colour and saved at quality 90 gives a readable JPEG in
        // the app cache, so the form loads a real image from the returned path.
        Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3a7bd5);
        try (OutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(form).receiveResult(album, AlbumGridActivity.RESULT_PHOTO, new Intent().putExtra("photo", picked));
        idleFor(0);
    }

    /** Publishes the form (a new tender asks for confirmation first) and follows it to the success page. */
    private ReleaseSuccessActivity publish(ReleaseTenderActivity form, boolean isNew) {
        // Clearing toasts first stops the wait from matching a success toast left by an earlier
        // publish.
        ShadowToast.reset();
        click(form, R.id.release_btn);
        if (isNew) {
            // Only a new tender shows a confirmation dialog; an edit is sent straight away.
            confirm(this);
        }
        String toast = isNew ? "发布成功" : "修改成功";
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return follow(form, ReleaseSuccessActivity.class);
    }

    private static boolean stepDone(Activity a, int id) {
        // A step counts as done when its background was made from the tender_detail_yuan mipmap.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId() == R.mipmap.tender_detail_yuan;
    }

    private static List<String> tags(TenderDetailActivity d) {
        GridView grid = d.findViewById(R.id.detail_gridview);
        List<String> out = new ArrayList<>();
        // Each tag is the string form of its adapter item, so tests compare plain texts such as
        // area, budget and style.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(String.valueOf(grid.getAdapter().getItem(i)));
        }
        return out;
    }

    // ---------------------------------------------------------------- G9 publish

    @Test
    public void publishTenderWithAlbumPhotoThenListReloads() throws Exception {
        MyTenderActivity list = myTenders();
        ListView lv = list.findViewById(R.id.listview);
        assertEquals(5, rows(lv));
        click(list, R.id.nav_right2);
        ReleaseTenderActivity form = ready(follow(list, ReleaseTenderActivity.class));
        // The phone field starts filled with the logged-in user's number.
        assertEquals(UserCentreTest.USER, text(form, R.id.release_phone));

        type(form, R.id.release_name, "林女士");
        pickRegion(form, 3, 1, 0); // 福建, 厦门, 思明区 in the region table's order
        assertEquals("福建-厦门-思明区", text(form, R.id.release_address));
        type(form, R.id.release_houses_name, "滨海花园");
        type(form, R.id.release_houses_area, "88");
        pickOption(form, R.id.release_hxjg_choose, 4);
        assertEquals("三居室", text(form, R.id.release_hxjg));
        pickOption(form, R.id.release_fgxh_choose, 1);
        assertEquals("北欧", text(form, R.id.release_fgxh));
        type(form, R.id.release_explain, "采光好，要多做收纳");

        pickAlbumPhoto(form);

        ReleaseSuccessActivity done = publish(form, true);
        click(done, R.id.release_success_mytender);
        back(this, form, done);
        back(this, list, form);
        // The list reloads to six rows, the new tender first.
        waitUntil(() -> rows(lv) == 6);
        View first = row(lv, 0);
        assertEquals("审核中", text(first, R.id.item_type));
        // The row joins region and estate name with no separators, while the form showed the
        // region with dashes.
        assertEquals("福建厦门思明区滨海花园", text(first, R.id.item_address));

        shadowOf(lv).performItemClick(0);
        TenderDetailActivity d = follow(list, TenderDetailActivity.class);
        waitUntil(() -> text(d, R.id.tender_user_name).equals("林女士"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tender_detail_huxing_img).getVisibility());
        // containsAll rather than equality, since the grid may hold other tags besides these
        // three.
        assertTrue(tags(d).containsAll(Arrays.asList("三居室", "88 m²", "北欧")));
        assertEquals("采光好，要多做收纳", text(d, R.id.tender_detail_comment));
    }

    @Test
    public void tenderFormNeedsContactPhoneRegionAndALiveSession() throws Exception {
        login(UserCentreTest.USER, "123456");
        ReleaseTenderActivity form = ready(start(ReleaseTenderActivity.class));

        // Each click stops at the first failing field, in a fixed order: contact name, then phone,
        // where a 7-digit number is refused, then region.
        click(form, R.id.release_btn);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.release_name, "林女士");
        type(form, R.id.release_phone, "1380000");
        click(form, R.id.release_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.release_phone, "13800000000");
        click(form, R.id.release_btn);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog appears while a field is still missing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The note stops at 150 characters.
        StringBuilder note = new StringBuilder();
        // 160 characters are typed but only 150 are kept; the counter then reads 0 left and a
        // toast states the limit.
        for (int i = 0; i < 160; i++) {
            note.append('字');
        }
        type(form, R.id.release_explain, note.toString());
        assertEquals(150, text(form, R.id.release_explain).length());
        assertEquals("0", text(form, R.id.release_explain_num));
        assertEquals("最多输入150个字", ShadowToast.getTextOfLatestToast());

        // With the session gone (a new stand-in), publishing asks to log in again.
        pickRegion(form, 0, 0, 0);
        // Reseeding with no changes replaces the server data, which ends the logged-in session.
        reseed(this, root -> { });
        click(form, R.id.release_btn);
        confirm(this);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_relogin) != null);
        Dialog relogin = ShadowDialog.getLatestDialog();
        // Nothing is started; the relogin dialog is the only response.
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
        relogin.dismiss();
    }

    // ---------------------------------------------------------------- G10 track

    @Test
    public void trackTenderListAndProgress() {
        MyTenderActivity list = myTenders();
        ListView lv = list.findViewById(R.id.listview);
        assertEquals(5, rows(lv));
        assertEquals("1", text(row(lv, 0), R.id.item_id));
        assertEquals("审核中", text(row(lv, 0), R.id.item_type));
        assertEquals("已量房", text(row(lv, 1), R.id.item_type));
        assertEquals("福建厦门湖里区湖里 国贸春天", text(row(lv, 1), R.id.item_address));
        // Five rows fill less than one page, so the footer already says there is no more.
        assertEquals("没有更多了", footer(lv));

        shadowOf(lv).performItemClick(1);
        TenderDetailActivity d = follow(list, TenderDetailActivity.class);
        waitUntil(() -> text(d, R.id.tender_user_home).equals("湖里 国贸春天"));
        assertEquals("林小雨", text(d, R.id.tender_user_name));
        // The detail city text puts two spaces after the province and one before the district.
        assertEquals("福建  厦门 湖里区", text(d, R.id.tender_user_city));
        // Tender 2 stands at step 2: the first two step markers are lit and the last two are not.
        assertTrue(stepDone(d, R.id.tender_detail_status1));
        assertTrue(stepDone(d, R.id.tender_detail_status2));
        assertFalse(stepDone(d, R.id.tender_detail_status3));
        assertFalse(stepDone(d, R.id.tender_detail_status4));
        assertTrue(tags(d).containsAll(Arrays.asList("120 m²", "20-50万")));
        assertEquals("无", text(d, R.id.tender_detail_comment));
        // With no floor plan the image is hidden, and an unsigned tender offers editing.
        assertEquals(View.GONE, d.findViewById(R.id.tender_detail_huxing_img).getVisibility());
        assertEquals("修改招标", text(d, R.id.tender_detail_btn));
    }

    @Test
    public void detailButtonFollowsStatusSigningAndReview() throws Exception {
        // Adds tender 90, built by rowLike from the tenders table with status 3, a signing company
        // and no floor plan.
        reseed(this, root -> root.getAsJsonArray("tenders").add(rowLike(root, "tenders", "tenders_id", "90",
                "tender_status", "3", "sign_company_id", "1", "huxing", "", "dateline", "1600000000")));
        login(UserCentreTest.USER, "123456");

        TenderDetailActivity closed = detail("5");
        Button b = closed.findViewById(R.id.tender_detail_btn);
        assertEquals("招标已关闭", b.getText().toString());
        assertFalse(b.isEnabled());
        assertEquals("多次联系不上业主，需求已关闭", text(closed, R.id.tender_detail_status_decribe));
        // A closed tender has a disabled button, its reason shown, and step 2 not lit.
        assertFalse(stepDone(closed, R.id.tender_detail_status2));

        TenderDetailActivity signed = detail("90");
        // Signed but not finished: the button is hidden, step 3 is lit and step 4 is not.
        assertEquals(View.GONE, signed.findViewById(R.id.tender_detail_btn).getVisibility());
        assertTrue(stepDone(signed, R.id.tender_detail_status3));
        assertFalse(stepDone(signed, R.id.tender_detail_status4));

        TenderDetailActivity finished = detail("3");
        // A finished tender offers rating while it has no review, and viewing the review once it
        // has one.
        assertEquals("评价装修公司", text(finished, R.id.tender_detail_btn));
        assertTrue(stepDone(finished, R.id.tender_detail_status4));

        TenderDetailActivity rated = detail("4");
        assertEquals("查看评价", text(rated, R.id.tender_detail_btn));
        assertEquals(View.VISIBLE, rated.findViewById(R.id.tender_detail_btn).getVisibility());
    }

    @Test
    public void tenderPagesEndAndEmptyList() throws Exception {
        reseed(this, root -> {
            JsonArray t = root.getAsJsonArray("tenders");
            // Seven extra tenders make twelve in all, with ids from 90 to 96 and datelines
            // differing only in the last digit.
            for (int i = 0; i < 7; i++) {
                t.add(rowLike(root, "tenders", "tenders_id", "9" + i, "home_name", "旧房" + i,
                        "dateline", "160000000" + i));
            }
        });
        MyTenderActivity list = myTenders();
        ListView lv = list.findViewById(R.id.listview);
        // The first page holds ten rows and the footer offers more; one scroll loads the last two
        // and the footer changes.
        waitUntil(() -> rows(lv) == 10);
        assertEquals("上拉加载更多", footer(lv));
        scrollDown(lv);
        waitUntil(() -> rows(lv) == 12);
        assertEquals("没有更多了", footer(lv));
        scrollDown(lv);
        // A further scroll past the end loads nothing.
        assertEquals(12, rows(lv));

        // Another seed user without tenders gets the empty-state text.
        login("13700000000", "123456");
        MyTenderActivity empty = start(MyTenderActivity.class);
        waitUntil(() -> text(empty, R.id.tv_wk_state).equals("还没有发布招标"));
    }

    // ---------------------------------------------------------------- G11 edit

    @Test
    public void editUnsignedTenderRemoveThenReplacePhoto() throws Exception {
        login(UserCentreTest.USER, "123456");
        TenderDetailActivity d = detail("1");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tender_detail_huxing_img).getVisibility());
        // The tags before editing are kept to compare after saving.
        List<String> picks = tags(d);

        click(d, R.id.tender_detail_btn);
        ReleaseTenderActivity form = ready(follow(d, ReleaseTenderActivity.class));
        assertEquals("林小雨", text(form, R.id.release_name));
        assertEquals("福建-厦门-思明区", text(form, R.id.release_address));
        assertEquals("思明 建发央玺", text(form, R.id.release_houses_name));
        assertEquals("三居室", text(form, R.id.release_hxjg));
        type(form, R.id.release_houses_name, "思明 建发央玺二期");

        // The saved photo opens in the viewer, where it is removed.
        click(form, R.id.release_hx_img);
        ShowImageActivity viewer = follow(form, ShowImageActivity.class);
        // The viewer gets the saved photo's URL as the first entry of the imglist extra.
        assertEquals("http://img.example/huxing/1.jpg", viewer.getIntent().getStringArrayListExtra("imglist").get(0));
        click(viewer, R.id.iv_download_show);
        confirm(this);
        back(this, form, viewer);

        // Sent as an edit, so no confirmation dialog is expected.
        ReleaseSuccessActivity done = publish(form, false);
        // Backing out of the success page returns to the form and then to the detail page, which
        // reloads.
        done.onBackPressed();
        back(this, form, done);
        back(this, d, form);
        waitUntil(() -> text(d, R.id.tender_user_home).equals("思明 建发央玺二期"));
        assertEquals("福建  厦门 思明区", text(d, R.id.tender_user_city));
        assertEquals(View.GONE, d.findViewById(R.id.tender_detail_huxing_img).getVisibility());
        assertEquals("修改招标", text(d, R.id.tender_detail_btn));
        // The picks that were not changed stay.
        assertEquals(picks, tags(d));

        // A new photo from the album is sent again.
        click(d, R.id.tender_detail_btn);
        // ready runs again because this is a new form instance with its own pickers.
        ReleaseTenderActivity again = ready(follow(d, ReleaseTenderActivity.class));
        pickAlbumPhoto(again);
        ReleaseSuccessActivity done2 = publish(again, false);
        done2.onBackPressed();
        back(this, again, done2);
        back(this, d, again);
        waitUntil(() -> d.findViewById(R.id.tender_detail_huxing_img).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- G12 rate

    @Test
    public void rateFinishedTenderThenReadRatingAndReply() throws Exception {
        // Gives the seeded review with comment_id 14 a reply, so the rated tender's dialog can
        // show it later.
        reseed(this, root -> {
            for (int i = 0; i < root.getAsJsonArray("reviews").size(); i++) {
                JsonObject c = root.getAsJsonArray("reviews").get(i).getAsJsonObject();
                if (c.get("comment_id").getAsString().equals("14")) {
                    c.addProperty("reply", "谢谢您的好评，欢迎再来");
                }
            }
        });
        login(UserCentreTest.USER, "123456");
        TenderDetailActivity d = detail("3");
        click(d, R.id.tender_detail_btn);
        EvaluateActivity rate = follow(d, EvaluateActivity.class);
        // The rating screen receives the id of the company that signed tender 3.
        assertEquals("1", rate.getIntent().getStringExtra("company_id"));

        // Tapping the lit fourth star of the first row leaves three stars.
        ViewGroup stars = rate.findViewById(R.id.evaluate_one);
        ((ViewGroup) stars.getChildAt(3)).getChildAt(0).performClick();
        assertFalse(((CheckBox) ((ViewGroup) stars.getChildAt(3)).getChildAt(0)).isChecked());
        assertTrue(((CheckBox) ((ViewGroup) stars.getChildAt(2)).getChildAt(0)).isChecked());

        // Without a note the stand-in refuses; the message shows and the screen stays.
        click(rate, R.id.tender_detail_btn);
        waitUntil(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rate.isFinishing());

        type(rate, R.id.evaluate_edit, "工期准时，做工细致");
        // The counter shows characters left: nine typed leaves 141 of 150.
        assertEquals("141", text(rate, R.id.evaluate_edit_num));
        click(rate, R.id.tender_detail_btn);
        waitUntil(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        back(this, d, rate);
        // Once rated, the detail button switches to viewing the review.
        waitUntil(() -> text(d, R.id.tender_detail_btn).equals("查看评价"));

        click(d, R.id.tender_detail_btn);
        // The dialog is recognised by its title view, so the wait ends only on the review dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_dialog) != null);
        Dialog mine = ShadowDialog.getLatestDialog();
        assertEquals("工期准时，做工细致", text(mine.findViewById(android.R.id.content), R.id.tv_title_dialog));
        mine.findViewById(R.id.btn_left_dialog).performClick();

        TenderDetailActivity replied = detail("4");
        click(replied, R.id.tender_detail_btn);
        // Waits for a showing dialog other than the one just closed, so the old dialog is not read
        // twice.
        waitUntil(() -> ShadowDialog.getLatestDialog() != mine && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("报价透明，没有增项。", text(dialog, R.id.tv_title_dialog));
        // Tender 4's dialog shows the company's reply, added by the reseed above, under the review
        // text.
        assertEquals("谢谢您的好评，欢迎再来", text(dialog, R.id.tv_content_dialog));
    }
}
