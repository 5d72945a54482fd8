/*
 * Robolectric tests drive the message, favourite and follow screens of a seeded account against
 * StubServer. Static helpers do the routine work: they read TextViews and ListView data rows
 * without header or footer views, confirm the latest EpDialog, hand a finished child screen's
 * result back, scroll to trigger paging and restart the server on an edited seed. Each test logs
 * in, starts a screen and waits for an expected row count. It then clicks through to child screens
 * and checks the list again after back() delivers their result. reseed has to run before login.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.finddecoration.CompanyCardActivity;
import com.norreza.android.youqiwu.studydecoration.xuexue.StudyDetailWapActivity;
import com.norreza.android.youqiwu.usercenter.myfavorites.MyFavoritesActivity;
import com.norreza.android.youqiwu.usercenter.myinterest.MyInterestActivity;
import com.norreza.android.youqiwu.usercenter.mymessage.MessageDetailsActivity;
import com.norreza.android.youqiwu.usercenter.mymessage.MessageListActivity;
import com.norreza.android.youqiwu.usercenter.mytender.MyTenderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre of the seed user 13800000000: messages (G6), favourites (G7) and follows (G8).
 * The static helpers here are shared with TenderTest.
 */
public class UserCentreTest extends AppTestCase {

    /**
     * The seeded phone number used as the login name; these tests pair it with the password
     * "123456".
     */
    static final String USER = "13800000000";

    // ---------------------------------------------------------------- helpers

    static String text(Activity a, int id) {
        // The cast fails with ClassCastException if the id is not a TextView, and with
        // NullPointerException if the id is not in the activity.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    static String text(View root, int id) {
        // Same as the activity form, but it searches under a given view, such as a row built by
        // row() or the footer.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The list's data rows (the load-more footer left out). */
    static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // The adapter count includes header and footer views, so both are taken off. For example,
        // 10 messages plus a load-more footer gives 11 - 0 - 1 = 10. Before an adapter is set this
        // is 0, so waitUntil keeps polling.
        return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view of a data row, made for reading. */
    static View row(ListView lv, int index) {
        // Adapter positions count headers first, hence the offset. A null convertView builds a
        // fresh view, so the row can be read even when it is off screen.
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    /** The load-more footer's text: "没有更多了" once the list has every row. */
    static String footer(ListView lv) {
        // Takes the last adapter position as the footer, so it only works on lists that have a
        // footer view added.
        View f = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        return text(f, R.id.wk_footer_tip);
    }

    /** Taps the right ("是") button of the confirm dialog shown last (EpDialog). */
    static void confirm(AppTestCase t) {
        // getLatestDialog can return a dialog that has already been dismissed, which is why
        // isShowing is checked too.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        d.findViewById(R.id.btn_right_dialog).performClick();
        t.idleFor(0);
    }

    /** Hands the finished screen's result back to the screen that opened it, as Android does. */
    static void back(AppTestCase t, Activity from, Activity child) {
        // The child must have called finish(); otherwise no result exists, and the message names
        // the child.
        assertTrue(child + " still open", child.isFinishing());
        // Robolectric does not route results between activities by itself. receiveResult calls
        // from's onActivityResult for the child's start intent, with the code and intent the child
        // set.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        t.idleFor(0);
    }

    /** Drags the list down a row at a time, as a finger does, so that it asks for the next page. */
    static void scrollDown(ListView lv) {
        // The count is read again on every pass, so rows and a footer added by a page load during
        // the loop are also stepped over. The 20 ms idle after each selection lets the list's
        // scroll callbacks run.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            lv.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Starts the stand-in again on a copy of its seed file changed by edit. Sessions end with the
     * old instance, so log in after this.
     */
    static void reseed(AppTestCase t, Consumer<JsonObject> edit) throws Exception {
        // Always starts from the file under stubs/server in the working directory, so edits from
        // earlier calls do not pile up.
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(root);
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        // The old server stops before the new one starts. The seed property is set only around
        // start and is cleared in finally, so later starts read the default seed even if this one
        // throws.
        t.server.stop();
        System.setProperty("stubserver.seed", seed.getPath());
        try {
            // Port 0 lets the system pick any free port, which is why the port is read back below.
            t.server = StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.seed");
        }
        // Java reads http.proxyPort as the HTTP proxy port, so pointing it at the new server's
        // port sends later requests there instead of to the stopped one.
        System.setProperty("http.proxyPort", String.valueOf(t.server.port()));
    }

    /** A copy of the first row of a seed table with some fields changed (pairs of name, value). */
    static JsonObject rowLike(JsonObject root, String table, String... fields) {
        // deepCopy leaves the seed's first row unchanged. fields are name/value pairs, so an odd
        // count throws ArrayIndexOutOfBoundsException. For example, ("title", "x") changes one
        // field.
        JsonObject o = root.getAsJsonArray(table).get(0).getAsJsonObject().deepCopy();
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        return o;
    }

    /** Swipes a row of a swipe-menu list to the left, then taps the menu button that appears. */
    private void swipeAndTapMenu(ListView lv, int index) {
        // getChildAt counts from the first visible child, so the row must be on screen.
        View row = lv.getChildAt(index - lv.getFirstVisiblePosition());
        // The touch runs across the row's vertical middle, from 20 px inside the right edge to 20
        // px inside the left.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = lv.getWidth() - 20, to = 20;
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t, so the list sees one gesture, with event times 20
        // ms apart.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from - 40, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, to, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        idleFor(300);
        // Assumes the row is a ViewGroup whose second child holds the menu buttons, and takes the
        // first button.
        View button = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        // The button's left plus its parent's left is its x inside the row. Being less than the
        // row width means the menu has slid into view.
        assertTrue("menu not open", button.getLeft() + ((View) button.getParent()).getLeft() < row.getWidth());
        button.performClick();
        idleFor(0);
    }

    private static ListView favouriteList(MyFavoritesActivity a) {
        // The three tab fragments share the list id; the shown one is the visible list.
        ViewGroup host = a.findViewById(R.id.favorite_fragement);
        // Returns the list of the first visible tab, and fails if none is visible.
        for (int i = 0; i < host.getChildCount(); i++) {
            View f = host.getChildAt(i);
            if (f.getVisibility() == View.VISIBLE) {
                return f.findViewById(R.id.favorite_case_listview);
            }
        }
        throw new AssertionError("no favourite tab shown");
    }

    // ---------------------------------------------------------------- G6 messages

    @Test
    public void messagesReadFollowLinksAndDelete() {
        login(USER, "123456");
        MessageListActivity list = start(MessageListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        // The seed gives this user five messages, newest first.
        waitUntil(() -> rows(lv) == 5);
        View first = row(lv, 0);
        assertEquals("需求已提交", text(first, R.id.item_title));
        assertTrue(text(first, R.id.item_content).endsWith("查看我的需求"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_img).getVisibility());

        shadowOf(lv).performItemClick(0);
        MessageDetailsActivity d = follow(list, MessageDetailsActivity.class);
        waitUntil(() -> text(d, R.id.tv_title).equals("需求已提交"));
        // Previous is disabled at the newest message.
        assertFalse(d.findViewById(R.id.tv_previous).isEnabled());
        WebView web = d.findViewById(R.id.tv_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<br><a href="));
        // Links in the message body go through the WebViewClient, so a link to the tenders page
        // starts MyTenderActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.homeservice.example/tenders/my");
        assertEquals(MyTenderActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        click(d, R.id.tv_next);
        waitUntil(() -> text(d, R.id.tv_title).equals("评价收到回复"));
        click(d, R.id.tv_next);
        waitUntil(() -> text(d, R.id.tv_title).equals("您的提问有了新回答"));
        assertTrue(d.findViewById(R.id.tv_previous).isEnabled());
        // For an ask link, the 1 from "1.html" becomes itemid, with type "3".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.homeservice.example/ask/1.html");
        Intent ask = shadowOf(d).getNextStartedActivity();
        assertEquals(StudyDetailWapActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("1", ask.getStringExtra("itemid"));
        assertEquals("3", ask.getStringExtra("type"));

        // Deleting moves on to the older message; deleting the oldest closes the screen.
        click(d, R.id.nav_right2);
        confirm(this);
        // Deleting "您的提问有了新回答" shows the next older message.
        waitUntil(() -> text(d, R.id.tv_title).equals("需求进度更新"));
        click(d, R.id.tv_next);
        waitUntil(() -> text(d, R.id.tv_title).equals("欢迎加入"));
        // Next is disabled at the oldest message.
        assertFalse(d.findViewById(R.id.tv_next).isEnabled());
        click(d, R.id.nav_right2);
        confirm(this);
        waitUntil(d::isFinishing);

        back(this, list, d);
        // Two of the five messages were deleted, leaving 3.
        waitUntil(() -> rows(lv) == 3);
        // The first row's image is now INVISIBLE, where at the start it was VISIBLE.
        assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.item_img).getVisibility());
    }

    @Test
    public void messagePagesEndAndEmptyInbox() throws Exception {
        // Adds seven copies of the first message (log_id 100 to 106) and then drops every message
        // whose uid is "3". The asserts below expect 12 rows for this user afterwards.
        reseed(this, root -> {
            JsonArray m = root.getAsJsonArray("messages");
            for (int i = 0; i < 7; i++) {
                m.add(rowLike(root, "messages", "log_id", "10" + i, "title", "旧消息" + i,
                        "dateline", "160000000" + i));
            }
            JsonArray kept = new JsonArray();
            for (int i = 0; i < m.size(); i++) {
                // getAsString throws if a message row has no uid.
                if (!m.get(i).getAsJsonObject().get("uid").getAsString().equals("3")) {
                    kept.add(m.get(i));
                }
            }
            root.add("messages", kept);
        });
        login(USER, "123456");
        MessageListActivity list = start(MessageListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        // The first page holds ten rows, and the footer offers more.
        waitUntil(() -> rows(lv) == 10);
        assertEquals("上拉加载更多", footer(lv));
        scrollDown(lv);
        // The second page adds the last two, so the oldest message, 欢迎加入, ends up at index 11.
        waitUntil(() -> rows(lv) == 12);
        assertEquals("欢迎加入", text(row(lv, 11), R.id.item_title));
        assertEquals("没有更多了", footer(lv));
        // Scrolling again at the end must not add rows.
        scrollDown(lv);
        assertEquals(12, rows(lv));

        // A second seeded account that has no messages, used to check the empty state.
        login("13700000000", "123456");
        MessageListActivity empty = start(MessageListActivity.class);
        waitUntil(() -> text(empty, R.id.tv_wk_state).equals("暂无消息"));
    }

    // ---------------------------------------------------------------- G7 favourites

    @Test
    public void favouritesOpenAndSwipeAway() {
        login(USER, "123456");
        MyFavoritesActivity fav = start(MyFavoritesActivity.class);
        ListView cases = favouriteList(fav);
        waitUntil(() -> rows(cases) == 2);
        assertLabelsReadWhole(fav.getWindow().getDecorView(), R.id.tab1, R.id.tab2, R.id.tab3);
        assertEquals("海沧湾 60㎡ 小户型 地中海", text(row(cases, 0), R.id.item_title));
        shadowOf(cases).performItemClick(0);
        Intent open = shadowOf(fav).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), open.getComponent().getClassName());
        // The case id comes from the first favourite row.
        assertEquals("14", open.getStringExtra("case_id"));

        swipeAndTapMenu(cases, 0);
        confirm(this);
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so that the wait for the same toast text further on cannot match this one.
        ShadowToast.reset();
        assertEquals(1, rows(cases));
        assertEquals("国贸春天 60㎡ 小户型 地中海", text(row(cases, 0), R.id.item_title));

        click(fav, R.id.tab2);
        // Each tab has its own list, so the visible list is looked up again.
        ListView dry = favouriteList(fav);
        waitUntil(() -> rows(dry) == 2);
        assertEquals("水电第1讲：避坑全解析", text(row(dry, 0), R.id.item_title));
        // Unstarring the opened article reloads the tab when coming back.
        shadowOf(dry).performItemClick(0);
        StudyDetailWapActivity article = follow(fav, StudyDetailWapActivity.class);
        assertEquals("4", article.getIntent().getStringExtra("fav_id"));
        // nav_right1 unstars the open article.
        click(article, R.id.nav_right1);
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        article.onBackPressed();
        back(this, fav, article);
        // The tab reloads once the article's result arrives, leaving one row.
        waitUntil(() -> rows(dry) == 1);
        assertEquals("装修准备第1讲：避坑全解析", text(row(dry, 0), R.id.item_title));

        // Swiping away the last question leaves the empty state.
        click(fav, R.id.tab3);
        ListView asks = favouriteList(fav);
        waitUntil(() -> rows(asks) == 1);
        assertEquals("2个回答", text(row(asks, 0), R.id.item_num));
        swipeAndTapMenu(asks, 0);
        confirm(this);
        waitUntil(() -> rows(asks) == 0);
        // The empty-state view sits in the list's parent, beside the list.
        View state = ((View) asks.getParent()).findViewById(R.id.tv_wk_state);
        assertTrue(state.isShown());
        assertEquals("暂无数据", text(state, R.id.tv_wk_state));

        // The removals stay removed on a new visit.
        MyFavoritesActivity again = start(MyFavoritesActivity.class);
        ListView casesAgain = favouriteList(again);
        waitUntil(() -> rows(casesAgain) == 1);
    }

    // ---------------------------------------------------------------- G8 follows

    @Test
    public void unfollowingOnTheCardRemovesTheRow() {
        login(USER, "123456");
        MyInterestActivity mine = start(MyInterestActivity.class);
        ListView lv = mine.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) == 2);
        assertEquals("陈思远", text(row(lv, 0), R.id.item_company));
        assertEquals("厦门匠心筑家装饰设计", text(row(lv, 1), R.id.item_company));

        shadowOf(lv).performItemClick(0);
        CompanyCardActivity card = follow(mine, CompanyCardActivity.class);
        // The follow button exists only after the card has loaded.
        waitUntil(() -> card.findViewById(R.id.card_head_interest) != null);
        click(card, R.id.card_head_interest);
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        card.onBackPressed();
        back(this, mine, card);
        // Checked without a wait, so the row has to be gone as soon as back() returns.
        assertEquals(1, rows(lv));
        assertEquals("厦门匠心筑家装饰设计", text(row(lv, 0), R.id.item_company));
    }

    @Test
    public void followKeptWhenRefollowedAndEmptyListAfterTheLast() {
        login(USER, "123456");
        MyInterestActivity mine = start(MyInterestActivity.class);
        ListView lv = mine.findViewById(R.id.listview);
        waitUntil(() -> rows(lv) == 2);

        // Unfollow then follow again: the card closes without a result and the row stays.
        shadowOf(lv).performItemClick(1);
        CompanyCardActivity card = follow(mine, CompanyCardActivity.class);
        waitUntil(() -> card.findViewById(R.id.card_head_interest) != null);
        click(card, R.id.card_head_interest);
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        click(card, R.id.card_head_interest);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        card.onBackPressed();
        back(this, mine, card);
        // Unfollowing and then following again leaves both rows.
        assertEquals(2, rows(lv));

        // Unfollows the remaining two through the top row each time. The toast is reset first
        // because the previous pass left the same text.
        for (int k = 0; k < 2; k++) {
            shadowOf(lv).performItemClick(0);
            CompanyCardActivity c = follow(mine, CompanyCardActivity.class);
            waitUntil(() -> c.findViewById(R.id.card_head_interest) != null);
            ShadowToast.reset();
            click(c, R.id.card_head_interest);
            waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
            c.onBackPressed();
            back(this, mine, c);
        }
        assertEquals(0, rows(lv));
        // With no follows left, the second state view shows the empty message.
        assertEquals("还没有关注任何装修公司", text(mine, R.id.tv_wk_state_second));
    }
}
