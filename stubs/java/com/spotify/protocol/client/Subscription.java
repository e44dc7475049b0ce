// Stand-in for com.spotify.protocol.client.Subscription of the Spotify App Remote SDK (not served
// by any Maven repository): a stream of events from the Spotify app, delivered on the main thread.
package com.spotify.protocol.client;

import android.os.Handler;
import android.os.Looper;

public class Subscription<T> {
    public interface EventCallback<T> {
        void onEvent(T data);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventCallback<T> mEventCallback;
    private boolean mCanceled;

    public Subscription<T> setEventCallback(EventCallback<T> callback) {
        mEventCallback = callback;
        return this;
    }

    public void cancel() {
        mCanceled = true;
    }

    /** The stand-in app sends each event through here. */
    public void deliver(final T data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled && mEventCallback != null) mEventCallback.onEvent(data);
            }
        });
    }
}
