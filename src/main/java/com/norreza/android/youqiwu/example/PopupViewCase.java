/*
 * Shows a full-width popup below an anchor view with a grid of type items and reports which item
 * was tapped. The constructor inflates the layout and wires a TypeChooseAdapter to txtList.
 * setDatas refills that list in place and refreshes the grid, and item taps go through the adapter
 * to the listener set with setPopupItemListener. Tapping the content view's background dismisses
 * the popup.
 */
package com.norreza.android.youqiwu.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norreza.android.youqiwu.R;

import java.util.ArrayList;

/**
 * 筛选类型PopupWindow
 */
public class PopupViewCase extends PopupWindow {

    private View contentView;
    private Context mContext;
    private View nav_line_home;

    private GridView mGridView;
    private TypeChooseAdapter adapter;
    private ArrayList<TypeData.Item> txtList;

    public interface OnPopupItemListener {
        void popupItemClick(int which);
    }
    private OnPopupItemListener mPopupItemListener;

    /**
     * The list is cleared and refilled rather than replaced, so the adapter and the popup keep one
     * shared list; an empty argument empties the grid.
     */
    public void setDatas(ArrayList<TypeData.Item> mDatas) {
        txtList.clear();
        txtList.addAll(mDatas);
        adapter.setData(txtList);
        adapter.notifyDataSetChanged();
    }

    public void setPopupItemListener(OnPopupItemListener mPopupItemListener) {
        this.mPopupItemListener = mPopupItemListener;
    }

    public void setmIsSetTextLength(boolean mIsSetTextLength) {
        if (adapter != null) {
            adapter.setSetTextLength(mIsSetTextLength);
        }
    }

    public PopupViewCase(Context context) {
        super();
        mContext = context;

        txtList = new ArrayList<>();
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_case, null);

        // The context is cast to Activity, so constructing with any other kind of context throws
        // ClassCastException.
        int windowHeight = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();
        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(windowWidth);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Color 0 is fully transparent, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setContentView(contentView);

        // With focus and outside touches both off, a touch outside the window does not close it;
        // it closes through the background click below or a dismiss call.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.update();
        nav_line_home = contentView.findViewById(R.id.nav_line_home);
        mGridView = (GridView) contentView.findViewById(R.id.grid_case);
        mGridView.setFocusable(true);
        adapter = new TypeChooseAdapter(mContext);
        adapter.setData(txtList);
        mGridView.setAdapter(adapter);
        //点击背景关闭弹窗
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();

            }
        });
        adapter.setOnItemclickListener(new TypeChooseAdapter.OnItemclickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored while no listener is set; otherwise the position is passed on
                // unchanged.
                if (mPopupItemListener != null) {
                    mPopupItemListener.popupItemClick(position);
                }
            }
        });
        this.setAnimationStyle(R.style.anim_case);
    }

    public void setNavLineVisible(boolean visible) {
        if (visible) {
            nav_line_home.setVisibility(View.VISIBLE);
        } else {
            nav_line_home.setVisibility(View.GONE);
        }
    }

    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // A second call while the popup is shown neither moves nor closes it and only
            // refreshes the grid.
            this.showAsDropDown(v, 0, 0);

        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
