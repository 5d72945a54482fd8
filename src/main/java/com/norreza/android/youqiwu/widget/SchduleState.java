package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;

/**
 * 进度条状态
 */
public class SchduleState extends LinearLayout{

    /**
     * Assigned in initView, so it is non-null once any constructor returns.
     */
    private ItemHolder itemHolder;

    public SchduleState(Context context) {
        this(context, null);
    }
    public SchduleState(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever one is
     * used.
     */
    public SchduleState(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(HORIZONTAL);
        // Inflated with a null parent, so the root's own layout params from XML are dropped; the
        // params passed to addView decide the size instead: full width, content height.
        View view = LayoutInflater.from(context).inflate(R.layout.schdule_item, null);
        itemHolder = new SchduleState.ItemHolder(view);
        ViewGroup.LayoutParams param = new WkRadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view,param);
    }

    public void setTextColor(String textColor) {

    }

    public void setTextColor(int textColor) {

    }

    /**
     * A value outside 1 to 4, such as 0, leaves every step gray, because setCurState resets first
     * and no case matches.
     */
    public void setState(int state){
        itemHolder.setCurState(state);
    }

    /**
     * Not static, so the getResources() calls inside resolve to the enclosing SchduleState view.
     */
    class ItemHolder {

        @Bind(R.id.tv_step_1)
        TextView tvStep1;
        @Bind(R.id.line_1)
        View line1;
        @Bind(R.id.tv_step_2)
        TextView tvStep2;
        @Bind(R.id.line_2)
        View line2;
        @Bind(R.id.tv_step_3)
        TextView tvStep3;
        @Bind(R.id.line_3)
        View line3;
        @Bind(R.id.tv_step_4)
        TextView tvStep4;

        public ItemHolder(View view){
            ButterKnife.bind(this,view);
        }

        public void setCurState(int param){
            resetState();

            switch (param){
                case 1:
                    tvStep1.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line1.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    break;

                case 2:
                    tvStep2.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line2.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    tvStep1.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line1.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));

                    break;

                case 3:

                    tvStep3.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line3.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    tvStep2.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line2.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    tvStep1.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line1.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));

                    break;

                // Step 4 has no following line, so only line1 to line3 turn green in this case.
                case 4:
                    tvStep4.setBackgroundResource(R.mipmap.icon_schdule_green);
                    tvStep3.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line3.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    tvStep2.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line2.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    tvStep1.setBackgroundResource(R.mipmap.icon_schdule_green);
                    line1.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    break;
            }
        }

        /**
         * tvStep4 has no connector after it, which is why only three lines are reset.
         */
        private void resetState(){
            tvStep1.setBackgroundResource(R.mipmap.icon_schdule_gray);
            line1.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tvStep2.setBackgroundResource(R.mipmap.icon_schdule_gray);
            line2.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tvStep3.setBackgroundResource(R.mipmap.icon_schdule_gray);
            line3.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tvStep4.setBackgroundResource(R.mipmap.icon_schdule_gray);
        }
    }
}
