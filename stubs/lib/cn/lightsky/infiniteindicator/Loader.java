package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the InfiniteIndicator library's Loader: holds the image loader interface the
 * indicator loads each page's image through.
 */
public class Loader {

    public interface ImageLoader {
        /** Loads the image source (a URL, file or resource, as the page holds it) into the view. */
        void a(Context context, ImageView imageView, Object imageSource);
    }
}
