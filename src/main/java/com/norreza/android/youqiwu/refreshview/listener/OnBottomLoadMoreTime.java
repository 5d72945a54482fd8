/*
 * A single query that answers whether the content is at the bottom.
 */
package com.norreza.android.youqiwu.refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
