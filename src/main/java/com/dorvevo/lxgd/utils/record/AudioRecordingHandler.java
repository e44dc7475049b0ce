package com.dorvevo.lxgd.utils.record;

/**
 * Callbacks from AudioRecordingThread. MicManager forwards only FFT data and stops recording on
 * either error.
 */
public interface AudioRecordingHandler {

    /**
     * on fft data capture
     * @param data byte
     */
    void onFftDataCapture(byte[] data);

    /**
     * on record start
     */
    void onRecordStart();

    /**
     * on record stop
     */
    void onRecordStop();

    /**
     * on record success
     */
    void onRecordSaveSuccess();

    /**
     * on record fail
     */
    void onRecordSaveError();

    /**
     * on recording error
     */
    void onRecordingError();
}
