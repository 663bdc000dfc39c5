/*
 * Static loader and player for call sounds: loadSounds fills a SoundPool once, then playSound
 * loops one of those sounds and stopSound ends that loop.
 */
package com.elletra.pjsip;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.calnevo.libsignal.R;

public class SoundPoolUtils {

    private static SoundPool          soundPool;
    private static boolean            loaded;
    private static SparseIntArray     soundIds = new SparseIntArray();
    private static int                streamId = -1;

    public static void loadSounds(Context context) {
        // A null context or a repeat call does nothing, so the sounds load only once.
        if ((context != null) && (!loaded)) {
            // Allows up to 10 concurrent streams.
            soundPool = new SoundPool(10, AudioManager.STREAM_VOICE_CALL, 0);
            soundIds.append(1, soundPool.load(context, R.raw.em_outgoing, 1));
            soundIds.append(2, soundPool.load(context, R.raw.disconnected, 1));
            soundIds.append(3, soundPool.load(context, R.raw.em_outgoing, 1));
            soundIds.append(4, soundPool.load(context, R.raw.em_outgoing, 1));
            loaded = true;
        }
    }

    public static void playSound() {
        // A loop value of -1 repeats until stopped, and the returned stream id is kept so
        // stopSound can target it.
        streamId = soundPool.play(soundIds.get(1), 1.0f, 1.0f, 0, -1, 1.0f);
    }

    public static void stopSound() {
        soundPool.stop(streamId);
        // A value of -1 marks that no stream is playing.
        streamId = -1;
    }

}
