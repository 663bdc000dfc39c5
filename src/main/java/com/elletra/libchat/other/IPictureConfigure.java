package com.elletra.libchat.other;

import android.widget.ImageView;

/**
 * Loads images into views by URL, with full images and thumbnails as separate calls.
 */
public interface IPictureConfigure {
    void loadImage(ImageView view, String url);
    void loadThumbnail(ImageView view, String url);

    /**
     * Loads a user's avatar. An avatar of the form "intres" + drawable id is a resource of this
     * build; anything else goes to loadImage. The app may load avatars its own way.
     */
    default void loadAvatar(ImageView view, String url) {
        if (url != null && url.startsWith("intres")) {
            view.setImageResource(Integer.parseInt(url.substring("intres".length())));
        } else {
            loadImage(view, url);
        }
    }
}
