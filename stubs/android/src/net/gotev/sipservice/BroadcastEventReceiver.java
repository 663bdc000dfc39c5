/*
 * Stand-in for gotev sipservice's BroadcastEventReceiver (the sipservice library is not served): a
 * BroadcastReceiver for the events the SipService broadcasts inside this app, turned into callbacks
 * that subclasses (the project's SipReceiver) override, calling super first. The SipService of this
 * build broadcasts the stack status, registration results and call states; the other callbacks
 * (incoming call, media state, call statistics, video size) need SIP signalling and media, which
 * come with a later step, and are not delivered yet.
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

    static final String EXTRA_STACK_STARTED = "stackStarted";
    static final String EXTRA_ACCOUNT_ID = "accountID";
    static final String EXTRA_CALL_ID = "callID";
    static final String EXTRA_REGISTRATION_CODE = "registrationStateCode";
    static final String EXTRA_CALL_STATE = "callStateCode";
    static final String EXTRA_CALL_STATUS = "callStatusCode";
    static final String EXTRA_CONNECT_TIMESTAMP = "connectTimestamp";

    /**
     * Starts receiving the service's events. The receiver is registered on the application context,
     * so it outlives the screen that registers it, and is not exported: the events come from this app.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STACK_STATUS);
        filter.addAction(ACTION_REGISTRATION);
        filter.addAction(ACTION_CALL_STATE);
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
