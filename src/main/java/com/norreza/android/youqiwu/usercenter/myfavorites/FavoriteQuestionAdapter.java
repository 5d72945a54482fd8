/*
 * Backs the favourite-question list with its own ArrayList. setData replaces the rows, addData
 * appends a page and removeData drops one row, and each path ends in notifyDataSetChanged. getView
 * recycles rows through a ViewHolder kept as the view tag and renders the answer count through a
 * string resource.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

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
 * 我的收藏-问答：问题标题和回答数
 */
public class FavoriteQuestionAdapter extends BaseAdapter {
    /**
     * Used only to format the answer-count text.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FavoriteQuestionData> list;

    public FavoriteQuestionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    public void setData(ArrayList<FavoriteQuestionData> list) {
        // Clearing and then reusing addData gives one refresh per replace; the argument must be
        // non-null, since addAll reads it.
        this.list.clear();
        addData(list);
    }

    public void addData(ArrayList<FavoriteQuestionData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must be within 0..getCount()-1, and later rows shift down by one. Example:
        // removing 0 from 3 rows leaves the old rows 1 and 2 at positions 0 and 1.
        this.list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FavoriteQuestionData getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_favorite_question, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FavoriteQuestionData data = list.get(position);
        viewHolder.itemTitle.setText(data.getTitle());
        // An empty or missing count shows as 0 answers.
        String num = WKStringUtil.isEmpty(data.getAnswer_num()) ? "0" : data.getAnswer_num();
        // The count is passed as the format argument of R.string.answer_num, so a missing count
        // prints as "0". Both texts are set on every call because rows are recycled.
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
