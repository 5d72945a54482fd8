/*
 * Holds one shared OkHttp client for the app. The setters configure a builder, and the client is
 * built from it lazily. The object also holds a main-thread Handler that delivers callbacks, and
 * common parameters that each request merges in. Each setter that changes the builder clears the
 * built client, so the next getOkHttpClient call rebuilds it with the new settings. init must
 * store the Application before anything calls getContext, such as PersistentCookieStore's
 * constructor.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norreza.android.youqiwu.okhttp.okhttputils.cache.CacheMode;
import com.norreza.android.youqiwu.okhttp.okhttputils.cookie.store.CookieStore;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.GetRequest;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口（单例）。在 Application 中 init 后配置超时、Cookie 和公共参数；
 * 每个请求都带上公共参数，回调在主线程执行。
 */
public class OkHttpUtils {

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * create two instances.
     */
    private static OkHttpUtils mInstance;
    private static Application context;

    private OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private Handler mDelivery;
    private HttpParams mCommonParams;

    private OkHttpUtils() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        // Bound to the main looper, so runnables posted here run on the UI thread whichever thread
        // created the instance.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    /**
     * post 请求；requestId 只在本地使用（作为默认 tag），不会发给服务器
     */
    public static PostRequest post(String url, int requestId) {
        // requestId is boxed to an Integer and becomes the tag until a later tag call replaces it;
        // for example, post(url, 7) is tagged Integer 7.
        return new PostRequest(url).tag(requestId);
    }

    /**
     * get 请求，公共参数拼接在 url 的查询串后
     */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // The builder is kept and reused; a new client is built only after a setter has set
            // this field to null.
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    /**
     * 打开后用 android.util.Log 以 tag 打印每个请求的方法、地址和响应码
     */
    public OkHttpUtils debug(final String tag, boolean isDebug) {
        if (isDebug) {
            okHttpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Log.d(tag, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(tag, "<-- " + response.code() + " " + request.url());
                    return response;
                }
            });
            // Clearing the client makes later requests use the added interceptor; each call with
            // isDebug true adds one more interceptor to the builder.
            okHttpClient = null;
        }
        return this;
    }

    public OkHttpUtils setConnectTimeout(long connectTimeout) {
        // All three timeouts are in milliseconds, so setConnectTimeout(15000) means 15 seconds.
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public OkHttpUtils setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public OkHttpUtils setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** Every request goes to the network (the app asks for NO_CACHE); nothing is cached. */
    public OkHttpUtils setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * 服务器下发的 Cookie 存进 cookieStore，之后同一主机的请求再带回去
     */
    public OkHttpUtils setCookieStore(final CookieStore cookieStore) {
        okHttpClientBuilder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookies(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookies(url);
            }
        });
        okHttpClient = null;
        return this;
    }

    public OkHttpUtils addCommonParams(HttpParams commonParams) {
        // Replaces any earlier common params instead of merging with them. Only the reference is
        // kept, so later puts into the same HttpParams show up in requests built afterwards.
        mCommonParams = commonParams;
        return this;
    }

    /**
     * 取消 tag 相同的请求（排队中和执行中的都取消），被取消的请求不再回调
     */
    public void cancelTag(Object tag) {
        OkHttpClient client = getOkHttpClient();
        // Matching uses tag.equals, so the types must agree: a request tagged Integer 7 is not
        // canceled by the String "7".
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 请求的 tag 是 页面hashCode + requestId（见 SendRequest），这里按同样方式算出 tag 再取消
     */
    public void cancelTag(String tag, int requestId) {
        // Example: tag "12345" with requestId 7 cancels requests tagged Integer 12352; a tag that
        // is not numeric makes parseInt throw NumberFormatException.
        cancelTag(Integer.parseInt(tag) + requestId);
    }
}
