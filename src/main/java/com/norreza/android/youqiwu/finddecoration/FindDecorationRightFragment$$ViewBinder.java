/*
 * Binds the four view fields of FindDecorationRightFragment from its inflated layout and releases
 * them again. bind looks up each required view by resource id through the ButterKnife finder,
 * casts it to the field's declared type and stores it on the target. unbind nulls the same four
 * fields. The fragment triggers the first in createView via ButterKnife.bind and the second in
 * onDestroyView via ButterKnife.unbind.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.pullview.NormalSmallHeaderView;
import com.norreza.android.youqiwu.widget.ChoiceHeadView;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

public class FindDecorationRightFragment$$ViewBinder<T extends FindDecorationRightFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what ButterKnife reports when the id is absent from the
        // layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.find_f_choose, "field 'findFChoose'");
        target.findFChoose = (ChoiceHeadView) finder.castView(view, R.id.find_f_choose, "field 'findFChoose'");
        view = finder.findRequiredView(source, R.id.find_f_listview, "field 'findFListview'");
        target.findFListview = (WkListView) finder.castView(view, R.id.find_f_listview, "field 'findFListview'");
        view = finder.findRequiredView(source, R.id.loadlayout, "field 'loadlayout'");
        target.loadlayout = (WkRelativeLayout) finder.castView(view, R.id.loadlayout, "field 'loadlayout'");
        view = finder.findRequiredView(source, R.id.headers, "field 'headers'");
        target.headers = (NormalSmallHeaderView) finder.castView(view, R.id.headers, "field 'headers'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field means the fragment holds no views from a layout that has
        // already been destroyed.
        target.findFChoose = null;
        target.findFListview = null;
        target.loadlayout = null;
        target.headers = null;
    }
}
