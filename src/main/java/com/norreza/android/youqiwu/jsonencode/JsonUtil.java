/*
 * Each call parses the whole response string again and reads one field. Any parse or lookup
 * failure is swallowed and gives 0 or "". getInt and getString still accept a value of another
 * type that org.json can coerce, such as "status":"1".
 */
package com.norreza.android.youqiwu.jsonencode;

import org.json.JSONObject;

public class JsonUtil {

    public static int getSatus(String content) {
        int status = 0;
        try {
            JSONObject jsonObject = new JSONObject(content);
            status = jsonObject.getInt("status");
        } catch (Exception e) {
        }
        return status;
    }

    public static String getMsg(String content) {
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            msg = jsonObject.getString("msg");
        } catch (Exception e) {
        }
        return msg;
    }

    public static int getIsfavorite(String content) {
        int favorite = 0;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Reads data.type; a missing "data" object throws, which is caught, so the result is
            // 0.
            favorite = jsonObject.getJSONObject("data").getInt("type");
        } catch (Exception e) {
        }
        return favorite;
    }

}
