/*
 * Computes a whole-number count from four numeric text inputs, shows it, saves it as a history
 * record, and also offers a button that opens FreeServicesActivity. createView inflates the layout
 * and binds the annotated fields through the generated view binder, and onDestroyView unbinds
 * them, so the fields hold views only between those two calls. Every button goes through onClick,
 * which switches on the clicked view's id to clear the form, calculate, or open the other
 * activity. A calculation checks the fields in order, divides the first pair's product scaled by
 * 1000 * 1000 by the second pair's product, rounds up, stores a SuansuanHistoryData row through
 * LitePal and scrolls to the bottom.
 */
package com.norreza.android.youqiwu.studydecoration.suansuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.finddecoration.FreeServicesActivity;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.studydecoration.SuansuanHistoryData;
import com.norreza.android.youqiwu.util.KeyBoardUtil;
import com.norreza.android.youqiwu.widget.WKToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DibanFragment extends BaseFragment {
    @Bind(R.id.fangjian_long)
    EditText fangjianLong;
    @Bind(R.id.fangjian_wide)
    EditText fangjianWide;
    @Bind(R.id.diban_long)
    EditText dibanLong;
    @Bind(R.id.diban_wide)
    EditText dibanWide;
    @Bind(R.id.text_result)
    TextView textResult;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Created on the thread that constructs the fragment. It is used only to defer the scroll that
     * follows a successful calculation.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(View v) {

    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_diban_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Unbinding sets the view fields back to null once the view tree is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.diban_yuyue_btn,R.id.jisuan_btn, R.id.refresh_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                fangjianLong.setText("");
                fangjianWide.setText("");
                dibanLong.setText("");
                dibanWide.setText("");
                // Resetting replaces any earlier count with the default hint text.
                textResult.setText(getActivity().getString(R.string.moren_hint));
                break;
            case R.id.jisuan_btn:
                KeyBoardUtil.closeKeyBoard(getActivity());//关闭软键盘
                String str_fangjian_long = fangjianLong.getText().toString().trim();
                String str_fangjian_wide = fangjianWide.getText().toString().trim();
                String str_diban_long = dibanLong.getText().toString().trim();
                String str_diban_wide = dibanWide.getText().toString().trim();
                // Fields are checked in screen order, and only the first empty one is reported.
                // Because trim() never returns null, only the empty-string test can fire, so
                // whitespace-only input counts as empty.
                if (str_fangjian_long == null || str_fangjian_long.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_long_err));
                } else if (str_fangjian_wide == null || str_fangjian_wide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_wide_err));
                } else if (str_diban_long == null || str_diban_long.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.diban_long_err));
                } else if (str_diban_wide == null || str_diban_wide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.diban_wide_err));
                } else {
                    double end;
                    try {
                        // Example: inputs 4, 3, 600 and 600 give 4 × 3 × 1,000,000 / 360,000 =
                        // 33.333…. Text such as "abc" throws NumberFormatException, and the click
                        // ends with no message, no result and no saved row.
                        end = Double.valueOf(str_fangjian_long) * Double.valueOf(str_fangjian_wide) * 1000 * 1000
                                / (Double.valueOf(str_diban_long) * Double.valueOf(str_diban_wide));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // A zero in either of the last two fields makes the divisor zero. That yields
                    // Infinity, or NaN when the numerator is also zero. The message names the
                    // third field if it parses to zero and the fourth otherwise.
                    if (Double.isNaN(end) || Double.isInfinite(end)) {
                        WKToast.show(getActivity(), getActivity().getString(Double.valueOf(str_diban_long) == 0
                                ? R.string.diban_long_err : R.string.diban_wide_err));
                        break;
                    }
                    // Rounding to four decimals first keeps floating-point noise such as
                    // 36.00000000001 from being rounded up to 37 below.
                    end = BigDecimal.valueOf(end).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Manual ceiling: 33.3333 truncates to 33, which is smaller, so 34 is shown,
                    // while an exact 36.0 stays 36. A value beyond the int range is clamped by the
                    // cast.
                    int i = (int) end;
                    if (end > i) {
                        ++i;
                    }
                    textResult.setText(String.valueOf(i));
                    // Each successful calculation adds one row with type 3 and the current time.
                    // The stored number is the same string that is displayed.
                    List<SuansuanHistoryData> historyDatas = new ArrayList<>();
                    SuansuanHistoryData historyData = new SuansuanHistoryData();
                    historyData.setName(getString(R.string.diban));
                    historyData.setType(3);
                    historyData.setUnit(getString(R.string.kuai));
                    historyData.setNumber(String.valueOf(i));
                    historyData.setTime(System.currentTimeMillis());
                    historyDatas.add(historyData);
                    DataSupport.saveAll(historyDatas);
                    // Posting defers the scroll until this click handler has returned, instead of
                    // scrolling against the layout as it stood before the text changed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                break;
           // Opens FreeServicesActivity with an explicit Intent and no extras, leaving the form as
           // it is.
           case R.id.diban_yuyue_btn:
                Intent yuyueIntent=new Intent();
                yuyueIntent.setClass(getActivity(), FreeServicesActivity.class);
                startActivity(yuyueIntent);
               break;
        }
    }
}
