/*
 * Backs a list of company case entries with an in-memory ArrayList and renders each entry as a row
 * showing its photo, title and view count. Callers replace or append rows through setData or
 * addData, raise one row's view count through setNumAdd, or remove a row, and each of these calls
 * notifyDataSetChanged so the list redraws. A shared isNoda flag switches every row to a no-data
 * view instead. getView reuses row views through a holder stored in the view's tag.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;

public class CaseListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CompanyCaseData> list;

    /**
     * When true, getView hides every row's content block and shows the no-data text instead.
     * setIsNoda does not notify the list itself, so the change appears on the next redraw.
     */
    private boolean isNoda = false;

    public CaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Clears first and then delegates to addData, so a single notify covers both steps. The
     * argument must not be null, because addAll reads it.
     */
    public void setData(ArrayList<CompanyCaseData> list) {
        this.list.clear();
        addData(list);
    }

    public void addData(ArrayList<CompanyCaseData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Parses the stored view count as an integer, adds one and writes it back as a string, so "41"
     * becomes "42". A non-numeric count makes Integer.valueOf throw NumberFormatException, and
     * position must lie within the list.
     */
    public void setNumAdd(int position) {
        list.get(position).setViews(String.valueOf(Integer.valueOf(list.get(position).getViews()) + 1));
        notifyDataSetChanged();
    }

    public void setIsNoda(boolean isNoda) {
        this.isNoda = isNoda;
    }


    public boolean getIsNoda() {
        return this.isNoda;
    }


    /**
     * Later positions shift down by one after removal, so callers holding those indices must
     * adjust them.
     */
    public void removeData(int position) {
        this.list.remove(position);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CompanyCaseData getItem(int position) {
        // Returns null for any position at or beyond size instead of throwing; with 3 items,
        // position 3 gives null. A negative position still reaches list.get and throws.
        return position > list.size()-1 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh convertView gets a new holder stored in its tag, while a recycled one takes its
        // holder back from the tag, so the view lookups happen once per row view.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_caselist_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CompanyCaseData data = list.get(position);
        // Both branches set both visibilities, because a recycled row may carry either state from
        // its previous use.
        if (isNoda) {
            viewHolder.itemHasdata.setVisibility(View.GONE);
            viewHolder.itemNodata.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemHasdata.setVisibility(View.VISIBLE);
            viewHolder.itemNodata.setVisibility(View.GONE);
            GlideImageLoad.loadDefault(context, data.getPhoto(), viewHolder.itemImg, 2);
            viewHolder.itemText.setText(data.getTitle());
            viewHolder.itemNum.setText(data.getViews());
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.item_text)
        TextView itemText;
        @Bind(R.id.item_hasdata)
        LinearLayout itemHasdata;
        @Bind(R.id.item_nodata)
        TextView itemNodata;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }


}
