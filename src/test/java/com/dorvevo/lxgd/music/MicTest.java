/*
 * Exercises the phone microphone page, the light microphone page and MicManager's WAV recording. A
 * replaced AudioRecord source returns a fixed PCM buffer paced like a live microphone; the phone
 * page turns that sound into colour frames, the light page only sends mode, speed and switch
 * frames, and MicManager writes a WAV file and hands FFT byte arrays to its listener.
 * MicMusicManager and MicManager are reached through getInstance and MainService.isMusic is
 * static, so tearDown stops both recorders, removes the source and resets the flag before the next
 * test.
 */
package com.dorvevo.lxgd.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.main.MicMusicManager;
import com.dorvevo.lxgd.utils.record.MicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The microphones: the phone's (through PhoneMicFragment and MicMusicManager), the light's own
 * (DeviceMicFragment only sends it commands) and MicManager's WAV recording.
 */
@RunWith(RobolectricTestRunner.class)
public class MicTest {
    /**
     * Stays null in the WAV test, which never starts the harness, so tearDown checks it before
     * closing.
     */
    private AppHarness app;

    @After
    public void tearDown() {
        // A recorder left running would keep reading the source into the next test.
        MicMusicManager.getInstance().stopRecord();
        MicManager.getInstance().stopRecording();
        ShadowAudioRecord.clearSource();
        if (app != null) app.close();
        MainService.isMusic = false;
    }

    /** The microphone hears sound whose bytes 20/21 are loud (as FFT data: bin 10) or a sine at bin 32. */
    private static void microphoneHears(final byte[] pcm) {
        // Every read copies pcm from its start and fills the rest with zeros, so each buffer holds
        // the same sound; an empty pcm gives silence.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) audioData[offsetInBytes + i] = i < pcm.length ? pcm[i] : 0;
                try {
                    // Pacing reads at 20 ms keeps the reading thread from spinning, and an
                    // interrupt returns 0 bytes so a stopping recorder can end.
                    Thread.sleep(20); // a real microphone delivers in real time
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    /**
     * Clicks a tab, idles so the fragment is added, and returns the root view of the fragment with
     * the given tag; a wrong tag fails on a null fragment.
     */
    private View page(int tab, String tag) {
        app.activity().findViewById(tab).performClick();
        app.idle();
        return app.activity().getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private void click(View page, int id) {
        page.findViewById(id).performClick();
        app.idle();
    }

    @Test
    public void phoneMicrophoneColoursTheLight() {
        // 22 bytes so that indices 20 and 21 exist; only byte 20 is loud in this test.
        byte[] loud = new byte[22];
        loud[20] = 100;
        microphoneHears(loud);
        app = AppHarness.start("FS0001-03");
        app.connect("FS0001-03");
        // Recording permission is granted before the start button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View page = page(R.id.phone_mic_tab, "PhoneMicFragment");

        click(page, R.id.phone_mic_start_btn);
        List<String> frames = app.awaitFrames("FS0001-03", 3);
        // FS0001 lights take the colour alone: bin 10 is bar 9 of the red band, 9 * 24.18 = 217.
        assertTrue(frames.toString(), frames.contains("01 D9 00 00"));
        // The stop button showing means the recorder is running.
        assertEquals(View.VISIBLE, page.findViewById(R.id.phone_mic_stop_btn).getVisibility());

        click(page, R.id.phone_mic_stop_btn);
        assertEquals(View.VISIBLE, page.findViewById(R.id.phone_mic_start_btn).getVisibility());
        // Clearing, then advancing the main looper by 300 ms, checks that nothing queued before
        // the stop still reaches the light.
        app.lights().clearFrames();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        app.idle();
        assertTrue(app.lights().frames("FS0001-03").isEmpty());
    }

    @Test
    public void loudestSoundGivesTheTopLevel() {
        byte[] loud = new byte[22];
        loud[20] = 127;
        loud[21] = 127;
        microphoneHears(loud);
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(page(R.id.phone_mic_tab, "PhoneMicFragment"), R.id.phone_mic_start_btn);
        // Bin 10 at magnitude 180, held at 127: level 15 of 15 gives noise 100 (64).
        List<String> frames = app.awaitFrames("HTZM-01", 3);
        // HTZM lights get a fifth byte, the noise level, after the same colour bytes that FS0001
        // lights get.
        assertTrue(frames.toString(), frames.contains("01 D9 00 00 64"));
    }

    @Test
    public void startingTheLightMicrophoneStopsThePhoneMicrophone() {
        // Silence is enough here: the test only needs the phone recorder running.
        microphoneHears(new byte[0]);
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View phone = page(R.id.phone_mic_tab, "PhoneMicFragment");
        click(phone, R.id.phone_mic_start_btn);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.phone_mic_stop_btn).getVisibility());

        // The phone page's view is kept, so its buttons can still be checked after switching tabs.
        View light = page(R.id.device_mic_tab, "DeviceMicFragment");
        click(light, R.id.device_mic_start_btn);
        // StopPhoneMicroEvent stopped the recorder, which shows the start button again.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.phone_mic_start_btn).getVisibility());
        assertEquals(View.GONE, phone.findViewById(R.id.phone_mic_stop_btn).getVisibility());
    }

    @Test
    public void lightMicrophoneTakesModeSpeedAndSwitch() {
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        View page = page(R.id.device_mic_tab, "DeviceMicFragment");
        // Opening the page alone sends the saved type.
        assertTrue(app.lights().frames("HTZM-01").contains("12 01")); // the saved type, normal by default

        click(page, R.id.dj_btn);
        ((SeekBar) page.findViewById(R.id.seek_bar)).setProgress(100);
        app.idle();
        // The DJ button gives "12 04" and the slider at 100 gives "11 64", as 100 is 0x64.
        assertTrue(app.lights().frames("HTZM-01").containsAll(List.of("12 04", "11 64")));

        app.lights().clearFrames();
        // No idle after this click, so the stop button is still hidden until the delayed switch-on
        // runs.
        page.findViewById(R.id.device_mic_start_btn).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.device_mic_stop_btn).getVisibility());
        // Advancing 500 ms runs the delayed switch-on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        app.idle();
        // The saved type again, then the switch-on half a second later.
        assertEquals(List.of("12 04", "10 01"), app.lights().frames("HTZM-01"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.device_mic_stop_btn).getVisibility());

        click(page, R.id.device_mic_stop_btn);
        // Index 2 is the third frame since the clear, after "12 04" and "10 01".
        assertEquals("10 00", app.lights().frames("HTZM-01").get(2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.device_mic_start_btn).getVisibility());
    }

    /**
     * The page's view goes (here: detached) within the half second after start: the switch-on is
     * still sent, and a later stop still reaches the light.
     */
    @Test
    public void lightMicrophoneLeftRightAfterStart() {
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        View page = page(R.id.device_mic_tab, "DeviceMicFragment");
        page.findViewById(R.id.device_mic_start_btn).performClick();
        FragmentManager manager = app.activity().getSupportFragmentManager();
        // Detaching destroys the view but keeps the fragment; commitNow does it at once, before
        // the delay below runs.
        manager.beginTransaction().detach(manager.findFragmentByTag("DeviceMicFragment")).commitNow();
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The stop event is posted directly, as the detached page has no stop button to click.
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        app.idle();
        assertTrue(app.lights().frames("HTZM-01").containsAll(List.of("10 01", "10 00")));
        // The detached page must not make any event subscriber fail.
        AppHarness.assertNoSubscriberFailed();
    }

    @Test
    public void micManagerRecordsTheMicrophoneToAWavFile() throws Exception {
        // 1024 samples of a half-scale sine that repeats 32 times: all in FFT bin 32.
        byte[] sine = new byte[2048];
        // Each sample is round(16384 · sin(2π·32·n/1024)); at n = 8 the angle is π/2, giving
        // 16384. The low byte is stored first (little-endian 16-bit PCM).
        for (int n = 0; n < 1024; n++) {
            short s = (short) Math.round(16384 * Math.sin(2 * Math.PI * 32 * n / 1024));
            sine[2 * n] = (byte) s;
            sine[2 * n + 1] = (byte) (s >> 8);
        }
        microphoneHears(sine);
        List<byte[]> ffts = Collections.synchronizedList(new ArrayList<byte[]>());
        MicManager.getInstance().setMicListener(ffts::add).startRecording();
        // Polls up to 250 × 20 ms = 5 s for two FFT arrays; a second array shows that reading went
        // on after the first buffer.
        for (int i = 0; i < 250 && ffts.size() < 2; i++) Thread.sleep(20);

        // The recording is named "ar-" plus 17 digits plus ".wav" in the external storage root,
        // and only one must exist.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("ar-\\d{17}\\.wav"));
        assertEquals(1, files.length);
        byte[] wav = Files.readAllBytes(files[0].toPath());
        // The RIFF tag at 0, "WAVEfmt " at 8 and the data tag at 36 put the samples at byte 44.
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        // Bytes at 44 + i equal the input bytes, so the PCM is written unchanged.
        assertEquals(sine[2], wav[44 + 2]);
        assertEquals(sine[101], wav[44 + 101]);

        // Visualizer layout: bin k at 2k (re) and 2k+1 (im); 0.5 * 512 / 512 * 127 = 63.
        byte[] fft = ffts.get(0);
        // 1024 bytes hold 512 bins, each as a real and an imaginary byte.
        assertEquals(1024, fft.length);
        // Bin 32 is at bytes 64 and 65: the sine gives only an imaginary part, near -63, while
        // byte 41, the imaginary part of bin 20, stays near zero.
        assertEquals(-63, fft[65], 1);
        assertEquals(0, fft[64], 1);
        assertEquals(0, fft[41], 1);

        // Stopping discards the recording.
        MicManager.getInstance().stopRecording();
        // Stopping deletes the file as well as ending the recording.
        assertFalse(files[0].exists());

        // A second start stops the running recording and discards its file.
        ffts.clear();
        MicManager.getInstance().startRecording();
        for (int i = 0; i < 250 && ffts.isEmpty(); i++) Thread.sleep(20);
        // The first file was deleted on stop, so the only .wav left is the one now being written.
        File running = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".wav"))[0];
        MicManager.getInstance().startRecording();
        assertFalse(running.exists());
    }
}
