/*
 * Glide transformation that first centre-crops the source to the requested output size, reusing a
 * pooled bitmap when it can, then paints the result through a shader as a rounded rectangle. The
 * radius is converted from dp to pixels once in the constructor, and getId folds both settings
 * into Glide's cache key.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Centre-crops the image to the target size and rounds its corners. The radius is 4dp by default,
 * or dp for an image shown width pixels wide, scaled to the bitmap's own width.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius;
    private int width;

    public GlideRoundTransform(Context context) {
        // width 0 turns off the scaling in roundCrop.
        this(context, 4, 0);
    }

    public GlideRoundTransform(Context context, int dp, int width) {
        super(context);
        // Example: 4dp at density 3 gives a radius of 12 pixels.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
        this.width = width;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap toReuse = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap bitmap = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // If centerCrop drew into a bitmap of its own, the unused pooled one is handed back, or
        // recycled when the pool refuses it.
        if (toReuse != null && toReuse != bitmap && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        float r = radius;
        // 给定显示宽度时，圆角按图片实际宽度缩放
        if (width > 0) {
            // Example: radius 12, width 300 and a 600-pixel-wide source give r = 12 * 600 / 300 =
            // 24, so the corner looks 12 pixels round once the image is shown 300 pixels wide.
            r = radius * source.getWidth() / width;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Radius and width are part of the id so transformations with different settings get
        // separate cache entries; radius 12 with width 0 gives an id ending in "12_0".
        return getClass().getName() + Math.round(radius) + "_" + width;
    }
}
