// Stand-in for XUtil's CleanUtils (XUtil is not served): deletes the contents of the app's own
// directories (cache, databases, files, shared preferences) or of a given directory.
package com.xuexiang.xutil.file;

import android.content.Context;

import com.xuexiang.xutil.XUtil;

import java.io.File;

public final class CleanUtils {

    private CleanUtils() {
    }

    /** Deletes the app's internal cache. */
    public static boolean cleanInternalCache() {
        return deleteContents(XUtil.getContext().getCacheDir());
    }

    /** Deletes the app's databases. */
    public static boolean cleanInternalDbs() {
        return deleteContents(new File(XUtil.getContext().getApplicationInfo().dataDir, "databases"));
    }

    /** Deletes the app's internal files. */
    public static boolean cleanInternalFiles() {
        return deleteContents(XUtil.getContext().getFilesDir());
    }

    /** Deletes the app's shared preferences files. */
    public static boolean cleanInternalSP() {
        Context context = XUtil.getContext();
        return deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /** Deletes everything in the directory (the directory itself stays). */
    public static boolean cleanCustomCache(String dirPath) {
        return dirPath != null && deleteContents(new File(dirPath));
    }

    private static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return !dir.exists() || dir.isDirectory();
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                ok &= deleteContents(file);
            }
            ok &= file.delete();
        }
        return ok;
    }
}
