package com.elletra.libsignal;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass;

/**
 * Each event carries the parsed header. encryptPayload goes the other way: the library calls it
 * and uses the returned string.
 */
public interface RtcMsgListener {
    /**
     * 发起呼叫
     */
    void onCallInvite(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String faSaveKey,
            String originContent,
            long timestamp
    );

    /**
     * 接受呼叫
     */
    void onCallAccept(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String acceptFaSaveKey
    );

    /**
     * 拒绝呼叫
     */
    void onCallReject(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String rejectFaSaveKey
    );

    /**
     * 挂断电话
     */
    void onCallStatusChanged(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String hungUpCauseFaSaveKey,
            String hungUpReason, int hungUpCause
    );

    /**
     * 传送文件
     */
    void onFileReceived(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String faSaveKey,
            String originName,
            String storedName,
            int msgVoiceTime, long sendTime
    );

    /**
     * 加密消息
     */
    String encryptPayload(int type, String content, String faSaveKey);
}
