package com.norreza.android.youqiwu.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

/**
 * 首页下拉刷新头部控件：箭头、提示文字和进度圈
 */
public class NormalHeaderView extends BaseHeaderView {

    TextView textView;
    View arrow;
    View progress;

    public NormalHeaderView(Context context) {
        this(context, null);
    }

    public NormalHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pull_normal_header, this, true);
        textView = (TextView) findViewById(R.id.tv_pull_header_tip);
        arrow = findViewById(R.id.iv_pull_header_arrow);
        progress = findViewById(R.id.pb_pull_header_progress);
    }

    @Override
    protected void onStateChange(int state) {
        if (textView == null || arrow == null || progress == null) return;
        switch (state) {
            // 初始
            case 0:
                textView.setText("下拉刷新");
                arrow.setVisibility(VISIBLE);
                progress.setVisibility(INVISIBLE);
                AnimUtil.startRotation(arrow, 0);
                break;
            // 下拉刷新
            case 1:
                textView.setText("下拉刷新");
                arrow.setVisibility(VISIBLE);
                AnimUtil.startRotation(arrow, 0);
                break;
            // 松开刷新
            case 2:
                textView.setText("松开刷新数据");
                arrow.setVisibility(VISIBLE);
                AnimUtil.startRotation(arrow, 180);
                break;
            // 正在刷新
            case 3:
                textView.setText("正在刷新");
                arrow.setVisibility(INVISIBLE);
                progress.setVisibility(VISIBLE);
                break;
            // 刷新完成
            case 4:
                textView.setText("刷新完成");
                arrow.setVisibility(INVISIBLE);
                progress.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getSpanHeight() {
        return getHeight();
    }
}
