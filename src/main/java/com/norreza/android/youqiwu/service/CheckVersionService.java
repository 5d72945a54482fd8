/*
 * Asks the server for the latest Android version when started and, if it is newer than the
 * installed version name, broadcasts an "updata" intent carrying the download URL, the update text
 * and the force flag. onHandleIntent starts a POST request, and jsonData parses its response.
 * jsonData stores the update text and flag in fields, records the version in SplashManager, and
 * posts a message to the handler. The handler reads those fields and sends the broadcast.
 */
package com.norreza.android.youqiwu.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.StringCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.util.AppUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CheckVersionService extends IntentService {

    private String updataContent;
    /**
     * Set by jsonData before the message is sent, so handleMessage reads the values that came with
     * the same response.
     */
    private int force_update = 0;

    SplashManager splashManager;

    public CheckVersionService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        splashManager = SplashManager.getInstance(CheckVersionService.this);
        loadData();

    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent();
                    intent.setAction("updata");
                    intent.putExtra("url", (String) msg.obj);
                    intent.putExtra("updataContent", updataContent);
                    intent.putExtra("force_update", force_update);
                    sendBroadcast(intent);
                    break;
            }
        }
    };

    private void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "android");
        OkHttpUtils.post(SplashManager.getInstance(CheckVersionService.this).loadRootUrl() + "index.php?s=index/setting/check", this.hashCode()).tag(this.hashCode())
                .params(httpParams).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                jsonData(s);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
            }

        });
    }

    private void jsonData(String json) {
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(json);
            JSONObject objectData = jsonData.getJSONObject("data");
            String version = JsonFormat.getJSONString(objectData, "version").trim();
            String url = JsonFormat.getJSONString(objectData, "url");
            force_update = JsonFormat.getJSONInt(objectData, "force_update");
            updataContent = JsonFormat.getJSONString(objectData, "update_content");
            String versionName = AppUtil.getVersionName(this);
            // Only a positive compareVersion result sends the broadcast and stores the server
            // version; any other result stores an empty string.
            if (AppUtil.compareVersion(version, versionName) > 0) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = url;
                handler.sendMessage(msg);
                splashManager.set_update_version(version);
            } else {
                splashManager.set_update_version("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
