/*
 * Single callback with no arguments, invoked as ondismiss.
 */
package com.norreza.android.youqiwu.listenter;

public interface OnDisMiss {

    public void ondismiss();

}
