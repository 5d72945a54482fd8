/*
 * Backs the message list with its own ArrayList. setData replaces the rows and addData appends a
 * page, and each ends in notifyDataSetChanged. getView recycles rows through a ViewHolder kept as
 * the view tag. It renders the title, the HTML content, the date text and an unread dot chosen
 * from view_status.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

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

import java.util.ArrayList;

/**
 * 我的消息列表：标题、内容、日期，未读消息带红点
 */
public class MessageListAdapter extends BaseAdapter {
    /**
     * No Context is kept; the inflater is the only thing the rows need from it.
     */
    private LayoutInflater inflater;
    private ArrayList<MessageData.MessageItem> list;

    public MessageListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    public void setData(ArrayList<MessageData.MessageItem> list) {
        // Clearing and then reusing addData gives one refresh per replace; the argument must be
        // non-null, since addAll reads it.
        this.list.clear();
        addData(list);
    }

    public void addData(ArrayList<MessageData.MessageItem> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageData.MessageItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id points to a different message after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_message_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageData.MessageItem item = list.get(position);
        viewHolder.itemTitle.setText(item.getTitle());
        // The content is the same HTML that the details screen renders, links included.
        viewHolder.itemContent.setText(Html.fromHtml(item.getContent()));
        // getDateline already gives the "MM-dd" text.
        viewHolder.itemTime.setText(item.getDateline());
        // view_status 0 is an unread message.
        viewHolder.itemImg.setVisibility(item.getView_status() == 0 ? View.VISIBLE : View.INVISIBLE);
        // Both visibility branches are needed, because a recycled row may still carry the dot of
        // an earlier unread message. INVISIBLE keeps the dot's space, so the text does not shift
        // between read and unread rows.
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
        @Bind(R.id.item_time)
        TextView itemTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
