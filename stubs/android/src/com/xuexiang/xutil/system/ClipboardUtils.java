// Stand-in for XUtil's ClipboardUtils (XUtil is not served): reads the clipboard text.
package com.xuexiang.xutil.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.xuexiang.xutil.XUtil;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /** The text of the clipboard's first item, or null when the clipboard is empty. */
    public static CharSequence getText() {
        Context context = XUtil.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(context);
    }
}
