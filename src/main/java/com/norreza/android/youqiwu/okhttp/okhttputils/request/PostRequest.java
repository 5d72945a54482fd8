/*
 * Builds a POST request that uses the URL as given and carries the merged parameters in its body.
 * Any file parameter, common or per-request, switches the whole body from form encoding to
 * multipart.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求。url（含 index.php?s=... 路由）原样使用；参数放在请求体里：
 * 没有文件时为表单（x-www-form-urlencoded），有文件时为 multipart/form-data。
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        LinkedHashMap<String, String> urlParams = mergedUrlParams();
        LinkedHashMap<String, File> fileParams = mergedFileParams();
        RequestBody body;
        // Without files, every string goes into a FormBody, which URL-encodes keys and values.
        if (fileParams.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                File file = entry.getValue();
                // The type is guessed from the file extension, so photo.jpg gives image/jpeg, and
                // a name with no known extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                // A file body is read when the request is written on OkHttp's thread, so the file
                // must still exist at that moment, not only when this method runs.
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type), file));
            }
            body = builder.build();
        }
        return new Request.Builder().url(url).post(body).tag(tag).build();
    }
}
