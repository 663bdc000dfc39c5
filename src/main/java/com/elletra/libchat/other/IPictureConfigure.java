package com.elletra.libchat.other;

import android.widget.ImageView;

/**
 * Loads images into views by URL, with full images and thumbnails as separate calls.
 */
public interface IPictureConfigure {
    void loadImage(ImageView view, String url);
    void loadThumbnail(ImageView view, String url);
}
