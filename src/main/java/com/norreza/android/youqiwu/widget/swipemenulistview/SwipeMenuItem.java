/*
 * Describes one menu button as plain data. The context given at construction resolves resource ids
 * into a drawable background and a title string at the moment those setters run. Colour, text size
 * and width are stored as given. SwipeMenuListView reads the getters once, when it builds a row's
 * buttons.
 */
package com.norreza.android.youqiwu.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单里的一个按钮：背景、宽度（像素）、文字。
 */
public class SwipeMenuItem {

    private Context mContext;
    private Drawable background;
    private String title;
    /**
     * Left at 0 unless set, and the list passes it unchanged to setTextColor, so an unset colour
     * gives fully transparent text.
     */
    private int titleColor;
    /**
     * Stays 0 unless set, and the list applies a size only when it is above zero, so 0 keeps the
     * text view's default size.
     */
    private int titleSize;
    /**
     * Button width in pixels. A row's slide distance is the sum of these widths, so an item left
     * at 0 adds a button with no width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * 资源可以是颜色或图片。
     */
    public void setBackground(int resId) {
        this.background = mContext.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    /** 只有 SwipeMenuCreatorUtile 的图标菜单调用，而没有页面用图标菜单：不画图标。 */
    public void setIcon(int resId) {
    }

    public void setTitle(int resId) {
        this.title = mContext.getString(resId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * 单位 sp。
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
