/*
 * Builds a GET request that keeps the URL's existing query string and adds each merged string
 * parameter with HttpUrl's encoding. For example, a?x=1 with common v=2 becomes a?x=1&v=2. File
 * parameters are not sent.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数（含公共参数）追加到 url 已有的查询串之后。
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : mergedUrlParams().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get().tag(tag).build();
    }
}
