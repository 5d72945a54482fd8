package com.norreza.android.youqiwu.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the local copy of the bundled address.db, the same file that ProCityAreaDownLoadServer
 * refreshes from the server. The copy is made from assets on first use.
 */
public class OpenCityDB {
    private static OpenCityDB mInstance = null;
    private static Context context;

    private OpenCityDB() {
    }

    public static OpenCityDB getInstance(Context aContext) {
        context = aContext.getApplicationContext();
        if (mInstance == null) {
            mInstance = new OpenCityDB();
        }
        return mInstance;
    }

    /**
     * Each call opens the database anew, so rows rewritten by the download service are read.
     */
    public CityDB getCityDB() {
        String path = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator + CityDB.CITY_DB_NAME;
        File db = new File(path);
        if (!db.exists() && !copyCityDB(db)) {
            // Opening creates an empty file; it is removed so that the next call copies again.
            CityDB cityDB = new CityDB(context, path);
            db.delete();
            return cityDB;
        }
        return new CityDB(context, path);
    }

    //从assets复制城市数据库
    private boolean copyCityDB(File db) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            db.getParentFile().mkdirs();
            is = context.getAssets().open(CityDB.CITY_DB_NAME);
            fos = new FileOutputStream(db);
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            db.delete();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
