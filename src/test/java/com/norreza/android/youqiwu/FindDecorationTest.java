/*
 * Tests the find tab's free application form and its list of decoration companies under
 * Robolectric. The form part covers the applicant count, sharing, the SMS code and its countdown,
 * the checks made before submitting, and the area picker. The company part covers the located
 * city, pull to refresh, the district, service and sort filters, the empty state and the
 * thumbnail's case link. Rows are read through each adapter's getView, so rows below the screen
 * are checked too. The static text, row and companies helpers are also used by CompanyCardTest,
 * and filter popups are read as the app's latest PopupWindow, whose grid entries are tapped by
 * index.
 */
package com.norreza.android.youqiwu;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.example.CaseDetailActivity;
import com.norreza.android.youqiwu.example.OrderSuccessActivity;
import com.norreza.android.youqiwu.finddecoration.FreeServicesActivity;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.usercenter.mytender.TenderDetailActivity;
import com.norreza.android.youqiwu.widget.pickerview.lib.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 free application (FreeApplyFragment, FreeServicesActivity) and D2 companies in my city. */
public class FindDecorationTest extends AppTestCase {

    @Test
    public void applyForFreeDecorationFromFindTab() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab3);
        TextView count = (TextView) home.findViewById(R.id.tv_number_free_apply);
        // The count is in the form "共有N人已申请"; stripping non-digits leaves N, e.g. "共有123人已申请"
        // gives "123".
        waitUntil(() -> count.getText().toString().matches("共有\\d+人已申请"));
        String applied = count.getText().toString().replaceAll("\\D", "");
        Spanned text = (Spanned) count.getText();
        // The number is styled with a TextAppearanceSpan; the first such span must cover exactly
        // those digits.
        TextAppearanceSpan number = text.getSpans(0, text.length(), TextAppearanceSpan.class)[0];
        assertEquals(applied, text.subSequence(text.getSpanStart(number), text.getSpanEnd(number)).toString());

        home.findViewById(R.id.cb_weixin_share).performClick();
        idleFor(0);
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        click(home, R.id.btn_to_apply);
        FreeServicesActivity form = follow(home, FreeServicesActivity.class);
        TextView title = (TextView) form.findViewById(R.id.tv_title_free_service);
        // The form's title repeats the same count that the find tab showed.
        waitUntil(() -> title.getText().toString().equals("已有 " + applied + " 位业主申请免费服务"));
        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_phone, "13612345678");
        click(form, R.id.tv_code);
        waitUntil(() -> app.getString(R.string.send_message).equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from smsCode for the same phone number that asked for it.
        type(form, R.id.edit_code, smsCode("13612345678"));
        pickArea(form, "福建", "厦门", "湖里区");
        // The picked names are joined with four spaces after the province and three after the
        // city.
        assertEquals("福建    厦门   湖里区", text(form, R.id.tv_area));
        click(form, R.id.btn_now_order);
        // Submitting is asynchronous, so the test waits for a started activity before following
        // it.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        OrderSuccessActivity done = follow(form, OrderSuccessActivity.class);
        assertEquals(app.getString(R.string.order_success_content2), text(done, R.id.order_success_content));
    }

    /** The form's checks, in order, the SMS countdown, and a code the server refuses. */
    @Test
    public void applicationFormChecksCodeAndCountdown() throws Exception {
        FreeServicesActivity form = start(FreeServicesActivity.class);
        TextView getCode = (TextView) form.findViewById(R.id.tv_code);
        // A seven-digit phone is refused before any code is sent, and the button stays enabled.
        type(form, R.id.edit_phone, "1361234");
        click(form, R.id.tv_code);
        assertEquals(app.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        // The order button checks the name, then the phone, then a six-digit code, then the area;
        // each step below fixes one field, so each toast names the next failing check (e.g.
        // "12345" fails the code length, "123456" reaches the area).
        type(form, R.id.edit_phone, "");
        click(form, R.id.btn_now_order);
        assertEquals(app.getString(R.string.name_order), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_name, "李四");
        click(form, R.id.btn_now_order);
        assertEquals(app.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_phone, "13612345679");
        type(form, R.id.edit_code, "12345");
        click(form, R.id.btn_now_order);
        assertEquals(app.getString(R.string.code_order), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_code, "123456");
        click(form, R.id.btn_now_order);
        assertEquals(app.getString(R.string.code_adress), ShadowToast.getTextOfLatestToast());

        // With a valid phone the code is sent, the button is disabled and counts down; the first
        // label reads 60 or 59, depending on whether a tick has already run.
        click(form, R.id.tv_code);
        waitUntil(() -> app.getString(R.string.send_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("(60|59)秒后重新获取"));
        // Idling 61 seconds lets the 60-second countdown finish, which restores the label and
        // enables the button.
        idleFor(61000);
        assertEquals(app.getString(R.string.get_again_register), getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        String code = smsCode("13612345679");
        // Whichever of the two values is not the real code is typed, so the code is wrong in every
        // case; the server refuses it and no screen opens.
        type(form, R.id.edit_code, code.equals("111111") ? "222222" : "111111");
        pickArea(form, "广东", "深圳", "南山区");
        click(form, R.id.btn_now_order);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).peekNextStartedActivity());
        type(form, R.id.edit_code, code);
        click(form, R.id.btn_now_order);
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        follow(form, OrderSuccessActivity.class);
    }

    /**
     * A located city fills in the application's area (province and city ids sent with it, shown back
     * in the tender) and is the city whose companies and districts the companies tab lists.
     */
    @Test
    public void locatedCityDrivesApplicationAndCompanyList() throws Exception {
        // The location properties are set before anything starts and cleared in finally, so the
        // other tests keep their default city.
        System.setProperty("baidu.location.province", "福建省");
        System.setProperty("baidu.location.city", "福州市");
        try {
            // The login fills in the form's phone field.
            login("13800000000", "123456");
            HomeActivity home = start(HomeActivity.class);
            click(home, R.id.home_tab3);
            click(home, R.id.find_fragment_tab2);
            ListView list = (ListView) home.findViewById(R.id.find_f_listview);
            waitUntil(() -> companies(list).size() > 0);
            // Only one company is listed in the located city, and the district label shows the
            // city name.
            assertEquals(Arrays.asList("福州家和装饰"), companies(list));
            View choose = home.findViewById(R.id.find_f_choose);
            assertEquals("福州", text(choose, R.id.check1));
            assertEquals("服务", text(choose, R.id.check2));
            assertEquals("默认排序", text(choose, R.id.check3));
            assertLabelsReadWhole(choose, R.id.check1, R.id.check2, R.id.check3);
            // The first click opens the district popup (不限 and the city's districts); the second
            // click closes it.
            choose.findViewById(R.id.head_layout1).performClick();
            assertEquals(Arrays.asList("不限", "鼓楼区", "台江区", "仓山区"), popupItems());
            choose.findViewById(R.id.head_layout1).performClick();

            click(home, R.id.find_fragment_tab1);
            click(home, R.id.btn_to_apply);
            FreeServicesActivity form = follow(home, FreeServicesActivity.class);
            // The area comes from the location with province and city only, and without the 省/市
            // endings of the properties.
            assertEquals("福建    福州", text(form, R.id.tv_area));
            assertEquals("13800000000", text(form, R.id.edit_phone));
            type(form, R.id.edit_name, "林小雨");
            click(form, R.id.tv_code);
            waitUntil(() -> app.getString(R.string.send_message).equals(ShadowToast.getTextOfLatestToast()));
            type(form, R.id.edit_code, smsCode("13800000000"));
            // A service type is chosen before submitting, on top of the area taken from the
            // location.
            click(form, R.id.rb2_service);
            click(form, R.id.btn_now_order);
            waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
            OrderSuccessActivity done = follow(form, OrderSuccessActivity.class);
            click(done, R.id.order_success_detail);
            TenderDetailActivity tender = follow(done, TenderDetailActivity.class);
            TextView place = (TextView) tender.findViewById(R.id.tender_user_city);
            // The tender shows the same province and city, separated by two spaces.
            waitUntil(() -> place.getText().toString().startsWith("福建  福州"));
        } finally {
            System.clearProperty("baidu.location.province");
            System.clearProperty("baidu.location.city");
        }
    }

    @Test
    public void findCompaniesInMyCity() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab3);
        click(home, R.id.find_fragment_tab2);
        ListView list = (ListView) home.findViewById(R.id.find_f_listview);
        waitUntil(() -> companies(list).size() > 0);
        List<String> xiamen = Arrays.asList("厦门居美家装饰工程有限公司", "厦门匠心筑家装饰设计", "陈思远",
                "厦门好居装饰", "厦门简居装修", "王雅琳");
        assertEquals(xiamen, companies(list));
        // All six companies fit in one page, so the footer shows its end text at once.
        assertEquals("没有更多了", text(list, R.id.wk_footer_tip));
        View choose = home.findViewById(R.id.find_f_choose);
        assertEquals("厦门", text(choose, R.id.check1));

        View header = home.findViewById(R.id.headers);
        // A pull on the header refreshes: the tip shows refreshing, then done, and the list is the
        // same.
        pullDown(header);
        assertEquals("正在刷新", text(header, R.id.tv_header_tip));
        waitUntil(() -> "刷新完成".equals(text(header, R.id.tv_header_tip)));
        assertEquals(xiamen, companies(list));

        choose.findViewById(R.id.head_layout1).performClick();
        // Entry 3 of the district popup narrows the list to two companies, and the label takes the
        // district's name.
        pick(3);
        waitUntil(() -> companies(list).size() == 2);
        assertEquals(Arrays.asList("厦门匠心筑家装饰设计", "王雅琳"), companies(list));
        assertEquals("湖里区", text(choose, R.id.check1));

        click(home, R.id.home_tab1);                                // the home page's service block
        home.findViewById(R.id.ll_service_home).performClick();     // opens the free application
        idleFor(0);
        // The service block switches to the find tab's first sub-tab, where the apply button shows
        // and the company list does not.
        assertTrue(((RadioButton) home.findViewById(R.id.find_fragment_tab1)).isChecked());
        assertTrue(home.findViewById(R.id.btn_to_apply).isShown());
        assertFalse(list.isShown());
    }

    /** District, service type and sort order as sent, their labels, an empty result, the thumbnail. */
    @Test
    public void companyFiltersAndEmptyResult() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.home_tab3);
        click(home, R.id.find_fragment_tab2);
        ListView list = (ListView) home.findViewById(R.id.find_f_listview);
        View choose = home.findViewById(R.id.find_f_choose);
        // The state view sits in the list's grandparent, next to the list and not inside it.
        View state = ((View) list.getParent().getParent()).findViewById(R.id.tv_wk_state);
        waitUntil(() -> companies(list).size() == 6);

        choose.findViewById(R.id.head_layout1).performClick();
        pick(1);                                                    // 思明区
        waitUntil(() -> companies(list).size() == 2);
        choose.findViewById(R.id.head_layout2).performClick();
        pick(3);                                                    // 软装
        waitUntil(() -> companies(list).equals(Arrays.asList("陈思远")));
        assertEquals("软装", text(choose, R.id.check2));
        choose.findViewById(R.id.head_layout1).performClick();
        pick(0);                                                    // 不限: the city again
        // Dropping the district keeps the 软装 filter, so the whole city's 软装 companies show.
        waitUntil(() -> companies(list).equals(Arrays.asList("厦门匠心筑家装饰设计", "陈思远", "王雅琳")));
        assertEquals("厦门", text(choose, R.id.check1));
        choose.findViewById(R.id.head_layout2).performClick();
        pick(0);                                                    // 不限 shows the plain label
        waitUntil(() -> companies(list).size() == 6);
        assertEquals(app.getString(R.string.service), text(choose, R.id.check2));

        choose.findViewById(R.id.head_layout3).performClick();
        pick(1);                                                    // 口碑最好
        // Sorting reorders the rows, so the wait is for a new first company.
        waitUntil(() -> !companies(list).get(0).equals("厦门居美家装饰工程有限公司"));
        assertEquals("口碑最好", text(choose, R.id.check3));
        List<Double> scores = new ArrayList<>();
        // getCount() - 1 leaves out the footer; the six scores must never rise from one row to the
        // next, and a failure prints the list.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            scores.add(Double.valueOf(text(row(list, i), R.id.item_koubei)));
        }
        assertEquals(6, scores.size());
        for (int i = 1; i < scores.size(); i++) {
            assertTrue(scores.toString(), scores.get(i - 1) >= scores.get(i));
        }

        choose.findViewById(R.id.head_layout1).performClick();
        // A district with no company shows the state view with lib_load_no_data; picking another
        // district hides it again.
        pick(5);                                                    // 同安区: no company
        waitUntil(() -> state.isShown() && app.getString(R.string.lib_load_no_data).equals(text(state)));
        choose.findViewById(R.id.head_layout1).performClick();
        pick(2);                                                    // 海沧区
        waitUntil(() -> !state.isShown() && companies(list).equals(Arrays.asList("厦门简居装修")));

        // The thumbnail opens the case detail with a case_id string extra; getNextStartedActivity
        // takes that intent off the queue.
        row(list, 0).findViewById(R.id.item_img).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("case_id"));
    }

    // ---------------------------------------------------------------- helpers

    static String text(View parent, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Row i of a list as its adapter draws it (rows below the screen included). */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row on each call, so the result does
        // not depend on scrolling, and changing it leaves the list alone.
        return list.getAdapter().getView(i, null, list);
    }

    /** The company names of the list's rows. */
    static List<String> companies(ListView list) {
        // Rows without item_company, such as the footer, are skipped; with no adapter yet the list
        // is empty, so waits can poll before the first load.
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TextView name = (TextView) row(list, i).findViewById(R.id.item_company);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        return names;
    }

    private GridView filterGrid() {
        // This is the most recent popup, and it must be showing, so pick fails when no filter
        // popup is open.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (GridView) popup.getContentView().findViewById(R.id.grid_case);
    }

    private List<String> popupItems() {
        GridView grid = filterGrid();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(text(grid.getAdapter().getView(i, null, grid), R.id.tv_type_case_item));
        }
        return items;
    }

    /** Taps entry i of the open filter popup. */
    private void pick(int i) {
        GridView grid = filterGrid();
        // The tap goes to the tv_type_case_item view of a freshly drawn entry, not through the
        // grid's item click.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_type_case_item).performClick();
        idleFor(0);
    }

    /** Turns the picker's three wheels to the named province, city and district, then confirms. */
    private void pickArea(FreeServicesActivity form, String province, String city, String area) {
        click(form, R.id.tv_area);
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        // getProvince(1) is called before the getAll lists are read; the district list is nested
        // by province and city, and the city list by province.
        CityDB db = OpenCityDB.getInstance(app).getCityDB();
        db.getProvince(1);
        // p indexes the province, c the city within it, and the district is looked up within that
        // city.
        int p = indexOf(db.getAllprovince(), province);
        int c = indexOf(db.getAllcity().get(p), city);
        ((WheelView) picker.findViewById(R.id.widget2_options1)).setCurrentItem(p);
        ((WheelView) picker.findViewById(R.id.widget2_options2)).setCurrentItem(c);
        ((WheelView) picker.findViewById(R.id.widget2_options3)).setCurrentItem(indexOf(db.getAllarea().get(p).get(c), area));
        // The submit button takes the three wheels' current items as the picked area.
        picker.findViewById(R.id.widget2_options_submit).performClick();
        idleFor(0);
    }

    /**
     * Fails with the name that was not found, rather than returning -1.
     */
    private static int indexOf(List<City> cities, String name) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in the picker");
    }

    /** Drags the list down by four header heights from the top and lets go, as a pull to refresh. */
    private void pullDown(View header) {
        // The events go to the header's parent, which handles the pull.
        View layout = (View) header.getParent();
        // For a 100-pixel header, to is 450: the finger goes down at y 50, moves from 60 to 450 in
        // steps of 10 and lifts at 450.
        int to = 50 + header.getHeight() * 4;
        long t = android.os.SystemClock.uptimeMillis();
        // All events share the down time t, and their event times grow with y.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= to; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + to + 10, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
