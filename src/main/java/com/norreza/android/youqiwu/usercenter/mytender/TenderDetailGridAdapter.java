/*
 * Shows a list of plain text tags. setData copies the strings into the adapter's own list and
 * triggers a redraw, and getView puts one string into an item_tender_detail_tag row through a
 * ViewHolder whose TextView ButterKnife binds.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

import java.util.ArrayList;

/**
 * 招标详情里的需求标签（户型、面积、预算、类型、方式、风格）
 */
public class TenderDetailGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The adapter's own list, never replaced after construction, so getCount is 0 until setData is
     * called.
     */
    private ArrayList<String> list;

    public TenderDetailGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Replaces the tags with a copy of the given list, so the caller may clear and refill its own
     * list on a reload.
     */
    public void setData(ArrayList<String> list) {
        // Clearing first makes setData a replacement, not an append; a null argument makes addAll
        // throw after the old tags are already gone.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to recycle; a recycled row already carries its
        // ViewHolder as its tag, which saves another view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tender_detail_tag, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemText.setText(list.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_text)
        TextView itemText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
