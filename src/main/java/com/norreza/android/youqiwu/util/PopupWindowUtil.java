/*
 * Builds a full-width PopupWindow that is as tall as its content and wraps the given view, takes
 * focus and closes on an outside touch.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWindowUtil {
    public static PopupWindow getPopupWindow(Context aContext, View aView) {
        PopupWindow aPopupWindow = new PopupWindow(aContext);
        //设置弹出窗体的宽
        aPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        aPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        aPopupWindow.setTouchable(true);
        aPopupWindow.setFocusable(true);
        //设置点击外部可取消显示
        aPopupWindow.setOutsideTouchable(true);
        // Outside-touch dismissal needs a non-null background; an empty BitmapDrawable supplies
        // one that draws nothing.
        aPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        aPopupWindow.setContentView(aView);
        return aPopupWindow;
    }
}
