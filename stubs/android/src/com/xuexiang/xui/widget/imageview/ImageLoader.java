// Stand-in for XUI's ImageLoader (XUI is not served): loads a resource id, a path or a url into an
// ImageView (resource ids directly, everything else through Glide).
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** Loads the source (Integer resource id, path, url, Uri or File) into the view. */
    public void loadImage(ImageView imageView, Object source) {
        if (source instanceof Integer) {
            imageView.setImageResource((Integer) source);
        } else {
            Glide.with(imageView).load(source).into(imageView);
        }
    }
}
