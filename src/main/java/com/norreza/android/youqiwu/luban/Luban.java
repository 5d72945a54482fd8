/*
 * Compresses one image file in two stages. It first decodes only the size and picks a power-of-two
 * sample factor, so the decoded bitmap's long side stays at or below about 2560 pixels. If that
 * bitmap is still larger, it is scaled to a long side of exactly 1280. The result goes to the
 * cache as JPEG, and each bitmap is recycled once it is no longer needed. Call get, optionally
 * setFilename, then thirdCompress.
 */
package com.norreza.android.youqiwu.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：把图片缩小到长边不超过 1280 像素，以 JPEG（质量 60）保存到缓存目录 cache/luban 下，
 * 文件名为 setFilename 给出的名字（扩展名换成 .jpg）。同步执行，在工作线程调用。
 */
public class Luban {

    private static final String CACHE_DIR = "luban";
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 60;

    private Context context;
    private String filename;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    /**
     * 压缩 file，返回压缩后的文件；图片无法解码或写入失败时抛出 IOException
     */
    public File thirdCompress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // If the file cannot be read, outWidth and outHeight stay -1, the loop is skipped and the
        // full decode below returns null, which throws.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles sampleSize until the long side fits within twice the target; a 4000 x 3000 photo
        // gives sampleSize 2 and decodes to about 2000 x 1500.
        while (longSide / sampleSize > MAX_SIZE * 2) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("无法解码图片：" + file.getAbsolutePath());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        if (max > MAX_SIZE) {
            // Multiplying before dividing keeps the aspect ratio in integer math: 2000 x 1500
            // becomes 1280 x 960.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width * MAX_SIZE / max, height * MAX_SIZE / max, true);
            // createScaledBitmap may return the same bitmap when the size is unchanged, and that
            // one must not be recycled while still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // "photo.png" becomes "photo.jpg"; a name whose only dot comes first, like ".tmp", keeps
        // it and gives ".tmp.jpg". An existing file of that name is overwritten.
        String name = filename != null ? filename : file.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(dir, name + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                throw new IOException("无法写入图片：" + out.getAbsolutePath());
            }
            fos.flush();
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
