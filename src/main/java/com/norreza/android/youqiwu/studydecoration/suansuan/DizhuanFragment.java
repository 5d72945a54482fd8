/*
 * Turns four numeric text inputs into a whole-number count, displays it, records it as history,
 * and also provides a button that opens FreeServicesActivity. createView inflates the layout and
 * binds the annotated fields via the generated view binder, and onDestroyView unbinds them, so the
 * fields refer to views only between those calls. Every button press is handled by onClick, which
 * switches on the view id to reset the form, calculate, or launch the other activity. A
 * calculation validates the fields in order, divides the first pair's product times 1000 * 1000 by
 * the second pair's product, rounds up, saves a SuansuanHistoryData row through LitePal and
 * scrolls to the end.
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

public class DizhuanFragment extends BaseFragment {
    @Bind(R.id.house_long)
    EditText houseLong;
    @Bind(R.id.house_wide)
    EditText houseWide;
    @Bind(R.id.dizhuan_long)
    EditText dizhuanLong;
    @Bind(R.id.dizhuan_wide)
    EditText dizhuanWide;
    @Bind(R.id.text_result)
    TextView textResult;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Bound to the thread that constructs the fragment. It serves only to defer the scroll after a
     * successful calculation.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(View v) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_dizhuan_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Unbinding returns the view fields to null after the view tree is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.dizhuan_yuyue_btn,R.id.reckon_btn, R.id.refresh_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                houseLong.setText("");
                houseWide.setText("");
                dizhuanLong.setText("");
                dizhuanWide.setText("");
                // Resetting swaps any previous count for the default hint text.
                textResult.setText(getActivity().getString(R.string.moren_hint));
                break;


            case R.id.reckon_btn:
                KeyBoardUtil.closeKeyBoard(getActivity());//关闭软键盘
                String str_house_long = houseLong.getText().toString().trim();
                String str_house_wide = houseWide.getText().toString().trim();
                String str_dizhuan_long = dizhuanLong.getText().toString().trim();
                String str_dizhuan_wide = dizhuanWide.getText().toString().trim();
                // Checks run in screen order, and only the first empty field is reported. trim()
                // never returns null, so the empty-string test is the one that matters, and
                // whitespace-only input is treated as empty.
                if (str_house_long == null || str_house_long.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_long_err));
                } else if (str_house_wide == null || str_house_wide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_wide_err));
                } else if (str_dizhuan_long == null || str_dizhuan_long.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.dizhaun_long_err));
                } else if (str_dizhuan_wide == null || str_dizhuan_wide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.dizhaun_wide_err));
                } else {
                    double end;
                    try {
                        // Example: 5, 4, 800 and 800 give 5 × 4 × 1,000,000 / 640,000 = 31.25.
                        // Unparsable text throws NumberFormatException, and the click then ends
                        // with no message, no result and no saved row.
                        end = Double.valueOf(str_house_long) * Double.valueOf(str_house_wide) * 1000 * 1000
                                / (Double.valueOf(str_dizhuan_long) * Double.valueOf(str_dizhuan_wide));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // A zero in the third or fourth field zeroes the divisor, producing Infinity,
                    // or NaN when the numerator is zero too. The message points at the third field
                    // when it parses to zero and at the fourth otherwise.
                    if (Double.isNaN(end) || Double.isInfinite(end)) {
                        WKToast.show(getActivity(), getActivity().getString(Double.valueOf(str_dizhuan_long) == 0
                                ? R.string.dizhaun_long_err : R.string.dizhaun_wide_err));
                        break;
                    }
                    // Rounding to four decimals first prevents tiny floating-point excess such as
                    // 20.0000000001 from pushing an exact result up by one.
                    end = BigDecimal.valueOf(end).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Hand-rolled ceiling: 31.25 truncates to 31, which is smaller, so 32 is
                    // shown, while an exact 20.0 stays 20. Results outside the int range are
                    // clamped by the cast.
                    int i = (int) end;
                    if (end > i) {
                        ++i;
                    }
                    textResult.setText(String.valueOf(i));
                    // Every successful calculation stores one row with type 1 and the current
                    // time. The number saved is the same string shown in textResult.
                    List<SuansuanHistoryData> historyDatas = new ArrayList<>();
                    SuansuanHistoryData historyData = new SuansuanHistoryData();
                    historyData.setName(getString(R.string.dizhuan));
                    historyData.setType(1);
                    historyData.setUnit(getString(R.string.kuai));
                    historyData.setNumber(String.valueOf(i));
                    historyData.setTime(System.currentTimeMillis());
                    historyDatas.add(historyData);
                    DataSupport.saveAll(historyDatas);
                    // Posting delays the scroll until this handler has returned, rather than
                    // scrolling against the layout from before the result text changed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                break;
           // Launches FreeServicesActivity with an explicit Intent carrying no extras. The entered
           // values are kept.
           case R.id.dizhuan_yuyue_btn:
                Intent yuyueIntent=new Intent();
                yuyueIntent.setClass(getActivity(), FreeServicesActivity.class);
                startActivity(yuyueIntent);
               break;
        }
    }
}
