/*
 * Lists a fixed set of step rows, each with two titles, a body text and a step image. The texts
 * come from three string-array resources read in the constructor, and the images from six built-in
 * drawable ids. getCount uses the content array's length, and getView reads all four arrays at the
 * same position. So title1 and title2 need at least as many entries as content, and content may
 * have at most six. Rows are recycled through a ViewHolder stored in the view's tag.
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

public class FreeApplyAdapter extends BaseAdapter {
    private Context mContext;
    private String[] title1;
    private String[] title2;
    private String[] content;
    /**
     * Position n shows step image n+1; a seventh row would index past this array.
     */
    private int[] image = new int[]{R.mipmap.step1_free_apply,R.mipmap.step2_free_apply,R.mipmap.step3_free_apply,
            R.mipmap.step4_free_apply,R.mipmap.step5_free_apply,R.mipmap.step6_free_apply};

    public FreeApplyAdapter(Context context){
        mContext = context;
        title1 = context.getResources().getStringArray(R.array.title1_free_apply);
        title2 = context.getResources().getStringArray(R.array.title2_free_apply);
        content = context.getResources().getStringArray(R.array.content_free_apply);
    }
    @Override
    public int getCount() {
        return content.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound only when there is no recycled view; a recycled one
        // reuses the holder kept in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_free_apply,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTitle1FreeApply.setText(title1[position]);
        viewHolder.mTitle2FreeApply.setText(title2[position]);
        viewHolder.mContentFreeApply.setText(content[position]);
        // Glide loads the drawable for this position into the row's image view.
        GlideImageLoad.loadNormal(mContext,image[position],viewHolder.mIvFreeApply);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title1_free_apply)
        TextView mTitle1FreeApply;
        @Bind(R.id.title2_free_apply)
        TextView mTitle2FreeApply;
        @Bind(R.id.content_free_apply)
        TextView mContentFreeApply;
        @Bind(R.id.iv_free_apply)
        ImageView mIvFreeApply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
