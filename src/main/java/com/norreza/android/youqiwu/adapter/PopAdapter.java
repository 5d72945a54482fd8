/*
 * Adapter for a pop-up choice list of PublicPopModel rows. The rows come only through setData,
 * which keeps the caller's list. getView reuses rows through a ViewHolder whose fields ButterKnife
 * fills. It styles each row from the model's choose flag.
 */
package com.norreza.android.youqiwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.PublicPopModel;

import java.util.ArrayList;

/**
 * 底部弹出选择列表的适配器：显示每项名称，已选中的项高亮并打勾
 */
public class PopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PublicPopModel> list;

    /**
     * Starts with an empty list, so the list shows no rows until setData is called.
     */
    public PopAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the caller's models, so choose flags the caller changes later show on the next
     * redraw.
     */
    public void setData(ArrayList<PublicPopModel> list) {
        // The list must not be null, since getCount calls size on it.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PublicPopModel getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_lib_pop, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PublicPopModel model = list.get(position);
        viewHolder.itemName.setText(model.getName());
        // Both branches set the colour and the icon, because a recycled row may still carry the
        // state of another item. INVISIBLE keeps the icon's space, so names stay lined up.
        if (model.isChoose()) {
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.text_light_green_color));
            viewHolder.itemImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.itemImg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_img)
        ImageView itemImg;

        ViewHolder(View view) {
            // Fills the @Bind fields from the row view by their ids.
            ButterKnife.bind(this, view);
        }
    }
}
