// Stand-in for com.spotify.protocol.types.Track of the Spotify App Remote SDK (not served by any
// Maven repository); only the fields the app reads.
package com.spotify.protocol.types;

public class Track {
    public final String uri;
    public final String name;
    public final long duration;

    public Track(String uri, String name, long duration) {
        this.uri = uri;
        this.name = name;
        this.duration = duration;
    }
}
