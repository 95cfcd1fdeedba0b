package cn.valvovik.lib.utils.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class LibImageLoadUtil {

    /**
     * Loads url into imageView; the placeholder shows while loading and when the load fails.
     */
    public static void displaySimpleImage(Activity activity, ImageView imageView, String url, int placeholder) {
        Glide.with(activity)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
