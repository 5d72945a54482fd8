/*
 * Builds SwipeMenuCreator callbacks that fill a swipe menu with one item per entry of the given
 * resource arrays, either icon items or text-title items. Each factory captures its arguments in
 * an anonymous creator, and no item is built until the menu calls create. Widths are given in dp
 * and converted to pixels by the display density through dp2px. The colour array is read in step
 * with the icon or text array, so it must hold at least as many entries.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.util.TypedValue;

import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenu;
import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenuCreator;
import com.norreza.android.youqiwu.widget.swipemenulistview.SwipeMenuItem;

public class SwipeMenuCreatorUtile {
    /**
     * Icon items at a fixed 60 dp width; the item count comes from resources.length, so an empty
     * array yields an empty menu.
     */
    public static SwipeMenuCreator swipeMenu(final Context context, final int[] colorsResources, final int[] resources) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                int lenght = resources.length;
                // colorsResources[i] is read for every i, so a colour array shorter than resources
                // throws ArrayIndexOutOfBoundsException when the menu is created, not when the
                // creator is built.
                for (int i = 0; i < lenght; i++) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item background
                    deleteItem.setBackground(colorsResources[i]);
                    // set item width
                    deleteItem.setWidth(dp2px(context, 60));
                    // set a icon
                    deleteItem.setIcon(resources[i]);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        return creator;
    }

    /**
     * Same as the fixed-width version except the caller picks the width in dp, converted to pixels
     * for each item when create runs.
     */
    public static SwipeMenuCreator swipeMenu(final Context context, final int[] colorsResources, final int[] resources, final int width) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                int lenght = resources.length;
                for (int i = 0; i < lenght; i++) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item background
                    deleteItem.setBackground(colorsResources[i]);
                    // set item width
                    deleteItem.setWidth(dp2px(context, width));
                    // set a icon
                    deleteItem.setIcon(resources[i]);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        return creator;
    }

    /**
     * Text items: textResources holds string resource ids used as titles, textcolor is a colour
     * resource id, and width and title size are fixed at 60 dp and 14.
     */
    public static SwipeMenuCreator swipeStringMenu(final Context context, final int[] colorsResources, final int[] textResources, final int textcolor) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                int lenght = textResources.length;
                for (int i = 0; i < lenght; i++) {
                    SwipeMenuItem stringitem = new SwipeMenuItem(context);
                    stringitem.setBackground(colorsResources[i]);
                    // textcolor is a resource id, not a colour value; getColor resolves it to the
                    // ARGB int the item needs each time create runs.
                    stringitem.setTitleColor(context.getResources().getColor(textcolor));
                    stringitem.setWidth(dp2px(context, 60));
                    stringitem.setTitleSize(14);
                    stringitem.setTitle(textResources[i]);
                    menu.addMenuItem(stringitem);
                }
            }
        };
        return creator;
    }
    /**
     * Text items with caller-chosen width in dp and title size; size is passed to setTitleSize
     * unchanged, while width goes through dp2px.
     */
    public static SwipeMenuCreator swipeStringMenu(final Context context, final int[] colorsResources, final int[] textResources, final int textcolor, final int width, final int size) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                int lenght = textResources.length;
                for (int i = 0; i < lenght; i++) {
                    SwipeMenuItem stringitem = new SwipeMenuItem(context);
                    stringitem.setBackground(colorsResources[i]);
                    stringitem.setTitleColor(context.getResources().getColor(textcolor));
                    stringitem.setWidth(dp2px(context, width));
                    stringitem.setTitleSize(size);
                    stringitem.setTitle(textResources[i]);
                    menu.addMenuItem(stringitem);
                }
            }
        };
        return creator;
    }

    /**
     * Scales dp by the display density and truncates toward zero: 60 dp at density 2.0 gives 120
     * px, and 45 dp at density 1.5 gives 67.5, cast to 67.
     */
    private static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
