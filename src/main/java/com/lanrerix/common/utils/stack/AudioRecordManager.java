package com.lanrerix.common.utils.stack;

import android.media.MediaRecorder;

import com.lanrerix.common.stack.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into the file set by setOutputPath. The file is opened here and handed
 * to the recorder, so it exists from the start of the recording.
 */
public final class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static AudioRecordManager instance;

    private MediaRecorder recorder;
    private FileOutputStream output;
    private String outputPath;

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void startRecord() {
        try {
            output = new FileOutputStream(outputPath);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.d(TAG, "cannot record: " + e.getMessage());
            finish();
        }
    }

    /**
     * The loudness since the last call: the recorder's peak amplitude (0..32767) divided by ten.
     */
    public int getVolume() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude() / 10;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                LogUtils.d(TAG, "stopped too early: " + e.getMessage());
            }
        }
        finish();
    }

    /**
     * Stops and deletes the file.
     */
    public void cancelRecord() {
        stopRecord();
        if (outputPath != null) {
            new File(outputPath).delete();
        }
    }

    private void finish() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
                // closing a file that is done with
            }
            output = null;
        }
    }
}
