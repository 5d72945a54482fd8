/*
 * Shows up to three linked WheelViews for choosing a City from nested lists and reports the chosen
 * indices when the confirm button is pressed. Moving wheel one reloads wheel two from
 * mOptions2Items at the new index. Moving wheel one or two reloads wheel three through
 * updateOption3, using both current indices. Each reload puts the reloaded wheel back on its first
 * item, because WheelView.setAdapter resets to item 0 without notifying listeners. That missing
 * notification is why updateOption3 is called explicitly after wheel two is reloaded.
 */
package com.norreza.android.youqiwu.widget.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.widget.pickerview.lib.ArrayWheelAdapter;
import com.norreza.android.youqiwu.widget.pickerview.lib.OnWheelChangedListener;
import com.norreza.android.youqiwu.widget.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * 底部弹出的省市区选择器：三个联动的滚轮，点“确定”回调三个选中位置后关闭，点“取消”直接关闭。
 * 第二、三级为空时对应的滚轮不显示。
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;
    /**
     * The three levels are indexed together: level two's list i belongs to level-one item i, and
     * level three's list [i][j] belongs to level-two item j under level-one item i.
     */
    private ArrayList<City> mOptions1Items;
    private ArrayList<ArrayList<City>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<City>>> mOptions3Items;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        rootView = LayoutInflater.from(context).inflate(R.layout.widget2_pw_options, null);
        rootView.findViewById(R.id.widget2_options_submit).setOnClickListener(this);
        rootView.findViewById(R.id.widget2_options_cancel).setOnClickListener(this);
        wv_option1 = (WheelView) rootView.findViewById(R.id.widget2_options1);
        wv_option2 = (WheelView) rootView.findViewById(R.id.widget2_options2);
        wv_option3 = (WheelView) rootView.findViewById(R.id.widget2_options3);
        wv_option1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 一级变了，二级回到第一项，三级跟着二级
                if (mOptions2Items != null) {
                    // Replacing wheel two's adapter does not fire its changing listener, so wheel
                    // three must be refreshed here.
                    wv_option2.setAdapter(new ArrayWheelAdapter<City>(mOptions2Items.get(newValue)));
                    updateOption3();
                }
            }
        });
        wv_option2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateOption3();
            }
        });
        setContentView(rootView);
    }

    /**
     * 设置三级数据：二级取一级选中项下的列表，三级取二级选中项下的列表（调用方都传 linkage 为 true）。
     * options2、options3 可为 null。
     */
    public void setPicker(ArrayList<City> options1Items, ArrayList<ArrayList<City>> options2Items,
                          ArrayList<ArrayList<ArrayList<City>>> options3Items, boolean linkage) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        // Wheel two always starts with the children of level-one item 0, which matches wheel one's
        // position after its own reset.
        wv_option1.setAdapter(new ArrayWheelAdapter<City>(mOptions1Items));
        if (mOptions2Items != null && mOptions2Items.size() > 0) {
            wv_option2.setVisibility(View.VISIBLE);
            wv_option2.setAdapter(new ArrayWheelAdapter<City>(mOptions2Items.get(0)));
        } else {
            wv_option2.setVisibility(View.GONE);
        }
        if (mOptions3Items != null && mOptions3Items.size() > 0) {
            wv_option3.setVisibility(View.VISIBLE);
            // Wheel three is filled from both wheels' current items, which both start at 0 after
            // the adapters above are set.
            updateOption3();
        } else {
            wv_option3.setVisibility(View.GONE);
        }
    }

    /**
     * 三级滚轮显示一、二级当前项下的列表，回到第一项。
     */
    private void updateOption3() {
        if (mOptions3Items == null) {
            return;
        }
        int index1 = wv_option1.getCurrentItem();
        int index2 = wv_option2.getCurrentItem();
        ArrayList<City> items = new ArrayList<City>();
        // Out-of-range indices leave wheel three with an empty list instead of failing. An empty
        // wheel ignores touches and setCurrentItem.
        if (index1 < mOptions3Items.size() && index2 < mOptions3Items.get(index1).size()) {
            items = mOptions3Items.get(index1).get(index2);
        }
        wv_option3.setAdapter(new ArrayWheelAdapter<City>(items));
    }

    /**
     * 预先选中三级的位置，依次设置，后一级按前一级的选中项联动。
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Order matters. Each setCurrentItem that changes the index fires that wheel's listener,
        // which reloads the later wheels at item 0. Selecting wheel one first, then two, then
        // three leaves each later wheel loaded with the right list before its own index is set.
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * 弹出时把页面调暗，关闭时恢复。
     */
    public void setBackground(final Activity activity) {
        // Halves the whole activity window's alpha, so this is meant to be called when showing the
        // popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // This replaces any dismiss listener set earlier, and any listener set later would drop
        // the alpha restore.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports indices. Any other click handled here, such as cancel,
        // just dismisses. A hidden wheel still reports its current item, normally 0.
        if (v.getId() == R.id.widget2_options_submit) {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(),
                        wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
            }
        }
        dismiss();
    }
}
