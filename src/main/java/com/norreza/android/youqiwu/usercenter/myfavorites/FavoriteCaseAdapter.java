/*
 * Backs the favourite-case list with its own ArrayList. setData replaces the rows, addData appends
 * a page and removeData drops one row, and each path ends in notifyDataSetChanged. getView
 * recycles rows through a ViewHolder kept as the view tag and loads the cover image through
 * GlideImageLoad.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

/**
 * 我的收藏-案例：封面图和案例标题
 */
public class FavoriteCaseAdapter extends BaseAdapter {
    /**
     * Kept only to pass to GlideImageLoad in getView.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FavoriteCaseData> list;

    public FavoriteCaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Replaces all rows; the rows are copied into the adapter's own list.
     */
    public void setData(ArrayList<FavoriteCaseData> list) {
        this.list.clear();
        addData(list);
    }

    public void addData(ArrayList<FavoriteCaseData> list) {
        // Rows are appended after the existing ones, so calling this twice with the same page
        // shows every entry twice.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the row of a deleted favourite. Position must be within 0..getCount()-1.
     */
    public void removeData(int position) {
        // ArrayList.remove shifts later rows down by one, so their positions and the ids from
        // getItemId change. Example: removing 1 from 4 rows moves the old row 2 to position 1.
        this.list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FavoriteCaseData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_favorite_case, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FavoriteCaseData data = list.get(position);
        // 4 is the favourites default image.
        GlideImageLoad.loadDefault(context, data.getPhoto(), viewHolder.itemImg, 4);
        // The image and the title are set on every call, because a recycled row still shows the
        // case it held before.
        viewHolder.itemTitle.setText(data.getTitle());
        return convertView;
    }

    /**
     * The fields stay non-private because ButterKnife's generated binder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_title)
        TextView itemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
