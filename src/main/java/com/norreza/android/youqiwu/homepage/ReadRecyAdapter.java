/*
 * Shows the same nine reading rows as ReadAdapter, but in a RecyclerView, and reports taps to one
 * listener. Each row gets its image from readImage, its bold heading from read_title, and its text
 * from the ReadData title at that index. The adapter itself is the click listener of every row
 * view. onBindViewHolder stores the row's position in the view tag, and onClick reads it back to
 * call the registered RecyclerItemClickListener.
 */
package com.norreza.android.youqiwu.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

public class ReadRecyAdapter extends RecyclerView.Adapter<ReadRecyAdapter.ReadViewHolder>
        implements View.OnClickListener{
    private Context mContext;
    private ArrayList<ReadData> imgList;
    private int[] readImage = {R.mipmap.read_1, R.mipmap.read_2, R.mipmap.read_3,
            R.mipmap.read_4, R.mipmap.read_5, R.mipmap.read_6, R.mipmap.read_7,
            R.mipmap.read_8, R.mipmap.read_9};
    private String[] title;

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int postion);
    }

    private RecyclerItemClickListener mItemClickListener;

    /**
     * Only one listener is kept. A later call replaces it, and null turns tap reporting off.
     */
    public void setItemClickListener(RecyclerItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public ReadRecyAdapter(Context context){
        mContext = context;
        imgList = new ArrayList<>();
        // Read once; onBindViewHolder indexes it by position, so it needs at least nine entries.
        title = mContext.getResources().getStringArray(R.array.read_title);
    }

    public void setData(ReadData[] mImgList) {
        imgList.clear();
        for (int i = 0; i < mImgList.length; i++) {
            imgList.add(mImgList[i]);
        }
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ReadData> mImgList) {
        imgList.addAll(mImgList);
        notifyDataSetChanged();
    }

    public ReadData getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public ReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(mContext).inflate(R.layout.item_read_home, parent, false);
        // One shared listener is attached when the view is created. Which row was tapped is known
        // only from the tag set in onBindViewHolder.
        v.setOnClickListener(this);
        ReadViewHolder vh = new ReadViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ReadViewHolder holder, int position) {
        // Set on every bind, so a recycled view always carries the position it now shows. onClick
        // relies on this Integer tag.
        holder.itemView.setTag(position);
        holder.tvReadTitle.setText(Html.fromHtml("<b>" + title[position] + "</b>"));
        String content = imgList.get(position).getTitle();
        holder.tvReadContent.setText(content);
        GlideImageLoad.loadNormal(mContext, readImage[position], holder.ivReadItemHome);
    }

    @Override
    public int getItemCount() {
        // Fixed at nine, so imgList must hold at least nine items before rows are bound.
        return readImage.length;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if(mItemClickListener != null){
            mItemClickListener.onItemClick(v, (Integer)v.getTag());
        }
    }

    public static class ReadViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivReadItemHome;
        private TextView tvReadTitle;
        private TextView tvReadContent;

        /**
         * Looks up the three widgets once per created view, so onBindViewHolder does not search
         * the view tree on each bind.
         */
        public ReadViewHolder(View itemView) {
            super(itemView);
            ivReadItemHome = (ImageView)itemView.findViewById(R.id.iv_read_item_home);
            tvReadContent = (TextView)itemView.findViewById(R.id.tv_read_content);
            tvReadTitle = (TextView)itemView.findViewById(R.id.tv_read_title);
        }
    }
}
