/*
 * Stand-in for gotev sipservice's SipServiceCommand (the sipservice library is not served): the
 * static commands the app sends to the SipService. Each command is an intent to the service (started
 * with startService), carrying its arguments as extras; the service answers through the broadcasts
 * that BroadcastEventReceiver turns into callbacks. See SipService for what the service of this build
 * does with each command.
 */
package net.gotev.sipservice;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.Surface;

public class SipServiceCommand {

    private SipServiceCommand() {
    }

    private static Intent command(Context context, String action) {
        Intent intent = new Intent(context, SipService.class);
        intent.setAction(action);
        return intent;
    }

    private static Intent callCommand(Context context, String action, String accountID, int callID) {
        Intent intent = command(context, action);
        intent.putExtra(SipService.EXTRA_ACCOUNT_ID, accountID);
        intent.putExtra(SipService.EXTRA_CALL_ID, callID);
        return intent;
    }

    /** Starts the service (the SIP stack). */
    public static void start(Context context) {
        context.startService(command(context, SipService.ACTION_START));
    }

    /** Adds (or replaces) the account and has it registered; returns the account id. */
    public static String setAccount(Context context, SipAccountData account) {
        Intent intent = command(context, SipService.ACTION_SET_ACCOUNT);
        intent.putExtra(SipService.EXTRA_ACCOUNT_DATA, account);
        context.startService(intent);
        return account.getCallId();
    }

    /** Whether the SIP server's TLS certificate is verified. */
    public static void setVerifySipServerCert(Context context, boolean verify) {
        Intent intent = command(context, SipService.ACTION_SET_VERIFY_SIP_SERVER_CERT);
        intent.putExtra(SipService.EXTRA_VERIFY, verify);
        context.startService(intent);
    }

    /** The camera manager video calls capture with (not parcelable, so handed over directly). */
    public static void setCameraManager(CameraManager cameraManager) {
        SipService.cameraManager = cameraManager;
    }

    /** Places an audio call from the account to this number. */
    public static void makeCall(Context context, String accountID, String numberToCall) {
        makeCall(context, accountID, numberToCall, false, false);
    }

    public static void makeCall(Context context, String accountID, String numberToCall,
                                boolean isVideo, boolean isVideoConference) {
        Intent intent = command(context, SipService.ACTION_MAKE_CALL);
        intent.putExtra(SipService.EXTRA_ACCOUNT_ID, accountID);
        intent.putExtra(SipService.EXTRA_NUMBER, numberToCall);
        intent.putExtra(SipService.EXTRA_VIDEO, isVideo);
        intent.putExtra(SipService.EXTRA_VIDEO_CONFERENCE, isVideoConference);
        context.startService(intent);
    }

    public static void acceptIncomingCall(Context context, String accountID, int callID, boolean isVideo) {
        Intent intent = callCommand(context, SipService.ACTION_ACCEPT_INCOMING_CALL, accountID, callID);
        intent.putExtra(SipService.EXTRA_VIDEO, isVideo);
        context.startService(intent);
    }

    public static void declineIncomingCall(Context context, String accountID, int callID) {
        context.startService(callCommand(context, SipService.ACTION_DECLINE_INCOMING_CALL, accountID, callID));
    }

    public static void hangUpCall(Context context, String accountID, int callID) {
        context.startService(callCommand(context, SipService.ACTION_HANG_UP_CALL, accountID, callID));
    }

    public static void setCallMute(Context context, String accountID, int callID, boolean mute) {
        Intent intent = callCommand(context, SipService.ACTION_SET_CALL_MUTE, accountID, callID);
        intent.putExtra(SipService.EXTRA_MUTE, mute);
        context.startService(intent);
    }

    public static void setVideoMute(Context context, String accountID, int callID, boolean mute) {
        Intent intent = callCommand(context, SipService.ACTION_SET_VIDEO_MUTE, accountID, callID);
        intent.putExtra(SipService.EXTRA_MUTE, mute);
        context.startService(intent);
    }

    public static void startVideoPreview(Context context, String accountID, int callID, Surface surface) {
        Intent intent = callCommand(context, SipService.ACTION_START_VIDEO_PREVIEW, accountID, callID);
        intent.putExtra(SipService.EXTRA_SURFACE, surface);
        context.startService(intent);
    }

    public static void setupIncomingVideoFeed(Context context, String accountID, int callID, Surface surface) {
        Intent intent = callCommand(context, SipService.ACTION_SET_INCOMING_VIDEO_FEED, accountID, callID);
        intent.putExtra(SipService.EXTRA_SURFACE, surface);
        context.startService(intent);
    }

    public static void switchVideoCaptureDevice(Context context, String accountID, int callID) {
        context.startService(callCommand(context, SipService.ACTION_SWITCH_VIDEO_CAPTURE_DEVICE, accountID, callID));
    }

    public static void changeVideoOrientation(Context context, String accountID, int callID, int orientation) {
        Intent intent = callCommand(context, SipService.ACTION_CHANGE_VIDEO_ORIENTATION, accountID, callID);
        intent.putExtra(SipService.EXTRA_ORIENTATION, orientation);
        context.startService(intent);
    }
}
