/*
 * Turns microphone input into lighting data. A singleton starts an AudioRecord on a worker thread,
 * reads 16-bit mono PCM at 44100 Hz in a loop, and hands each buffer to parseFFTData. That method
 * folds byte pairs into magnitudes and smooths them into 35 bar levels that fall one step per
 * buffer. It then picks the loudest bar in each of three groups and turns its position into an RGB
 * triple posted on the event bus, plus a 0–100 noise level for devices other than FS0001 and
 * FS0002. startRecord and stopRecord coordinate only through the volatile isRecording and
 * isStarting flags, and listener callbacks run on those background threads.
 */
package com.dorvevo.lxgd.main;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.device.DeviceType;

import java.util.Arrays;

public class MicMusicManager {
    private String TAG = MicMusicManager.class.getSimpleName();
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int AUDIO_RESOURCE = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile MicMusicManager mInstance;
    AudioRecord mAudioRecord = null;
    int mBufferSize;
    byte[] mAudioData;
    /**
     * Set by the worker once the recorder initialises and cleared by stopRecord's thread to end
     * the read loop, hence volatile; the loop polls it once per buffer.
     */
    volatile boolean isRecording = false;
    // True from a start until its worker has a running recorder or has given up.
    volatile boolean isStarting = false;
    /**
     * Divisor from a 0–127 magnitude to a bar level; each parse sets it to 128 / 15 = 8, so levels
     * run 0 to 15.
     */
    int levelStep = 0;
    int MAX_LEVEL = 15;
    /**
     * When false, parseFFTData feeds zeros, so the bars decay to nothing instead of following the
     * input.
     */
    boolean mDataEn = true;
    int cylinderNum = 35;
    /**
     * Smoothed level of each bar, kept across buffers: a bar jumps up at once but falls by only
     * one per buffer.
     */
    byte[] mData = new byte[cylinderNum];
    /**
     * The same array is passed to every colour event posted from parseFFTData.
     */
    int[] rgbData = new int[3];

    public static MicMusicManager getInstance(){
        if (mInstance == null){
            synchronized (MicMusicManager.class){
                if (mInstance == null) mInstance = new MicMusicManager();
            }
        }
        return mInstance;
    }

    public interface NoiseListener {
        void onStartedSuccess();
        void onStartedFailure();
        void onData(byte[] data);

        void onRecordStop();
    }

    private NoiseListener mListener;
    public void setListener(NoiseListener callback) {
        mListener = callback;
    }

    private void init() {
        // Recomputed on every start; this one size is used both for the recorder's buffer and for
        // each read.
        mBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                CHANNEL_CONFIG,
                AUDIO_FORMAT);
        // Reallocated on each start because stopRecord drops the array, so init must run before
        // any read.
        mAudioData = new byte[mBufferSize];
    }
    public synchronized void startRecord() {

        // isRecording becomes true only later, on the worker thread, once the recorder reports
        // STATE_INITIALIZED; isStarting covers a second start made before that.
        if (isRecording || isStarting) {
            CLog.i(TAG, "NO need  to start is already started");
            return ;
        }
        isStarting = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                /**
                 * 初始化......
                 **/
                MicMusicManager.this.init();
                MainService.isMusic = true;

                try {
                    if (!isRecording) {
                        mAudioRecord = new AudioRecord(AUDIO_RESOURCE,
                                AUDIO_SAMPLE_RATE,
                                CHANNEL_CONFIG,
                                AUDIO_FORMAT,
                                mBufferSize);
                        // A recorder that fails to initialise is released and reported through
                        // onStartedFailure; on success the listener is told before startRecording
                        // is called.
                        if (mAudioRecord != null
                                && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            CLog.i(TAG, "onStartedSuccess");
                            isRecording = true;
                            isStarting = false;
                            if (mListener != null) {
                                mListener.onStartedSuccess();
                            }

                            mAudioRecord.startRecording();

                            // Runs until stopRecord clears isRecording; each pass reads one buffer
                            // of up to mBufferSize bytes.
                            while (isRecording) {
                                int audioLength = mAudioRecord.read(mAudioData,
                                        0,
                                        mBufferSize);

                                // The error codes are negative, so audioLength > 0 alone already
                                // excludes them, and a zero-length read is skipped too; the whole
                                // array is parsed even when a read fills only part of it.
                                if (audioLength != AudioRecord.ERROR_INVALID_OPERATION
                                        && audioLength != AudioRecord.ERROR_BAD_VALUE
                                        && audioLength > 0) {

                                    CLog.i(TAG, "mAudioData" + Arrays.toString(mAudioData));
                                    parseFFTData(mAudioData);
                                }

                            }
                        } else {
                            CLog.i(TAG, "onStartedFailure");
                            if (mAudioRecord != null) mAudioRecord.release();
                            mAudioRecord = null;
                            if (mListener != null) {
                                //没开始成功就返回失败
                                mListener.onStartedFailure();
                            }
                        }
                    }
                } catch (Exception e) {
                    CLog.i(TAG, "startRecord>>>" + e.toString());
                } finally {
                    // Clears the start guard on every exit path, including an exception, so a
                    // later startRecord is not refused.
                    isStarting = false;
                }
            }
        }.start();
    }

    /**
     * Clearing isRecording ends the worker's loop after its current read; the recorder is then
     * stopped and released here, and onRecordStop is sent even if nothing was recording.
     */
    public void stopRecord() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    isRecording = false;
                    MainService.isMusic = false;

                    if (mAudioRecord != null) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                        mAudioRecord = null;
                        CLog.i(TAG, "stopRecord Success");
                    }
                    if (mAudioData != null) mAudioData = null;
                    if (mListener != null) mListener.onRecordStop();

                } catch (Exception e) {
                    CLog.i(TAG, "stopRecord>>>" + e.toString());
                }
            }
        }.start();
    }


    /**
     * 把录制的音频数据换算成各柱的电平和颜色
     * @param targets 录制的音频数据
     */

    public void parseFFTData(byte[] targets) {
        try {
            MainService.isMusic = true;
            levelStep = 128 / MAX_LEVEL;
            // One slot for the first byte pair plus one for each remaining pair; the 35-bar loop
            // reads fft[1] to fft[35], so the input must hold at least 70 bytes.
            byte[] fft = new byte[targets.length / 2 + 1];
            if (mDataEn) {
                // Slot 0 takes only the second byte's magnitude; the bars are read from slot 1
                // onward.
                fft[0] = (byte) Math.abs(targets[1]);

                // Bytes are taken in pairs and each pair is reduced to one magnitude, held at 127
                // so that it fits a byte; an odd length overruns at i + 1.
                for (int i = 2, j = 1; i < targets.length; ) {
                    fft[j] = (byte) Math.min(127, Math.hypot(targets[i], targets[i + 1]));
                    i += 2;
                    j++;
                }
            } else {
                //数据关闭时清零
                for (int i = 0; i < cylinderNum; i++) {
                    fft[i] = 0;
                }
            }
            // Example: a magnitude of 100 gives level 100 / 8 = 12; if the bar already held 14, it
            // drops to 13 instead, so peaks fall gradually.
            for (int i = 0; i < cylinderNum; i++) {
                byte value = (byte) (Math.abs(fft[i + 1]) / levelStep);
                byte old = mData[i];
                if (value > old) {
                    mData[i] = value;
                } else {
                    if (old > 0) mData[i]--;
                }


            }

            byte[] iLevel = new byte[3]; // 相对位置
            byte[] iMax = new byte[3]; // 最大值
            // 35 / 3 = 11, so bars 0–10, 11–21 and 22–32 form the three groups, and bars 33 and 34
            // are never grouped.
            int iStep = cylinderNum / 3;
            int index = 0;
            int level = 0;

            int max = 0;
            int maxPos = 0;
            for (int i = 0; i < cylinderNum; i++) {
                index = i / iStep;
                // A group's result is stored only when the loop first reaches the next group;
                // reaching bar 33 (index 3) stores group 2 and then breaks.
                if (index > level) {
                    iMax[level] = (byte) max;
                    // Only the position of the loudest bar within its group is kept, from 0 to 10.
                    // A silent group keeps maxPos 0, and ties go to the earlier bar because the
                    // comparison is strict.
                    iLevel[level] = (byte) (maxPos % iStep);
                    max = 0;
                    maxPos = 0;
                    level = index;
                }
                if (index >= 3) break;
                else {
                    if (mData[i] > max) {
                        max = mData[i];
                        maxPos = i;
                    }
                }

            }

            // Each position step is worth 255 / 11 + 1 ≈ 24.18. For example, loudest bar 15 gives
            // 15 % 11 = 4, and 4 × 24.18 = 96.7, truncated to 96; position 10 gives the top value,
            // 241.
            float value = 255f / iStep;
            rgbData[0] = (int) (iLevel[0] * (value + 1));
            rgbData[1] = (int) (iLevel[1] * (value + 1));
            rgbData[2] = (int) (iLevel[2] * (value + 1));
            if (rgbData[0] >= 0 && rgbData[0] >= 0 && rgbData[0] >= 0) {
                CLog.i(TAG, "parseFFTData>>>>>>>>mData>>>>length>>>" + mData.length + "mData>>>" + Arrays.toString(rgbData));
                // FS0001 and FS0002 each get their own colour event; any other device type gets
                // the generic one plus a noise level.
                if (MainService.mDeviceType == DeviceType.FS0001.getIndex()) {
                    EventAgent.post(new MainService.MusicFs0001ColorEvent(rgbData));
                } else if (MainService.mDeviceType == DeviceType.FS0002.getIndex()) {
                    EventAgent.post(new MainService.MusicFs0002ColorEvent(rgbData));
                } else {
                    EventAgent.post(new MainService.MusicColorEvent(rgbData));
                    postNoiseLevel(mData);
                }

            }
        } catch (Exception e) {
            CLog.i(TAG, "parseFFTData>>>>" + e.toString());
            MyApplication.reportError(e);
        }

    }

    /**
     * Scales the highest bar level to a 0–100 figure as peak × 8 / 127 × 110. For example, peak 10
     * gives 80 / 127 × 110 ≈ 69.3, stored as 69, while peak 15 gives about 103.9 and is clamped to
     * 100.
     */
    private void postNoiseLevel(byte[] data) {

        int peak = 0;
        for (int i = 0; i < data.length; i++) {

            if (Math.abs(data[i]) > peak) {
                peak = Math.abs(data[i]);
            }
        }
        byte result = (byte) (peak * levelStep / 127f * 100f * 1.1);

        result = result >= 0 ? result : 0;
        result = result > 100 ? 100 : result;
        EventAgent.post(new MainService.NoiseEvent(result));
        CLog.i(TAG, "postNoiseLevel>>>分贝值:" + result);
    }
}
