/*
 * Supplies rows for a list of decoration companies from an in-memory ArrayList. setData replaces
 * the contents and addData appends to them, and both notify the list so it redraws. getView reuses
 * recycled row views through a ViewHolder kept in the view's tag. It loads two images through
 * GlideImageLoad, fills three text fields and chooses which badges to show from string flags. A
 * tap on the main image is passed by position to an optional OnImageClickListener.
 */
package com.norreza.android.youqiwu.finddecoration;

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
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

public class FindDecorationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FindDecorationItemData> list;
    private OnImageClickListener listener;

    public FindDecorationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Clears the list and then goes through addData, so a single notifyDataSetChanged call covers
     * both the removal and the insert.
     */
    public void setData(ArrayList<FindDecorationItemData> list) {
        this.list.clear();
        addData(list);
    }

    /**
     * Package-private, so only code in this package can append a page of items without clearing
     * the earlier ones.
     */
    void addData(ArrayList<FindDecorationItemData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindDecorationItemData getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is the position, so an id names a different item after setData or addData changes the
     * list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the row is inflated and its holder
        // is stored in the tag. Otherwise the holder saved earlier is reused, which avoids looking
        // the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_finddecoration, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FindDecorationItemData data = list.get(position);
        GlideImageLoad.loadInHead(context, data.getThumb(), holder.itemHeadImg);
        GlideImageLoad.loadDefault(context, data.getPhoto(), holder.itemImg, 1);
        // A new listener is set on every bind and captures this row's data and position. It
        // replaces the listener left on a recycled view, so a tap always reports the row currently
        // shown.
        holder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose case count is the string "0" ignore taps, so the listener is never
                // told about them.
                if (data.getCase_num().equals("0")) {
                    return;
                }
                if (listener != null) {
                    listener.click(position);
                }
            }
        });
        holder.itemCompany.setText(data.getName());
        holder.itemKoubei.setText(data.getScore());
        holder.itemCase.setText(data.getCase_num());
        // If both flags are "0", both badges are hidden and the no-data text is shown. Otherwise
        // each badge is shown only when its own flag is "1". For example, is_vip "1" with
        // verify_name "0" shows only itemQj. is_vip "2" with verify_name "0" takes the else
        // branch, so the no-data text and both badges are all hidden.
        if (data.getIs_vip().equals("0") && data.getVerify_name().equals("0")) {
            holder.itemQj.setVisibility(View.GONE);
            holder.itemSm.setVisibility(View.GONE);
            holder.itemNodata.setVisibility(View.VISIBLE);
        } else {
            holder.itemNodata.setVisibility(View.GONE);
            holder.itemQj.setVisibility(data.getIs_vip().equals("1") ? View.VISIBLE : View.GONE);
            holder.itemSm.setVisibility(data.getVerify_name().equals("1") ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the eight row views that the binder fills in when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_head_img)
        ImageView itemHeadImg;
        @Bind(R.id.item_company)
        TextView itemCompany;
        @Bind(R.id.item_qj)
        ImageView itemQj;
        @Bind(R.id.item_sm)
        ImageView itemSm;
        @Bind(R.id.item_nodata)
        TextView itemNodata;
        @Bind(R.id.item_koubei)
        TextView itemKoubei;
        @Bind(R.id.item_case)
        TextView itemCase;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of the row whose main image was tapped. Rows with a case count of "0"
     * are never reported.
     */
    public interface OnImageClickListener {
        void click(int position);
    }
}
