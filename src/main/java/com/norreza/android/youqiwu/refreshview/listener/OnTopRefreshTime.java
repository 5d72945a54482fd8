/*
 * A one-method callback that reports whether the content is scrolled to the top.
 */
package com.norreza.android.youqiwu.refreshview.listener;

/**
 * 顶部下拉刷新接口回调
 */
public interface OnTopRefreshTime {
    boolean isTop();
}
