// Stand-in for com.spotify.protocol.types.ListItems of the Spotify App Remote SDK (not served by any
// Maven repository): one page of content items.
package com.spotify.protocol.types;

public class ListItems {
    public final ListItem[] items;

    public ListItems(ListItem[] items) {
        this.items = items;
    }
}
