/*
 * Reads the whole response body into one string on the network thread and checks no status field.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.callback;

import okhttp3.Response;

/**
 * 把整个响应体作为字符串交给 onResponse，不做任何状态判断。
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
