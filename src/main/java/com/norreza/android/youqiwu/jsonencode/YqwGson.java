/*
 * Builds a fresh Gson on each call, with NullStringToEmptyAdapterFactory registered ahead of
 * Gson's built-in adapters.
 */
package com.norreza.android.youqiwu.jsonencode;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class YqwGson {

    public static Gson gson(){
        return new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
    }

}
