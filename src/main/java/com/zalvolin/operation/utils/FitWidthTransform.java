/*
 * A Picasso transformation that scales each bitmap to a width derived from the screen width while
 * keeping its aspect ratio.
 */
package com.zalvolin.operation.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class FitWidthTransform implements Transformation {
    double scaledWidth;
    /**
     * Field initialisers run before the constructor body, so screenWidth is ready when scaledWidth
     * is computed.
     */
    int screenWidth = ScreenUtil.getScreenWidth();

    public FitWidthTransform() {
        this(1);
    }

    public FitWidthTransform(int w) {
        // Integer division happens before widening to double: 1080 / 7 gives 154.0.
        scaledWidth = screenWidth / w;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        if (bitmap.getWidth() == 0) return bitmap;
        if (bitmap.getHeight() == 0) return bitmap;

        double ratio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
        Bitmap newbitmap = null;

        if (bitmap != null) {
            // Height is width over ratio, each rounded by adding 0.5: 400x300 at width 540 becomes
            // 540x405.
            newbitmap = Bitmap.createScaledBitmap(bitmap, (int) (scaledWidth + 0.5), (int) (scaledWidth / ratio + 0.5), false);
        }
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (bitmap != newbitmap) {
            bitmap.recycle();
        }
        return newbitmap;
    }

    @Override
    public String key() {
        return "transformation" + screenWidth + "_" + scaledWidth;
    }
}
