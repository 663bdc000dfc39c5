// Stand-in for XUtil's PhoneUtils (XUtil is not served): hands an SMS to the system's messaging app.
package com.xuexiang.xutil.system;

import android.content.Intent;
import android.net.Uri;

import com.xuexiang.xutil.XUtil;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Opens the messaging app with an SMS to the phone number, prefilled with the text. */
    public static void sendSms(String phoneNumber, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }
}
