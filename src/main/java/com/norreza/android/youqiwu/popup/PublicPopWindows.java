/*
 * Shows a bottom-anchored list popup of PublicPopModel items and dims the host activity while it
 * is open. initPopuWindow builds the window only when none exists, sizing its height by item
 * count, then on every call binds a new PopAdapter with the given data and click listener and
 * shows the window. Handlers restore the activity alpha on dismiss and close the popup on the back
 * key. Both dismiss and the back key drop the window, so the next call rebuilds it.
 */
package com.norreza.android.youqiwu.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.adapter.PopAdapter;
import com.norreza.android.youqiwu.model.PublicPopModel;
import com.norreza.android.youqiwu.util.DensityUtil;

import java.util.ArrayList;

public class PublicPopWindows {
    private PopupWindow popuWindow;
    private View contentView;

    public void initPopuWindow(View parent, final Activity aContext,ArrayList<PublicPopModel> datas,
                               AdapterView.OnItemClickListener onItemClickListener) {
        // Height is chosen only at creation: a window first built for 3 items stays wrap-content
        // even if reused for 10.
        if (popuWindow == null) {
            contentView = LayoutInflater.from(aContext).inflate(R.layout.layout_lib_pop, null);
            // datas must be non-null. Fewer than six items wrap their content; six or more cap the
            // height at 300dp, so 8 items get a 300dp window whose list scrolls.
            if (datas.size() < 6) {
                popuWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                popuWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dp2px(aContext, 300));
            }
        }
        //设置popupwindow的背景
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popuWindow.setBackgroundDrawable(cd);
        //设置影藏动画
        popuWindow.setAnimationStyle(R.style.popwin_anim_style);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        //设置背景透明度
        WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
        // An alpha of 0.4 dims the activity until onDismiss sets it back to 1.
        lp.alpha = 0.4f;
        aContext.getWindow().setAttributes(lp);

        ListView list = (ListView) contentView.findViewById(R.id.list);
        // A new adapter is created on each call and replaces the previous one on the list.
        PopAdapter adapter = new PopAdapter(aContext);
        list.setAdapter(adapter);
        adapter.setData(datas);
        // Item clicks go straight to the caller's listener; this class does not dismiss on them,
        // so the caller must call dismiss.
        list.setOnItemClickListener(onItemClickListener);
        popuWindow.setOutsideTouchable(true);
        popuWindow.setFocusable(true);
        // The popup is anchored to the parent's own parent view, so parent must already sit inside
        // a View.
        popuWindow.showAtLocation((View) parent.getParent(), Gravity.BOTTOM, 0, 0);
        //刷新状态
        popuWindow.update();
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //在dismiss中恢复透明度
                WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
                lp.alpha = 1f;
                aContext.getWindow().setAttributes(lp);
            }
        });
        //处理返回键事件
        contentView.setOnKeyListener(new View.OnKeyListener() {
                                         @Override
                                         public boolean onKey(View v, int keyCode, KeyEvent event) {
                                             boolean isExit = false;
                                             // Only the back key is consumed and it drops the
                                             // window; other keys return false.
                                             if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                 popuWindow.dismiss();
                                                 popuWindow=null;
                                                 isExit = true;
                                             }
                                             return isExit;
                                         }
                                     }
        );
    }

    /**
     * Does nothing if the window is already dropped; afterwards the next initPopuWindow call
     * inflates the layout again.
     */
    public void dismiss(){
        if(popuWindow!=null){
            popuWindow.dismiss();
            popuWindow = null;
        }
    }
}
