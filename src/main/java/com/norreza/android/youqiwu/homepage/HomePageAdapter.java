/*
 * Feeds a ListView with home-page items of two kinds, each shown through its own layout and
 * holder. Callers replace the backing list with setData or extend it with addData, and each change
 * calls notifyDataSetChanged so the list redraws. For each row, getView reads the item's viewType
 * to choose which layout to inflate and which holder to fill. A recycled row is reused as is, and
 * its tag keeps the holder built when it was first inflated.
 */
package com.norreza.android.youqiwu.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

public class HomePageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HomePageData> mArrayList;

    private LayoutInflater mInflater;
    /**
     * getViewTypeCount reports TYPE_VIEW, so every item's viewType must be TYPE_1 or TYPE_2, the
     * only two values getView handles.
     */
    final int TYPE_VIEW = 2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public HomePageAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mArrayList = new ArrayList<>();
    }

    /**
     * Clearing first and then delegating to addData means the list is redrawn once, not twice.
     */
    public void setData(ArrayList<HomePageData> mImgList) {
        mArrayList.clear();
        addData(mImgList);
    }

    public void addData(ArrayList<HomePageData> mImgList) {
        mArrayList.addAll(mImgList);
        notifyDataSetChanged();
    }

    /**
     * Adds one to the see count of the item at position and redraws. For example, an item with
     * count 7 becomes 8, and its article row then shows 8. Position must lie in 0..getCount()-1,
     * or ArrayList throws.
     */
    public void setNumAdd(int position){
        mArrayList.get(position).setSeeCount(mArrayList.get(position).getSeeCount() + 1);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_VIEW;
    }

    @Override
    public int getItemViewType(int position) {
        // The value comes straight from the data item, so the data itself picks the row layout.
        return mArrayList.get(position).getViewType();
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public HomePageData getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever setData replaces the list with items in
        // another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated. ListView hands back a recycled view only for a row of the
        // same type, so the tag cast below matches the holder kind.
        if(convertView == null){
            switch (getItemViewType(position)){
                case TYPE_1:
                    convertView = mInflater.inflate(R.layout.item_case_home, parent, false);
                    ViewHolder1 viewHolder1 = new ViewHolder1(convertView);
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    convertView = mInflater.inflate(R.layout.item_article_home, parent, false);
                    ViewHolder2 viewHolder2 = new ViewHolder2(convertView);
                    convertView.setTag(viewHolder2);
                    break;

            }
        }

        // Runs for fresh and recycled rows alike and sets every widget, so no text or image from
        // an earlier item remains.
        switch (getItemViewType(position)) {
            case TYPE_1:
                ViewHolder1 viewHolder1 = (ViewHolder1) convertView.getTag();
                viewHolder1.mTvTitleCaseItem.setText(mArrayList.get(position).getTitle());
                viewHolder1.mTvTypeCaseItem.setText(mArrayList.get(position).getTypeName());
                GlideImageLoad.loadDefault(mContext, mArrayList.get(position).getImgUrl(),
                        viewHolder1.mIvCaseItem, 2);
                int number = mArrayList.get(position).getImgNumber();
                String title = mArrayList.get(position).getTitle();
                // Sets the final title text. For an item with imgNumber 3 and title T, the
                // img_count string is formatted with T and "3". With 0 or 1 images, the plain
                // title is shown.
                viewHolder1.mTvTitleCaseItem.setText(number > 1 ? mContext.getString(R.string.img_count,
                        title, number + "") : title);
                break;
            case TYPE_2:
                ViewHolder2 viewHolder2 = (ViewHolder2) convertView.getTag();
                viewHolder2.mTvTitleArticleItem.setText(mArrayList.get(position).getTitle());
                viewHolder2.mTvTypeArticleItem.setText(mArrayList.get(position).getTypeName());
                viewHolder2.mTvContentArticleItem.setText(mArrayList.get(position).getContent());
                // The see count is formatted into the check box text, so a setNumAdd change shows
                // up here after its redraw.
                viewHolder2.mCbLookArticleItem.setText(mContext.getString(R.string.see_count_home,
                        mArrayList.get(position).getSeeCount()));
                GlideImageLoad.loadDefault(mContext, mArrayList.get(position).getImgUrl(),
                        viewHolder2.mIvArticleItem, 2);
                break;

        }

        return convertView;
    }

    static class ViewHolder1 {
        @Bind(R.id.iv_case_item)
        ImageView mIvCaseItem;
        @Bind(R.id.tv_type_case_item)
        TextView mTvTypeCaseItem;
        @Bind(R.id.tv_title_case_item)
        TextView mTvTitleCaseItem;

        ViewHolder1(View view){
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder2 {
        @Bind(R.id.iv_article_item)
        ImageView mIvArticleItem;
        @Bind(R.id.tv_title_article_item)
        TextView mTvTitleArticleItem;
        @Bind(R.id.tv_content_article_item)
        TextView mTvContentArticleItem;
        @Bind(R.id.cb_look_article_item)
        CheckBox mCbLookArticleItem;
        @Bind(R.id.tv_type_article_item)
        TextView mTvTypeArticleItem;

        ViewHolder2(View view){
            ButterKnife.bind(this, view);
        }
    }
}
