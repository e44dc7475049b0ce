// Stand-in for com.spotify.protocol.types.ImageUri of the Spotify App Remote SDK (not served by any
// Maven repository).
package com.spotify.protocol.types;

public class ImageUri {
    public final String raw;

    public ImageUri(String raw) {
        this.raw = raw;
    }
}
