/*
 * Turns four typed numbers into one whole-number result: (2·long·height + 2·wide·height) divided
 * by the bizhiGuige value, rounded up. onClick handles three buttons. The calculate button
 * validates the inputs, shows the result, saves it as a SuansuanHistoryData row through LitePal's
 * DataSupport and scrolls to the bottom. Another button clears the form, and the third opens
 * FreeServicesActivity.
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

import org.litepal.crud.DataSupport;

public class BizhiFragment extends BaseFragment {
    @Bind(R.id.house_long)
    EditText houseLong;
    @Bind(R.id.house_wide)
    EditText houseWide;
    @Bind(R.id.house_height)
    EditText houseHeight;
    @Bind(R.id.bizhi_guige)
    EditText bizhiGuige;
    @Bind(R.id.text_result)
    TextView textResult;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Used only to post the scroll after a result is shown; it is created together with the
     * fragment.
     */
    private Handler  handler = new Handler();

    public BizhiFragment() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_bizhi_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {

    }


    @OnClick({R.id.bizhi_yuyue_btn, R.id.jisuan_btn, R.id.refresh_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bizhi_yuyue_btn:
                Intent intent = new Intent();
                intent.setClass(getActivity(), FreeServicesActivity.class);
                startActivity(intent);
                break;
            case R.id.jisuan_btn:
                // The keyboard is closed before validation, so it is also closed when a field is
                // then rejected.
                KeyBoardUtil.closeKeyBoard(getActivity());
                String houselong = houseLong.getText().toString().trim();
                String housewide = houseWide.getText().toString().trim();
                String househeight = houseHeight.getText().toString().trim();
                String bizhiguige = bizhiGuige.getText().toString().trim();

                // Fields are checked in the order long, wide, height, guige; the first empty one
                // shows its own toast and stops the calculation.
                if (houselong == null || houselong.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_long_err));
                    return;
                }
                if (housewide == null || housewide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_wide_err));
                    return;
                }
                if (househeight == null || househeight.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_height_err));
                    return;
                }
                if (bizhiguige == null || bizhiguige.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.bizhi_err));
                    return;
                }
                double end;
                try {
                    // Example: long 4, wide 3, height 2.5 and guige 5 give (4·2.5·2 + 3·2.5·2) / 5
                    // = (20 + 15) / 5 = 7. Text that Double.valueOf cannot parse throws
                    // NumberFormatException, which is handled below with the guige error toast.
                    end = (Double.valueOf(houselong) * Double.valueOf(househeight) * 2 + Double.valueOf(housewide) * Double.valueOf(househeight) * 2) / Double.valueOf(bizhiguige);
                    // Rounding to four decimals first removes tiny floating-point excess, so a
                    // product like 7.000000000001 becomes 7.0 and is not rounded up to 8 below.
                    end = BigDecimal.valueOf(end).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                } catch (NumberFormatException e) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.bizhi_err));
                    return;
                }
                // Rounds up to a whole number: 6.3 truncates to 6 and, being larger, becomes 7,
                // while 7.0 stays 7.
                int result = (int) end;
                if (end > result) {
                    result = result + 1;
                }
                textResult.setText(String.valueOf(result));
                // One history row: type 5, this screen's name and unit strings, the result as text
                // and the current time in milliseconds, stored via DataSupport.saveAll.
                ArrayList<SuansuanHistoryData> list = new ArrayList<>();
                SuansuanHistoryData data = new SuansuanHistoryData();
                data.setName(getString(R.string.bizhi));
                data.setType(5);
                data.setUnit(getString(R.string.juan));
                data.setNumber(String.valueOf(result));
                data.setTime(System.currentTimeMillis());
                list.add(data);
                DataSupport.saveAll(list);
                // Posted so the scroll to the bottom runs after this click handler has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            // Reset empties the four inputs and puts the default hint back; saved history rows are
            // not touched.
            case R.id.refresh_btn:
                houseLong.setText("");
                houseWide.setText("");
                houseHeight.setText("");
                bizhiGuige.setText("");
                textResult.setText(getActivity().getString(R.string.moren_hint));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
