/*
 * Looks up each of the eight views in a list row by resource id and stores each one, cast to its
 * widget type, in the matching field of the adapter's row holder. The holder's constructor calls
 * ButterKnife.bind, and ButterKnife finds this binder by its class name and passes the row view as
 * source. unbind clears the same eight fields, so the holder no longer keeps references to the
 * row's views.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

public class FindDecorationAdapter$ViewHolder$$ViewBinder<T extends FindDecorationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception when the id is absent from the row layout, and
        // castView fails when the view has a different type. In both cases the quoted text names
        // the field in the error message. Every later pair of lines reuses the local view variable
        // for the next id.
        View view = (View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = (ImageView) finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = (View) finder.findRequiredView(source, R.id.item_head_img, "field 'itemHeadImg'");
        target.itemHeadImg = (ImageView) finder.castView(view, R.id.item_head_img, "field 'itemHeadImg'");
        view = (View) finder.findRequiredView(source, R.id.item_company, "field 'itemCompany'");
        target.itemCompany = (TextView) finder.castView(view, R.id.item_company, "field 'itemCompany'");
        view = (View) finder.findRequiredView(source, R.id.item_qj, "field 'itemQj'");
        target.itemQj = (ImageView) finder.castView(view, R.id.item_qj, "field 'itemQj'");
        view = (View) finder.findRequiredView(source, R.id.item_sm, "field 'itemSm'");
        target.itemSm = (ImageView) finder.castView(view, R.id.item_sm, "field 'itemSm'");
        view = (View) finder.findRequiredView(source, R.id.item_nodata, "field 'itemNodata'");
        target.itemNodata = (TextView) finder.castView(view, R.id.item_nodata, "field 'itemNodata'");
        view = (View) finder.findRequiredView(source, R.id.item_koubei, "field 'itemKoubei'");
        target.itemKoubei = (TextView) finder.castView(view, R.id.item_koubei, "field 'itemKoubei'");
        view = (View) finder.findRequiredView(source, R.id.item_case, "field 'itemCase'");
        target.itemCase = (TextView) finder.castView(view, R.id.item_case, "field 'itemCase'");
    }

    /**
     * Sets every field that bind assigned back to null, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.itemImg = null;
        target.itemHeadImg = null;
        target.itemCompany = null;
        target.itemQj = null;
        target.itemSm = null;
        target.itemNodata = null;
        target.itemKoubei = null;
        target.itemCase = null;
    }
}
