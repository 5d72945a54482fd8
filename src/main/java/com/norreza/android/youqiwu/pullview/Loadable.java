package com.norreza.android.youqiwu.pullview;

/**
 * Implements of the object can choose to implements {@link Pullable} means that view can be controlled
 * <p>
 * Also required to implements {@link FlingLayout.OnScrollListener} what's the Scroll details to notify the
 * {@link FlingLayout} execute
 */
public interface Loadable extends FlingLayout.OnScrollListener {
    /**
     * invoke the target view,has been initialized,the target view can be obtained from the var
     */
    public void setPullRefreshLayout(PullRefreshLayout layout);

    /**
     * Each {@code State} is greater than or equal to the boundary values let {@link Pullable}
     * eventually pull to complete the target of the operation and quantitative
     */
    public int getSpanHeight();
}
