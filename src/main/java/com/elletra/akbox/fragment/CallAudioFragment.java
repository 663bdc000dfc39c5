/*
 * Places an outgoing audio-only SIP call and reports its outcome to the host activity. initTitle
 * reads the target number and current account and seeds a CallBean record, and initViews dials.
 * CallStateEvent and CallStatsEvent arrive on the main thread while the page is started. State 4
 * starts an on-screen timer, and state 6 (still unconnected) or a stats event sets the record's
 * duration, returns it under "call" with result code 10086, and finishes the activity. The call
 * menu sends mute and hang-up commands using the SIP call id taken from the latest state event.
 */
package com.elletra.akbox.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentVideoCallBinding;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.pjsip.CallStateEvent;
import com.elletra.akbox.pjsip.CallStatsEvent;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.SpeakerUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.akbox.widget.call.CallMenuView;
import com.elletra.libchat.bean.CallBean;
import com.elletra.pjsip.PQRingtoneManager;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import net.gotev.sipservice.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function:语音呼叫页面
 **/
@Page(name = "语音呼叫页面")
public class CallAudioFragment extends BaseFragment<FragmentVideoCallBinding> {

    /**
     * Updated from every CallStateEvent. Mute and hang-up use it, so they only act on the call
     * once at least one state event has arrived.
     */
    private int      sipCallId;
    private String   callNumber;
    private String   accountId;
    private long     startTimeMillis;
    /**
     * Call record returned to the host activity. Its duration is -1 when the call ended without
     * connecting; otherwise it comes from the stats event.
     */
    private CallBean callRecord = new CallBean();
    /**
     * Handle of the running display timer, disposed on restart and in onDestroy.
     */
    private Disposable callTimer;

    private void startCallTimer() {
        // Disposing any previous timer first keeps a repeated connect state from running two
        // timers over the same text view. The start time is reset as well.
        if (callTimer != null) callTimer.dispose();
        startTimeMillis = System.currentTimeMillis();
        callTimer = RxJavaUtils.polling(1L, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                long endTime = System.currentTimeMillis();
                // Elapsed whole seconds are split into zero-padded hours, minutes and seconds. For
                // example, 3725 s gives 01:02:05.
                long timerLong = (endTime - startTimeMillis) / 1000;
                String callTimerHour = new DecimalFormat("00").format(timerLong / 3600);
                String callTimerMinute = new DecimalFormat("00").format(timerLong % 3600 / 60);
                String callTimerSecond = new DecimalFormat("00").format(timerLong % 60);
                binding.timerText.setText(callTimerHour + ":" + callTimerMinute + ":" + callTimerSecond);
            }
        });
    }

    @Override
    protected TitleBar initTitle() {
        // The call target and account id are read here and kept in fields, and initViews and the
        // menu callbacks use them later. Returning null gives this page no title bar of its own.
        callNumber = getArguments().getString("callNumber");
        accountId = UserManager.getInstance().getCurrentUserId();
        // Type 0 and the SIP URI built from the dialled number are fixed when the page is set up.
        callRecord.setType(0);
        callRecord.setAccountID(accountId);
        callRecord.setRemoteUri(AppUtils.buildSipUri(callNumber));
        return null;
    }

    @NonNull
    @Override
    protected FragmentVideoCallBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentVideoCallBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateEvent(CallStateEvent event) {
        sipCallId = event.getCallId();
        if (event.getCallStateCode() == 4) {
            //设备接通
            startCallTimer();
        } else if (event.getCallStateCode() == 6 && !getHostActivity().isFinishing()) {
            //通话断开且未接通（接通的通话已由统计结束）：对方拒接、占线或未接,或超时无人接听
            callRecord.setDuration(-1);
            Intent data = new Intent();
            data.putExtra("call", callRecord);
            getHostActivity().setResult(10086, data);
            getHostActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStatsEvent(CallStatsEvent event) {
        //通话时间
        callRecord.setDuration(event.getDuration());
        Intent data = new Intent();
        data.putExtra("call", callRecord);
        getHostActivity().setResult(10086, data);
        getHostActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down stops the timer, switches the speaker back off and stops any ringtone still
        // playing, whichever way the call ended.
        if (callTimer != null) callTimer.dispose();
        SpeakerUtils.setSpeakerOn(getContext(), false);
        PQRingtoneManager.getInstance().stopSound();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        binding.videoMenu.setButtonListener(new CallMenuView.onButtonListener() {
            @Override
            public void onZoomOut() {
                XToastUtils.toast("功能暂未开放");
            }

            @Override
            public void onRecorderChanged(boolean isChecked) {

            }

            @Override
            public void onMuteChanged(boolean isMute) {
                SipServiceCommand.setCallMute(getContext(), accountId, sipCallId, isMute);
            }

            @Override
            public void onSpeakerChanged(boolean isSpeakerOn) {
                SpeakerUtils.setSpeakerOn(getContext(), isSpeakerOn);
            }

            @Override
            public void onHangUp() {
                SipServiceCommand.hangUpCall(getContext(), accountId, sipCallId);
            }

            @Override
            public void onAddClick() {
                XToastUtils.toast("功能暂未开放");
            }
        });
    }

    @Override
    protected void initViews() {
        // The call is placed as soon as the views are built. The video layout is reused with the
        // local preview hidden and the camera button disabled, which makes it audio only.
        SipServiceCommand.makeCall(getContext(), accountId, callNumber);
        binding.localParent.setVisibility(View.GONE);
        binding.videoMenu.setCameraEnable(false);
        User user = UserManager.getInstance().getUserBySipAccount(callNumber);
        // With no local user for the dialled SIP account, the name text keeps its layout default.
        if (user != null) {
            binding.nameText.setText(user.getAlias());
        }
    }
}
