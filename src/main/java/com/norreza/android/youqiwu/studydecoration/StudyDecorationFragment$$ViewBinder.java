/*
 * Wires the views of StudyDecorationFragment's layout into its fields and clears them again. bind
 * looks up each required view by id in source, casts it to the field's declared type and stores it
 * on target. The history button also gets a click listener that calls target.onClick. unbind nulls
 * the same four fields, so the fragment holds no views after its view is gone.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class StudyDecorationFragment$$ViewBinder<T extends com.norreza.android.youqiwu.studydecoration.StudyDecorationFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.study_fragment_radiogroup, "field 'studyFragmentRadiogroup'");
        target.studyFragmentRadiogroup = finder.castView(view, R.id.study_fragment_radiogroup, "field 'studyFragmentRadiogroup'");
        // This description names both the field and the click method bound to this id, because it
        // appears in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.study_fragment_history, "field 'studyFragmentHistory' and method 'onClick'");
        target.studyFragmentHistory = finder.castView(view, R.id.study_fragment_history, "field 'studyFragmentHistory'");
        // A debouncing listener is used so that a burst of taps does not run onClick several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.study_fragment_tab1, "field 'mStudyFragmentTab1'");
        target.mStudyFragmentTab1 = finder.castView(view, R.id.study_fragment_tab1, "field 'mStudyFragmentTab1'");
        view = finder.findRequiredView(source, R.id.study_fragment_tab2, "field 'mStudyFragmentTab2'");
        target.mStudyFragmentTab2 = finder.castView(view, R.id.study_fragment_tab2, "field 'mStudyFragmentTab2'");
    }

    @Override
    public void unbind(T target) {
        target.studyFragmentRadiogroup = null;
        target.studyFragmentHistory = null;
        target.mStudyFragmentTab1 = null;
        target.mStudyFragmentTab2 = null;
    }
}
