package com.elletra.libsignal;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass;

/**
 * Each event carries the parsed header. getSavePath goes the other way: the library calls it
 * and uses the returned string.
 */
public interface RtcMsgListener {
    /**
     * 收到文件
     */
    void onFileReceived(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String fileName,
            String filePath,
            long fileSize
    );

    /**
     * 收到文本
     */
    void onTextReceived(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String text
    );

    /**
     * 收到图片
     */
    void onPictureReceived(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String filePath
    );

    /**
     * 收到语音
     */
    void onVoiceReceived(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String fileName,
            String filePath, int duration
    );

    /**
     * 收到视频
     */
    void onVideoReceived(
            PqBoxHeaderOuterClass.PqBoxHeader head,
            boolean isGrpMsg,
            String fileName,
            String filePath,
            String thumbPath,
            int duration, long fileSize
    );

    /**
     * 文件保存路径
     */
    String getSavePath(int type, String fileName, String encodeType);
}
