/*
 * Stand-in for Umeng/agoo's HuaWeiRegister (not served): registration with the Huawei push vendor
 * service, which this stand-in does not contact; it does nothing.
 */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
