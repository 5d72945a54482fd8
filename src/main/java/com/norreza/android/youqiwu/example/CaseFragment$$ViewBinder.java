/*
 * Binds the two CaseFragment view fields for ButterKnife. bind looks up each id in the inflated
 * layout and casts it to its field type. unbind clears both fields.
 */
package com.norreza.android.youqiwu.example;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

@SuppressWarnings("unchecked")
public class CaseFragment$$ViewBinder<T extends CaseFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout has no such id, and the message names the field.
        // castView does the same when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.case_fragment_radiogroup, "field 'caseFragmentRadiogroup'");
        target.caseFragmentRadiogroup = (RadioGroup) finder.castView(view, R.id.case_fragment_radiogroup, "field 'caseFragmentRadiogroup'");
        view = (View) finder.findRequiredView(source, R.id.case_fragment_tab1, "field 'caseFragmentTab1'");
        target.caseFragmentTab1 = (RadioButton) finder.castView(view, R.id.case_fragment_tab1, "field 'caseFragmentTab1'");
    }

    /**
     * Nulls the references so the fragment holds no views after its view is destroyed.
     */
    @Override public void unbind(T target) {
        target.caseFragmentRadiogroup = null;
        target.caseFragmentTab1 = null;
    }
}
