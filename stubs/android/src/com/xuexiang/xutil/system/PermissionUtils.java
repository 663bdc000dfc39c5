// Stand-in for XUtil's PermissionUtils (XUtil is not served): asks runtime permissions (permission
// groups are expanded to the permissions the manifest declares) through the top activity and reports
// the outcome to a FullCallback.
package com.xuexiang.xutil.system;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionUtils {

    private static final AtomicInteger REQUEST_COUNT = new AtomicInteger();

    private final List<String> permissions;
    private FullCallback callback;

    private PermissionUtils(List<String> permissions) {
        this.permissions = permissions;
    }

    /** A request for the permissions; a permission group stands for the permissions in it. */
    public static PermissionUtils permission(String... permissionsOrGroups) {
        Set<String> expanded = new LinkedHashSet<>();
        for (String name : permissionsOrGroups) {
            expanded.addAll(Arrays.asList(permissionsOf(name)));
        }
        List<String> declared = declaredPermissions();
        List<String> result = new ArrayList<>();
        for (String permission : expanded) {
            if (declared.contains(permission)) {
                result.add(permission);
            }
        }
        return new PermissionUtils(result);
    }

    /** Sets the callback of the outcome. */
    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Asks the permissions not yet granted. All granted: {@code onGranted(granted)}; otherwise
     * {@code onDenied(deniedForever, denied)}. Without an activity to ask from, the missing ones count as denied.
     */
    public void request() {
        Context context = XUtil.getContext();
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(granted);
            }
            return;
        }
        Activity top = XUtil.getTopActivity();
        if (!(top instanceof ComponentActivity)) {
            if (callback != null) {
                callback.onDenied(new ArrayList<>(), missing);
            }
            return;
        }
        ComponentActivity activity = (ComponentActivity) top;
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(
                "xutil_permission_" + REQUEST_COUNT.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    List<String> denied = new ArrayList<>();
                    List<String> deniedForever = new ArrayList<>();
                    for (String permission : missing) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                deniedForever.add(permission);
                            }
                        }
                    }
                    if (callback == null) {
                        return;
                    }
                    if (denied.isEmpty()) {
                        callback.onGranted(granted);
                    } else {
                        callback.onDenied(deniedForever, denied);
                    }
                });
        holder[0].launch(missing.toArray(new String[0]));
    }

    private static String[] permissionsOf(String name) {
        switch (name) {
            case Manifest.permission_group.CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{name};
        }
    }

    private static List<String> declaredPermissions() {
        Context context = XUtil.getContext();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }

    /** The outcome of a request. */
    public interface FullCallback {
        /** Every permission asked is granted. */
        void onGranted(List<String> permissionsGranted);

        /** Some are denied; deniedForever are those the system will not ask again. */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
