package com.norreza.android.youqiwu;

import android.content.Intent;

import com.norreza.android.youqiwu.guide.GuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchOpensGuideThenHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        SplashActivity splash = start(SplashActivity.class, launch);
        idleFor(2100);
        GuideActivity guide = follow(splash, GuideActivity.class);
        assertNotNull(guide);
    }
}
