/*
 * Keeps app data in MMKV's default store through static helpers: the last message id, the login
 * token, each user's info as JSON keyed by box id, and a PEM private key keyed by box id and phone
 * number. Every call goes through MMKV.defaultMMKV(), and only clearToken calls MMKV.initialize,
 * so that call has to come first.
 */
package com.elletra.akbox.utils;

import android.content.Context;

import com.elletra.akbox.bean.User;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xutil.net.JsonUtil;

/**
 * MMKV存储工具类
 */
public final class MMKVUtils {
    /**
     * Throwing here keeps the class static-only, even when reflection reaches the private
     * constructor.
     */
    private MMKVUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static final String KEY_TOKEN = "com.elletra.akbox.utils.KEY_TOKEN";
    private static final String KEY_INFO = "user_info_";
    /**
     * The two %s slots take boxId and then tel, so boxId b7 and tel t1 give the key
     * user_primary_key_b7_t1.
     */
    private static final String KEY_USER_PRIVATE_KEY = "user_primary_key_%s_%s";
    private static final String KEY_LAST_MSG_ID = "Last_Msg_Id";

    /**
     * 保存lastMsgId
     *
     * @param msgId msgId
     */
    public static void setLastMsgId(long msgId){
        MMKV.defaultMMKV().encode(KEY_LAST_MSG_ID, msgId);
    }

    /**
     * 获取lastMsgId
     * @return long
     */
    public static long getLastMsgId(){
        // decodeLong returns MMKV's default of 0 when no id has been stored.
        return MMKV.defaultMMKV().decodeLong(KEY_LAST_MSG_ID);
    }

    /**
     * 是否有token
     * @return boolean
     */
    public static boolean hasToken() {
        return MMKV.defaultMMKV().containsKey(KEY_TOKEN);
    }

    /**
     * 清除token
     */
    public static void clearToken(Context context) {
        // Runs on every launch from XBasicLibInit.initUtil. The context-taking call comes before
        // MMKV.defaultMMKV() here; keep that order.
        MMKV.initialize(context);
        MMKV.defaultMMKV().encode(KEY_TOKEN, "");
    }

    /**
     * 存储用户信息
     */
    public static void saveUserInfo(User user) {
        // The user is stored as JSON under KEY_INFO plus the box id, one entry per box, and saving
        // again for the same box overwrites it.
        MMKV.defaultMMKV().encode(KEY_INFO + user.getBoxId(), JsonUtil.toJson(user));
    }

    /**
     * 获取用户信息
     */
    public static User getUserInfo(String boxId) {
        // Reads with the same KEY_INFO plus box id key that saveUserInfo writes.
        return JsonUtil.fromJson(MMKV.defaultMMKV().decodeString(KEY_INFO + boxId), User.class);
    }

    /**
     * 存储用户私钥 (PEM)
     */
    public static void saveUserPrivateKey(String boxId, String tel, String privateKey) {
        MMKV.defaultMMKV().encode(String.format(KEY_USER_PRIVATE_KEY, boxId, tel), privateKey);
    }

    /**
     * 获取用户私钥 (PEM)
     */
    public static String getUserPrivateKey(String boxId, String tel) {
        return MMKV.defaultMMKV().decodeString(String.format(KEY_USER_PRIVATE_KEY, boxId, tel));
    }
}
