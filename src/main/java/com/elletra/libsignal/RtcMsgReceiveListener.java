package com.elletra.libsignal;

/**
 * Every callback identifies its transfer by sessionId, so one listener can follow several
 * transfers.
 */
public interface RtcMsgReceiveListener {
    void onSuccess(String sessionId);
    void onFailure(String sessionId, int errCode);
    void onProgress(String sessionId, int progress);
}
