/*
 * Finds each of the seven row views by id in an inflated item layout and stores it in the matching
 * ViewHolder field. ButterKnife.bind in the ViewHolder constructor of MyInterestAdapter leads
 * here, once for each newly inflated row.
 */
package com.norreza.android.youqiwu.usercenter.myinterest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class MyInterestAdapter$ViewHolder$$ViewBinder<T extends MyInterestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string when an id is
        // missing. castView fails when the view is not the declared widget type. The item layout
        // must therefore match these ids and types.
        view = finder.findRequiredView(source, R.id.item_head_img, "field 'itemHeadImg'");
        target.itemHeadImg = (ImageView) finder.castView(view, R.id.item_head_img, "field 'itemHeadImg'");
        view = finder.findRequiredView(source, R.id.item_company, "field 'itemCompany'");
        target.itemCompany = (TextView) finder.castView(view, R.id.item_company, "field 'itemCompany'");
        view = finder.findRequiredView(source, R.id.item_qj, "field 'itemQj'");
        target.itemQj = (ImageView) finder.castView(view, R.id.item_qj, "field 'itemQj'");
        view = finder.findRequiredView(source, R.id.item_sm, "field 'itemSm'");
        target.itemSm = (ImageView) finder.castView(view, R.id.item_sm, "field 'itemSm'");
        view = finder.findRequiredView(source, R.id.item_nodata, "field 'itemNodata'");
        target.itemNodata = (TextView) finder.castView(view, R.id.item_nodata, "field 'itemNodata'");
        view = finder.findRequiredView(source, R.id.item_koubei, "field 'itemKoubei'");
        target.itemKoubei = (TextView) finder.castView(view, R.id.item_koubei, "field 'itemKoubei'");
        view = finder.findRequiredView(source, R.id.item_case, "field 'itemCase'");
        target.itemCase = (TextView) finder.castView(view, R.id.item_case, "field 'itemCase'");
    }

    @Override
    public void unbind(T target) {
        target.itemHeadImg = null;
        target.itemCompany = null;
        target.itemQj = null;
        target.itemSm = null;
        target.itemNodata = null;
        target.itemKoubei = null;
        target.itemCase = null;
    }
}
