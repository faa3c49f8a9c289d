package com.zalvolin.operation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zalvolin.operation.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Decodes pictures scaled down and writes them as JPEG files in the app's cache dir, for upload.
 */
public class BitmapUtil {

    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * compressImage(path, 720, 1280).
     */
    public static String compressImage(String path) {
        return compressImage(path, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Decodes the picture at path at the largest power-of-two reduction that keeps it at least
     * reqWidth x reqHeight, turns it upright as its EXIF orientation says and writes it as a new
     * JPEG file.
     *
     * @return the new file's path, or null when the picture cannot be read or written
     */
    public static String compressImage(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = decode(path, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        String result = saveBitmap(bitmap);
        bitmap.recycle();
        return result;
    }

    /**
     * The picture at path, scaled down to about the screen size; null when it cannot be read.
     */
    public static Bitmap loadBitmap(String path) {
        return decode(path, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
    }

    /**
     * Writes bitmap as a new JPEG file.
     *
     * @return the file's path, or null when it cannot be written
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getDir(), UUID.randomUUID().toString() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                file.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = getRotation(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static File getDir() {
        Context context = App.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
