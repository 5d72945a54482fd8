/*
 * Shows a splash image for a fixed two seconds, then opens the guide on first launch or the home
 * screen on later launches. While setting up the view it may add a home-screen shortcut, requests
 * runtime permissions, and starts a background download service when the stored last-update time
 * is unset or more than a week old. initData creates the cache managers that initView and the
 * animation callback read, so initData must run before initView.
 */
package com.norreza.android.youqiwu;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.guide.GuideActivity;
import com.norreza.android.youqiwu.service.ProCityAreaDownLoadServer;
import com.norreza.android.youqiwu.util.SBXmBottom;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.stat.StatConfig;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private ImageView splishImg_IV;

    private SplashManager splashManager;
    private SharedManager sharedManager;

    private AlphaAnimation am;

    private final String[] arrayFruit = new String[]{"线下环境", "开发人员调试模式"};
    boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_splash);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initData(Bundle bundle) {
        SBXmBottom.sb(this);
        splashManager = SplashManager.getInstance(this);
        sharedManager = SharedManager.getInstance(this);

    }

    private void initView() {
        /*
        * 添加桌面快捷图标
        */
        if (!isAddShortCut()) {
            addShortCut();
        }
        splishImg_IV = (ImageView) findViewById(R.id.splish_image);
        // Start and end alpha are both 1.0, so the image never fades; the animation only acts as a
        // 2000 ms timer whose end triggers navigation.
        am = new AlphaAnimation(1.0f, 1.0f);
        am.setDuration(2000);
        am.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                splishImg_IV.clearAnimation();
                // The first-launch flag is cleared before the guide opens, so the guide appears
                // only once and every later launch goes to the home screen.
                if (splashManager.loadIsFistLoading()) {
                    splashManager.saveIsFistLoading(false);
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                }
                // Finishing the splash keeps it out of the back stack, so pressing Back on the
                // next screen does not return here.
                SplashActivity.this.finish();
            }
        });
        final AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                .build();
        // Both callbacks start the same timer, so navigation goes ahead whether or not the
        // permissions are granted.
        Acp.getInstance(this).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                splishImg_IV.startAnimation(am);
            }

            @Override
            public void onDenied(List<String> permissions) {
                splishImg_IV.startAnimation(am);
            }
        });
        splashManager.saveDebug("online");
        StatConfig.setDebugEnable(false);
        startDownServer();
    }

    /**
     * 启动服务
     */
    public void startDownServer() {
        // A stored value of 0 means no update time has been recorded, so the download always
        // starts.
        if (splashManager.getLastupdatedata() == 0) {
            startService(new Intent(this, ProCityAreaDownLoadServer.class));
        } else {
            long ctime = System.currentTimeMillis();
            // 60*60*24*7 is computed as an int (604800), then multiplied by 1000L as a long,
            // giving 604,800,000 ms, one week. A last update eight days ago exceeds this and
            // starts the service again; one six days ago does not.
            if ((ctime - splashManager.getLastupdatedata()) > 60 * 60 * 24 * 7 * 1000L) {
                startService(new Intent(this, ProCityAreaDownLoadServer.class));
            }

        }
    }

    /**
     * Looks for a launcher favorites row whose title equals the app name. A null cursor, as when
     * the launcher provider is absent, counts as no shortcut, so one is added.
     */
    private boolean isAddShortCut() {
        boolean isInstallShortcut = false;
        final ContentResolver cr = getContentResolver();
        String AUTHORITY;
        // API level 8 and above query the launcher2 provider authority; older levels query the
        // original launcher one.
        if (Build.VERSION.SDK_INT >= 8) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher.settings";
        }
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        final String ICON = "iconResource";
        final Cursor c = cr.query(CONTENT_URI,
                new String[]{"title", ICON},
                "title=?", new String[]{getString(R.string.app_name)}, null);

        if (c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        // The cursor is closed whether or not a row matched.
        if (c != null) {
            c.close();
        }
        return isInstallShortcut;
    }

    /****
     * 添加快捷键
     ****/
    private void addShortCut() {
        final Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.mipmap.logo);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconRes);
        // Asks the launcher not to create a second shortcut with the same name.
        shortcut.putExtra("duplicate", false); // 不允许重复创建

        final Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
                R.mipmap.logo);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 当用户点击快捷方式图标时，下面进行要启动的类的指定
        launcherIntent.setClass(this, SplashActivity.class);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

        // 发送广播
        sendBroadcast(shortcut);
    }
}
