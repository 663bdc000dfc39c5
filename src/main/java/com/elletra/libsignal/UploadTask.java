package com.elletra.libsignal;

import com.elletra.libsignal.proto.PqRtcMsgOuterClass;

import java.util.Map;

public final class UploadTask implements Runnable {
    public final Map extraHeaders;
    public final boolean awaitServerAck;
    public final String sessionId;
    public final String receiverUuid;
    public final boolean group;
    public final PqRtcMsgOuterClass.RtcMsgType msgType;
    public final String filePath;
    public final String extraInfo;
    public final String encodeType;
    public final long totalSize;
    public final int offsetIndex;
    public final String keyFilePath;
    public final UpDownManager manager;

    public UploadTask(UpDownManager manager, boolean awaitServerAck, String sessionId, String receiverUuid, Map extraHeaders, boolean group, PqRtcMsgOuterClass.RtcMsgType msgType, String filePath, String extraInfo, String encodeType, long totalSize, int offsetIndex, String keyFilePath) {
        this.manager = manager;
        this.awaitServerAck = awaitServerAck;
        this.sessionId = sessionId;
        this.receiverUuid = receiverUuid;
        this.extraHeaders = extraHeaders;
        this.group = group;
        this.msgType = msgType;
        this.filePath = filePath;
        this.extraInfo = extraInfo;
        this.encodeType = encodeType;
        this.totalSize = totalSize;
        this.offsetIndex = offsetIndex;
        this.keyFilePath = keyFilePath;
    }

    @Override
    public final void run() {
        this.manager.runUploadTask(this.awaitServerAck, this.sessionId, this.receiverUuid, this.extraHeaders, this.group, this.msgType, this.filePath, this.extraInfo, this.encodeType, this.totalSize, this.offsetIndex, this.keyFilePath);
    }
}
