/*
 * Turns broadcasts from the SIP service into EventBus events: each override first lets the base
 * receiver handle the callback, then copies its arguments into a new event object and posts it on
 * the default bus. Media-state changes go only to the base class and post nothing. Registration
 * and stack status both become a StackStatusEvent on one scale, which SipInit's -1 also uses: 1
 * registered, 0 stack running, -1 failed or down.
 */
package com.elletra.akbox.pjsip;

import net.gotev.sipservice.BroadcastEventReceiver;
import net.gotev.sipservice.MediaState;
import net.gotev.sipservice.RtpStreamStats;

import org.greenrobot.eventbus.EventBus;

public class SipReceiver extends BroadcastEventReceiver {
    @Override
    public void onCallMediaState(String accountID, int callID, MediaState mediaState, boolean state) {
        super.onCallMediaState(accountID, callID, mediaState, state);
    }

    @Override
    public void onCallState(String accountID, int callID, int stateCode, int statusCode, long connectTimestamp) {
        super.onCallState(accountID, callID, stateCode, statusCode, connectTimestamp);
        CallStateEvent stateEvent = new CallStateEvent();
        stateEvent.setAccountId(accountID);
        stateEvent.setCallId(callID);
        stateEvent.setCallStateCode(stateCode);
        stateEvent.setCallStatusCode(statusCode);
        stateEvent.setConnectTimestamp(connectTimestamp);
        EventBus.getDefault().post(stateEvent);
    }

    @Override
    protected void onCallStats(int callID, int duration, String msg, int mediaDir, RtpStreamStats rtpStreamStats, RtpStreamStats rtpStreamStats1) {
        super.onCallStats(callID, duration, msg, mediaDir, rtpStreamStats, rtpStreamStats1);
        CallStatsEvent statsEvent = new CallStatsEvent();
        statsEvent.setCallId(callID);
        statsEvent.setDuration(duration);
        // CallStatsEvent keeps only call id and duration; these remaining setters store nothing,
        // so the message, media direction and RTP stats are not carried.
        statsEvent.setAccountId(msg);
        statsEvent.setStatusCode(mediaDir);
        statsEvent.setAudioStats(rtpStreamStats);
        statsEvent.setVideoStats(rtpStreamStats1);
        EventBus.getDefault().post(statsEvent);
    }

    @Override
    public void onIncomingCall(String accountID, int callID, String displayName, String remoteUri, boolean isVideo) {
        super.onIncomingCall(accountID, callID, displayName, remoteUri, isVideo);
        IncomingCallEvent event = new IncomingCallEvent();
        event.setAccountId(accountID);
        event.setCallId(callID);
        event.setDisplayName(displayName);
        event.setRemoteUri(remoteUri);
        event.setVideo(isVideo);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRegistration(String accountID, int statusCode) {
        super.onRegistration(accountID, statusCode);
        StackStatusEvent event = new StackStatusEvent();
        // Only status 200 counts as registered: 200 gives 1, while 401 or 408 give -1.
        event.setStatus(statusCode == 200 ? 1 : -1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onStackStatus(boolean status) {
        super.onStackStatus(status);
        StackStatusEvent event = new StackStatusEvent();
        // A running stack gives 0, not 1, so subscribers can tell it apart from a completed
        // registration.
        event.setStatus(status ? 0 : -1);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onVideoSize(int width, int height) {
        super.onVideoSize(width, height);
        VideoSizeEvent event = new VideoSizeEvent();
        event.setWidth(width);
        event.setHeight(height);
        EventBus.getDefault().post(event);
    }
}
