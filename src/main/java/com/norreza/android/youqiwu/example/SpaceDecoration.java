/*
 * Sets the gaps around items in a two-column staggered grid. Each item gets space below it.
 * Positions 0 and 1 also get space above. For span items, the outer side gets the full space and
 * the inner side half. For example, with space 20, the left column gets 20 on its left and 10 on
 * its right; with the right column's 10, the middle gap is 20. An odd space such as 15 leaves a
 * middle gap of 14.
 */
package com.norreza.android.youqiwu.example;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 两列网格的间距：每项四周留space，两列之间合计也是space
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // The first two positions are taken as the top row; a view with no adapter position (-1)
        // also passes this test.
        if (parent.getChildAdapterPosition(view) < 2) {
            outRect.top = space;
        }
        // With other layout managers, and for full-span items, only the top and bottom gaps are
        // set.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp.isFullSpan()) {
                return;
            }
            // 左列左边留整份、右边留半份，右列反之
            if (lp.getSpanIndex() == 0) {
                outRect.left = space;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space;
            }
        }
    }
}
