/*
 * Drives MusicActivity end to end under Robolectric. openMusic starts the app through AppHarness,
 * puts songs into both MediaStore and ShadowMediaPlayer, taps the music tab and builds the
 * activity from the intent that tap recorded. The tests then act through views, list items and the
 * visualizer or AudioRecord shadows. They read results back from the LocalMusicManager singleton,
 * saved preferences and the frames AppHarness records per light. LocalMusicManager,
 * MicMusicManager and MainService.isMusic outlive a single test, so tearDown resets them after
 * each one.
 */
package com.dorvevo.lxgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local music as the user reaches it: the music tab of MainActivity opens MusicActivity, which
 * lists the songs MediaStore reports and plays them; the spectrum of what plays drives the lights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicActivityTest.PlatformVisualizer.class)
public class MusicActivityTest {
    /** The platform's Visualizer: Robolectric leaves its static capture limits unanswered. */
    @Implements(Visualizer.class)
    public static class PlatformVisualizer extends ShadowVisualizer {
        /**
         * The instance that most recently registered a capture listener, which tests use to fire
         * captures at the activity's visualizer. It is static and never cleared, so a test must
         * start playback before reading it, or it gets the visualizer of an earlier song.
         */
        static PlatformVisualizer last;

        /**
         * Answers as a device would, so code that picks a capture size from this range gets real
         * bounds.
         */
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        /**
         * Visualizer reports its rate in milliHertz, so 20000 is 20 captures a second.
         */
        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }

        @Implementation
        @Override
        protected int setDataCaptureListener(Visualizer.OnDataCaptureListener listener, int rate, boolean waveform, boolean fft) {
            // The instance is recorded before delegating, so the shadow still stores the listener
            // that triggerDataCapture later calls.
            last = this;
            return super.setDataCaptureListener(listener, rate, waveform, fft);
        }
    }

    private AppHarness app;
    private ActivityController<MusicActivity> music;

    @After
    public void tearDown() {
        // The activity goes through pause, stop and destroy first, so its playback and visualizer
        // are released before the harness closes.
        if (music != null) music.pause().stop().destroy();
        // Ends any microphone capture a test handed over to, then clears the AudioRecord source so
        // the next test reads nothing from this one.
        MicMusicManager.getInstance().stopRecord();
        ShadowAudioRecord.clearSource();
        app.close();
        // Dropping the singleton makes the next getInstance build a new manager with no song list
        // or index left over.
        LocalMusicManager.mInstance = null;
        MainService.isMusic = false;
    }

    /** Starts the app with songs in MediaStore (each 200 s long) and opens the music tab. */
    private MusicActivity openMusic(String light, String... titles) {
        // With a light name the harness starts and connects that light, so the frames sent to it
        // can be read back; with null no light is connected.
        app = light == null ? AppHarness.start() : AppHarness.start(light);
        if (light != null) app.connect(light);
        // Permissions and the mounted state are set before the activity exists, so they are in
        // place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Songs go in before the tab is tapped, so the list the activity builds on start already
        // holds them.
        for (String title : titles) addSong(title, 200000);
        app.activity().findViewById(R.id.music_tab).performClick();
        // The light page stays below with its tab checked, so the music tab opens music again.
        assertEquals(R.id.light_tab, ((RadioGroup) app.activity().findViewById(R.id.tab_group)).getCheckedRadioButtonId());
        // Robolectric records the start request without launching anything, so the activity is
        // built here from that intent and setup() takes it through create, start and resume.
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        music = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        app.idle();
        return music.get();
    }

    /**
     * Inserts one audio row into MediaStore and registers the same file with ShadowMediaPlayer,
     * whose players need media info registered for a data source before they can use it.
     */
    private static void addSong(String title, int duration) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.TITLE_KEY, title);
        values.put(MediaStore.Audio.Media.ARTIST, "Artist");
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.SIZE, 400000);
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA path is read back from the new row because that path is what the player is
        // given, so the media info must be keyed on it; duration is in ms and the prepare delay is
        // 0.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(0)), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    /**
     * Gives the current song's title only while it plays; a paused or absent song gives null,
     * which is how the tests tell pause from play.
     */
    private static String playing() {
        LocalMusicManager manager = LocalMusicManager.getInstance();
        return manager.isPlaying() ? manager.getCurrentPlayMusic().title : null;
    }

    /**
     * Idles after the click so that work posted by the handler runs before the caller asserts.
     */
    private void click(int id) {
        music.get().findViewById(id).performClick();
        app.idle();
    }

    /**
     * The resource the play/pause button's drawable was created from, used to tell the play icon
     * from the stop icon.
     */
    private int icon() {
        return shadowOf(((ImageButton) music.get().findViewById(R.id.start_pause_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsLocalSongsAndPlaysPausesSkipsSeeksAndReplaysFromHistory() {
        addSong("Jingle", 30000); // under a minute: left out
        MusicActivity activity = openMusic(null, "Alpha", "Bravo", "Charlie");
        ListView lv = activity.findViewById(R.id.lv);
        // Leaving out Jingle gives 3 rather than 4, and a non-empty list hides the empty view.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());

        // Position 1 is Bravo, and its index 1 is what gets saved as the last song played.
        lv.performItemClick(null, 1, 1);
        app.idle();
        assertEquals("Bravo", playing());
        assertEquals(1, MyApplication.getInstance().readInt("LAST_LOCAL_MUSIC_PLAYED", -1));
        // A second of looper time passes before the icon is read, so delayed UI updates have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_music_stop, icon());

        click(R.id.start_pause_btn);
        assertEquals(null, playing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_music_play, icon());
        click(R.id.start_pause_btn);
        assertEquals("Bravo", playing());

        // Seek to the middle: the bar runs 0..1000.
        SeekBar bar = activity.findViewById(R.id.progress_bar);
        // The listener is called directly, around a programmatic setProgress, to stand in for a
        // drag.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        bar.setProgress(500);
        seek.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 500 of 1000 on a 200 s song is 100 s, and one more second of play adds 5, so about 505
        // is expected; 500..510 allows for tick timing.
        assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 500 && bar.getProgress() <= 510);

        // Next from Bravo goes to Charlie and then wraps to Alpha; last wraps back from Alpha to
        // Charlie.
        click(R.id.next_play_btn);
        assertEquals("Charlie", playing());
        click(R.id.next_play_btn);
        assertEquals("Alpha", playing());
        click(R.id.last_play_btn);
        assertEquals("Charlie", playing());

        // The visible mode button shows the mode; a tap moves on: in order -> single -> random -> in order.
        click(R.id.in_order_play_btn);
        // Single mode is saved as 1, and the single button replaces the in-order one.
        assertEquals(1, MyApplication.getInstance().readInt("LOCAL_MUSIC_PLAY_MODE", -1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_play_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.in_order_play_btn).getVisibility());
        // In single mode, next keeps the same song.
        click(R.id.next_play_btn);
        assertEquals("Charlie", playing());
        click(R.id.single_play_btn);
        // So single is 1, random is 3 and in order is 2, and one tap per visible button walks the
        // cycle back to in order.
        assertEquals(3, LocalMusicManager.getInstance().getPlayMode());
        click(R.id.random_play_btn);
        assertEquals(2, LocalMusicManager.getInstance().getPlayMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.in_order_play_btn).getVisibility());

        // History, newest first: Charlie, Alpha, Bravo. Picking Bravo plays it.
        click(R.id.history_music_btn);
        // The history dialog is the latest dialog Robolectric saw opened.
        HistoryMusicDialog dialog = (HistoryMusicDialog) ShadowDialog.getLatestDialog();
        ListView history = dialog.findViewById(R.id.history_lv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            titles.add(((LocalMusicManager.MusicItem) history.getAdapter().getItem(i)).title);
        }
        // Charlie was played twice yet shows once, at the top, so a replay moves a song up rather
        // than adding a row; Bravo's pause and resume added no row either.
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), titles);
        // Position 2 is Bravo; choosing it must also dismiss the dialog.
        history.performItemClick(null, 2, 2);
        app.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Bravo", playing());
    }

    /**
     * In Visualizer's FFT layout, bytes 2k and 2k+1 are the real and imaginary parts of bin k.
     * Byte 20 is therefore the real part of bin 10, making bin 10 the only non-zero bin in the
     * buffer.
     */
    private static byte[] loudAtBin10(int size) {
        byte[] b = new byte[size];
        b[20] = 100;
        return b;
    }

    @Test
    public void spectrumOfThePlayingSongColoursTheLight() {
        // The light is connected here so that the spectrum frames have somewhere to go.
        openMusic("HTZM-01", "Alpha");
        ((ListView) music.get().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        app.idle();
        // Set when playback of Alpha registered its capture listener.
        PlatformVisualizer visualizer = PlatformVisualizer.last;
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                // Every capture gets the same spectrum, whatever size the visualizer asks for.
                System.arraycopy(loudAtBin10(fft.length), 0, fft, 0, fft.length);
                return Visualizer.SUCCESS;
            }
        });
        // The first 100 captures are only checked for silence.
        for (int i = 0; i < 100; i++) visualizer.triggerDataCapture();
        app.idle();
        assertTrue(app.lights().frames("HTZM-01").isEmpty());
        // Each later capture is idled on its own, so work it posts runs before the next one.
        for (int i = 0; i < 5; i++) {
            visualizer.triggerDataCapture();
            app.idle();
        }
        // Bin 10 is bar 9 of the red band: 9 * 24.18 = 217 (d9); level 12 of 15 -> noise 83 (53).
        assertTrue(app.lights().frames("HTZM-01").toString(), app.lights().frames("HTZM-01").contains("01 D9 00 00 53"));
    }

    @Test
    public void afterOneHundredSilentCapturesTheMicrophoneTakesOver() {
        openMusic("HTZM-01", "Alpha");
        // Every read is filled with the loudAtBin10 bytes and then sleeps 20 ms, pacing reads like
        // a live recording; an interrupt ends the read with 0 bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                System.arraycopy(loudAtBin10(sizeInBytes), 0, audioData, offsetInBytes, sizeInBytes);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        ((ListView) music.get().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        app.idle();
        // No source is set on the visualizer in this test; 101 captures go one past the 100
        // checked for silence, which hands over to the microphone.
        for (int i = 0; i < 101; i++) PlatformVisualizer.last.triggerDataCapture();
        // Microphone frames come from another thread, so the harness waits for 3 of them rather
        // than reading right after an idle; the same bytes give the same frame as in the
        // visualizer test.
        List<String> frames = app.awaitFrames("HTZM-01", 3);
        assertTrue(frames.toString(), frames.contains("01 D9 00 00 53"));
    }

    @Test
    public void nextInOrderWithOneSongReplaysIt() {
        openMusic(null, "Alpha");
        ((ListView) music.get().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        app.idle();
        // With one song, next in order wraps to index 0 and plays it again.
        click(R.id.next_play_btn);
        assertEquals("Alpha", playing());
        assertEquals(0, LocalMusicManager.getInstance().getCurrentPlayIndex());
    }

    @Test
    public void savedSongPastTheEndOfAShorterListStartsOverAtTheFirst() {
        // Index 5 is saved before the app starts; with two songs it is out of range, so play
        // starts over at 0 and next lands on Bravo at 1.
        MyApplication.getInstance().savePreference("LAST_LOCAL_MUSIC_PLAYED", 5);
        openMusic(null, "Alpha", "Bravo");
        click(R.id.next_play_btn);
        assertEquals("Bravo", playing());
    }

    @Test
    public void unplayableSongInSingleLoopIsNotRetriedForever() {
        MusicActivity activity = openMusic(null, "Alpha");
        // Switches to single loop, the mode that would replay a failing song.
        click(R.id.in_order_play_btn);
        ListView lv = activity.findViewById(R.id.lv);
        // 200 s long, prepared after 100 ms and failing 1 s into playback; this replaces the info
        // addSong registered for the same path.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(200000, 100);
        broken.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((LocalMusicManager.MusicItem) lv.getAdapter().getItem(0)).path), broken);
        int[] players = {0};
        // Counts every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        lv.performItemClick(null, 0, 0);
        app.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s only the first player exists, so the error did not make single loop open the
        // song again, and nothing is playing.
        assertEquals(1, players[0]);
        assertEquals(null, playing());
    }

    @Test
    public void playWithNoSongsDoesNothing() {
        // With no titles, MediaStore holds no songs.
        MusicActivity activity = openMusic(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        click(R.id.start_pause_btn);
        // Play picks no song when the list is empty.
        assertEquals(null, LocalMusicManager.getInstance().getCurrentPlayMusic());
    }

    public static class TickCounter {
        int ticks;

        @Subscribe
        public void onEvent(SportsFragment.StopSportsEvent event) {
            ticks++;
        }
    }

    @Test
    public void pauseAndResumeKeepOneProgressTick() {
        openMusic(null, "Alpha");
        ((ListView) music.get().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        app.idle();
        // Three pause/resume pairs leave the song playing.
        for (int i = 0; i < 3; i++) {
            click(R.id.start_pause_btn);
            click(R.id.start_pause_btn);
        }
        // If each resume started its own chain, the four starts would give about 12 ticks in 3 s,
        // well above the 4 allowed.
        TickCounter counter = new TickCounter();
        // The counter is registered only after the toggling, so it counts just the ticks of the
        // steady 3 s.
        EventBus.getDefault().register(counter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        EventBus.getDefault().unregister(counter);
        // Each tick while playing posts the stop events once: one chain gives 3 in 3 s.
        assertTrue("ticks " + counter.ticks, counter.ticks >= 2 && counter.ticks <= 4);
    }
}
