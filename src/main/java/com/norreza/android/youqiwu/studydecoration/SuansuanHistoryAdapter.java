/*
 * Shows one row per calculator group: its name, plus a child view inflated for each record,
 * showing the amount followed by the group's unit and the formatted time. setDatas copies the
 * given list into the adapter's own list, so later changes to the caller's list show only after
 * setDatas is called again.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.WKStringUtil;

import java.util.ArrayList;

/**
 * 算算历史：每行一种计算器，下面列出它的每条结果（数量+单位）和计算时间
 */
public class SuansuanHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SuansuanHistoryItemData> list;

    public SuansuanHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Owned by the adapter; setDatas copies into it rather than keeping the caller's list.
        this.list = new ArrayList<>();
    }

    public void setDatas(ArrayList<SuansuanHistoryItemData> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SuansuanHistoryItemData getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_suansuan_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SuansuanHistoryItemData data = list.get(position);
        viewHolder.itemTitle.setText(data.getName());
        // A recycled row drops the records of its previous group before the new ones are added.
        viewHolder.itemHasdata.removeAllViews();
        // Each record gets a freshly inflated child view on every bind; record views are not
        // reused between rows.
        for (SuansuanHistoryItemData.Item item : data.getList()) {
            // Inflated against the container without attaching it, so the child gets the
            // container's layout params before addView.
            View child = inflater.inflate(R.layout.item_suansuan_history_record, viewHolder.itemHasdata, false);
            ((TextView) child.findViewById(R.id.item_num)).setText(item.getNum() + data.getUnit());
            ((TextView) child.findViewById(R.id.item_time)).setText(WKStringUtil.timeFormat(item.getTime()));
            viewHolder.itemHasdata.addView(child);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_hasdata)
        LinearLayout itemHasdata;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
