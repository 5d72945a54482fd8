/*
 * Exercises the Cases tab of the home screen: the home and work case grids, their filter pop-ups,
 * paging by load-more and pull-to-refresh, a retry after a failed first load, and the user centre
 * tiles that jump into the tab with a filter set. Each test starts HomeActivity, switches to the
 * tab and finds the grid through caseTab, which walks from the CaseFragment to its child fragment
 * of the wanted class. The grid's size is read through tiles, filters are chosen with pick from
 * the latest pop-up, and a tapped tile is judged by the intent it starts.
 */
package com.norreza.android.youqiwu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norreza.android.youqiwu.example.CaseAdapter;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.example.CaseFragment;
import com.norreza.android.youqiwu.example.HomeDecorationCaseFragment;
import com.norreza.android.youqiwu.example.WorkDecorationCaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Cases tab: the home and work case grids with their filters and paging.
 */
public class CasesTest extends AppTestCase {

    @Test
    public void homeCasesShowAndFilterByHouseType() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab2);
        View tab = caseTab(home, HomeDecorationCaseFragment.class);
        // The first page holds ten tiles.
        waitUntil(() -> tiles(tab) == 10);

        // 户型 → 三居室: the seed holds three such home cases.
        pick(tab, R.id.head_layout1, "三居室");
        waitUntil(() -> tiles(tab) == 3);
        assertEquals("三居室", ((CheckBox) tab.findViewById(R.id.check1)).getText().toString());

        // A tile opens its case: the newest three-room case is seed case 5.
        tile(tab, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("5", next.getStringExtra("case_id"));
    }

    @Test
    public void homeCasesLoadMoreToTheEndThenRefresh() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab2);
        View tab = caseTab(home, HomeDecorationCaseFragment.class);
        waitUntil(() -> tiles(tab) == 10);

        // 30 home cases, 10 a page: two more pages, then the footer says there are no more.
        scrollToEnd(tab);
        waitUntil(() -> tiles(tab) == 20);
        scrollToEnd(tab);
        waitUntil(() -> tiles(tab) == 30);
        // Once the thirtieth case has arrived, the footer shows its no-more text.
        assertEquals("已无更多~", footerText(tab));
        scrollToEnd(tab);
        // A further scroll at the end is given time to load and must leave the count at 30.
        idleFor(500);
        assertEquals(30, tiles(tab));

        // Pulling down reloads page 1 in place of the list, and load-more works again.
        pullDown(tab);
        waitUntil(() -> tiles(tab) == 10);
        // After the refresh the footer tip is blank, and the next scroll loads a second page
        // again.
        assertEquals("", footerText(tab));
        scrollToEnd(tab);
        waitUntil(() -> tiles(tab) == 20);
    }

    @Test
    public void workCasesFilterByPlaceAreaAndPrice() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab2);
        // The second sub-tab holds the work cases.
        click(home, R.id.case_fragment_tab2);
        View tab = caseTab(home, WorkDecorationCaseFragment.class);
        waitUntil(() -> tiles(tab) == 10);

        // Seed: two offices, one of them above 100万 (case 37).
        pick(tab, R.id.head_layout1, "办公室");
        waitUntil(() -> tiles(tab) == 2);
        // Filters combine: the price filter narrows the two offices down to one.
        pick(tab, R.id.head_layout3, "100万以上");
        waitUntil(() -> tiles(tab) == 1);
        assertEquals("100万以上", ((CheckBox) tab.findViewById(R.id.check3)).getText().toString());
        tile(tab, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        // Work-case tiles send type "2".
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("37", next.getStringExtra("case_id"));

        // No office under 100㎡ above 100万: the empty state.
        pick(tab, R.id.head_layout2, "100㎡以下");
        // When the area and price filters together match nothing, the state label shows the
        // no-data text.
        waitUntil(() -> tab.findViewById(R.id.tv_wk_state).isShown()
                && app.getString(R.string.lib_load_no_data).equals(text(tab, R.id.tv_wk_state)));
        // "全部" lifts the price filter and gives the header its own label back (case 31).
        pick(tab, R.id.head_layout3, "全部");
        waitUntil(() -> !tab.findViewById(R.id.tv_wk_state).isShown() && tiles(tab) == 1);
        assertEquals(app.getString(R.string.price_case), ((CheckBox) tab.findViewById(R.id.check3)).getText().toString());
        tile(tab, 0).performClick();
        assertEquals("31", shadowOf(home).getNextStartedActivity().getStringExtra("case_id"));
    }

    @Test
    public void failedFirstLoadShowsRetryThatLoadsGridAndFilters() throws Exception {
        // Binding a ServerSocket to port 0 gets a free port; closing it right after leaves nothing
        // listening there.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // Requests through the HTTP proxy now fail to connect, so the grid's first load ends in
        // the connection-error state.
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab2);
        View tab = caseTab(home, HomeDecorationCaseFragment.class);
        waitUntil(() -> app.getString(R.string.lib_net_conn_error).equals(text(tab, R.id.tv_wk_state)));

        // With the proxy port pointed back at the test server, the retry can reach it.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ((View) tab.findViewById(R.id.tv_wk_state).getParent()).performClick();
        waitUntil(() -> tiles(tab) == 10 && !tab.findViewById(R.id.tv_wk_state).isShown());
        // The filters came with the retry.
        pick(tab, R.id.head_layout2, "北欧");
        waitUntil(() -> tiles(tab) == 3);
    }

    @Test
    public void userCentreTilesOpenCasesOfMyHouseTypeAndStyle() {
        // Seed user 1: house type 5, styles 1,2; the filters name them as the guide does.
        String[] houseTypes = app.getResources().getStringArray(R.array.guide_second_arr);
        // houseTypes[4] is house type 5 counted from 1, and styles[1] is style 2, the user's
        // second style.
        String[] styles = app.getResources().getStringArray(R.array.guide_three_arr);
        login("13800000000", "123456");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab5_rel);
        AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.user_horizontall_listview);
        // One house-type tile, two style tiles and one more tile.
        waitUntil(() -> strip.getAdapter().getCount() == 1 + 2 + 1);
        idleFor(500);

        // Tile 0, the house type: the Cases tab opens on home cases of that type.
        tapTile(strip, 0);
        View tab = caseTab(home, HomeDecorationCaseFragment.class);
        // The house-type header shows that type's name from the same guide array.
        waitUntil(() -> tiles(tab) == 3 && houseTypes[4].equals(text(tab, R.id.check1)));
        // The home-cases sub-tab is the one selected.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.case_fragment_tab1)).isChecked());

        // With the house type set back to all, a style tile from the user centre shows that style.
        pick(tab, R.id.head_layout1, "全部");
        waitUntil(() -> tiles(tab) == 10);
        // Back to the user centre; the same strip is tapped again.
        click(home, R.id.home_tab5_rel);
        // Tile 2 is the user's second style.
        tapTile(strip, 2);
        waitUntil(() -> tiles(tab) == 3 && styles[1].equals(text(tab, R.id.check2)));
        assertTrue(tab.isShown());
        tile(tab, 0).performClick();
        assertEquals("6", shadowOf(home).getNextStartedActivity().getStringExtra("case_id"));
    }

    @Test
    public void userCentreTileStillOpensCasesAfterTheScreenTurns() {
        login("13800000000", "123456");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idleFor(0);
        click(controller.get(), R.id.home_tab5_rel);
        idleFor(500);
        // A rotation rebuilds Home; the located fix must not reach the old home page's views.
        HomeActivity home = controller.recreate().get();
        idleFor(500);
        AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.user_horizontall_listview);
        waitUntil(() -> strip.getAdapter().getCount() == 1 + 2 + 1);
        tapTile(strip, 0);
        View tab = caseTab(home, HomeDecorationCaseFragment.class);
        waitUntil(() -> tiles(tab) == 3);
    }

    // ---- helpers ----

    private void tapTile(AdapterView<?> strip, int position) {
        // The position doubles as the item id.
        strip.performItemClick(strip.getAdapter().getView(position, null, strip), position, position);
        idleFor(0);
    }

    private String text(View tab, int id) {
        return ((android.widget.TextView) tab.findViewById(id)).getText().toString();
    }

    private void scrollToEnd(View tab) {
        RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rlv_case);
        idleFor(100);
        // The grid is scrolled to the adapter's last position; the tests expect this to load the
        // next page while one remains.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleFor(100);
    }

    private String footerText(View tab) {
        RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rlv_case);
        // The tip text is read from the adapter's load-more view.
        View footer = ((CaseAdapter) rv.getAdapter()).getCustomLoadMoreView();
        return ((android.widget.TextView) footer.findViewById(R.id.tv_footer_tip)).getText().toString();
    }

    /** A finger drags the list down from its top by half the screen and lets go. */
    private void pullDown(View tab) {
        View xrv = tab.findViewById(R.id.xrefreshview);
        // The grid is scrolled to its top first, so the drag begins there.
        scrollToTop(tab);
        long t = android.os.SystemClock.uptimeMillis();
        xrv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 30 moves from y=30 to y=610, 20 px apart, each timed y ms after the down event; from the
        // down at y=10 the finger travels 600 px.
        for (int y = 30; y <= 610; y += 20) {
            xrv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Released at y=610, 700 ms after the down.
        xrv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 610, 0));
        idleFor(0);
    }

    private void scrollToTop(View tab) {
        RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rlv_case);
        rv.scrollToPosition(0);
        idleFor(100);
    }

    /** The view of the Cases tab's child fragment of the given class. */
    private View caseTab(HomeActivity home, Class<? extends Fragment> cls) {
        // The activity's fragments are searched for the CaseFragment, then its children for the
        // first of the given class.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaseFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return c.getView();
                    }
                }
            }
        }
        // Thrown when no child fragment of that class exists.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private View tile(View tab, int position) {
        RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rlv_case);
        idleFor(100);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the grid is given a short idle first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private int tiles(View tab) {
        RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rlv_case);
        // getAdapterItemCount gives the cases the adapter holds, compared in the tests against
        // pages of ten.
        return ((CaseAdapter) rv.getAdapter()).getAdapterItemCount();
    }

    /** Opens a filter tab of the header and taps the item with that title in the pop-up. */
    private void pick(View tab, int headId, String title) {
        tab.findViewById(headId).performClick();
        idleFor(0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Each header tab must open a pop-up.
        assertNotNull(popup);
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.grid_case);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            // Each grid item is built afresh from the adapter and matched on its title text.
            android.widget.TextView text = (android.widget.TextView) item.findViewById(R.id.tv_type_case_item);
            if (text.getText().toString().equals(title)) {
                text.performClick();
                idleFor(0);
                return;
            }
        }
        throw new AssertionError("no filter item " + title);
    }
}
