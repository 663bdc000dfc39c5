/*
 * Sets up Umeng analytics and push in release builds only. preInit registers the app key and
 * install channel. Because isEnabled always returns true, it then runs the full init: automatic
 * page tracking, Umeng push registration and Huawei push registration. Debug builds skip all of
 * it.
 */
package com.elletra.akbox.utils.sdkinit;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.elletra.akbox.AppConstant;
import com.elletra.akbox.MyApp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import org.android.agoo.huawei.HuaWeiRegister;

/**
 * U-Meng初始化
 */
public final class UMengInit {
    private UMengInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Fallback channel for when the APK carries no Walle channel info; otherwise getChannel
     * returns the channel Walle wrote into the package.
     */
    private static String channelName = "github";

    private static String getChannel(Context context) {
        return WalleChannelReader.getChannel(context, channelName);
    }

    public static void preInit(Application context) {
        // Debug builds return before any Umeng call, so neither analytics nor push is set up.
        if (MyApp.isDebug()) {
            return;
        }
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", getChannel(context));
        if (isEnabled()) {
            initUmengSdk(context);
        }
    }

    private static void initUmengSdk(Application context) {
        // The same debug check repeats here, so this method does nothing in debug builds.
        if (MyApp.isDebug()) {
            return;
        }
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setProcessEvent(true);
        //页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //推送
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new UPushRegisterCallback() {

            // Each successful registration overwrites AppConstant.pushToken with the device token.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i("UMengInit", "注册成功 deviceToken:" + deviceToken);

                //TODO mock
                AppConstant.pushToken=deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // A failure leaves pushToken as it was, keeping any value from an earlier success.
                Log.e("UMengInit", "注册失败 code:" + errCode + ", desc:" + errDesc);
            }
        });
        Log.d("UMengInit", "init: huawei push 注册");
        // Huawei push registration runs right after the Umeng register call, without waiting for
        // its callback.
        HuaWeiRegister.register(context);
    }

    private static boolean isEnabled() {
        return true;
    }
}
