/*
 * Stand-in for gotev sipservice's BroadcastEventReceiver (the sipservice library is not served): a
 * BroadcastReceiver for the events the SipService broadcasts inside this app, turned into callbacks
 * that subclasses (the project's SipReceiver) override, calling super first: stack status,
 * registration results, call states, incoming calls and call statistics. Media state and video size
 * need call media, which this build does not have (see SipService), and are not delivered; nor are
 * RTP stream statistics (null).
 */
package net.gotev.sipservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

public class BroadcastEventReceiver extends BroadcastReceiver {

    private static final String TAG = "BroadcastEventReceiver";

    static final String ACTION_STACK_STATUS = "net.gotev.sipservice.STACK_STATUS";
    static final String ACTION_REGISTRATION = "net.gotev.sipservice.REGISTRATION";
    static final String ACTION_CALL_STATE = "net.gotev.sipservice.CALL_STATE";
    static final String ACTION_INCOMING_CALL = "net.gotev.sipservice.INCOMING_CALL";
    static final String ACTION_CALL_STATS = "net.gotev.sipservice.CALL_STATS";

    static final String EXTRA_STACK_STARTED = "stackStarted";
    static final String EXTRA_ACCOUNT_ID = "accountID";
    static final String EXTRA_CALL_ID = "callID";
    static final String EXTRA_REGISTRATION_CODE = "registrationStateCode";
    static final String EXTRA_CALL_STATE = "callStateCode";
    static final String EXTRA_CALL_STATUS = "callStatusCode";
    static final String EXTRA_CONNECT_TIMESTAMP = "connectTimestamp";
    static final String EXTRA_DISPLAY_NAME = "displayName";
    static final String EXTRA_REMOTE_URI = "remoteUri";
    static final String EXTRA_IS_VIDEO = "isVideo";
    static final String EXTRA_DURATION = "duration";
    static final String EXTRA_AUDIO_CODEC = "audioCodec";

    /**
     * Starts receiving the service's events. The receiver is registered on the application context,
     * so it outlives the screen that registers it, and is not exported: the events come from this app.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STACK_STATUS);
        filter.addAction(ACTION_REGISTRATION);
        filter.addAction(ACTION_CALL_STATE);
        filter.addAction(ACTION_INCOMING_CALL);
        filter.addAction(ACTION_CALL_STATS);
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_STACK_STATUS.equals(action)) {
            onStackStatus(intent.getBooleanExtra(EXTRA_STACK_STARTED, false));
        } else if (ACTION_REGISTRATION.equals(action)) {
            onRegistration(intent.getStringExtra(EXTRA_ACCOUNT_ID), intent.getIntExtra(EXTRA_REGISTRATION_CODE, -1));
        } else if (ACTION_CALL_STATE.equals(action)) {
            onCallState(intent.getStringExtra(EXTRA_ACCOUNT_ID), intent.getIntExtra(EXTRA_CALL_ID, -1),
                    intent.getIntExtra(EXTRA_CALL_STATE, -1), intent.getIntExtra(EXTRA_CALL_STATUS, -1),
                    intent.getLongExtra(EXTRA_CONNECT_TIMESTAMP, 0));
        } else if (ACTION_INCOMING_CALL.equals(action)) {
            onIncomingCall(intent.getStringExtra(EXTRA_ACCOUNT_ID), intent.getIntExtra(EXTRA_CALL_ID, -1),
                    intent.getStringExtra(EXTRA_DISPLAY_NAME), intent.getStringExtra(EXTRA_REMOTE_URI),
                    intent.getBooleanExtra(EXTRA_IS_VIDEO, false));
        } else if (ACTION_CALL_STATS.equals(action)) {
            onCallStats(intent.getIntExtra(EXTRA_CALL_ID, -1), intent.getIntExtra(EXTRA_DURATION, 0),
                    intent.getStringExtra(EXTRA_AUDIO_CODEC), intent.getIntExtra(EXTRA_CALL_STATUS, -1), null, null);
        }
    }

    public void onStackStatus(boolean started) {
        Log.d(TAG, "SIP stack " + (started ? "started" : "stopped"));
    }

    public void onRegistration(String accountID, int registrationStateCode) {
        Log.d(TAG, "registration of " + accountID + ": " + registrationStateCode);
    }

    public void onCallState(String accountID, int callID, int callStateCode, int callStatusCode, long connectTimestamp) {
        Log.d(TAG, "call " + callID + " of " + accountID + ": state " + callStateCode + ", status " + callStatusCode);
    }

    public void onIncomingCall(String accountID, int callID, String displayName, String remoteUri, boolean isVideo) {
        Log.d(TAG, "incoming call " + callID + " from " + remoteUri + " on " + accountID);
    }

    public void onCallMediaState(String accountID, int callID, MediaState stateType, boolean stateValue) {
        Log.d(TAG, "call " + callID + " of " + accountID + ": media " + stateType + " = " + stateValue);
    }

    protected void onCallStats(int callID, int duration, String audioCodec, int callStatusCode,
                               RtpStreamStats rx, RtpStreamStats tx) {
        Log.d(TAG, "call " + callID + " stats: duration " + duration);
    }

    protected void onVideoSize(int width, int height) {
        Log.d(TAG, "video size " + width + "x" + height);
    }
}
