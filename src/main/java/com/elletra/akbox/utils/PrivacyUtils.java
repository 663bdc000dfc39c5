package com.elletra.akbox.utils;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * 隐私政策工具类
 */
public final class PrivacyUtils {

    private PrivacyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示隐私政策的提示. The dialog can only be closed by its buttons; "同意" calls onAgree,
     * "不同意" just closes it, so it is shown again next time.
     */
    public static void showPrivacyDialog(Context context, MaterialDialog.SingleButtonCallback onAgree) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title("温馨提示");
        builder.content("欢迎使用安可盒子！\n"
                + "我们非常重视您的个人信息和隐私保护。为了向您提供盒子连接、通讯录邀请、聊天和通话等服务，"
                + "我们会按照《隐私政策》收集和使用必要的信息（如手机号、通讯录、相机、麦克风和存储权限）。"
                + "您的数据只保存在本机和您的盒子上。\n"
                + "请您在使用前仔细阅读并同意《隐私政策》。");
        builder.positiveText("同意");
        builder.negativeText("不同意");
        builder.onPositive(onAgree);
        builder.cancelable(false);
        builder.show();
    }
}
