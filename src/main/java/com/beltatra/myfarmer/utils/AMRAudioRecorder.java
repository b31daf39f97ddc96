package com.beltatra.myfarmer.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone into a new AMR narrow-band file in the given folder, between
 * start() and stop(). getAudioFilePath gives that file.
 */
public class AMRAudioRecorder {
    private final String folder;
    private String audioFilePath;
    private MediaRecorder recorder;

    public AMRAudioRecorder(String folder) {
        this.folder = folder;
    }

    /**
     * Creates the file (named by the current time) and starts recording into it. If the recorder
     * cannot be prepared, nothing is recorded and the file stays empty.
     */
    public void start() {
        File file = new File(folder, System.currentTimeMillis() + ".amr");
        audioFilePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(audioFilePath);
        try {
            file.createNewFile();
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
    }

    /**
     * Stops and releases the recorder; a second call does nothing.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start, with no audio yet: the file stays empty
        }
        recorder.release();
        recorder = null;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }
}
