// Stand-in for XUtil's IntentUtils (XUtil is not served): the intent of the system file picker.
package com.xuexiang.xutil.app;

import android.content.Intent;

public final class IntentUtils {

    private IntentUtils() {
    }

    /** An intent that lets the user pick an openable file of the mime type; the result's getData() is its Uri. */
    public static Intent getPickFileIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
