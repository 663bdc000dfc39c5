// Stand-in for XUtil's NetworkUtils (XUtil is not served): network state from the ConnectivityManager,
// reachability of an address, and the IPv4-literal check.
package com.xuexiang.xutil.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xuexiang.xutil.XUtil;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class NetworkUtils {

    private static final int REACH_TIMEOUT_MS = 3000;
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private NetworkUtils() {
    }

    /**
     * Whether the host answers (InetAddress.isReachable, 3 s). The check runs on a worker thread and
     * is waited for, so it may be called from the main thread.
     */
    public static boolean isReachable(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> reachable = executor.submit(() -> InetAddress.getByName(host).isReachable(REACH_TIMEOUT_MS));
            return reachable.get(REACH_TIMEOUT_MS + 2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        } finally {
            executor.shutdownNow();
        }
    }

    /** Whether the text is an IPv4 address literal (e.g. a LAN address rather than a host name). */
    public static boolean isIPv4Address(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /** Whether a network is connected. */
    public static boolean isConnected() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi (where the box's LAN address can be used). */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) XUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
