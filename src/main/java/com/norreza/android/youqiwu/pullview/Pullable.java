package com.norreza.android.youqiwu.pullview;

/**
 * Target of the implements with the visible part of the content notification to determine
 */
public interface Pullable {

    /**
     * Determines whether the visible part of the view has been in the bottom
     *
     * @return true has been at the bottom
     */
    public boolean isGetBottom();

    /**
     * Determines whether the visible part of the view itself already at the top
     *
     * @return true has been at the top
     */
    public boolean isGetTop();
}
