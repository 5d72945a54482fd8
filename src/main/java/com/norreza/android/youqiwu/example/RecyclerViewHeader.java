/*
 * Shows a pull-to-refresh header with an arrow, a progress view, a tip text and a last-refresh
 * time for each state the refresh view reports. initView inflates the layout into this view and
 * prepares two 180 ms rotations about the arrow's center. onStateReady flips the arrow up,
 * onStateNormal flips it back, onStateRefreshing swaps the arrow for the progress view and
 * onStateFinish hides both. isBackReady records that the arrow is flipped, so the down rotation
 * plays only after an up rotation.
 */
package com.norreza.android.youqiwu.example;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.refreshview.callback.IHeaderCallBack;
import com.norreza.android.youqiwu.refreshview.utils.Utils;

import java.util.Calendar;

public class RecyclerViewHeader extends LinearLayout implements IHeaderCallBack {

    private ViewGroup viewGroup;

    private View progress_pb;
    private TextView stateText_tv;
    private ImageView arrow_iv;
    private TextView time_tv;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private RelativeLayout container;

    private static final String TEXT_NORMAL = "下拉刷新";
    private static final String TEXT_READY = "松开刷新数据";
    private static final String TEXT_REFRESHING = "正在刷新";

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;
    private int state = STATE_NORMAL;
    private boolean isBackReady = false;

    public RecyclerViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, the layout is attached to this view and inflate returns this, so
        // viewGroup is the header itself and the lookups below search its new children.
        viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.header_recycler, this);
        container = (RelativeLayout) viewGroup.findViewById(R.id.header_content);
        arrow_iv = (ImageView) findViewById(R.id.iv_header_arrow);
        stateText_tv = (TextView) findViewById(R.id.tv_header_tip);
        time_tv = (TextView) findViewById(R.id.tv_header_lasttime);
        progress_pb = findViewById(R.id.pb_header_progress);
        progress_pb.setVisibility(INVISIBLE);
        // 初始化旋转动画
        rotateUpAnim = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        // setFillAfter keeps the final angle once the rotation ends, so the arrow stays flipped
        // until its animation is cleared.
        rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);

    }

    /**
     * The gap to now is floored to whole minutes and shown in the largest unit that fits. 30
     * seconds gives 0 and reads as just now; 90 minutes gives 1 hour; 3000 minutes gives 2 days,
     * since 3000 / 60 / 24 truncates 2.08. A time in the future gives a negative count and also
     * reads as just now.
     */
    public void setRefreshTime(long time) {
        Calendar mCalendar = Calendar.getInstance();
        long refreshTime = mCalendar.getTimeInMillis();
        int minute = (int) ((refreshTime - time) / 1000 / 60);
        Resources resources = getContext().getResources();
        String refreshTimeText;
        if (minute < 1) {
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_justnow);
        } else if (minute < 60) {
            refreshTimeText = Utils.format(resources.getString(R.string.xrefreshview_refresh_minutes_ago), minute);
        } else if (minute < 60 * 24) {
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_hours_ago);
            refreshTimeText = Utils.format(refreshTimeText, minute / 60);
        } else {
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_days_ago);
            refreshTimeText = Utils.format(refreshTimeText, minute / 60 / 24);
        }
        time_tv.setText(refreshTimeText);
    }

    @Override
    public void onHeaderMove(double offset, int offsetRefreshing, int diff) {

    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * The measured height is 0 before the first measure pass.
     */
    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onStateNormal() {
        progress_pb.setVisibility(View.INVISIBLE);
        arrow_iv.setVisibility(VISIBLE);

        // Only a move from ready back to normal plays the down rotation; entering normal from rest
        // or after refreshing leaves the arrow unrotated.
        if (isBackReady) {
            isBackReady = false;
            arrow_iv.clearAnimation();
            arrow_iv.startAnimation(rotateDownAnim);
        }
        stateText_tv.setText(TEXT_NORMAL);
    }

    @Override
    public void onStateReady() {
        isBackReady = true;
        progress_pb.setVisibility(View.INVISIBLE);
        arrow_iv.setVisibility(VISIBLE);
        // Clearing first drops any running or held rotation, so the up rotation always starts from
        // its own start angle.
        arrow_iv.clearAnimation();
        arrow_iv.startAnimation(rotateUpAnim);
        stateText_tv.setText(TEXT_READY);
    }

    @Override
    public void onStateRefreshing() {
        isBackReady = false;
        progress_pb.setVisibility(View.VISIBLE);
        // Clearing the held rotation resets the arrow to its unrotated angle, which matches
        // isBackReady being false for the next onStateNormal.
        arrow_iv.clearAnimation();
        arrow_iv.setVisibility(View.INVISIBLE);
        stateText_tv.setText(TEXT_REFRESHING);
    }

    @Override
    public void onStateFinish(boolean hideHeader) {
        // Resetting the flag stops a later onStateNormal from playing the down rotation.
        isBackReady = false;
        // Finishing hides the arrow and the progress view, and leaves the tip text
        // unchanged.
        arrow_iv.setVisibility(View.GONE);
        progress_pb.setVisibility(View.INVISIBLE);
    }

}
