/*
 * Makes a video's thumbnail of the given kind, then crops and scales it to the target size,
 * recycling the intermediate bitmap.
 */
package com.elletra.akbox.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class BitmapUtils {

    public static Bitmap getVideoThumbnail(String videoPath, int targetWidth, int targetHeight, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        return ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
