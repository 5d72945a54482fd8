/*
 * Robolectric tests that start HomeActivity and related screens against the stub server, and check
 * the feed, banner, pull-to-refresh paging, in-app web pages, city choice, the hotline dialog and
 * an ended login. The location is faked through system properties, so locateAt or noFix must run
 * before the activity starts. The helpers dig views out of the home list: feed unwraps the list's
 * adapter, banner searches the headers, and text reads a TextView from a dialog, view or activity.
 * Gestures are sent as raw MotionEvents and then settled with idleFor or waitUntil. Tests also
 * share the SharedManager singleton, the app's stored state and the inherited server field.
 */
package com.norreza.android.youqiwu;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.homepage.HomePageAdapter;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.pullview.NormalHeaderView;
import com.norreza.android.youqiwu.selectcity.HotCityView;
import com.norreza.android.youqiwu.selectcity.SelectCityActivity;
import com.norreza.android.youqiwu.selectcity.plistview.BladeView;
import com.norreza.android.youqiwu.studydecoration.xuexue.StudyDetailWapActivity;
import com.norreza.android.youqiwu.usercenter.settings.SettingsActivity;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.SlideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1 home feed, B2 in-app pages, B3 my city, B4 hotline, F6 re-login. */
public class HomeTest extends AppTestCase {

    /**
     * Removes both location properties and stubserver.loginMaxAge, so the next start has no
     * location fix. Used after newProcess when a test needs the stored city to decide the label.
     */
    private static void noFix() {
        System.clearProperty("baidu.location.province");
        System.clearProperty("baidu.location.city");
        System.clearProperty("stubserver.loginMaxAge");
    }

    /**
     * Province and city are passed with their administrative suffix, for example "福建省" and "福州市".
     * The tests then expect the home label and the stored names without it: "福州" and "福建".
     */
    private static void locateAt(String province, String city) {
        System.setProperty("baidu.location.province", province);
        System.setProperty("baidu.location.city", city);
    }

    /**
     * The ListView has header views, so its adapter is a HeaderViewListAdapter. Unwrapping it
     * gives HomePageAdapter, whose position 0 is the first feed row and not a header.
     */
    private static HomePageAdapter feed(HomeActivity home) {
        ListView list = (ListView) home.findViewById(R.id.homepage_listview);
        return (HomePageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ViewPager banner(HomeActivity home) {
        // The SlideView lives in a list header, so it is found by searching the list's children.
        // The cast to ViewPager relies on SlideView being one.
        return (ViewPager) find((ViewGroup) home.findViewById(R.id.homepage_listview), SlideView.class);
    }

    /**
     * Depth-first and pre-order: each child is tested itself before its subtree is searched, so
     * the first match in child order wins, and null comes back when none matches. Only attached
     * children are seen, so list rows that are not laid out are never searched.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            View inside = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /**
     * The root may be a Dialog, a View, or otherwise an Activity; any other type fails the cast.
     * The id must name a TextView.
     */
    private static String text(Object root, int id) {
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : root instanceof View ? ((View) root).findViewById(id)
                : ((android.app.Activity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Drags the home list down by a finger and lets go. */
    private void pullDown(HomeActivity home) {
        // The events go to the list's parent, the layout that holds the pull header, rather than
        // to the list.
        View layout = (View) home.findViewById(R.id.homepage_listview).getParent();
        // One timestamp serves as both down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // The moves run from y=70 to y=450 in 20-pixel steps. That is 20 moves, ending 400 pixels
        // below the down point at y=50.
        for (int y = 70; y <= 450; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
        // Runs the work that the release posted, so the refresh starts before the caller begins
        // waiting.
        idleFor(0);
    }

    /** Scrolls the row into view and taps it. */
    private void tapRow(AbsListView list, int position) {
        // Selecting first makes the row a laid-out child. The 50 ms idle lets that layout happen
        // before the tap is sent.
        list.setSelection(position);
        idleFor(50);
        StartupTest.tapItem(list, position);
        idleFor(0);
    }

    private HomeActivity openHomeWithFeed() {
        HomeActivity home = start(HomeActivity.class);
        // Three banner pages are the ads of the default city, 厦门. Waiting for them as well as the
        // rows means both requests have finished.
        waitUntil(() -> feed(home).getCount() > 0 && banner(home).getAdapter().getCount() == 3);
        return home;
    }

    @Test
    public void homeFeedShowsBannerTickerDailyReadAndALikeListThatPagesOnPull() {
        HomeActivity home = openHomeWithFeed();
        RecyclerView reads = (RecyclerView) home.findViewById(R.id.hlv_read_home_recy);
        // The daily-read list must hold nine items and be visible, along with the ticker bar,
        // before its children are inspected.
        waitUntil(() -> reads.getAdapter().getItemCount() == 9 && reads.isShown() && home.findViewById(R.id.ll_broad_home).isShown());
        for (int i = 0; i < reads.getChildCount(); i++) {                // each title names its guide's category
            View read = reads.getChildAt(i);
            // Only the laid-out children of the RecyclerView are checked, not all nine items.
            assertTrue(text(read, R.id.tv_read_content).startsWith(text(read, R.id.tv_read_title)));
        }
        // The count must be a positive number without a leading zero, so "已有0位业主预约" fails.
        assertTrue(text(home, R.id.tv_order_home).matches("已有[1-9][0-9]*位业主预约"));
        assertTrue(text(home, R.id.tv_order_content_home).contains("刚刚预约成功"));
        assertEquals(10, feed(home).getCount());
        assertEquals(0, feed(home).getItemViewType(0));                  // cases and articles
        assertEquals(1, feed(home).getItemViewType(2));

        // The first title is kept so that a refreshed page can be told apart from the page already
        // shown.
        String firstCase = feed(home).getItem(0).getTitle();
        pullDown(home);
        NormalHeaderView header = (NormalHeaderView) home.findViewById(R.id.header);
        waitUntil(() -> !feed(home).getItem(0).getTitle().equals(firstCase));
        // After the load, the header shows the done tip. The 1000 ms idle that follows gives the
        // header time to scroll back before its parent's scroll is read.
        assertEquals("刷新完成", text(header, R.id.tv_header_tip));
        idleFor(1000);
        assertEquals(0, ((View) header.getParent()).getScrollY());       // the header went back up

        ListView list = (ListView) home.findViewById(R.id.homepage_listview);
        // Picks a case row and an article row from the first rows. For example, with types [1, 0,
        // 1], aCase is 1 and anArticle is 2.
        int aCase = feed(home).getItemViewType(0) == 0 ? 0 : 1;
        int anArticle = feed(home).getItemViewType(1) == 1 ? 1 : 2;
        tapRow(list, aCase + 2);                                             // below banner and header
        Intent caseDetail = shadowOf(home).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), caseDetail.getComponent().getClassName());
        assertEquals(feed(home).getItem(aCase).getCase_id(), caseDetail.getStringExtra("case_id"));
        tapRow(list, anArticle + 2);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyDetailWapActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(feed(home).getItem(anArticle).getUrl(), article.getStringExtra("url"));
        int seen = feed(home).getItem(anArticle).getSeeCount();             // a read page counts
        // The article page is started with the very intent that home sent, so it gets the same url
        // extra.
        StudyDetailWapActivity page = start(StudyDetailWapActivity.class, article);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // Robolectric's WebView loads nothing, so page-finished is called by hand. That call is
        // what makes the page count as read.
        shadowOf(web).getWebViewClient().onPageFinished(web, article.getStringExtra("url"));
        page.onBackPressed();
        // Hands home the page's result code as onActivityResult would get it. The count is
        // expected to rise by exactly one.
        shadowOf(home).receiveResult(article, shadowOf(page).getResultCode(), null);
        assertEquals(seen + 1, feed(home).getItem(anArticle).getSeeCount());
    }

    @Test
    public void emptyFeedPageKeepsTheRowsAndPagingStartsOver() {
        HomeActivity home = openHomeWithFeed();
        String firstPage = feed(home).getItem(0).getTitle();
        List<String> seen = new ArrayList<>();
        String shown = firstPage;
        // Each pull loads the next page. A pull whose first title equals the last one recorded is
        // taken as the empty page, after which the loop stops. If that never happens within 12
        // pulls, shown differs from the last entry and the assertion below fails.
        for (int pulls = 0; pulls < 12; pulls++) {
            seen.add(shown);
            pullDown(home);
            // Waits for the done tip and then idles one second so the header has retracted before
            // the next pull.
            waitUntil(() -> "刷新完成".equals(text(home.findViewById(R.id.header), R.id.tv_header_tip)));
            idleFor(1000);
            shown = feed(home).getItem(0).getTitle();
            if (shown.equals(seen.get(seen.size() - 1))) {
                break;                                                   // the empty page
            }
        }
        assertEquals("the last page stays after the empty one", seen.get(seen.size() - 1), shown);
        // More than two pages must have been seen, so at least two pages loaded before the empty
        // one.
        assertTrue(seen.size() > 2);
        pullDown(home);
        // The pull after the empty page goes back to the first page.
        waitUntil(() -> feed(home).getItem(0).getTitle().equals(firstPage));
    }

    @Test
    public void bannerPageOpensShareableInAppBrowserQuoteAndInsurancePagesDoNot() {
        HomeActivity home = openHomeWithFeed();
        ViewPager pager = banner(home);
        // The current page picks the expected title and link. For example, page 0 expects the
        // first title and ".../ad/1.html".
        int page = pager.getCurrentItem();
        String[] titles = {"免费设计 限时预约", "装修攻略大全", "厦门装修节"};
        pager.getChildAt(0).performClick();
        JustShowHtmlActivity ad = follow(home, JustShowHtmlActivity.class);
        assertEquals(titles[page], text(ad, R.id.nav_title));
        String link = "http://m.homeservice.example/ad/" + (page + 1) + ".html";
        assertEquals(link, shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl());
        // The right-hand nav button opens the share panel as a PopupWindow.
        click(ad, R.id.nav_right2);
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        GridView channels = (GridView) panel.getContentView().findViewById(R.id.grid_case);
        // The idle lets the GridView lay out its channel cells before getChildAt is used.
        idleFor(50);
        channels.getChildAt(0).findViewById(R.id.tv_share).performClick();   // 微信
        idleFor(0);
        assertEquals(ad.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        click(ad, R.id.nav_right2);
        panel = shadowOf(app).getLatestPopupWindow();
        idleFor(50);
        ((GridView) panel.getContentView().findViewById(R.id.grid_case)).getChildAt(5).findViewById(R.id.tv_share).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(home, R.id.intelligent_quotation_layout);
        JustShowHtmlActivity quote = follow(home, JustShowHtmlActivity.class);
        assertEquals("智能报价", text(quote, R.id.nav_title));
        assertEquals("http://m.homeservice.example/tenders/zxbj", shadowOf((WebView) quote.findViewById(R.id.webview)).getLastLoadedUrl());
        // The quote page, like the insurance page below, hides the share button.
        assertEquals(View.GONE, quote.findViewById(R.id.nav_right2).getVisibility());

        click(home, R.id.decoration_insurance_layout);
        JustShowHtmlActivity insurance = follow(home, JustShowHtmlActivity.class);
        assertEquals("装修保险", text(insurance, R.id.nav_title));
        assertEquals("http://m.homeservice.example/zxbaoxian/", shadowOf((WebView) insurance.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, insurance.findViewById(R.id.nav_right2).getVisibility());
    }

    @Test
    public void locatedCityIsShownStoredAndUsedForTheAds() {
        locateAt("福建省", "福州市");
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);   // locating needs only its own
        HomeActivity home = start(HomeActivity.class);
        // Both the label without its suffix and the two banner ads of 福州 must appear. That shows
        // the located city is used for the label and for the ads.
        waitUntil(() -> "福州".equals(text(home, R.id.cv_location_home)) && banner(home).getAdapter().getCount() == 2);
        SharedManager shared = SharedManager.getInstance(app);
        assertEquals("福州", shared.get_city_location());
        // The located city is stored with its numeric city and province ids.
        assertEquals("350100", shared.get_city_id_location());
        assertEquals("福建", shared.get_province_location());
        assertEquals("350000", shared.getProvinceIdLocation());
    }

    @Test
    public void cityPickedByHandFromHotCitiesSearchAndLetters() {
        HomeActivity home = openHomeWithFeed();
        click(home, R.id.cv_location_home);
        Intent pick = shadowOf(home).peekNextStartedActivity();
        // With no fix, the picker is started with an empty gps extra.
        assertEquals("", pick.getStringExtra("gps"));                     // no fix: nothing to offer
        SelectCityActivity cities = follow(home, SelectCityActivity.class);
        ListView list = (ListView) cities.findViewById(R.id.citys_list);
        // The city list must have eight rows before the hot-city view is looked up.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);

        HotCityView hot = (HotCityView) list.findViewById(R.id.hot_view);
        // The first TextView of the third child of the hot-city grid is expected to be 杭州.
        TextView hangzhou = (TextView) ((ViewGroup) hot.getChildAt(2)).getChildAt(0);
        assertEquals("杭州", hangzhou.getText().toString());
        hangzhou.performClick();
        // 杭州 is not an open city, so picking it shows an EpDialog instead of finishing the picker.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EpDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(cities.getString(R.string.city_not_open), text(ShadowDialog.getLatestDialog(), R.id.tv_title_dialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_dialog).performClick();
        // The left button only closes the dialog, and the picker stays open.
        assertFalse(cities.isFinishing());

        BladeView letters = (BladeView) cities.findViewById(R.id.citys_bladeview);
        assertTrue(letters.isShown());
        // The blade is split into seven equal rows, and 2 is taken off each. A touch at 6.5 rows
        // then lands inside the last row, X. For example, a height of 700 gives rowHeight 96 and y
        // = 576 + 48 = 624, which lies in the seventh 100-pixel band (600–700).
        int rowHeight = letters.getHeight() / 7 - 2;                        // ? B F G H S X
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, rowHeight * 6 + rowHeight / 2, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, rowHeight * 6 + rowHeight / 2, 0));
        idleFor(100);
        assertTrue("the list moved to X", list.getFirstVisiblePosition() > 0);

        ((EditText) cities.findViewById(R.id.search_bar_et)).setText("guang");
        ListView results = (ListView) cities.findViewById(R.id.search_list);
        // The pinyin prefix "guang" must give exactly one laid-out match.
        waitUntil(() -> results.getCount() == 1 && results.getChildCount() == 1);
        StartupTest.tapItem(results, 0);
        waitUntil(cities::isFinishing);
        assertEquals("广州", shadowOf(cities).getResultIntent().getStringExtra("city_name"));
        // The picker returns the city name as a String extra and the id as an int extra.
        assertEquals(440100, shadowOf(cities).getResultIntent().getIntExtra("city_id", 0));

        // The picker's result is passed to home by hand. Home then updates the label and stores
        // the city with its province.
        shadowOf(home).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        idleFor(0);
        assertEquals("广州", text(home, R.id.cv_location_home));
        SharedManager shared = SharedManager.getInstance(app);
        assertEquals("440100", shared.get_city_id_location());
        assertEquals("广东", shared.get_province_location());
        assertEquals("440000", shared.getProvinceIdLocation());
    }

    @Test
    public void cityChangedInSettingsMovesTheHomeLabelAndBanner() {
        // A controller keeps the same HomeActivity across pause and resume, so its reaction to a
        // city changed elsewhere can be seen.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil(() -> banner(home).getAdapter().getCount() == 3);
        banner(home).setCurrentItem(2);                                     // the last of 厦门's three ads
        idleFor(0);
        // The pause comes before settings opens, so that the later resume is what reloads the
        // city.
        controller.pause();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.city_btn);
        Intent pick = shadowOf(settings).peekNextStartedActivity();
        SelectCityActivity cities = follow(settings, SelectCityActivity.class);
        ((EditText) cities.findViewById(R.id.search_bar_et)).setText("beijing");
        ListView results = (ListView) cities.findViewById(R.id.search_list);
        waitUntil(() -> results.getCount() == 1 && results.getChildCount() == 1);
        StartupTest.tapItem(results, 0);
        waitUntil(cities::isFinishing);
        // Settings gets the picker's result as it would through onActivityResult, and then closes.
        shadowOf(settings).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settings.finish();

        // On resume, home picks up the city that settings stored and reloads its banner.
        controller.resume();
        waitUntil(() -> banner(home).getAdapter().getCount() == 2);         // 北京 has two
        assertEquals("北京", text(home, R.id.cv_location_home));
        banner(home).setCurrentItem(0);                                     // the banner turns on
        idleFor(0);
    }

    @Test
    public void withoutAFixTheStoredCityIsKeptElseXiamenAndAClosedCityIsAnnounced() throws Exception {
        HomeActivity first = start(HomeActivity.class);
        // A first start with no fix and empty storage falls back to 厦门, id 350200, with its
        // province.
        waitUntil(() -> "350200".equals(SharedManager.getInstance(app).get_city_id_location()));
        assertEquals("厦门", text(first, R.id.cv_location_home));
        assertEquals("福建", SharedManager.getInstance(app).get_province_location());
        assertEquals("350000", SharedManager.getInstance(app).getProvinceIdLocation());

        // newProcess keeps what SharedManager stored, so the next start can read the city chosen
        // before.
        newProcess();
        locateAt("浙江省", "杭州市");
        HomeActivity closed = start(HomeActivity.class);
        // A located city that is not open raises the not-open EpDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EpDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(closed.getString(R.string.city_not_open), text(ShadowDialog.getLatestDialog(), R.id.tv_title_dialog));
        // The located city is not open, so the banner shows 厦门's three ads.
        waitUntil(() -> banner(closed).getAdapter().getCount() == 3);       // the ads of 厦门 instead

        newProcess();
        noFix();
        HomeActivity again = start(HomeActivity.class);
        // With no fix after the 杭州 start, the label shows the stored 杭州 and the stored id is
        // 330100.
        waitUntil(() -> "杭州".equals(text(again, R.id.cv_location_home)));
        assertEquals("330100", SharedManager.getInstance(app).get_city_id_location());
    }

    @Test
    public void hotlineAsksFirstThenOpensTheDialer() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.iv_call_home);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.call_home), text(ask, R.id.tv_title_dialog));
        assertEquals(home.getString(R.string.phone_home), text(ask, R.id.tv_content_dialog));
        // The left button cancels: the dialog closes and no activity starts.
        ask.findViewById(R.id.btn_left_dialog).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.iv_call_home);
        // The right button starts an ACTION_DIAL intent with a tel: URI built from the phone_home
        // string.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_dialog).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.getString(R.string.phone_home), dial.getDataString());
    }

    @Test
    public void endedLoginAsksToLogInAgainOrQuitsToHomeLoggedOut() throws Exception {
        login("13800000000", "123456");
        System.setProperty("stubserver.loginMaxAge", "0");               // the login is too old now
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // An ended login shows a dialog with an exit button; the test waits for that button to
        // exist.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        idleFor(0);
        // Choosing exit clears the access token to an empty string and leaves home showing its
        // list.
        assertEquals("", SharedManager.getInstance(app).getUser_Access_Token());
        assertTrue(home.findViewById(R.id.homepage_listview).isShown());
        assertFalse(home.isFinishing());

        System.clearProperty("stubserver.loginMaxAge");
        login("13800000000", "123456");
        // A new stub server starts on a free port, and the proxy property is pointed at it, so the
        // session from the login above is unknown.
        server.stop();                                                    // the server forgot the session
        server = StubServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Pause and resume make home check the login again against the new server.
        controller.pause().resume();
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_relogin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_relogin).performClick();
        idleFor(0);
        assertEquals("", SharedManager.getInstance(app).getUser_Access_Token());
        Intent next;
        // Drains the started activities until a LoginActivity intent turns up. The loop ends with
        // null when none is left.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("the login screen opens", next);
        assertFalse(home.findViewById(R.id.homepage_listview).isShown());
    }
}
