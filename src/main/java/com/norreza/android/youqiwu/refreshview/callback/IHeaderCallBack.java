/*
 * Callbacks that a refresh header implements for state changes, drag movement, showing and hiding,
 * its height and the last refresh time.
 */
package com.norreza.android.youqiwu.refreshview.callback;

/**
 * Header头回调接口
 */
public interface IHeaderCallBack {

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean isSuccess);

    void onHeaderMove(double mOffset, int mOffsetChange, int setRatio);

    void hide();

    void show();

    /**
     * 获取headerView高度
     */
    public int getHeaderHeight();

    void setRefreshTime(long time);
}
