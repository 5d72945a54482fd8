/*
 * Fetches area records from the server on each start and stores them through CityInfoStorage in a
 * local address database. onStartCommand fires a POST request. The callback parses the "data"
 * array into ProCityAreaDownModel objects and, if no copy exists yet, copies the bundled
 * address.db out of assets. It then passes the list to CityInfoStorage opened on that file and
 * stops the service.
 */
package com.norreza.android.youqiwu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.database.CityInfoStorage;
import com.norreza.android.youqiwu.jsonencode.YqwGson;
import com.norreza.android.youqiwu.model.ProCityAreaDownModel;
import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.StringCallback;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ProCityAreaDownLoadServer extends Service {

    private SplashManager splashManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        splashManager = SplashManager.getInstance(ProCityAreaDownLoadServer.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OkHttpUtils.post(SplashManager.getInstance(ProCityAreaDownLoadServer.this).loadRootUrl() + "index.php?s=index/setting/getprocityarea", this.hashCode()).tag(this.hashCode())
                .execute(new GetCityAreaCallBack());
        // Each explicit start issues a fresh request; the system does not restart the service
        // after killing it.
        return START_NOT_STICKY;
    }


    public class GetCityAreaCallBack<T> extends StringCallback {
        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            JSONObject jsonObject;
            if (s != null) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        jsonObject = new JSONObject(s);
                        // optString gives an empty string when "data" is absent, and Gson returns
                        // null for empty input, which the check below catches.
                        ArrayList<ProCityAreaDownModel> areaDownModelArrayList = YqwGson.gson().fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<ProCityAreaDownModel>>() {
                        }.getType());
                        if (areaDownModelArrayList == null || areaDownModelArrayList.size() == 0) {
                            // This return still passes through the finally block, so an empty list
                            // also stops the service.
                            return;
                        }
                        // getDataDirectory returns "/data", so the path becomes
                        // /data/data/<package>/address.db, inside the app's private data folder.
                        String path = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + getPackageName() + File.separator + "address.db";
                        File db = new File(path);
                        // The database is copied from assets only when no file exists yet; an
                        // existing file is reused as it is.
                        if (!db.exists()) {
                            InputStream is = null;
                            try {
                                is = getAssets().open("address.db");
                                FileOutputStream fos = new FileOutputStream(db);
                                int len = -1;
                                // Copies in chunks of 1024 bytes until read returns -1 at the end
                                // of the asset.
                                byte[] buffer = new byte[1024];
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                }
                                fos.close();
                                is.close();
                            } catch (IOException e) {

                                e.printStackTrace();
                                System.exit(0);
                            }
                        }
                        CityInfoStorage.getInstance(YqwApplication.getInstance().getApplicationContext(), path).setCity_Infos(areaDownModelArrayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success, on an empty list and on any parse or storage error, so
                        // every non-empty response ends the service.
                        stopSelf();
                    }
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // A failed request also stops the service, without touching the database.
            stopSelf();
        }
    }
}
