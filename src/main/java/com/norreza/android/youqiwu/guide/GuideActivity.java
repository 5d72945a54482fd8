/*
 * Runs a three-step guide, with one fragment per step in R.id.guide_fragment. It switches steps by
 * hiding every step and then showing the one at nowPosition. Each fragment reports taps through a
 * listener interface that this activity implements, and back presses walk the steps backward. The
 * intent extra "flag" picks the mode: with flag 1 the activity opens at the third step, leaving
 * that step finishes the activity, and completing it posts the choice to the server and returns
 * result 100; otherwise completing it saves the choice and opens HomeActivity.
 */
package com.norreza.android.youqiwu.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norreza.android.youqiwu.HomeActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.widget.WKToast;
import com.tencent.stat.StatService;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * class introduction 引导页
 */

public class GuideActivity extends FragmentActivity implements GuideFirstFragment.OnFirstClickListener,
        GuideSecondFragment.OnSecondClickListener, GuideThreeFragment.OnThreeClickListener {

    private FragmentManager fragmentManager;

    private GuideFirstFragment guideFirstFragment;
    private GuideSecondFragment guideSecondFragment;
    private GuideThreeFragment guideThreeFragment;

    //0,1,2表示当前显示的是第几个fragment
    private int nowPosition = 0;
    //判断是从哪个acitivity跳转过来的
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with YqwApplication here; onDestroy removes it, so the two calls
        // stay paired.
        YqwApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_guide);

        initData(savedInstanceState);
        showFrament(nowPosition);
    }
    private void initData(Bundle savedInstanceState){
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment fields are null while the manager has restored the old
        // fragments. Those are removed here; otherwise the show methods would add second copies
        // into the same container.
        if (savedInstanceState != null && fragmentManager.getFragments() != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // Any value other than 1, including the default 0 when the extra is missing, runs the full
        // guide from position 0.
        flag = getIntent().getIntExtra("flag",0);
        nowPosition = flag == 1 ? 2 : 0;
    }
    //加载fragment
    private void showFrament(int position) {
        // A position outside 0 to 2 shows nothing.
        switch (position) {
            case 0:
                showFirstFragment();
                break;
            case 1:
                showSecondFrament();
                break;
            case 2:
                showThreeFragment();
                break;
        }
    }
    /**
     * The first fragment is added without animation the first time, so the opening screen appears
     * at once; later returns to it animate in.
     */
    private void showFirstFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (guideFirstFragment == null) {
            guideFirstFragment = new GuideFirstFragment();
            guideFirstFragment.setOnFirstClickListener(this);
            transaction.add(R.id.guide_fragment, guideFirstFragment);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out, R.anim.fragment_in, R.anim.fragment_out);
        }
        transaction.show(guideFirstFragment);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Each step's fragment is added on the first visit and only shown after that, so it keeps its
     * state and selections while hidden.
     */
    private void showSecondFrament() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out, R.anim.fragment_in, R.anim.fragment_out);
        if (guideSecondFragment == null) {
            guideSecondFragment = new GuideSecondFragment();
            guideSecondFragment.setOnSecondClickListener(this);
            transaction.add(R.id.guide_fragment, guideSecondFragment);
        }
        transaction.show(guideSecondFragment);
        transaction.commitAllowingStateLoss();
    }
    private void showThreeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out, R.anim.fragment_in, R.anim.fragment_out);
        if (guideThreeFragment == null) {
            guideThreeFragment = new GuideThreeFragment();
            guideThreeFragment.setOnThreeClickListener(this);
            transaction.add(R.id.guide_fragment, guideThreeFragment);
        }
        transaction.show(guideThreeFragment);
        transaction.commitAllowingStateLoss();
    }
    //隐藏fragment
    private void hideFragments() {
        // Hides every step created so far in its own transaction; callers then commit a separate
        // show transaction for the new position.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (guideFirstFragment != null) {
            transaction.hide(guideFirstFragment);
        }
        if (guideSecondFragment != null) {
            transaction.hide(guideSecondFragment);
        }
        if (guideThreeFragment != null) {
            transaction.hide(guideThreeFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 具体下一步操作看接口定义
     */
    @Override
    public void firstToSecond() {
        // nowPosition is set before switching, so onBackPressed always sees the step that is now
        // on screen.
        nowPosition = 1;
        hideFragments();
        showFrament(nowPosition);
    }
    @Override
    public void secondToThree() {
        nowPosition = 2;
        hideFragments();
        showFrament(nowPosition);
    }
    @Override
    public void secondToOne() {
        nowPosition = 0;
        hideFragments();
        showFrament(nowPosition);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back at position 0 does nothing. From position 1
        // it returns to 0. From position 2 it returns to 1, unless flag is 1, in which case the
        // activity closes.
        if (nowPosition == 1) {
            nowPosition = 0;
            hideFragments();
            showFrament(nowPosition);
        } else if (nowPosition == 2) {
            if (flag == 1) {
                finish();
            } else {
                nowPosition = 1;
                hideFragments();
                showFrament(nowPosition);
            }
        }
    }
    @Override
    public void threeToSecond() {
        // Mirrors onBackPressed at position 2: in the flag 1 mode there is no earlier step to
        // return to.
        if (flag == 1) {
            finish();
        } else {
            nowPosition = 1;
            hideFragments();
            showFrament(nowPosition);
        }
    }
    //点击完成跳转主页&保存选择状态数据
    //flag判断是第一次进入应用的页面的完成还是设置里的
    @Override
    public void finishActivity(final String datas) {
        if (flag != 1) {
            // First-run path: the choice is saved locally and the home screen replaces the guide.
            SplashManager.getInstance(GuideActivity.this).setGuideThree(datas);
            startActivity(new Intent(GuideActivity.this, HomeActivity.class));
            finish();
        } else {
            // From the other entry point the choice is sent with type "7" and val set to datas.
            // The same hashCode()+2 value is passed to post and also used as the request tag.
            HttpParams httpParams = new HttpParams();
            httpParams.put("type","7");
            httpParams.put("val",datas);
            OkHttpUtils.post(SplashManager.getInstance(this).loadRootUrl() + "index.php?s=index/user/edit", hashCode() + 2)
                    .tag(hashCode() + 2).params(httpParams).execute(new DialogCallback(GuideActivity.this, String.class) {
                        @Override
                        public void onResponse(boolean isFormCache, Object s, Request request, @Nullable Response response) {
                            try {
                                // The callback was built for String, so the body arrives as a
                                // String. The server's "msg" is shown as a toast, then the choice
                                // is saved and result code 100 is returned to the caller. If
                                // parsing throws, the activity stays open and nothing is saved.
                                JSONObject jsonObject = new JSONObject((String) s);
                                WKToast.show(GuideActivity.this, jsonObject.optString("msg"));
                                SplashManager.getInstance(GuideActivity.this).setGuideThree(datas);
                                setResult(100);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // On failure the activity stays open, shows the exception's message,
                            // and saves nothing locally.
                            super.onError(isFromCache, call, response, e);
                            WKToast.show(GuideActivity.this, e.getMessage());

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name, so each visible
        // period is counted.
        StatService.trackBeginPage(this,"GuideActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this,"GuideActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YqwApplication.getInstance().removeActivity(this);
    }
}
