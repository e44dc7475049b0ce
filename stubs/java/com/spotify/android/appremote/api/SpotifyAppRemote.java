// Stand-in for com.spotify.android.appremote.api.SpotifyAppRemote of the Spotify App Remote SDK (not
// served by any Maven repository): the connection to the installed Spotify app, here the stand-in
// com.spotify.standin.SpotifyApp, which is always installed and accepts every connection (on the
// main thread, like the real one).
package com.spotify.android.appremote.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpotifyAppRemote {
    private boolean mConnected = true;
    private final PlayerApi mPlayerApi = new PlayerApi(this);
    private final ContentApi mContentApi = new ContentApi(this);
    private final UserApi mUserApi = new UserApi(this);

    public static void connect(Context context, ConnectionParams params, final Connector.ConnectionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnected(new SpotifyAppRemote());
            }
        });
    }

    public static void disconnect(SpotifyAppRemote remote) {
        if (remote != null) remote.mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public PlayerApi getPlayerApi() {
        return mPlayerApi;
    }

    public ContentApi getContentApi() {
        return mContentApi;
    }

    public UserApi getUserApi() {
        return mUserApi;
    }

    /** Calls made after disconnect fail, as with the real SDK. */
    Throwable checkConnected() {
        return mConnected ? null : new IllegalStateException("SpotifyDisconnectedException");
    }
}
