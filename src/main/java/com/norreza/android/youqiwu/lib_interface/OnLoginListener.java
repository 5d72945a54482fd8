/*
 * Callback taking post data and a map of named file objects, answering with a boolean.
 */
package com.norreza.android.youqiwu.lib_interface;

import java.util.HashMap;

public interface OnLoginListener {

    public boolean onSignin(String postData, HashMap<String,
            Object> files);

}
