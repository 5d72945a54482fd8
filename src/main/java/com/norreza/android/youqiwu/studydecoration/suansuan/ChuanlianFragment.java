/*
 * Turns three typed numbers into a result with one decimal: chaunghuLong times chaunghuWide
 * divided by buliaoGuige, rounded up to the next tenth. The calculate button validates, computes,
 * shows the text, saves it as a SuansuanHistoryData row through LitePal's DataSupport and scrolls
 * to the bottom. The reset button clears the form, and the third button opens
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

public class ChuanlianFragment extends BaseFragment {
    @Bind(R.id.chaunghu_long)
    EditText chaunghuLong;
    @Bind(R.id.chaunghu_wide)
    EditText chaunghuWide;
    @Bind(R.id.buliao_guige)
    EditText buliaoGuige;
    @Bind(R.id.text_result)
    TextView textResult;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private Handler handler = new Handler();

    public ChuanlianFragment() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_chuanlian_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {

    }


    @OnClick({R.id.chuanlian_yuyue_btn, R.id.jisuan_btn, R.id.refresh_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jisuan_btn:
                // The keyboard is closed before any check, so it also closes when the input is
                // rejected.
                KeyBoardUtil.closeKeyBoard(getActivity());
                String chuanghulong = chaunghuLong.getText().toString().trim();
                String chuanghuwide = chaunghuWide.getText().toString().trim();
                String buliaoguige = buliaoGuige.getText().toString().trim();
                // Checked in the order long, wide, guige; the first empty field shows its own
                // toast and stops the calculation.
                if (chuanghulong == null || chuanghulong.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_long_err));
                    return;
                }
                if (chuanghuwide == null || chuanghuwide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_wide_err));
                    return;
                }
                if (buliaoguige == null || buliaoguige.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.buliao_err));
                    return;
                }
                double  end;
                try {
                    // Example: 1.5 × 2.6 / 1.4 = 2.7857…. Unparsable text throws
                    // NumberFormatException and is turned into NaN, so it takes the same path as a
                    // bad result.
                    end = Double.valueOf(chuanghulong) * Double.valueOf(chuanghuwide) / Double.valueOf(buliaoguige);
                } catch (NumberFormatException e) {
                    end = Double.NaN;
                }
                // A guige of 0 gives Infinity, or NaN when the product is also 0; both, like
                // unparsable input, end with the buliao error toast.
                if (Double.isNaN(end) || Double.isInfinite(end)) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.buliao_err));
                    return;
                }
                // Four-decimal rounding removes floating-point excess, so a value like
                // 2.80000000001 becomes 2.8 and is not pushed up to 2.9.
                end = BigDecimal.valueOf(end).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // new BigDecimal(double) takes the exact binary value, so for a value stored just
                // below a tenth the truncation to one decimal can land a tenth low, and the check
                // below adds 0.1 back. With 2.7857, result is 2.7, and since 2.7857 > 2.7 it
                // becomes 2.8.
                double  result = new BigDecimal(end).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                if (end > result) {
                    result = result + 0.1;
                }
                // round to the nearest tenth so that a sum like 0.7 + 0.1 is not cut back to 0.7
                String showText = BigDecimal.valueOf(result).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                textResult.setText(showText);
                ArrayList<SuansuanHistoryData> list = new ArrayList<>();
                SuansuanHistoryData data = new SuansuanHistoryData();
                // History row: type 6, this screen's name and unit strings, the shown text and the
                // current time in milliseconds.
                data.setName(getString(R.string.chuanglian));
                data.setType(6);
                data.setUnit(getString(R.string.mi));
                data.setNumber(showText);
                data.setTime(System.currentTimeMillis());
                list.add(data);
                DataSupport.saveAll(list);
                // Posted so the scroll to the bottom runs after this click handling returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            // Reset empties the three inputs and restores the default hint; saved history is kept.
            case R.id.refresh_btn:
                chaunghuLong.setText("");
                chaunghuWide.setText("");
                buliaoGuige.setText("");
                textResult.setText(getActivity().getString(R.string.moren_hint));
                break;
            case R.id.chuanlian_yuyue_btn:
                Intent intent = new Intent();
                intent.setClass(getActivity(), FreeServicesActivity.class);
                startActivity(intent);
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
