package com.norreza.android.youqiwu;

import android.content.Intent;
import android.widget.TextView;

import com.norreza.android.youqiwu.guide.GuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    private SplashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        SplashActivity splash = start(SplashActivity.class, launch);
        idleFor(2100);
        return splash;
    }

    @Test
    public void firstLaunchOpensGuideLaterLaunchOpensHomeWithFiveTabs() {
        assertNotNull(follow(launch(), GuideActivity.class));
        HomeActivity home = follow(launch(), HomeActivity.class);
        int[] tabs = {R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5};
        String[] names = {"首页", "案例", "找装修", "学装修", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(home.findViewById(tabs[i]).isShown());
        }
        StringBuilder shown = new StringBuilder();
        collectTexts(home.getWindow().getDecorView(), shown);
        for (String name : names) {
            assertTrue(name + " missing in " + shown, shown.indexOf(name) >= 0);
        }
    }

    private void collectTexts(android.view.View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
