/*
 * Holds the parts shared by GET and POST requests. The fluent setters return R so that subclass
 * chains keep their own type, and subclasses build the OkHttp Request from the merged parameters.
 * execute runs a request either blocking or through the callback. In the callback path, onBefore
 * runs on the calling thread and convertResponse runs on OkHttp's thread. The outcome is posted to
 * OkHttpUtils' main-thread Handler, and each branch checks isCanceled before posting.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.request;

import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.AbsCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的公共部分：tag、参数、同步/异步执行。
 * 异步执行时 onBefore 在调用线程执行，解析在网络线程，onResponse/onError 回到主线程；
 * 已被 cancelTag 取消的请求不再回调。
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected HttpParams params;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        // The unchecked cast holds because each subclass names itself as R, as GetRequest extends
        // BaseRequest<GetRequest> does.
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /**
     * 公共参数在前，本请求的参数在后（同名时本请求的值覆盖公共参数）
     */
    protected LinkedHashMap<String, String> mergedUrlParams() {
        // Example: common {token=a, v=1} and params {v=2, id=5} give token=a, v=2, id=5, where v
        // keeps the position it had in the common map.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Common parameters are read when the request is built, not when it is created.
        HttpParams common = OkHttpUtils.getInstance().getCommonParams();
        if (common != null) {
            map.putAll(common.urlParamsMap);
        }
        if (params != null) {
            map.putAll(params.urlParamsMap);
        }
        return map;
    }

    protected LinkedHashMap<String, File> mergedFileParams() {
        LinkedHashMap<String, File> map = new LinkedHashMap<>();
        HttpParams common = OkHttpUtils.getInstance().getCommonParams();
        if (common != null) {
            map.putAll(common.fileParamsMap);
        }
        if (params != null) {
            map.putAll(params.fileParamsMap);
        }
        return map;
    }

    protected abstract Request generateRequest();

    /**
     * 同步执行，在调用线程上阻塞直到拿到响应
     */
    public Response execute() throws IOException {
        // No callback is involved: the caller gets the raw Response, non-2xx codes included, and
        // must close it.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * 异步执行
     */
    public <T> void execute(final AbsCallback<T> callback) {
        // onBefore runs synchronously, before the request is built and enqueued.
        callback.onBefore(this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Call call = okHttpUtils.getOkHttpClient().newCall(generateRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // The IOException of a canceled call is dropped without a callback.
                if (call.isCanceled()) {
                    return;
                }
                okHttpUtils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.handleError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (call.isCanceled()) {
                    // Closing releases the connection, because this body is never read.
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    // The body is closed before onError sees the response, so handlers can use its
                    // code but not its body; the exception message ends with the code, such as
                    // 500.
                    response.close();
                    final Exception e = new IOException("服务器错误：" + response.code());
                    okHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleError(call, response, e);
                        }
                    });
                    return;
                }
                try {
                    // Conversion runs on OkHttp's thread and may block while it reads the whole
                    // body, as JsonCallback and FileCallback do.
                    final T t = callback.convertResponse(response);
                    // Checked again because cancelTag may run while the body is being converted.
                    if (call.isCanceled()) {
                        return;
                    }
                    okHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            // The finally block below may already have closed response when this
                            // runs, so onResponse should rely on its code and headers, not its
                            // body.
                            callback.handleSuccess(t, call, response);
                        }
                    });
                } catch (final Exception e) {
                    if (call.isCanceled()) {
                        return;
                    }
                    okHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleError(call, response, e);
                        }
                    });
                } finally {
                    // Runs on every path through the try, including the early returns after a
                    // cancel.
                    response.close();
                }
            }
        });
    }
}
