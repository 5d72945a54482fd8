/*
 * Shows a list of ShareViewData in an adapter view, one TextView per entry with the title as text
 * and the entry's drawable drawn above it. setData and addData change the list and notify the
 * view. getView recycles rows through a ViewHolder kept in the row's tag. Taps on a row's text go,
 * with the row position, to the listener set by setOnItemClickListener.
 */
package com.norreza.android.youqiwu.example;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list for every position; it starts empty and is only cleared or appended to, never
     * reassigned.
     */
    private ArrayList<ShareViewData> mShareViewDatas;

    public ShareAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mShareViewDatas = new ArrayList<>();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Clearing first and then delegating to addData turns this into a full replace with a single
     * notifyDataSetChanged call.
     */
    public void setData(ArrayList<ShareViewData> datas) {
        mShareViewDatas.clear();
        addData(datas);
    }

    public void addData(ArrayList<ShareViewData> datas) {
        mShareViewDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShareViewDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mShareViewDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id changes whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored in the tag; recycled rows get that holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_share, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvShare.setText(mShareViewDatas.get(position).getTitle());
        Drawable drawable = mContext.getResources().getDrawable(mShareViewDatas.get(position).getImageId());
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tvShare.setCompoundDrawables(null, drawable, null, null);
        // A fresh listener is attached on every bind so a recycled row reports its current
        // position rather than the one it was first created for.
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_share)
        TextView tvShare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
