/*
 * Hosts three favorites fragments (case, dry, question) in one container and switches between them
 * with a three-button radio group. showPosition, from 0 to 2, picks the tab. showFragment hides
 * every fragment that exists, then adds the chosen one on first use or just shows it.
 * onSaveInstanceState stores showPosition and each created fragment under a fixed key, and
 * initData gets them back from the fragment manager, so a recreated activity reuses them instead
 * of adding new copies. The activity is registered with the application instance on create and
 * removed on destroy, and page views go to StatService between resume and pause.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.tencent.stat.StatService;

/**
 * 用户中心 - 我的收藏  Activity
 */

public class MyFavoritesActivity extends FragmentActivity {
    /**
     * Keys under which the fragments are saved in and read back from the state bundle; each must
     * stay the same between save and restore.
     */
    private static final String CASE = "CASE";
    private static final String DRY = "DRY";
    private static final String QUESTION = "QUESTION";
    @Bind(R.id.nav_b_line)
    View navBLine;
    @Bind(R.id.nav_title)
    TextView navTitle;
    @Bind(R.id.tab1)
    RadioButton tab1;
    @Bind(R.id.tab2)
    RadioButton tab2;
    @Bind(R.id.tab3)
    RadioButton tab3;
    @Bind(R.id.tab_radiogroup)
    RadioGroup tabRadiogroup;
    private FragmentManager fragmentManager;
    private FavoriteCaseFragment favoriteCaseFragment;
    private FavoriteDryFragment favoriteDryFragment;
    private FavoriteQuestionFragment favoriteQuestionFragment;
    /**
     * Index of the tab shown: 0 case, 1 dry, 2 question; any other value leaves every fragment
     * hidden.
     */
    private int showPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YqwApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_myfavorite);
        // Binding comes after setContentView because the views are looked up in that layout, and
        // before initView, which uses them.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initView();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("showPosition", showPosition);
        if (favoriteCaseFragment != null) {
            fragmentManager.putFragment(outState, CASE, favoriteCaseFragment);
        }
        if (favoriteDryFragment != null) {
            fragmentManager.putFragment(outState, DRY, favoriteDryFragment);
        }
        if (favoriteQuestionFragment != null) {
            fragmentManager.putFragment(outState, QUESTION, favoriteQuestionFragment);
        }
    }

    private void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // The fragment manager restores saved fragments itself; getFragment returns those
        // instances, so the fields point at them again.
        if (savedInstanceState != null) {
            showPosition = savedInstanceState.getInt("showPosition");
            favoriteCaseFragment = (FavoriteCaseFragment) fragmentManager.getFragment(savedInstanceState, CASE);
            favoriteDryFragment = (FavoriteDryFragment) fragmentManager.getFragment(savedInstanceState, DRY);
            favoriteQuestionFragment = (FavoriteQuestionFragment) fragmentManager.getFragment(savedInstanceState, QUESTION);
        }
        try {
            // The "position" extra sets showPosition here, after the restore above; when the extra
            // is absent it is 0.
            showPosition = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        navTitle.setText(getString(R.string.myfavorite_title));
        navBLine.setVisibility(View.GONE);
        initTabView();
        showFragment();
    }

    private void initTabView() {
        tab1.setText(getString(R.string.myfavorite_case));
        tab2.setText(getString(R.string.myfavorite_dry));
        tab3.setText(getString(R.string.myfavorite_question));
        // Each button maps to a showPosition value before showFragment runs, e.g. tapping tab3
        // sets 2 and shows the question list.
        tabRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab1:
                        showPosition = 0;
                        showFragment();
                        break;
                    case R.id.tab2:
                        showPosition = 1;
                        showFragment();
                        break;
                    case R.id.tab3:
                        showPosition = 2;
                        showFragment();
                        break;
                }
            }
        });
    }


    private void hideFragment() {
        // Hides in a separate transaction committed before showFragment's own, so for a valid
        // showPosition only the chosen fragment ends up visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (favoriteCaseFragment != null) {
            transaction.hide(favoriteCaseFragment);
        }
        if (favoriteDryFragment != null) {
            transaction.hide(favoriteDryFragment);
        }
        if (favoriteQuestionFragment != null) {
            transaction.hide(favoriteQuestionFragment);
        }
        transaction.commit();
    }

    private void showFragment() {
        hideFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (showPosition) {
            case 0:
                // Created and added into favorite_fragement only on first use; later visits just
                // show the kept instance, which keeps its loaded data.
                if (favoriteCaseFragment == null) {
                    favoriteCaseFragment = new FavoriteCaseFragment();
                    transaction.add(R.id.favorite_fragement, favoriteCaseFragment);
                }
                transaction.show(favoriteCaseFragment);
                break;
            case 1:
                if (favoriteDryFragment == null) {
                    favoriteDryFragment = new FavoriteDryFragment();
                    transaction.add(R.id.favorite_fragement, favoriteDryFragment);
                }
                transaction.show(favoriteDryFragment);
                break;
            case 2:
                if (favoriteQuestionFragment == null) {
                    favoriteQuestionFragment = new FavoriteQuestionFragment();
                    transaction.add(R.id.favorite_fragement, favoriteQuestionFragment);
                }
                transaction.show(favoriteQuestionFragment);
                break;
        }
        transaction.commit();
    }

    @OnClick(R.id.nav_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the begin and end calls pair up.
        StatService.trackBeginPage(this, "MyFavoritesActivity(" + getString(R.string.myfavorite_title) + ")");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "MyFavoritesActivity(" + getString(R.string.myfavorite_title) + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        YqwApplication.getInstance().removeActivity(this);
    }

}
