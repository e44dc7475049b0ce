// Stand-in for com.spotify.protocol.types.ListItem of the Spotify App Remote SDK (not served by any
// Maven repository): one entry of the Spotify app's content tree.
package com.spotify.protocol.types;

public class ListItem {
    public final String id;
    public final String uri;
    public final ImageUri imageUri;
    public final String title;
    public final String subtitle;
    public final boolean playable;
    public final boolean hasChildren;

    public ListItem(String id, String uri, ImageUri imageUri, String title, String subtitle,
                    boolean playable, boolean hasChildren) {
        this.id = id;
        this.uri = uri;
        this.imageUri = imageUri;
        this.title = title;
        this.subtitle = subtitle;
        this.playable = playable;
        this.hasChildren = hasChildren;
    }
}
