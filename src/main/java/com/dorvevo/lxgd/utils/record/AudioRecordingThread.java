package com.dorvevo.lxgd.utils.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dorvevo.infrastructure.commom.logger.CLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (44.1 kHz, mono, 16 bit) into a WAV file and hands each buffer's spectrum
 * on as FFT data in the Visualizer's layout (FFT_SIZE bytes: DC, Nyquist, then re/im pairs). The
 * WAV sizes are written when recording ends, through the same open file, so a file deleted while
 * recording stays deleted.
 */
public class AudioRecordingThread extends Thread {
    private static final String TAG = AudioRecordingThread.class.getSimpleName();
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int FFT_SIZE = 1024;

    private final String fileName;
    private final AudioRecordingHandler handler;
    private volatile boolean isRecording = true;

    public AudioRecordingThread(String fileName, AudioRecordingHandler handler) {
        this.fileName = fileName;
        this.handler = handler;
    }

    public void stopRecording() {
        isRecording = false;
    }

    @Override
    public void run() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            CLog.i(TAG, "AudioRecord not initialized");
            audioRecord.release();
            handler.onRecordingError();
            return;
        }
        RandomAccessFile file;
        try {
            new File(fileName).getParentFile().mkdirs();
            file = new RandomAccessFile(fileName, "rw");
            file.setLength(0);
            file.write(wavHeader(0));
        } catch (IOException e) {
            CLog.i(TAG, "open>>>" + e.toString());
            audioRecord.release();
            handler.onRecordSaveError();
            return;
        }
        audioRecord.startRecording();
        handler.onRecordStart();
        byte[] buffer = new byte[bufferSize];
        long dataSize = 0;
        try {
            while (isRecording) {
                int length = audioRecord.read(buffer, 0, bufferSize);
                if (length < 0) {
                    handler.onRecordingError();
                    return;
                }
                file.write(buffer, 0, length);
                dataSize += length;
                handler.onFftDataCapture(fft(buffer, length));
            }
            audioRecord.stop();
            handler.onRecordStop();
            file.seek(0);
            file.write(wavHeader(dataSize));
            handler.onRecordSaveSuccess();
        } catch (IOException e) {
            CLog.i(TAG, "write>>>" + e.toString());
            handler.onRecordSaveError();
        } finally {
            // The microphone and the file are let go whatever ended the recording.
            audioRecord.release();
            closeQuietly(file);
        }
    }

    private static void closeQuietly(RandomAccessFile file) {
        try {
            file.close();
        } catch (IOException e) {
            CLog.i(TAG, "close>>>" + e.toString());
        }
    }

    /**
     * 44-byte RIFF/WAVE header for 16-bit mono PCM at SAMPLE_RATE holding dataSize bytes.
     */
    private static byte[] wavHeader(long dataSize) {
        byte[] h = new byte[44];
        writeString(h, 0, "RIFF");
        writeInt(h, 4, (int) (36 + dataSize));
        writeString(h, 8, "WAVEfmt ");
        writeInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, SAMPLE_RATE * 2);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        writeString(h, 36, "data");
        writeInt(h, 40, (int) dataSize);
        return h;
    }

    private static void writeString(byte[] h, int offset, String s) {
        for (int i = 0; i < s.length(); i++) h[offset + i] = (byte) s.charAt(i);
    }

    private static void writeInt(byte[] h, int offset, int value) {
        for (int i = 0; i < 4; i++) h[offset + i] = (byte) (value >> (8 * i));
    }

    /**
     * Spectrum of the first FFT_SIZE samples (zero padded), scaled so a full-scale sine gives
     * about 127 at its bin, laid out like Visualizer.getFft.
     */
    private static byte[] fft(byte[] pcm, int length) {
        double[] x = new double[FFT_SIZE];
        for (int n = 0; n < FFT_SIZE && 2 * n + 1 < length; n++) {
            x[n] = (short) ((pcm[2 * n] & 0xff) | (pcm[2 * n + 1] << 8)) / 32768.0;
        }
        byte[] out = new byte[FFT_SIZE];
        for (int k = 0; k <= FFT_SIZE / 2; k++) {
            double re = 0, im = 0;
            for (int n = 0; n < FFT_SIZE; n++) {
                double angle = 2 * Math.PI * ((long) k * n % FFT_SIZE) / FFT_SIZE;
                re += x[n] * Math.cos(angle);
                im -= x[n] * Math.sin(angle);
            }
            byte r = toByte(re), i = toByte(im);
            if (k == 0) {
                out[0] = r;
            } else if (k == FFT_SIZE / 2) {
                out[1] = r;
            } else {
                out[2 * k] = r;
                out[2 * k + 1] = i;
            }
        }
        return out;
    }

    private static byte toByte(double value) {
        return (byte) Math.max(-128, Math.min(127, Math.round(value * 2 / FFT_SIZE * 127)));
    }
}
