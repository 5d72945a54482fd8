/*
 * Hosts a full-screen PhotoWallLayout inside a PopupWindow for paging through photos, and relays
 * its events. The constructors build the layout, wrap it through PopupWindowUtil and register this
 * object as both click and photo-wall listener on it. setDatas loads the list, selects a position
 * and shows the window. Tapping a photo dismisses the window; download saves the image before
 * telling the outer listener, and delete removes the item, closes the window when none remain and
 * then tells the listener. The outer listener set by setOnPhotoWallListener is optional and is
 * called only when non-null.
 */
package com.norreza.android.youqiwu.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norreza.android.youqiwu.model.PhotoWallModel;
import com.norreza.android.youqiwu.util.DeviceUtil;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.util.PopupWindowUtil;
import com.norreza.android.youqiwu.util.SDCardUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.PhotoWallLayout;
import com.norreza.android.youqiwu.widget.WKToast;

import java.io.File;
import java.util.ArrayList;

public class PhotoWallPopWindow implements PhotoWallLayout.OnPhotoWallClickListener, PhotoWallLayout.OnPhotoWallListener {
    private PhotoWallLayout photoWallLayout;
    private PopupWindow window;
    private Activity context;  // 获取状态栏高度需要

    private PhotoWallLayout.OnPhotoWallListener listener;

    public PhotoWallPopWindow(Activity context) {
        // Defaults to a hidden delete button and a visible download button.
        this(context, View.GONE, View.VISIBLE);
    }

    public PhotoWallPopWindow(Activity context, int delBtnVisibility, int downVisibility) {
        this.context = context;
        photoWallLayout = new PhotoWallLayout(context);
        photoWallLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Below API 22 the layout is padded down by the status bar height so its content starts
        // beneath the bar.
        if (DeviceUtil.getAndroidSDKVersion() < 22) {
            photoWallLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        window = PopupWindowUtil.getPopupWindow(context, photoWallLayout);
        photoWallLayout.setDelBtnVisibility(delBtnVisibility);
        photoWallLayout.setDownBtnVisibility(downVisibility);
        initData();
    }

    /**
     * Reads the top edge of the activity's visible display frame and uses it as the status bar
     * height.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private void initData() {
        // Starts in type view 0; setType can switch it later.
        photoWallLayout.changeTypeView(0);
        photoWallLayout.setOnPhotowallClickListener(this);
        photoWallLayout.setOnPhotoWallListener(this);
    }

    /**
     * Loads the list, selects position and shows the popup in one step, so callers need no
     * separate show call.
     */
    public void setDatas(ArrayList<PhotoWallModel> datas, int position){
        photoWallLayout.setDatas(datas);
        photoWallLayout.setCurrentItem(position);
        show();
    }

    public void setType(int type){
        photoWallLayout.changeTypeView(type);
    }

    public void delData(int position) {
        photoWallLayout.delData(position);
        // Once the last photo is deleted the window closes itself.
        if (photoWallLayout.getCount() <= 0) {
            window.dismiss();
        }
    }

    public void show() {
        window.showAtLocation(photoWallLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setOnPhotoWallListener(PhotoWallLayout.OnPhotoWallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPohotoClick() {
        window.dismiss();
    }

    @Override
    public void onDownClick(final View v, final int position) {
        // Resolves the photo URL to a local file through GlideImageLoad, then copies that file out
        // with SDCardUtil.
        GlideImageLoad.getSDcardPath(context, photoWallLayout.getData(position).getPhotoUrl(), new GlideImageLoad.OnImageDownListener() {
            @Override
            public void onDownEnd(File imgUrl) {
                // The copy is named by the current time in milliseconds, a dot, and what
                // WKStringUtil.getLastType returns for the URL.
                SDCardUtil.copy(context, imgUrl.getPath(),
                        System.currentTimeMillis() + "." + WKStringUtil.getLastType(photoWallLayout.getData(position).getPhotoUrl()));
                // The outer listener hears of a download only after the copy; exit and failure
                // paths just show a toast.
                if (listener != null) {
                    listener.onDownClick(v, position);
                }
            }

            @Override
            public void onDownExit(String msg) {
                WKToast.show(context, msg);
            }

            @Override
            public void onDownFail(String msg) {
                WKToast.show(context, msg);
            }
        });
    }

    @Override
    public void onDelClick(View v, int position) {
        // The local delete runs before the outer listener is told, so the listener sees the
        // already shortened list.
        delData(position);
        if (listener != null) {
            listener.onDelClick(v, position);
        }
    }

    @Override
    public void onOkClick(View v, ArrayList<PhotoWallModel> imgs) {
        if (listener != null) {
            listener.onOkClick(v, imgs);
        }
    }

}
