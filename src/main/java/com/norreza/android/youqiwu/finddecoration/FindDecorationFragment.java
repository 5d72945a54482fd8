/*
 * Shows one of two child fragments in the container R.id.find_fragment and switches between them
 * with a two-tab radio group. Tab 1 sets showPosition to 0 and shows FreeApplyFragment, and tab 2
 * sets it to 1 and shows FindDecorationRightFragment. Each child is created and added only the
 * first time it is needed, and after that it is hidden and shown. showPosition and both child
 * references are written to the saved state and read back in initData. initData must run before
 * initView, because showFragment needs the fragmentManager that initData assigns.
 */
package com.norreza.android.youqiwu.finddecoration;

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

public class FindDecorationFragment extends BaseFragment {
    @Bind(R.id.find_fragment_radiogroup)
    RadioGroup findFragmentRadiogroup;
    @Bind(R.id.find_fragment_tab1)
    RadioButton findFragmentTab1;
    @Bind(R.id.find_fragment_tab2)
    RadioButton findFragmentTab2;

    private FindDecorationRightFragment findDecorationRightFragment;
    private FreeApplyFragment freeApplyFragment;
    /**
     * Bundle keys under which putFragment saves, and getFragment restores, the two child
     * fragments.
     */
    private static final String FIND = "FIND";
    private static final String FREE = "FREE";
    /**
     * Which child is current: 0 means FreeApplyFragment and 1 means FindDecorationRightFragment.
     */
    private int showPosition = 0;
    private FragmentManager fragmentManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_finddecoration_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Saving the child references lets initData get back the fragments the manager restores, so
     * showFragment does not add a second copy of either one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("showPosition", showPosition);
        if (findDecorationRightFragment != null) {
            fragmentManager.putFragment(outState, FIND, findDecorationRightFragment);
        }
        if (freeApplyFragment != null) {
            fragmentManager.putFragment(outState, FREE, freeApplyFragment);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the child manager so the two fragments belong to this fragment and are restored
        // with it.
        fragmentManager = getChildFragmentManager();
        if (savedInstanceState != null) {
            showPosition = savedInstanceState.getInt("showPosition");
            findDecorationRightFragment = (FindDecorationRightFragment) fragmentManager.getFragment(savedInstanceState, FIND);
            freeApplyFragment = (FreeApplyFragment) fragmentManager.getFragment(savedInstanceState, FREE);
        }
    }

    @Override
    protected void initView(View v) {
        // Only the two tab ids change showPosition. Any other checked id is ignored.
        findFragmentRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.find_fragment_tab1:
                        showPosition = 0;
                        showFragment();
                        break;
                    case R.id.find_fragment_tab2:
                        showPosition = 1;
                        showFragment();
                        break;
                }
            }
        });
        // Shows the child for the default position or the restored one, without waiting for a tab
        // to be checked.
        showFragment();
    }

    /**
     * Hides both children in one transaction, then adds the current child if it is missing and
     * shows it in a second transaction. As a result, only the child for showPosition is left
     * visible.
     */
    private void showFragment() {
        hideFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (showPosition) {
            case 0:
                if (freeApplyFragment == null) {
                    freeApplyFragment = new FreeApplyFragment();
                    transaction.add(R.id.find_fragment, freeApplyFragment);
                }
                transaction.show(freeApplyFragment);
                break;
            case 1:
                if (findDecorationRightFragment == null) {
                    findDecorationRightFragment = new FindDecorationRightFragment();
                    transaction.add(R.id.find_fragment, findDecorationRightFragment);
                }
                transaction.show(findDecorationRightFragment);
                // Any exception from getArea is printed and caught, so the transaction is still
                // committed.
                try {
                    findDecorationRightFragment.getArea();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (findDecorationRightFragment != null) {
            // Closes the popup before hiding the fragment, so the popup does not stay open once
            // its fragment is hidden.
            findDecorationRightFragment.dismissPopup();
            transaction.hide(findDecorationRightFragment);
        }
        if (freeApplyFragment != null) {
            transaction.hide(freeApplyFragment);
        }
        transaction.commit();
    }
    /**
     * Asks for the area again only while the decoration tab (position 1) is showing and its
     * fragment exists. Otherwise it does nothing.
     */
    public void retLocation() {
        if (showPosition == 1) {
            if (findDecorationRightFragment != null) {
                try {
                    findDecorationRightFragment.getArea();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Changes anything only when position 1 is showing. setChecked on tab 1 fires the group
     * listener, which runs showFragment again for position 0. Because the free fragment exists by
     * then, that second run only hides and shows it again.
     */
    public void showFreeFragment() {
        if (showPosition == 1) {
            showPosition = 0;
            hideFragment();
            showFragment();
            findFragmentTab1.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields after the view is torn down, so this fragment no longer
        // refers to that view's widgets.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
