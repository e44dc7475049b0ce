/*
 * Lets the user set one static light color and a brightness level. Color comes from dragging on
 * the ColorView, from a grid of swatches, or from a ColorDialog that adds new swatches. Every
 * color pick and every brightness change first posts six stop events, so any running mode,
 * microphone, sports or music effect halts. It then clears MainService.isMusic and posts the new
 * value for MainService to act on. Brightness is kept under one preference key, and the swatch
 * list is read from and written to the cache on the application executor, with adapter changes
 * made on the UI thread.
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
import com.dorvevo.lxgd.widget.ColorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HTZMColorActivity extends BaseActivity implements ColorView.OnColorChangedListener
        , ColorDialog.ColorListener {

    private static final String TAG = HTZMColorActivity.class.getSimpleName();
    /**
     * Preference key for the brightness slider position, read once in initView with a default of
     * 127.
     */
    private static final String BRIGHT = "HTZM_BRIGHT";
    /**
     * Cache key for the ColorAdapter.ColorItems wrapper that holds the swatch list.
     */
    private static final String CUSTOM_COLOR = "HTZM_CUSTOM_COLOR";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HTZMColorActivity.class));
    }

    @BindView(R.id.color_view)
    ColorView mColorView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.bright_tv)
    TextView mBrightTv;
    ColorAdapter mAdapter;
    /**
     * Last color sent, kept as separate 0–255 components; it starts at white, so a ColorDialog
     * opened before any pick is seeded with 255, 255, 255.
     */
    int mRed = 255;
    int mBlue = 255;
    int mGreen = 255;
    int mBrightProgress;
    /**
     * "##%" multiplies by 100 and shows no decimals, so a fraction of 0.5 is shown as "50%".
     */
    DecimalFormat df = new DecimalFormat("##%");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htzm_color_actitivy);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        int bright = MyApplication.getInstance().readInt(BRIGHT, 127);
        mColorView.setOnColorChangedListener(this);
        mColorView.requestFocus();
        mColorView.callOnClick();
        // The listener is attached before setProgress below, so restoring a saved value that
        // differs from the bar's current one runs onProgressChanged and sends that brightness out,
        // stop events included.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for drags and for setProgress calls alike, so every step of a drag repeats
                // the stop events and posts a BrightEvent carrying the raw progress.
                MainService.isMusic = false;


                EventAgent.post(new ModeFragment.StopModeEvent());
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

                mBrightProgress = progress;
                EventAgent.post(new MainService.BrightEvent(progress));
                // Multiplying by 1.0 forces floating-point division; with plain ints every value
                // below the max would show 0%. For example, progress 64 on a max of 128 gives 0.5,
                // shown as 50%.
                mBrightTv.setText(df.format(progress * 1.0 / seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when a touch drag ends, so values set in code, such as the restore
                // below, are not written back.
                mBrightProgress = seekBar.getProgress();
                MyApplication.getInstance().savePreference(BRIGHT, seekBar.getProgress());
            }
        });
        mSeekBar.setProgress(bright);
        // Set directly because setProgress makes no callback when the saved value equals the bar's
        // current progress, which would leave the label empty.
        mBrightTv.setText(df.format(mSeekBar.getProgress() * 1.0 / mSeekBar.getMax()));
        mAdapter = new ColorAdapter();
        // Five columns; the decoration below gets the same span count so its spacing lines up, and
        // the eight presets fill one row plus three cells of the next.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new GridSpaceItemDecoration(5, MyApplication.getInstance().dimen(R.dimen.dp_x32), MyApplication.getInstance().dimen(R.dimen.dp_x32)));
        // Preset swatches shown until the cached list loads; they are replaced wholesale if a
        // non-empty list is found.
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
            public void onItemClick(int index, ColorAdapter.ColorItem item, View view) {
                // Positions below getCount() are stored swatches and are applied at once; any
                // other position opens the ColorDialog, seeded with the last color sent, whose
                // result comes back through onColorCreated.
                if (index < mAdapter.getCount()) {
                    mAdapter.setClickIndex(index);
                    sendColor(item.color);
                } else {
                    ColorDialog.showDialog(HTZMColorActivity.this, Color.rgb(mRed, mGreen, mBlue), HTZMColorActivity.this);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemLongClick(int index, ColorAdapter.ColorItem item, View view) {
                VibratorUtil.vibrate(HTZMColorActivity.this, 500);
                // Any swatch, presets included, can be removed this way, and the shortened list is
                // saved.
                deleteCustomColor(index);
            }
        });
        // The cache read runs on the executor to keep it off the UI thread; the adapter is touched
        // only inside runOnUiThread.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ColorAdapter.ColorItems colorItems = (ColorAdapter.ColorItems) CacheManager.readObject(CUSTOM_COLOR);
                final List<ColorAdapter.ColorItem> colorItemList = colorItems.colorItems;
                if (colorItemList != null && colorItemList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // removeAll drops the presets first, since a list written by
                            // saveCustomColors already holds whichever presets were still in the
                            // grid.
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

    @Override
    public void onColorCreated(int color) {
        // Appended after the existing swatches, and the grown list is saved right away.
        mAdapter.addData(new ColorAdapter.ColorItem(color));
        mAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    @Override
    public void onColorChanged(int red, int green, int blue) {
        // Same steps as onMoveColor; only the label passed to onClickEvent differs. The values
        // array is ordered red, green, blue.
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
        int[] values = new int[]{mRed, mGreen, mBlue};
        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        EventBus.getDefault().post(new MainService.ColorEvent(values));
    }

    @Override
    public void onMoveColor(int red, int green, int blue) {
        // Repeats every stop event on each call, exactly as onColorChanged does.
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
        int[] values = new int[]{mRed, mGreen, mBlue};
        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        EventBus.getDefault().post(new MainService.ColorEvent(values));
    }

    private void deleteCustomColor(int index) {
        // Refreshes the grid first, then persists the list as it now stands.
        mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    /**
     * Writes the whole data set, presets included, so the next initView restores the grid exactly
     * as it was left.
     */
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

    /**
     * Splits a packed color int into components and drops alpha; Color.YELLOW, for example, gives
     * 255, 255, 0. It then follows the same stop-and-post sequence as the ColorView callbacks.
     */
    private void sendColor(int color) {
        MyApplication.getInstance().onClickEvent("choosedColor");
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        mRed = Color.red(color);
        mGreen = Color.green(color);
        mBlue = Color.blue(color);
        int[] values = new int[]{mRed, mGreen, mBlue};
        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        EventBus.getDefault().post(new MainService.ColorEvent(values));
    }
}
