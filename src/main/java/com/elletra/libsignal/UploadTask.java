/*
 * Carries one upload's arguments from UpDownManager.upload onto the upload thread pool. The
 * constructor captures them in final fields, and run passes them unchanged to the manager's
 * runUploadTask, which opens the socket and sends the chunks.
 */
package com.elletra.libsignal;

import com.elletra.libsignal.proto.PqRtcMsgOuterClass;

import java.util.Map;

public final class UploadTask implements Runnable {
    public final Map peers;
    public final boolean awaitServerAck;
    public final String sessionId;
    public final String receiverUuid;
    public final boolean group;
    public final PqRtcMsgOuterClass.RtcMsgType msgType;
    public final String filePath;
    public final String fileName;
    public final String encodeType;
    public final long totalSize;
    public final int duration;
    public final String thumbPath;
    public final UpDownManager manager;

    public UploadTask(UpDownManager manager, boolean awaitServerAck, String sessionId, String receiverUuid, Map peers, boolean group, PqRtcMsgOuterClass.RtcMsgType msgType, String filePath, String fileName, String encodeType, long totalSize, int duration, String thumbPath) {
        this.manager = manager;
        this.awaitServerAck = awaitServerAck;
        this.sessionId = sessionId;
        this.receiverUuid = receiverUuid;
        this.peers = peers;
        this.group = group;
        this.msgType = msgType;
        this.filePath = filePath;
        this.fileName = fileName;
        this.encodeType = encodeType;
        this.totalSize = totalSize;
        this.duration = duration;
        this.thumbPath = thumbPath;
    }

    @Override
    public final void run() {
        // Runs on an upload pool thread; socket setup errors are logged inside startUpload and do
        // not reach the executor.
        this.manager.runUploadTask(this.awaitServerAck, this.sessionId, this.receiverUuid, this.peers, this.group, this.msgType, this.filePath, this.fileName, this.encodeType, this.totalSize, this.duration, this.thumbPath);
    }
}
