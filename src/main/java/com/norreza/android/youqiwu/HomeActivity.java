/*
 * Hosts the main tabbed screen, where six fragments share one container and nowPosition (0 to 5)
 * says which one is shown. Positions 4 and 5 both belong to tab five: the user center when a
 * stored access token is non-empty, and the login prompt when it is empty. Each switch first hides
 * every created fragment, then a show method adds its fragment on first use, shows it and
 * recolours the tab labels. onResume re-syncs the login-dependent tab, refreshes the message badge
 * and registers the update and preference callbacks that onPause removes. A startup update check
 * drives the update dialogs, and a broadcast receiver drives logout and re-login.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.broadcastreceiver.ReLoginReceiver;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.example.CaseFragment;
import com.norreza.android.youqiwu.finddecoration.FindDecorationFragment;
import com.norreza.android.youqiwu.homepage.HomePageFragment;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.listenter.ForceUpdateManager;
import com.norreza.android.youqiwu.listenter.OnReLoginListener;
import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.service.UpdateService;
import com.norreza.android.youqiwu.studydecoration.StudyDecorationFragment;
import com.norreza.android.youqiwu.usercenter.UnLoginFragment;
import com.norreza.android.youqiwu.usercenter.UserCenterFragment;
import com.norreza.android.youqiwu.util.AppUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.MemInfo;
import com.norreza.android.youqiwu.util.SBXmBottom;
import com.norreza.android.youqiwu.widget.UpDialog;
import com.norreza.android.youqiwu.widget.UpdataDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.tencent.stat.StatService;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HomeActivity extends FragmentActivity implements View.OnClickListener, OnReLoginListener,
        HomePageFragment.ShowFragmentListener, ForceUpdateManager.ForceUpdateListenter,
        UserCenterFragment.UserCenterOnlistener {

    @Bind(R.id.home_tab1)
    TextView homeTab1;
    @Bind(R.id.home_tab2)
    TextView homeTab2;
    @Bind(R.id.home_tab3)
    TextView homeTab3;
    @Bind(R.id.home_tab4)
    TextView homeTab4;
    @Bind(R.id.home_tab5)
    TextView homeTab5;

    @Bind(R.id.msg_btn)
    ImageView msgBtn;
    private UpdataDialog updataDialog;
    private SharedManager sharedManager;
    /**
     * Time in milliseconds of the last back press that showed the quit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastTime = 0;
    private UpDialog upDialog;
    /**
     * Index understood by showFrament; it is saved under "nowPosition" and restored in initData.
     */
    private int nowPosition = 0;
    private HomePageFragment homePageFragment;
    private CaseFragment caseFragment;
    private FindDecorationFragment findDecorationFragment;
    private StudyDecorationFragment studyDecorationFragment;
    private UserCenterFragment userCenterFragment;
    private UnLoginFragment unLoginFragment;
    private ReLoginReceiver reLoginReceiver;
    /**
     * Bundle keys for the fragment references; onSaveInstanceState and initData must use the same
     * key for each fragment.
     */
    private static final String HOME_KEY = "home";
    private static final String CASE_KEY = "case";
    private static final String FIND_KEY = "find";
    private static final String LEARN_KEY = "learn";
    private static final String USER_KEY = "user";
    private static final String UNLOGIN_KEY = "unlogin";
    private FragmentManager fragmentManager;
    private SplashManager splashManager;
    /**
     * Copied from the update-check response; a value above 0 makes cancelling the update prompt
     * end the app, and it is passed on to UpdateService.
     */
    private int force_update = 0;
    private ForceUpdateManager forceUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YqwApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_home);
        // Binding has to come before initData and initView, because initView shows a tab and
        // setCheck recolours the bound tab labels.
        ButterKnife.bind(this);
        // initData sets fragmentManager and sharedManager, which every show method and onResume
        // use, so it must run before initView.
        initData(savedInstanceState);
        initView();
        SBXmBottom.sb(this);
        forceUpdateManager = ForceUpdateManager.getInstance(this);
        reLoginReceiver = new ReLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReLoginReceiver.quitAction);
        filter.addAction(ReLoginReceiver.reLoginAction);
        reLoginReceiver.setOnReLoginListener(this);
        // The receiver stays registered until onDestroy, so logout and re-login broadcasts reach
        // the activity even while it is paused.
        registerReceiver(reLoginReceiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment stores only a reference to the attached fragment, and getFragment later
        // finds the recreated instance; a fragment that was never created is skipped and stays
        // null after restore, to be created on first use.
        if (homePageFragment != null)
            fragmentManager.putFragment(outState, HOME_KEY, homePageFragment);
        if (caseFragment != null)
            fragmentManager.putFragment(outState, CASE_KEY, caseFragment);
        if (findDecorationFragment != null)
            fragmentManager.putFragment(outState, FIND_KEY, findDecorationFragment);
        if (studyDecorationFragment != null)
            fragmentManager.putFragment(outState, LEARN_KEY, studyDecorationFragment);
        if (userCenterFragment != null) {
            fragmentManager.putFragment(outState, USER_KEY, userCenterFragment);
        }
        if (unLoginFragment != null) {
            fragmentManager.putFragment(outState, UNLOGIN_KEY, unLoginFragment);
        }
        outState.putInt("nowPosition", nowPosition);
    }


    private void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // On a fresh start nothing is restored, nowPosition stays 0 and the home tab is shown
        // first.
        if (savedInstanceState != null) {
            nowPosition = savedInstanceState.getInt("nowPosition");
            homePageFragment = (HomePageFragment) fragmentManager.getFragment(savedInstanceState, HOME_KEY);
            caseFragment = (CaseFragment) fragmentManager.getFragment(savedInstanceState, CASE_KEY);
            findDecorationFragment = (FindDecorationFragment) fragmentManager.getFragment(savedInstanceState, FIND_KEY);
            studyDecorationFragment = (StudyDecorationFragment) fragmentManager.getFragment(savedInstanceState, LEARN_KEY);
            userCenterFragment = (UserCenterFragment) fragmentManager.getFragment(savedInstanceState, USER_KEY);
            unLoginFragment = (UnLoginFragment) fragmentManager.getFragment(savedInstanceState, UNLOGIN_KEY);
            // The listener is only set when the fragment is created, so a restored one gets it here.
            if (userCenterFragment != null)
                userCenterFragment.setUserCenterOnlistener(this);
        }
        sharedManager = SharedManager.getInstance(this);
        splashManager = SplashManager.getInstance(this);
    }

    private void initView() {
        showFrament(nowPosition);
        checkUpdate();
    }

    /**
     * Any position outside 0 to 5 matches no case and shows nothing.
     */
    private void showFrament(int position) {
        switch (position) {
            case 0:
                showHomeFragment();
                break;
            case 1:
                showCaseFrament();
                break;
            case 2:
                showFindDecorationFragment();
                break;
            case 3:
                showLearnDecorationFragment();
                break;
            case 4:
                showUserFragment();
                break;
            case 5:
                showUnLoginFragment();
                break;

        }
    }

    /**
     * Hides every fragment created so far in a transaction of its own; callers then run a show
     * method, so only the chosen fragment ends up visible. commitAllowingStateLoss lets this run
     * after state is saved, for example from receiver callbacks, at the cost of the change being
     * dropped on restore.
     */
    private void hideFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (caseFragment != null) {
            transaction.hide(caseFragment);
        }
        if (findDecorationFragment != null) {
            transaction.hide(findDecorationFragment);
        }
        if (studyDecorationFragment != null) {
            transaction.hide(studyDecorationFragment);
        }
        if (userCenterFragment != null) {
            transaction.hide(userCenterFragment);
        }
        if (unLoginFragment != null) {
            transaction.hide(unLoginFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5_rel})
    public void onClick(View v) {
        // The hide runs before the id check, so tapping the tab already shown hides it and shows
        // it again.
        hideFragments();
        switch (v.getId()) {
            case R.id.home_tab1:
                nowPosition = 0;
                break;
            case R.id.home_tab2:
                nowPosition = 1;
                break;
            case R.id.home_tab3:
                nowPosition = 2;
                break;
            case R.id.home_tab4:
                nowPosition = 3;
                break;
            case R.id.home_tab5_rel:
                // Example: an empty token gives 5, the login prompt; any non-empty token gives 4,
                // the user center. Both highlight homeTab5.
                nowPosition = sharedManager.getUser_Access_Token().equals("") ? 5 : 4;
                break;
        }
        showFrament(nowPosition);
    }

    private void showHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Created and added only once; later calls just show the kept instance.
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            transaction.add(R.id.home_fragment, homePageFragment);
        }
        transaction.show(homePageFragment);
        setCheck(homeTab1);
        transaction.commitAllowingStateLoss();
        // Runs on every showing of the home tab, and onResume also calls it when the home tab is
        // shown to a logged-out user.
        homePageFragment.setmHlvReadHome();
    }

    private void showCaseFrament() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (caseFragment == null) {
            caseFragment = new CaseFragment();
            transaction.add(R.id.home_fragment, caseFragment);
        }
        transaction.show(caseFragment);
        setCheck(homeTab2);
        transaction.commitAllowingStateLoss();
    }

    private void showFindDecorationFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (findDecorationFragment == null) {
            findDecorationFragment = new FindDecorationFragment();
            transaction.add(R.id.home_fragment, findDecorationFragment);
        }
        transaction.show(findDecorationFragment);
        setCheck(homeTab3);
        transaction.commitAllowingStateLoss();

        // This runs right after commit, which only schedules the transaction, so a newly created
        // fragment may not be attached yet; any exception is printed and the tab switch still
        // stands.
        try {
            findDecorationFragment.retLocation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLearnDecorationFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (studyDecorationFragment == null) {
            studyDecorationFragment = new StudyDecorationFragment();
            transaction.add(R.id.home_fragment, studyDecorationFragment);
        }
        transaction.show(studyDecorationFragment);
        setCheck(homeTab4);
        transaction.commitAllowingStateLoss();
        try {
            studyDecorationFragment.setXuexueViewPagerItem();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showUserFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
            // A new user center gets this activity as its listener; a restored one gets it in
            // initData instead.
            userCenterFragment.setUserCenterOnlistener(this);
            transaction.add(R.id.home_fragment, userCenterFragment);
        }
        transaction.show(userCenterFragment);
        setCheck(homeTab5);
        transaction.commitAllowingStateLoss();
        try {
            // Any exception from setData is dropped without logging.
            userCenterFragment.setData();
        } catch (Exception e) {
        }
    }


    private void showUnLoginFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (unLoginFragment == null) {
            unLoginFragment = new UnLoginFragment();
            transaction.add(R.id.home_fragment, unLoginFragment);
        }
        transaction.show(unLoginFragment);
        setCheck(homeTab5);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Resets all five labels to the normal colour, then marks the chosen one light green;
     * positions 4 and 5 both pass homeTab5.
     */
    private void setCheck(TextView textView_select) {
        homeTab1.setTextColor(getResources().getColor(R.color.text_color));
        homeTab2.setTextColor(getResources().getColor(R.color.text_color));
        homeTab3.setTextColor(getResources().getColor(R.color.text_color));
        homeTab4.setTextColor(getResources().getColor(R.color.text_color));
        homeTab5.setTextColor(getResources().getColor(R.color.text_color));
        textView_select.setTextColor(getResources().getColor(R.color.text_light_green_color));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Brings tab five in line with the login state: if the user logged in while the login
        // prompt was shown (5), it switches to the user center (4), and if they logged out while
        // on 4, it switches to 5. The message count is fetched only when logged in.
        if (!sharedManager.getUser_Access_Token().equals("")) {
            if (nowPosition == 5) {
                hideFragments();
                nowPosition = 4;
                showFrament(nowPosition);
            }
            getMessageData();
        } else {
            if (nowPosition == 4) {
                hideFragments();
                nowPosition = 5;
                showFrament(nowPosition);
            }
        }
        // A logged-out user on the home tab gets the home content refreshed on every resume.
        if (nowPosition == 0 && homePageFragment != null && sharedManager.getUser_Access_Token().equals("")) {
            homePageFragment.setmHlvReadHome();
        }
        StatService.trackBeginPage(this, "HomeActivity");
        // Clears Glide's cache when unused memory is below a fifth of the total; for example, with
        // a total of 2000 and 300 unused, 300 < 400 triggers the clear.
        if (MemInfo.getmem_UNUSED(this) < MemInfo.getmem_TOLAL() / 5) {
            GlideImageLoad.clear(this);
        }
        setMsgMark();
        // Update progress and preference changes are only delivered between onResume and onPause,
        // which removes both.
        forceUpdateManager.addObserver(this);
        sharedManager.registerOnSharedPreferenceChangeListener(sharedListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "HomeActivity");
        forceUpdateManager.removeObserver(this);
        sharedManager.unregisterOnSharedPreferenceChangeListener(sharedListener);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is released before the activity is torn down.
        unregisterReceiver(reLoginReceiver);
        super.onDestroy();
    }


    public void getMessageData() {
        // The response is parsed by MessageCallBack, which stores the unread count and refreshes
        // the badge.
        SendRequest.getUserInfo(this, hashCode(), 1, new MessageCallBack<>(this, String.class));
    }


    /**
     * Reads msg_count from inside the response's "data" field. Any parse failure, such as a
     * missing field, a non-numeric count or a body that is not JSON, is printed and the stored
     * count and badge stay as they were.
     */
    public class MessageCallBack<T> extends JsonCallback<T> {

        public MessageCallBack(Activity mContext, Class<T> claxx) {
            super(mContext, claxx);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) t);
                // optString gives an empty string when "data" is absent, and parsing that into a
                // JSONObject throws, which is caught below.
                String data = jsonObject.optString("data");
                JSONObject dataJson = new JSONObject(data);
                String msg_num = dataJson.getString("msg_count");
                sharedManager.setMsgNum(Integer.parseInt(msg_num));
                setMsgMark();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The badge shows only when logged in with a count above 0; for example, a count of 3 shows it
     * for a logged-in user and hides it after logout.
     */
    private void setMsgMark() {
        if (sharedManager.getUser_Access_Token().equals("")) {
            msgBtn.setVisibility(View.GONE);
        } else {
            msgBtn.setVisibility(sharedManager.getMsgNum() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the "MSG_NUM" key refreshes the badge; changes to other keys are ignored.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    if (key.equals("MSG_NUM"))
                        setMsgMark();
                }
            };


    @Override
    public void setDialog() {
        if (updataDialog == null)
            updataDialog = new UpdataDialog(this);
        if (!updataDialog.isShowing())
            updataDialog.show();
    }

    @Override
    public void setProgressNum(int num) {
        // Expects setDialog to have created updataDialog first.
        updataDialog.updateView(num);
    }

    @Override
    public void dismissDialog() {
        // A failed forced download offers the update prompt again.
        updataDialog.dismiss();
        // upDialog exists only after showUpdateDialog has run.
        upDialog.show();
    }


    /**
     * Takes version, url, force_update and update_content from "data". It stores the force flag
     * before comparing versions, so the flag is set when the dialog buttons act. A server version
     * that compares above the installed version name is recorded in splashManager and prompts the
     * user; otherwise the recorded version is cleared to an empty string. Errors are printed and
     * no dialog is shown.
     */
    public class CheckUpdateCallBack<T> extends JsonCallback<T> {

        public CheckUpdateCallBack(Activity mContext, Class<T> claxx) {
            super(mContext, claxx);
        }


        @Override
        public void onResponse(boolean fromCache, T t, Request request, @Nullable Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) t);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                String version = JsonFormat.getJSONString(jsonObject1, "version");
                String url = JsonFormat.getJSONString(jsonObject1, "url");
                force_update = JsonFormat.getJSONInt(jsonObject1, "force_update");
                String content = JsonFormat.getJSONString(jsonObject1, "update_content");
                String nowVersion = AppUtil.getVersionName(HomeActivity.this);
                if (AppUtil.compareVersion(version, nowVersion) > 0) {
                    splashManager.set_update_version(version);
                    showUpdateDialog(url, content);
                } else {
                    splashManager.set_update_version("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkUpdate() {
        // Runs once per activity creation, from initView.
        SendRequest.checkUpdate(this, hashCode(), 2, new CheckUpdateCallBack<>(this, String.class));
    }

    /**
     * The dialog is built on the first call only, so its url and content come from that call and
     * later calls show the same dialog again. Confirming starts UpdateService with the download
     * details and force flag. Cancelling dismisses the prompt, and with force_update above 0 it
     * also kills the app and exits the process, so a forced update cannot be skipped.
     */
    private void showUpdateDialog(final String url, String content) {
        if (upDialog == null) {
            upDialog = new UpDialog(this, content,
                    new UpDialog.UpDialogListener() {
                        @Override
                        public void ok() {
                            Intent intent = new Intent(HomeActivity.this, UpdateService.class);
                            intent.putExtra("appurl", url);
                            intent.putExtra("logo", R.mipmap.logo);
                            intent.putExtra("appname", AppUtil.getAppName(HomeActivity.this));
                            intent.putExtra("dirname", "YqwApp");
                            intent.putExtra("force_update", force_update);
                            startService(intent);
                        }

                        @Override
                        public void cancl(UpDialog upDialog) {
                            upDialog.dismiss();
                            if (force_update > 0) {
                                YqwApplication.getInstance().KillApp();
                                System.exit(0);
                            }
                        }
                    });
        }
        upDialog.show();
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Two presses within 2500 ms exit. For example, a press at 10000 sets lastTime, and a
        // press at 11500 (1500 ms later) exits; a press at 13000 instead shows the toast again and
        // resets lastTime.
        if ((nowTime - lastTime) < 2500) {
            unregisterReceiver(reLoginReceiver);
            this.finish();
            System.exit(0);
        } else {
            lastTime = System.currentTimeMillis();
            WKToast.show(this, getString(R.string.quit));
        }
    }

    /**
     * Logout clears the stored login and returns to the home tab.
     */
    @Override
    public void onQuit() {
        clearLogin();
        nowPosition = 0;
        showFrament(nowPosition);
    }

    @Override
    public void onReLogin() {
        clearLogin();
        nowPosition = 5;
        showFrament(nowPosition);
        // showFrament(5) has just created the login fragment if it was missing, and it is then
        // asked to start the login flow.
        if (unLoginFragment != null)
            unLoginFragment.toLogin();
    }

    /**
     * Hides everything before clearing the stored data, so callers only need to show the next tab.
     */
    private void clearLogin() {
        hideFragments();
        sharedManager.clean();
    }

    @Override
    public void toCaseDetail() {
        hideFragments();
        nowPosition = 1;
        showCaseFrament();
    }

    @Override
    public void toServices() {
        hideFragments();
        nowPosition = 2;
        showFindDecorationFragment();
        try {
            // Opens the free section inside the find tab once it is shown; errors are printed and
            // the tab stays shown.
            findDecorationFragment.showFreeFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any existing study fragment and builds a new one instead of reusing it, so the new
     * instance carries the "from" argument. Remove, add and show all happen in one transaction.
     */
    @Override
    public void toLearnDecoration() {
        hideFragments();
        nowPosition = 3;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (studyDecorationFragment != null)
            transaction.remove(studyDecorationFragment);
        studyDecorationFragment = null;
        studyDecorationFragment = new StudyDecorationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "homefragment");
        studyDecorationFragment.setArguments(bundle);
        transaction.add(R.id.home_fragment, studyDecorationFragment);
        transaction.show(studyDecorationFragment);
        setCheck(homeTab4);
        transaction.commitAllowingStateLoss();

    }

    /**
     * On the first visit the case fragment is created with "from", type and style_id as arguments;
     * after that the kept instance is shown and the filter is passed through setScreen instead.
     */
    @Override
    public void toCase(int type, String style_id) {
        hideFragments();
        nowPosition = 1;
        if (caseFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            caseFragment = new CaseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", "usercenterfragment");
            bundle.putInt("type", type);
            bundle.putString("style_id", style_id);
            caseFragment.setArguments(bundle);
            transaction.add(R.id.home_fragment, caseFragment);
            transaction.show(caseFragment);
            setCheck(homeTab2);
            transaction.commitAllowingStateLoss();
        } else {
            showFrament(nowPosition);
            caseFragment.setScreen(type, style_id);
        }
    }

}
