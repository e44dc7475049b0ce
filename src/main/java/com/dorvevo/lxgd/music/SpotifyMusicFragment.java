/*
 * Shows a Spotify track list with playback controls, sends user actions to the SpotifyMusicManager
 * singleton, and redraws itself from the manager's MusicPlayListener callbacks. onViewCreated
 * connects the list, the collect checkbox, the progress views and the listener, then asks the
 * manager to log in and connect the remote. Each callback does its view work inside runOnUiThread,
 * so the views are touched on the main thread whichever thread the manager calls from. Only one of
 * three play-mode buttons is visible at a time, and tapping it moves the mode round the cycle in
 * order → single → random → in order. The listener is cleared in onDestroyView and again in
 * onDestroy, where the manager's playback is also exited.
 */
package com.dorvevo.lxgd.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.mode.ColorFragment;
import com.dorvevo.lxgd.mode.ModeFragment;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.widget.international.AppTextView;
import com.spotify.protocol.types.ListItem;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SpotifyMusicFragment extends BaseFragment implements SpotifyMusicManager.MusicPlayListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private static final String TAG = SpotifyMusicFragment.class.getSimpleName();
    @BindView(R.id.user_image_iv)
    ImageView mUserImageIv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.exit_tv)
    AppTextView mExitTv;
    @BindView(R.id.login_tv)
    AppTextView mLoginTv;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.start_pause_btn)
    ImageButton mStartPauseBtn;
    @BindView(R.id.last_play_btn)
    ImageButton lastPlayBtn;
    @BindView(R.id.next_play_btn)
    ImageButton nextPlayBtn;
    @BindView(R.id.random_play_btn)
    ImageButton mRandomPlayBtn;
    @BindView(R.id.single_play_btn)
    ImageButton mSinglePlayBtn;
    @BindView(R.id.in_order_play_btn)
    ImageButton mInOrderPlayBtn;
    @BindView(R.id.current_time_tv)
    TextView mCurrentTimeTv;
    @BindView(R.id.progress_bar)
    SeekBar mProgressBar;
    @BindView(R.id.total_time_tv)
    TextView mTotalTimeTv;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.collect_btn)
    CheckBox mCollectBtn;

    /**
     * Holds the ListItems from the last successful search. Whether it is empty decides whether the
     * empty layout or the content layout is shown.
     */
    SpotifyMusicAdapter mAdapter;
    Unbinder unbinder;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    /**
     * Set by casting the host in onAttach, so this fragment can only be attached to a MainActivity
     * without a ClassCastException. It is null after onDetach and is passed to the manager for
     * login and logout.
     */
    MainActivity mMainActivity;

    /**
     * Written only by the loginSuccess and loginFailure callbacks. A tap on the empty layout reads
     * it to decide whether to log in before searching.
     */
    boolean isLoginSuccess = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mMainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMainActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpotifyMusicManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view is not attached here and the layout_ attributes on
        // its root element are not resolved against the container. The fragment machinery adds the
        // view itself.
        View view = inflater.inflate(R.layout.spotify_music_fragment, null);
        // The bound fields are non-null from this call on, and the Unbinder is kept so
        // onDestroyView can reverse the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new SpotifyMusicAdapter(getActivity());
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);

        mCollectBtn.setOnCheckedChangeListener(this);

        // Shows the saved user name, or an empty string if none was stored, until loginSuccess
        // replaces it with the display name.
        String userName = MyApplication.getInstance().readString("SPOTIFY_USER_NAME", "");
        mUserNameTv.setText(userName);

        SpotifyMusicManager.getInstance().setMusicPlayListener(this);
        // The manager gets the seek bar and both time labels and updates playback progress on them
        // itself.
        SpotifyMusicManager.getInstance().setProgressBar(new SpotifyMusicManager.TrackProgressBar(mProgressBar, mTotalTimeTv, mCurrentTimeTv));
        // The listener and progress views are registered first so that login and connection
        // results find a receiver. Login is requested before the remote connection.
        SpotifyMusicManager.getInstance().loginSpotify(mMainActivity);
        SpotifyMusicManager.getInstance().connectSpotifyRemote();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLog.i(TAG, TAG + ">>>onActivityResult");
        // Forwards every result without checking the request code, and leaves it to the manager to
        // pick out the ones it handles.
        SpotifyMusicManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback before dropping the listener, so callbacks triggered while exiting can
        // still reach this fragment.
        SpotifyMusicManager.getInstance().exitSpotifyMusic();//退出音乐播放
        SpotifyMusicManager.getInstance().setMusicPlayListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView, so the listener
        // goes too; onViewCreated sets it again.
        SpotifyMusicManager.getInstance().setMusicPlayListener(null);
        // Nulls every bound field and removes the click listeners. A second unbind on the same
        // Unbinder throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Keeps exactly one of the empty layout and the content layout visible. For example, a search
     * that returns 0 items shows only the empty layout.
     */
    private void checkIsEmpty() {

        if (mAdapter.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void loginSuccess(String userDisplayName, String imageUrl) {
        // The flag is set on the calling thread before the UI work is posted, so an empty-layout
        // tap already sees the new state while the views are still being updated.
        isLoginSuccess = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoginTv.setVisibility(View.INVISIBLE);
                mExitTv.setVisibility(View.VISIBLE);
                MyApplication.toast(MyApplication.getInstance().string(R.string.login_success));

                mUserNameTv.setText(userDisplayName);
                // Loads the avatar from the URL into a circle crop, showing the default image
                // until it arrives and cross-fading over 1000 ms.
                Glide.with(getContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_default_user_image)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .crossFade(1000)
                        .into(mUserImageIv);
            }
        });
    }

    @Override
    public void loginFailure(String tips) {
        // Login and exit visibility are swapped back, so the login text becomes tappable again.
        isLoginSuccess = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.toast(tips);
                mLoginTv.setVisibility(View.VISIBLE);
                mExitTv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onMusicSearchFailure(String tips) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.toast(tips);
            }
        });
    }

    @Override
    public void onMusicSearchSuccess(List<ListItem> listItems, String tips) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.toast(tips);
                // Reads the mode from the manager and shows only its button. A value matching none
                // of the three modes leaves the buttons as they were.
                int playMode = SpotifyMusicManager.getInstance().getPlayMode();
                if (playMode == LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode()) {
                    CLog.i(TAG, "onSpotifyMusicsFound>>>getPlayMode>>>" + playMode + ">>>>" + LocalMusicManager.PlayMode.IN_ORDER_PLAY.getName());
                    mInOrderPlayBtn.setVisibility(View.VISIBLE);
                    mSinglePlayBtn.setVisibility(View.GONE);
                    mRandomPlayBtn.setVisibility(View.GONE);
                } else if (playMode == LocalMusicManager.PlayMode.SINGLE_PLAY.getMode()) {
                    CLog.i(TAG, "onSpotifyMusicsFound>>>getPlayMode>>>" + playMode + ">>>>" + LocalMusicManager.PlayMode.SINGLE_PLAY.getName());
                    mInOrderPlayBtn.setVisibility(View.GONE);
                    mSinglePlayBtn.setVisibility(View.VISIBLE);
                    mRandomPlayBtn.setVisibility(View.GONE);
                } else if (playMode == LocalMusicManager.PlayMode.RANDOM_PLAY.getMode()) {
                    CLog.i(TAG, "onSpotifyMusicsFound>>>getPlayMode>>>" + playMode + ">>>>" + LocalMusicManager.PlayMode.RANDOM_PLAY.getName());
                    mInOrderPlayBtn.setVisibility(View.GONE);
                    mSinglePlayBtn.setVisibility(View.GONE);
                    mRandomPlayBtn.setVisibility(View.VISIBLE);
                }
                // Replaces the list rather than appending to it, then runs the empty check so that
                // an empty result switches to the empty layout.
                mAdapter.removeAll();
                mAdapter.addData(listItems);
                mAdapter.notifyDataSetChanged();
                checkIsEmpty();
            }
        });
    }


    @Override
    public void onMusicPlayed(int position) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Highlights the row the manager reports as playing, which may differ from the row
                // last tapped, for example after next or previous.
                mAdapter.setSelected(position);
            }
        });
    }

    @Override
    public void onPlayModeUpdate(int currentMode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes the mode from the manager, using the same mapping as the search callback.
                int playMode = SpotifyMusicManager.getInstance().getPlayMode();
                CLog.i(TAG, "onSpotifyMusicsFound>>>getPlayMode>>>" + playMode);
                if (playMode == LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode()) {
                    mInOrderPlayBtn.setVisibility(View.VISIBLE);
                    mSinglePlayBtn.setVisibility(View.GONE);
                    mRandomPlayBtn.setVisibility(View.GONE);
                } else if (playMode == LocalMusicManager.PlayMode.SINGLE_PLAY.getMode()) {
                    mInOrderPlayBtn.setVisibility(View.GONE);
                    mSinglePlayBtn.setVisibility(View.VISIBLE);
                    mRandomPlayBtn.setVisibility(View.GONE);
                } else if (playMode == LocalMusicManager.PlayMode.RANDOM_PLAY.getMode()) {
                    mInOrderPlayBtn.setVisibility(View.GONE);
                    mSinglePlayBtn.setVisibility(View.GONE);
                    mRandomPlayBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onPlayStateChanged(final boolean isPlaying) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When playback starts, it posts events so that the device microphone, phone
                // microphone, color, mode, sports and local-music features stop, and Spotify
                // becomes the only active source.
                if (isPlaying) {
                    //开始播放时，停止设备麦克风模式
                    EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());

                    //开始播放时，停止手机麦克风模式
                    EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                    //退出音乐闪动
                    EventAgent.post(new ColorFragment.ExitColorEvent());
                    //开始播放时，停止音乐律动
                    EventAgent.post(new ModeFragment.StopModeEvent());
                    //开始播放时，停止运动模式
                    EventAgent.post(new SportsFragment.StopSportsEvent());

                    //开始播放时，停止本地播放
                    EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                    //开始播放时，停止音乐闪动
                    EventAgent.post(new ColorFragment.ExitColorEvent());

                    // The button shows the stop icon while playing and the play icon while paused.
                    mStartPauseBtn.setImageResource(R.drawable.ic_music_stop);
                } else {
                    mStartPauseBtn.setImageResource(R.drawable.ic_music_play);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the row at once. onMusicPlayed sets the same position again once the manager
        // reports playback.
        mAdapter.setSelected(position);
        SpotifyMusicManager.getInstance().play(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Marks the manager's current track, not necessarily the tapped row. The listener also
        // fires when the checkbox is changed by a setChecked call, not only by a tap.
        SpotifyMusicManager.getInstance().setMusicCollected(SpotifyMusicManager.getInstance().getCurrentPlayIndex(), isChecked);
    }

    /**
     * Receives clicks from every id listed here. control_layout and history_music_btn have no
     * case, so clicks on them do nothing.
     */
    @OnClick({R.id.exit_tv, R.id.login_tv, R.id.empty_layout, R.id.start_pause_btn, R.id.last_play_btn, R.id.next_play_btn, R.id.random_play_btn, R.id.single_play_btn, R.id.in_order_play_btn, R.id.control_layout, R.id.history_music_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_layout:
                // When logged out, it requests login and then a search straight away, without
                // waiting for the loginSuccess callback.
                if (isLoginSuccess) {
                    SpotifyMusicManager.getInstance().searchMusic();
                } else {
                    SpotifyMusicManager.getInstance().loginSpotify(mMainActivity);
                    SpotifyMusicManager.getInstance().searchMusic();
                }
                break;
            case R.id.exit_tv:
                SpotifyMusicManager.getInstance().logoutSpotify(mMainActivity);
                break;
            case R.id.in_order_play_btn:
                // The visible button stands for the current mode, so tapping the in-order button
                // switches to single play and shows the single button.
                SpotifyMusicManager.getInstance().setPlayMode(LocalMusicManager.PlayMode.SINGLE_PLAY.getMode());
                mInOrderPlayBtn.setVisibility(View.GONE);
                mSinglePlayBtn.setVisibility(View.VISIBLE);
                mRandomPlayBtn.setVisibility(View.GONE);
                break;
            case R.id.last_play_btn:
                SpotifyMusicManager.getInstance().playLast();
                break;
            case R.id.login_tv:
                SpotifyMusicManager.getInstance().loginSpotify(mMainActivity);
                SpotifyMusicManager.getInstance().connectSpotifyRemote();
                break;
            case R.id.next_play_btn:
                SpotifyMusicManager.getInstance().playNext();
                break;
            case R.id.random_play_btn:
                // Random goes back to in-order, which closes the three-step cycle.
                SpotifyMusicManager.getInstance().setPlayMode(LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode());
                mInOrderPlayBtn.setVisibility(View.VISIBLE);
                mSinglePlayBtn.setVisibility(View.GONE);
                mRandomPlayBtn.setVisibility(View.GONE);
                break;
            case R.id.single_play_btn:
                // Single moves to random.
                SpotifyMusicManager.getInstance().setPlayMode(LocalMusicManager.PlayMode.RANDOM_PLAY.getMode());
                mInOrderPlayBtn.setVisibility(View.GONE);
                mSinglePlayBtn.setVisibility(View.GONE);
                mRandomPlayBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.start_pause_btn:
                // The manager decides between pause and resume. The icon changes only when
                // onPlayStateChanged reports the new state.
                SpotifyMusicManager.getInstance().doPauseResume();
                break;
        }
    }
}
