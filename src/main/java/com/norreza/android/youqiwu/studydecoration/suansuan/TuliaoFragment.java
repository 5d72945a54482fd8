/*
 * Works out how much paint a rectangular room needs, then shows the result and records it. The
 * inputs are the room's length, width and height, the size and count of its doors and of its
 * windows, and the area one unit of paint covers. createView inflates the layout and binds the ten
 * input fields, the result text and the scroll view; this must happen before any click reaches
 * onClick. The calculate button validates the inputs, computes the amount, rounds it up to one
 * decimal, shows it, saves a history row through LitePal and scrolls to the bottom. The refresh
 * button clears the form, another button opens a separate activity, and onDestroyView drops the
 * bound views.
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

public class TuliaoFragment extends BaseFragment {
    @Bind(R.id.house_long)
    EditText houseLong;
    @Bind(R.id.house_wide)
    EditText houseWide;
    @Bind(R.id.house_height)
    EditText houseHeight;
    @Bind(R.id.fangmen_long)
    EditText fangmenLong;
    @Bind(R.id.fangmen_wide)
    EditText fangmenWide;
    @Bind(R.id.fangmen_num)
    EditText fangmenNum;
    @Bind(R.id.chaunghu_long)
    EditText chaunghuLong;
    @Bind(R.id.chaunghu_wide)
    EditText chaunghuWide;
    @Bind(R.id.chaunghu_num)
    EditText chaunghuNum;
    @Bind(R.id.tuliao_fugai)
    EditText tuliaoFugai;
    @Bind(R.id.text_result)
    TextView textResult;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Posts work to the looper of the thread that creates the fragment. It is used only to defer
     * the scroll after a calculation.
     */
    private Handler handler = new Handler();

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the caller attaches the returned view. Binding right after
        // inflation fills every annotated field before onClick can run.
        View mRootView = layoutInflater.inflate(R.layout.layout_tuliao_fragment, viewGroup, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tuliao_yuyue_btn, R.id.jisuan_btn, R.id.refresh_btn})
    public void onClick(View view) {
        // All three buttons arrive through the one listener set up by the view binder, so the
        // branch is chosen by view id. An id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.tuliao_yuyue_btn:
                Intent it = new Intent();
                it.setClass(getActivity(), FreeServicesActivity.class);
                startActivity(it);

                break;
            case R.id.jisuan_btn:
                // Hides the soft keyboard first so the result area is visible. This runs even when
                // the validation below then stops the calculation.
                KeyBoardUtil.closeKeyBoard(getActivity());
                String houselong = this.houseLong.getText().toString().trim();
                String housewide = this.houseWide.getText().toString().trim();
                String househeiht = this.houseHeight.getText().toString().trim();

                String fangmenlong = this.fangmenLong.getText().toString().trim();
                String fangmenwide = this.fangmenWide.getText().toString().trim();
                String fangmennum = this.fangmenNum.getText().toString().trim();

                String chuanghulong = this.chaunghuLong.getText().toString().trim();
                String chuanghuwide = this.chaunghuWide.getText().toString().trim();
                String chaunghunum = this.chaunghuNum.getText().toString().trim();

                String tuliaofugai = this.tuliaoFugai.getText().toString().trim();

                // Fields are checked in screen order; only the first empty one gets a toast, and
                // nothing is computed. Text that Double.valueOf cannot parse is caught below, and
                // nothing is computed then either.
                if (houselong == null || houselong.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_long_err));
                    return;
                }
                if (housewide == null || housewide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_wide_err));
                    return;
                }
                if (househeiht == null || househeiht.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_height_err));
                    return;
                }
                if (fangmenlong == null || fangmenlong.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.fangmen_long_err));
                    return;
                }
                if (fangmenwide == null || fangmenwide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.fangmen_wide_err));
                    return;
                }
                if (fangmennum == null || fangmennum.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.fangmen_num_err));
                    return;
                }
                if (chuanghulong == null || chuanghulong.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_long_err));
                    return;
                }
                if (chuanghuwide == null || chuanghuwide.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_wide_err));
                    return;
                }
                if (chaunghunum == null || chaunghunum.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_num_err));
                    return;
                }
                if (tuliaofugai == null || tuliaofugai.equals("")) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.tuliao_err));
                    return;
                }

                // Walls plus ceiling, minus doors and windows, divided by the coverage per unit of paint
                double end;
                try {
                    end = (Double.valueOf(houselong) * Double.valueOf(househeiht) * 2 + Double.valueOf(housewide) * Double.valueOf(househeiht) * 2 + Double.valueOf(houselong) * Double.valueOf(housewide) - Double.valueOf(fangmenlong) * Double.valueOf(fangmenwide) * Double.valueOf(fangmennum) - Double.valueOf(chuanghulong) * Double.valueOf(chuanghuwide) * Double.valueOf(chaunghunum)) / Double.valueOf(tuliaofugai);
                } catch (NumberFormatException e) {
                    // A malformed number such as 1.2.3 ends the calculation silently: no toast is
                    // shown and the result text keeps its previous value.
                    return;
                }
                // Double.valueOf also accepts text such as NaN or Infinity, and a coverage of zero
                // divides to infinity or NaN. All of these cases end here with the same toast used
                // for an empty coverage field.
                if (Double.isInfinite(end) || Double.isNaN(end)) {
                    WKToast.show(getActivity(), getActivity().getString(R.string.tuliao_err));
                    return;
                }

                // Rounding to four places first removes binary noise before the truncation below.
                // For example, a computed 4.500000000000001 becomes 4.5, truncates to 4.5, fails
                // the end > d test and is not bumped to 4.6.
                end = BigDecimal.valueOf(end).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Truncate to one decimal, then bump up by 0.1 if anything was cut off
                BigDecimal b = new BigDecimal(end);
                // Example: a 4 x 3 x 2.8 room with one 2 x 0.9 door, two 1.5 x 1.2 windows and
                // coverage 10 gives (22.4 + 16.8 + 12 - 1.8 - 3.6) / 10 = 4.58, which truncates to
                // 4.5. A coverage of 0 makes end infinite or NaN, which is rejected before this
                // point.
                double d = b.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();

                // A negative result, which occurs when doors and windows exceed the wall and
                // ceiling area, truncates toward zero. end is then below d, so no bump happens:
                // -1.23 becomes -1.2 and stays there.
                if (end > d) {
                    d += 0.1;

                }
                // round to the nearest tenth so that a sum like 4.5 + 0.1 is not cut back to 4.5
                String de = BigDecimal.valueOf(d).setScale(1, BigDecimal.ROUND_HALF_UP).toString();

                textResult.setText(de);

                // Each successful calculation adds one new row with type 4 and the current time in
                // milliseconds. Repeated presses with the same inputs store separate rows, and
                // nothing here removes older ones.
                ArrayList<SuansuanHistoryData> list = new ArrayList<>();
                SuansuanHistoryData data = new SuansuanHistoryData();
                data.setName(getString(R.string.tuliao));
                data.setType(4);
                data.setUnit(getString(R.string.sheng));
                data.setNumber(de);
                data.setTime(System.currentTimeMillis());
                list.add(data);

                // saveAll persists the row through LitePal before the scroll is queued.
                DataSupport.saveAll(list);

                // Posting defers the scroll until this click handler has returned, so it runs
                // after the new result text has been set and can be laid out.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });


                break;

            case R.id.refresh_btn:
                // Clears all ten inputs and restores the hint in the result text. Rows already
                // saved to history are left as they are.
                houseLong.setText("");
                houseWide.setText("");
                houseHeight.setText("");
                fangmenLong.setText("");
                fangmenWide.setText("");
                fangmenNum.setText("");
                chaunghuLong.setText("");
                chaunghuWide.setText("");
                chaunghuNum.setText("");
                tuliaoFugai.setText("");
                textResult.setText(getActivity().getString(R.string.moren_hint));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls the twelve view fields so the fragment does not
        // keep the destroyed view tree. onClick reads those fields, so it must not run after this.
        ButterKnife.unbind(this);
    }
}
