/*
 * A ListView that adds a footer and asks a listener for more rows when the footer is tapped or
 * when scrolling nears the end. isLoadingMore blocks repeat requests until stopLoadMore or
 * setLoadEnable(true) clears it, and the footer moves between normal, loading and no-more states.
 * The view registers itself as its own scroll listener, so callers who need scroll events use
 * setWkOnScrollListener, which receives each event before the load check. After openWifiLoadMore,
 * scroll-triggered loads happen only while Wi-Fi is enabled; footer taps are not limited.
 */
package com.norreza.android.youqiwu.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 实现分页加载和上下滑动事件<br>
 * setLoadEnable() 设置是否可以分页加载<br>
 * setOnWkListViewListener() 设置分页加载回调接口<br>
 * setWkOnScrollListener() 设置和onScroll事件回调接口<br>
 */
public class WkListView extends ListView implements AbsListView.OnScrollListener{

    /**
     * Kept for the WifiManager lookup in isWifiOpen.
     */
    private Context context;
    private WkListViewFooter footerView;

    /**
     * When false, the footer shows no-more and scrolling never calls startLoadMore.
     */
    private boolean enableLoadMore;
    private boolean isLoadingMore;
    private OnWkListViewListener listener;

    /**
     * Keeps a second setAdapter call from adding the footer again.
     */
    private boolean isFooterAdded = false;
    private boolean openWifiLoad = false;

    private AbsListView.OnScrollListener sListener;

    public WkListView(Context context) {
        this(context, null);
    }

    public WkListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WkListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Created before setLoadEnable, which immediately sets the footer's state and listener.
        footerView = new WkListViewFooter(context);
        // 默认设置为可以加载更多
        setLoadEnable(true);
        // Calling setOnScrollListener from outside would replace this and stop automatic loading;
        // setWkOnScrollListener exists for that.
        setOnScrollListener(this);

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 必须先添加到Header和Footer，最后才能设置Adapter
        if (!isFooterAdded) {
            isFooterAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setLoadEnable(boolean b) {
        enableLoadMore = b;
        //先取消点击事件。
        if (!enableLoadMore) {
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NOMORE);
            // An empty listener keeps the footer clickable but makes taps do nothing.
            footerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Clearing the flag lets the next tap or scroll start a load even if the previous one
            // never reached stopLoadMore.
            isLoadingMore = false;
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Same as the one-argument form, except that when disabled the footer's listener is removed
     * rather than replaced by an empty one.
     */
    public void setLoadEnable(boolean b, String nodata) {
        enableLoadMore = b;
        //先取消点击事件。
        if (!enableLoadMore) {
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NOMORE);
            footerView.setOnClickListener(null);
        } else {
            isLoadingMore = false;
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void openWifiLoadMore(){
        openWifiLoad = true;
    }

    /**
     * Removes the tap listener, so footer taps stop loading until setLoadEnable(true) sets one
     * again.
     */
    public void setFooterViewText(int state) {
        footerView.show();
        footerView.setState(state);
        footerView.setOnClickListener(null);
    }


    public void setOnWkListViewListener(OnWkListViewListener l) {
        listener = l;
    }

    public void setWkOnScrollListener(AbsListView.OnScrollListener l) {
        this.sListener = l;
    }

    /**
     * Only one request is outstanding at a time: the flag stays set until stopLoadMore, so
     * repeated scroll callbacks near the end do not call onLoadMore again.
     */
    private void startLoadMore() {
        if (!isLoadingMore) {
            isLoadingMore = true;
            footerView.setState(WkListViewFooter.STATE_LOADING);

            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * A null manager, any state other than enabled (including enabling) and any exception all
     * count as Wi-Fi off.
     */
    private boolean isWifiOpen() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                if (WifiManager.WIFI_STATE_ENABLED ==wm.getWifiState()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Does nothing unless a load is running; otherwise it returns the footer to the normal state.
     */
    public void stopLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            footerView.setState(WkListViewFooter.STATE_NORMAL);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(sListener != null){
            sListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(sListener != null){
            sListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        //已超过列表末尾，不加载
        if (firstVisibleItem + visibleItemCount + 1 > totalItemCount) {
            return;
        }
        //距离底部还超过2个Item，不加载
        if (firstVisibleItem + visibleItemCount + 1 < totalItemCount - 2) {
            return;
        }
        if (openWifiLoad) {
            if (isWifiOpen()) {
                if (enableLoadMore) {
                    startLoadMore();
                }
            }
        } else {
            if (enableLoadMore) {
                startLoadMore();
            }
        }
    }

    public interface OnWkListViewListener {

        void onLoadMore();
    }
}
