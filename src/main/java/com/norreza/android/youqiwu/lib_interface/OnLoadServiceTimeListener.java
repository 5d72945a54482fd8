/*
 * Callback pair reporting a time as a long on success, or a failure with no details.
 */
package com.norreza.android.youqiwu.lib_interface;

public interface OnLoadServiceTimeListener {

    public void onSuccess(long time);

    public void onFaile();

}
