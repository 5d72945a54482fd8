/*
 * Shows the device's images in a grid of square cells, lets the user pick up to a limit, and
 * returns the chosen paths. initData reads the limit and creates the two path lists. onCreate
 * wires the grid and starts loadImages, which fills imageList on a worker thread and hands the
 * result to the UI thread. Taps go through onItemClick, which asks the adapter's select to change
 * selectedList. select redraws the grid and calls back onPhotoSelected so the finish button shows
 * the new count. onR3BtnClick returns selectedList.
 */
package com.norreza.android.youqiwu;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.android.youqiwu.listenter.AlbumCheckListener;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.widget.WKToast;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册选图：列出手机里的图片，选中后点"完成"返回。
 * extra "size" 为最多可选张数（默认1）；返回结果码 1，extra "photo" 为所选图片路径的 ArrayList&lt;String&gt;。
 */
public class AlbumGridActivity extends BaseActivity implements AlbumCheckListener, AdapterView.OnItemClickListener {

    /**
     * Passed to setResult by onR3BtnClick; leaving by the back key gives the platform's cancelled
     * code instead.
     */
    public static final int RESULT_PHOTO = 1;

    private GridView albumGridview;
    private TextView albumEmpty;
    private AlbumGridAdapter adapter;
    /**
     * Paths of all images on the device, newest first.
     */
    private ArrayList<String> imageList;
    /**
     * Paths chosen so far, in the order they were tapped.
     */
    private ArrayList<String> selectedList;
    /**
     * With size 1, a new tap replaces the earlier choice instead of being refused; with 0 or less,
     * every tap ends in the limit toast and nothing can be chosen.
     */
    private int size;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_album_grid);
        size = getIntent().getIntExtra("size", 1);
        imageList = new ArrayList<>();
        selectedList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.album_title));
        // The count starts at 0; onPhotoSelected rewrites this text after each change.
        setR3BtnText(getString(R.string.album_finish, 0, size));
        albumGridview = (GridView) findViewById(R.id.album_gridview);
        albumEmpty = (TextView) findViewById(R.id.album_empty);
        adapter = new AlbumGridAdapter(this);
        adapter.setAlbumCheckListener(this);
        albumGridview.setAdapter(adapter);
        albumGridview.setOnItemClickListener(this);
        // The empty view also shows while loading is still running, because imageList is empty
        // until the worker posts its result.
        albumGridview.setEmptyView(albumEmpty);
        // Runs after the adapter is attached, so the notify posted at the end of loading redraws
        // this grid.
        loadImages();
    }

    /**
     * Reads the image paths from the media store on a worker thread; files that no longer exist
     * are skipped.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Only the file path column is read, sorted by modification time in descending
                    // order, so the newest image comes first.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " desc");
                    if (cursor != null) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(index);
                            // Rows with no path, or whose file has been deleted, are left out, so
                            // each cell points to a readable file.
                            if (path != null && new File(path).exists()) {
                                paths.add(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // imageList is read by the adapter on the UI thread, so it is replaced only here,
                // on that thread, and then the grid is told to redraw.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageList.clear();
                        imageList.addAll(paths);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Four cases: tapping a chosen path unchooses it; below the limit the path is added; at a
     * limit of 1 the old choice is swapped out; otherwise a toast shows. For example, with size 3
     * and two chosen, a third tap adds; a fourth new tap shows the toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = imageList.get(position);
        if (selectedList.contains(path)) {
            adapter.select(path, position, false);
        } else if (selectedList.size() < size) {
            adapter.select(path, position, true);
        } else if (size == 1) {
            // With a single photo allowed, a new tap replaces the earlier choice.
            adapter.select(selectedList.get(0), imageList.indexOf(selectedList.get(0)), false);
            adapter.select(path, position, true);
        } else {
            WKToast.show(this, getString(R.string.album_max, size));
        }
    }

    @Override
    public void onPhotoSelected(String imagePath, int id, boolean isSelected, int selectedNum) {
        setR3BtnText(getString(R.string.album_finish, selectedNum, size));
    }

    /**
     * 完成：把所选图片路径返回给调用方
     */
    @Override
    protected void onR3BtnClick() {
        // An empty choice is refused and the screen stays open.
        if (selectedList.size() == 0) {
            WKToast.show(this, getString(R.string.album_none));
            return;
        }
        Intent intent = new Intent();
        // The paths are returned in the order they were tapped.
        intent.putExtra("photo", selectedList);
        setResult(RESULT_PHOTO, intent);
        finish();
    }

    /**
     * Holds no data of its own: it reads the activity's imageList and selectedList, and select is
     * the only place where selectedList changes.
     */
    class AlbumGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private AlbumCheckListener albumCheckListener;
        /**
         * Three square cells per row.
         */
        private int itemSize;

        AlbumGridAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Integer division of the screen width, e.g. 1080 px gives 360 px cells; any remainder
            // is left unused.
            this.itemSize = context.getResources().getDisplayMetrics().widthPixels / 3;
        }

        void setAlbumCheckListener(AlbumCheckListener albumCheckListener) {
            this.albumCheckListener = albumCheckListener;
        }

        /**
         * Adds or removes one photo from the selection, redraws, and reports the new count.
         */
        void select(String path, int position, boolean isSelected) {
            if (isSelected) {
                selectedList.add(path);
            } else {
                selectedList.remove(path);
            }
            notifyDataSetChanged();
            if (albumCheckListener != null) {
                albumCheckListener.onPhotoSelected(path, position, isSelected, selectedList.size());
            }
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public String getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Both overlay views are set on each bind, because a recycled cell may still show the
         * marks of the image it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_album_grid, parent, false);
                // Fixes each cell as a square of itemSize on both sides, whatever size the
                // inflated layout asks for.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String path = imageList.get(position);
            GlideImageLoad.loadThumbnailImage(context, path, viewHolder.itemImg);
            boolean isSelected = selectedList.contains(path);
            viewHolder.itemZhezhao.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            viewHolder.itemCheck.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }

        /**
         * Caches the three child views so that binding a recycled cell does not search its view
         * tree again.
         */
        class ViewHolder {
            ImageView itemImg;
            View itemZhezhao;
            TextView itemCheck;

            ViewHolder(View view) {
                itemImg = (ImageView) view.findViewById(R.id.item_img);
                itemZhezhao = view.findViewById(R.id.album_item_zhezhao);
                itemCheck = (TextView) view.findViewById(R.id.album_item_check);
            }
        }
    }
}
