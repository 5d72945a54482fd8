/*
 * Has the same two methods as Loadable: it receives the PullRefreshLayout and reports a span
 * height.
 */
package com.norreza.android.youqiwu.pullview;

public interface Refreshable extends FlingLayout.OnScrollListener {
    public void setPullRefreshLayout(PullRefreshLayout layout);

    public int getSpanHeight();
}
