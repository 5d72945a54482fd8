/*
 * Single callback with no arguments, invoked as onComplete.
 */
package com.norreza.android.youqiwu.listenter;

public interface OnDataLoadComplete {

    public void onComplete();

}
