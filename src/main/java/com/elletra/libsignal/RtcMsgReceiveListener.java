package com.elletra.libsignal;

/**
 * Every callback identifies its transfer by fileAddr, so one listener can follow several
 * transfers.
 */
public interface RtcMsgReceiveListener {
    void onSuccess(String fileAddr);
    void onFailure(String fileAddr, int errCode);
    void onProgress(String fileAddr, int progress);
}
