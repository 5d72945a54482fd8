package com.norreza.android.youqiwu.widget.swipemenulistview;

/**
 * 为每一行建侧滑菜单：SwipeMenuListView 新建一行时调用 create，往 menu 里加按钮。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
