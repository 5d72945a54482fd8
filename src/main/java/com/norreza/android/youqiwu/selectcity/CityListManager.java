/*
 * A process-wide singleton. getCity starts a worker thread that reads, sorts and groups the
 * cities, then posts the results to the main looper. There all fields are replaced together before
 * each observer's onComplete runs. The getters return whatever the last finished load left, so
 * before the first load they return empty collections. An observer must be added before a load
 * finishes to be notified of it.
 */
package com.norreza.android.youqiwu.selectcity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.listenter.OnDataLoadComplete;
import com.norreza.android.youqiwu.model.database.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the cities (level 2 rows under the provinces) from the local city database off the main
 * thread, sorted by pinyin and grouped by first letter, and tells the observers on the main thread.
 * sections are the upper-case first letters in order, map holds each letter's cities, positions
 * the list index where each section starts and indexer the same index by letter.
 */
public class CityListManager {
    private static CityListManager mInstance = null;
    private Context mContext;
    private ArrayList<OnDataLoadComplete> mListener = new ArrayList<>();

    private List<City> mCityList = new ArrayList<>();
    private List<String> mSections = new ArrayList<>();
    private Map<String, List<City>> mMap = new HashMap<>();
    private List<Integer> mPositions = new ArrayList<>();
    private Map<String, Integer> mIndexer = new HashMap<>();

    private CityListManager() {
    }

    /**
     * Not synchronized, so call it from one thread. Each call replaces the stored context with the
     * caller's application context.
     */
    public static CityListManager getInstance(Context aContext) {
        if (mInstance == null) {
            mInstance = new CityListManager();
        }
        mInstance.mContext = aContext.getApplicationContext();
        return mInstance;
    }

    /**
     * Null and duplicate observers are ignored.
     */
    public void addObserver(OnDataLoadComplete aListener) {
        if (aListener != null) {
            if (!mListener.contains(aListener)) {
                mListener.add(aListener);
            }
        }
    }

    public void removeObserver(OnDataLoadComplete aListener) {
        if (aListener != null) {
            if (mListener.contains(aListener)) {
                mListener.remove(aListener);
            }
        }
    }

    //读取城市列表
    public void getCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so the database read and the sort stay off the main
                // thread.
                City[] citys = OpenCityDB.getInstance(mContext).getCityDB().getAllCitys();
                final List<City> cityList = new ArrayList<>(Arrays.asList(citys));
                Collections.sort(cityList, new Comparator<City>() {
                    @Override
                    public int compare(City lhs, City rhs) {
                        // The grouping below records only the first index of each letter, so it
                        // relies on this order keeping each letter's cities together.
                        return lhs.getPinyin().compareTo(rhs.getPinyin());
                    }
                });
                final List<String> sections = new ArrayList<>();
                final Map<String, List<City>> map = new HashMap<>();
                final List<Integer> positions = new ArrayList<>();
                final Map<String, Integer> indexer = new HashMap<>();
                // Example: sorted letters A, A, B, C, C give sections [A, B, C], positions [0, 2,
                // 3], and indexer A to 0, B to 2, C to 3.
                for (int i = 0; i < cityList.size(); i++) {
                    City city = cityList.get(i);
                    String letter = city.getFirst_letter().toUpperCase();
                    if (!sections.contains(letter)) {
                        sections.add(letter);
                        positions.add(i);
                        indexer.put(letter, i);
                        map.put(letter, new ArrayList<City>());
                    }
                    map.get(letter).add(city);
                }
                // All five fields are replaced in one main-thread step, so code reading the
                // getters on that thread never sees a mix of old and new results.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mCityList = cityList;
                        mSections = sections;
                        mMap = map;
                        mPositions = positions;
                        mIndexer = indexer;
                        // Iterates over a copy, so a listener may add or remove observers inside
                        // onComplete.
                        for (OnDataLoadComplete listener : new ArrayList<>(mListener)) {
                            listener.onComplete();
                        }
                    }
                });
            }
        }).start();
    }

    public List<City> getCityList() {
        return mCityList;
    }

    public List<String> getSections() {
        return mSections;
    }

    public Map<String, List<City>> getMap() {
        return mMap;
    }

    public List<Integer> getPositions() {
        return mPositions;
    }

    public Map<String, Integer> getIndexer() {
        return mIndexer;
    }
}
