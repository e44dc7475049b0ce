/*
 * Screen for picking one light color and a level value, broadcasting each choice as a data event
 * for MainService. Each color or level change first posts six stop events for modes, microphones,
 * sports and music playback. It then clears MainService.isMusic and posts an FS0002DataEvent built
 * by Fs0002Utils. Colors come from a ColorView, from a five-column grid of swatches held in a
 * ColorAdapter, or from a ColorDialog that appends a new swatch. The swatch list is saved through
 * CacheManager on the shared executor and read back on start, while the level is kept in
 * preferences under BRIGHT.
 */
package com.dorvevo.lxgd.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.commom.recyclerview.GridSpaceItemDecoration;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemClickListener;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemLongClickListener;
import com.dorvevo.infrastructure.commom.tools.VibratorUtil;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.mode.ModeFragment;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.Fs0002Utils;
import com.dorvevo.lxgd.widget.ColorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Fs0002ColorActivity extends BaseActivity implements ColorView.OnColorChangedListener, ColorDialog.ColorListener {

    private static final String TAG = Fs0002ColorActivity.class.getSimpleName();
    /**
     * Preference key for the last seek bar progress, written only when a drag ends.
     */
    private static final String BRIGHT = "FS0002_BRIGHT";
    /**
     * Cache key for the whole swatch list, presets included, stored as one ColorAdapter.ColorItems
     * object.
     */
    private static final String CUSTOM_COLOR = "FS0002_CUSTOM_COLOR";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Fs0002ColorActivity.class));
    }

    @BindView(R.id.color_view)
    ColorView mColorView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    ColorAdapter mAdapter;
    @BindView(R.id.bright_tv)
    TextView mBrightTv;
    int mBrightProgress;
    /**
     * Channels of the last color sent, each 0..255, starting as white; together they seed the
     * ColorDialog's initial color.
     */
    int mRed = 255;
    int mBlue = 255;
    int mGreen = 255;
    /**
     * Formats a 0..1 fraction as a whole percentage, e.g. 0.5 becomes "50%".
     */
    DecimalFormat df = new DecimalFormat("##%");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fs0002_color_activity);
        // Binding must follow setContentView, because the binder searches the window's decor view
        // for the layout's ids.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Saved progress, or 127 when nothing has been stored yet.
        int bright = MyApplication.getInstance().readInt(BRIGHT, 127);
        mColorView.setOnColorChangedListener(this);
        mColorView.requestFocus();
        // Runs the ColorView's own click listener, if it has one, as though it had been tapped.
        mColorView.callOnClick();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress step, whether from the user or from setProgress, so each
                // step stops the other effects and sends a new value.
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                mBrightProgress = progress;
                // Shows progress as a share of the bar's max, e.g. progress 50 of max 100 shows
                // "50%".
                mBrightTv.setText(df.format(progress / (double) seekBar.getMax()));
                // The sent value is offset by 10, so progress 0 sends 10 and progress 127 sends
                // 137.
                EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetSpeed(progress + 10)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when a drag ends, not on each step and not on programmatic
                // setProgress calls.
                mBrightProgress = seekBar.getProgress();
                MyApplication.getInstance().savePreference(BRIGHT, seekBar.getProgress());
            }
        });
        // The listener is already attached, so this fires onProgressChanged when the saved value
        // differs from the bar's current progress, which also sends that value.
        mSeekBar.setProgress(bright);
        // Set directly because onProgressChanged does not run when setProgress leaves the value
        // unchanged.
        mBrightTv.setText(df.format(mSeekBar.getProgress() / (double) mSeekBar.getMax()));

        mAdapter = new ColorAdapter();
        // Five columns, matching the span given to the spacing decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new GridSpaceItemDecoration(5, MyApplication.getInstance().dimen(R.dimen.dp_x32), MyApplication.getInstance().dimen(R.dimen.dp_x32)));
        // Eight preset swatches; a non-empty cached list replaces all of them.
        mAdapter.addData(new ColorAdapter.ColorItem(Color.RED));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.rgb(128, 0, 128)));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.YELLOW));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.GREEN));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.CYAN));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.BLUE));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.MAGENTA));
        mAdapter.addData(new ColorAdapter.ColorItem(Color.WHITE));
        mRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new OnItemClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemClick(int position, ColorAdapter.ColorItem colorItem, View view) {
                // Positions at or past getCount() open the color dialog, seeded with the last sent
                // color, instead of sending a swatch.
                if (position < mAdapter.getCount()) {
                    mAdapter.setClickIndex(position);
                    sendColor(colorItem.color);
                } else {
                    ColorDialog.showDialog(Fs0002ColorActivity.this, Color.rgb(mRed, mGreen, mBlue), Fs0002ColorActivity.this);
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemLongClick(int position, ColorAdapter.ColorItem colorItem, View view) {
                // A long press on any position vibrates for 500 ms, removes that item and rewrites
                // the cache.
                VibratorUtil.vibrate(Fs0002ColorActivity.this, 500L);
                deleteCustomColor(position);
            }
        });

        // Reads the cache off the main thread; the adapter is only touched inside runOnUiThread.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ColorAdapter.ColorItems colorItems = (ColorAdapter.ColorItems) CacheManager.readObject(CUSTOM_COLOR);
                List<ColorAdapter.ColorItem> colorItemList = colorItems.colorItems;
                // An empty list leaves the presets in place.
                if (colorItemList != null && colorItemList.size() > 0) {
                    // UI线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The presets are cleared first because the saved list already holds
                            // them, since saveCustomColors writes the adapter's full data set.
                            mAdapter.removeAll();
                            mAdapter.addData(colorItemList);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.back_btn})
    public void onClick() {
        finish();
    }

    /**
     * Called by ColorDialog with the new color, which is appended as a swatch and saved but not
     * sent.
     */
    @Override
    public void onColorCreated(int color) {
        mAdapter.addData(new ColorAdapter.ColorItem(color));
        mAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    /**
     * ColorView callback; this and onMoveColor do the same work on each call and differ only in
     * the event name passed to onClickEvent.
     */
    @Override
    public void onColorChanged(int red, int green, int blue) {
        MyApplication.getInstance().onClickEvent("onColorChanged");
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        mRed = red;
        mGreen = green;
        mBlue = blue;
        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        // Built from the channels just stored, after the stop events and after isMusic is cleared.
        EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetColorData(mRed, mGreen, mBlue)));
    }

    @Override
    public void onMoveColor(int red, int green, int blue) {
        MyApplication.getInstance().onClickEvent("onMoveColor");
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        mRed = red;
        mGreen = green;
        mBlue = blue;
        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetColorData(mRed, mGreen, mBlue)));
    }

    /**
     * position indexes the adapter's data set, so presets and added colors are removed the same
     * way.
     */
    private void deleteCustomColor(int position) {
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    private void saveCustomColors() {
        // Copied here on the calling thread, so adds and deletes made while the task writes do
        // not change the list it reads.
        final List<ColorAdapter.ColorItem> dataSet = new ArrayList<>(mAdapter.getDataSet());
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                CacheManager.writeObject(new ColorAdapter.ColorItems(dataSet), CUSTOM_COLOR);
            }
        });
    }

    private void sendColor(int color) {
        /*color translation*/
        MyApplication.getInstance().onClickEvent("choosedColor");
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        // Splits the packed ARGB swatch into channels and drops alpha, e.g. Color.YELLOW gives
        // 255, 255, 0.
        mRed = Color.red(color);
        mGreen = Color.green(color);
        mBlue = Color.blue(color);
        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        // Same stop-then-send sequence as the ColorView callbacks, so a swatch tap also updates
        // the channels that later seed the dialog.
        EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetColorData(mRed, mGreen, mBlue)));
    }

}
