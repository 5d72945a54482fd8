/*
 * Binds the views of OrderDetailActivity's layout to its fields and connects three of them to its
 * click handler. bind looks up each view by id in the given source, casts it to the field's type
 * and assigns it. The image, the status button and the add-track button each get a listener that
 * forwards to onViewClicked, which then switches on the view id. unbind clears every field that
 * bind set. ButterKnife.bind(this) in the activity's onCreate is what runs this class.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

/**
 * Type parameter T lets subclasses of OrderDetailActivity reuse the same binder, since every
 * assignment goes through the target's package-visible fields.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fields are assigned in a fixed sequence; if any required view is missing, binding stops at
     * that point and the later fields stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception when the id is absent from source, and the
        // quoted text names the field in that error; castView does the same when the view's class
        // does not fit the field.
        view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_pdtime, "field 'tvPdtime'");
        target.tvPdtime = finder.castView(view, R.id.tv_pdtime, "field 'tvPdtime'");
        view = finder.findRequiredView(source, R.id.tv_yz_name, "field 'tvYzName'");
        target.tvYzName = finder.castView(view, R.id.tv_yz_name, "field 'tvYzName'");
        view = finder.findRequiredView(source, R.id.tv_yz_phone, "field 'tvYzPhone'");
        target.tvYzPhone = finder.castView(view, R.id.tv_yz_phone, "field 'tvYzPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.tv_bz, "field 'tvBz'");
        target.tvBz = finder.castView(view, R.id.tv_bz, "field 'tvBz'");
        // The description names both the field and the click method because this view serves both,
        // so a lookup error points at either binding.
        view = finder.findRequiredView(source, R.id.btn_add_track, "field 'BtnAddTrace' and method 'onViewClicked'");
        target.BtnAddTrace = finder.castView(view, R.id.btn_add_track, "field 'BtnAddTrace'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a rapid double tap on this button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The image also forwards to onViewClicked, where its id selects the full-screen image
        // branch.
        view = finder.findRequiredView(source, R.id.ima_yq, "field 'imaYq' and method 'onViewClicked'");
        target.imaYq = finder.castView(view, R.id.ima_yq, "field 'imaYq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Status button clicks go through the same debounced path, so a double tap cannot open two
        // confirmation dialogs at once.
        view = finder.findRequiredView(source, R.id.btn_cando, "field 'btnCando' and method 'onViewClicked'");
        target.btnCando = finder.castView(view, R.id.btn_cando, "field 'btnCando'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining views are field-only bindings with no listeners: the track list, the input
        // box, its counter and the label rows.
        view = finder.findRequiredView(source, R.id.list_order_track, "field 'listOrderTrack'");
        target.listOrderTrack = finder.castView(view, R.id.list_order_track, "field 'listOrderTrack'");
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.tv_edit_num, "field 'tvEditNum'");
        target.tvEditNum = finder.castView(view, R.id.tv_edit_num, "field 'tvEditNum'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.lable_1, "field 'lable1'");
        target.lable1 = finder.castView(view, R.id.lable_1, "field 'lable1'");
        view = finder.findRequiredView(source, R.id.lable_2, "field 'lable2'");
        target.lable2 = finder.castView(view, R.id.lable_2, "field 'lable2'");
        view = finder.findRequiredView(source, R.id.lable_3, "field 'lable3'");
        target.lable3 = finder.castView(view, R.id.lable_3, "field 'lable3'");
        view = finder.findRequiredView(source, R.id.lable_4, "field 'lable4'");
        target.lable4 = finder.castView(view, R.id.lable_4, "field 'lable4'");
        view = finder.findRequiredView(source, R.id.lab_container_1, "field 'labContainer1'");
        target.labContainer1 = finder.castView(view, R.id.lab_container_1, "field 'labContainer1'");
        view = finder.findRequiredView(source, R.id.lable_5, "field 'lable5'");
        target.lable5 = finder.castView(view, R.id.lable_5, "field 'lable5'");
        view = finder.findRequiredView(source, R.id.lable_6, "field 'lable6'");
        target.lable6 = finder.castView(view, R.id.lable_6, "field 'lable6'");
        view = finder.findRequiredView(source, R.id.lab_container_2, "field 'labContainer2'");
        target.labContainer2 = finder.castView(view, R.id.lab_container_2, "field 'labContainer2'");
    }

    /**
     * Sets to null exactly the fields that bind assigned, so the activity holds no view references
     * after unbinding; listeners already set on the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.stateView = null;
        target.tvId = null;
        target.tvPdtime = null;
        target.tvYzName = null;
        target.tvYzPhone = null;
        target.tvAddress = null;
        target.tvArea = null;
        target.tvBz = null;
        target.BtnAddTrace = null;
        target.imaYq = null;
        target.btnCando = null;
        target.listOrderTrack = null;
        target.editText = null;
        target.tvEditNum = null;
        target.layout = null;
        target.lable1 = null;
        target.lable2 = null;
        target.lable3 = null;
        target.lable4 = null;
        target.labContainer1 = null;
        target.lable5 = null;
        target.lable6 = null;
        target.labContainer2 = null;

    }
}
