/*
 * Makes the adapter's header and footer rows take mSpanSize grid columns, while every other item
 * takes one column.
 */
package com.norreza.android.youqiwu.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private BaseRecyclerAdapter adapter;
    private int mSpanSize = 1;

    public XSpanSizeLookup(BaseRecyclerAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;

    }

    @Override
    public int getSpanSize(int position) {
        // For example, with spanSize 3 a footer position returns 3 and fills a whole row of a
        // three-column grid, while an ordinary item returns 1.
        boolean isHeaderOrFooter = adapter.isFooter(position) || adapter.isHeader(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }

}
