/*
 * Runs the company account through its screens: the dashboard reached from the user centre,
 * handling an order from list to detail, replying to evaluations, its own cases, the public card
 * and the profile, then the rules and error paths around them. dashboard logs in and waits for the
 * case count, and most tests begin there; orderDetail opens an order directly by look_id. The list
 * helpers rows, row and tapRow shift indexes past header views so that index 0 is the first data
 * row, and confirm answers the confirm dialogs that guard accepting and deleting. A result that a
 * back press would deliver is handed on with receiveResult.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.finddecoration.CompanyCardActivity;
import com.norreza.android.youqiwu.finddecoration.CompanyCaseData;
import com.norreza.android.youqiwu.finddecoration.CompanyEvaluateListData;
import com.norreza.android.youqiwu.finddecoration.MyCaseListActivity;
import com.norreza.android.youqiwu.finddecoration.MyProfileActivity;
import com.norreza.android.youqiwu.model.OrderDetailModel;
import com.norreza.android.youqiwu.usercompany.UserCompanyActivity;
import com.norreza.android.youqiwu.usercompany.evamanager.EvalueActivity;
import com.norreza.android.youqiwu.usercompany.ordermanager.OrderDetailActivity;
import com.norreza.android.youqiwu.usercompany.ordermanager.OrderMagActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company account (13900000000, company 1): dashboard, orders, reviews, cases, card and profile.
 */
public class CompanyAccountTest extends AppTestCase {

    // ---------------------------------------------------------------- helpers

    /** Logs in as the company account and opens "my company", the screen the user centre opens. */
    private UserCompanyActivity dashboard() {
        login("13900000000", "123456");
        UserCompanyActivity dash = start(UserCompanyActivity.class);
        // A non-empty case count marks that the dashboard has loaded.
        waitUntil(() -> text(dash, R.id.tv_case_num).length() > 0);
        return dash;
    }

    private static String text(Activity a, int id) {
        // String.valueOf gives "null" instead of throwing when the view's text is null.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The list's data rows (headers and the load-more footer left out). */
    private static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // A null adapter counts as no rows. Example: 12 adapter items with one header and one
        // footer give 10 data rows.
        return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view of a data row, laid out for reading. */
    private static View row(ListView lv, int index) {
        // The index is shifted by the header count, and a null convertView builds a fresh row from
        // current data.
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    private static void tapRow(ListView lv, int index) {
        int position = index + lv.getHeaderViewsCount();
        // The adapter position doubles as the item id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** Taps the right button of the confirm dialog shown last (EpDialog). */
    private void confirm(String expectedQuestion) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's question is read from its decor view and must match before the right button
        // is pressed.
        assertEquals(expectedQuestion, text(d.getWindow().getDecorView(), R.id.tv_content_dialog));
        d.findViewById(R.id.btn_right_dialog).performClick();
        idleFor(0);
    }

    private OrderDetailActivity orderDetail(String lookId) {
        // The order opens by look_id without going through the list.
        Intent i = new Intent(app, OrderDetailActivity.class).putExtra("look_id", lookId);
        OrderDetailActivity det = start(OrderDetailActivity.class, i);
        // A non-empty order id marks that the detail has loaded.
        waitUntil(() -> text(det, R.id.tv_id).length() > 0);
        return det;
    }

    private static ListView trackList(OrderDetailActivity det) {
        return (ListView) det.findViewById(R.id.list_order_track);
    }

    private static String firstTrack(OrderDetailActivity det) {
        // Item 0 is the newest entry: the tests see each new follow-up appear there.
        return ((OrderDetailModel.DataBean.FollowBean) trackList(det).getAdapter().getItem(0)).getContent();
    }

    // ---------------------------------------------------------------- the jobs

    /** H1: user centre, "my company": name, badges, fans and the order, review and case counts. */
    @Test
    public void dashboardFromUserCentre() {
        login("13900000000", "123456");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab5_rel);
        click(home, R.id.user_company);
        UserCompanyActivity dash = follow(home, UserCompanyActivity.class);
        waitUntil(() -> text(dash, R.id.tv_case_num).length() > 0);

        assertEquals("我的公司", text(dash, R.id.nav_title));
        // The company name is cut short with an ellipsis.
        assertEquals("厦门居美家装饰工程...", text(dash, R.id.tv_cmp_name));
        // Two badges show and the third is hidden.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.tv_lable_qijian).getVisibility());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.tv_lable_shiming).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.tv_lable_muyou).getVisibility());
        // The fan count, then the order, evaluation and case counts seeded for company 1.
        assertEquals("粉丝 0", text(dash, R.id.tv_fans_num));
        assertEquals("19", text(dash, R.id.tv_order_num));
        assertEquals("13", text(dash, R.id.tv_eva_num));
        assertEquals("15", text(dash, R.id.tv_case_num));
    }

    /** H2: orders list, an order's detail, accept, "measured and quoted", a follow-up, the floor plan. */
    @Test
    public void handleAnIncomingOrder() {
        UserCompanyActivity dash = dashboard();
        click(dash, R.id.btn_order);
        OrderMagActivity mag = follow(dash, OrderMagActivity.class);
        ListView lv = (ListView) mag.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) > 0);
        View first = row(lv, 0);
        // The list's top row is order 6, not yet started.
        assertEquals("6", text(first, R.id.item_id));
        assertEquals("张先生", text(first, R.id.item_name));
        assertEquals("厦门思明区万科城 1号楼", text(first, R.id.item_address));
        assertEquals("未开始", text(first, R.id.item_type));

        tapRow(lv, 0);
        OrderDetailActivity det = follow(mag, OrderDetailActivity.class);
        waitUntil(() -> text(det, R.id.tv_id).length() > 0);
        assertEquals("张先生", text(det, R.id.tv_yz_name));
        // Before the order is accepted, the last four digits of the phone are masked.
        assertEquals("1350592****", text(det, R.id.tv_yz_phone));
        assertEquals("厦门  思明区", text(det, R.id.tv_address));
        assertEquals("免费设计", text(det, R.id.lable_1));
        assertEquals("尽快上门", text(det, R.id.tv_bz));
        assertEquals("平台已派单", firstTrack(det));

        click(det, R.id.btn_cando);
        // Accepting goes through the confirm dialog; afterwards the button offers the next step.
        confirm("确定接单？");
        waitUntil(() -> text(det, R.id.btn_cando).equals("完成量房报价"));
        // Once accepted, the full phone shows and a new track entry heads the list.
        assertEquals("13505921000", text(det, R.id.tv_yz_phone));
        assertEquals("已接单，将尽快联系业主上门量房", firstTrack(det));

        click(det, R.id.btn_cando);
        confirm("确定已量房报价？");
        waitUntil(() -> text(det, R.id.btn_cando).equals("坐等中标"));
        // After the quote the button shows a waiting label and is disabled.
        assertFalse(det.findViewById(R.id.btn_cando).isEnabled());

        type(det, R.id.editText, "已电话联系业主，周六上门");
        click(det, R.id.btn_add_track);
        waitUntil(() -> firstTrack(det).equals("已电话联系业主，周六上门"));
        // A sent follow-up clears the input, and the track holds four entries by now.
        assertEquals("", text(det, R.id.editText));
        assertEquals(4, trackList(det).getAdapter().getCount());

        click(det, R.id.ima_yq);
        ShowImageActivity plan = follow(det, ShowImageActivity.class);
        // The floor-plan image opens the viewer with a one-item list holding its URL.
        assertEquals(Arrays.asList("http://img.example/huxing/6.jpg"), plan.getIntent().getStringArrayListExtra("imglist"));
        assertEquals("1/1", text(plan, R.id.tv_count_show));

        // Back: the list learns of the change and reloads; the order has left "not started".
        det.onBackPressed();
        shadowOf(mag).receiveResult(det.getIntent(), shadowOf(det).getResultCode(), null);
        // Order 6 has left the not-started list, so after the reload order 7 is at the top.
        waitUntil(() -> rows(lv) > 0 && text(row(lv, 0), R.id.item_id).equals("7"));
    }

    /** H3: my reviews: averages and list, reply to a review, delete a reply. */
    @Test
    public void replyToReviewsAndDeleteAReply() {
        UserCompanyActivity dash = dashboard();
        click(dash, R.id.btn_eva);
        EvalueActivity ev = follow(dash, EvalueActivity.class);
        ListView lv = (ListView) ev.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) > 0);
        // Average scores for service, price and design.
        assertEquals("4.5", text(ev, R.id.tv_score_service));
        assertEquals("4.4", text(ev, R.id.tv_score_price));
        assertEquals("4.7", text(ev, R.id.tv_score_design));
        View top = row(lv, 0);
        assertEquals("赵**", text(top, R.id.tv_respond_name));
        // The evaluation time shows as a yyyy-MM-dd date.
        assertTrue(text(top, R.id.tv_respond_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("回复：感谢您的认可，我们会继续努力！", text(top, R.id.list_respond));

        // Only an evaluation without a reply opens the reply dialog, so the first such row is
        // looked up.
        int open = firstUnreplied(lv);
        tapRow(lv, open);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText("谢谢您的建议");
        d.findViewById(R.id.btn_ok).performClick();
        // The test blocks until the reply's success toast appears.
        waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row now shows the reply after the "回复：" prefix.
        assertEquals("回复：谢谢您的建议", text(row(lv, open), R.id.list_respond));

        // Tapping a row's reply text asks whether to delete that reply.
        row(lv, 0).findViewById(R.id.list_respond).performClick();
        Dialog del = ShadowDialog.getLatestDialog();
        assertEquals(ev.getString(R.string.dele_dialog), text(del.getWindow().getDecorView(), R.id.tv_content));
        del.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "回复已删除".equals(ShadowToast.getTextOfLatestToast()));
        // Once deleted, the row's reply label is hidden.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.list_respond).getVisibility());
    }

    private static int firstUnreplied(ListView lv) {
        for (int i = 0; i < rows(lv); i++) {
            Object item = lv.getAdapter().getItem(i + lv.getHeaderViewsCount());
            // A review whose reply string is empty counts as unreplied; the index returned leaves
            // out the headers.
            if (((CompanyEvaluateListData.DataBean.EvaluateData) item).getReply().isEmpty()) {
                return i;
            }
        }
        // Thrown when every evaluation already has a reply.
        throw new AssertionError("no review without a reply");
    }

    /** H4: my cases: the list, one case opened, deleted; the list no longer holds it. */
    @Test
    public void openAndDeleteMyCase() {
        UserCompanyActivity dash = dashboard();
        click(dash, R.id.btn_case);
        MyCaseListActivity list = follow(dash, MyCaseListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) > 0);
        assertEquals("案例管理", text(list, R.id.nav_title));
        // The first case's title is kept to check later that it left the list.
        String title = ((CompanyCaseData) lv.getAdapter().getItem(0)).getTitle();
        assertEquals(title, text(row(lv, 0), R.id.item_text));

        tapRow(lv, 0);
        CaseDetailActivity detail = follow(list, CaseDetailActivity.class);
        waitUntil(() -> ((ListView) detail.findViewById(R.id.lv_case_detail)).getAdapter().getCount() > 2);
        // On the company's own case the booking button is hidden and a delete button is used
        // instead.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_case_detail).getVisibility());
        detail.findViewById(R.id.btn_delete).performClick();
        idleFor(0);
        confirm(detail.getString(R.string.dele_case_dialog));
        waitUntil(detail::isFinishing);
        // Deleting finishes the detail with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        // After the result is handed on, the list reloads and its first case is a different one.
        waitUntil(() -> rows(lv) > 0 && !((CompanyCaseData) lv.getAdapter().getItem(0)).getTitle().equals(title));
    }

    /** H5: my public card (fan count in place of the follow button) and my profile. */
    @Test
    public void previewMyCardAndProfile() {
        UserCompanyActivity dash = dashboard();
        click(dash, R.id.btn_cmp_detail);
        CompanyCardActivity card = follow(dash, CompanyCardActivity.class);
        waitUntil(() -> text(card, R.id.card_head_companyname).length() > 0);
        assertEquals("厦门居美家装饰工程有限公司", text(card, R.id.card_head_companyname));
        // On its own card the company sees the fan count and no follow button.
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_head_guanzhu_lin).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.card_head_interest).getVisibility());
        // Fans, bookings and the address as seeded for company 1.
        assertEquals("0", text(card, R.id.card_head_guanzhu));
        assertEquals("27", text(card, R.id.card_head_yuyue));
        assertEquals("厦门市思明区莲前西路 88 号", text(card, R.id.card_head_area));

        click(dash, R.id.btn_intro);
        // The profile opens from the same dashboard.
        MyProfileActivity profile = follow(dash, MyProfileActivity.class);
        waitUntil(() -> text(profile, R.id.myprofile_company_name).length() > 0);
        assertEquals("陈建国", text(profile, R.id.myprofile_name));
        assertEquals("0592-5100001", text(profile, R.id.myprofile_phone));
        assertEquals("800100001", text(profile, R.id.myprofile_qq));
        // The profile shows the contact's name, phone, QQ number and the company introduction.
        assertTrue(text(profile, R.id.myprofile_company_content).startsWith("厦门居美家装饰工程有限公司成立于 2011 年"));
    }

    // ---------------------------------------------------------------- rules and error paths

    /** "My company" opens only for a company account. */
    @Test
    public void myCompanyIsOnlyForCompanyAccounts() {
        login("13800000000", "123456");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab5_rel);
        click(home, R.id.user_company);
        // A personal account gets a toast and no activity starts.
        assertEquals("仅支持装修公司账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Each status offers its own action: 0 accept, 1 "measured and quoted", the later ones a
     * disabled label; the phone is masked only before the order is accepted.
     */
    @Test
    public void eachOrderStatusOffersItsActionAndMasksThePhoneUntilAccepted() {
        dashboard();
        // look_id -> status: 5 -> 0, 16 -> 1, 3 -> 2, 18 -> 3, 19 -> 4, 20 -> 5, 21 -> 6
        String[][] cases = {
                {"5", "接单", "true", "1350592****"},
                {"16", "完成量房报价", "true", "13505921407"},
                {"3", "装修已完成", "false", "13800000000"},
                {"18", "坐等中标", "false", "13505921481"},
                {"19", "已签单", "false", "13505921518"},
                {"20", "未中标", "false", "13505921555"},
                {"21", "已作废", "false", "13505921592"},
        };
        // Each row holds a look_id, the button label expected, whether the button is enabled and
        // the phone shown; passing c[0] as the message makes a failing assertion name the order.
        for (String[] c : cases) {
            // Each order opens in its own detail screen under the same login.
            OrderDetailActivity det = orderDetail(c[0]);
            assertEquals(c[0], c[1], text(det, R.id.btn_cando));
            assertEquals(c[0], Boolean.parseBoolean(c[2]), det.findViewById(R.id.btn_cando).isEnabled());
            assertEquals(c[0], c[3], text(det, R.id.tv_yz_phone));
        }
    }

    /** A second screen on an order already accepted elsewhere gets the server's refusal. */
    @Test
    public void acceptingAnOrderTwiceShowsTheServerMessage() {
        dashboard();
        OrderDetailActivity first = orderDetail("6");
        // Both screens load order 6 while it is still unaccepted.
        OrderDetailActivity stale = orderDetail("6");
        click(first, R.id.btn_cando);
        confirm("确定接单？");
        waitUntil(() -> text(first, R.id.btn_cando).equals("完成量房报价"));

        // The stale screen still offers accepting, and the server refuses because the order's
        // status has changed.
        click(stale, R.id.btn_cando);
        confirm("确定接单？");
        waitUntil(() -> "订单状态已改变，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the stale screen as it was: accepting still offered, phone still
        // masked.
        assertEquals("接单", text(stale, R.id.btn_cando));
        assertEquals("1350592****", text(stale, R.id.tv_yz_phone));
    }

    /** A follow-up needs text: blank input is refused before any request; the counter counts down. */
    @Test
    public void emptyFollowUpIsRefused() {
        dashboard();
        OrderDetailActivity det = orderDetail("16");
        // With empty input the add button is disabled and the counter shows 100 characters left.
        assertFalse(det.findViewById(R.id.btn_add_track).isEnabled());
        assertEquals("100", text(det, R.id.tv_edit_num));

        type(det, R.id.editText, "   ");
        assertTrue(det.findViewById(R.id.btn_add_track).isEnabled());
        // Three spaces use three characters, 100 - 3 = 97; any input, blanks too, enables the
        // button.
        assertEquals("97", text(det, R.id.tv_edit_num));
        click(det, R.id.btn_add_track);
        // The blank text is refused with a toast.
        assertEquals("请输入回访内容", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        // After a wait the track still has its two entries, so no follow-up was added.
        assertEquals(2, trackList(det).getAdapter().getCount());

        type(det, R.id.editText, "");
        assertFalse(det.findViewById(R.id.btn_add_track).isEnabled());
        assertEquals("100", text(det, R.id.tv_edit_num));
    }

    /** The three tabs, load-more on a full page, search by phone and back out of the search. */
    @Test
    public void orderTabsLoadMoreAndPhoneSearch() {
        login("13900000000", "123456");
        OrderMagActivity mag = start(OrderMagActivity.class);
        ListView lv = (ListView) mag.findViewById(R.id.listview);
        // The first page holds ten rows.
        waitUntil(() -> rows(lv) == 10);
        // The last adapter item is the load-more footer; clicking it brings in the eleventh order.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        footer.performClick();
        waitUntil(() -> rows(lv) == 11);

        // The in-progress tab shows four orders and its check box is checked.
        click(mag, R.id.btn_starting);
        waitUntil(() -> rows(lv) == 4);
        assertTrue(((CheckBox) mag.findViewById(R.id.cb_starting)).isChecked());
        assertEquals("进行中", text(row(lv, 0), R.id.item_type));

        click(mag, R.id.btn_over);
        // The ended tab also holds four orders, each marked as ended.
        waitUntil(() -> rows(lv) == 4 && text(row(lv, 0), R.id.item_type).equals("已结束"));

        click(mag, R.id.btn_starting);
        waitUntil(() -> rows(lv) == 4);
        click(mag, R.id.nav_right2);
        // The search box lies in the window added last to the window manager, reached through
        // Robolectric's shadow of it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(mag.getWindowManager())).getViews();
        EditText search = (EditText) windows.get(windows.size() - 1).findViewById(R.id.et_search_content);
        search.setText("13505921407");
        // Enter submits the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> rows(lv) == 1);
        // One match, and the tab bar is hidden while search results show.
        assertEquals(View.GONE, mag.findViewById(R.id.tabs).getVisibility());
        assertEquals("马女士", text(row(lv, 0), R.id.item_name));

        // Back leaves the search rather than the screen: the tab's four rows and the tab bar come
        // back.
        mag.onBackPressed();
        waitUntil(() -> rows(lv) == 4);
        assertEquals(View.VISIBLE, mag.findViewById(R.id.tabs).getVisibility());
        assertFalse(mag.isFinishing());
    }

    /** A reply needs text, and a review that has a reply opens no reply dialog. */
    @Test
    public void replyNeedsTextAndOnlyUnrepliedReviewsOpenTheDialog() {
        UserCompanyActivity dash = dashboard();
        click(dash, R.id.btn_eva);
        EvalueActivity ev = follow(dash, EvalueActivity.class);
        ListView lv = (ListView) ev.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) > 0);

        // The latest dialog before the tap, kept for an identity check.
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(lv, 0);
        // Tapping the replied evaluation at row 0 opened no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);

        int open = firstUnreplied(lv);
        tapRow(lv, open);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText("  ");
        d.findViewById(R.id.btn_ok).performClick();
        // The blank reply is refused with a toast.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        // After a wait the row still shows no reply.
        assertEquals(View.GONE, row(lv, open).findViewById(R.id.list_respond).getVisibility());
    }
}
