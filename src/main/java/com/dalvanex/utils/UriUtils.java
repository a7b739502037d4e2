/*
 * Prepares image files for camera, gallery and crop flows. getOutputFile hands out unique file
 * Uris in the public Pictures folder, and getCropIntent asks the system crop activity for a square
 * 300x300 JPEG written to a given Uri. getImageAbsolutePath turns a picked Uri into a file path,
 * and copies the content into a fresh getOutputFile file when no path is available.
 */
package com.dalvanex.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册、裁剪用到的Uri
 */
public class UriUtils {
    private static long lastTime;

    /**
     * @return 图片目录下一个新的jpg文件的file://Uri
     */
    public static synchronized Uri getOutputFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // 保证每次的文件名不同
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return Uri.fromFile(new File(dir, "IMG_" + lastTime + ".jpg"));
    }

    /**
     * 系统裁剪，结果写入output
     */
    public static Intent getCropIntent(Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image goes to the EXTRA_OUTPUT Uri instead of being
        // returned as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * file://直接取路径；content://取媒体库的文件路径，没有时复制到新文件
     *
     * @return 文件路径，读取失败时为null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The DATA column can be missing or null, for example for providers outside the
                // media store; then the method falls through to copying.
                if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        // The copy gets a new unique name, so repeated picks do not overwrite each other. An
        // IOException during the copy returns null.
        File file = new File(getOutputFile().getPath());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
