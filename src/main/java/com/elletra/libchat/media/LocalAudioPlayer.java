/*
 * Plays one audio file at a time from a path through a single MediaPlayer and passes its prepared
 * and completion events on to registered listeners. play stops any running sound, resets the
 * player, sets the new source, installs both callbacks and prepares in the background. Sound
 * begins in the prepared callback, so play returns before playback starts. Both callbacks read the
 * same listener list, which only grows.
 */
package com.elletra.libchat.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalAudioPlayer {

    public interface VoicePlayerListener {
        void onPrepared();

        void onComplete();
    }

    private String TAG = getClass().getSimpleName();


    private MediaPlayer mediaPlayer;
    /**
     * Every listener added here hears both events for every later play call; there is no way to
     * remove one.
     */
    private List<VoicePlayerListener> listeners;

    public LocalAudioPlayer() {
        mediaPlayer = new MediaPlayer();
        listeners = new ArrayList<>();
    }

    public void addListener(VoicePlayerListener listener) {
        listeners.add(listener);
    }

    public void play(String path) {
        try {
            // Ends the current sound before the player is reset and pointed at the new path.
            stop();
            mediaPlayer.reset();//把各项参数恢复到初始状态
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Playback starts as soon as preparation ends, before listeners hear
                    // onPrepared.
                    mediaPlayer.start();
                    if (listeners.size() > 0) {
                        for (Iterator<VoicePlayerListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                            VoicePlayerListener listener = iterator.next();
                            listener.onPrepared();
                        }
                    }
                    Log.d(TAG, "playAudio: -->duration:" + mediaPlayer.getDuration());
                }
            });
            //播放完毕
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stop();
                    if (listeners.size() > 0) {
                        for (Iterator<VoicePlayerListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                            VoicePlayerListener listener = iterator.next();
                            listener.onComplete();
                        }
                    }
                }
            });
            // Returns at once; the prepared callback above starts playback when loading ends.
            mediaPlayer.prepareAsync();  //prepare自动播放
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only a player that is playing at this moment; a paused or idle player is left as it
     * is.
     */
    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
