/*
 * Process-wide singleton that plays the default device ringtone with a repeating vibration and
 * forwards looping call sounds to SoundPoolUtils. init must run first: it stores the Context,
 * loads the sounds and resolves the ringtone, and the other public methods depend on what it set.
 */
package com.elletra.pjsip;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 铃声和振动管理类
 */
public class PQRingtoneManager {

    private Ringtone ringtone;

    private Context context;

    private Vibrator vibrator;

    public static PQRingtoneManager getInstance() {
        return PQRingtoneManager.Holder.instance;
    }

    private static class Holder {
        private static final PQRingtoneManager instance = new PQRingtoneManager();
    }

    private Uri getDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
    }

    private void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The pattern alternates wait and vibrate, so it waits 1000 ms and then vibrates for 1400
        // ms; repeat index 0 loops this every 2400 ms until cancel is called.
        long[] pattern = new long[]{
                1000, 1400
        };
        vibrator.vibrate(pattern, 0);
    }

    private void stopVibrate() {
        // The vibrator is null when vibration never started, so there is nothing to cancel.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void init(Context context) {
        this.context = context;
        SoundPoolUtils.loadSounds(context);
        ringtone = RingtoneManager.getRingtone(context, getDefaultRingtoneUri());
    }

    public void startRinging() {
        ringtone.play();
        startVibrate();
    }

    public void playSound() {
        SoundPoolUtils.playSound();
    }

    public void stopSound() {
        SoundPoolUtils.stopSound();
    }

    public void stopRinging() {
        ringtone.stop();
        stopVibrate();
    }

    private PQRingtoneManager() {
    }
}
