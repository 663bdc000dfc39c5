/*
 * Stand-in for mp3recorderlib's AudioRecordListener (mp3recorderlib is not served): the volume of the
 * sound being recorded, reported while recording.
 */
package com.ibbhub.mp3recorderlib.listener;

public interface AudioRecordListener {

    void onVolume(int volume);
}
