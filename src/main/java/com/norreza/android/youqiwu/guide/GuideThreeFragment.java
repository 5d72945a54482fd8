/*
 * Third guide page: a grid of styles that can each be checked or not, backed by GuideThreeAdapter,
 * which also holds the check flags. Taps on a style go to the adapter. Back asks the listener for
 * page two. Finish, once at least one style is checked, builds the comma-joined list of checked
 * 1-based positions and hands it to the listener's finishActivity. This page saves nothing itself.
 */
package com.norreza.android.youqiwu.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.widget.WKToast;

/**
 * fragment 引导页第三界面：选择喜欢的风格（多选），完成后交给GuideActivity保存
 */
public class GuideThreeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView guideThreeGridview;
    private TextView guideThreeBack;
    private TextView guideThreeFinish;

    /**
     * Optional; with none set, back does nothing and finish only runs its check.
     */
    private OnThreeClickListener listener;

    public void setOnThreeClickListener(OnThreeClickListener onThreeClickListener) {
        this.listener = onThreeClickListener;
    }

    private GuideThreeAdapter threeAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.layout_guide_three, viewGroup, false);
    }

    @Override
    protected void initData(Bundle savedInstanceBundle) {
        // The adapter checks the styles saved before, so opening from the user centre shows them.
        threeAdapter = new GuideThreeAdapter(getActivity());
    }

    @Override
    protected void initView(View view) {
        guideThreeGridview = (GridView) view.findViewById(R.id.guide_three_gridview);
        guideThreeBack = (TextView) view.findViewById(R.id.guide_three_back);
        guideThreeFinish = (TextView) view.findViewById(R.id.guide_three_finish);
        guideThreeGridview.setAdapter(threeAdapter);
        guideThreeGridview.setOnItemClickListener(this);
        guideThreeBack.setOnClickListener(this);
        guideThreeFinish.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Multi choice: each tap flips the style.
        threeAdapter.setCheck(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_three_back:
                if (listener != null) {
                    listener.threeToSecond();
                }
                break;
            case R.id.guide_three_finish:
                // With no style checked the page shows a toast and stays, so finishActivity is
                // never called with an empty list.
                if (!threeAdapter.isHasCheck()) {
                    WKToast.show(getActivity(), getString(R.string.guide_three_nocheck));
                    return;
                }
                // The checked 1-based positions joined with commas, e.g. "1,3".
                StringBuilder datas = new StringBuilder();
                // Walks every row in grid order, so the ids come out ascending; with only the
                // second style checked the result is "2".
                for (int i = 0; i < threeAdapter.getCount(); i++) {
                    if ("1".equals(threeAdapter.getItem(i).get("ischeck"))) {
                        // The comma goes before each id except the first, so there is no leading
                        // or trailing comma.
                        if (datas.length() > 0) {
                            datas.append(",");
                        }
                        datas.append(i + 1);
                    }
                }
                if (listener != null) {
                    listener.finishActivity(datas.toString());
                }
                break;
        }
    }

    //接口定义
    public interface OnThreeClickListener {
        void threeToSecond();

        /**
         * Receives the joined ids, such as "2" or "1,3".
         */
        void finishActivity(String datas);
    }
}
