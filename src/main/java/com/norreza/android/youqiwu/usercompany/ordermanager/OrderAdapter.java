/*
 * Shows the orders of one status tab as rows. setDatas starts a tab with its first page and
 * records its state, addDatas appends further pages, and getView fills each row from one order
 * bean. Rows are recycled through a ButterKnife-bound ViewHolder kept as the view's tag. The
 * status text and colour come from the adapter's state field, not from the order, so every row
 * shows the status passed to the last setDatas call.
 */
package com.norreza.android.youqiwu.usercompany.ordermanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.OrderListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业中心订单列表：编号、业主、地址、派单时间和订单状态
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Kept for its resources, which getView uses to look up the status colour.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OrderListItem.DataBeanX.DataBean> list;
    /**
     * The tab the rows belong to, which is also the status every row shows: 0 not started, 1 in
     * progress, 2 finished.
     */
    private int state;
    /**
     * Indexed by state, so each label's position must match the state values 0, 1 and 2.
     */
    private String[] stateStr = new String[]{"未开始", "进行中", "已结束"};

    public OrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Replaces all rows with the first page of a tab.
     */
    public void setDatas(List<OrderListItem.DataBeanX.DataBean> data, int state) {
        // state is set before the rows are added, so the redraw that addDatas triggers already
        // uses the new tab's label.
        this.state = state;
        this.list.clear();
        addDatas(data);
    }

    /**
     * Appends without clearing and keeps the current state; a null list makes addAll throw.
     */
    public void addDatas(List<OrderListItem.DataBeanX.DataBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderListItem.DataBeanX.DataBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_order_mag, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getView indexes stateStr with state, so state must be 0, 1 or 2 here or an
        // ArrayIndexOutOfBoundsException is thrown.
        OrderListItem.DataBeanX.DataBean data = list.get(position);
        viewHolder.itemId.setText(data.getTenders_id());
        viewHolder.itemName.setText(data.getContact());
        // City, area and home name are joined with no separator between them.
        viewHolder.itemAddress.setText(data.getCity_name() + data.getArea_name() + data.getHome_name());
        viewHolder.itemDate.setText(data.getSend_time());
        // Finished orders show their status in grey, the others in green.
        viewHolder.itemType.setText(stateStr[state]);
        viewHolder.itemType.setTextColor(context.getResources().getColor(state == 2 ? R.color.wkrelayout_text_color : R.color.text_light_green_color));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_id)
        TextView itemId;
        @Bind(R.id.item_type)
        TextView itemType;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_address)
        TextView itemAddress;
        @Bind(R.id.item_date)
        TextView itemDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
