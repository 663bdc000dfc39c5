package com.elletra.libchat.manager;

import android.util.Log;

import com.elletra.libchat.media.LocalAudioPlayer;

public class VoiceManager {
    private String tag = this.getClass().getSimpleName();
    private LocalAudioPlayer player;
    private int currentVoiceId = -1;
    private LocalAudioPlayer.VoicePlayerListener playerListener;
    /**
     * One shared player forwards its prepared and complete events to whichever listener play
     * stored last.
     */
    private VoiceManager() {
        player = new LocalAudioPlayer();
        player.addListener(new LocalAudioPlayer.VoicePlayerListener() {
            @Override
            public void onPrepared() {
                if (playerListener!=null){
                    playerListener.onPrepared();
                }

            }

            @Override
            public void onComplete() {
                if (playerListener!=null){
                    playerListener.onComplete();
                }
                // Nothing plays now, so the next play does not complete this voice again.
                currentVoiceId = -1;

            }
        });
    }

    public static VoiceManager getInstance() {
        return VoiceManagerHolder.instance;
    }

    public  void stop(){
        player.stop();
    }
    public void play(String path, int voiceId, LocalAudioPlayer.VoicePlayerListener listener) {
        Log.d(tag, "play: " + path);

        if (playerListener == null) {
            playerListener = listener;
        }
        // When a voice was playing (ids are row positions, from 0), it is stopped and its
        // listener gets onComplete before the new listener takes over.
        if (currentVoiceId >= 0) {
            player.stop();
            if (playerListener != null) {
                playerListener.onComplete();
            }
        }

        currentVoiceId = voiceId;
        this.playerListener = listener;

        player.play(path);

    }


    static class VoiceManagerHolder {
        static final VoiceManager instance = new VoiceManager();
    }
}
