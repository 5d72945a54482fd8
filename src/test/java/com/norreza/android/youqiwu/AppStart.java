package com.norreza.android.youqiwu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norreza.android.youqiwu.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the app from its launcher intent with the backend
 * stand-in on loopback, follows the screens it opens (splash, the guide of a first launch, home
 * and its five tabs), prints each screen's activity and visible texts and saves a PNG of it under
 * target/start/. Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    private int shot;

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = start(SplashActivity.class, launch);
        show(splash, "splash");
        idleFor(2100);
        GuideActivity guide = follow(splash, GuideActivity.class);
        show(guide, "guide page 1");
        ((ViewGroup) guide.findViewById(R.id.guide_first_listview)).getChildAt(0).performClick();
        idleFor(0);
        show(guide, "guide page 2");
        pick(guide, R.id.guide_second_gridview, 2);
        show(guide, "guide page 3");
        pick(guide, R.id.guide_three_gridview, 0);
        pick(guide, R.id.guide_three_gridview, 3);
        click(guide, R.id.guide_three_finish);
        HomeActivity home = follow(guide, HomeActivity.class);
        waitUntil(() -> true);
        idleFor(500);
        int[] tabs = {R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5_rel};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            idleFor(500);
            show(home, "home tab " + (i + 1));
        }
    }

    private void pick(Activity a, int gridId, int position) {
        AbsListView grid = a.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        idleFor(0);
    }

    /** Prints the screen's activity and visible texts and saves it as a PNG. */
    private void show(Activity a, String what) throws Exception {
        for (int i = 0; i < 20; i++) {
            idleFor(50);                                     // lets Glide's images arrive
        }
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + what + ": " + a.getClass().getName());
        System.out.println("   " + String.join(" | ", texts));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, what.replace(' ', '-')));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));                       // a first frame starts the fade-ins
        idleFor(400);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
