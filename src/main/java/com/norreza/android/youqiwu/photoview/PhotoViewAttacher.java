/*
 * Adds pinch zoom, stepped double-tap zoom, panning and photo-tap callbacks to an ImageView by
 * switching it to the matrix scale type and driving its image matrix. The drawn matrix is a base
 * matrix, which fits the drawable centred in the padded view, post-concatenated with a
 * supplementary matrix that holds all user zoom and pan. update() rebuilds the base and clears the
 * supplement, so it must run once the view has a size and a drawable. Every change to the
 * supplement goes through checkAndDisplayMatrix, which first pulls the picture back into bounds
 * and records which horizontal edge is reached, then pushes the matrix to the view. onScroll reads
 * that recorded edge to decide when the parent may intercept again.
 */
package com.norreza.android.youqiwu.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放：双指缩放、双击放大/还原、放大后拖动，单击图片回调 OnPhotoTapListener。
 * The picture starts fitted in the view (fit center). Dragging past the picture's edge hands the
 * gesture back to the parent, so a ViewPager still pages.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Zoom levels are relative to the fitted picture, because getScale reads only the
     * supplementary matrix: 1 is fit center, and double tap cycles 1 → 2 → 3 → 1.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;
    /**
     * Length of each animated zoom in milliseconds, measured by AnimatedZoomRunnable.
     */
    private static final int ZOOM_DURATION = 200;

    /**
     * Horizontal edge state set by checkMatrixBounds. NONE means the picture overflows both sides.
     * LEFT or RIGHT means that edge is aligned with the view. BOTH means the picture is no wider
     * than the view, or there is no sized drawable.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private ImageView mImageView;
    /**
     * Fit-center placement computed in update(); gestures never change it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Accumulated user zoom and pan, applied after the base matrix; its X scale is the value
     * getScale reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch objects reused on every call: getDrawMatrix and getDisplayRect return these same
     * instances, so their contents change on the next call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Buffer for Matrix.getValues in getScale.
     */
    private final float[] mMatrixValues = new float[9];
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    /**
     * Starts at BOTH, so with a fresh picture the parent can take horizontal drags.
     */
    private int mScrollEdge = EDGE_BOTH;

    /**
     * 单击图片时回调，x、y 是点击处在图片上的相对位置（0 到 1）。
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The attacher takes over the view's touch listener. The MATRIX scale type is what makes
        // the view draw with the matrix passed to setImageMatrix.
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor would corrupt the matrix, so it is dropped and the
                // event is reported as unhandled.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // Zooming in applies only while below MAX_SCALE, and zooming out only while above
                // half the fitted size. For example, at 3.0 a factor of 1.1 is ignored but 0.9
                // applies; at 0.5 only factors above 1 apply. Scales between 0.5 and 1 are allowed
                // here, and onTouch springs them back on release.
                float scale = getScale();
                // 缩放范围：最大 MAX_SCALE，缩小时允许暂时小于原始大小，松手后弹回
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
                    // Scaling about the pinch focus keeps the point under the fingers fixed; the
                    // bounds check afterwards re-centres or clamps the picture.
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });

        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans are ignored while a pinch is in progress, so two-finger movement only
                // zooms.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the picture with the finger. checkAndDisplayMatrix then
                // removes any part of the move that would expose empty space.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // 拖到图片边缘后交给父控件（如 ViewPager）翻页
                ViewParent parent = mImageView.getParent();
                if (parent != null) {
                    // The parent gets the gesture back when the picture can't move further in the
                    // drag direction. With the left edge reached, a drag to the right (distanceX <
                    // 0) goes to the parent. With the right edge reached, a drag to the left does.
                    // With BOTH, any drag does. The clamp just above has already updated
                    // mScrollEdge for this move.
                    if (mScrollEdge == EDGE_BOTH
                            || (mScrollEdge == EDGE_LEFT && distanceX < 0)
                            || (mScrollEdge == EDGE_RIGHT && distanceX > 0)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // The tap position is a fraction of the displayed picture. For example, a
                        // tap at x = 150 on a rect from 100 to 300 gives 0.25. Taps outside the
                        // picture, or taps with no listener set, return false.
                        float x = (e.getX() - rect.left) / rect.width();
                        float y = (e.getY() - rect.top) / rect.height();
                        mPhotoTapListener.onPhotoTap(mImageView, x, y);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms about the tap point. Any scale at or above MAX_SCALE goes back to the
                // fitted size.
                float scale = getScale();
                if (scale < MID_SCALE) {
                    zoomTo(MID_SCALE, e.getX(), e.getY());
                } else if (scale < MAX_SCALE) {
                    zoomTo(MAX_SCALE, e.getX(), e.getY());
                } else {
                    zoomTo(MIN_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 图片或控件大小变化后调用：重新按 fit center 摆放图片，清除缩放和拖动。
     */
    public void update() {
        // If the drawable or the view has no size yet, the base matrix stays identity until update
        // runs again.
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit inside the padded area and centres the result. For
            // example, a 400×200 drawable in a 200×200 area gets scale 0.5 and a 50 px top offset.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Clearing the supplement resets the zoom to 1 and removes any pan.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    /**
     * Reads only the X scale. This matches the overall zoom because every change made in this
     * class is a uniform postScale or a postTranslate.
     */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the event is declined, so the view and its parent handle it as usual.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 先不让父控件拦截，拖到边缘时在 onScroll 里放开
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 缩得比原图小时弹回原始大小
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        // Springs back to the fitted size about the picture's centre. For example,
                        // released at 0.7, it animates 0.7 → 1.0.
                        zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                    }
                }
                break;
        }
        // Both detectors see every event, including the DOWN, so each can track whole gestures.
        // Returning true keeps the rest of the gesture coming to this listener.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    private void zoomTo(float scale, float focalX, float focalY) {
        // The animation starts from the current scale, and the runnable re-posts itself until
        // ZOOM_DURATION has passed.
        SDK16.postOnAnimation(mImageView, new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
    }

    private Matrix getDrawMatrix() {
        // Base first, then supplement, so user pan and zoom act in view coordinates on the already
        // fitted picture.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the current draw matrix to get where the
        // picture sits in the view.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix() {
        // Clamping happens before setImageMatrix, so the view is never handed an out-of-bounds
        // matrix.
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * 图片比控件小时居中，比控件大时不留空边；同时记下水平方向到了哪条边。
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            mScrollEdge = EDGE_BOTH;
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getImageViewHeight();
        int viewWidth = getImageViewWidth();

        // A picture no taller than the view is centred; a taller one is pulled up or down so no
        // gap shows. For example, a view of 800 with a picture of 600 at top 50 gives deltaY = 100
        // − 50 = 50.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        // Horizontal handling mirrors the vertical case and also records the edge. With a wider
        // picture, left >= 0 means the left edge is in view.
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // The correction goes into the supplementary matrix, so it carries into later gestures and
        // zoom steps.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Content size inside the padding, matching the fit rectangle used in update.
     */
    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * 在 ZOOM_DURATION 毫秒内把缩放从 from 平滑过渡到 to，焦点不动。
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float mFrom;
        private final float mTo;
        private final float mFocalX;
        private final float mFocalY;
        /**
         * Start time on the uptime clock, which is the clock run() measures against.
         */
        private final long mStartTime;

        AnimatedZoomRunnable(float from, float to, float focalX, float focalY) {
            mFrom = from;
            mTo = to;
            mFocalX = focalX;
            mFocalY = focalY;
            mStartTime = SystemClock.uptimeMillis();
        }

        @Override
        public void run() {
            // Progress is clamped to 1, so a late frame lands exactly on the target. For example,
            // 100 ms in gives t = 0.5.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            float scale = mFrom + (mTo - mFrom) * mInterpolator.getInterpolation(t);
            // postScale multiplies, so the absolute target is turned into a factor relative to the
            // current scale. For example, a target of 1.5 with a current scale of 1.2 gives delta
            // 1.25.
            float delta = scale / getScale();
            mSuppMatrix.postScale(delta, delta, mFocalX, mFocalY);
            checkAndDisplayMatrix();
            // Re-posts itself until t reaches 1; the last run applies the exact target scale and
            // bounds check.
            if (t < 1f) {
                SDK16.postOnAnimation(mImageView, this);
            }
        }
    }
}
