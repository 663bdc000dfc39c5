/*
 * Places an outgoing video call to the number passed in the "callNumber" argument and shows it.
 * initTitle reads that number and the current account and fills the CallBean, then initViews
 * starts the call through SipServiceCommand with the video panes hidden. Call state events arrive
 * over EventBus only while the fragment is started; they keep callId current, start the
 * elapsed-time display, reveal the video panes or end the page. The two TextureViews hand their
 * surfaces to the SIP service for the local preview and the remote video, and the menu buttons
 * send mute, speaker, camera and hang-up commands for the same account and callId. The host
 * activity is finished with the CallBean as its result, carrying either a -1 duration or the
 * duration from a stats event.
 */
package com.elletra.akbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.Log;
import android.view.Display;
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
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.akbox.widget.call.CallMenuView;
import com.elletra.libchat.bean.CallBean;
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

@Page(name = "视频呼叫页面")
public class CallVideoFragment extends BaseFragment<FragmentVideoCallBinding> {

    /**
     * Both textures are kept when the view is rebuilt. The destroy callbacks store them and return
     * false so the TextureView does not release them, and the available callbacks set the stored
     * one back instead of giving the service a new Surface.
     */
    private SurfaceTexture previewTexture;
    private SurfaceTexture incomingTexture;
    private String accountId;
    private String remoteNumber;
    private CallBean callBean = new CallBean();
    private long callStartTime;
    private Disposable callTimer;
    /**
     * Stays 0 until the first CallStateEvent arrives and is overwritten by every such event; every
     * SipServiceCommand here uses whatever value it holds at that moment.
     */
    private int callId;

    @Override
    @NonNull
    protected FragmentVideoCallBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentVideoCallBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        binding.localTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Only the first available texture starts the preview. Later ones, after the view
                // is rebuilt, get the saved texture set back so the preview keeps drawing into the
                // same SurfaceTexture.
                if (previewTexture == null) {
                    previewTexture = surface;
                    Surface previewSurface = new Surface(previewTexture);
                    SipServiceCommand.startVideoPreview(getContext(), accountId, callId, previewSurface);
                } else {
                    binding.localTexture.setSurfaceTexture(previewTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                Log.d("CallVideoFragment", "onSurfaceTextureSizeChanged: "+width+",height:"+height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning false keeps the texture alive for reuse in onSurfaceTextureAvailable,
                // which leaves releasing it to this code.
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
                // Same reuse scheme as the local preview, feeding the remote video into
                // incomingTexture.
                if (incomingTexture == null) {
                    incomingTexture = surface;
                    Surface incomingSurface = new Surface(incomingTexture);
                    SipServiceCommand.setupIncomingVideoFeed(getContext(), accountId, callId, incomingSurface);
                } else {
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
                                          public void onRecorderChanged(boolean isRecording) {
                                              // Camera on shows the local preview and unmutes
                                              // outgoing video; camera off hides it and mutes
                                              // video, hence the negation.
                                              binding.localParent.setVisibility(isRecording?View.VISIBLE:View.GONE);
                                              SipServiceCommand.setVideoMute(getContext(),accountId,callId,!isRecording);
                                          }

                                          @Override
                                          public void onSpeakerChanged(boolean isSpeakerOn) {
                                              AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                                              audioManager.setSpeakerphoneOn(isSpeakerOn);
                                          }

                                          @Override
                                          public void onZoomOut() {
                                              XToastUtils.toast("功能暂未开放");
                                          }

                                          @Override
                                          public void onHangUp() {
                                              // Only sends the hang-up command; the page is closed
                                              // in the event handlers, not here.
                                              SipServiceCommand.hangUpCall(getContext(),accountId,callId);
                                          }

                                          @Override
                                          public void onAddClick() {
                                              XToastUtils.toast("功能暂未开放");
                                          }

                                          @Override
                                          public void onMuteChanged(boolean isMuted) {
                                              SipServiceCommand.setCallMute(getContext(),accountId,callId,isMuted);

                                          }
                                      });
        }

    private void switchCamera(View view) {
        SipServiceCommand.switchVideoCaptureDevice(getContext(),accountId, callId);
    }

    @Override
    protected void initViews() {
        // Relies on initTitle having already set accountId and remoteNumber; the video panes stay
        // hidden until the call reports state code 5.
        SipServiceCommand.makeCall(getContext(), accountId, remoteNumber, true, false);
        // The name is set only when the number matches a known user; otherwise the layout's
        // default text stays.
        User user = UserManager.getInstance().getUserBySipAccount(remoteNumber);
        if (user != null) {
            binding.nameText.setText(user.getAlias());
        }
        binding.localParent.setVisibility(View.GONE);
        binding.remoteTexture.setVisibility(View.GONE);
        binding.videoMenu.setCameraEnable(true);
    }

    @Override
    protected TitleBar initTitle() {
        // Requires arguments carrying "callNumber"; if the key is missing, remoteNumber is null.
        remoteNumber = getArguments().getString("callNumber");
        accountId = UserManager.getInstance().getCurrentUserId();
        callBean.setType(1);
        callBean.setAccountID(accountId);
        callBean.setRemoteUri(AppUtils.buildSipUri(remoteNumber));
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateEvent(CallStateEvent event) {

        // Read from every event before the state is checked, so later commands for preview, mute
        // and orientation target the call the service reports.
        callId = event.getCallId();

        if (event.getCallStateCode() == 4) {
            startCallTimer();
        } else if (event.getCallStateCode() == 5) {
            binding.localParent.setVisibility(View.VISIBLE);
            binding.remoteTexture.setVisibility(View.VISIBLE);
            // Sends the current display rotation as soon as video starts, because
            // onConfigurationChanged otherwise runs only when the device configuration changes.
            onConfigurationChanged(getResources().getConfiguration());
        } else if ((event.getCallStateCode() == 6) && !getHostActivity().isFinishing()){
            // The duration is -1 here, while onCallStatsEvent reports the event's duration; both
            // paths return the bean under "call" with result code 10086.
            this.callBean.setDuration(-1);
            Intent intent = new Intent();
            intent.putExtra("call", this.callBean);
            getHostActivity().setResult(10086, intent);
            getHostActivity().finish();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRotation gives one of Surface.ROTATION_0, 90, 180 or 270 (values 0 to 3), which is
        // passed to the service unchanged.
        int rotation = display.getRotation();
        Log.d("CallVideoFragment", "onConfigurationChanged: "+rotation);
        SipServiceCommand.changeVideoOrientation(getContext(), accountId, callId,rotation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSizeEvent(VideoSizeEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStatsEvent(CallStatsEvent event) {
        // Finishes the host activity without the isFinishing check used for state code 6.
        callBean.setDuration(event.getDuration());
        Intent intent = new Intent();
        intent.putExtra("call", this.callBean);
        this.getHostActivity().setResult(10086, intent);
        this.getHostActivity().finish();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, events posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the polling would keep running and writing to binding after the fragment
        // is destroyed.
        if (callTimer != null) callTimer.dispose();
    }

    private void startCallTimer() {
        // Disposing first keeps a repeated state code 4 from leaving two timers running.
        if (callTimer != null) callTimer.dispose();
        callStartTime = System.currentTimeMillis(); // 获取当前时间
        // Each tick recomputes the elapsed time from callStartTime instead of counting ticks, so a
        // late or skipped tick does not make the display drift.
        callTimer = RxJavaUtils.polling(1L, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Whole seconds since the start are split into hours, minutes and seconds. For
                // example, 3725 s gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, shown as
                // 01:02:05. Hours are not capped, so past 99 the hour field grows beyond two
                // digits.
                long duration = (System.currentTimeMillis() - callStartTime) / 1000;
                //格式化为 00:00:00
                String durationText = "";
                //时
                durationText += new DecimalFormat("00").format(duration / 3600);
                durationText += ":";
                //分
                durationText += new DecimalFormat("00").format(duration % 3600 / 60);
                durationText += ":";
                //秒
                durationText += new DecimalFormat("00").format(duration % 60);
                binding.timerText.setText(durationText);
            }
        });
    }
}
