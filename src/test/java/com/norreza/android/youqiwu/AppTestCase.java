package com.norreza.android.youqiwu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import android.compat.Compatibility;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.CityInfoStorage;
import com.norreza.android.youqiwu.homepage.HomePageFragment;
import com.norreza.android.youqiwu.listenter.ForceUpdateManager;
import com.norreza.android.youqiwu.location.GpsManager;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.selectcity.CityListManager;
import com.norreza.android.youqiwu.uc.UCenter;
import com.norreza.android.youqiwu.util.OneLoginUtil;
import com.norreza.android.youqiwu.util.SDCardPaths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Runs the app under Robolectric with the backend stand-in on loopback, reached through the JVM's
 * HTTP proxy; the app's own host names stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected Application app;

    /** Settings of the stand-ins that a test may set; each test starts without them. */
    private static final String[] SETTINGS = {"baidu.location.province", "baidu.location.city",
            "stubserver.version", "stubserver.forceUpdate", "stubserver.loginMaxAge", "stubserver.seed"};

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        newProcess();
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        newProcess();                                    // the next test's app starts without them
    }

    /**
     * The app as a new process finds it. Robolectric keeps the app's static singletons from one test
     * to the next (with the earlier test's preferences, context and folders): drop them. The app's
     * data folder (/data/data/pkg on a device) is a host path here: make it, as a device has it,
     * without the region table that an earlier test copied or rewrote. The storage card is mounted
     * where SDCardPaths fixed it when first loaded, as on one device, and FileProvider reads its
     * roots again. The app targets SDK 28, so the platform changes of later
     * targets stay off (Robolectric turns them all on), such as the preference callback on clear().
     */
    protected void newProcess() throws Exception {
        Object[][] singletons = {{SplashManager.class, "splashManager"}, {SharedManager.class, "instance"},
                {UCenter.class, "instance"}, {GpsManager.class, "mInstance"}, {ForceUpdateManager.class, "mInstance"},
                {OneLoginUtil.class, "util"}, {CityInfoStorage.class, "mInstance"}, {CityListManager.class, "mInstance"}};
        for (Object[] f : singletons) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HomePageFragment.location = false;
        HomePageFragment.bCityChange = false;
        File dataFolder = new File("/data" + Environment.getDataDirectory().getAbsolutePath(), app.getPackageName());
        dataFolder.mkdirs();
        new File(dataFolder, CityDB.CITY_DB_NAME).delete();     // the region table as installed, not as a test left it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(new File(SDCardPaths.root).getParentFile().toPath());
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != 119147584L;               // SharedPreferencesImpl.CALLBACK_ON_CLEAR_CHANGE
            }
        });
    }

    /** Lets the main looper and OkHttp's threads run until the condition holds (10 s at most). */
    protected void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
            assertTrue("condition not met in time", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the main looper, waiting for requests in flight. */
    protected void idleFor(long millis) {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        shadowOf(getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idleFor(0);
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** Follows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
        v.performClick();
        idleFor(0);
    }

    /** Each label is shown whole on one line of the 320 dp wide screen, with no radio circle. */
    protected static void assertLabelsReadWhole(View root, int... ids) {
        for (int id : ids) {
            TextView label = root.findViewById(id);
            String name = label.getResources().getResourceEntryName(id);
            assertTrue(name + " shown", label.isShown() && label.getLineCount() == 1);
            assertTrue(name + " circle", !(label instanceof CompoundButton) || ((CompoundButton) label).getButtonDrawable() == null);
            assertTrue(name + " whole", label.getLayout().getLineWidth(0)
                    <= label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
        }
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through the app's own login screen, as a user would. */
    protected void login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_username, mobile);
        type(login, R.id.edit_pwd, password);
        click(login, R.id.btn_login);
        waitUntil(() -> login.isFinishing());
    }

    /** The last SMS code that the stand-in sent to this mobile, read from its outbox. */
    protected String smsCode(String mobile) throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("stubserver.outbox",
                "target/sms-outbox.txt")).toPath(), StandardCharsets.UTF_8);
        String code = null;
        for (String line : lines) {
            String[] p = line.trim().split("\\s+");
            if (p.length >= 2 && p[0].equals(mobile)) {
                code = p[1];
            }
        }
        return code;
    }
}
