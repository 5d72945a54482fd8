/*
 * Shows the first guide step as a list from GuideFirstAdapter; tapping an entry marks it, saves
 * the choice and advances the guide through OnFirstClickListener. Views are bound with ButterKnife
 * in createView, and the adapter is built in initData and attached in initView, in the order
 * BaseFragment calls these hooks.
 */
package com.norreza.android.youqiwu.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.fragment.BaseFragment;

/**
 * fragment 引导页第一界面
 */
public class GuideFirstFragment extends BaseFragment implements GuideFirstAdapter.GuideFirstOnClickListenter{

    @Bind(R.id.guide_first_listview)
    ListView guideFirstListview;

    private OnFirstClickListener listener;
    public void setOnFirstClickListener(OnFirstClickListener onFirstClickListener){
        this.listener = onFirstClickListener;
    }

    private GuideFirstAdapter firstAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.layout_guide_first, viewGroup, false);
        // Binding must happen here because initView reads guideFirstListview right after
        // createView returns.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceBundle) {
        firstAdapter = new GuideFirstAdapter(getActivity());

    }

    @Override
    protected void initView(View view) {
        guideFirstListview.setAdapter(firstAdapter);
        firstAdapter.setGuideFirstOnClickListenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onclick(int position) {
        // An entry that is already checked is left as it is, so a tap here only ever checks an
        // entry.
        if (firstAdapter.getItem(position).get("ischeck").equals("0")) {
            firstAdapter.setCheck(position);
        }
        // The choice is stored 1-based: tapping position 0 saves "1", and position 2 saves "3".
        SplashManager.getInstance(getActivity()).setGuideFirst(String.valueOf(position + 1));
        // GuideActivity sets the listener before adding the fragment; the null check skips
        // advancing when no listener is set.
        if (listener != null) {
            listener.firstToSecond();
        }
    }
    //接口定义
    public interface OnFirstClickListener {
        void firstToSecond();
    }
}
