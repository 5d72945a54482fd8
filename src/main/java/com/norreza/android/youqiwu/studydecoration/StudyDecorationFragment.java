/*
 * Hosts two child fragments, a XuexueFragment and a SuansuanFragment, in one container and
 * switches between them with a two-button radio group. showPosition (0 or 1) is the shared state:
 * the radio listener sets it, showFragment reads it, and onSaveInstanceState and initData carry it
 * and the child references across recreation. Each child is created on first display and
 * afterwards only hidden or shown, so it keeps its state when the tab changes. showFragment needs
 * fragmentManager, which only initData assigns.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;

public class StudyDecorationFragment extends BaseFragment {
    /**
     * These are the bundle keys under which each child is stored by putFragment and looked up
     * again by getFragment.
     */
    private static final String XUEXUE = "XUEXUE";
    private static final String SUANSUAN = "SUANSUAN";
    @Bind(R.id.study_fragment_radiogroup)
    RadioGroup studyFragmentRadiogroup;
    @Bind(R.id.study_fragment_history)
    ImageButton studyFragmentHistory;
    @Bind(R.id.study_fragment_tab1)
    RadioButton mStudyFragmentTab1;
    @Bind(R.id.study_fragment_tab2)
    RadioButton mStudyFragmentTab2;
    /**
     * 0 means the Xuexue child is shown and 1 the Suansuan child; any other value makes
     * showFragment show neither.
     */
    private int showPosition = 0;
    private FragmentManager fragmentManager;
    private XuexueFragment xuexueFragment;
    private SuansuanFragment suansuanFragment;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.layout_studydecoration_fragment, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("showPosition", showPosition);
        // Only children that were created are saved; a child without a key comes back null from
        // getFragment in initData.
        if (xuexueFragment != null) {
            fragmentManager.putFragment(outState, XUEXUE, xuexueFragment);
        }
        if (suansuanFragment != null) {
            fragmentManager.putFragment(outState, SUANSUAN, suansuanFragment);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The child manager is used so that the tab fragments belong to this fragment and are
        // restored along with it.
        fragmentManager = getChildFragmentManager();
        if (savedInstanceState != null) {
            showPosition = savedInstanceState.getInt("showPosition");
            // Taking back the restored instances keeps showFragment from adding a second copy over
            // the child the manager already recreated.
            xuexueFragment = (XuexueFragment) fragmentManager.getFragment(savedInstanceState, XUEXUE);
            suansuanFragment = (SuansuanFragment) fragmentManager.getFragment(savedInstanceState, SUANSUAN);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the caller passes from = homefragment, the Suansuan tab is preselected. The
            // index is set alongside the button so that showFragment shows the child that matches
            // the checked tab.
            if (bundle.getString("from").equals("homefragment")) {
                showPosition = 1;
                mStudyFragmentTab2.setChecked(true);
            }
        }
    }

    @Override
    protected void initView(View view) {
        studyFragmentHistory.setImageResource(R.mipmap.study_history);
        // Each check change stores the new index and redoes which child is visible; ids other than
        // the two tabs are ignored.
        studyFragmentRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.study_fragment_tab1:
                        showPosition = 0;
                        showFragment();
                        break;
                    case R.id.study_fragment_tab2:
                        showPosition = 1;
                        showFragment();
                        break;
                }
            }
        });
        // Shows the child for the current index at start. The index may already be 1 after a
        // restore or when the fragment was opened from home.
        showFragment();
    }

    @OnClick(R.id.study_fragment_history)
    public void onClick() {
        // The history screen is opened only while the Suansuan child is shown; on index 0 a click
        // does nothing.
        if (showPosition != 0) {
            startActivity(new Intent(getActivity(), SuansuanHistoryActivty.class));
        }
    }

    /**
     * This runs as two transactions: hideFragment commits a hide of every existing child, then
     * this method adds the selected child if it is new and shows it. Example: the first switch
     * from 0 to 1 hides Xuexue, creates a SuansuanFragment, adds it and shows it. Switching back
     * only hides Suansuan and shows the Xuexue instance that was kept.
     */
    private void showFragment() {
        hideFragment();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        switch (showPosition) {
            case 0:
                // The history button is visible only with the Suansuan child.
                studyFragmentHistory.setVisibility(View.GONE);
                if (xuexueFragment == null) {
                    xuexueFragment = new XuexueFragment();
                    beginTransaction.add(R.id.study_fragment, xuexueFragment);
                }
                beginTransaction.show(xuexueFragment);
                setXuexueViewPagerItem();
                break;
            case 1:
                studyFragmentHistory.setVisibility(View.VISIBLE);
                if (suansuanFragment == null) {
                    suansuanFragment = new SuansuanFragment();
                    beginTransaction.add(R.id.study_fragment, suansuanFragment);
                }
                beginTransaction.show(suansuanFragment);
                break;
        }
        beginTransaction.commit();
    }

    /**
     * Asks the Xuexue child to lock its view pager, but only while that child is the one shown and
     * exists.
     */
    public void setXuexueViewPagerItem() {
        if (showPosition == 0 && xuexueFragment != null) {
            xuexueFragment.setViewPagerLock();
        }
    }

    /**
     * Children never created are skipped, so on the first display this commits an empty
     * transaction.
     */
    private void hideFragment() {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        if (xuexueFragment != null) {
            beginTransaction.hide(xuexueFragment);
        }
        if (suansuanFragment != null) {
            beginTransaction.hide(suansuanFragment);
        }
        beginTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
