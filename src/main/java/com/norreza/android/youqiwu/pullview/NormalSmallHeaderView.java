/*
 * A pull-to-refresh header that inflates its own layout and reacts to integer states 1 to 4 by
 * swapping its tip text and animating an arrow and a progress indicator. Each call to
 * onStateChange first puts the three views back to a common baseline, then applies the look for
 * the new state. getSpanHeight reports the view's own height as its span.
 */
package com.norreza.android.youqiwu.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 默认下拉刷新头部控件
 */
public class NormalSmallHeaderView extends BaseHeaderView {

    TextView textView;
    View tagImg;
    View progress;

    public NormalSmallHeaderView(Context context) {
        this(context, null);
    }

    public NormalSmallHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalSmallHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_xlistview_header, this, true);
        textView = (TextView) findViewById(R.id.tv_header_tip);
        tagImg = findViewById(R.id.iv_header_arrow);
        progress = findViewById(R.id.pb_header_progress);
    }

    @Override
    protected void onStateChange(int state) {
        // The guard skips any call that arrives before init has found all three views.
        if(textView == null || tagImg == null || progress == null) return;
        // Visibility, alpha and translation are reset first so that no state inherits what the
        // previous state's animations left behind, for example the arrow hidden during refreshing.
        progress.setVisibility(INVISIBLE);
        textView.setVisibility(VISIBLE);
        tagImg.setVisibility(VISIBLE);
        ViewHelper.setAlpha(textView, 1F);
        ViewHelper.setAlpha(tagImg, 1F);
        ViewHelper.setTranslationY(progress, 0);
        switch (state) {
            // prepare to refresh
            case 1:
                textView.setText("下拉刷新");
                AnimUtil.startRotation(tagImg, 0);
                break;
            // release to refresh
            case 2:
                textView.setText("松开刷新数据");
                AnimUtil.startRotation(tagImg, 180);
                break;
            // refreshing
            case 3:
                textView.setText("正在刷新");
                AnimUtil.startShow(progress, 0.1f, 400, 200);
                AnimUtil.startHide(tagImg);
                break;
            // complete
            case 4:

                // On completion the progress indicator is moved down by twice its own height and
                // the text and arrow are hidden. The text is still set to the completion message.
                AnimUtil.startToY(progress, progress.getHeight() * 2);
                progress.setVisibility(VISIBLE);
                textView.setVisibility(INVISIBLE);
                tagImg.setVisibility(INVISIBLE);
                textView.setText("刷新完成");
                break;
            default:
                break;
        }
    }

    @Override
    public int getSpanHeight() {
        // The value is the laid-out height, so it is 0 until the view has been measured.
        return getHeight();
    }
}
