/*
 * Initialises the app's base libraries in a fixed order: utilities, page framework, aspect hooks,
 * UI and router. The utilities step covers XUtil plus MMKV and also clears the stored token. Each
 * library's debug output follows MyApp.isDebug(). initUtil runs first so that XUtil's context is
 * ready for code such as SettingSPUtils.getInstance.
 */
package com.elletra.akbox.utils.sdkinit;

import android.app.Application;

import com.elletra.akbox.MyApp;
import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.utils.MMKVUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;

/**
 * 初始化基础库
 */
public final class XBasicLibInit {

    private XBasicLibInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void initAll(Application context) {
        // This step also initialises MMKV through MMKVUtils.clearToken, which every other
        // MMKVUtils method depends on.
        initUtil(context);
        initPage(context);
        initAop(context);
        initUi(context);
        initRouter(context);
    }

    private static void initRouter(Application context) {
        //调试模式
        if (MyApp.isDebug()) {
            XRouter.openLog();//打印日志
            XRouter.openDebug();//开启调试模式
        }
        XRouter.init(context);
    }

    private static void initAop(Application context) {
        // xaop 配置
        XAOP.init(context);
        XAOP.debug(MyApp.isDebug());
        //动态权限申请失败提示
        XAOP.setOnPermissionDeniedListener(permissionNames -> {
            //申请权限被拒绝也弹出的提示
            XToastUtils.error("权限申请被拒绝:" + StringUtils.join(permissionNames, ","));
        });
    }

    /**
     * 页面初始化
     */
    private static void initPage(Application context) {
        PageConfig pageConfig = PageConfig.getInstance();
        pageConfig.debug(MyApp.isDebug());
        // Pages are hosted in BaseActivity, and the container class is set before init.
        pageConfig.setContainActivityClazz(BaseActivity.class);
        pageConfig.init(context);
    }

    private static void initUi(Application context) {
        XUI.init(context);
        XUI.debug(MyApp.isDebug());
    }

    private static void initUtil(Application context) {
        XUtil.init(context);
        XUtil.debug(MyApp.isDebug());
        // Besides clearing the token, this call initialises MMKV for the whole app.
        MMKVUtils.clearToken(context);
    }
}
