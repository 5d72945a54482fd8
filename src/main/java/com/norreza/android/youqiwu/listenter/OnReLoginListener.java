/*
 * Callback pair with no arguments: onReLogin and onQuit.
 */
package com.norreza.android.youqiwu.listenter;

public interface OnReLoginListener {

    public void onReLogin();
    public void onQuit();

}
