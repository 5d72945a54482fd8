/*
 * Streams a response body into a file on the network thread and posts progress reports to the
 * main-thread Handler. Reports are spaced at least REFRESH_TIME apart, except that one is always
 * sent when the byte count reaches the known total. The File returned here is what handleSuccess
 * hands to onResponse.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.callback;

import android.os.SystemClock;

import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.util.SDCardPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体写进 destFileDir/destFileName，下载过程中在主线程回调 downloadProgress
 * （progress 为 0~1，写完时正好是 1），成功后 onResponse 得到该文件。
 */
public abstract class FileCallback extends AbsCallback<File> {

    /**
     * 两次进度回调的最小间隔（毫秒），最后一次总会回调
     */
    private static final long REFRESH_TIME = 200;

    private String destFileDir;
    private String destFileName;

    /**
     * 只给文件名时存到文档目录 SDCardPaths.FILEPATH
     */
    public FileCallback(String destFileName) {
        this(SDCardPaths.FILEPATH, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * 下载进度，主线程回调
     *
     * @param currentSize  已下载字节数
     * @param totalSize    总字节数（服务器未给 Content-Length 时为 -1）
     * @param progress     进度 0~1
     * @param networkSpeed 网速，字节/秒
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // If the directory still cannot be made, opening the FileOutputStream below throws,
            // and BaseRequest routes that exception to onError.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        // contentLength is -1 when the server sends no length, and then the fraction reported
        // during the download stays 0.
        final long total = body.contentLength();
        long current = 0;
        long lastRefreshTime = SystemClock.elapsedRealtime();
        long lastRefreshSize = 0;
        byte[] buf = new byte[2048];
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                long elapsed = now - lastRefreshTime;
                // Example: with total 10000 read in 2048-byte chunks, the last read brings current
                // to 10000 and forces a report even if less than 200 ms has passed.
                if (elapsed >= REFRESH_TIME || current == total) {
                    // Speed is bytes since the last report times 1000 over elapsed milliseconds:
                    // 4096 bytes in 250 ms gives 16384 B/s; zero elapsed time gives 0 instead of
                    // dividing by zero.
                    long speed = elapsed > 0 ? (current - lastRefreshSize) * 1000 / elapsed : 0;
                    postProgress(current, total, total > 0 ? current * 1.0f / total : 0, speed);
                    lastRefreshTime = now;
                    lastRefreshSize = current;
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        // 没有 Content-Length 时，写完才报 100%
        if (total <= 0 || lastRefreshSize != current) {
            postProgress(current, total, 1.0f, 0);
        }
        return file;
    }

    private void postProgress(final long current, final long total, final float progress, final long speed) {
        // Posts go through the same Handler that later gets handleSuccess, and it runs them in
        // order, so every progress report arrives before onResponse.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
