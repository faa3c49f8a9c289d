package com.zalvolin.operation.imageloader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoaderUtil {

    /**
     * Loads a head image (avatar) URL into imageView. An empty URL, and a URL that fails to load,
     * show a grey placeholder.
     */
    public static void loadLogoImage(Context context, ImageView imageView, String url) {
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        if (TextUtils.isEmpty(url)) {
            // Cancels a load still running for a recycled row, so it cannot replace the placeholder.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        Picasso.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}
