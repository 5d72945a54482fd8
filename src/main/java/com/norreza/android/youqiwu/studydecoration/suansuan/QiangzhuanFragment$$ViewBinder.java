/*
 * Generated binder that wires the fragment's views and its click handling. bind looks up each view
 * by id in the source, casts it to the type of the target field and stores it. It then gives each
 * of three buttons a debounced listener that forwards the click to the fragment's single onClick.
 * unbind later clears the stored view fields. bind must run after the layout is inflated and
 * before any field is read, and unbind pairs with it when the view is torn down.
 */
package com.norreza.android.youqiwu.studydecoration.suansuan;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.android.youqiwu.R;

public class QiangzhuanFragment$$ViewBinder<T extends com.norreza.android.youqiwu.studydecoration.suansuan.QiangzhuanFragment>
        implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup is required: if the id is not in the source, or the cast to the field's
        // declared type fails, ButterKnife throws, and the description string such as field
        // 'houseLong' names what went wrong. The same view local is reused for every lookup.
        view = finder.findRequiredView(source, R.id.house_long,"field 'houseLong'");
        target.houseLong = finder.castView(view, R.id.house_long,"field 'houseLong'");
        view = finder.findRequiredView(source, R.id.house_wide,"field 'houseWide'");
        target.houseWide = finder.castView(view, R.id.house_wide,"field 'houseWide'");
        view = finder.findRequiredView(source, R.id.house_height,"field 'houseHeight'");
        target.houseHeight = finder.castView(view, R.id.house_height,"field 'houseHeight'");
        view = finder.findRequiredView(source, R.id.fangmen_long,"field 'fangmenLong'");
        target.fangmenLong = finder.castView(view, R.id.fangmen_long,"field 'fangmenLong'");
        view = finder.findRequiredView(source, R.id.fangmen_wide,"field 'fangmenWide'");
        target.fangmenWide = finder.castView(view, R.id.fangmen_wide,"field 'fangmenWide'");
        view = finder.findRequiredView(source, R.id.fangmen_num,"field 'fangmenNum'");
        target.fangmenNum = finder.castView(view, R.id.fangmen_num,"field 'fangmenNum'");
        view = finder.findRequiredView(source, R.id.chaunghu_long,"field 'chaunghuLong'");
        target.chaunghuLong = finder.castView(view, R.id.chaunghu_long,"field 'chaunghuLong'");
        view = finder.findRequiredView(source, R.id.chaunghu_wide,"field 'chaunghuWide'");
        target.chaunghuWide = finder.castView(view, R.id.chaunghu_wide,"field 'chaunghuWide'");
        view = finder.findRequiredView(source, R.id.chaunghu_num,"field 'chaunghuNum'");
        target.chaunghuNum = finder.castView(view, R.id.chaunghu_num,"field 'chaunghuNum'");
        view = finder.findRequiredView(source, R.id.qiangzhuan_long,"field 'qiangzhuanLong'");
        target.qiangzhuanLong = finder.castView(view, R.id.qiangzhuan_long,"field 'qiangzhuanLong'");
        view = finder.findRequiredView(source, R.id.qiangzhuan_with,"field 'qiangzhuanWith'");
        target.qiangzhuanWith = finder.castView(view, R.id.qiangzhuan_with,"field 'qiangzhuanWith'");
        view = finder.findRequiredView(source, R.id.text_result,"field 'textResult'");
        target.textResult = finder.castView(view, R.id.text_result,"field 'textResult'");
        view = finder.findRequiredView(source, R.id.scrollView,"field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView,"field 'scrollView'");
        // All three buttons share the fragment's onClick, which tells them apart by view id, so
        // these listeners only forward the clicked view.
        view = finder.findRequiredView(source, R.id.qiangzhuan_yuyue_btn, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is
        // still waiting to be re-enabled on the main thread, so a fast double tap on any of these
        // buttons calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.jisuan_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the thirteen view fields so the fragment no longer holds the destroyed views; the
        // click listeners set in bind stay on the button views themselves.
        target.houseLong =null;
        target.houseWide =null;
        target.houseHeight =null;
        target.fangmenLong =null;
        target.fangmenWide =null;
        target.fangmenNum =null;
        target.chaunghuLong =null;
        target.chaunghuWide =null;
        target.chaunghuNum =null;
        target.qiangzhuanLong =null;
        target.qiangzhuanWith =null;
        target.textResult =null;
        target.scrollView =null;
    }
}
