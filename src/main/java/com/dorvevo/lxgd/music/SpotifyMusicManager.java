/*
 * Holds the one link between the app and the Spotify app and drives playback through it. Sign-in
 * goes out through loginSpotify and comes back in onActivityResult; connectSpotifyRemote then
 * keeps mSpotifyAppRemote, subscribes to player state and runs searchMusic, whose playable items
 * become mMusicItems. play, playNext, playLast and doPauseResume act on that list and connection,
 * while onPlayerStateChanged feeds mPlayerState, the TrackProgressBar and the listener and
 * advances at a track's end. exitSpotifyMusic drops connection and state, so calls that need them
 * do nothing until a new connection.
 */
package com.dorvevo.lxgd.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.commom.tools.SizeUtils;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.spotify.android.appremote.api.ConnectionParams;
import com.spotify.android.appremote.api.Connector;
import com.spotify.android.appremote.api.ContentApi;
import com.spotify.android.appremote.api.SpotifyAppRemote;
import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.ErrorCallback;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.ListItem;
import com.spotify.protocol.types.ListItems;
import com.spotify.protocol.types.PlayerState;
import com.spotify.sdk.android.auth.AuthorizationClient;
import com.spotify.sdk.android.auth.AuthorizationRequest;
import com.spotify.sdk.android.auth.AuthorizationResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Spotify音乐管理类: sign-in through the Spotify app, the connection to it (App Remote), the list of
 * songs from its recommended content, and playback with the same three play modes as local music.
 * Every callback from the Spotify app arrives on the main thread.
 */
public class SpotifyMusicManager {
    private static final String TAG = "SpotifyMusicManager";
    // The app's registration with Spotify; the stand-in accepts any id, a release needs the registered one.
    private static final String CLIENT_ID = "lxgd-spotify-client";
    /**
     * Used in both the sign-in request and the connection parameters, so the two must match.
     */
    private static final String REDIRECT_URI = "lxgd://spotify-callback";
    /**
     * Tags the sign-in activity result; onActivityResult ignores any other code.
     */
    private static final int REQUEST_CODE = 1337;
    /**
     * Only the first page is asked for, at offset 0, so at most 50 children reach onMusicFound.
     */
    private static final int PAGE_SIZE = 50;
    //SharedPreferences存储的key值
    private final static String USER_NAME = "SPOTIFY_USER_NAME";
    /**
     * Read in the constructor, written by setPlayMode.
     */
    private final static String PLAY_MODE = "SPOTIFY_MUSIC_PLAY_MODE";

    /**
     * Non-null from onConnected until exitSpotifyMusic; play, seekTo, doPauseResume and
     * setMusicCollected do nothing while it is null.
     */
    private SpotifyAppRemote mSpotifyAppRemote;
    /**
     * Kept so exitSpotifyMusic can cancel it.
     */
    private Subscription<PlayerState> mPlayerStateSubscription;
    /**
     * Last reported state; null before the first event and after exit, which doPauseResume reads
     * as nothing having played yet.
     */
    private PlayerState mPlayerState;
    /**
     * Single listener; each callback is skipped while it is null.
     */
    private MusicPlayListener mListener;
    private TrackProgressBar mProgressBar;
    //歌曲列表
    private List<ListItem> mMusicItems;
    /**
     * Position in mMusicItems of the last song asked for; playNext and playLast step from it.
     */
    private int mPlayIndex = 0;
    /**
     * A LocalMusicManager.PlayMode value; anything other than in-order or random behaves as
     * repeating one song in playNext and playLast.
     */
    private int mPlayMode;

    /**
     * Receives sign-in, list, play and mode results; all calls come from this class.
     */
    public interface MusicPlayListener {
        void loginSuccess(String userDisplayName, String imageUrl);

        void loginFailure(String tips);

        void onMusicSearchFailure(String tips);

        void onMusicSearchSuccess(List<ListItem> listItems, String tips);

        void onMusicPlayed(int position);

        void onPlayModeUpdate(int currentMode);

        void onPlayStateChanged(boolean isPlaying);
    }

    //双重检查加锁的单例
    private volatile static SpotifyMusicManager mInstance;

    public static SpotifyMusicManager getInstance() {
        if (mInstance == null) {
            synchronized (SpotifyMusicManager.class) {
                if (mInstance == null) {
                    mInstance = new SpotifyMusicManager();
                }
            }
        }
        return mInstance;
    }

    private SpotifyMusicManager() {
        // Registered once, at creation, so StopPlaySpotifyMusicEvent is only handled after
        // something has called getInstance.
        EventAgent.register(this);
        // Falls back to in-order play when nothing was saved.
        mPlayMode = MyApplication.getInstance().readInt(PLAY_MODE, LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode());
    }

    public void setMusicPlayListener(MusicPlayListener listener) {
        mListener = listener;
    }

    public void setProgressBar(TrackProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    //-----------------登录: the Spotify app answers through the host's onActivityResult
    public void loginSpotify(Activity activity) {
        // A null activity just returns; no failure callback is made.
        if (activity == null) return;
        // A TOKEN response is what onActivityResult treats as success.
        AuthorizationRequest request = new AuthorizationRequest.Builder(CLIENT_ID, AuthorizationResponse.Type.TOKEN, REDIRECT_URI)
                .setScopes(new String[]{"user-read-private", "app-remote-control", "user-library-modify"})
                .build();
        AuthorizationClient.openLoginActivity(activity, REQUEST_CODE, request);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        AuthorizationResponse response = AuthorizationClient.getResponse(resultCode, data);
        CLog.i(TAG, "onActivityResult>>>" + response.getType());
        // Only a TOKEN counts as success; an ERROR passes its message on, and any other type gets
        // the generic failure text.
        if (response.getType() == AuthorizationResponse.Type.TOKEN) {
            // Only the user name is kept; the token is not stored here.
            MyApplication.getInstance().savePreference(USER_NAME, response.getUserName());
            if (mListener != null) mListener.loginSuccess(response.getUserName(), response.getUserImageUrl());
        } else if (mListener != null) {
            mListener.loginFailure(response.getType() == AuthorizationResponse.Type.ERROR
                    ? response.getError() : MyApplication.getInstance().string(R.string.spotify_login_failure));
        }
    }

    public void logoutSpotify(Activity activity) {
        if (activity != null) AuthorizationClient.clearCookies(activity);
        // Blanking the stored name happens even when the activity is null.
        MyApplication.getInstance().savePreference(USER_NAME, "");
        exitSpotifyMusic();
        // Logout is reported through loginFailure, with the logout text.
        if (mListener != null) mListener.loginFailure(MyApplication.getInstance().string(R.string.spotify_logout));
    }

    //-----------------连接Spotify app; once connected the songs are listed
    public void connectSpotifyRemote() {
        // Returns without listing songs when already connected; searchMusic only calls this when
        // mSpotifyAppRemote is null.
        if (mSpotifyAppRemote != null && mSpotifyAppRemote.isConnected()) return;
        ConnectionParams params = new ConnectionParams.Builder(CLIENT_ID).setRedirectUri(REDIRECT_URI).showAuthView(true).build();
        // The application context keeps the connection independent of any activity.
        SpotifyAppRemote.connect(MyApplication.getInstance(), params, new Connector.ConnectionListener() {
            @Override
            public void onConnected(SpotifyAppRemote spotifyAppRemote) {
                CLog.i(TAG, "onConnected");
                mSpotifyAppRemote = spotifyAppRemote;
                // The player state subscription starts before the song search, and its events
                // reach onPlayerStateChanged.
                mPlayerStateSubscription = spotifyAppRemote.getPlayerApi().subscribeToPlayerState();
                mPlayerStateSubscription.setEventCallback(new Subscription.EventCallback<PlayerState>() {
                    @Override
                    public void onEvent(PlayerState playerState) {
                        onPlayerStateChanged(playerState);
                    }
                });
                searchMusic();
            }

            @Override
            public void onFailure(Throwable error) {
                CLog.i(TAG, "onFailure>>>" + error.getMessage());
                // A failed connection reaches the listener as onMusicSearchFailure.
                if (mListener != null) mListener.onMusicSearchFailure(error.getMessage());
            }
        });
    }

    //-----------------退出: pauses and leaves the Spotify app
    public void exitSpotifyMusic() {
        // Cancelled and nulled first, so no further state events arrive and a repeated exit finds
        // nothing to cancel.
        if (mPlayerStateSubscription != null) mPlayerStateSubscription.cancel();
        mPlayerStateSubscription = null;
        if (mProgressBar != null) mProgressBar.pause();
        if (mSpotifyAppRemote != null) {
            // Pause is sent before disconnecting, so playback is stopped before the link goes.
            mSpotifyAppRemote.getPlayerApi().pause();
            SpotifyAppRemote.disconnect(mSpotifyAppRemote);
            mSpotifyAppRemote = null;
        }
        // With the state cleared, the first doPauseResume after reconnecting plays mPlayIndex
        // instead of resuming.
        mPlayerState = null;
    }

    //查询歌曲: the tracks of the first browsable item of the recommended content
    public void searchMusic() {
        if (mSpotifyAppRemote == null) {
            // Not connected yet: connecting lists the songs.
            connectSpotifyRemote();
            return;
        }
        final ContentApi contentApi = mSpotifyAppRemote.getContentApi();
        // Two requests: the recommended items, then the children of the first item that has any.
        contentApi.getRecommendedContentItems(ContentApi.ContentType.DEFAULT)
                .setResultCallback(new CallResult.ResultCallback<ListItems>() {
                    @Override
                    public void onResult(ListItems listItems) {
                        for (ListItem item : listItems.items) {
                            if (item.hasChildren) {
                                contentApi.getChildrenOfItem(item, PAGE_SIZE, 0)
                                        .setResultCallback(new CallResult.ResultCallback<ListItems>() {
                                            @Override
                                            public void onResult(ListItems children) {
                                                onMusicFound(children);
                                            }
                                        }).setErrorCallback(mSearchError);
                                // Stops at the first item with children, so only one children
                                // request is made.
                                return;
                            }
                        }
                        // No browsable item gives an empty list, which onMusicFound reports with
                        // the no-music text.
                        onMusicFound(new ListItems(new ListItem[0]));
                    }
                }).setErrorCallback(mSearchError);
    }

    /**
     * Shared by both requests of searchMusic; errors go to onMusicSearchFailure.
     */
    private final ErrorCallback mSearchError = new ErrorCallback() {
        @Override
        public void onError(Throwable error) {
            if (mListener != null) mListener.onMusicSearchFailure(error.getMessage());
        }
    };

    private void onMusicFound(ListItems listItems) {
        List<ListItem> items = new ArrayList<>();
        for (ListItem item : listItems.items) {
            // Only playable items are kept; for example 50 children with 3 not playable leave 47
            // songs, and positions refer to this filtered list.
            if (item.playable) items.add(item);
        }
        // Replaced even when empty, so play then rejects every position.
        mMusicItems = items;
        CLog.i(TAG, "onMusicFound>>>" + items.size());
        if (mListener == null) return;
        if (items.isEmpty()) {
            mListener.onMusicSearchFailure(MyApplication.getInstance().string(R.string.spotify_no_music));
        } else {
            // The count fills the format placeholder of spotify_music_found.
            mListener.onMusicSearchSuccess(items, String.format(MyApplication.getInstance().string(R.string.spotify_music_found), items.size()));
        }
    }

    /**
     * Keeps the progress bar, the play state and the playing row in step with the Spotify app. A
     * track that has run to its end moves on according to the play mode.
     */
    private void onPlayerStateChanged(PlayerState playerState) {
        // Stored before the track check, so doPauseResume sees a state even when no track is set.
        mPlayerState = playerState;
        if (playerState.track == null) return;
        CLog.i(TAG, "onPlayerStateChanged>>>" + playerState.track.name + ">>>" + playerState.isPaused);
        if (mProgressBar != null) {
            // Duration and position share the seek bar's unit, milliseconds in the player state.
            mProgressBar.setDuration(playerState.track.duration);
            mProgressBar.update(playerState.playbackPosition);
            if (playerState.isPaused) mProgressBar.pause();
            else mProgressBar.unpause();
        }
        if (mListener != null) mListener.onPlayStateChanged(!playerState.isPaused);
        // End of track is a paused state at or past the duration; for example duration 180000 and
        // position 180000 while paused calls playNext.
        if (playerState.isPaused && playerState.playbackPosition >= playerState.track.duration) {
            playNext();
        }
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(int playMode) {
        mPlayMode = playMode;
        CLog.i(TAG, "setPlayMode" + mPlayMode);
        // Saved so the constructor restores it on the next start.
        MyApplication.getInstance().savePreference(PLAY_MODE, mPlayMode);
        if (mListener != null) mListener.onPlayModeUpdate(mPlayMode);
    }

    public int getCurrentPlayIndex() {
        return mPlayIndex;
    }

    public void play(int position) {
        // Nothing to play before the list is loaded or while not connected.
        if (mSpotifyAppRemote == null || mMusicItems == null || position < 0 || position >= mMusicItems.size()) {
            return;
        }
        // Stored before the play request, so next and previous step from here even if the request
        // fails.
        mPlayIndex = position;
        // Plays by the item's URI; the listener hears of it at once, not when playback starts.
        mSpotifyAppRemote.getPlayerApi().play(mMusicItems.get(position).uri);
        if (mListener != null) mListener.onMusicPlayed(mPlayIndex);
    }

    /**
     * In order wraps from the last song to the first, single replays the same song, random picks
     * any song (possibly the same).
     */
    public void playNext() {
        if (mMusicItems == null || mMusicItems.isEmpty()) return;
        if (mPlayMode == LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode()) {
            // With 5 songs, index 4 wraps to (4 + 1) % 5 = 0.
            play((mPlayIndex + 1) % mMusicItems.size());
        } else if (mPlayMode == LocalMusicManager.PlayMode.RANDOM_PLAY.getMode()) {
            // A new Random is made on each call.
            play(new Random().nextInt(mMusicItems.size()));
        } else {
            play(mPlayIndex);
        }
    }

    public void playLast() {
        if (mMusicItems == null || mMusicItems.isEmpty()) return;
        if (mPlayMode == LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode()) {
            // Adding the size keeps the sum non-negative: with 5 songs, index 0 gives (0 - 1 + 5)
            // % 5 = 4.
            play((mPlayIndex - 1 + mMusicItems.size()) % mMusicItems.size());
        } else if (mPlayMode == LocalMusicManager.PlayMode.RANDOM_PLAY.getMode()) {
            play(new Random().nextInt(mMusicItems.size()));
        } else {
            play(mPlayIndex);
        }
    }

    /**
     * Before anything has played this starts the current song; afterwards it pauses or resumes.
     */
    public void doPauseResume() {
        if (mSpotifyAppRemote == null) return;
        if (mPlayerState == null || mPlayerState.track == null) {
            // play also checks the list, so this does nothing when no songs are loaded.
            play(mPlayIndex);
        } else if (mPlayerState.isPaused) {
            mSpotifyAppRemote.getPlayerApi().resume();
        } else {
            mSpotifyAppRemote.getPlayerApi().pause();
        }
    }

    public void seekTo(long position) {
        // Position in the same unit as the seek bar's progress, which TrackProgressBar passes in.
        if (mSpotifyAppRemote != null) mSpotifyAppRemote.getPlayerApi().seekTo(position);
    }

    //收藏: adds the song to, or removes it from, the user's Spotify library
    public void setMusicCollected(int index, boolean collected) {
        // A bad index, no list or no connection leaves the library unchanged without a callback.
        if (mSpotifyAppRemote == null || mMusicItems == null || index < 0 || index >= mMusicItems.size()) {
            return;
        }
        String uri = mMusicItems.get(index).uri;
        CLog.i(TAG, "setMusicCollected>>>" + uri + ">>>" + collected);
        if (collected) {
            // Matches the user-library-modify scope asked for in loginSpotify.
            mSpotifyAppRemote.getUserApi().addToLibrary(uri);
        } else {
            mSpotifyAppRemote.getUserApi().removeFromLibrary(uri);
        }
    }

    /**
     * Delivered on the main thread; PhoneMicFragment and both mode list fragments post this when
     * they take over the light.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopPlaySpotifyMusicEvent event) {
        // Only pauses, so the song can be resumed later.
        if (mSpotifyAppRemote != null && mPlayerState != null && !mPlayerState.isPaused) {
            mSpotifyAppRemote.getPlayerApi().pause();
        }
    }

    /**
     * Marker event with no data; posting it pauses Spotify playback.
     */
    public static class StopPlaySpotifyMusicEvent {
    }

    /**
     * Shows the playing song's position: the Spotify app reports it on each state change, and in
     * between the bar moves on by itself once a second while playing. Letting go of the bar seeks.
     */
    public static class TrackProgressBar {
        /**
         * Tick length in milliseconds, and the amount the bar advances per tick.
         */
        private static final int LOOP_DURATION = 1000;
        private final SeekBar mSeekBar;
        private final TextView mTotalTimeTv;
        private final TextView mCurrentTimeTv;
        /**
         * Bound to the main looper, so ticks touch the views on the main thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        private final Runnable mSeekRunnable = new Runnable() {
            @Override
            public void run() {
                // Steps from the bar's own progress, for example 61000 becomes 62000; setProgress
                // clamps at the track length.
                update(mSeekBar.getProgress() + LOOP_DURATION);
                // Reposts itself, so the loop runs until pause removes it.
                mHandler.postDelayed(mSeekRunnable, LOOP_DURATION);
            }
        };

        public TrackProgressBar(SeekBar seekBar, TextView totalTimeTv, TextView currentTimeTv) {
            mSeekBar = seekBar;
            mTotalTimeTv = totalTimeTv;
            mCurrentTimeTv = currentTimeTv;
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the finger lifts, not on every progress change.
                    SpotifyMusicManager.getInstance().seekTo(seekBar.getProgress());
                }
            });
        }

        void setDuration(long duration) {
            // The bar's maximum is the track length, so progress and playback position share one
            // scale.
            mSeekBar.setMax((int) duration);
            mTotalTimeTv.setText(SizeUtils.generateTime(duration));
        }

        void update(long progress) {
            mSeekBar.setProgress((int) progress);
            // Shows getProgress rather than the argument, so the label never passes the clamped
            // value.
            mCurrentTimeTv.setText(SizeUtils.generateTime(mSeekBar.getProgress()));
        }

        void pause() {
            mHandler.removeCallbacks(mSeekRunnable);
        }

        void unpause() {
            // Removing first keeps a single loop running when unpause is called repeatedly.
            mHandler.removeCallbacks(mSeekRunnable);
            mHandler.postDelayed(mSeekRunnable, LOOP_DURATION);
        }
    }
}
