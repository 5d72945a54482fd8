/*
 * Callback for a photo selection change, with its path, id, state and selected count.
 */
package com.norreza.android.youqiwu.listenter;

public interface AlbumCheckListener {

    public void onPhotoSelected(String imagePath, int id, boolean isSelected,
                                int selectedNum);

}
