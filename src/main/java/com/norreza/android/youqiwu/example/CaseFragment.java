/*
 * Case screen that switches between two child fragments, home cases and work cases, in the
 * R.id.case_fragment container by means of a radio group. showPosition (0 or 1) picks the tab.
 * showFragment hides both children, adds the picked one only the first time it is needed, then
 * shows it. Saved state stores the position and the child fragment references, so after recreation
 * the same instances are reused and not added again. initData assigns fragmentManager, which
 * showFragment and hideFragment need. Arguments from the user center, or a setScreen call, force
 * the home tab and pass type and style_id on to it once.
 */
package com.norreza.android.youqiwu.example;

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

/**
 * 案例fragment
 */

public class CaseFragment extends BaseFragment {
	/**
	 * Keys under which the child fragments go into and come back out of the saved state.
	 */
	private static final String HOME = "HOME";
	private static final String WORK = "WORK";
	@Bind(R.id.case_fragment_radiogroup)
	RadioGroup caseFragmentRadiogroup;
	@Bind(R.id.case_fragment_tab1)
	RadioButton caseFragmentTab1;

	/**
	 * 0 means the home tab and 1 the work tab. It is saved and restored across recreation.
	 */
	private int showPosition = 0;
	private FragmentManager fragmentManager;
	/**
	 * A one-shot flag. showFragment clears it right after forwarding type and style_id to the home
	 * fragment, so the refresh runs only once.
	 */
	private boolean isFromUsercenter = false;
	private String style_id;
	private int type;

	private HomeDecorationCaseFragment homeDecorationCaseFragment;
	private WorkDecorationCaseFragment workDecorationCaseFragment;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		View view = inflater.inflate(R.layout.layout_case_fragment, viewGroup, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("showPosition", showPosition);

		// Only children that exist are saved, so a tab never opened comes back as null and is
		// added later when first shown.
		if (homeDecorationCaseFragment != null)
			fragmentManager.putFragment(outState, HOME, homeDecorationCaseFragment);

		if (workDecorationCaseFragment != null)
			fragmentManager.putFragment(outState, WORK, workDecorationCaseFragment);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fragmentManager = getChildFragmentManager();

		if (savedInstanceState != null) {
			// Restored first, so the user center arguments below can still override the position.
			showPosition = savedInstanceState.getInt("showPosition");
			homeDecorationCaseFragment = (HomeDecorationCaseFragment) fragmentManager.getFragment(savedInstanceState, HOME);
			workDecorationCaseFragment = (WorkDecorationCaseFragment) fragmentManager.getFragment(savedInstanceState, WORK);

		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Arguments from the user center force the first tab and set the flag that queues the
			// filtered refresh.
			if (bundle.getString("from").equals("usercenterfragment")) {
				isFromUsercenter = true;
				style_id = bundle.getString("style_id");
				type = bundle.getInt("type");
				showPosition = 0;
				caseFragmentTab1.setChecked(true);
			}
		}
	}

	/**
	 * Switches to the home tab and refreshes it with the given filters while this fragment is
	 * already showing.
	 */
	public void setScreen(int type_id, String styleid) {
		style_id = styleid;
		type = type_id;
		isFromUsercenter = true;
		showPosition = 0;
		showFragment();
		// If tab 1 was not checked, this fires the radio listener, which calls showFragment again
		// with position 0. The flag is already false by then, so the refresh does not run twice.
		caseFragmentTab1.setChecked(true);
	}

	@Override
	protected void initView(View view) {
		//标签
		caseFragmentRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.case_fragment_tab1:
						showPosition = 0;
						showFragment();
						break;

					case R.id.case_fragment_tab2:
						showPosition = 1;
						showFragment();
						break;
					default:
						break;
				}
			}
		});
		// Shows the tab chosen by showPosition once the listener is in place.
		showFragment();
	}

	/**
	 * Runs hiding and showing in two transactions, both committed, so only the picked child is
	 * visible afterwards.
	 */
	private void showFragment() {
		hideFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (showPosition) {
			case 0:
				//家装
				if (homeDecorationCaseFragment == null) {
					homeDecorationCaseFragment = new HomeDecorationCaseFragment();
					transaction.add(R.id.case_fragment, homeDecorationCaseFragment);
				}
				transaction.show(homeDecorationCaseFragment);
				if (isFromUsercenter) {
					// The flag is cleared before the call, so the refresh is not retried. Any
					// exception is printed and swallowed.
					try {
						isFromUsercenter = false;
						homeDecorationCaseFragment.fromUserCenterRefresh(type, style_id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:
				//工装
				if (workDecorationCaseFragment == null) {
					workDecorationCaseFragment = new WorkDecorationCaseFragment();
					transaction.add(R.id.case_fragment, workDecorationCaseFragment);
				}
				transaction.show(workDecorationCaseFragment);
				break;

			// Any other position shows nothing, and both children stay hidden.
			default:
				break;
		}
		transaction.commit();
	}


	private void hideFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (homeDecorationCaseFragment != null) {
			// Each child's popup is closed before that child is hidden.
			homeDecorationCaseFragment.dismissPopup();
			transaction.hide(homeDecorationCaseFragment);
		}
		if (workDecorationCaseFragment != null) {
			workDecorationCaseFragment.dismissPopup();
			transaction.hide(workDecorationCaseFragment);
		}
		transaction.commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields through the generated unbind.
		ButterKnife.unbind(this);
	}
}
