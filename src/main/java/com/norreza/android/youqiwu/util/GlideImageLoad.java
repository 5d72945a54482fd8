/*
 * Wraps Glide loads into image views with fixed placeholder, error and fallback drawables, and
 * saves remote images to app storage. Display calls that check the URL's extension load gif URLs
 * as still bitmaps, and every load uses full disk caching. getSDcardPath shares three static
 * pieces with finish: downImgList blocks repeat saves of a URL while one runs, and cachePaths
 * remembers the saved file per URL. The handler is bound to the Looper of the thread that first
 * initializes the class and delivers the save results. clear empties Glide's memory cache at once
 * and its disk cache on a new thread.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.myapplication.YqwApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GlideImageLoad {
    /**
     * Maps each URL to its saved file. It is created on the first save request and filled only by
     * finish; URLs whose file was deleted are downloaded again.
     */
    private static HashMap<String,File> cachePaths;
    /**
     * URLs whose save is still in progress.
     */
    private static ArrayList<String> downImgList = new ArrayList<>();
    /**
     * Save results run on this handler's thread, not on the download thread. The 2 sent after
     * clearing the disk cache does nothing.
     */
    private static Handler handler = new Handler();

    /**
     * clearMemory runs on the calling thread, which Glide requires to be the main thread.
     * clearDiskCache must run off it, hence the new thread using the application context.
     */
    public static void clear(final Context context) {
        //清除内存中的缓存
        Glide.get(context).clearMemory();
        //清除硬盘中的缓存
        new Thread(){
            @Override
            public void run() {
                Glide.get(YqwApplication.getInstance().getApplicationContext()).clearDiskCache();
                handler.sendEmptyMessage(2);
            }
        }.start();
    }

    public static void loadInHead(Context context, String url, ImageView imageView){
        // Circle-cropped load with the user default head as placeholder, error and fallback.
        GlideCircleTransform glideHeadTransform = new GlideCircleTransform(context);
        loadInOther(context,url,imageView,glideHeadTransform, R.mipmap.default_user_head, R.mipmap.default_user_head);
    }

    /**
     * Same circle crop, but with the company default head for all three drawables.
     */
    public static void loadInHead(Context context, String url, ImageView imageView,String url1){
        GlideCircleTransform glideHeadTransform = new GlideCircleTransform(context);
        loadInOther(context,url,imageView,glideHeadTransform, R.mipmap.default_company_head, R.mipmap.default_company_head);
    }

    public static void loadInRound(Context context, String url, ImageView imageView){
        loadInRound(context,url,imageView,0,0);
    }

    /**
     * A dp of 0 or less uses GlideRoundTransform's default constructor and ignores width; a
     * positive dp passes dp and width on. Either way, bg_load is the placeholder, error and
     * fallback.
     */
    public static void loadInRound(Context context, String url, ImageView imageView, int dp, int width){
        if (dp<=0) {
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context);
            loadInOther(context,url,imageView,glideRoundTransform,R.drawable.bg_load,R.drawable.bg_load);
        } else {
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, dp, width);
            loadInOther(context,url,imageView,glideRoundTransform,R.drawable.bg_load,R.drawable.bg_load);
        }
    }

    /**
     * A null transform falls back to loadDefault with the same drawables. Otherwise loadImg serves
     * as both placeholder and error image, and fallImg shows when url is null.
     */
    public static void loadInOther(Context context, String url, ImageView imageView, BitmapTransformation myTransform, final int loadImg, final int fallImg){
        if (myTransform == null) {
            loadDefault(context,url,imageView,loadImg,fallImg);
        } else {
            Glide.with(context)
                    .load(url)
                    .transform(myTransform)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .error(loadImg)
                    .placeholder(loadImg)
                    .fallback(fallImg)
                    .into(imageView);
        }
    }

    public static void loadDefault(Context context, String url, ImageView imageView){
        loadDefault(context, url, imageView, R.drawable.default_ad, R.drawable.default_ad);
    }

    /**
     * Maps 0 to 5 to a section's default background, used as both placeholder and fallback. Any
     * other value starts no load and leaves the view as it is.
     */
    public static void loadDefault(Context context, String url, ImageView imageView, int defaultName){
        switch (defaultName){
            case 0: //我的主页封面，默认
                loadDefault(context, url, imageView, R.mipmap.default_user_style_bg, R.mipmap.default_user_style_bg);
                break;
            case 1: //找装饰，默认
                loadDefault(context, url, imageView, R.mipmap.default_finddecoration_bg, R.mipmap.default_finddecoration_bg);
                break;
            case 2: //案例，默认
                loadDefault(context, url, imageView, R.mipmap.default_caselist_item_bg, R.mipmap.default_caselist_item_bg);
                break;
            case 3: //装饰学院，默认
                loadDefault(context, url, imageView, R.mipmap.default_study_bg, R.mipmap.default_study_bg);
                break;
            case 4: //收藏，默认
                loadDefault(context, url, imageView, R.mipmap.default_fav_bg, R.mipmap.default_fav_bg);
                break;
            case 5:
                loadDefault(context, url, imageView, R.mipmap.ad_default, R.mipmap.ad_default);
                break;
        }
    }

    /**
     * The URL's extension decides the branch. A gif URL is loaded asBitmap, so only a still frame
     * shows, with no cross-fade; any other URL cross-fades in. Both branches center-crop and set
     * no error drawable.
     */
    public static void loadDefault(Context context, String url, ImageView imageView, final int loadImg, final int fallImg){
        if (getLastType(url).toLowerCase().equals("gif")) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(loadImg)
                    .fallback(fallImg)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .placeholder(loadImg)
                    .fallback(fallImg)
                    .into(imageView);
        }
    }

    /**
     * Loads a drawable resource by id with default_ad as the placeholder; no fallback is set.
     */
    public static void loadNormal(Context context, int id, ImageView imageView){
        Glide.with(context)
                .load(id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(R.drawable.default_ad)
                .into(imageView);
    }

    /**
     * Same as loadNormal, but the transparent placeholder leaves the view empty until the image
     * arrives.
     */
    public static void loadThumbnailImage(Context context, int id, ImageView imageView){
        Glide.with(context)
                .load(id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(R.color.transparent)
                .into(imageView);
    }

    /**
     * bg_load is the default placeholder and fallback for the two shorter overloads.
     */
    public static void loadThumbnailImage(Context context, String url, ImageView imageView){
        loadThumbnailImage(context, url, imageView, R.drawable.bg_load);
    }

    public static void loadThumbnailImage(Context context, String url, ImageView imageView, final int defaultDrawable){
        loadThumbnailImage(context, url, imageView, defaultDrawable, R.drawable.bg_load);
    }

    /**
     * thumbnail(0.3f) first shows the image at 30 percent of the target size, and the full load
     * then replaces it. defaultDrawable is the placeholder, and errorImg is used only as the
     * fallback for a null url.
     */
    public static void loadThumbnailImage(Context context, String url, ImageView imageView, final int defaultDrawable, final int errorImg){
        if (getLastType(url).toLowerCase().equals("gif")) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(defaultDrawable)
                    .fallback(errorImg)
                    .thumbnail(0.3f)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .placeholder(defaultDrawable)
                    .fallback(errorImg)
                    .thumbnail(0.3f)
                    .into(imageView);
        }
    }
    /**
     * Non-gif images skip the memory cache and use fitCenter, so the whole image shows inside the
     * view without cropping. Gif URLs load as a still bitmap with no scaling option set.
     */
    public static void loadPhotoWall(Context context, String url, ImageView imageView) {
        if (getLastType(url).toLowerCase().equals("gif")) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_load)
                    .fallback(R.drawable.bg_load)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .error(R.drawable.bg_load)
                    .placeholder(R.drawable.bg_load)
                    .fallback(R.drawable.bg_load)
                    .into(imageView);
        }
    }

    /**
     * The transparent placeholder keeps the view empty before the image arrives; the
     * find-decoration background covers failed loads and a null url.
     */
    public static void loadPhotoWallShowImage(Context context, String url, ImageView imageView) {
        if (getLastType(url).toLowerCase().equals("gif")) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.default_finddecoration_bg)
                    .placeholder(R.color.transparent)
                    .fallback(R.mipmap.default_finddecoration_bg)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .error(R.mipmap.default_finddecoration_bg)
                    .placeholder(R.color.transparent)
                    .fallback(R.mipmap.default_finddecoration_bg)
                    .into(imageView);
        }
    }

    /**
     * A null listener throws before any state changes. Otherwise the caller gets onDownExit at
     * once if the URL is already being saved, or later onDownEnd with the copied file or
     * onDownFail with a message.
     */
    public static void getSDcardPath(final Context context, final String url, final OnImageDownListener listener) {
        if (listener == null) {
            throw new NullPointerException("OnImageDownListener 不能为空");
        }
        // A URL is removed from downImgList once its save has ended. Until then, repeat calls
        // get onDownExit.
        if (downImgList.contains(url)) {
            listener.onDownExit("图片已存在");
            return;
        }
        downImgList.add(url);
        if (cachePaths == null) {
            cachePaths = new HashMap<>();
        }
        // A URL saved earlier whose file still exists skips the download. It still goes through
        // finish, so the callback stays asynchronous and the URL leaves downImgList.
        if (cachePaths.containsKey(url) && cachePaths.get(url).exists()) {
            finish(url, cachePaths.get(url), null, listener);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // get() blocks until Glide has the original-size file in its disk cache,
                        // which is why this runs on a new thread; Glide rejects this call on the
                        // main thread.
                        File file = Glide
                                .with(context)
                                .load(url)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        // The copy is named after Glide's cache file plus .jpg, whatever the real
                        // format, and placed in the app folder. path2 is used only when
                        // SDCardUtil.copy returns true.
                        String path2 = SDCardPaths.FOLDERNAME + "/" + file.getName() + ".jpg";
                        if (SDCardUtil.copy(context, file.getAbsolutePath(), SDCardPaths.FOLDERNAME, file.getName() + ".jpg")) {
                            finish(url, new File(path2), null, listener);
                        } else {
                            finish(url, null, context.getString(R.string.downerror), listener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // onDownFail is delivered through the handler, like onDownEnd.
                        finish(url, null, e.getMessage(), listener);
                    }
                }
            }).start();
        }
    }

    private static void finish(final String url, final File file, final String error, final OnImageDownListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing the URL first lets the listener request it again from inside its own
                // callback.
                downImgList.remove(url);
                if (file == null) {
                    listener.onDownFail(error);
                    return;
                }
                // Only successful saves are remembered; a failure leaves no entry, so the next
                // request downloads again.
                cachePaths.put(url, file);
                listener.onDownEnd(file);
            }
        });
    }

    private static String getLastType(String url) {
        if (url == null || url.equals("")) {
            return "";
        }
        String text = "";
        int index = url.lastIndexOf(".");
        if (index != -1) {
            text = url.substring(index + 1).toLowerCase();
        }
        return text;
    }

    /**
     * getSDcardPath calls onDownExit on the caller's thread, while onDownEnd and onDownFail come
     * through the handler.
     */
    public interface OnImageDownListener {
        void onDownEnd(File file);

        void onDownExit(String msg);

        void onDownFail(String msg);
    }
}
