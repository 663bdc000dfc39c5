/*
 * Shows a ringing incoming SIP call whose account, remote URI, call id and video flag come from
 * intent extras. It names the caller when the SIP account parsed from the remote URI matches a
 * known user. Answering replaces the ringing layout with VideoCallFragment and accepts the call,
 * while hanging up only declines it. A disconnected state (code 6) arriving over EventBus, when
 * the activity is not already finishing, posts a CallBean with duration -1 and closes the
 * activity.
 */
package com.elletra.akbox.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elletra.akbox.R;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseActivity;
import com.elletra.akbox.databinding.ActivityIncomingCallBinding;
import com.elletra.akbox.fragment.VideoCallFragment;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.pjsip.CallStateEvent;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.SpeakerUtils;
import com.elletra.akbox.widget.call.CallBarView;
import com.elletra.libchat.bean.CallBean;
import com.xuexiang.xutil.app.FragmentUtils;

import net.gotev.sipservice.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomingCallActivity extends BaseActivity<ActivityIncomingCallBinding> {
    /**
     * Filled once in onCreate from extras (callID defaults to 0); the accept and decline commands
     * and the posted CallBean all use these values.
     */
    private int callId;
    private String accountId;
    private boolean isVideo;
    private String remoteUri;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateEvent(CallStateEvent event) {
        // 6: 通话已断开
        if (event.getCallStateCode() == 6) {
            // Skips a call the answered page already ended with its stats; any other end (declined,
            // cancelled, or dropped before it was connected, answered or not) is recorded here.
            if(isFinishing()){
                return;
            }
            // Type 1 is set for video and 0 for audio. Duration is fixed at -1 rather than a
            // measured time.
            CallBean call = new CallBean();
            if(isVideo){
                call.setType(1);
            }else{
                call.setType(0);
            }
            call.setAccountID(accountId);
            call.setRemoteUri(remoteUri);
            call.setDuration(-1);
            EventBus.getDefault().post(call);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = getIntent().getStringExtra("accountID");
        remoteUri = getIntent().getStringExtra("remoteUri");
        callId = getIntent().getIntExtra("callID", 0);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        // If no user matches the parsed SIP account, the name text keeps its layout default.
        String sipAccount = AppUtils.parseSipAccount(remoteUri);
        User user = UserManager.getInstance().getUserBySipAccount(sipAccount);
        if(user!=null){
            binding.nameText.setText(user.getAlias());
        }
        binding.typeText.setText(isVideo?"视频对讲":"语音对讲");
        binding.callBarView.setOnBtnClickListener(new CallBarView.OnBtnClickListener() {
            @Override
            public void onAnswerClick() {
                // The ringing views are removed first, then VideoCallFragment goes into clParent
                // with the same extras; it is used for audio calls too, with isVideo passed in its
                // arguments.
                binding.parentLayout.removeAllViews();
                Fragment fragment = new VideoCallFragment();
                fragment.setArguments(getIntent().getExtras());
                FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.clParent);
                SipServiceCommand.acceptIncomingCall(IncomingCallActivity.this, accountId, callId, isVideo);
            }
            @Override
            public void onHangUpClick() {
                // Declining does not finish the activity here. It closes on the disconnect event.
                SipServiceCommand.declineIncomingCall(getApplicationContext(), accountId, callId);
            }
        });
    }

    @Nullable
    @Override
    protected ActivityIncomingCallBinding createBinding(LayoutInflater inflater) {
        return ActivityIncomingCallBinding.inflate(inflater);
    }

    /**
     * The speaker is forced off on both start and stop. EventBus is registered only while started,
     * so a disconnect posted after onStop is not seen here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        SpeakerUtils.setSpeakerOn(IncomingCallActivity.this, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        SpeakerUtils.setSpeakerOn(IncomingCallActivity.this, false);
    }
}
