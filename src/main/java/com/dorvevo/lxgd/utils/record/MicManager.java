/*
 * Keeps one lazily created instance that runs at most one AudioRecordingThread at a time and
 * passes each block of captured FFT bytes to an optional mic listener and an optional music
 * listener. startRecording builds a timestamped .wav path under the external storage root and
 * starts a thread whose handler forwards data and calls stopRecording on either error callback.
 * stopRecording deletes the file at the last built path if it exists, then stops and drops the
 * thread. Either listener may be null or be swapped while recording runs.
 */
package com.dorvevo.lxgd.utils.record;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class MicManager {
    private static final String TAG = MicManager.class.getSimpleName();

    /**
     * Volatile so the unlocked first check in getInstance cannot see a partly built instance.
     */
    private static volatile MicManager mInstance = null;

    /**
     * directory where the recorded audio file is saved
     */
    private String storageDirPath;

    private String fileName;

    private AudioRecordingThread recordingThread;

    private MicListener mMicListener;
    private MusicListener mMusicListener;

    public static MicManager getInstance() {
        if (mInstance == null) {
            synchronized (MicManager.class) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two instances.
                if (mInstance == null) {
                    mInstance = new MicManager();
                }
            }
        }
        return mInstance;
    }

    public MusicListener getMusicListener() {
        return mMusicListener;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public MicManager setMusicListener(MusicListener musicListener) {
        this.mMusicListener = musicListener;
        return this;
    }

    public MicManager setMicListener(MicListener micListener) {
        mMicListener = micListener;
        return this;
    }

    public void startRecording() {
        // A recording still running is stopped and its file deleted first.
        stopRecording();
        fileName = getFileName(true);
        recordingThread = new AudioRecordingThread(fileName, new AudioRecordingHandler() {

            @Override
            public void onFftDataCapture(byte[] data) {
                // Each listener is checked on its own, and both receive the same array.
                if (mMicListener != null) {
                    mMicListener.onMicData(data);
                }

                if (mMusicListener != null) {
                    mMusicListener.onMusicData(data);
                }
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordStop() {

            }

            @Override
            public void onRecordSaveSuccess() {

            }

            @Override
            public void onRecordSaveError() {

                // Both error callbacks go through stopRecording, so they also delete the file at
                // fileName.
                stopRecording();

            }

            @Override
            public void onRecordingError() {

                stopRecording();
            }
        });
        recordingThread.start();
    }

    public void stopRecording() {
        // fileName is not cleared after a stop, so each later call checks that path again; null or
        // empty is skipped.
        if (!TextUtils.isEmpty(fileName)){
            File externalFile = new File(fileName);
            if (externalFile.exists()){
                externalFile.delete();
            }
        }
        if (recordingThread != null) {
            recordingThread.stopRecording();
            recordingThread = null;
        }
    }

    /**
     * get the audio recording file storage path
     */
    private String getFileName(boolean isAudio) {
        // Resolved once and then reused, since nothing else in this class assigns storageDirPath.
        if (TextUtils.isEmpty(storageDirPath)) {
            storageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        String timestamp = RecordHelper.generateTimestamp();
        String fileName = isAudio ? ("ar-" + timestamp + ".wav") : ("vr-" + timestamp + ".3gp");
        return String.format("%s/%s", storageDirPath, fileName);
    }

    public interface MicListener{
        void onMicData(byte[] data);
    }

    public interface MusicListener{
        void onMusicData(byte[] data);
    }
}
