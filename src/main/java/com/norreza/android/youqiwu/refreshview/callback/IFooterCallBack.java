/*
 * Callbacks that a load-more footer implements to follow state changes, show or hide itself, and
 * report its height.
 */
package com.norreza.android.youqiwu.refreshview.callback;

import com.norreza.android.youqiwu.refreshview.XRefreshView;

public interface IFooterCallBack {
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    void onStateFinish(boolean hideFooter);

    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    /**
     * 获取footerView高度
     */
    public int getFooterHeight();
}
