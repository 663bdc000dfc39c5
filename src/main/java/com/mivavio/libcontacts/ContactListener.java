/*
 * Callbacks the adapter uses to load avatars and report item clicks, long presses and invite taps.
 */
package com.mivavio.libcontacts;

import android.widget.ImageView;

public interface ContactListener<T> {

    void loadAvatar(ImageView imageView, String source);

    void onItemClick(T bean);

    void onItemLongClick(T bean);


    void onInviteClick(T bean);

}
