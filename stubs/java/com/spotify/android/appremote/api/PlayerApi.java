// Stand-in for com.spotify.android.appremote.api.PlayerApi of the Spotify App Remote SDK (not served
// by any Maven repository): drives the player of the stand-in app com.spotify.standin.SpotifyApp.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;
import com.spotify.standin.SpotifyApp;

public class PlayerApi {
    private final SpotifyAppRemote mRemote;

    PlayerApi(SpotifyAppRemote remote) {
        mRemote = remote;
    }

    public CallResult<Empty> play(String uri) {
        if (mRemote.checkConnected() == null) SpotifyApp.get().play(uri);
        return done();
    }

    public CallResult<Empty> pause() {
        if (mRemote.checkConnected() == null) SpotifyApp.get().setPaused(true);
        return done();
    }

    public CallResult<Empty> resume() {
        if (mRemote.checkConnected() == null) SpotifyApp.get().setPaused(false);
        return done();
    }

    public CallResult<Empty> seekTo(long positionMs) {
        if (mRemote.checkConnected() == null) SpotifyApp.get().seekTo(positionMs);
        return done();
    }

    public Subscription<PlayerState> subscribeToPlayerState() {
        Subscription<PlayerState> subscription = new Subscription<>();
        if (mRemote.checkConnected() == null) SpotifyApp.get().subscribe(subscription);
        return subscription;
    }

    private CallResult<Empty> done() {
        CallResult<Empty> result = new CallResult<>();
        result.deliver(new Empty(), mRemote.checkConnected());
        return result;
    }
}
