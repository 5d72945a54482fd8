/*
 * Drives the account screens end to end under Robolectric. Each test opens a screen, through the
 * home tabs or directly, types into fields and taps views by id, and waits for a toast or for the
 * screen to finish. It then checks the fields shown and the values kept in SharedManager. The
 * navigation, typing, waiting, login and smsCode helpers come from AppTestCase; returnResult
 * passes a finished screen's result back to the screen that started it.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.login.FindPwdFirstActivity;
import com.norreza.android.youqiwu.login.FindPwdSecActivity;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.login.RegisterActivity;
import com.norreza.android.youqiwu.uc.UCenter;
import com.norreza.android.youqiwu.usercenter.UnLoginFragment;
import com.norreza.android.youqiwu.usercenter.UserCenterFragment;
import com.norreza.android.youqiwu.usercenter.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in (F1, F2), registering (F3), resetting the password (F4) and logging out (F5), with
 * the stored login state and the field checks they rest on.
 */
public class AccountTest extends AppTestCase {

    /**
     * Shortcut to the stored login state that the assertions read.
     */
    private SharedManager store() {
        return SharedManager.getInstance(app);
    }

    /**
     * Returns the first attached fragment of the class that is not hidden, or null, so a test can
     * tell which tab content is on screen.
     */
    static <F extends Fragment> F shown(HomeActivity home, Class<F> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Hands the finished activity's result to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        // The intent that started from is passed as the request, along with from's result code and
        // data. The main looper is then idled so the receiving side's handling runs before the
        // caller asserts.
        Intent started = from.getIntent();
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitToast(String text) {
        // Polls until the latest toast has the given text, because the toast may appear only after
        // pending work runs.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInFromUserTab() {
        // setup creates, starts and resumes the home screen before the tab is clicked.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        idleFor(0);
        click(home, R.id.home_tab5_rel);
        shown(home, UnLoginFragment.class).getView().findViewById(R.id.btn_login).performClick();
        // The home screen is paused while login is in front and resumed after login finishes,
        // following the lifecycle it would have on a device.
        c.pause();
        LoginActivity login = follow(home, LoginActivity.class);
        // With both fields empty, the login button starts disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_pwd, "654321");
        click(login, R.id.btn_login);
        // A wrong password keeps the screen open with an error toast; the same form is then
        // retried with the right password.
        waitToast("密码错误");
        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        c.resume();
        idleFor(0);
        assertNotNull(shown(home, UserCenterFragment.class));
        assertEquals("林小雨", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void logInWithWechatWeiboOrQq() {
        // Parallel arrays. Each icon's login must finish with result code 100, a token, an account
        // name starting with the matching prefix, third-party flag "1" and an empty stored
        // password.
        int[] icons = {R.id.iv_weixin, R.id.iv_weibo, R.id.iv_qq};
        String[] names = {"微信用户", "微博用户", "QQ用户"};
        for (int i = 0; i < icons.length; i++) {
            LoginActivity login = start(LoginActivity.class);
            click(login, icons[i]);
            waitUntil(login::isFinishing);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals(100, shadowOf(login).getResultCode());
            assertFalse(store().getUser_Access_Token().isEmpty());
            assertTrue(store().getUser_Account(), store().getUser_Account().startsWith(names[i]));
            assertEquals("1", store().getIsThirdLogin());
            assertEquals("", store().getUser_PWD());
        }
    }

    @Test
    public void registerThenLoggedIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.edit_phone, "13600000000");
        click(register, R.id.tv_code);
        waitToast(app.getString(R.string.send_message));
        // One second after the code is requested, the code button must show a countdown in the
        // fifties.
        idleFor(1000);
        assertTrue(((TextView) register.findViewById(R.id.tv_code)).getText().toString().matches("5\\d秒后重新获取"));
        // Enters the code given by smsCode for the same number.
        type(register, R.id.edit_code, smsCode("13600000000"));
        type(register, R.id.edit_pwd, "abc123");
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.btn_register);
        waitUntil(register::isFinishing);
        assertFalse(store().getUser_Access_Token().isEmpty());
        assertEquals("13600000000", store().get_phone());
        // Registration keeps the phone and the plain password readable through SharedManager.
        assertEquals("abc123", store().getUser_PWD());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_find_pwd);
        FindPwdFirstActivity first = follow(login, FindPwdFirstActivity.class);
        type(first, R.id.edit_username, "13800000000");
        click(first, R.id.btn_next);
        // Next opens the second step only after the account lookup completes, so the test waits
        // for the started intent rather than for a toast.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        FindPwdSecActivity sec = follow(first, FindPwdSecActivity.class);
        assertEquals("13800000000", ((TextView) sec.findViewById(R.id.tv_mobile)).getText().toString());
        click(sec, R.id.tv_code);
        waitToast(app.getString(R.string.send_message_find_pwd));
        type(sec, R.id.edit_code, smsCode("13800000000"));
        type(sec, R.id.edit_pwd1, "newpw1");
        type(sec, R.id.edit_pwd2, "newpw1");
        click(sec, R.id.btn_reset);
        waitUntil(sec::isFinishing);
        assertEquals(app.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        // Results travel back one step at a time: the second step's result finishes the first
        // step, whose result then fills the login form.
        returnResult(sec, first);
        assertTrue(first.isFinishing());
        returnResult(first, login);
        assertEquals("13800000000", ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
        // The password field comes back empty, so the new password has to be typed.
        assertEquals("", ((TextView) login.findViewById(R.id.edit_pwd)).getText().toString());
        type(login, R.id.edit_pwd, "newpw1");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertFalse(store().getUser_Access_Token().isEmpty());
    }

    @Test
    public void logOutFromSettings() {
        // The logged-in state is stored before home is built, so the user tab shows the logged-in
        // fragment.
        login("13800000000", "123456");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        idleFor(0);
        click(home, R.id.home_tab5_rel);
        shown(home, UserCenterFragment.class).getView().findViewById(R.id.user_setting).performClick();
        c.pause();
        SettingsActivity settings = follow(home, SettingsActivity.class);
        click(settings, R.id.logout_btn);
        waitUntil(settings::isFinishing);
        c.resume();
        idleFor(0);
        UnLoginFragment unLogin = shown(home, UnLoginFragment.class);
        assertNotNull(unLogin);
        assertEquals("", store().getUser_Access_Token());
        // After logout, the settings screen opened from the logged-out tab hides its logout
        // button.
        unLogin.getView().findViewById(R.id.user_setting).performClick();
        assertEquals(View.GONE, follow(home, SettingsActivity.class).findViewById(R.id.logout_btn).getVisibility());
    }

    @Test
    public void storedLoginStateEncodedAndKeptOnLogout() {
        login("13800000000", "123456");
        // Reads the raw preferences file behind SharedManager to check what is stored, not what
        // the getters return.
        SharedPreferences raw = app.getSharedPreferences("epwk.info", Context.MODE_PRIVATE);
        String pwd = raw.getString("USER_PASSWORD", "");
        // The raw password must not hold the plain text; UCenter's decode of the raw values gives
        // the strings asserted here.
        assertFalse(pwd.contains("123456"));
        assertEquals("加密123456加密123456", UCenter.getInstance(app).decode(pwd));
        assertEquals("1380000000013800000000", UCenter.getInstance(app).decode(raw.getString("USER_PHONE", "")));
        assertEquals("13800000000", store().get_phone());
        assertEquals("person", store().get_from());
        assertEquals("0", store().get_company_id());
        // The city fields are set before logout to check that they survive it.
        store().set_city_location("厦门");
        store().set_city_id_location("350200");

        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.logout_btn);
        waitUntil(settings::isFinishing);
        // Logout returns code 100 and clears the token, user id, phone and source. It keeps the
        // city and password, and the login screen then opens prefilled with its button enabled.
        assertEquals(100, shadowOf(settings).getResultCode());
        assertEquals("", store().getUser_Access_Token());
        assertEquals("", store().getUser_Id());
        assertEquals("", store().get_phone());
        assertEquals("", store().get_from());
        assertEquals("厦门", store().get_city_location());
        assertEquals("350200", store().get_city_id_location());
        assertEquals("123456", store().getUser_PWD());
        LoginActivity login = start(LoginActivity.class);
        assertEquals("林小雨", ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.edit_pwd)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void loginAndRegisterFieldChecks() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Spaces are dropped as they are typed: "138 0000" becomes "1380000".
        type(login, R.id.edit_username, "138 0000");
        assertEquals("1380000", ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
        type(login, R.id.edit_username, "13800000000");
        // A five-character password keeps login disabled; six characters enable it.
        type(login, R.id.edit_pwd, "12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_pwd, "123456");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        RegisterActivity register = start(RegisterActivity.class);
        // A seven-digit phone fails the local check with a toast. An already registered number is
        // refused by the server, and the code button stays usable.
        type(register, R.id.edit_phone, "1380000");
        click(register, R.id.tv_code);
        assertEquals(app.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_phone, "13800000000");
        click(register, R.id.tv_code);
        waitToast("该手机号已注册");
        assertTrue(register.findViewById(R.id.tv_code).isEnabled());
        type(register, R.id.edit_phone, "13500000000");
        // A space in the password shows a toast and is removed, leaving abc123.
        type(register, R.id.edit_pwd, "abc 123");
        assertEquals(app.getString(R.string.pwd_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", ((TextView) register.findViewById(R.id.edit_pwd)).getText().toString());
        // Register is enabled only with a six-character code. A wrong six-digit code shows an
        // error, keeps the screen open and stores no token.
        type(register, R.id.edit_code, "12345");
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        type(register, R.id.edit_code, "000000");
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        click(register, R.id.btn_register);
        waitToast("验证码错误");
        assertFalse(register.isFinishing());
        assertEquals("", store().getUser_Access_Token());
    }

    @Test
    public void resetPasswordChecks() throws Exception {
        FindPwdFirstActivity first = start(FindPwdFirstActivity.class);
        // An empty account triggers a local toast. An unknown number brings a server error with
        // next enabled again, and an account entered by name reaches the second step with its
        // phone number.
        click(first, R.id.btn_next);
        assertEquals(app.getString(R.string.find_pwd_account_empty), ShadowToast.getTextOfLatestToast());
        type(first, R.id.edit_username, "13100000000");
        click(first, R.id.btn_next);
        waitToast("用户不存在");
        assertTrue(first.findViewById(R.id.btn_next).isEnabled());
        type(first, R.id.edit_username, "林小雨");
        click(first, R.id.btn_next);
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        FindPwdSecActivity sec = follow(first, FindPwdSecActivity.class);
        assertEquals("13800000000", ((TextView) sec.findViewById(R.id.tv_mobile)).getText().toString());
        type(sec, R.id.edit_code, "000000");
        type(sec, R.id.edit_pwd1, "newpw1");
        // Mismatched passwords are rejected with a local toast before the code is checked.
        type(sec, R.id.edit_pwd2, "newpw2");
        click(sec, R.id.btn_reset);
        assertEquals(app.getString(R.string.pwd_not_the_same), ShadowToast.getTextOfLatestToast());
        type(sec, R.id.edit_pwd2, "newpw1");
        click(sec, R.id.btn_reset);
        waitToast("验证码错误");
        assertFalse(sec.isFinishing());
        // The original credentials are used again after the failed reset.
        login("13800000000", "123456");
    }
}
