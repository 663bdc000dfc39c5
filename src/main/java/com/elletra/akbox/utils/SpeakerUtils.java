/*
 * Switches voice-call audio between speakerphone and earpiece. Turning the speaker on raises the
 * call stream to its maximum, and turning it off restores the earlier level. One static field
 * holds the saved level between calls.
 */
package com.elletra.akbox.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 扬声器模式处理
 */
public class SpeakerUtils {
    /** The call volume from before the speaker was switched on, given back when it is switched off. */
    private static int earpieceVolume = -1;

    public static void setSpeakerOn(Context context, final boolean speakerOn) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (speakerOn) {
                //切换成扬声器播放
                if (!audioManager.isSpeakerphoneOn()) earpieceVolume = volume;
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                //设置为最大音量
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            } else {
                //切换成听筒模式
                audioManager.setSpeakerphoneOn(false);
                //保持刚才调节的音量
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, earpieceVolume >= 0 ? earpieceVolume : volume, 0);
                earpieceVolume = -1;
            }
        } catch (Exception e) {
            // Any exception from the audio calls is printed and swallowed, so the caller gets no
            // sign of failure.
            e.printStackTrace();
        }
    }
}
