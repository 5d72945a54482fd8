/*
 * Computes how many pieces of a given length by width are needed to cover a room's walls, and
 * records each answer. onClick tells three buttons apart by view id: one clears all eleven inputs,
 * one starts FreeServicesActivity, and the calculate button validates the inputs in order,
 * computes the net wall area, divides it by the piece area and rounds up. The count is shown,
 * saved through LitePal as a history row, and the scroll view is moved to the bottom. The view
 * fields are bound in createView and released in onDestroyView.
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

public class QiangzhuanFragment extends BaseFragment{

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
    @Bind(R.id.qiangzhuan_long)
    EditText qiangzhuanLong;
    @Bind(R.id.qiangzhuan_with)
    EditText qiangzhuanWith;
    @Bind(R.id.text_result)
    TextView textResult;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * fragment, normally the main thread; its one use is to defer the scroll after a calculation.
     */
    private Handler handler = new Handler();

    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_qiangzhuan_fragment,container,false);
        // Binding must follow inflation because the generated binder looks every id up in this
        // view and throws if one is absent.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields so the fragment does not keep the destroyed view
        // hierarchy; a later createView binds them again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.jisuan_btn,R.id.refresh_btn,R.id.qiangzhuan_yuyue_btn})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.qiangzhuan_yuyue_btn:
                Intent intent = new Intent();
                intent.setClass(getActivity(), FreeServicesActivity.class);
                startActivity(intent);
                break;
            case R.id.refresh_btn:
                houseLong.setText("");
                houseWide.setText("");
                houseHeight.setText("");
                fangmenLong.setText("");
                fangmenWide.setText("");
                fangmenNum.setText("");
                chaunghuLong.setText("");
                chaunghuWide.setText("");
                chaunghuNum.setText("");
                qiangzhuanLong.setText("");
                qiangzhuanWith.setText("");
                textResult.setText(getActivity().getString(R.string.moren_hint));
                break;
            case R.id.jisuan_btn:
                KeyBoardUtil.closeKeyBoard(getActivity());
                String houselong = houseLong.getText().toString().trim();
                String housewide = houseWide.getText().toString().trim();
                String househeiht = houseHeight.getText().toString().trim();
                String fangmenlong = fangmenLong.getText().toString().trim();
                String fangmenwide = fangmenWide.getText().toString().trim();
                String fangmennum = fangmenNum.getText().toString().trim();
                String chuanghulong = chaunghuLong.getText().toString().trim();
                String chuanghuwide = chaunghuWide.getText().toString().trim();
                String chaunghunum = chaunghuNum.getText().toString().trim();
                String qiangzhuanlong = qiangzhuanLong.getText().toString().trim();
                String qiangzhuanwith = qiangzhuanWith.getText().toString().trim();
                // Fields are checked one at a time. The first empty or non-numeric one shows a
                // single toast and stops, so nothing is computed or saved until all eleven are
                // filled. A non-numeric entry such as "." is rejected here as well.
                if (houselong == null || houselong.equals("") || !isNumber(houselong)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_long_err));
                    return;
                }
                if (housewide == null || housewide.equals("") || !isNumber(housewide)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_wide_err));
                    return;
                }
                if (househeiht == null || househeiht.equals("") || !isNumber(househeiht)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.house_height_err));
                    return;
                }
                if (fangmenlong == null || fangmenlong.equals("") || !isNumber(fangmenlong)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.fangmen_long_err));
                    return;
                }
                if (fangmenwide == null || fangmenwide.equals("") || !isNumber(fangmenwide)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.fangmen_wide_err));
                    return;
                }
                if (fangmennum == null || fangmennum.equals("") || !isNumber(fangmennum)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.fangmen_num_err));
                    return;
                }
                if (chuanghulong == null || chuanghulong.equals("") || !isNumber(chuanghulong)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_long_err));
                    return;
                }
                if (chuanghuwide == null || chuanghuwide.equals("") || !isNumber(chuanghuwide)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_wide_err));
                    return;
                }
                if (chaunghunum == null || chaunghunum.equals("") || !isNumber(chaunghunum)){
                    WKToast.show(getActivity(), getActivity().getString(R.string.chuanghu_num_err));
                    return;
                }
                // Only the two piece dimensions are also refused at zero, since their product is
                // the divisor below; a zero opening size or count in the other fields is accepted
                // and simply subtracts nothing.
                if (qiangzhuanlong == null || qiangzhuanlong.equals("") || !isNumber(qiangzhuanlong) || Double.valueOf(qiangzhuanlong) == 0){
                    WKToast.show(getActivity(), getActivity().getString(R.string.qiangzhuan_long_err));
                    return;
                }
                if (qiangzhuanwith == null || qiangzhuanwith.equals("") || !isNumber(qiangzhuanwith) || Double.valueOf(qiangzhuanwith) == 0){
                    WKToast.show(getActivity(), getActivity().getString(R.string.qiangzhuan_wide_err));
                    return;
                }
                // Wall area is length times height twice plus width times height twice, minus each
                // opening's length times width times count, multiplied by 1000*1000 before
                // comparison with the piece area. Example: length 4, width 3, height 2.5, one 0.9
                // by 2 opening and one 1.5 by 1.2 opening give 20 + 15 - 1.8 - 1.8 = 31.4, so
                // wallArea is 31,400,000.
                double wallArea = (Double.valueOf(houselong)*Double.valueOf(househeiht)*2+Double.valueOf(housewide)*Double.valueOf(househeiht)*2-Double.valueOf(fangmenlong)*Double.valueOf(fangmenwide)*Double.valueOf(fangmennum)-Double.valueOf(chuanghulong)*Double.valueOf(chuanghuwide)*Double.valueOf(chaunghunum))*1000*1000;
                double brickArea = Double.valueOf(qiangzhuanlong)*Double.valueOf(qiangzhuanwith);
                // The quotient is first rounded half up to four decimals, so a tiny floating-point
                // excess such as 100.00003 becomes 100.0 and does not add an extra piece.
                // Continuing the example with a 240 by 115 piece (27,600): 31,400,000 / 27,600
                // gives 1137.6812.
                double end = BigDecimal.valueOf(wallArea / brickArea).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Truncation plus the increment below acts as a ceiling: 1137.6812 becomes 1137,
                // then 1138 because end is larger, while an exact 1137.0 stays 1137.
                int result = (int) end;
                if (end > result){
                    result = result + 1;
                }
                textResult.setText(String.valueOf(result));
                ArrayList<SuansuanHistoryData> saveList = new ArrayList<SuansuanHistoryData>();
                SuansuanHistoryData saveData = new SuansuanHistoryData();
                saveData.setName(getString(R.string.qiangzhuan));
                // Each successful calculation adds a new history row with type 2, the result as
                // text, the unit string and the current time in milliseconds; earlier rows are not
                // replaced.
                saveData.setType(2);
                saveData.setUnit(getString(R.string.kuai));
                saveData.setNumber(String.valueOf(result));
                saveData.setTime(System.currentTimeMillis());
                saveList.add(saveData);
                // LitePal's saveAll writes the one-element list to the database on this thread,
                // before the scroll is posted.
                DataSupport.saveAll(saveList);
                // Posted rather than run directly, so the scroll happens on a later looper pass,
                // after this handler returns and the new result text can be laid out.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
        }
    }

    /**
     * Accepts anything Double.valueOf parses, including forms such as 1e3, 2d, NaN and Infinity as
     * well as plain decimals. Callers rule out null and empty strings first, and only
     * NumberFormatException is caught.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
