/*
 * Drives the Spotify music tab through sign-in, listing, playback controls, play modes, adding to
 * the library and sign-out, checking toasts, saved preferences and views. Each test opens the tab
 * and answers the sign-in request the tab starts with a result code; which song plays is then read
 * from the total-time text. SpotifyMusicManager keeps a static instance registered on the default
 * EventBus, so tearDown unregisters it and clears the field, leaving the next test a fresh
 * manager.
 */
package com.dorvevo.lxgd.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dorvevo.infrastructure.commom.tools.SizeUtils;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.spotify.standin.SpotifyApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The Spotify tab with the stand-in Spotify app: its library file stubs/spotify_library.txt holds
 * the user "Stand-in Listener" and three songs of 183 s, 201 s and 176 s.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotifyMusicTest {
    private AppHarness app;
    /**
     * The fragment's root view, taken once after opening; after a detach it no longer belongs to a
     * live page.
     */
    private View page;

    @After
    public void tearDown() throws Exception {
        app.close();
        // A new process gets a new manager.
        Field instance = SpotifyMusicManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Unregistering comes first: clearing the field alone would leave the old instance on the
        // default EventBus, still receiving events in the next test.
        EventBus.getDefault().unregister(instance.get(null));
        instance.set(null, null);
    }

    /** Opens the tab; the Spotify app answers its sign-in request with resultCode. */
    private void openSpotify(int resultCode) {
        app = AppHarness.start();
        app.activity().findViewById(R.id.spotify_tab).performClick();
        app.idle();
        page = app.activity().getSupportFragmentManager().findFragmentByTag("SpotifyMusicFragment").getView();
        // Opening the tab starts the sign-in for a result; the shadow hands back that request.
        ShadowActivity.IntentForResult signIn = shadowOf(app.activity()).getNextStartedActivityForResult();
        assertEquals("com.spotify.sso.action.START_AUTH_FLOW", signIn.intent.getAction());
        // receiveResult delivers resultCode with an empty Intent, as the Spotify app would on
        // finishing the sign-in.
        shadowOf(app.activity()).receiveResult(signIn.intent, resultCode, new Intent());
        app.idle();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        app.idle();
    }

    /** The songs differ in length, so the total time tells which one plays. */
    private String playing() {
        return ((TextView) page.findViewById(R.id.total_time_tv)).getText().toString();
    }

    private int icon() {
        // getCreatedFromResId names the drawable resource, which tells the play icon from the stop
        // icon.
        return shadowOf(((ImageButton) page.findViewById(R.id.start_pause_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signsInListsPlaysSkipsChangesModeAddsToLibraryAndSignsOut() {
        openSpotify(Activity.RESULT_OK);
        assertTrue(ShadowToast.showedToast(MyApplication.getInstance().string(R.string.login_success)));
        assertEquals("Stand-in Listener", MyApplication.getInstance().readString("SPOTIFY_USER_NAME", ""));
        assertEquals("Stand-in Listener", ((TextView) page.findViewById(R.id.user_name_tv)).getText().toString());
        ListView lv = page.findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_layout).getVisibility());

        // Position 1 is the second song, 201 s long.
        lv.performItemClick(null, 1, 1);
        app.idle();
        assertEquals(SizeUtils.generateTime(201000), playing());
        // The stop icon shows while a song plays, and each click of the button swaps the icon.
        assertEquals(R.drawable.ic_music_stop, icon());
        click(R.id.start_pause_btn);
        assertEquals(R.drawable.ic_music_play, icon());
        click(R.id.start_pause_btn);
        assertEquals(R.drawable.ic_music_stop, icon());

        // In order, wrapping at both ends.
        click(R.id.next_play_btn);
        // Next from the 201 s song gives 176 s, next again wraps to 183 s, and last wraps back to
        // 176 s.
        assertEquals(SizeUtils.generateTime(176000), playing());
        click(R.id.next_play_btn);
        assertEquals(SizeUtils.generateTime(183000), playing());
        click(R.id.last_play_btn);
        assertEquals(SizeUtils.generateTime(176000), playing());

        // In order -> single: next replays the song.
        click(R.id.in_order_play_btn);
        // One click from in-order mode saves mode 1 and shows the single-play button.
        assertEquals(1, MyApplication.getInstance().readInt("SPOTIFY_MUSIC_PLAY_MODE", -1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.single_play_btn).getVisibility());
        // In single mode, next keeps the 176 s song.
        click(R.id.next_play_btn);
        assertEquals(SizeUtils.generateTime(176000), playing());

        click(R.id.collect_btn);
        // Collecting the playing song adds the third track to the library.
        assertTrue(SpotifyApp.get().isInLibrary("spotify:track:standin03"));

        assertEquals(View.INVISIBLE, page.findViewById(R.id.login_tv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.exit_tv).getVisibility());
        click(R.id.exit_tv);
        assertTrue(ShadowToast.showedToast(MyApplication.getInstance().string(R.string.spotify_logout)));
        // Sign-out clears the saved user name.
        assertEquals("", MyApplication.getInstance().readString("SPOTIFY_USER_NAME", ""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_tv).getVisibility());
    }

    @Test
    public void songThatEndsIsFollowedByTheNextInOrder() {
        openSpotify(Activity.RESULT_OK);
        ((ListView) page.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        app.idle();
        // Advancing exactly 183000 ms, the first song's length, makes it end, so the 201 s song
        // follows and keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(183000));
        app.idle();
        assertEquals(SizeUtils.generateTime(201000), playing());
        assertEquals(R.drawable.ic_music_stop, icon());
    }

    /**
     * The page's view goes (here: detached) while a song plays; its end still moves on.
     */
    @Test
    public void songEndsWhileThePageHasNoView() {
        openSpotify(Activity.RESULT_OK);
        ((ListView) page.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        app.idle();
        FragmentManager manager = app.activity().getSupportFragmentManager();
        // Detaching removes the view; the manager must still move on when the song ends.
        manager.beginTransaction().detach(manager.findFragmentByTag("SpotifyMusicFragment")).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(183000));
        app.idle();
        // Index 1 is the second song, so the end was handled without the view.
        assertEquals(1, SpotifyMusicManager.getInstance().getCurrentPlayIndex());
    }

    @Test
    public void cancelledSignInOffersSignInAgain() {
        // A cancelled sign-in shows the failure toast, offers sign-in again and saves no user
        // name.
        openSpotify(Activity.RESULT_CANCELED);
        assertTrue(ShadowToast.showedToast(MyApplication.getInstance().string(R.string.spotify_login_failure)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_tv).getVisibility());
        assertEquals("", MyApplication.getInstance().readString("SPOTIFY_USER_NAME", ""));
    }
}
