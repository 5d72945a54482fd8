/*
 * Feeds tender rows to the list from the adapter's own list of MyTenderItemModel, which setDatas
 * replaces and addDatas extends, each followed by notifyDataSetChanged. getView reuses recycled
 * row views through a ViewHolder kept in the view's tag, then fills in the tender id, a status
 * label and colour, the joined address and the formatted date.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTenderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter; callers' items are added with addAll, so later changes to the callers'
     * lists do not reach the rows.
     */
    private ArrayList<MyTenderItemModel> datas;
    private LayoutInflater inflater;

    public MyTenderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * Clearing first makes this a full replace; an empty list leaves the adapter empty and still
     * refreshes the view, and a null list throws from addAll.
     */
    public void setDatas(ArrayList<MyTenderItemModel> data) {
        this.datas.clear();
        addDatas(data);
    }

    public void addDatas(ArrayList<MyTenderItemModel> data) {
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MyTenderItemModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item across setDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled view a new row is inflated and its holder is bound once and stored in
        // the tag; recycled rows reuse that holder without new lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_mytender_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyTenderItemModel data = datas.get(position);
        viewHolder.itemId.setText(data.getTenders_id());
        String tender_status = data.getTender_status();
        // Status codes "-1" and "0" to "4" map to 0 and 1 to 5 for the second switch; example: "2"
        // gives 3, which shows mytender_status_text3 in text_light_green_color. Any other string
        // leaves num at -1, which matches no case, so the status view is not updated; a null
        // status throws when switched on.
        int num = -1;
        switch (tender_status) {
            case "0":
                num = 1;
                break;
            case "1":
                num = 2;
                break;
            case "2":
                num = 3;
                break;
            case "3":
                num = 4;
                break;
            case "4":
                num = 5;
                break;
            case "-1":
                num = 0;
                break;
        }
        switch (num) {
            // States 0 and 5 use wkrelayout_text_color; states 1 to 4 use text_light_green_color.
            case 0:
                viewHolder.itemType.setText(context.getString(R.string.mytender_status_text6));
                viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.wkrelayout_text_color));
                break;
            case 1:
                viewHolder.itemType.setText(context.getString(R.string.mytender_status_text1));
                viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.text_light_green_color));
                break;
            case 2:
                viewHolder.itemType.setText(context.getString(R.string.mytender_status_text2));
                viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.text_light_green_color));
                break;
            case 3:
                viewHolder.itemType.setText(context.getString(R.string.mytender_status_text3));
                viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.text_light_green_color));
                break;
            case 4:
                viewHolder.itemType.setText(context.getString(R.string.mytender_status_text4));
                viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.text_light_green_color));
                break;
            case 5:
                viewHolder.itemType.setText(context.getString(R.string.mytender_status_text5));
                viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.wkrelayout_text_color));
                break;
        }

        // The four place names are joined with no separator.
        viewHolder.itemAddress.setText(data.getProvince_name() + data.getCity_name() + data.getArea_name() + data.getHome_name());

        // dateline holds epoch seconds as a string; multiplying by 1000 gives the milliseconds
        // Date expects, so "86400" becomes 86400000 ms, one day after the epoch. A non-numeric
        // value throws NumberFormatException.
        Date d = new Date(Long.valueOf(data.getDateline()) * 1000);
        // A new formatter is made for each row; the output is year-month-day in the device's
        // default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.itemDate.setText(sf.format(d));
        return convertView;
    }

    /**
     * Being static it holds no reference to the adapter; ButterKnife fills its four fields from
     * the row view in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.item_id)
        TextView itemId;
        @Bind(R.id.item_type)
        TextView itemType;
        @Bind(R.id.item_address)
        TextView itemAddress;
        @Bind(R.id.item_date)
        TextView itemDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
