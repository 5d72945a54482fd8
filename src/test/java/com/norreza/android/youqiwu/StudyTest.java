/*
 * Drives the Study tab of the home screen under Robolectric: each test starts HomeActivity, opens
 * the tab, then reaches a channel's card pager and list through a few view helpers. shown finds
 * whichever child of a container is visible, rows and text read list content through the adapter
 * wrapped under the load-more footer, and swipe and tap feed touch sequences through the window's
 * decor view so the pager and its listeners react as to a finger. The tests cover paging the first
 * channel and opening an article with its star, starring and sharing while logged in, and pinning
 * a card, which is read back after a new login and kept apart per channel.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.studydecoration.xuexue.StudyDetailWapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Study tab's reading part (学装修): the three channels with their card pagers and lists, the
 * article page with its star and share, and pinning a card.
 */
public class StudyTest extends AppTestCase {

    /** Home → the Study tab; returns the channel screen (学装修) that it opens on. */
    private View openStudy(HomeActivity home) {
        // The container is searched for its visible child right after this click, so the tab
        // switch must have taken effect by then; shown throws if no child is visible.
        click(home, R.id.home_tab4);
        return shown(home.getWindow().getDecorView(), R.id.study_fragment);
    }

    /** Picks a channel tab (R.id.tab1..tab3) and returns the shown channel's view once its list has rows. */
    private View channel(View study, int tab) {
        study.findViewById(tab).performClick();
        // Idling first lets posted work run before the visible child is looked up; the wait then
        // holds until the channel's first page has arrived, as rows counts only data rows and is 0
        // before that.
        idleFor(0);
        View channel = shown(study, R.id.xuexue_fragment);
        waitUntil(() -> rows(channel).getCount() > 0);
        return channel;
    }

    /** The view of the fragment shown in a container; the others are hidden. */
    static View shown(View parent, int containerId) {
        ViewGroup container = parent.findViewById(containerId);
        // Returns the first visible child in child order, so if several were visible the earliest
        // wins; a container with none ends the test with an AssertionError.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("nothing shown");
    }

    private static ListView list(View channel) {
        return channel.findViewById(R.id.zxgl_listview);
    }

    /** The list's rows, without its load-more footer. */
    private static ListAdapter rows(View channel) {
        // The cast holds because the list has a footer view, which makes ListView wrap its adapter
        // in a HeaderViewListAdapter; getWrappedAdapter gives the data rows alone, so counts
        // exclude the footer.
        return ((HeaderViewListAdapter) list(channel).getAdapter()).getWrappedAdapter();
    }

    private static String text(View channel, int position, int id) {
        // Builds a fresh row through the adapter with no view to recycle, so the text read is what
        // the adapter binds for that position even when the row is off screen.
        View row = rows(channel).getView(position, null, list(channel));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Swipes the cards one to the left (or right) as a finger would, and lets the pager settle. */
    private void swipe(Activity a, View channel, boolean left) {
        View rel = channel.findViewById(R.id.study_viewpager_rel);
        int[] loc = new int[2];
        rel.getLocationInWindow(loc);
        // A left swipe starts at 80% of the card area's width and ten moves of -12 px carry it 120
        // px left; a right swipe starts at 20% and goes 120 px right, both along the vertical
        // middle.
        float x = loc[0] + rel.getWidth() * (left ? 0.8f : 0.2f), y = loc[1] + rel.getHeight() / 2f;
        float step = left ? -12 : 12;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        // Events enter at the decor view rather than the pager so they pass through normal
        // dispatch, including any parent that intercepts touches.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves 10 ms apart, then the up at 110 ms, give the gesture a duration and velocity
            // the pager can measure.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + 10 * step, y, 0));
        // the pager scrolls while the screen is drawn, frame by frame
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty steps of 16 ms advance the main looper by 960 ms, drawing a frame after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
        // A last idle runs whatever was posted when the page changed, such as loading the new
        // card's list.
        idleFor(0);
    }

    /** Taps the middle of a view as a finger would: down and up through the window. */
    private void tap(Activity a, View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = loc[0] + v.getWidth() / 2f, y = loc[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 80 ms after the down at the same point, well short of the long-press
        // timeout, so it counts as a click.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(0);
    }

    private static int image(View v) {
        // Reads back which drawable resource the ImageView was given through its Robolectric
        // shadow, so icons are compared by resource id.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.nav_title)).getText().toString();
    }

    @Test
    public void readsTheChannelsCardByCardAndOpensAnArticle() {
        HomeActivity home = start(HomeActivity.class);
        View study = openStudy(home);
        // No channel tab is clicked here, so the first channel is the one the study screen shows
        // by default.
        View guides = shown(study, R.id.xuexue_fragment);
        waitUntil(() -> rows(guides).getCount() > 0);
        assertLabelsReadWhole(home.getWindow().getDecorView(), R.id.study_fragment_tab1, R.id.study_fragment_tab2);
        assertLabelsReadWhole(study, R.id.tab1, R.id.tab2, R.id.tab3);
        // card 1 of the guides: the first page of ten, newest first; the footer loads the rest
        assertEquals(10, rows(guides).getCount());
        assertEquals("装修准备第13讲：选材全解析", text(guides, 0, R.id.item_title));
        ListAdapter withFooter = list(guides).getAdapter();
        // The footer is the last entry of the outer adapter, so getCount() - 1 on that adapter
        // reaches it rather than a data row.
        withFooter.getView(withFooter.getCount() - 1, null, list(guides)).performClick();
        waitUntil(() -> rows(guides).getCount() == 13);
        assertEquals("装修准备第1讲：避坑全解析", text(guides, 12, R.id.item_title));

        swipe(home, guides, true);
        // One left swipe replaces the list with the next card's content, which has three rows.
        waitUntil(() -> rows(guides).getCount() == 3);
        assertEquals("设计第3讲：流程全解析", text(guides, 0, R.id.item_title));

        // performItemClick with a null view and id 0 still runs the list's item listener for
        // position 0.
        list(guides).performItemClick(null, 0, 0);
        StudyDetailWapActivity page = follow(home, StudyDetailWapActivity.class);
        assertEquals("设计第3讲：流程全解析", title(page));
        assertEquals("http://m.homeservice.example/article/16.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Before any login the star shows as not a favourite.
        assertEquals(R.mipmap.no_fav, image(page.findViewById(R.id.nav_right1)));
        // logged out, the star asks for a login first
        click(page, R.id.nav_right1);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The login screen is never driven; going back returns to the home screen, whose study
        // view is reused below.
        page.onBackPressed();

        // The tab switch keeps the same container; channel waits for the second channel's list to
        // fill.
        View knowledge = channel(study, R.id.tab2);
        assertEquals("家具第3讲：流程全解析", text(knowledge, 0, R.id.item_title));
    }

    @Test
    public void starsUnstarsAndSharesAQuestion() {
        // Logging in before the home screen starts lets the star act at once instead of asking for
        // a login.
        login("13800000000", "123456");
        HomeActivity home = start(HomeActivity.class);
        View questions = channel(openStudy(home), R.id.tab3);
        assertEquals("设计问题：大概要花多少钱？", text(questions, 0, R.id.item_title));
        assertEquals("1个回答", text(questions, 0, R.id.item_num));

        list(questions).performItemClick(null, 0, 0);
        StudyDetailWapActivity page = follow(home, StudyDetailWapActivity.class);
        assertEquals("http://m.homeservice.example/ask/12.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The star icon is only set once the page has checked the favourite state, so the test
        // waits for it instead of asserting at once.
        waitUntil(() -> image(page.findViewById(R.id.nav_right1)) == R.mipmap.no_fav);
        click(page, R.id.nav_right1);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.is_fav, image(page.findViewById(R.id.nav_right1)));
        page.onBackPressed();

        // opened again, the page asks whether it is a favourite and shows the star lit
        list(questions).performItemClick(null, 0, 0);
        StudyDetailWapActivity again = follow(home, StudyDetailWapActivity.class);
        waitUntil(() -> image(again.findViewById(R.id.nav_right1)) == R.mipmap.is_fav);
        click(again, R.id.nav_right1);
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.no_fav, image(again.findViewById(R.id.nav_right1)));

        click(again, R.id.nav_right2);
        // The share button opens a popup window whose grid lists the share targets; the first is
        // checked by its label before it is tapped.
        GridView channels = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_case);
        View wechat = channels.getAdapter().getView(0, null, channels);
        assertEquals("微信", ((TextView) wechat.findViewById(R.id.tv_share)).getText().toString());
        wechat.findViewById(R.id.tv_share).performClick();
        idleFor(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinsACardAfterTheLoginDialogAndKeepsIt() {
        HomeActivity home = start(HomeActivity.class);
        View study = openStudy(home);
        View guides = shown(study, R.id.xuexue_fragment);
        waitUntil(() -> rows(guides).getCount() > 0);
        // Two left swipes reach the third card; tapping the card area while logged out shows the
        // login dialog instead of pinning.
        swipe(home, guides, true);
        swipe(home, guides, true);
        tap(home, guides.findViewById(R.id.study_viewpager_rel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录后才能锁定卡片，是否去登录？",
                ((TextView) dialog.findViewById(R.id.tv_content_dialog)).getText().toString());
        dialog.findViewById(R.id.btn_right_dialog).performClick();
        idleFor(0);

        // The intent is peeked, not taken, so follow can still open LoginActivity from it, and the
        // same intent is needed to hand the login result back.
        Intent toLogin = shadowOf(home).peekNextStartedActivityForResult().intent;
        LoginActivity login = follow(home, LoginActivity.class);
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        waitUntil(() -> login.isFinishing());
        // Robolectric passes no results between activities by itself, so the login's result code
        // and intent are delivered to the home screen by hand; that result is what leads to the
        // pin and its toast.
        shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitUntil(() -> "已锁定为默认卡片".equals(ShadowToast.getTextOfLatestToast()));
        View lock = guides.findViewById(R.id.study_viewpager_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(R.mipmap.study_viewpager_lock, image(lock));

        // the server keeps the pin: a new login reads it back, and the tab opens on that card
        login("13800000000", "123456");
        HomeActivity next = start(HomeActivity.class);
        View guidesAgain = shown(openStudy(next), R.id.xuexue_fragment);
        waitUntil(() -> rows(guidesAgain).getCount() > 0);
        // Index 2 is the third card, the one pinned after the two swipes.
        assertEquals(2, ((ViewPager) guidesAgain.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("拆改第3讲：流程全解析", text(guidesAgain, 0, R.id.item_title));
        View lockAgain = guidesAgain.findViewById(R.id.study_viewpager_lock);
        assertEquals(View.VISIBLE, lockAgain.getVisibility());
        assertEquals(R.mipmap.study_viewpager_lock, image(lockAgain));
    }

    @Test
    public void pinsEachChannelOnItsOwnAndOnlyTheCurrentCard() {
        login("13800000000", "123456");
        HomeActivity home = start(HomeActivity.class);
        View knowledge = channel(openStudy(home), R.id.tab2);
        View lock = knowledge.findViewById(R.id.study_viewpager_lock);
        swipe(home, knowledge, true);
        waitUntil(() -> "建材第3讲：流程全解析".equals(text(knowledge, 0, R.id.item_title)));
        assertEquals(R.mipmap.study_viewpager_no_lock, image(lock));
        tap(home, knowledge.findViewById(R.id.study_viewpager_rel));
        waitUntil(() -> "已锁定为默认卡片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.study_viewpager_lock, image(lock));
        // Each channel's pinned card is kept under its own preference: the Jjzs item holds 2 while
        // the Zxgl item holds 1, so pinning here left the other channel's value alone.
        assertEquals(2, SharedManager.getInstance(app).getStudyJjzsItem());
        assertEquals(1, SharedManager.getInstance(app).getStudyZxglItem());

        // the pinned card tapped again sends nothing; another card shows the open lock
        int toasts = ShadowToast.shownToastCount();
        tap(home, knowledge.findViewById(R.id.study_viewpager_rel));
        // Half a second of idle gives any request time to finish, so an unchanged toast count
        // shows that nothing was sent.
        idleFor(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Swiping right moves off the pinned card, so the lock icon switches back to the open one.
        swipe(home, knowledge, false);
        assertEquals(R.mipmap.study_viewpager_no_lock, image(lock));
    }
}
