package com.zalvolin.operation.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformations used by the image grids.
 */
public class PicassoTransform implements Transformation {

    private int size;

    private PicassoTransform(int size) {
        this.size = size;
    }

    /**
     * Crops the centre square of the image and scales it to size x size pixels.
     */
    public static Transformation createSquareTransform(int size) {
        return new PicassoTransform(size);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int edge = Math.min(source.getWidth(), source.getHeight());
        if (edge == 0 || size <= 0) {
            return source;
        }
        int x = (source.getWidth() - edge) / 2;
        int y = (source.getHeight() - edge) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, edge, edge);
        Bitmap result = Bitmap.createScaledBitmap(square, size, size, true);
        if (square != result && square != source) {
            square.recycle();
        }
        // Picasso requires the source to be recycled when another bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "square" + size;
    }
}
