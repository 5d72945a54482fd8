/*
 * Drives the company card and the screens opened from it (full case list, profile, reviews, case
 * detail, login) under Robolectric, checking each against fixture data. A test reaches a screen
 * either by tapping through from the home page or by starting it directly with the extras built by
 * company. It then takes each started intent with follow and hands results back with returnResult.
 * Loads are awaited through waitUntil conditions on shown text or list counts. List sizes are
 * written as sums of their parts, as in 1 + 10 + 1 for the review list's header row, a page of ten
 * reviews and a footer row.
 */
package com.norreza.android.youqiwu;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.finddecoration.CompanyCardActivity;
import com.norreza.android.youqiwu.finddecoration.CompanyEvaluateActivity;
import com.norreza.android.youqiwu.finddecoration.MyCaseListActivity;
import com.norreza.android.youqiwu.finddecoration.MyProfileActivity;
import com.norreza.android.youqiwu.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.norreza.android.youqiwu.FindDecorationTest.row;
import static com.norreza.android.youqiwu.FindDecorationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D3 a company's card, case list, profile and reviews; D4 following a company. */
public class CompanyCardTest extends AppTestCase {

    @Test
    public void companyCardCasesProfileAndReviews() throws Exception {
        // Here the card is reached the way a user does it, by tapping the first row of the
        // companies tab, so it gets whatever extras that list puts into its intent.
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab3);
        click(home, R.id.find_fragment_tab2);
        ListView companies = (ListView) home.findViewById(R.id.find_f_listview);
        // The tap below needs a laid-out first child; before rows arrive, getChildAt(0) has
        // nothing to return.
        waitUntil(() -> FindDecorationTest.companies(companies).size() > 0);
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        CompanyCardActivity card = follow(home, CompanyCardActivity.class);
        waitUntil(() -> text(card, R.id.card_head_companyname).length() > 0);
        assertEquals("厦门居美家装饰工程有限公司", text(card, R.id.card_head_companyname));
        // Both badge views are shown for this company; cardListsAndReviewsEdgeCases checks a
        // company where neither is.
        assertTrue(card.findViewById(R.id.card_head_qijian).isShown() && card.findViewById(R.id.card_head_shiming).isShown());
        assertEquals("厦门市思明区莲前西路 88 号", text(card, R.id.card_head_area));
        assertTrue(text(card, R.id.card_foot_profile).startsWith("厦门居美家装饰工程有限公司，专注家居装修"));
        ListView cases = (ListView) card.findViewById(R.id.listview);
        assertEquals(2 + 3 + 1, cases.getCount());
        // lookall is visible here, while the two-case company in the next test has it GONE.
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_foot_lookall).getVisibility());

        // The full list is paged: the first wait is for ten cases plus the footer, and scrolling
        // to the end asks for the next page, which brings five more and switches the footer to its
        // end text.
        click(card, R.id.card_foot_lookall);
        MyCaseListActivity all = follow(card, MyCaseListActivity.class);
        ListView allCases = (ListView) all.findViewById(R.id.listview);
        waitUntil(() -> allCases.getCount() == 10 + 1);
        scrollDown(allCases);
        waitUntil(() -> allCases.getCount() == 15 + 1);
        assertEquals("没有更多了", text(allCases, R.id.wk_footer_tip));

        // Each sub-screen is opened from the same card instance; none of the screens started
        // earlier is finished first.
        click(card, R.id.card_foot_profile);
        MyProfileActivity profile = follow(card, MyProfileActivity.class);
        waitUntil(() -> text(profile, R.id.myprofile_company_name).length() > 0);
        assertEquals("陈建国", text(profile, R.id.myprofile_name));
        assertEquals("0592-5100001", text(profile, R.id.myprofile_phone));
        // The intro image first shows the bg_load drawable, so the wait holds only once the span's
        // drawable comes from another resource. introImage returns null unless there is exactly
        // one ImageSpan, so the condition also requires a single image.
        waitUntil(() -> introImage(profile) != null
                && shadowOf(introImage(profile).getDrawable()).getCreatedFromResId() != R.drawable.bg_load);
        assertEquals("http://img.example/intro/1_1.jpg", introImage(profile).getSource());
        String intro = text(profile, R.id.myprofile_company_content);
        assertTrue(intro.contains("坚持环保材料、透明报价。") && intro.contains("服务区域：全市各区。"));

        click(card, R.id.card_head_pingjia_btn);
        CompanyEvaluateActivity reviews = follow(card, CompanyEvaluateActivity.class);
        ListView rows = (ListView) reviews.findViewById(R.id.listview);
        // One header row, the first page of ten reviews and the footer.
        waitUntil(() -> rows.getCount() == 1 + 10 + 1);
        assertEquals("厦门居美家装饰工程有限公司", text(reviews, R.id.evaluate_head_name));
        // Row 0 is the header, so the first review is row 1; its replies sit in a nested ListView
        // whose row 0 joins the masked name, the huifu string and the reply text.
        View first = row(rows, 1);
        assertEquals("设计师很专业，方案改了三次都很耐心。", text(first, R.id.item_content));
        assertEquals("赵**" + app.getString(R.string.huifu) + "感谢您的认可，我们会继续努力！",
                text(row((ListView) first.findViewById(R.id.listview), 0), R.id.item_content));
        // The second page adds three reviews, for thirteen in all.
        scrollDown(rows);
        waitUntil(() -> rows.getCount() == 1 + 13 + 1);
    }

    /**
     * A company without badges, with two cases, no contact details and no reviews; the crosswise
     * score columns, review dates in seconds and a hidden reply; a case opened from the list
     * counts one more view on return.
     */
    @Test
    public void cardListsAndReviewsEdgeCases() throws Exception {
        // Started directly for company "4", with no home page in front of it.
        CompanyCardActivity card = start(CompanyCardActivity.class, company(CompanyCardActivity.class, "4"));
        waitUntil(() -> text(card, R.id.card_head_companyname).equals("厦门简居装修"));
        assertTrue(card.findViewById(R.id.card_head_nodata).isShown());
        assertFalse(card.findViewById(R.id.card_head_qijian).isShown() || card.findViewById(R.id.card_head_shiming).isShown());
        // Two and two cases plus one extra row; with so few, the lookall link is hidden.
        assertEquals(2 + 2 + 1, ((ListView) card.findViewById(R.id.listview)).getCount());
        assertEquals(View.GONE, card.findViewById(R.id.card_foot_lookall).getVisibility());
        click(card, R.id.card_foot_profile);
        MyProfileActivity profile = follow(card, MyProfileActivity.class);
        waitUntil(() -> text(profile, R.id.myprofile_company_name).length() > 0);
        // Each of the four contact fields falls back to the same no_set string.
        String notSet = app.getString(R.string.no_set);
        for (int id : new int[]{R.id.myprofile_name, R.id.myprofile_phone, R.id.myprofile_qq, R.id.myprofile_address}) {
            assertEquals(notSet, text(profile, id));
        }
        click(card, R.id.card_head_pingjia_btn);
        CompanyEvaluateActivity none = follow(card, CompanyEvaluateActivity.class);
        View state = none.findViewById(R.id.tv_wk_state);
        // With no reviews, the state view is shown with the no_evaluate text.
        waitUntil(() -> state.isShown() && app.getString(R.string.no_evaluate).equals(FindDecorationTest.text(state)));

        CompanyEvaluateActivity reviews = start(CompanyEvaluateActivity.class, company(CompanyEvaluateActivity.class, "3"));
        ListView rows = (ListView) reviews.findViewById(R.id.listview);
        waitUntil(() -> rows.getCount() == 1 + 1 + 1);
        // Head and row scores read in sheji, fuwu, jiage order; the head shows one decimal ("5.0")
        // and the row whole numbers ("5").
        assertEquals("5.0 4.0 4.0", text(reviews, R.id.evaluate_head_sheji) + " " + text(reviews, R.id.evaluate_head_fuwu)
                + " " + text(reviews, R.id.evaluate_head_jiage));
        View review = row(rows, 1);
        assertEquals("5 4 4", text(review, R.id.item_sheji) + " " + text(review, R.id.item_fuwu) + " " + text(review, R.id.item_jiage));
        // item_time comes from a timestamp in seconds; the expected date is formatted the same
        // way, times 1000 as a long, in the default time zone, so the assertion holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1697408000L * 1000)), text(review, R.id.item_time));
        assertEquals(View.VISIBLE, review.findViewById(R.id.item_has_huifu).getVisibility());
        // Company "2" has three reviews, and its first one has no reply, so the reply marker is
        // GONE.
        CompanyEvaluateActivity two = start(CompanyEvaluateActivity.class, company(CompanyEvaluateActivity.class, "2"));
        ListView twoRows = (ListView) two.findViewById(R.id.listview);
        waitUntil(() -> twoRows.getCount() == 1 + 3 + 1);
        assertEquals(View.GONE, row(twoRows, 1).findViewById(R.id.item_has_huifu).getVisibility());

        MyCaseListActivity list = start(MyCaseListActivity.class, company(MyCaseListActivity.class, "3"));
        ListView cases = (ListView) list.findViewById(R.id.listview);
        waitUntil(() -> cases.getCount() == 5 + 1);
        // The view count is read before the case is opened, so the row can be compared after the
        // detail screen returns.
        int views = Integer.parseInt(text(row(cases, 0), R.id.item_num));
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        CaseDetailActivity detail = follow(list, CaseDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title_footer).length() > 0);
        // Back sets the detail's result; returnResult then delivers it to the list, whose row 0
        // must show one more view.
        detail.onBackPressed();
        returnResult(detail, list);
        assertEquals(String.valueOf(views + 1), text(row(cases, 0), R.id.item_num));
    }

    @Test
    public void followCompanyLoggedOutThenUnfollowFromCase() throws Exception {
        // User 1 follows company 1, whose own account is user 2.
        CompanyCardActivity card = start(CompanyCardActivity.class, company(CompanyCardActivity.class, "1"));
        // The button is kept so that its icon can be read after the card reloads.
        ImageButton follow = (ImageButton) card.findViewById(R.id.card_head_interest);
        waitUntil(() -> text(card, R.id.card_head_companyname).length() > 0);
        // Tapping follow while logged out opens login instead of following.
        click(card, R.id.card_head_interest);
        LoginActivity login = follow(card, LoginActivity.class);
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        returnResult(login, card);
        // After login the result goes back to the card, which must show the add_interest icon,
        // that is, not yet followed.
        waitUntil(() -> icon(follow) == R.mipmap.add_interest && text(card, R.id.card_head_companyname).length() > 0);

        // The second tap follows; the toast and the interest icon confirm it.
        click(card, R.id.card_head_interest);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.interest, icon(follow));

        ListView cases = (ListView) card.findViewById(R.id.listview);
        // Position 2 of the card's list opens a case detail from this company.
        cases.performItemClick(cases.getChildAt(2), 2, 2);
        CaseDetailActivity detail = follow(card, CaseDetailActivity.class);
        ImageButton footer = (ImageButton) detail.findViewById(R.id.iv_relation_footer);
        // The detail footer carries the company name, and its focus icon reflects the follow made
        // above; tapping it unfollows, giving focus_not.
        waitUntil(() -> text(detail, R.id.tv_title_footer).equals("厦门居美家装饰工程有限公司"));
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(R.mipmap.focus, icon(footer));
        click(detail, R.id.iv_relation_footer);
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.focus_not, icon(footer));
    }

    /** One's own card shows the follower count, not the follow button. */
    @Test
    public void ownCardShowsTheFollowerCount() throws Exception {
        // Logs in with another account than the follow test before opening company "1".
        login("13900000000", "123456");
        CompanyCardActivity own = start(CompanyCardActivity.class, company(CompanyCardActivity.class, "1"));
        waitUntil(() -> text(own, R.id.card_head_companyname).length() > 0);
        assertFalse(own.findViewById(R.id.card_head_interest).isShown());
        assertTrue(own.findViewById(R.id.card_head_guanzhu_lin).isShown());
        // Instead of the button, the follower count is shown, and it must be all digits.
        assertTrue(text(own, R.id.card_head_guanzhu).matches("\\d+"));
    }

    // ---------------------------------------------------------------- helpers

    /** The extras with which the app opens a company's screens (uid and type 1, a company). */
    private Intent company(Class<?> screen, String id) {
        // Both extras are strings, not ints.
        return new Intent(app, screen).putExtra("uid", id).putExtra("type", "1");
    }

    /**
     * Reads the ImageSpan in the intro text; returns null for zero or several spans, which keeps a
     * wait on it false until exactly one image is in place.
     */
    private static ImageSpan introImage(MyProfileActivity profile) {
        Spanned intro = (Spanned) ((TextView) profile.findViewById(R.id.myprofile_company_content)).getText();
        ImageSpan[] images = intro.getSpans(0, intro.length(), ImageSpan.class);
        return images.length == 1 ? images[0] : null;
    }

    /**
     * Only drawables built from a resource report an id here; icons compare by that resource id.
     */
    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Hands the finished activity's result to the one that started it. */
    private void returnResult(android.app.Activity from, android.app.Activity to) {
        // The finishing activity's own intent is passed as the request intent, with its result
        // code and data; idleFor(0) then runs the work that onActivityResult posted.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idleFor(0);
    }

    /** Scrolls a list down row by row, as a finger does, so that it asks for the next page. */
    private void scrollDown(ListView list) {
        // getCount() is read again on each pass, so when a new page arrives during the loop, the
        // loop goes on into the new rows; setSelection moves to row i, and idling lets the list
        // react.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            idleFor(0);
        }
    }
}
