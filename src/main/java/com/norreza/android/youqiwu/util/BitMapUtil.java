/*
 * Decodes large image files at a reduced size or with a smaller pixel config, writes bitmaps out
 * as PNG or JPEG, and measures bitmap and file sizes. getBitmapCompressFromFile uses the options
 * from bitmapOptions to read only the image bounds first. It then picks either a sample size from
 * inSampleSize or a pixel config from cQuality before the real decode. getWkPercent turns a file
 * size into a percent value of the kind saveBitmap subtracts from quality 100. getBitMapSizeSD
 * measures a bitmap by saving it, reading the file length and deleting the file.
 */
package com.norreza.android.youqiwu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;

public class BitMapUtil {

    /**
     * Returns null unless the file is over 1024 KB, so small or missing files (size -1) are never
     * decoded here. Images wider than 1280 or taller than 720 are subsampled toward 800x600;
     * smaller ones keep full size but get the pixel config chosen by cQuality.
     */
    public static Bitmap getBitmapCompressFromFile(String filePath)
    {
        Bitmap bitmap = null;
        long length = bitmapSizeByt(new File(filePath));
        long IMAGEKB = length/1024;
        if (IMAGEKB>1024) {
            BitmapFactory.Options options = bitmapOptions();
            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns
            // no bitmap.
            BitmapFactory.decodeFile(filePath, options);
            int outWidth = outWidth(options);
            int outHeight = outHeight(options);
            if(outWidth>1280||outHeight>720){
                options.inSampleSize = inSampleSize(outHeight, outWidth, 600, 800);
                // Must be cleared, or the second decode would again return only the bounds.
                options.inJustDecodeBounds =false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }else {
                cQuality(IMAGEKB,options);
                options.inJustDecodeBounds =false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
        }
        return bitmap;
    }

    public static String saveBitmap(Bitmap mBitmap, String savePath){
        return saveBitmap(mBitmap, savePath, 0);
    }


    /**
     * Writes next to savePath with its extension swapped and returns the written path, or an empty
     * string on any exception or out-of-memory error. p lowers the quality: p=5 gives quality 95.
     */
    public static String saveBitmap(Bitmap mBitmap, String savePath, int p){
        File dir = new File(SDCardPaths.CACHE);
        if(!dir.exists()){
            dir.mkdirs();
        }
        String path = "";
        int quality = 100-p;
        FileOutputStream fileOutputStream = null;
        try {
            // The whole path is lowercased, and each listed extension is removed wherever it
            // appears. Because .jpeg is removed before .jpe, x.jpeg becomes x and not xg.
            String baseName = savePath.toLowerCase().replace(".png", "").replace(".jpg", "").replace(".jpeg", "").replace(".gif", "").replace(".bmp", "").replace(".wbmp", "").replace(".ico", "").replace(".jpe", "");
            // Bitmaps with alpha are written as PNG, which ignores the quality value. All other
            // bitmaps are written as JPEG at that quality.
            if(mBitmap.hasAlpha()){
                path = baseName+".png";
                fileOutputStream = new FileOutputStream(path);
                mBitmap.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);
            }else{
                path= baseName+".jpg";
                fileOutputStream = new FileOutputStream(path);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }catch (OutOfMemoryError E) {
            E.printStackTrace();
            path = "";
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }


    /**
     * 取得bitpmap 大小 只算SDK 改变无效
     * @param bmp
     * @return
     */
    public static long getBitmapsize(Bitmap bmp) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {  //API 19
            return bmp.getAllocationByteCount();
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1){ //API 12
            return bmp.getByteCount();
        }
        return bmp.getRowBytes()*bmp.getHeight();                //earlier version
    }

    /**
     * 保存文件之后 取得SD卡文件大小
     * @param bmp
     * @param fileName
     * @return
     */
    public static long getBitMapSizeSD(Bitmap bmp, String fileName) {
        // Saves at quality 100 under the app folder, so the result is the encoded PNG or JPEG
        // length in bytes, not the in-memory size. The temporary file is deleted afterwards.
        String fileNamePath =  SDCardPaths.FOLDERNAME+"/"+fileName;
        String savedPath = BitMapUtil.saveBitmap(bmp, fileNamePath);
        File file = new File(savedPath);
        long s = BitMapUtil.bitmapSizeByt(file);
        file.delete();
        return s;
    }



    /**
     * 取得文件大小
     * @param f
     * @return
     */
    public static long bitmapSizeByt(File f) {
        // -1 marks a missing file; callers that divide by 1024 see it as 0 KB.
        long size  = -1;
        if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    /**
     * 上传后台时需要得出缩放比例
     * @param f_size
     * @return
     */
    public static int getWkPercent(long f_size) {
        long IMAGEKB = f_size/1024;
        int p = 0;
        // Files of 1024 KB or less keep p=0. Larger ones get whole megabytes plus 2: 3145728 bytes
        // gives 3+2=5, which as saveBitmap's p means quality 95.
        if (IMAGEKB>1024) {
            p=(int) f_size/(1024*1024)+2;
        }
        return p;
    }

    private static int outHeight(BitmapFactory.Options options) {
        int outHeight = options.outHeight;
        return outHeight;
    }

    private static int outWidth(BitmapFactory.Options options) {
        int outWidth = options.outWidth;
        return outWidth;
    }

    /**
     * 得到压缩比例
     * @param outHeight
     * @return
     */
    private static int inSampleSize(int outHeight, int outWidth, int reqHeight, int reqWidth) {
        // Takes the smaller of the rounded width and height ratios, so the less-reduced side
        // decides. For 4000x3000 against 800x600 both ratios are 5. For 1920x1080 they are
        // round(2.4)=2 and round(1.8)=2, giving 2.
        int inSampleSize = 1;
        if(outWidth > reqWidth || outHeight > reqHeight){
            final int widthRatio = Math.round((float) outWidth / (float) reqWidth);
            final int heightRatio = Math.round((float) outHeight / (float) reqHeight);
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    private static void cQuality(long IMAGEKB,BitmapFactory.Options options) {
        // IMAGEKB is above 1024 here, so P is at least 1. Files under 3072 KB (P of 1 or 2) decode
        // as ARGB_4444, and larger ones decode as ALPHA_8.
        int P = (int)IMAGEKB/1024;
        switch (P) {
            case 1:
            case 2:
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                break;
            default:
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                break;
        }
    }

    /**
     * 配置取得图片的方式
     * @return
     */
    private static BitmapFactory.Options bitmapOptions() {
        // Leaves inJustDecodeBounds true, so each caller's first decode reads only the bounds, and
        // the caller must clear it before decoding pixels. The 200 KB inTempStorage array is the
        // scratch buffer used while decoding.
        BitmapFactory.Options options =new BitmapFactory.Options();
        options.inTempStorage = new byte[200 * 1024];
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;//设置图片格式
        options.inPurgeable = true;//设同时置可以内存不足时释放图片
        options.inInputShareable = true; //是否共享内存空间
        options.inJustDecodeBounds = true;
        return options;
    }
}
