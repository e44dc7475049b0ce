// Stand-in for com.spotify.android.appremote.api.Connector of the Spotify App Remote SDK (not served
// by any Maven repository).
package com.spotify.android.appremote.api;

public interface Connector {
    interface ConnectionListener {
        void onConnected(SpotifyAppRemote spotifyAppRemote);

        void onFailure(Throwable error);
    }
}
