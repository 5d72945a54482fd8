/*
 * Integer request codes, 1 through 7, used to tell the results of different network requests
 * apart.
 */
package com.norreza.android.youqiwu.netrequest;

/**
 *网络请求码
 * */
public class RequestTagUtil {

    //上拉刷新，
    public static final int REQUEST_ID_FIRST = 1;

    //下拉加载更多，
    public static final int REQUEST_ID_SECOND = 2;

    // 获取验证码
    public static final int REQUEST_ID_THIRD = 3;

    // 重置密码
    public static final int REQUEST_ID_FOURTH = 4;

    //个人信息保存点击底部Toast提示
    public static final int REQUEST_ID_FIFTH = 5;

    /**
     * Codes 6 and 7 have no stated purpose. Every code must stay distinct, or two requests'
     * results could not be told apart.
     */
    public static final int REQUEST_ID_SIXTH = 6;

    public static final int REQUEST_ID_SENVENTH = 7;
}
