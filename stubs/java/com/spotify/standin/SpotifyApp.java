// Stand-in for the installed Spotify app and its sign-in service, the host program behind the
// Spotify SDK (auth and app remote). Its account and small library come from the text file
// stubs/spotify_library.txt (or the file named by the system property spotify.library), which a
// tester can edit. It plays no audio: it keeps a player state (track, paused, position moving with
// the clock), stops at the end of a track, and keeps the library in memory (the file is not
// written back).
package com.spotify.standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.ListItem;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpotifyApp {
    private static SpotifyApp sInstance;

    public String userName = "";
    public String userImageUrl = "";
    /** Browsable items of the recommended content, each with its tracks. */
    public final Map<ListItem, List<ListItem>> sections = new LinkedHashMap<>();
    private final Map<String, Long> mDurations = new HashMap<>();
    private final Set<String> mLibrary = new HashSet<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Subscription<PlayerState>> mSubscribers = new ArrayList<>();
    private ListItem mTrack;
    private boolean mPaused = true;
    private long mPosition;
    private long mSince;

    public static synchronized SpotifyApp get() {
        if (sInstance == null) {
            sInstance = new SpotifyApp(System.getProperty("spotify.library", "stubs/spotify_library.txt"));
        }
        return sInstance;
    }

    private SpotifyApp(String file) {
        ListItem section = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = (line + "| ").split("\\|");
                if (f[0].equals("user")) {
                    userName = f[1].trim();
                    userImageUrl = f[2].trim();
                } else if (f[0].equals("section")) {
                    section = new ListItem(f[1], f[1], null, f[2], "", false, true);
                    sections.put(section, new ArrayList<ListItem>());
                } else if (f[0].equals("track") && section != null) {
                    sections.get(section).add(new ListItem(f[1], f[1], null, f[2], f[3], true, false));
                    mDurations.put(f[1], Long.parseLong(f[4].trim()));
                    if (f[5].trim().equals("1")) mLibrary.add(f[1]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in Spotify library not readable: " + file, e);
        }
    }

    public synchronized boolean isInLibrary(String uri) {
        return mLibrary.contains(uri);
    }

    public synchronized void setInLibrary(String uri, boolean added) {
        if (added) mLibrary.add(uri);
        else mLibrary.remove(uri);
    }

    public void subscribe(Subscription<PlayerState> subscription) {
        mSubscribers.add(subscription);
        subscription.deliver(state());
    }

    /**
     * A URI not listed in the library file leaves the current track in place and restarts it from
     * zero. With no track played yet it changes nothing. The Spotify app plays any valid URI.
     */
    public void play(String uri) {
        for (List<ListItem> tracks : sections.values()) {
            for (ListItem track : tracks) {
                if (track.uri.equals(uri)) mTrack = track;
            }
        }
        mPosition = 0;
        mSince = SystemClock.uptimeMillis();
        setPaused(false);
    }

    public void seekTo(long position) {
        mPosition = position;
        mSince = SystemClock.uptimeMillis();
        setPaused(mPaused);
    }

    public void setPaused(boolean paused) {
        if (mTrack == null) return;
        mPosition = position();
        mSince = SystemClock.uptimeMillis();
        mPaused = paused;
        mHandler.removeCallbacks(mTrackEnd);
        if (!paused) mHandler.postDelayed(mTrackEnd, mDurations.get(mTrack.uri) - mPosition);
        PlayerState state = state();
        for (Subscription<PlayerState> s : mSubscribers) s.deliver(state);
    }

    private final Runnable mTrackEnd = new Runnable() {
        @Override
        public void run() {
            setPaused(true);
        }
    };

    private long position() {
        if (mTrack == null) return 0;
        long position = mPaused ? mPosition : mPosition + SystemClock.uptimeMillis() - mSince;
        return Math.min(position, mDurations.get(mTrack.uri));
    }

    private PlayerState state() {
        Track track = mTrack == null ? null : new Track(mTrack.uri, mTrack.title, mDurations.get(mTrack.uri));
        return new PlayerState(track, mPaused, position());
    }
}
