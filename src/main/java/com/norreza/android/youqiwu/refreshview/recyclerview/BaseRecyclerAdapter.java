/*
 * Wraps a subclass's data rows in a RecyclerView adapter and adds one load-more footer row at the
 * end whenever a footer view is set. Positions below getAdapterItemCount() are data rows, created
 * and bound by the subclass's three-argument methods. Any position at or past that count is the
 * footer, typed VIEW_TYPE_FOOTER and wrapped by getViewHolder. Setting the footer refreshes the
 * whole list because the total count changes by one.
 */
package com.norreza.android.youqiwu.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带加载更多footer的RecyclerView适配器。
 * 子类只处理数据条目：getAdapterItemCount() 是数据条数，footer 固定排在最后一行。
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it can never be confused with VIEW_TYPE_ITEM, the only other value
     * getItemViewType returns.
     */
    private static final int VIEW_TYPE_FOOTER = -1;
    private static final int VIEW_TYPE_ITEM = 0;

    /**
     * 加载更多的footer，XRefreshView把它当作IFooterCallBack使用
     */
    protected View customLoadMoreView = null;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    /**
     * 设置加载更多的footer，footerView需要实现IFooterCallBack
     */
    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // 瀑布流里footer要占满一整行
            if (((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                // Only a staggered grid gets new params here; under any other layout manager the
                // footer keeps its own params.
                customLoadMoreView.setLayoutParams(lp);
            }
            return getViewHolder(customLoadMoreView);
        }
        // Every non-footer type goes to the subclass with isItem set to true.
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is left unbound; only data rows reach the subclass.
        if (!isFooter(position)) {
            onBindViewHolder((VH) holder, position, true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: 10 data rows plus a footer give 11, and the footer sits at position 10.
        return getAdapterItemCount() + (customLoadMoreView == null ? 0 : 1);
    }

    public boolean isFooter(int position) {
        // With no footer set nothing counts as a footer, even past the data count.
        return customLoadMoreView != null && position >= getAdapterItemCount();
    }

    /**
     * 此适配器没有头部行，下拉刷新的头部由XRefreshView自己放置
     */
    public boolean isHeader(int position) {
        return false;
    }

    /**
     * 把data插入list的position处并刷新该行
     */
    public <T> void insert(List<T> list, T data, int position) {
        // list must be the list that getAdapterItemCount() counts, or the notified insert won't
        // match the new count. position must lie in 0..list.size(), as List.add requires.
        list.add(position, data);
        notifyItemInserted(position);
    }
}
