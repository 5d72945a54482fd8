/*
 * Supplies drawables for Html.fromHtml, taking images from a folder in external storage and
 * downloading any that are missing. getDrawable returns a placeholder unless the source is http
 * and its file, named after the URL's last path segment, already exists; in that case it decodes
 * the file and sizes it to the window. A missing file starts a background download. After a
 * successful download, the task rebuilds the TextView's text from the HTML held in its tag, using
 * a new getter, so the second pass finds the file on disk.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkImageGetter implements Html.ImageGetter {
    
    private Activity activity;
    /**
     * Each getDrawable call first overwrites this with the placeholder, so the field only holds
     * the last result.
     */
    private Drawable drawable;

    // 存放图片
    private String accessoryFile;
    private File file;
    private int textWidth = 0;
    /**
     * w and h hold the size of the most recently decoded image and are overwritten on each call.
     */
    private int w = 0;
    private int h = 0;
    private TextView mTvThree;

    public NetworkImageGetter(Activity mainActivity,TextView textV) {
        this.mTvThree =textV;
        this.activity = mainActivity;
        accessoryFile = SDCardPaths.FOLDERNAME + "/";
    }
    
    public NetworkImageGetter(Activity mainActivity) {
        this(mainActivity,null);
    }
    
    @Override
    public Drawable getDrawable(String source) {
        // The name is everything after the last '/', so URLs that differ only in directory map to
        // the same local file.
        int lastLen = source.lastIndexOf("/");
        String imgName = source.substring(lastLen + 1, source.length());
        // 设置默认背景
        drawable = activity.getResources().getDrawable(R.drawable.bg_load);
        if (SDCardUtil.isSDCardExist()) {
            // 文件夹是否存在，不存在重新创建
            File dirFile = new File(accessoryFile);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            file = new File(dirFile, imgName);
            // Sources not starting with "http" get the placeholder and no download.
            if (source.startsWith("http")) {
                if (file.exists()) {// 判断服务器地址中图片在SD卡是否存在，存在直接使用
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inInputShareable = true;
                    options.inPurgeable = true;
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Asks the decoder to subsample in each dimension and use 16-bit pixels, which
                    // cuts memory for large images.
                    options.inSampleSize = 3;
                    try {
                        FileInputStream is = new FileInputStream(file.getAbsolutePath());
                        drawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(is, null, options));
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    w = drawable.getIntrinsicWidth();
                    h = drawable.getIntrinsicHeight();

                    // Images under 15 in both dimensions are doubled, e.g. 10x12 becomes 20x24.
                    if (w < 15 && h < 15) {
                        w = w * 2;
                        h = h * 2;
                    }

                    w = DensityUtil.dp2px(activity, w);
                    h = DensityUtil.dp2px(activity, h);

                    int windowWidth = DeviceUtil.getWindowWidth(activity);
                    // 缩放 图片
                    if (w > windowWidth) {
                        int nW = windowWidth - (mTvThree.getPaddingLeft() + mTvThree.getPaddingRight());
                        h = h * nW / w;
                        w = nW;
                    }
                    // Without bounds the drawable would have zero size in the laid-out text.
                    drawable.setBounds(0, 0, w, h);
                } else {// 网络加载图片
                    AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic();
                    // The placeholder is returned at once, and the text is redrawn after the
                    // download finishes.
                    networkPic.execute(source);
                }
            }
        }

        return drawable;
    }

    /** 异步下载网络图片，完成后刷新文本 */
    class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Void> {

        private InputStream in = null;
        private FileOutputStream out = null;
        /**
         * The task's own file field is set in loadNetPic and read in onPostExecute.
         */
        private File file;

        @Override
        protected Void doInBackground(String... params) {
            loadNetPic(params);
            return null;
        }

        /** 从服务器获取到图片下载到SD卡 */
        private void loadNetPic(String[] params) {
            String path = params[0];
            int lastLen = path.lastIndexOf("/");
            String imgName = path.substring(lastLen + 1, path.length());
            // Uses the same naming rule as getDrawable, so the redraw looks for this exact file.
            file = new File(accessoryFile, imgName);
            try {
                URL url = new URL(path);
                HttpURLConnection connUrl = (HttpURLConnection) url.openConnection();
                connUrl.setConnectTimeout(5 * 1000);
                connUrl.setRequestMethod("GET");
                // Only HTTP 200 writes a file; any other code leaves none, so onPostExecute
                // returns without redrawing.
                if (connUrl.getResponseCode() == 200) {
                    in = connUrl.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is deleted, so a later getDrawable does not decode a
                // truncated image.
                if (out != null) {
                    file.delete();
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A failed download re-renders nothing, or the re-render would download it again
            // without end.
            if (!file.exists()) {
                return;
            }
            try{
                L.e("mTvThree"+mTvThree+"   mTvThree.getTag()"+mTvThree.getTag());
                // The tag must hold the HTML string; a new getter is built for each redraw.
                mTvThree.setText(Html.fromHtml((String) mTvThree.getTag(), new NetworkImageGetter(activity, mTvThree), null));
            }catch (Exception e){
                System.out.println("e="+e.toString());
                e.printStackTrace();
            }



        }

    }
}
