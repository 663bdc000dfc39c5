// Stand-in for XAOP's PermissionAspectJ (XAOP is not served): the around advice of @Permission, called
// from hand-woven join points. It asks the permissions and proceeds once all are granted; otherwise
// the listener set with XAOP.setOnPermissionDeniedListener is told the denied ones.
package com.xuexiang.xaop.aspectj;

import android.util.Log;

import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xutil.system.PermissionUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

public class PermissionAspectJ {

    private static final PermissionAspectJ INSTANCE = new PermissionAspectJ();

    public static PermissionAspectJ aspectOf() {
        return INSTANCE;
    }

    /** Asks permission.value(); proceeds when granted (maybe later, when the user answers). */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        PermissionUtils.permission(permission.value()).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable throwable) {
                    Log.e("PermissionAspectJ", "proceed failed", throwable);
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                XAOP.OnPermissionDeniedListener listener = XAOP.getPermissionDeniedListener();
                if (listener != null) {
                    listener.onDenied(permissionsDenied);
                }
            }
        }).request();
        return null;
    }
}
