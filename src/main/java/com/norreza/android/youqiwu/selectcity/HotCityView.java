/*
 * Builds a vertical stack of horizontal rows, three city labels to a row, from a list of
 * HistoryCity items. A tap on any label is passed to an OnCityClick listener as the city's name
 * and id. setData and notifyDataSetChanged both remove every existing row before rebuilding. Each
 * label stores its full name and id as view tags, and onClick reads them back.
 */
package com.norreza.android.youqiwu.selectcity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HotCityView extends LinearLayout implements View.OnClickListener {
    /**
     * This may remain null, in which case taps are ignored.
     */
    private OnCityClick linstener;
    /**
     * Kept so that child views can be created and dp values converted after construction.
     */
    private Context context;

    public HotCityView(Context context) {
        super(context);
        init(context);
    }

    public HotCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public HotCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

    }

    public void setLinstener(OnCityClick aLinstener) {
        this.linstener = aLinstener;
    }

    public void setData(ArrayList<HistoryCity> data) {
        notifyDataSetChanged(data);
    }

    /**
     * A null list leaves the view empty rather than throwing.
     */
    public void notifyDataSetChanged(List<HistoryCity> data) {
        removeAllViews();
        if (data != null) {
            setView(data);
        }
    }

    /**
     * Lays the cities out in rows of three.
     */
    private void setView(List<HistoryCity> cities) {
        removeAllViews();
        LinearLayout lnLayout = null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int size = cities.size();
        // Every label is 90dp wide and centred, with 6dp above and below and 15dp on the right.
        LinearLayout.LayoutParams tt_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 90), LinearLayout.LayoutParams.WRAP_CONTENT);
        tt_params.setMargins(0, DensityUtil.dp2px(context, 6), DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 6));
        tt_params.gravity = Gravity.CENTER;
        for (int i = 0; i < size; i++) {
            // Indexes 0, 3, 6 and so on start a new row, so 7 cities give rows of 3, 3 and 1. The
            // else branch depends on the row created at index 0.
            if (i % 3 == 0) {
                lnLayout = new LinearLayout(context);
                lnLayout.setOrientation(LinearLayout.HORIZONTAL);
                lnLayout.setGravity(Gravity.CENTER_VERTICAL);
                lnLayout.addView(getTextView(cities.get(i)), tt_params);
                addView(lnLayout, lp);

            } else {
                lnLayout.addView(getTextView(cities.get(i)), tt_params);
            }
        }
    }

    private TextView getTextView(HistoryCity aCity) {
        TextView aText = new TextView(context);
        // The length filter shortens the displayed name to four characters. The tags below still
        // hold the full name.
        aText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        aText.setText(aCity.getCity_name());
        aText.setGravity(Gravity.CENTER);
        // The name and id ride on the view as tags so that the shared onClick can tell which city
        // was tapped.
        aText.setTag(R.id.tag_first, aCity.getCity_name());
        aText.setTag(R.id.tag_second, aCity.getCity_id());
        aText.setOnClickListener(this);
        aText.setSingleLine(true);
        aText.setTextColor(getResources().getColor(R.color.city_head_color));
        // The size is given in pixels because getDimensionPixelSize has already converted the sp
        // dimension.
        aText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
        aText.setBackgroundResource(R.drawable.city_list_item_selector);
        aText.setPadding(DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 5));
        return aText;
    }

    @Override
    public void onClick(View v) {
        // The id tag is cast to Integer and unboxed to int for the callback.
        if (linstener != null)
            linstener.onCityClick((String) v.getTag(R.id.tag_first), (Integer) v.getTag(R.id.tag_second));

    }

    public interface OnCityClick {
        void onCityClick(String cityName, int aCityId);
    }
}
