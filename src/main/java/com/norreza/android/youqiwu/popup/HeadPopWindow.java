/*
 * Shows a bottom-anchored popup with album, camera and cancel buttons, and dims the host activity
 * while it is open. initPopuWindow builds the PopupWindow only when none exists, then on every
 * call rewires the three buttons to this class, shows the window and installs dismiss and back-key
 * handlers. onClick forwards album and camera presses to the HeadPopCallBack passed to the latest
 * initPopuWindow call, then dismisses. The dismiss listener resets the activity window alpha to 1,
 * so any path that dismisses the popup undoes the dimming.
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
import android.widget.PopupWindow;

import com.norreza.android.youqiwu.R;

public class HeadPopWindow implements View.OnClickListener {
    private PopupWindow popuWindow;
    private View contentView;
    private HeadPopCallBack listener;

    public void initPopuWindow(View parent, final Activity aContext, HeadPopCallBack headPopCallBack) {
        listener = headPopCallBack;
        // The window is reused while non-null; the back key and cancel button set it to null, so
        // the next call inflates a fresh layout.
        if (popuWindow == null) {
            contentView = LayoutInflater.from(aContext).inflate(R.layout.layout_lib_popwindow, null);
            popuWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置popupwindow的背景
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popuWindow.setBackgroundDrawable(cd);
        //设置影藏动画
        popuWindow.setAnimationStyle(R.style.popwin_anim_style);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        //设置背景透明度
        WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
        // An alpha of 0.4 dims the whole activity behind the popup until onDismiss sets it back to
        // 1.
        lp.alpha = 0.4f;
        aContext.getWindow().setAttributes(lp);

        contentView.findViewById(R.id.btn_album).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cemera).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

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
                                             // Only the back key is consumed; any other key
                                             // returns false so normal handling continues.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_album) {
            // With no listener registered, album and camera presses leave the popup open.
            if (listener != null) {
                listener.album();
                popuWindow.dismiss();
            }
        } else if (v.getId() == R.id.btn_cemera) {
            if (listener != null) {
                listener.camera();
                popuWindow.dismiss();
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel also needs a listener; it dismisses and drops the window so the next
            // initPopuWindow call rebuilds it.
            if (listener != null) {
                popuWindow.dismiss();
                popuWindow = null;
            }
        }
    }

    /**
     * Implemented by the caller to receive the album or camera choice; each callback runs before
     * the popup is dismissed.
     */
    public interface HeadPopCallBack {
        void camera();

        void album();
    }
}
