/*
 * Generic response envelope: numeric status, message text, and a payload of type T.
 */
package com.norreza.android.youqiwu.netrequest;

public class DataResult<T> {
    public int status;
    public String msg;
    public T data;
}
