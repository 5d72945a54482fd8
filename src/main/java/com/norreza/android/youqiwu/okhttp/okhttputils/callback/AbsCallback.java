/*
 * Defines the callback contract that BaseRequest.execute drives. It calls onBefore, then
 * convertResponse off the main thread, then posts handleSuccess or handleError to the main thread.
 * By default those two pass on to onResponse or onError with isFromCache set to false.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.callback;

import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.okhttp.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 回调的公共基类。
 * convertResponse 在网络线程把响应转成结果；handleSuccess / handleError 在主线程分发到
 * onResponse / onError，子类可在这两处统一处理（如关闭进度框、登录失效）。
 * 应用不使用缓存，isFromCache 总是 false。
 */
public abstract class AbsCallback<T> {

    /**
     * 请求发出前，在调用 execute 的线程执行
     */
    public void onBefore(BaseRequest request) {
    }

    /**
     * 网络线程：把响应转换成结果，抛出的异常交给 onError
     */
    public abstract T convertResponse(Response response) throws Exception;

    /**
     * onResponse is abstract, while onError does nothing by default, so failures are ignored
     * unless a subclass overrides onError or handleError.
     */
    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    /**
     * 网络失败、HTTP 错误或转换失败时调用，e 不为 null
     */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    public void handleSuccess(T t, Call call, Response response) {
        onResponse(false, t, call.request(), response);
    }

    public void handleError(Call call, @Nullable Response response, Exception e) {
        onError(false, call, response, e);
    }
}
