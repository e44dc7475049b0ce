/*
 * Shows the local music list and transport controls, driving the LocalMusicManager singleton and
 * redrawing itself from the callbacks that manager sends through MusicPlayListener. The activity
 * registers as that listener only once storage and audio permissions are held, either at creation
 * or after the prompt raised by getMusicPermission. Playback mode is shown by whichever one of
 * three buttons is visible, and tapping it advances the mode. Starting playback posts stop events
 * to the colour, mode, sports, microphone and Spotify features. Leaving the screen detaches the
 * listener and ends local playback.
 */
package com.dorvevo.lxgd.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.AppDialog;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.mode.ColorFragment;
import com.dorvevo.lxgd.mode.ModeFragment;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicAdapter;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements both the manager's playback callbacks and the history dialog's pick callback; a pick
 * from history simply plays that item.
 */
public class MusicActivity extends BaseActivity implements LocalMusicManager.MusicPlayListener,
        HistoryMusicDialog.HistoryMusicPlayListener {


    @BindView(R.id.progress_bar)
    SeekBar mProgressBar;
    @BindView(R.id.current_time_tv)
    TextView mCurrentTimeTv;
    @BindView(R.id.start_pause_btn)
    ImageButton mStartPauseBtn;
    @BindView(R.id.single_play_btn)
    ImageButton mSinglePlayBtn;
    @BindView(R.id.random_play_btn)
    ImageButton mRandomPlayBtn;
    @BindView(R.id.in_order_play_btn)
    ImageButton mInOrderPlayBtn;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;

    /**
     * Bound to this activity and used for the single combined storage and audio permission
     * request.
     */
    RxPermissions mRxPermissions;
    LocalMusicAdapter mAdapter;
    @BindView(R.id.total_time_tv)
    TextView mTotalTimeTv;


    /**
     * Launches the screen with a plain intent carrying no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MusicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activtiy);
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(this);

        mRxPermissions = new RxPermissions(this);

        // Without permission, the listener is not registered here; the grant callback in
        // getMusicPermission registers it later.
        if (!hasMusicPermission()) {
            getMusicPermission(R.string.music_permission_tips);

        } else {
            initLocalMusicManager();
        }

        // Builds the adapter and the list and seek bar handlers in both cases; the list starts
        // empty, so the empty placeholder shows first.
        initView();
    }

    private void initView() {
        mAdapter = new LocalMusicAdapter(this);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row at once, then plays by that same position, so the
                // adapter's order must match the manager's list.
                mAdapter.setSelected(position);
                LocalMusicManager.getInstance().play(position);
            }
        });

        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The manager is flagged as dragging while the thumb is held; touching a bar that
                // is already at its end skips to the next song.
                LocalMusicManager.getInstance().setDragging(true);
                if (mProgressBar.getProgress() == mProgressBar.getMax()) {
                    LocalMusicManager.getInstance().playNext();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The progress is divided by 1000 before seeking, so 45000 becomes 45.0; the drag
                // flag is cleared only after the seek call.
                LocalMusicManager.getInstance().seekTo(seekBar.getProgress() / 1000f);
                LocalMusicManager.getInstance().setDragging(false);
            }
        });

        checkIsEmpty();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving this screen both detaches it from the manager and ends local playback.
        LocalMusicManager.getInstance().setMusicPlayListener(null);
        LocalMusicManager.getInstance().exitLocalMusic();
    }

    /**
     * Switches between the empty placeholder and the list. The placeholder is also a tap target
     * that either asks for permission or starts a music search.
     */
    private void checkIsEmpty() {
        if (mAdapter.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mLv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMusicPlayClicked(LocalMusicManager.MusicItem musicItem) {
        LocalMusicManager.getInstance().play(musicItem);
    }

    @Override
    public void onPlayMusicFound(List<LocalMusicManager.MusicItem> data, int playIndex) {
        // Which mode button is visible follows the manager's stored mode; a mode matching none of
        // the three leaves the buttons as they were.
        int mode = LocalMusicManager.getInstance().getPlayMode();
        CLog.i(TAG, "onPlayMusicFound>>>getPlayMode" + mode);
        if (mode == LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode()) {
            mInOrderPlayBtn.setVisibility(View.VISIBLE);
            mSinglePlayBtn.setVisibility(View.GONE);
            mRandomPlayBtn.setVisibility(View.GONE);
        } else if (mode == LocalMusicManager.PlayMode.SINGLE_PLAY.getMode()) {
            mInOrderPlayBtn.setVisibility(View.GONE);
            mSinglePlayBtn.setVisibility(View.VISIBLE);
            mRandomPlayBtn.setVisibility(View.GONE);
        } else if (mode == LocalMusicManager.PlayMode.RANDOM_PLAY.getMode()) {
            mInOrderPlayBtn.setVisibility(View.GONE);
            mSinglePlayBtn.setVisibility(View.GONE);
            mRandomPlayBtn.setVisibility(View.VISIBLE);
        }

        // The list is replaced in full, then the playing row is highlighted and scrolled into
        // view.
        mAdapter.removeAll();
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
        mAdapter.setSelected(playIndex);
        mLv.setSelection(playIndex);
        checkIsEmpty();
    }

    @Override
    public void onPlayStateChanged(int playIndex, LocalMusicManager.MusicItem musicItem, boolean play) {
        mAdapter.setSelected(playIndex);
        // The play flag also sets the button icon: the stop icon while playing and the play icon
        // otherwise. ExitColorEvent is posted both first and last in this group.
        if (play) {
            EventAgent.post(new ColorFragment.ExitColorEvent());
            EventAgent.post(new ModeFragment.StopModeEvent());
            EventAgent.post(new SportsFragment.StopSportsEvent());
            EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
            EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
            EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
            EventAgent.post(new ColorFragment.ExitColorEvent());
            if (mStartPauseBtn != null) mStartPauseBtn.setImageResource(R.drawable.ic_music_stop);
        } else {
            if (mStartPauseBtn != null) mStartPauseBtn.setImageResource(R.drawable.ic_music_play);
        }
    }

    @Override
    public void onPlayProgressChanged(long max, long progress, String currentPlayStr, String allTimeStr) {
        // Progress and max arrive as longs; progress is cast to int for the bar, and max is not
        // applied to the bar here.
        if (mProgressBar != null) mProgressBar.setProgress((int) progress);
        if (mCurrentTimeTv != null) mCurrentTimeTv.setText(currentPlayStr);
        if (mTotalTimeTv != null) mTotalTimeTv.setText(allTimeStr);
    }

    @Override
    public void onPlayMusicChosen(int playIndex, LocalMusicManager.MusicItem musicItem) {
        mAdapter.setSelected(playIndex);
        mLv.setSelection(playIndex);
    }

    /**
     * Each mode button shows the current mode, and a tap moves to the next one in the cycle in
     * order → single → random → in order, with the visible button swapped to match.
     */
    @OnClick({R.id.history_music_btn, R.id.back_btn, R.id.single_play_btn, R.id.in_order_play_btn, R.id.random_play_btn, R.id.start_pause_btn, R.id.empty_layout, R.id.last_play_btn, R.id.next_play_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_music_btn:
                HistoryMusicDialog.showDialog(this, LocalMusicManager.getInstance().getHistoryMusicPlayed(), this);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.single_play_btn:
                LocalMusicManager.getInstance().setPlayMode(LocalMusicManager.PlayMode.RANDOM_PLAY.getMode());
                mInOrderPlayBtn.setVisibility(View.GONE);
                mSinglePlayBtn.setVisibility(View.GONE);
                mRandomPlayBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.in_order_play_btn:
                LocalMusicManager.getInstance().setPlayMode(LocalMusicManager.PlayMode.SINGLE_PLAY.getMode());
                mInOrderPlayBtn.setVisibility(View.GONE);
                mSinglePlayBtn.setVisibility(View.VISIBLE);
                mRandomPlayBtn.setVisibility(View.GONE);
                break;
            case R.id.random_play_btn:
                LocalMusicManager.getInstance().setPlayMode(LocalMusicManager.PlayMode.IN_ORDER_PLAY.getMode());
                mInOrderPlayBtn.setVisibility(View.VISIBLE);
                mSinglePlayBtn.setVisibility(View.GONE);
                mRandomPlayBtn.setVisibility(View.GONE);
                break;
            case R.id.start_pause_btn:
                startMusicPlayPause();
                break;
            case R.id.last_play_btn:
                LocalMusicManager.getInstance().playLast();
                break;
            case R.id.next_play_btn:
                LocalMusicManager.getInstance().playNext();
                break;
            // With permission held, the empty area triggers a new search; without it, the
            // permission prompt appears instead.
            case R.id.empty_layout:
                if (!hasMusicPermission()) {
                    getMusicPermission(R.string.music_permission_tips);
                } else {
                    LocalMusicManager.getInstance().searchMusic();
                }
                break;
        }
    }

    /**
     * Shows a tips dialog before asking; its negative button only refreshes the empty view. The
     * returned flag is true only when permission was already held, because in the dialog case it
     * is set inside the permission callback; callers here ignore it.
     */
    private boolean getMusicPermission(int tipsId) {
        boolean[] result = {false};
        if (!hasMusicPermission()) {
            showTipsDialog(tipsId, false, new AppDialog.OnNegativeListener() {
                @Override
                public void onClick(AppDialog dialog) {
                    checkIsEmpty();
                }
            }, new AppDialog.OnPositiveListener() {
                @Override
                public void onClick(AppDialog dialog) {
                    // All three permissions are folded into one result, which is granted only if
                    // every permission is granted. A denial that can still show a rationale
                    // re-prompts with different tips, while a permanent denial does nothing
                    // further.
                    mRxPermissions
                            .requestEachCombined(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    if (permission.granted) {
                                        initLocalMusicManager();
                                        result[0] = true;
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        getMusicPermission(R.string.music_permission_no_tips);
                                    }
                                }
                            });
                }
            });
        } else {
            result[0] = true;
            initLocalMusicManager();
        }

        return result[0];
    }

    private void startMusicPlayPause() {
        if (!hasMusicPermission()) {
            getMusicPermission(R.string.music_permission_tips);
        } else {
            // With nothing loaded yet, play starts at the stored index (if any song is listed);
            // otherwise the button toggles pause and resume.
            if (LocalMusicManager.getInstance().getCurrentPlayMusic() == null) {
                if (!mAdapter.isEmpty()) LocalMusicManager.getInstance().play(LocalMusicManager.getInstance().getCurrentPlayIndex());
            } else {
                LocalMusicManager.getInstance().doPauseResume();
            }
        }
    }

    /**
     * Registering as listener is what lets the manager's callbacks fill and update this screen;
     * calling it again on a later grant just sets the same listener.
     */
    private void initLocalMusicManager() {
        LocalMusicManager.getInstance().setMusicPlayListener(this);
    }
}
