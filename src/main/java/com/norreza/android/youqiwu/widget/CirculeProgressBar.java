/*
 * Draws a ring progress indicator: a full background circle, a foreground arc proportional to
 * progress out of 100, and the clamped percentage centred inside. The ring is sized from the
 * smaller padded dimension, so it stays circular in a non-square view.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norreza.android.youqiwu.R;

/**
 * 圆形进度条：灰色圆环上画出 0 到 100 的进度弧，中间显示百分比。
 */
public class CirculeProgressBar extends View {

    private static final int MAX = 100;

    /**
     * Stored exactly as passed to setProgress, out-of-range values included; only onDraw clamps
     * it.
     */
    private int progress = 0;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CirculeProgressBar(Context context) {
        this(context, null);
    }

    public CirculeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float stroke = getResources().getDimension(R.dimen.widget2_progress_stroke);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(getResources().getColor(R.color.widget2_progress_bg));
        fgPaint.setStyle(Paint.Style.STROKE);
        fgPaint.setStrokeWidth(stroke);
        // Round caps make the arc's ends rounded, so a non-zero arc looks slightly longer than its
        // sweep angle.
        fgPaint.setStrokeCap(Paint.Cap.ROUND);
        fgPaint.setColor(getResources().getColor(R.color.widget2_progress_fg));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen.widget2_progress_text));
        textPaint.setColor(getResources().getColor(R.color.widget2_progress_text));
    }

    /**
     * 进度 0 到 100，超出范围的值按边界画。可在任意线程调用。
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate, rather than invalidate, is what allows calls from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: -5 draws as 0 and 140 draws as 100.
        int value = Math.max(0, Math.min(MAX, progress));
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is subtracted so the stroke, which is centred on the radius, stays
        // inside the padded area.
        float radius = size / 2 - half;
        // When padding or stroke leaves no room, nothing is drawn at all, not even the text.
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, bgPaint);
        // Starting at -90 degrees puts the arc's start at twelve o'clock, and positive sweeps run
        // clockwise. 360f forces float maths, so progress 1 sweeps 3.6 degrees instead of
        // truncating to 3. Progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * value / MAX, false, fgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(value + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
