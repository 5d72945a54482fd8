package com.norreza.android.youqiwu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.finddecoration.FreeServicesActivity;
import com.norreza.android.youqiwu.studydecoration.SuansuanHistoryActivty;
import com.norreza.android.youqiwu.studydecoration.SuansuanHistoryData;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Study tab's calculators (算一算) and their history. Each result below is worked out by hand
 * from the sizes, in the units that the screens name: rooms, doors and windows in metres, tiles and
 * boards in millimetres, paint and wallpaper coverage in square metres, cloth width in metres.
 */
public class CalculatorTest extends AppTestCase {

    private static final int[] FLOOR_TILES = {R.id.house_long, R.id.house_wide, R.id.dizhuan_long, R.id.dizhuan_wide};
    private static final int[] WALL_TILES = {R.id.house_long, R.id.house_wide, R.id.house_height,
            R.id.fangmen_long, R.id.fangmen_wide, R.id.fangmen_num, R.id.chaunghu_long, R.id.chaunghu_wide,
            R.id.chaunghu_num, R.id.qiangzhuan_long, R.id.qiangzhuan_with};
    private static final int[] BOARDS = {R.id.fangjian_long, R.id.fangjian_wide, R.id.diban_long, R.id.diban_wide};
    private static final int[] PAINT = {R.id.house_long, R.id.house_wide, R.id.house_height,
            R.id.fangmen_long, R.id.fangmen_wide, R.id.fangmen_num, R.id.chaunghu_long, R.id.chaunghu_wide,
            R.id.chaunghu_num, R.id.tuliao_fugai};
    private static final int[] WALLPAPER = {R.id.house_long, R.id.house_wide, R.id.house_height, R.id.bizhi_guige};
    private static final int[] CURTAIN = {R.id.chaunghu_long, R.id.chaunghu_wide, R.id.buliao_guige};

    private HomeActivity home;

    @Before
    public void freshApp() throws Exception {
        home = start(HomeActivity.class);
        click(home, R.id.home_tab4);
        click(home, R.id.study_fragment_tab2);
    }

    /** Picks a calculator tab (R.id.tab1..tab6) of 算一算 and returns its screen. */
    private View calculator(int tab) {
        View suansuan = StudyTest.shown(home.getWindow().getDecorView(), R.id.study_fragment);
        suansuan.findViewById(tab).performClick();
        idleFor(0);
        return StudyTest.shown(suansuan, R.id.suansuan_fragment);
    }

    /** Types the sizes into the fields in order, taps the button and returns the result shown. */
    private String calculate(View calc, int button, int[] fields, String... sizes) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) calc.findViewById(fields[i])).setText(sizes[i]);
        }
        calc.findViewById(button).performClick();
        idleFor(0);
        return ((TextView) calc.findViewById(R.id.text_result)).getText().toString();
    }

    /** Empties one field and taps the button: the field's message, no new result, no new record. */
    private void assertEmptyField(View calc, int button, int field, String message) {
        String before = ((TextView) calc.findViewById(R.id.text_result)).getText().toString();
        int records = history().size();
        ((EditText) calc.findViewById(field)).setText("");
        calc.findViewById(button).performClick();
        idleFor(0);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(before, ((TextView) calc.findViewById(R.id.text_result)).getText().toString());
        assertEquals(records, history().size());
    }

    private static List<SuansuanHistoryData> history() {
        return DataSupport.limit(100).order("id").find(SuansuanHistoryData.class);
    }

    /** The history holds exactly this many records, the last being this one. */
    private static void assertLastRecord(int count, int type, String name, String number, String unit) {
        List<SuansuanHistoryData> all = history();
        assertEquals(count, all.size());
        SuansuanHistoryData last = all.get(count - 1);
        assertEquals(type, last.getType());
        assertEquals(name, last.getName());
        assertEquals(number, last.getNumber());
        assertEquals(unit, last.getUnit());
        assertTrue(last.getTime() > 0);
    }

    @Test
    public void floorTilesRoundUpToWholeTiles() {
        View calc = calculator(R.id.tab1);
        // 4 m × 3 m = 12,000,000 mm² over 800 × 800 mm = 640,000 mm²: 18.75, so 19 tiles
        assertEquals("19", calculate(calc, R.id.reckon_btn, FLOOR_TILES, "4", "3", "800", "800"));
        assertLastRecord(1, 1, "地砖", "19", "块");
        // 5.2 m × 3.6 m over 600 × 600 mm: exactly 52 (the binary quotient is a hair above)
        assertEquals("52", calculate(calc, R.id.reckon_btn, FLOOR_TILES, "5.2", "3.6", "600", "600"));
        assertLastRecord(2, 1, "地砖", "52", "块");
        assertEmptyField(calc, R.id.reckon_btn, R.id.dizhuan_wide, "请输入地砖宽度");
        assertEmptyField(calc, R.id.reckon_btn, R.id.house_long, "请输入房间长度");
    }

    @Test
    public void wallTilesCoverTheWallsLessDoorsAndWindows() {
        View calc = calculator(R.id.tab2);
        // walls 2×5×3 + 2×4×3 = 54 m², less one 2 × 1 m door = 52 m²; no windows (count 0);
        // over 300 × 600 mm = 0.18 m²: 288.9, so 289 tiles
        assertEquals("289", calculate(calc, R.id.jisuan_btn, WALL_TILES,
                "5", "4", "3", "2", "1", "1", "1.5", "1.5", "0", "300", "600"));
        assertLastRecord(1, 2, "墙砖", "289", "块");
        // walls 2×3.6×2.6 + 2×2.4×2.6 = 31.2 m², less a 2.1 × 0.8 m door and a 1.5 × 1.2 m
        // window = 27.72 m²; over 300 × 600 mm: exactly 154
        assertEquals("154", calculate(calc, R.id.jisuan_btn, WALL_TILES,
                "3.6", "2.4", "2.6", "2.1", "0.8", "1", "1.5", "1.2", "1", "300", "600"));
        assertLastRecord(2, 2, "墙砖", "154", "块");
        assertEmptyField(calc, R.id.jisuan_btn, R.id.qiangzhuan_with, "请输入墙砖宽度");
    }

    @Test
    public void woodFloorRoundsUpToWholeBoards() {
        View calc = calculator(R.id.tab3);
        // 5 m × 4 m = 20 m² over 1200 × 150 mm = 0.18 m²: 111.1, so 112 boards
        assertEquals("112", calculate(calc, R.id.jisuan_btn, BOARDS, "5", "4", "1200", "150"));
        assertLastRecord(1, 3, "地板", "112", "块");
        // 6 m × 4.2 m = 25.2 m² over 1200 × 150 mm: exactly 140
        assertEquals("140", calculate(calc, R.id.jisuan_btn, BOARDS, "6.0", "4.2", "1200", "150"));
        assertLastRecord(2, 3, "地板", "140", "块");
        assertEmptyField(calc, R.id.jisuan_btn, R.id.diban_wide, "请输入地板宽度");
    }

    @Test
    public void paintRoundsUpToATenthOfALitre() {
        View calc = calculator(R.id.tab4);
        // walls 2×4×2.8 + 2×3×2.8 = 39.2 m² and ceiling 4×3 = 12 m², less a 2 × 0.9 m door and two
        // 1.5 × 1.2 m windows = 45.8 m²; at 10 m² a litre: 4.58, so 4.6 litres
        assertEquals("4.6", calculate(calc, R.id.jisuan_btn, PAINT,
                "4", "3", "2.8", "2", "0.9", "1", "1.5", "1.2", "2", "10"));
        assertLastRecord(1, 4, "涂料", "4.6", "升");
        // walls 35 m² and ceiling 12 m², less a 1 × 1 m door, no windows: 46 m², exactly 4.6 litres
        assertEquals("4.6", calculate(calc, R.id.jisuan_btn, PAINT,
                "4", "3", "2.5", "1", "1", "1", "1", "1", "0", "10"));
        // the same room with a 2 × 1 m door: 45 m², exactly 4.5 litres
        assertEquals("4.5", calculate(calc, R.id.jisuan_btn, PAINT,
                "4", "3", "2.5", "2", "1", "1", "1", "1", "0", "10"));
        // walls 33.6 m² and ceiling 8.64 m², less a 2 × 0.9 m door and a 1.2 × 1.2 m window:
        // 39 m², exactly 3.9 litres
        assertEquals("3.9", calculate(calc, R.id.jisuan_btn, PAINT,
                "3.6", "2.4", "2.8", "2", "0.9", "1", "1.2", "1.2", "1", "10"));
        assertLastRecord(4, 4, "涂料", "3.9", "升");
        assertEmptyField(calc, R.id.jisuan_btn, R.id.tuliao_fugai, "请输入每升涂料涂刷面积");
    }

    @Test
    public void wallpaperRoundsUpToWholeRolls() {
        View calc = calculator(R.id.tab5);
        // walls 2×5×3 + 2×4×3 = 54 m² at 5 m² a roll: 10.8, so 11 rolls
        assertEquals("11", calculate(calc, R.id.jisuan_btn, WALLPAPER, "5", "4", "3", "5"));
        assertLastRecord(1, 5, "壁纸", "11", "卷");
        // walls 2×3.6×2.8 + 2×2.4×2.8 = 33.6 m² at 4.8 m² a roll: exactly 7
        assertEquals("7", calculate(calc, R.id.jisuan_btn, WALLPAPER, "3.6", "2.4", "2.8", "4.8"));
        assertLastRecord(2, 5, "壁纸", "7", "卷");
        assertEmptyField(calc, R.id.jisuan_btn, R.id.bizhi_guige, "请输入每卷壁纸面积");
    }

    @Test
    public void curtainClothRoundsUpToATenthOfAMetre() {
        View calc = calculator(R.id.tab6);
        assertLabelsReadWhole(StudyTest.shown(home.getWindow().getDecorView(), R.id.study_fragment),
                R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6);
        // a 2 m × 1.5 m window in 1.4 m wide cloth: 3 / 1.4 = 2.14, so 2.2 metres
        assertEquals("2.2", calculate(calc, R.id.jisuan_btn, CURTAIN, "2", "1.5", "1.4"));
        assertLastRecord(1, 6, "窗帘", "2.2", "米");
        // exact results: 1.6 × 1.5 in 1.2 m cloth is 2.0, 2.1 × 1.3 in 0.7 m cloth is 3.9
        assertEquals("2.0", calculate(calc, R.id.jisuan_btn, CURTAIN, "1.6", "1.5", "1.2"));
        assertEquals("3.9", calculate(calc, R.id.jisuan_btn, CURTAIN, "2.1", "1.3", "0.7"));
        assertLastRecord(3, 6, "窗帘", "3.9", "米");
        assertEmptyField(calc, R.id.jisuan_btn, R.id.buliao_guige, "请输入布料幅宽");
        assertEmptyField(calc, R.id.jisuan_btn, R.id.chaunghu_long, "请输入窗户高度");
    }

    /**
     * Sizes that give no quotient: a size of 0 to divide by, or a lone "." that the number keyboard
     * allows. The message (none where null), no new result and no new record; no crash.
     */
    private void assertRefused(int tab, int button, int[] fields, String message, String... sizes) {
        View calc = calculator(tab);
        String before = ((TextView) calc.findViewById(R.id.text_result)).getText().toString();
        int records = history().size();
        assertEquals(before, calculate(calc, button, fields, sizes));
        if (message != null) {
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(records, history().size());
    }

    @Test
    public void aZeroToDivideByOrALoneDecimalPointIsRefused() {
        assertRefused(R.id.tab1, R.id.reckon_btn, FLOOR_TILES, "请输入地砖长度", "4", "3", "0", "800");
        assertRefused(R.id.tab1, R.id.reckon_btn, FLOOR_TILES, null, ".", "3", "800", "800");
        assertRefused(R.id.tab2, R.id.jisuan_btn, WALL_TILES, "请输入墙砖宽度",
                "5", "4", "3", "2", "1", "1", "1.5", "1.5", "0", "300", "0");
        assertRefused(R.id.tab2, R.id.jisuan_btn, WALL_TILES, "请输入房间高度",
                "5", "4", ".", "2", "1", "1", "1.5", "1.5", "0", "300", "600");
        assertRefused(R.id.tab3, R.id.jisuan_btn, BOARDS, "请输入地板宽度", "5", "4", "1200", "0");
        assertRefused(R.id.tab4, R.id.jisuan_btn, PAINT, "请输入每升涂料涂刷面积",
                "4", "3", "2.8", "2", "0.9", "1", "1.5", "1.2", "2", "0");
        assertRefused(R.id.tab5, R.id.jisuan_btn, WALLPAPER, "请输入每卷壁纸面积", "5", "4", "3", "0");
        assertRefused(R.id.tab6, R.id.jisuan_btn, CURTAIN, "请输入布料幅宽", "2", "1.5", "0");
    }

    private static ListAdapter groups(SuansuanHistoryActivty screen) {
        ListView list = screen.findViewById(R.id.listview);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** One group of the history as shown: its title, then each record's number and unit. */
    private static List<String> group(SuansuanHistoryActivty screen, int position) {
        View row = groups(screen).getView(position, null, screen.findViewById(R.id.listview));
        List<String> shown = new ArrayList<>();
        shown.add(((TextView) row.findViewById(R.id.item_title)).getText().toString());
        ViewGroup records = row.findViewById(R.id.item_hasdata);
        for (int i = 0; i < records.getChildCount(); i++) {
            shown.add(((TextView) records.getChildAt(i).findViewById(R.id.item_num)).getText().toString());
            assertTrue(((TextView) records.getChildAt(i).findViewById(R.id.item_time)).getText().toString()
                    .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        }
        return shown;
    }

    @Test
    public void historyShowsEachCalculatorsResultsAndBooks() {
        assertEquals("19", calculate(calculator(R.id.tab1), R.id.reckon_btn, FLOOR_TILES, "4", "3", "800", "800"));
        assertEquals("4.6", calculate(calculator(R.id.tab4), R.id.jisuan_btn, PAINT,
                "4", "3", "2.8", "2", "0.9", "1", "1.5", "1.2", "2", "10"));
        click(home, R.id.study_fragment_history);
        SuansuanHistoryActivty screen = follow(home, SuansuanHistoryActivty.class);
        assertEquals(2, groups(screen).getCount());
        assertEquals(List.of("涂料", "4.6升"), group(screen, 0));
        assertEquals(List.of("地砖", "19块"), group(screen, 1));

        click(screen, R.id.history_yuyue_btn);
        follow(screen, FreeServicesActivity.class);
    }

    private static SuansuanHistoryData record(int type, String name, String unit, String number) {
        SuansuanHistoryData data = new SuansuanHistoryData();
        data.setType(type);
        data.setName(name);
        data.setUnit(unit);
        data.setNumber(number);
        data.setTime(System.currentTimeMillis());
        return data;
    }

    @Test
    public void historyKeepsTheTenNewestGroupedNewestFirst() {
        click(home, R.id.study_fragment_history);
        SuansuanHistoryActivty empty = follow(home, SuansuanHistoryActivty.class);
        assertEquals(0, groups(empty).getCount());
        assertEquals(app.getString(R.string.lib_load_no_data),
                ((TextView) empty.findViewById(R.id.tv_wk_state)).getText().toString());

        // twelve results saved as the calculators save them: 1-6 floor tiles, 7-10 wallpaper,
        // 11 floor tiles, 12 wood floor
        List<SuansuanHistoryData> saved = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            saved.add(i == 12 ? record(3, "地板", "块", "12")
                    : i >= 7 && i <= 10 ? record(5, "壁纸", "卷", String.valueOf(i))
                    : record(1, "地砖", "块", String.valueOf(i)));
        }
        DataSupport.saveAll(saved);
        click(home, R.id.study_fragment_history);
        SuansuanHistoryActivty screen = follow(home, SuansuanHistoryActivty.class);
        // 1 and 2 fall off; groups come in the order of their newest record
        assertEquals(3, groups(screen).getCount());
        assertEquals(List.of("地板", "12块"), group(screen, 0));
        assertEquals(List.of("地砖", "11块", "6块", "5块", "4块", "3块"), group(screen, 1));
        assertEquals(List.of("壁纸", "10卷", "9卷", "8卷", "7卷"), group(screen, 2));
    }
}
