/*
 * Shows cities in a ListView, grouped by upper-case first letter, using section letters and start
 * positions the caller supplies. getView shows the letter title only on each group's first row.
 * getSectionForPosition and getPositionForSection convert between rows and groups, for those
 * titles and for the pinned header. As the list's scroll listener, the adapter asks a
 * PinnedHeaderListView to refresh its header on every scroll. getPinnedHeaderState tells the list
 * when the next group's title should push the pinned one up.
 */
package com.norreza.android.youqiwu.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.database.City;
import com.norreza.android.youqiwu.selectcity.plistview.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

/**
 * 城市列表：按拼音首字母分组，每组第一行显示字母标题，滚动时顶部固定当前组的字母
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    private List<City> mCities;
    private Map<String, List<City>> mMap;
    /**
     * The upper-case first letters in list order; mPositions holds where each one starts.
     */
    private List<String> mSections;
    /**
     * Ascending list indexes, one per entry in mSections; the two lists must match index by index.
     */
    private List<Integer> mPositions;

    public CityAdapter(Context context, List<City> cities, Map<String, List<City>> map,
                       List<String> sections, List<Integer> positions) {
        this.inflater = LayoutInflater.from(context);
        this.mCities = cities;
        this.mMap = map;
        this.mSections = sections;
        this.mPositions = positions;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // Only the first city of a letter group carries the letter title.
        if (getPositionForSection(section) == position) {
            viewHolder.cityGroupTitle.setVisibility(View.VISIBLE);
            viewHolder.cityGroupTitle.setText(mSections.get(section));
        } else {
            viewHolder.cityGroupTitle.setVisibility(View.GONE);
        }
        viewHolder.itemName.setText(mCities.get(position).getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    /**
     * The start of the section, or -1 past the last section.
     */
    @Override
    public int getPositionForSection(int section) {
        // For the section after the last one this returns -1, which getPinnedHeaderState reads as
        // "no next group".
        if (section < 0 || section >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(section);
    }

    /**
     * The last section that starts at or before position.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Scans in order and stops at the first start past position, so mPositions must be
        // ascending. Example: starts [0, 3, 7] and position 5 give section 1; position 0 or an
        // empty list gives 0.
        int section = 0;
        for (int i = 0; i < mPositions.size(); i++) {
            if (mPositions.get(i) <= position) {
                section = i;
            } else {
                break;
            }
        }
        return section;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        // Example: with starts [0, 3, 7], position 2 is in section 0 and the next section starts
        // at 3. Row 2 is therefore the group's last row, and the state is PUSHED_UP.
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        // The last city of a group lets the next group's title push the pinned one up.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The pinned header is either a bare TextView or a layout holding city_group_title.
        TextView title = header instanceof TextView ? (TextView) header : (TextView) header.findViewById(R.id.city_group_title);
        title.setText(mSections.get(getSectionForPosition(position)));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the first visible list position, list header views included; configureHeaderView
        // subtracts those itself.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Holds a row's title and name views, filled by the generated ButterKnife binder, and is kept
     * as the row view's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.city_group_title)
        TextView cityGroupTitle;
        @Bind(R.id.item_name)
        TextView itemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
