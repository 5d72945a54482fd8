/*
 * Static helpers that start short NineOldAndroids property animations on a view, used for header
 * rotation, fading and vertical movement.
 */
package com.norreza.android.youqiwu.pullview;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 刷新头部用到的动画
 */
public class AnimUtil {

    /**
     * Duration in milliseconds for every helper except startShow, which takes its own.
     */
    private static final long DURATION = 200;

    /**
     * 旋转到rotation角度
     */
    public static void startRotation(View view, float rotation) {
        // The start delay is set to zero explicitly, so a delay set by startShow does not carry
        // over.
        ViewPropertyAnimator.animate(view).rotation(rotation).setStartDelay(0).setDuration(DURATION).start();
    }

    /**
     * 从fromAlpha渐显到不透明，delay毫秒后开始
     */
    public static void startShow(View view, float fromAlpha, long duration, long delay) {
        // The view becomes visible at fromAlpha at once, so it shows at that alpha during the
        // delay.
        view.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(view, fromAlpha);
        ViewPropertyAnimator.animate(view).alpha(1f).setStartDelay(delay).setDuration(duration).start();
    }

    /**
     * 渐隐到透明
     */
    public static void startHide(View view) {
        ViewPropertyAnimator.animate(view).alpha(0f).setStartDelay(0).setDuration(DURATION).start();
    }

    /**
     * 纵向移动到translationY为y的位置
     */
    public static void startToY(View view, float y) {
        ViewPropertyAnimator.animate(view).translationY(y).setStartDelay(0).setDuration(DURATION).start();
    }
}
