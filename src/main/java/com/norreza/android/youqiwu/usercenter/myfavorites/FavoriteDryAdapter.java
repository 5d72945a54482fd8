/*
 * Backs the favourite-article list with its own ArrayList. setData replaces the rows, addData
 * appends a page and removeData drops one row, and each path ends in notifyDataSetChanged. getView
 * recycles rows through a ViewHolder stored as the view tag, and fills the thumbnail through
 * GlideImageLoad with the same default index as the case list.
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
 * 我的收藏-干货（文章）：缩略图、标题和简介
 */
public class FavoriteDryAdapter extends BaseAdapter {
    /**
     * Kept only to pass to GlideImageLoad in getView.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FavoriteDryData> list;

    public FavoriteDryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    public void setData(ArrayList<FavoriteDryData> list) {
        // Clearing and then reusing addData gives one refresh per replace; the argument must be
        // non-null, since addAll reads it.
        this.list.clear();
        addData(list);
    }

    public void addData(ArrayList<FavoriteDryData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must be within 0..getCount()-1. Later rows shift down by one, so a caller that
        // keeps positions must take them from the list again after this call.
        this.list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FavoriteDryData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after removeData or setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_favorite_dry, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FavoriteDryData data = list.get(position);
        // All three fields are set on every call, because a recycled row still shows the article
        // it held before.
        GlideImageLoad.loadDefault(context, data.getThumb(), viewHolder.itemImg, 4);
        viewHolder.itemTitle.setText(data.getTitle());
        viewHolder.itemContent.setText(data.getDesc());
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
        @Bind(R.id.item_content)
        TextView itemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
