/*
 * Process-wide singleton that supplies the SIP host, username, password and device id by asking a
 * registered listener, and keeps a string map of custom parameters. setListener must be called
 * before any credential getter, or those calls throw NullPointerException.
 */
package com.elletra.pjsip;

import java.util.HashMap;
import java.util.Map;

public class SipManager {

    private SipManagerListener listener;

    private Map<String, String> params = new HashMap<>();

    public static SipManager getInstance() {
        return SipManager.SipManagerHolder.instance;
    }

    // 设置自定义参数
    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getUsername() {
        return listener.getUsername();
    }

    public String getHost() {
        return listener.getHost();
    }

    public String getPassword() {
        return listener.getPassword();
    }

    public String getDeviceId(){
        return listener.getDeviceId();
    }

    public String getParam(String key) {
        // Returns null when the key was never set.
        return params.get(key);
    }

    public void setListener(SipManagerListener listener) {
        this.listener = listener;
    }

    private SipManager() {
    }

    public interface SipManagerListener {

        String getHost();
        String getUsername();
        String getPassword();
        String getDeviceId();

    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class SipManagerHolder {
        private static final SipManager instance = new SipManager();
    }
}
