/*
 * Shows one of six child fragments in a single container, chosen by a six-button radio group.
 * showPosition, from 0 to 5, is the state shared by the tab listener, showFragment and the save
 * and restore pair. Index 0 is DizhuanFragment, followed by Qiangzhuan, Diban, Tuliao, Bizhi and
 * Chuanlian in tab order. Each child is created the first time its tab is shown and afterwards is
 * only hidden and shown, so switching tabs keeps its state. onSaveInstanceState stores the index
 * and each existing child under its own key, and initData takes them back.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.studydecoration.suansuan.BizhiFragment;
import com.norreza.android.youqiwu.studydecoration.suansuan.ChuanlianFragment;
import com.norreza.android.youqiwu.studydecoration.suansuan.DibanFragment;
import com.norreza.android.youqiwu.studydecoration.suansuan.DizhuanFragment;
import com.norreza.android.youqiwu.studydecoration.suansuan.QiangzhuanFragment;
import com.norreza.android.youqiwu.studydecoration.suansuan.TuliaoFragment;

public class SuansuanFragment extends BaseFragment {
    /**
     * These are the bundle keys, one per child, used by putFragment and getFragment. Each key must
     * stay distinct, or one saved child would overwrite another's entry.
     */
    private static final String DZ = "DZ";
    private static final String QZ = "QZ";
    private static final String DB = "DB";
    private static final String TL = "TL";
    private static final String BZ = "BZ";
    private static final String CL = "CL";
    /**
     * This is the index of the shown child, mapped in showFragment; a value outside 0 to 5 shows
     * no child.
     */
    private int showPosition = 0;
    /**
     * This is the child fragment manager, set in initData; every transaction in this class runs
     * through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Each child field stays null until its tab is first shown or a saved state restores it. The
     * null checks in every method depend on this.
     */
    private DizhuanFragment dizhuanFragment;
    private QiangzhuanFragment qiangzhuanFragment;
    private DibanFragment dibanFragment;
    private TuliaoFragment tuliaoFragment;
    private BizhiFragment bizhiFragment;
    private ChuanlianFragment chuanlianFragment;
    @Bind(R.id.tab_radiogroup)
    RadioGroup tabRadiogroup;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_suansuan_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The index is saved so that showFragment reopens the same child after recreation.
        outState.putInt("showPosition", showPosition);
        // Only children that were created are saved; a child that was never opened has no key and
        // comes back null in initData.
        if (dizhuanFragment != null) {
            fragmentManager.putFragment(outState, DZ, dizhuanFragment);
        }
        if (qiangzhuanFragment != null) {
            fragmentManager.putFragment(outState, QZ, qiangzhuanFragment);
        }
        if (dibanFragment != null) {
            fragmentManager.putFragment(outState, DB, dibanFragment);
        }
        if (tuliaoFragment != null) {
            fragmentManager.putFragment(outState, TL, tuliaoFragment);
        }
        if (bizhiFragment != null) {
            fragmentManager.putFragment(outState, BZ, bizhiFragment);
        }
        if (chuanlianFragment != null) {
            fragmentManager.putFragment(outState, CL, chuanlianFragment);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This must be set before showFragment or hideFragment runs, because both start
        // transactions on it.
        fragmentManager = getChildFragmentManager();
        if (savedInstanceState != null) {
            showPosition = savedInstanceState.getInt("showPosition");
            // Taking back the restored instances keeps showFragment from adding duplicates over
            // the children the manager already recreated. Each cast matches the type stored under
            // that key in onSaveInstanceState.
            dizhuanFragment = (DizhuanFragment) fragmentManager.getFragment(savedInstanceState, DZ);
            qiangzhuanFragment = (QiangzhuanFragment) fragmentManager.getFragment(savedInstanceState, QZ);
            dibanFragment = (DibanFragment) fragmentManager.getFragment(savedInstanceState, DB);
            tuliaoFragment = (TuliaoFragment) fragmentManager.getFragment(savedInstanceState, TL);
            bizhiFragment = (BizhiFragment) fragmentManager.getFragment(savedInstanceState, BZ);
            chuanlianFragment = (ChuanlianFragment) fragmentManager.getFragment(savedInstanceState, CL);
        }
    }

    @Override
    protected void initView(View view) {
        // The listener is registered before the first showFragment, which shows the child for the
        // restored or default index.
        initTabView();
        showFragment();
    }

    private void initTabView() {
        tabRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // tab1 to tab6 map in order to indices 0 to 5; for example, checking tab4 sets 3
                // and shows TuliaoFragment. Other ids leave the index unchanged.
                switch (i) {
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
                    case R.id.tab4:
                        showPosition = 3;
                        showFragment();
                        break;
                    case R.id.tab5:
                        showPosition = 4;
                        showFragment();
                        break;
                    case R.id.tab6:
                        showPosition = 5;
                        showFragment();
                        break;
                }
            }
        });

    }

    /**
     * hideFragment first commits a hide of every existing child; this transaction then adds the
     * selected child if it is new and shows it. Example: the first switch to index 2 hides
     * DizhuanFragment, creates DibanFragment, adds it to suansuan_fragment and shows it. A later
     * return to 0 hides both and shows the kept DizhuanFragment again.
     */
    private void showFragment() {
        hideFragment();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        switch (showPosition) {
            case 0:
                // The show after each branch is needed for a child that already exists, because
                // hideFragment has just hidden it.
                if (dizhuanFragment == null) {
                    dizhuanFragment = new DizhuanFragment();
                    beginTransaction.add(R.id.suansuan_fragment, dizhuanFragment);
                }
                beginTransaction.show(dizhuanFragment);
                break;
            case 1:
                if (qiangzhuanFragment == null) {
                    qiangzhuanFragment = new QiangzhuanFragment();
                    beginTransaction.add(R.id.suansuan_fragment, qiangzhuanFragment);
                }
                beginTransaction.show(qiangzhuanFragment);
                break;
            case 2:
                if (dibanFragment == null) {
                    dibanFragment = new DibanFragment();
                    beginTransaction.add(R.id.suansuan_fragment, dibanFragment);
                }
                beginTransaction.show(dibanFragment);
                break;
            case 3:
                if (tuliaoFragment == null) {
                    tuliaoFragment = new TuliaoFragment();
                    beginTransaction.add(R.id.suansuan_fragment, tuliaoFragment);
                }
                beginTransaction.show(tuliaoFragment);
                break;
            case 4:
                if (bizhiFragment == null) {
                    bizhiFragment = new BizhiFragment();
                    beginTransaction.add(R.id.suansuan_fragment, bizhiFragment);
                }
                beginTransaction.show(bizhiFragment);
                break;
            case 5:
                if (chuanlianFragment == null) {
                    chuanlianFragment = new ChuanlianFragment();
                    beginTransaction.add(R.id.suansuan_fragment, chuanlianFragment);
                }
                beginTransaction.show(chuanlianFragment);
                break;
        }
        beginTransaction.commit();
    }

    /**
     * Hides every created child, including the one about to be shown; the later transaction in
     * showFragment makes that one visible again.
     */
    private void hideFragment() {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        if (dizhuanFragment != null) {
            beginTransaction.hide(dizhuanFragment);
        }
        if (qiangzhuanFragment != null) {
            beginTransaction.hide(qiangzhuanFragment);
        }
        if (dibanFragment != null) {
            beginTransaction.hide(dibanFragment);
        }
        if (tuliaoFragment != null) {
            beginTransaction.hide(tuliaoFragment);
        }
        if (bizhiFragment != null) {
            beginTransaction.hide(bizhiFragment);
        }
        if (chuanlianFragment != null) {
            beginTransaction.hide(chuanlianFragment);
        }
        beginTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound radio group is released here. The child fields are kept, so the same
        // instances are reused if the view is created again.
        ButterKnife.unbind(this);
    }
}
