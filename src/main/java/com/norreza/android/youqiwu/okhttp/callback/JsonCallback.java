/*
 * Turns the server's JSON envelope into a typed result and sends expired logins to a re-login
 * dialog. convertResponse runs on the network thread and either returns the body (raw, or parsed
 * by YqwGson into clazz) or throws. handleError then runs on the main thread. If it gets the
 * private LoginException, it shows the login dialog and returns. Any other exception goes on to
 * onError.
 */
package com.norreza.android.youqiwu.okhttp.callback;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.AbsCallback;
import com.norreza.android.youqiwu.util.OneLoginUtil;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接口回调。服务器返回 {"status":..,"msg":"..","data":..}：
 * status == 1：String.class 时 onResponse 得到整个响应体原文，其他类型得到用 YqwGson 解析整个响应体的对象；
 * status == -10086 / -10084：登录失效，弹出重新登录对话框（-10084 用 login_longtime 文案），不再回调；
 * 其他 status：onError，异常的 getMessage() 为服务器的 msg。
 * 网络失败、HTTP 错误、解析失败也走 onError，e 为对应异常。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_NOT_LOGIN = -10086;
    private static final int STATUS_LOGIN_TIMEOUT = -10084;

    protected Activity activity;
    private Class<T> clazz;

    public JsonCallback(Activity activity, Class<T> clazz) {
        this.activity = activity;
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        // The body is read once into a string because the response stream can be consumed only
        // once; the same text is used both for the status check and for the result.
        String body = response.body().string();
        JSONObject jsonObject = new JSONObject(body);
        // optInt gives 0 when status is missing or not a number, so such a reply fails as an
        // ordinary error whose message is msg, or empty when msg is absent.
        int status = jsonObject.optInt("status");
        if (status == STATUS_NOT_LOGIN || status == STATUS_LOGIN_TIMEOUT) {
            throw new LoginException(status, jsonObject.optString("msg"));
        }
        if (status != STATUS_SUCCESS) {
            throw new Exception(jsonObject.optString("msg"));
        }
        if (clazz == String.class) {
            // The unchecked cast holds because T is String whenever clazz is String.class.
            return (T) body;
        }
        return YqwGson.gson().fromJson(body, clazz);
    }

    @Override
    public void handleError(Call call, @Nullable Response response, Exception e) {
        if (e instanceof LoginException) {
            if (((LoginException) e).status == STATUS_LOGIN_TIMEOUT) {
                OneLoginUtil.getInstance().showLoginDilog(activity, R.string.login_longtime);
            } else {
                OneLoginUtil.getInstance().showLoginDilog(activity);
            }
            return;
        }
        super.handleError(call, response, e);
    }

    /**
     * 登录失效（status -10086 / -10084）
     */
    private static class LoginException extends Exception {
        private final int status;

        LoginException(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
