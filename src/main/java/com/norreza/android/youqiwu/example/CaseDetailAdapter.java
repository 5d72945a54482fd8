/*
 * Adapter for a case's photo list, one row per photo. It keeps its own list, which setData refills
 * by copying. getView reuses rows through a ViewHolder whose image field ButterKnife fills. It
 * passes each photo's address to GlideImageLoad.loadPhotoWall.
 */
package com.norreza.android.youqiwu.example;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

/**
 * 案例详情的图片列表，每行一张图，宽度铺满、高度按图片比例
 */
public class CaseDetailAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CaseDetailData.Photo> list;

    public CaseDetailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Replaces all photos with a copy of the given list.
     */
    public void setData(ArrayList<CaseDetailData.Photo> data) {
        // Clearing first drops the old photos; later changes to the caller's list do not show
        // until setData is called again. data must not be null, because addAll throws on null.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CaseDetailData.Photo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_case_detail_photo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The photo is loaded on each bind, so a recycled row is given its new image.
        GlideImageLoad.loadPhotoWall(mContext, list.get(position).getPhoto(), holder.itemImg);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
