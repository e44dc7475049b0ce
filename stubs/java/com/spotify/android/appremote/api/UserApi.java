// Stand-in for com.spotify.android.appremote.api.UserApi of the Spotify App Remote SDK (not served
// by any Maven repository): adds to and removes from the library of the stand-in app
// com.spotify.standin.SpotifyApp.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.types.Empty;
import com.spotify.standin.SpotifyApp;

public class UserApi {
    private final SpotifyAppRemote mRemote;

    UserApi(SpotifyAppRemote remote) {
        mRemote = remote;
    }

    public CallResult<Empty> addToLibrary(String uri) {
        if (mRemote.checkConnected() == null) SpotifyApp.get().setInLibrary(uri, true);
        return done();
    }

    public CallResult<Empty> removeFromLibrary(String uri) {
        if (mRemote.checkConnected() == null) SpotifyApp.get().setInLibrary(uri, false);
        return done();
    }

    private CallResult<Empty> done() {
        CallResult<Empty> result = new CallResult<>();
        result.deliver(new Empty(), mRemote.checkConnected());
        return result;
    }
}
