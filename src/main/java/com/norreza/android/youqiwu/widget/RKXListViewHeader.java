/*
 * Supplies the pull-down header for RKXListView: an arrow, a tip text, a last-update time and a
 * progress view. The visible height is the layout height of the inflated outer group, which starts
 * at 0, so the header is hidden until pulled. setState switches between normal, ready and
 * refreshing, and runs arrow rotations that depend on the previous state.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

public class RKXListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    private final static int ROTATE_ANIM_DURATION = 180;

    private final static String TEXT_NORMAL = "下拉刷新";
    private final static String TEXT_READY = "松开刷新数据";
    private final static String TEXT_REFRESHING = "正在刷新";

    private int state = 0;

    private RelativeLayout container;
    /**
     * viewGroup is the outer inflated layout whose height is the visible height; container is the
     * inner content, whose measured height the list uses as its pull threshold.
     */
    private ViewGroup viewGroup;
    private ImageView arrow_iv;
    private TextView stateText_tv;
    private TextView time_tv;
    private View progress_pb;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    public RKXListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public RKXListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        viewGroup = (LinearLayout) View.inflate(context, R.layout.layout_xlistview_header, null);
        // A height of 0 keeps the header hidden until it is pulled.
        addView(viewGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        container = (RelativeLayout) viewGroup.findViewById(R.id.header_content);
        // These lookups from this view work because viewGroup has already been added as a child.
        arrow_iv = (ImageView) findViewById(R.id.iv_header_arrow);
        stateText_tv = (TextView) findViewById(R.id.tv_header_tip);
        time_tv = (TextView) findViewById(R.id.tv_header_lasttime);
        progress_pb = findViewById(R.id.pb_header_progress);
        progress_pb.setVisibility(INVISIBLE);
        // Flips the arrow 180 degrees about its center. setFillAfter keeps it flipped after the
        // animation, and rotateDownAnim turns it back.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);
    }

    /**
     * Leaving READY for NORMAL rotates the arrow back; leaving REFRESHING for NORMAL clears the
     * animation. READY clears any running animation before flipping up. REFRESHING hides the arrow
     * and shows progress.
     */
    public void setState(int newState) {
        if (newState == state) return;
        switch (newState) {
            case STATE_NORMAL:
                progress_pb.setVisibility(INVISIBLE);
                arrow_iv.setVisibility(VISIBLE);
                if (state == STATE_READY) {
                    arrow_iv.startAnimation(rotateDownAnim);
                }
                if (state == STATE_REFRESHING) {
                    arrow_iv.clearAnimation();
                }
                stateText_tv.setText(TEXT_NORMAL);
                break;
            case STATE_READY:
                progress_pb.setVisibility(INVISIBLE);
                arrow_iv.setVisibility(VISIBLE);
                arrow_iv.clearAnimation();
                arrow_iv.startAnimation(rotateUpAnim);
                stateText_tv.setText(TEXT_READY);
                break;
            case STATE_REFRESHING:
                progress_pb.setVisibility(VISIBLE);
                arrow_iv.clearAnimation();
                arrow_iv.setVisibility(INVISIBLE);
                stateText_tv.setText(TEXT_REFRESHING);
                break;
            default:
                break;
        }
        state = newState;
    }


    public int getState() {
        return state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0, so drags past the top cannot invert the header.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        params.height = height;
        viewGroup.setLayoutParams(params);
    }


    public int getVisiableHeight() {
        // getHeight gives the height from the last layout pass, so it reads the old value until
        // the height set by setVisiableHeight has been laid out.
        return viewGroup.getHeight();
    }

    public RelativeLayout getContainer() {
        // The list reads this content view's height to get its pull threshold.
        return container;
    }

    public void setTime(String time) {
        time_tv.setText(time);
    }

}
