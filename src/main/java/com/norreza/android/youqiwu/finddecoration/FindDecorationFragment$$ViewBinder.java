/*
 * Looks up the fragment's radio group and its two tab buttons by resource id and assigns them,
 * cast to their types, to the fragment's fields. unbind sets those three fields back to null.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class FindDecorationFragment$$ViewBinder<T extends FindDecorationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // If an id is missing from the inflated layout, findRequiredView throws an exception whose
        // message includes the quoted field name.
        View view = (View) finder.findRequiredView(source, R.id.find_fragment_radiogroup, "field 'findFragmentRadiogroup'");
        target.findFragmentRadiogroup = (RadioGroup) finder.castView(view, R.id.find_fragment_radiogroup, "field 'findFragmentRadiogroup'");
        view = (View) finder.findRequiredView(source, R.id.find_fragment_tab1, "field 'findFragmentTab1'");
        target.findFragmentTab1 = (RadioButton) finder.castView(view, R.id.find_fragment_tab1, "field 'findFragmentTab1'");
        view = (View) finder.findRequiredView(source, R.id.find_fragment_tab2, "field 'findFragmentTab2'");
        target.findFragmentTab2 = (RadioButton) finder.castView(view, R.id.find_fragment_tab2, "field 'findFragmentTab2'");
    }

    /**
     * Called through ButterKnife.unbind from the fragment's onDestroyView.
     */
    @Override
    public void unbind(T target) {
        target.findFragmentRadiogroup = null;
        target.findFragmentTab1 = null;
        target.findFragmentTab2 = null;
    }
}
