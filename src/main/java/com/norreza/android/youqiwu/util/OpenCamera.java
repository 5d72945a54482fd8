/*
 * Launches the system camera and the system crop screen, and manages the image files they write in
 * the app's image folder. openCamera asks for camera permission; once it is granted, it starts a
 * capture into a timestamp-named file and keeps that file in mTempFile. savePhoto later returns
 * that path if the camera reported success. cropPhoto copies the source into the folder when
 * needed and starts a crop into a name with "crop" before the extension; the one-argument
 * cropPhoto finds that file afterwards. The shared instance carries mTempFile from the capture
 * call to its result.
 */
package com.norreza.android.youqiwu.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.utils.L;
import com.norreza.android.youqiwu.widget.WKToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 系统拍照和裁剪
 */
public class OpenCamera {
    /**
     * Request codes that the caller's onActivityResult checks to tell a capture result from a crop
     * result.
     */
    public static final int TAKE_PHOTO = 9999;
    public static final int CROP_PHOTO = 9998;
    private File mTempFile;
    /**
     * Double-checked locking; volatile makes the published instance visible to other threads.
     */
    private static volatile OpenCamera instance;
    private String filename;

    public static final int HEAD= 200;
    public static final int CARD = 600;

    public File fileFolder;

    public static OpenCamera getInstance() {
        if(instance == null) {
            synchronized (OpenCamera.class) {
                if(instance == null) {
                    instance = new OpenCamera();
                }
            }
        }

        return instance;
    }

    public OpenCamera() {
        fileFolder = new File(SDCardPaths.FOLDERNAME);
    }

    public void openCamera(final Activity aActivity) {
        Acp.getInstance(aActivity).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA)
                .setDeniedMessage(aActivity.getResources().getString(R.string.camera_error))
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        try {
                            //获取相机拍摄内容
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Date aDate = new Date();
                            // The pattern gives a 14-digit name to the second, plus .jpg, so two
                            // captures within the same second reuse one file.
                            SimpleDateFormat aFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String youqiwu = aFormat.format(aDate) + ".jpg";
                            filename = youqiwu;
				/*指定相机拍摄图片保存的文件夹*/
                            if (!fileFolder.exists()) {//如果目录不存在，则创建一个目录
                                fileFolder.mkdir();
                            }
                            mTempFile = new File(fileFolder, filename);
                            //获得mTempFile的Uri
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                uri = FileProvider.getUriForFile(aActivity, "com.norreza.android.youqiwu.fileprovider", mTempFile);//通过FileProvider创建一个content类型的Uri
                            } else {
                                uri = Uri.fromFile(mTempFile);
                            }
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // The result reaches the activity's onActivityResult with TAKE_PHOTO,
                            // where savePhoto reads the path back.
                            aActivity.startActivityForResult(intentCamera, TAKE_PHOTO);
                        } catch (Exception aE) {
                            aE.printStackTrace();
                        }
                    }

                    // Denial does nothing here; the denied message is handed to Acp in the
                    // options.
                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    /**
     * The path comes from mTempFile set by openCamera, and the Intent is only logged; a result
     * other than RESULT_OK shows a failure toast and returns null.
     */
    public String savePhoto(Activity aContext, int aResultCode, Intent aIntent) {
        if (aResultCode == Activity.RESULT_OK) {
            try {
                return mTempFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                L.e(e.toString()+"aIntent"+aIntent);
            }
        } else {//获取图片失败
            String aString= aContext.getString(R.string.opencamera_fail);
            WKToast.show(aContext,aString);
            L.e("拍照失败");
        }
        return null;
    }

    /**
     * Returns the crop output path, or "" if the source is missing or anything throws; the cropped
     * image exists only after the crop screen returns with CROP_PHOTO.
     */
    public String  cropPhoto(String path, Activity aContext, int size) {
        File file=null;
        String newpath = "";
        try {
        path=path.replace("file://","");
        file = new File(path);
        if(!file.exists())
            return newpath;
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri;
        if(Build.VERSION.SDK_INT >= 24) {
            //即将裁剪的图片uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(aContext, "com.norreza.android.youqiwu.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // An image outside the image folder is copied in first, so the output lands in the folder;
        // if the copy fails, the original path is kept and the output goes beside it. The input
        // Uri still points to the original file.
        if(!file.getParent().equals(fileFolder.getAbsolutePath())) {
            int falg=copySdcardFile(path,fileFolder.getAbsolutePath()+"/"+file.getName());
            if(falg==0) {
                path=fileFolder.getAbsolutePath()+"/"+file.getName();
            }
        }
        // Inserts "crop" before the extension, e.g. /a/IMG1.jpg becomes /a/IMG1cropcrop.jpg? No:
        // it becomes /a/IMG1crop.jpg; each occurrence is replaced, and a name with another
        // extension is left unchanged.
        newpath = path.replace(".JPG","crop.JPG").replace(".JPEG", "crop.JPEG").replace(".jpeg", "crop.jpeg").replace(".jpg", "crop.jpg").replace(".png","crop.png").replace(".PNG","crop.PNG");
        file = new File(newpath);
        Uri outputUri;
        if(Build.VERSION.SDK_INT >= 24) {
            outputUri = Uri.fromFile(file);
        }else {
            outputUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,outputUri);
        // return-data false asks the crop screen to write to EXTRA_OUTPUT rather than return a
        // bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //不启用人脸识别
        intent.putExtra("noFaceDetection",true);  //true不需要人脸监测，false反之
        aContext.startActivityForResult(intent, CROP_PHOTO);
        } catch(Exception e) {
        e.printStackTrace();
        newpath = "";
        }
        return newpath;
    }

    /**
     * Returns 0 after copying every byte and -1 on any exception; an existing target is
     * overwritten.
     */
    public int copySdcardFile(String fromFile, String toFile)  {
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try  {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // The closes in finally cover the exception path; a repeat close after success is
            // absorbed.
            try { if (fosfrom != null) fosfrom.close(); } catch (Exception ignored) {}
            try { if (fosto != null) fosto.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * A path already containing "crop." is returned as is; otherwise the crop name is built and
     * returned only if that file exists, else null. Only the .jpg, .JPG, .png and .PNG endings are
     * mapped.
     */
    public String cropPhoto(String path) {
        if(!path.contains("crop.")) {
            //查找对应的裁剪后图片
            String newpath = path.replace(".JPG","crop.JPG").replace(".jpg", "crop.jpg").replace(".png","crop.png").replace(".PNG","crop.PNG").replace("file://","");
            File file = new File(newpath);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            return null;
        }
        return path;
    }

    /**
     * Deletes the file only if it exists; the result of delete is ignored.
     */
    public void delete(String path) {
        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }
    }
}
