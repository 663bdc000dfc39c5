/*
 * Runs the screen for one SIP call: it reads the account, call id, remote URI and video flag from
 * its arguments, binds the local preview and the remote video to TextureViews, and forwards button
 * taps as SipServiceCommand calls keyed by that accountId and callId. Call progress reaches it as
 * EventBus events, and only between onStart and onStop. State code 4 starts the elapsed-time
 * timer, code 5 applies the display orientation and shows the video views, and a stats event posts
 * the call record and closes the activity. initArguments must run first, because initViews reads
 * remoteUri and isVideoCall and the listeners send accountId and callId.
 */
package com.elletra.akbox.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.elletra.akbox.bean.User;
import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentVideoCallBinding;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.pjsip.CallStateEvent;
import com.elletra.akbox.pjsip.CallStatsEvent;
import com.elletra.akbox.pjsip.VideoSizeEvent;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.SpeakerUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.akbox.widget.call.CallMenuView;
import com.elletra.libchat.bean.CallBean;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import net.gotev.sipservice.SipAccount;
import net.gotev.sipservice.SipService;
import net.gotev.sipservice.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen call page for one SIP call. Arguments come from initArguments, call state arrives as
 * EventBus events, and the buttons forward to SipServiceCommand using the same accountId and
 * callId.
 */
@Page(name = "视频通话页面")
public class VideoCallFragment extends BaseFragment<FragmentVideoCallBinding>{

    /**
     * Defaults to 0 when the argument is missing, and goes with accountId into every
     * SipServiceCommand call.
     */
    private int callId;
    private String accountId;
    private String remoteUri;

    private boolean isVideoCall;
    /**
     * Kept after the TextureView detaches so the same texture can be reattached instead of
     * starting the preview again; null until the first texture becomes available.
     */
    private SurfaceTexture previewTexture;
    private SurfaceTexture incomingTexture;
    /**
     * Wall-clock start in milliseconds; each tick derives elapsed time from it instead of counting
     * ticks, so a late tick does not make the display drift.
     */
    private long callStartTime;
    /**
     * Disposed before each restart and in onDestroy, but not in onStop.
     */
    private Disposable callTimer;

    /**
     * Filled in during initArguments and posted on EventBus when a CallStatsEvent arrives. Type is 1
     * for a video call and 0 for an audio call.
     */
    private CallBean callBean = new CallBean();


    private void switchCamera(View v) {
        SipServiceCommand.switchVideoCaptureDevice(getContext(), accountId, callId);
    }


    private void startCallTimer() {
        // Disposing any earlier timer stops a repeated start event from leaving two pollers
        // writing the same label.
        if (callTimer != null) callTimer.dispose();
        callStartTime = System.currentTimeMillis();

        callTimer = RxJavaUtils.polling(1L, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Example: 3725 s gives 3725/3600 = 1 → "01", 3725%3600/60 = 2 → "02", 3725%60 = 5
                // → "05", shown as 01:02:05.
                long timeSpentInSeconds = (System.currentTimeMillis() - callStartTime)/1000;
                // Hours do not wrap, so past 99 hours DecimalFormat prints three digits, for
                // example 100.
                String hours = new DecimalFormat("00").format(timeSpentInSeconds / 3600);
                String minutes = new DecimalFormat("00").format(timeSpentInSeconds % 3600 / 60);
                String seconds = new DecimalFormat("00").format(timeSpentInSeconds % 60);
                binding.timerText.setText(hours + ":" + minutes + ":" + seconds);
            }
        });

    }



    @Override
    @NonNull
    protected FragmentVideoCallBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentVideoCallBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateEvent(CallStateEvent event) {
        Log.d("VideoCallFragment", "onCallStateEvent:SipServiceBR--》 "+ event);

        // Only codes 4 and 5 are acted on; any other state is logged and ignored.
        if (event.getCallStateCode() == 4) {
            //呼叫开始
            startCallTimer();
        }else if (event.getCallStateCode() == 5){
//            呼叫成功
            onConfigurationChanged(getResources().getConfiguration());

            // For audio calls the video views stay hidden, as initViews left them.
            if(isVideoCall)
            {
                binding.localParent.setVisibility(View.VISIBLE);
                binding.remoteTexture.setVisibility(View.VISIBLE);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStatsEvent(CallStatsEvent event) {
        // Only the duration comes from this event; type, account and remote URI were set in
        // initArguments.
        callBean.setDuration(event.getDuration());

        // The record is posted before the activity is finished.
        EventBus.getDefault().post(callBean);

        getBaseActivity().finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        // One of Surface.ROTATION_0 to ROTATION_270 (0 to 3), passed unchanged to the SIP service.
        int rotation = wm.getDefaultDisplay().getRotation();
        Log.d("VideoCallFragment", "onConfigurationChanged: "+rotation);
        SipServiceCommand.changeVideoOrientation(getContext(),
                accountId,
                callId,
                rotation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A state or stats event posted while this page is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The speaker is switched off whenever the page stops, whatever the menu's speaker state
        // is.
        SpeakerUtils.setSpeakerOn(getContext(), false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is disposed only here, so the clock keeps counting while the page is stopped.
        if (callTimer != null) callTimer.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSizeEvent(VideoSizeEvent event) {
        //视频尺寸发生变化

        Log.d("VideoCallFragment", "onVideoSizeEvent: "+ event);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        accountId = getArguments().getString("accountID");
        remoteUri = getArguments().getString("remoteUri");

        Log.d("VideoCallFragment", "initArgs: "+ accountId);
        // A missing call id falls back to 0.
        callId = getArguments().getInt("callID", 0);
        isVideoCall = getArguments().getBoolean("isVideo", false);

        SipAccount account = SipService.getActiveSipAccounts().get(accountId);
        callBean.setType(isVideoCall ? 1 : 0);
        callBean.setAccountID(accountId);
        callBean.setRemoteUri(remoteUri);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initListeners() {
        binding.localTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // On first availability the preview starts on a Surface wrapping this texture.
                // When the view is recreated later, the stored texture is put back so the preview
                // is not started twice.
                if (previewTexture == null) {
                    previewTexture = surface;
                    SipServiceCommand.startVideoPreview(getContext(),
                            accountId,
                            callId,
                            new Surface(surface));
                }
                else {
                    binding.localTexture.setSurfaceTexture(previewTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                Log.d("VideoCallFragment", "onSurfaceTextureSizeChanged: "+width + ",height:" + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning false tells TextureView not to release the texture, so it stays valid
                // for the reattach above.
                previewTexture = surface;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        });

        binding.remoteTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Same pattern as the preview: the incoming feed is bound once, and later the
                // stored texture is reattached.
                if (incomingTexture == null) {
                    incomingTexture = surface;
                    Log.d("VideoCallFragment", "onSurfaceTextureAvailable: ------>setupIncomingVideoFeed");
                    SipServiceCommand.setupIncomingVideoFeed(getContext(),
                            accountId,
                            callId,
                            new Surface(surface));
                }
                else {
                    binding.remoteTexture.setSurfaceTexture(incomingTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                incomingTexture = surface;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        });


        binding.switchButton.setOnClickListener(this::switchCamera);

        binding.videoMenu.setButtonListener(new CallMenuView.onButtonListener() {
            @Override
            public void onRecorderChanged(boolean isOpen) {
                // An open camera shows the preview and unmutes video; a closed camera hides the
                // preview and sends mute true, hence the inverted flag.
                binding.localParent.setVisibility(isOpen?View.VISIBLE:View.GONE);
                SipServiceCommand.setVideoMute(getContext(),
                        accountId,
                        callId,
                        !isOpen);
            }

            @Override
            public void onSpeakerChanged(boolean isOpen) {
                // The speaker is set through AudioManager here, while onStop turns it off through
                // SpeakerUtils.
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(isOpen);
            }

            @Override
            public void onZoomOut() {

                XToastUtils.toast("功能暂未开放");
            }

            @Override
            public void onHangUp() {

                // This only asks the service to end the call; the page closes later, in
                // onCallStatsEvent.
                SipServiceCommand.hangUpCall(getContext(),
                        accountId,
                        callId);
            }

            @Override
            public void onAddClick() {
                XToastUtils.toast("功能暂未开放");


            }

            @Override
            public void onMuteChanged(boolean isMute) {

                // isMute is passed straight through, unlike the inverted camera flag.
                SipServiceCommand.setCallMute(getContext(),
                        accountId,
                        callId,
                        isMute);
            }
        });

    }

    @Override
    protected void initViews() {
        // Needs remoteUri from initArguments; if no user in the current box matches, the name
        // label is left unchanged.
        String sipAccount = AppUtils.parseSipAccount(remoteUri);
        User user = UserManager.getInstance().getUserBySipAccount(sipAccount);
        if(user!=null)
        {
            binding.nameText.setText(String.format("%s(%s)", user.getAlias(), user.getSipAccount()));
        }
        // Both video views start hidden and are shown only on state code 5 for a video call.
        binding.localParent.setVisibility(View.GONE);
        binding.remoteTexture.setVisibility(View.GONE);
        binding.videoMenu.setCameraEnable(isVideoCall);
    }
}
