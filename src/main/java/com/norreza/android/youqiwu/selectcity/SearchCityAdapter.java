/*
 * Lists the cities from a full list that match the typed text. The list starts empty until the
 * filter first publishes. getFilter creates a single Filter on first call and reuses it. Android's
 * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so the
 * shown list is only swapped on the UI thread. Rows show just the city name.
 */
package com.norreza.android.youqiwu.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.model.database.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果：按输入的汉字（包含）或拼音（开头）筛选城市
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private List<City> mAllCities;
    private List<City> mResultCities;
    private Filter mFilter;

    public SearchCityAdapter(Context context, List<City> allCities) {
        this.inflater = LayoutInflater.from(context);
        // Kept by reference and read during filtering on the filter's worker thread.
        this.mAllCities = allCities;
        // Empty before the first result, so nothing shows until a filter has run.
        this.mResultCities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mResultCities.size();
    }

    @Override
    public City getItem(int position) {
        return mResultCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_city, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemName.setText(mResultCities.get(position).getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // "厦", "xia" and "XIAMEN" all find 厦门.
                    String str = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    ArrayList<City> result = new ArrayList<>();
                    for (City city : mAllCities) {
                        // Name matching is case-sensitive and matches anywhere in the name; pinyin
                        // matching is a lower-cased prefix test. A city with no pinyin can match
                        // only by name. A blank query matches every city, because every string
                        // contains and starts with "".
                        if (city.getName().contains(str)
                                || (city.getPinyin() != null && city.getPinyin().toLowerCase().startsWith(str))) {
                            result.add(city);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list with the new result list and then redraws the rows.
                    mResultCities = (List<City>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }

    static class ViewHolder {
        @Bind(R.id.item_name)
        TextView itemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
