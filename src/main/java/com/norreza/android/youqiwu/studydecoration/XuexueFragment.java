/*
 * Shows one of three child fragments at a time in the R.id.xuexue_fragment container, picked by a
 * three-button RadioGroup. The chosen index lives in showPosition (0, 1 or 2). showFragment hides
 * every child created so far, then adds the chosen one the first time it is needed and shows it.
 * initData has to run before initView, because it sets fragmentManager. After recreation it also
 * restores showPosition and the child instances that onSaveInstanceState stored, so existing
 * children are reused instead of being added a second time.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.studydecoration.xuexue.JjzsFragment;
import com.norreza.android.youqiwu.studydecoration.xuexue.YwbdFragment;
import com.norreza.android.youqiwu.studydecoration.xuexue.ZxglFragment;

public class XuexueFragment extends BaseFragment {
    @Bind(R.id.tab1)
    RadioButton tab1;
    @Bind(R.id.tab2)
    RadioButton tab2;
    @Bind(R.id.tab3)
    RadioButton tab3;
    @Bind(R.id.tab_radiogroup)
    RadioGroup tabRadiogroup;
    /**
     * Each child is null until it is first shown or restored; non-null means it has been handed to
     * fragmentManager, which hideFragment and onSaveInstanceState rely on.
     */
    private JjzsFragment jjzsFragment;
    private ZxglFragment zxglFragment;
    private YwbdFragment ywbdFragment;
    /**
     * Bundle keys under which the child instances are saved and looked up again.
     */
    private static final String JJZS = "JJZS";
    private static final String YWBD = "YWBD";
    private static final String ZXGL = "ZXGL";
    private FragmentManager fragmentManager;
    /**
     * 0 selects zxglFragment, 1 jjzsFragment and 2 ywbdFragment; the initial 0 makes the first
     * tab's child the one shown on a fresh start.
     */
    private int showPosition = 0;

    public XuexueFragment() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_xuexue_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only children that exist are stored, so after recreation getFragment in initData returns
        // null for the others and showFragment creates them lazily as before.
        outState.putInt("showPosition", showPosition);
        if (zxglFragment != null) {
            fragmentManager.putFragment(outState, ZXGL, zxglFragment);
        }
        if (jjzsFragment != null) {
            fragmentManager.putFragment(outState, JJZS, jjzsFragment);
        }
        if (ywbdFragment != null) {
            fragmentManager.putFragment(outState, YWBD, ywbdFragment);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The child manager nests the tab fragments inside this fragment; showFragment,
        // hideFragment and onSaveInstanceState all use it, so they need this assignment first.
        fragmentManager = getChildFragmentManager();
        if (savedInstanceState != null) {
            showPosition = savedInstanceState.getInt("showPosition");
            zxglFragment = (ZxglFragment) fragmentManager.getFragment(savedInstanceState, ZXGL);
            jjzsFragment = (JjzsFragment) fragmentManager.getFragment(savedInstanceState, JJZS);
            ywbdFragment = (YwbdFragment) fragmentManager.getFragment(savedInstanceState, YWBD);
        }
    }

    @Override
    protected void initView(View view) {
        initTabView();
        // The tab listener is installed first, then the child for the current showPosition is
        // shown, whether it was restored or is the default 0.
        showFragment();
    }

    private void initTabView() {
        tab1.setText(getString(R.string.study_tab1));
        tab2.setText(getString(R.string.study_tab2));
        tab3.setText(getString(R.string.study_tab3));
        tabRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
                    default:
                        break;
                }
            }
        });
    }

    private void showFragment() {
        // hideFragment commits its own transaction before this one begins, so the previously shown
        // child is hidden and afterwards only the chosen one is shown.
        hideFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (showPosition) {
            case 0:
                // Created and added only once; later selections just show the existing instance
                // again.
                if (zxglFragment == null) {
                    zxglFragment = new ZxglFragment();
                    transaction.add(R.id.xuexue_fragment, zxglFragment);
                }
                transaction.show(zxglFragment);
                break;
            case 1:
                if (jjzsFragment == null) {
                    jjzsFragment = new JjzsFragment();
                    transaction.add(R.id.xuexue_fragment, jjzsFragment);
                }
                transaction.show(jjzsFragment);
                break;
            case 2:
                if (ywbdFragment == null) {
                    ywbdFragment = new YwbdFragment();
                    transaction.add(R.id.xuexue_fragment, ywbdFragment);
                }
                transaction.show(ywbdFragment);
                break;
            default:
                break;
        }
        // Runs before commit, which the FragmentManager carries out later, so a child created in
        // this call is not yet attached when its setViewpager is called.
        setViewPagerLock();
        transaction.commit();
    }

    /**
     * Calls setViewpager on the child for showPosition. Each call is wrapped so that any
     * exception, including a NullPointerException when that child has not been created, is printed
     * and otherwise ignored.
     */
    public void setViewPagerLock() {
        switch (showPosition) {
            case 0:
                try {
                    zxglFragment.setViewpager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    jjzsFragment.setViewpager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    ywbdFragment.setViewpager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides every child created so far in one transaction, skipping the null ones.
     */
    private void hideFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (zxglFragment != null) {
            transaction.hide(zxglFragment);
        }
        if (jjzsFragment != null) {
            transaction.hide(jjzsFragment);
        }
        if (ywbdFragment != null) {
            transaction.hide(ywbdFragment);
        }
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the child references and showPosition are kept on the
        // instance.
        ButterKnife.unbind(this);
    }

}
