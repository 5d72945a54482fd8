/*
 * Second guide page: a grid of house types from guide_second_arr in which one choice can be
 * checked. initData reads the saved 1-based choice into the 0-based checkPosition and creates the
 * adapter, and initView, which needs that adapter, attaches it and the tap handlers. A tap moves
 * checkPosition, redraws, saves position + 1 and at once asks the listener to go to page three;
 * the back text asks it to go to page one. Both actions are skipped when no listener is set.
 */
package com.norreza.android.youqiwu.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.fragment.BaseFragment;

/**
 * fragment 引导页第二界面：选择户型（单选）
 */
public class GuideSecondFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView guideSecondGridview;
    private TextView guideSecondBack;

    /**
     * Receives the page-flow requests; with none set, taps still check and save but move nowhere.
     */
    private OnSecondClickListener listener;

    public void setOnSecondClickListener(OnSecondClickListener onSecondClickListener) {
        this.listener = onSecondClickListener;
    }

    /**
     * House types in guide_second_arr order; the 1-based position is the id that is saved and
     * later sent as huxing.
     */
    private String[] houseTypes;
    /**
     * 0-based index of the checked type; -1 matches no row, so nothing is drawn checked.
     */
    private int checkPosition = -1;
    private HouseTypeAdapter houseTypeAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.layout_guide_second, viewGroup, false);
    }

    @Override
    protected void initData(Bundle savedInstanceBundle) {
        houseTypes = getResources().getStringArray(R.array.guide_second_arr);
        // A saved choice (from an earlier guide or from login) starts checked.
        String data = SplashManager.getInstance(getActivity()).getGuideSecond();
        // The saved text must be a whole number: "3" gives checkPosition 2, the third type, while
        // text that is not a number makes Integer.valueOf throw NumberFormatException.
        if (!data.isEmpty()) {
            checkPosition = Integer.valueOf(data) - 1;
        }
        houseTypeAdapter = new HouseTypeAdapter();
    }

    @Override
    protected void initView(View view) {
        guideSecondGridview = (GridView) view.findViewById(R.id.guide_second_gridview);
        guideSecondBack = (TextView) view.findViewById(R.id.guide_second_back);
        guideSecondGridview.setAdapter(houseTypeAdapter);
        guideSecondGridview.setOnItemClickListener(this);
        guideSecondBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.secondToOne();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only checkPosition changes; the adapter draws from it, so one notifyDataSetChanged moves
        // the check from the old row to the new one.
        checkPosition = position;
        houseTypeAdapter.notifyDataSetChanged();
        // Saves the 1-based position: the first house type is stored as "1".
        SplashManager.getInstance(getActivity()).setGuideSecond(String.valueOf(position + 1));
        if (listener != null) {
            listener.secondToThree();
        }
    }

    //接口定义
    public interface OnSecondClickListener {
        void secondToThree();

        void secondToOne();
    }

    /**
     * Draws rows with the first page's item layout and colours, so both pages look alike; whether
     * a row is checked comes only from checkPosition, not from per-row state.
     */
    private class HouseTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return houseTypes.length;
        }

        @Override
        public String getItem(int position) {
            return houseTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are reused, so each bind looks up both children again and resets the text,
                // colours and image visibility, leaving nothing from the previous row.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_guide_first, parent, false);
            }
            TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
            ImageView itemImg = (ImageView) convertView.findViewById(R.id.item_img);
            boolean isCheck = position == checkPosition;
            itemText.setText(houseTypes[position]);
            itemText.setTextColor(getResources().getColor(isCheck ? R.color.white : R.color.text_color));
            itemText.setBackgroundResource(isCheck ? R.color.text_light_green_color : R.color.white);
            itemImg.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
