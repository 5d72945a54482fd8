/*
 * Supplies the rows of a list of study items, each showing a thumbnail, title, description and
 * view count. Callers replace the contents with setDatas or append a further page with addDatas,
 * and each change tells the list to redraw.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.content.Context;
import android.text.TextUtils;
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

public class ZxglAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setDatas and addDatas copy entries in rather than keeping the caller's
     * list.
     */
    private ArrayList<ZxglItemData.DataBean.ItemData> list;
    private Context context;
    private LayoutInflater inflater;

    public ZxglAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void setDatas(ArrayList<ZxglItemData.DataBean.ItemData> list) {
        this.list.clear();
        addDatas(list);
    }

    public void addDatas(ArrayList<ZxglItemData.DataBean.ItemData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 将该项的浏览量加一
     */
    public void setItemNumAdd(int position) {
        // The count is kept as text, so "12" becomes "13". An empty or null count is left as it
        // is, and text that is not a number makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(list.get(position).getViews())) {
            list.get(position).setViews(String.valueOf(Integer.valueOf(list.get(position).getViews()) + 1));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ZxglItemData.DataBean.ItemData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list has none to recycle; a recycled row carries its
        // holder in its tag, so its views are not looked up again.
        if (convertView == null) {
            //当前行的根布局
            convertView = inflater.inflate(R.layout.layout_zxgl_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ZxglItemData.DataBean.ItemData item = list.get(position);
        // All four fields are set again on every call, so nothing from the item a recycled row
        // showed before stays visible.
        GlideImageLoad.loadDefault(context, item.getThumb(), viewHolder.itemImg, 3);
        viewHolder.itemTitle.setText(item.getTitle());
        viewHolder.itemContent.setText(item.getDesc());
        viewHolder.itemNum.setText(item.getViews());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.item_num)
        TextView itemNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
