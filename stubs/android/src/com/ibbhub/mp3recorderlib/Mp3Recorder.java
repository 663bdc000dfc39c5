/*
 * Stand-in for mp3recorderlib's Mp3Recorder (mp3recorderlib is not served; it records the
 * microphone, a device, and encodes with native LAME). This stand-in takes no sound from the
 * microphone: from start(path) until stop() a worker thread writes silent MPEG-1 Layer III frames
 * into the file at their real rate (one 1152-sample frame of 44.1 kHz mono, 26.1 ms, at a time), so
 * the file grows for as long as the recording runs and plays as silence. The listener hears volume 0
 * (that of silence) about every 100 ms, on the main thread. stop() stops and returns the recorded
 * length in ms, or -1 when nothing could be recorded (not started, or the file could not be written).
 */
package com.ibbhub.mp3recorderlib;

import android.os.Handler;
import android.os.Looper;

import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Mp3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1152;
    private static final long FRAME_MS = SAMPLES_PER_FRAME * 1000L / SAMPLE_RATE;
    /** Frames between two volume reports (about 100 ms). */
    private static final int FRAMES_PER_VOLUME_REPORT = 4;
    /**
     * One silent frame: MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono, no CRC (header FF FB 10 C0), then
     * all-zero side information and main data; 144 * 32000 / 44100 = 104 bytes.
     */
    private static final byte[] SILENT_FRAME = new byte[104];

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x10;
        SILENT_FRAME[3] = (byte) 0xC0;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AudioRecordListener listener;
    private Worker worker;

    /** Sets the listener for the volume reports. */
    public void setAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    /** Starts recording into this file (replacing its content); a running recording is stopped first. */
    public synchronized void start(String path) {
        stop();
        worker = new Worker(path);
        worker.start();
    }

    /** Stops recording; returns the recorded length in ms, or -1 when nothing could be recorded. */
    public synchronized long stop() {
        Worker stopped = worker;
        worker = null;
        if (stopped == null) {
            return -1;
        }
        stopped.running = false;
        stopped.interrupt();
        try {
            stopped.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (stopped.failed) {
            return -1;
        }
        return stopped.frames * SAMPLES_PER_FRAME * 1000L / SAMPLE_RATE;
    }

    private class Worker extends Thread {
        private final String path;
        volatile boolean running = true;
        volatile boolean failed;
        volatile long frames;

        Worker(String path) {
            super("Mp3Recorder");
            this.path = path;
        }

        @Override
        public void run() {
            try (OutputStream out = new FileOutputStream(path)) {
                while (running) {
                    out.write(SILENT_FRAME);
                    frames++;
                    if (frames % FRAMES_PER_VOLUME_REPORT == 0) {
                        reportVolume(0);
                    }
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            } catch (IOException e) {
                failed = true;
            }
        }
    }

    private void reportVolume(int volume) {
        AudioRecordListener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onVolume(volume));
        }
    }
}
