/*
 * Adapter over a list of strings, one reply per row. It keeps the list given to its constructor.
 * getView reuses rows through a ViewHolder whose text field ButterKnife fills.
 */
package com.norreza.android.youqiwu.finddecoration;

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
 * 评价下的回复列表，每行一条已拼好的回复文字
 */
public class CompanyEvaluateReplyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> list;

    public CompanyEvaluateReplyAdapter(Context context, ArrayList<String> list) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept, not copied, so after changing it the caller must call
        // notifyDataSetChanged. It must not be null, because getCount reads its size.
        this.list = list;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_company_eva_reply, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on each bind, so a recycled row drops the text of the reply it held before.
        viewHolder.itemContent.setText(list.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_content)
        TextView itemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
