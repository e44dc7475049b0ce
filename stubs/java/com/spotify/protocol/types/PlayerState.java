// Stand-in for com.spotify.protocol.types.PlayerState of the Spotify App Remote SDK (not served by
// any Maven repository); only the fields the app reads.
package com.spotify.protocol.types;

public class PlayerState {
    public final Track track;
    public final boolean isPaused;
    public final long playbackPosition;

    public PlayerState(Track track, boolean isPaused, long playbackPosition) {
        this.track = track;
        this.isPaused = isPaused;
        this.playbackPosition = playbackPosition;
    }
}
