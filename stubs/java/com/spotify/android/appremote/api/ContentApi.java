// Stand-in for com.spotify.android.appremote.api.ContentApi of the Spotify App Remote SDK (not
// served by any Maven repository): browses the content of the stand-in app
// com.spotify.standin.SpotifyApp (its sections, then each section's tracks).
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.types.ListItem;
import com.spotify.protocol.types.ListItems;
import com.spotify.standin.SpotifyApp;

import java.util.ArrayList;
import java.util.List;

public class ContentApi {
    public static class ContentType {
        public static final String DEFAULT = "default";
    }

    private final SpotifyAppRemote mRemote;

    ContentApi(SpotifyAppRemote remote) {
        mRemote = remote;
    }

    public CallResult<ListItems> getRecommendedContentItems(String contentType) {
        List<ListItem> sections = new ArrayList<>(SpotifyApp.get().sections.keySet());
        return answer(sections);
    }

    public CallResult<ListItems> getChildrenOfItem(ListItem item, int perPage, int offset) {
        List<ListItem> children = SpotifyApp.get().sections.get(item);
        if (children == null) children = new ArrayList<>();
        return answer(children.subList(Math.min(offset, children.size()), Math.min(offset + perPage, children.size())));
    }

    private CallResult<ListItems> answer(List<ListItem> items) {
        CallResult<ListItems> result = new CallResult<>();
        result.deliver(new ListItems(items.toArray(new ListItem[0])), mRemote.checkConnected());
        return result;
    }
}
