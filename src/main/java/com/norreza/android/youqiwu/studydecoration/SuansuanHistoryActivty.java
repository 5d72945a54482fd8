/*
 * Lists saved history records grouped by type, under a header whose button opens
 * FreeServicesActivity. initData loads the newest ten SuansuanHistoryData rows through LitePal and
 * creates the adapter and the empty lists. initView then collects the distinct types in the order
 * first seen and builds one SuansuanHistoryItemData per type, holding that type's numbers and
 * times. initView uses everything initData creates, so initData must have run before onCreate
 * calls initView.
 */
package com.norreza.android.youqiwu.studydecoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.finddecoration.FreeServicesActivity;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class SuansuanHistoryActivty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    private SuansuanHistoryAdapter adapter;
    private ArrayList<SuansuanHistoryData> arrayList;
    private ArrayList<Integer> types;
    private ArrayList<SuansuanHistoryItemData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView runs, because initView uses listview and loadlayout.
        setContentView(R.layout.layout_suansuan_history);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        setTitleText(getString(R.string.history));
        View view = LayoutInflater.from(this).inflate(R.layout.layout_suansuan_history_head, null);
        viewHolder = new ViewHolder(view);
        viewHolder.historyYuyueBtn.setOnClickListener(this);
        listview.addHeaderView(view);
        listview.setAdapter(adapter);
        // A null or empty query result shows the no-data state and leaves the adapter without
        // data.
        if (arrayList == null || arrayList.size() == 0) {
            loadlayout.loadNoData();
        } else {
            loadlayout.loadSuccess();
            for (SuansuanHistoryData data : arrayList) {
                // Each type is collected once, keeping the order of the rows, which come newest
                // first.
                if (!types.contains(data.getType())) {
                    types.add(data.getType());
                }
            }
            for (int i : types) {
                String name = "";
                String unit = "";
                SuansuanHistoryItemData hData = new SuansuanHistoryItemData();
                ArrayList<SuansuanHistoryItemData.Item> datas = new ArrayList<SuansuanHistoryItemData.Item>();
                // Example: rows of types 2, 1, 2 give types [2, 1], and group 2 gets the number
                // and time of the first and third rows. name and unit come from the last matching
                // row, which is the oldest of that type.
                for (SuansuanHistoryData data : arrayList) {
                    if (data.getType() == i) {
                        SuansuanHistoryItemData.Item item = new SuansuanHistoryItemData.Item();
                        item.setNum(data.getNumber());
                        item.setTime(data.getTime());
                        datas.add(item);
                        name = data.getName();
                        unit = data.getUnit();
                    }
                }
                hData.setList(datas);
                hData.setUnit(unit);
                hData.setName(name);
                list.add(hData);
            }
            adapter.setDatas(list);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new SuansuanHistoryAdapter(this);
        // At most ten rows are read, highest id first.
        arrayList = (ArrayList<SuansuanHistoryData>) DataSupport.limit(10).order("id desc").find(SuansuanHistoryData.class);
        list = new ArrayList<>();
        types = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_yuyue_btn:
                Intent intent = new Intent();
                intent.setClass(this, FreeServicesActivity.class);
                startActivity(intent);
                break;
        }
    }

    static class ViewHolder {
        @Bind(R.id.history_yuyue_btn)
        TextView historyYuyueBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This holds the list header's views; initView creates it.
     */
    private ViewHolder viewHolder;


}
