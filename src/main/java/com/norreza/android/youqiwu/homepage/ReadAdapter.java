/*
 * Supplies a fixed set of reading rows to a ListView. Each position is paired with a bundled
 * image, a heading from the read_title string array, and the title of the ReadData at the same
 * index. Data is loaded with setData or addData, and getView recycles rows through a ButterKnife
 * holder stored in the view tag.
 */
package com.norreza.android.youqiwu.homepage;

import android.content.Context;
import android.text.Html;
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

public class ReadAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ReadData> imgList;
    private LayoutInflater mInflater;
    /**
     * Nine drawables, one per row. This length, not the data, sets the row count.
     */
    private int[] readImage = {R.mipmap.read_1, R.mipmap.read_2, R.mipmap.read_3,
            R.mipmap.read_4, R.mipmap.read_5, R.mipmap.read_6, R.mipmap.read_7,
            R.mipmap.read_8, R.mipmap.read_9};
    private String[] title;

    public ReadAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        imgList = new ArrayList<>();
        // Loaded once here. title[position] is read for each row, so the array needs at least as
        // many entries as readImage.
        title = context.getResources().getStringArray(R.array.read_title);
    }

    /**
     * Copies the array into the list in order after clearing, so list index i matches row i.
     */
    public void setData(ReadData[] mImgList) {
        imgList.clear();
        for (int i = 0; i < mImgList.length; i++) {
            imgList.add(mImgList[i]);
        }
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ReadData> mImgList) {
        imgList.addAll(mImgList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always nine rows, so imgList must hold at least nine items before the list asks for row
        // views, because getView reads imgList.get(position).
        return readImage.length;
    }

    @Override
    public ReadData getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_read_home, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The heading is wrapped in bold tags and parsed as HTML, so any markup inside a
        // read_title entry is rendered as well.
        viewHolder.tvReadTitle.setText(Html.fromHtml("<b>" + title[position] + "</b>"));
        String content = imgList.get(position).getTitle();
        viewHolder.tvReadContent.setText(content);
        // The row's image is the bundled drawable at the same index, not one taken from the data.
        GlideImageLoad.loadNormal(mContext, readImage[position], viewHolder.ivReadItemHome);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_read_item_home)
        ImageView ivReadItemHome;
        @Bind(R.id.tv_read_title)
        TextView tvReadTitle;
        @Bind(R.id.tv_read_content)
        TextView tvReadContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
