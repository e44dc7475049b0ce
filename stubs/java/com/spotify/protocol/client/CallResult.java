// Stand-in for com.spotify.protocol.client.CallResult of the Spotify App Remote SDK (not served by
// any Maven repository): the answer of one call to the Spotify app, delivered on the main thread.
package com.spotify.protocol.client;

import android.os.Handler;
import android.os.Looper;

public class CallResult<T> {
    public interface ResultCallback<T> {
        void onResult(T data);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ResultCallback<T> mResultCallback;
    private ErrorCallback mErrorCallback;

    public CallResult<T> setResultCallback(ResultCallback<T> callback) {
        mResultCallback = callback;
        return this;
    }

    public CallResult<T> setErrorCallback(ErrorCallback callback) {
        mErrorCallback = callback;
        return this;
    }

    /** The stand-in app answers through here; callbacks set right after the call still get it. */
    public void deliver(final T data, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (mErrorCallback != null) mErrorCallback.onError(error);
                } else if (mResultCallback != null) {
                    mResultCallback.onResult(data);
                }
            }
        });
    }
}
