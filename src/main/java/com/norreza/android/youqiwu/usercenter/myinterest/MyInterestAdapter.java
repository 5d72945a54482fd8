/*
 * Adapts a list of MyInterestData to rows for the list view. setData, addData and removeData
 * change the backing list and notify observers. getView fills a new or recycled row through a
 * ViewHolder kept in the view's tag. Each row shows the logo, name, score and case count, plus
 * badge icons chosen from is_vip and verify_name.
 */
package com.norreza.android.youqiwu.usercenter.myinterest;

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

public class MyInterestAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter. setData and addData copy the elements in, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<MyInterestData> list;

    public MyInterestAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void setData(ArrayList<MyInterestData> list){
        // Clears before appending so that a first page replaces all rows; addData then sends the
        // single change notification.
        this.list.clear();
        addData(list);
    }

    public void addData(ArrayList<MyInterestData> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeData(int position){
        // position must lie within 0..getCount()-1, or ArrayList.remove throws
        // IndexOutOfBoundsException.
        this.list.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyInterestData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the entry's itemId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_item_myinterest,parent,false);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the view's tag, so a recycled convertView skips the id
            // lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        MyInterestData data = list.get(position);

        GlideImageLoad.loadInHead(context,data.getLogo(),viewHolder.itemHeadImg,"");
        viewHolder.itemCompany.setText(data.getName());
        viewHolder.itemKoubei.setText(data.getScore());
        viewHolder.itemCase.setText(data.getCase_num());

        // When both flags are "0", only the text placeholder shows; otherwise each icon shows only
        // for "1". For example, is_vip "2" with verify_name "0" hides both icons and the
        // placeholder. Every branch sets all three visibilities, so a recycled row keeps no stale
        // badge.
        if(data.getIs_vip().equals("0") && data.getVerify_name().equals("0")){
            viewHolder.itemQj.setVisibility(View.GONE);
            viewHolder.itemSm.setVisibility(View.GONE);
            viewHolder.itemNodata.setVisibility(View.VISIBLE);
        }else {
            viewHolder.itemNodata.setVisibility(View.GONE);
            viewHolder.itemQj.setVisibility(data.getIs_vip().equals("1")?View.VISIBLE:View.GONE);
            viewHolder.itemSm.setVisibility(data.getVerify_name().equals("1")?View.VISIBLE:View.GONE);
        }
        return convertView;
    }


    class ViewHolder{
        @Bind(R.id.item_head_img) ImageView itemHeadImg;
        @Bind(R.id.item_company) TextView itemCompany;
        @Bind(R.id.item_qj) ImageView itemQj;
        @Bind(R.id.item_sm) ImageView itemSm;
        @Bind(R.id.item_nodata) TextView itemNodata;
        @Bind(R.id.item_koubei) TextView itemKoubei;
        @Bind(R.id.item_case) TextView itemCase;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
