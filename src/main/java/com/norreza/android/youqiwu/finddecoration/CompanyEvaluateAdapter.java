/*
 * Renders evaluation entries as rows showing three scores, the text, the author's name, the date
 * and an optional reply. Data arrives through setDatas, which replaces the list, or addDatas,
 * which appends to it; both end in addDatas, so the list is notified once per call. For each row,
 * getView reuses a holder from the view's tag and builds a one-line nested reply list when the
 * entry has a reply. It also formats the entry's timestamp as a day.
 */
package com.norreza.android.youqiwu.finddecoration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.CustomListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompanyEvaluateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CompanyEvaluateListData.DataBean.EvaluateData> list;



    public CompanyEvaluateAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }


    /**
     * Clearing and then appending keeps the replacement to a single notifyDataSetChanged.
     */
    public void setDatas(ArrayList<CompanyEvaluateListData.DataBean.EvaluateData> list) {
        this.list.clear();
        addDatas(list);
    }

    public void addDatas(ArrayList<CompanyEvaluateListData.DataBean.EvaluateData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size-1 throw from list.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view gets a holder stored in its tag, and recycled views read it back, so the
        // view lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_company_eva_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CompanyEvaluateListData.DataBean.EvaluateData evaluateData = list.get(position);


        // An empty reply string hides the reply block. A null reply would make equals throw, so
        // entries must carry an empty string when they have no reply.
        if (!evaluateData.getReply().equals("")) {
            viewHolder.itemHasHuifu.setVisibility(View.VISIBLE);

            ArrayList<String> arrayList = new ArrayList<>();
            // The reply is shown as a single line that joins the author name, the huifu string
            // resource and the reply text. A new nested adapter is built for it on every bind.
            String s = evaluateData.getUname() + context.getString(R.string.huifu) + evaluateData.getReply();
            arrayList.add(s);


            viewHolder.listview.setAdapter(new CompanyEvaluateReplyAdapter(context, arrayList));
        } else {
            viewHolder.itemHasHuifu.setVisibility(View.GONE);

            // Removing the nested adapter keeps a recycled row from showing a reply left over from
            // its previous entry.
            viewHolder.listview.setAdapter(null);
        }


        // The score views take score3, score1 and score2 in that order, the same mapping the
        // activity header uses for the averages.
        viewHolder.itemSheji.setText(evaluateData.getScore3());
        viewHolder.itemFuwu.setText(evaluateData.getScore1());
        viewHolder.itemJiage.setText(evaluateData.getScore2());
        viewHolder.itemContent.setText(evaluateData.getContent());
        viewHolder.itemName.setText(evaluateData.getUname());
        // dateline is read as seconds and multiplied by 1000 to give the milliseconds that Date
        // expects, so "1500000000" becomes 1500000000000. The result is printed as yyyy-MM-dd in
        // the device's default time zone. A non-numeric value makes Long.valueOf throw.
        Date d = new Date(Long.valueOf(evaluateData.getDateline()) * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.itemTime.setText(sf.format(d));




        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_sheji)
        TextView itemSheji;
        @Bind(R.id.item_fuwu)
        TextView itemFuwu;
        @Bind(R.id.item_jiage)
        TextView itemJiage;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.listview)
        CustomListView listview;
        @Bind(R.id.item_has_huifu)
        LinearLayout itemHasHuifu;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }


}
