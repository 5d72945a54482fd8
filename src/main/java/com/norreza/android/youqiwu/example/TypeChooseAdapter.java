/*
 * Shows a list of TypeData.Item in an adapter view, one TextView per entry whose text is the item
 * title and whose selected state follows the item's flag. setData replaces the list and addData
 * appends to it, and each notifies the view. getView recycles rows through a ViewHolder kept in
 * the tag and shortens long titles once setSetTextLength(true) has been called. It forwards taps,
 * with the row position, to the listener set by setOnItemclickListener.
 */
package com.norreza.android.youqiwu.example;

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

public class TypeChooseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TypeData.Item> txtList;

    public void setOnItemclickListener(OnItemclickListener onItemclickListener) {
        this.onItemclickListener = onItemclickListener;
    }

    private OnItemclickListener onItemclickListener;

    public TypeChooseAdapter(Context context) {
        mContext = context;
        txtList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears before delegating to addData, so the list is replaced and the view is notified only
     * once.
     */
    public void setData(ArrayList<TypeData.Item> datas) {
        txtList.clear();
        addData(datas);
    }

    public void addData(ArrayList<TypeData.Item> datas) {
        txtList.addAll(datas);
        notifyDataSetChanged();
    }

    public void setSetTextLength(boolean setTextLength) {
        isSetTextLength = setTextLength;
    }

    /**
     * Defaults to false, so titles are shown in full until setSetTextLength(true) is called.
     */
    private boolean isSetTextLength;

    @Override
    public int getCount() {
        return txtList.size();
    }

    @Override
    public Object getItem(int position) {
        return txtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_type_case, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isSetTextLength) {
            // A title longer than four characters keeps only its first three characters, followed
            // by "...", so a five-character title becomes three characters plus "...". A title of
            // four characters or fewer is shown whole.
            if (txtList.get(position).getTitle().length() > 4) {
                viewHolder.tvTypeCaseItem.setText(txtList.get(position).getTitle().substring(0, 3) + "...");
            } else {
                viewHolder.tvTypeCaseItem.setText(txtList.get(position).getTitle());
            }
        } else {
            viewHolder.tvTypeCaseItem.setText(txtList.get(position).getTitle());
        }
        boolean flag = txtList.get(position).isFlag();
        // The selected state is read from the item's flag on every bind, so changing flags and
        // then calling notifyDataSetChanged changes which rows appear selected.
        viewHolder.tvTypeCaseItem.setSelected(flag);
        viewHolder.tvTypeCaseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemclickListener != null) {
                    onItemclickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_type_case_item)
        TextView tvTypeCaseItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemclickListener {
        void onItemClick(int position);
    }
}
