/*
 * Backs the question list with its own ArrayList. setDatas replaces the rows and addDatas appends
 * a page, and each ends in one notifyDataSetChanged. getView renders the item at that position
 * into a recycled row. The ViewHolder is stored as the row's tag, so the ButterKnife binding runs
 * only when a row is first inflated.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.WKStringUtil;

import java.util.ArrayList;

/**
 * 有问必答列表：问题标题和回答数。自己保存一份列表，调用方的列表不会被持有
 */
public class YwbdAdapter extends BaseAdapter {

    private ArrayList<YwbdData.DataBean.ItemData> list;
    private Context context;
    private LayoutInflater inflater;

    public YwbdAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Clearing and then reusing addDatas gives one refresh per replace; the argument must be
     * non-null, since addAll reads it.
     */
    public void setDatas(ArrayList<YwbdData.DataBean.ItemData> list) {
        this.list.clear();
        addDatas(list);
    }

    public void addDatas(ArrayList<YwbdData.DataBean.ItemData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public YwbdData.DataBean.ItemData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id points to a different question after setDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_ywbd, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YwbdData.DataBean.ItemData item = list.get(position);
        viewHolder.itemTitle.setText(item.getTitle());
        // An empty or missing count shows as 0 answers.
        String num = WKStringUtil.isEmpty(item.getAnswer_num()) ? "0" : item.getAnswer_num();
        // The title and the count are set on every call, because a recycled row still shows the
        // texts of the item it held before.
        viewHolder.itemNum.setText(context.getString(R.string.answer_num, num));
        return convertView;
    }

    /**
     * The fields stay non-private because ButterKnife's generated binder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_num)
        TextView itemNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
