/*
 * Null-tolerant readers for one named field of an org.json JSONObject, each giving back a typed
 * value or a fixed default instead of throwing. Every getter takes the same path: a null object
 * returns the default at once, isNull turns a missing key or JSON null into null, and the value is
 * kept only if its runtime class matches, else the default is returned. Any exception from the
 * lookup is logged through L.e and also yields the default. Defaults differ by getter: "" for
 * text, null for objects, arrays and raw values, -1 for int, and 0 for long and double.
 */
package com.norreza.android.youqiwu.jsonencode;

import com.norreza.android.youqiwu.utils.L;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFormat {
	private static final String TAG = "JsonFormat";

    /**
     * Returns text only for a value held as String or Integer: 42 gives "42" and "abc" gives
     * "abc". A missing key, JSON null, a Long, a Double such as 3.5, a boolean or a nested object
     * each give "".
     */
    public static final String getJSONString(JSONObject aObject, String aName) {
        String ret = "";
        if (aObject == null) {
            return ret;
        }
        Object tmp;
        try {
            if (aObject.isNull(aName)) {
                tmp = null;
            } else {
                tmp = aObject.get(aName);
            }
            // && binds tighter than ||, so this reads as "null, or neither String nor Integer".
            if ((tmp == null) || (!(tmp instanceof String)) && !(tmp instanceof Integer)) {
                return ret;
            }
            ret = String.valueOf(tmp);
        } catch (Exception e) {
            // The failure is logged and swallowed, so the caller still gets the default.
            L.e(TAG + " - getJsonString error===" + e.toString());
        }
        return ret;
    }

    public static final JSONObject getJSONObject(JSONObject aObject, String aName) {
        JSONObject ret = null;
        if (aObject == null) {
            return ret;
        }
        Object tmp;
        try {
            if (aObject.isNull(aName)) {
                tmp = null;
            } else {
                tmp = aObject.get(aName);
            }
            // instanceof is false for null, so a missing key or JSON null also returns null here.
            if (!(tmp instanceof JSONObject)) {
                return ret;
            }
            ret = (JSONObject) tmp;
        } catch (Exception e) {
            L.e(TAG + " - getJSONObject error===" + e.toString());
        }
        return ret;
    }

    /**
     * Unlike the typed getters, returns the stored value of any type, or null for a missing key or
     * JSON null.
     */
    public static final Object getObject(JSONObject aObject, String aName) {
        Object ret = null;
        if (aObject == null) {
            return ret;
        }
        try {
            if (aObject.isNull(aName)) {
                ret = null;
            } else {
                ret = aObject.get(aName);
            }
        } catch (Exception e) {
            L.e(TAG + " - getObject error===" + e.toString());
        }
        return ret;
    }

    public static final JSONArray getJSONArray(JSONObject aObject, String aName) {
        JSONArray ret = null;
        if (aObject == null) {
            return ret;
        }
        Object tmp;
        try {
            if (aObject.isNull(aName)) {
                tmp = null;
            } else {
                tmp = aObject.get(aName);
            }
            if (!(tmp instanceof JSONArray)) {
                return ret;
            }
            ret = (JSONArray) tmp;
        } catch (Exception e) {
            L.e(TAG + " - getJSONArray error===" + e.toString());
        }
        return ret;
    }

    /**
     * Returns -1 when the object is null, the key is missing or null, or the value is not held as
     * Integer. Text such as "7" and a number too large for int both give -1, so a stored -1 cannot
     * be told apart from absence.
     */
    public static final int getJSONInt(JSONObject aObject, String aName) {
        int ret = -1;
        if (aObject == null) {
            return ret;
        }
        Object tmp;
        try {
            if (aObject.isNull(aName)) {
                tmp = null;
            } else {
                tmp = aObject.get(aName);
            }
            if (!(tmp instanceof Integer)) {
                return ret;
            }
            ret = (Integer) tmp;
        } catch (Exception e) {
            L.e(TAG + " - getJSONInt error===" + e.toString());
        }
        return ret;
    }

    public static long getJSONLong(JSONObject aObject, String aName) {
        long ret = 0;
        if (aObject == null) {
            return ret;
        }
        Object tmp;
        try {
            if (aObject.isNull(aName)) {
                tmp = null;
            } else {
                tmp = aObject.get(aName);
            }
            // A value held as Long or Integer passes; any other type gives 0.
            if (!(tmp instanceof Long) && !(tmp instanceof Integer)) {
                return ret;
            }
            ret = ((Number) tmp).longValue();
        } catch (Exception e) {
            L.e(TAG + " - getJSONLong error===" + e.toString());
        }
        return ret;
    }

    public static double getJSONDouble(JSONObject aObject, String aName) {
        double ret = 0;
        if (aObject == null) {
            return ret;
        }
        Object tmp;
        try {
            if (aObject.isNull(aName)) {
                tmp = null;
            } else {
                tmp = aObject.get(aName);
            }
            // Any numeric value passes; a whole number such as 5 is held as Integer and is
            // widened to double.
            if (!(tmp instanceof Number)) {
                return ret;
            }
            ret = ((Number) tmp).doubleValue();
        } catch (Exception e) {
            L.e(TAG + " - getJSONLong error===" + e.toString());
        }
        return ret;
    }
}
