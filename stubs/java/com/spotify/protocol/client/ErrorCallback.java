// Stand-in for com.spotify.protocol.client.ErrorCallback of the Spotify App Remote SDK (not served
// by any Maven repository).
package com.spotify.protocol.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
