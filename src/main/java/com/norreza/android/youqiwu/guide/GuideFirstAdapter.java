/*
 * Backs the single-choice list of the first guide page. The constructor turns each guide_first_arr
 * string into a row map holding its text and a "1"/"0" check flag, and marks the row whose 1-based
 * position matches the saved choice. getView draws a row from its map and passes taps to the
 * registered listener with the row position. The adapter never changes a flag on a tap by itself,
 * so the page must call setCheck to move the check, which redraws every row.
 */
package com.norreza.android.youqiwu.guide;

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
import com.norreza.android.youqiwu.cache.SplashManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导页第一页（单选）的适配器，选项来自guide_first_arr
 */
public class GuideFirstAdapter extends BaseAdapter {

    private Context context;
    /**
     * One map per option, in array order, with "text" (the label) and "ischeck" ("1" checked, "0"
     * not); getView and setCheck read and write only these two keys.
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    /**
     * May stay null; a tap is then ignored.
     */
    private GuideFirstOnClickListenter listenter;

    public GuideFirstAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        String[] arr = context.getResources().getStringArray(R.array.guide_first_arr);
        // The saved value is the 1-based position of the chosen row, e.g. "2" checks the second
        // row. With nothing saved every row starts unchecked.
        String data = SplashManager.getInstance(context).getGuideFirst();
        for (int i = 0; i < arr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", arr[i]);
            map.put("ischeck", data.equals(String.valueOf(i + 1)) ? "1" : "0");
            list.add(map);
        }
    }

    public void setGuideFirstOnClickListenter(GuideFirstOnClickListenter listenter) {
        this.listenter = listenter;
    }

    /**
     * Single choice: checks the row at position and unchecks all the others.
     */
    public void setCheck(int position) {
        // A position outside 0..size-1 matches no row, so every row ends up unchecked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("ischeck", i == position ? "1" : "0");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Map getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: the holder is made once per inflated view and kept in its tag, so
        // later binds skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guide_first, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);
        viewHolder.itemText.setText((String) map.get("text"));
        // A checked row gets white text on light green and shows its image; an unchecked one gets
        // normal text on white, with the image hidden but still taking its space.
        boolean isCheck = map.get("ischeck").equals("1");
        viewHolder.itemText.setTextColor(context.getResources().getColor(isCheck ? R.color.white : R.color.text_color));
        viewHolder.itemText.setBackgroundResource(isCheck ? R.color.text_light_green_color : R.color.white);
        viewHolder.itemImg.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
        // The row itself takes the tap and hands the position to the page.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenter != null) {
                    listenter.onclick(position);
                }
            }
        });
        return convertView;
    }

    public interface GuideFirstOnClickListenter {
        void onclick(int position);
    }

    /**
     * Created only for freshly inflated rows; ButterKnife fills the two fields from
     * item_guide_first by id.
     */
    static class ViewHolder {
        @Bind(R.id.item_text)
        TextView itemText;
        @Bind(R.id.item_img)
        ImageView itemImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
