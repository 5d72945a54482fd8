/*
 * Turns the data array of a JSON response into HistoryCity objects, reading city_id and city_name
 * from each element.
 */
package com.norreza.android.youqiwu.selectcity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseMap {

    public static List<HistoryCity> parseHotCity(JSONObject jsonObject) {

        List<HistoryCity> mList = new ArrayList<>();
        // Any failure is printed and ends the loop, such as a missing data key, a null argument or
        // a non-integer city_id. Cities parsed before the failure are still returned, so the list
        // may be partial or empty but is never null.
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            int mSize = jsonArray.length();
            for (int i = 0; i < mSize; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                int city_id = json.getInt("city_id");
                String city_name = json.getString("city_name");
                mList.add(new HistoryCity(city_id, city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

}
