/*
 * File helpers around the app's storage: they pick internal or external app directories, copy a
 * file and tell the media scanner about it, and empty directories recursively. Nothing is cached
 * between calls; each method checks the storage state or the directory when it runs.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储卡相关：目录、复制、清理缓存
 */
public class SDCardUtil {

    /**
     * 外部存储是否已挂载
     */
    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 在应用自己的目录下建文件夹：onSDCard 为 true 且存储卡可用时在外部的应用目录
     * （Android/data/包名/files），否则在内部 files 目录
     */
    public static File createDirInPacket(Context context, String dirName, boolean onSDCard) {
        File parent;
        if (onSDCard && isSDCardExist()) {
            parent = context.getExternalFilesDir(null);
        } else {
            parent = context.getFilesDir();
        }
        // An existing directory is returned as is; mkdirs also creates any missing parent
        // directories.
        File dir = new File(parent, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把图片复制到图片目录 SDCardPaths.FOLDERNAME
     */
    public static boolean copy(Context context, String srcPath, String fileName) {
        return copy(context, srcPath, SDCardPaths.FOLDERNAME, fileName);
    }

    /**
     * 复制文件到 destDir/fileName，成功后通知媒体库扫描，返回是否成功
     */
    public static boolean copy(Context context, String srcPath, String destDir, String fileName) {
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file of the same name, so the copy overwrites it.
        File dest = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dest);
            // Copies in 4096-byte chunks until read returns -1 at end of file.
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing source or an unwritable target, returns false before
            // the media scanner is called.
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignore) {
            }
        }
        // Scanning the new file makes it show up in gallery apps; the client and callback are null
        // because the result is not awaited.
        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, null, null);
        return true;
    }

    /**
     * 清除应用内部 files 目录下的内容
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除外部缓存目录（Android/data/包名/cache）下的内容
     */
    public static void cleanExternalCache(Context context) {
        if (isSDCardExist()) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error or without permission, and then nothing is
            // deleted.
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    // A directory is emptied first because File.delete fails on a directory that
                    // still has entries.
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }
}
