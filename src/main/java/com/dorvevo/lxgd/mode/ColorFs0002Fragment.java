/*
 * Drives the color and brightness screen: the ColorView, a fixed palette, a user palette and a
 * seek bar each end up posting a MainService.FS0002DataEvent on EventAgent. Every color or
 * brightness change first posts stop events for mode, phone mic, device mic, sports, local and
 * Spotify playback and clears MainService.isMusic, so only this output stays active. The last
 * color sent is kept in mRed, mGreen and mBlue and seeds ColorDialog, whose onColorCreated
 * callback grows the user palette. That palette is read from and written to CacheManager on the
 * app executor, and the bar level is kept in preferences under BRIGHT.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemClickListener;
import com.dorvevo.infrastructure.commom.recyclerview.OnItemLongClickListener;
import com.dorvevo.infrastructure.commom.tools.VibratorUtil;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.AppDialog;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.ColorAdapter;
import com.dorvevo.lxgd.main.ColorDialog;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.Fs0002Utils;
import com.dorvevo.lxgd.widget.ColorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorFs0002Fragment extends BaseFragment implements ColorView.OnColorChangedListener, ColorDialog.ColorListener {
    /**
     * Tag for the CLog lines in the color paths; its text is ColorFragment's simple name, not this
     * class's.
     */
    private static final String TAG = ColorFragment.class.getSimpleName();

    public static class ExitColorEvent {

    }

    /**
     * Components of the last color sent, each 0 to 255; all start at 255, so the first ColorDialog
     * opens on white.
     */
    int mRed = 255;
    int mBlue = 255;
    int mGreen = 255;

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;


    @BindView(R.id.color_picker_view)
    ColorView mColorView;

    @BindView(R.id.custom_r_v)
    RecyclerView mCustomRV;

    @BindView(R.id.common_r_v)
    RecyclerView mCommonRV;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;


    /**
     * mCommonAdapter holds the fixed palette built in onViewCreated; mCustomAdapter holds the user
     * palette, loaded from the cache and edited through ColorDialog and long-click delete.
     */
    ColorAdapter mCommonAdapter;
    ColorAdapter mCustomAdapter;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration spans attach to detach, longer than the view's lifetime, so the @Subscribe
        // handlers below must not rely on bound views.
        EventAgent.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventAgent.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume; this class's own DeviceTypeEvent handler has an empty body.
        EventAgent.post(new MainService.GetDeviceTypeEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against a
        // container; the bindings made here are undone in onDestroyView.
        View view = inflater.inflate(R.layout.color_fs0002_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Cache key of the user palette and preference key of the bar level.
     */
    private static final String CUSTOM_COLOR = "Fs0002_CUSTOM_COLOR";
    private static final String BRIGHT = "Fs0002_BRIGHT";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved bar level, or 245 when no drag has been stored yet.
        int brightness = MyApplication.getInstance().readInt(BRIGHT, 245);



        mColorView.setOnColorChangedListener(this);
        mColorView.requestFocus();
        // Runs whatever click listener the ColorView has set, as if the user had tapped it.
        mColorView.callOnClick();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls also stop other effects and send a level to the
                // device. This covers the restore below and setNightBrightness; only a user change
                // is remembered in mBrightProgress.
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                if (fromUser) mBrightProgress = progress;
                // The progress is offset by 10 before it is sent: a progress of 0 gives
                // getSetSpeed(10), 245 gives getSetSpeed(255).
                EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetSpeed(progress + 10)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag persists the level, so the 30 forced by
                // setNightBrightness is never written under BRIGHT.
                mBrightProgress = seekBar.getProgress();
                MyApplication.getInstance().savePreference(BRIGHT, seekBar.getProgress());
            }
        });

        // mBrightProgress is assigned before setProgress because this change is not from the user,
        // so the listener skips its own assignment.
        mSeekBar.setProgress(mBrightProgress = brightness);

        LinearLayoutManager commonLayoutManager = new LinearLayoutManager(getActivity());
        mCommonRV.setLayoutManager(commonLayoutManager);
        commonLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        mCommonAdapter = new ColorAdapter();
        // Seven entries in this order: white, red, green, blue, yellow, cyan and purple.
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.WHITE));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.RED));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.GREEN));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.BLUE));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.YELLOW));

        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.rgb(0, 255, 255)));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.rgb(128, 0, 128)));

        mCommonRV.setAdapter(mCommonAdapter);
        mCommonAdapter.notifyDataSetChanged();
        mCommonAdapter.setOnItemClickListener(new OnItemClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemClick(int pos, ColorAdapter.ColorItem colorItem, View view) {
                // A null item opens ColorDialog on the current color instead of sending anything;
                // a color made there arrives through onColorCreated.
                if (colorItem == null) { ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), ColorFs0002Fragment.this); return; }
                // Marks the tapped position before sending, so this row highlights the last choice
                // made in it.
                mCommonAdapter.setClickIndex(pos);
                sendColor(colorItem.color);
            }
        });


        LinearLayoutManager customLayoutManager = new LinearLayoutManager(getActivity());
        mCustomRV.setLayoutManager(customLayoutManager);
        customLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        mCustomAdapter = new ColorAdapter();
        mCustomAdapter.setLongClickFrom(0);
        mCustomRV.setAdapter(mCustomAdapter);
        mCustomAdapter.notifyDataSetChanged();
        mCustomAdapter.setOnItemClickListener(new OnItemClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemClick(int pos, ColorAdapter.ColorItem colorItem, View view) {
                if (colorItem == null) { ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), ColorFs0002Fragment.this); return; }
                mCustomAdapter.setClickIndex(pos);
                sendColor(colorItem.color);
            }
        });

        mCustomAdapter.setOnItemLongClickListener(new OnItemLongClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemLongClick(int pos, ColorAdapter.ColorItem colorItem, View view) {
                // Vibrates for 500 ms; the entry at pos is deleted only if the user confirms the
                // dialog.
                VibratorUtil.vibrate(getActivity(), 500L);
                AppDialog.OnPositiveListener listener = new AppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(AppDialog dialog) {
                        deleteCustomColor(pos);
                    }
                };
                showTipsDialog(R.string.sure_to_delete, false, null, listener);
            }
        });


        // The cache is read off the main thread, and the adapter is changed only back on the UI
        // thread through runOnUiThread.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ColorAdapter.ColorItems items = (ColorAdapter.ColorItems)(CacheManager.readObject(CUSTOM_COLOR));

                final List<ColorAdapter.ColorItem> colorItemList = items.colorItems;
                // An empty or null saved list leaves the adapter as it is; otherwise its contents
                // are replaced, not appended to.
                if (colorItemList != null && colorItemList.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomAdapter.removeAll();
                            mCustomAdapter.addData(colorItemList);
                            mCustomAdapter.notifyDataSetChanged();

                        }
                    });
                }
            }
        });
    }

    /**
     * User's bar level: set by the restore in onViewCreated, by user moves and at the end of each
     * drag; setNightBrightness reads it to undo the night level.
     */
    int mBrightProgress;
    /**
     * On forces progress 30. Off sets progress back to mBrightProgress. Both branches go through
     * the seek bar listener, so every call sends the level to the device; mBrightProgress keeps
     * the user's level.
     */
    public void setNightBrightness(boolean isOn) {
        if (isOn) {
            mSeekBar.setProgress(30);
        } else {
            mSeekBar.setProgress(mBrightProgress);
        }
    }

    /**
     * Removes the entry at index, refreshes the row and writes the whole remaining palette back to
     * the cache.
     */
    private void deleteCustomColor(int index) {
        mCustomAdapter.remove(index);
        mCustomAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    @Override
    public void onColorCreated(int color) {
        mCustomAdapter.addData(new ColorAdapter.ColorItem(color));
        mCustomAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    private void saveCustomColors() {
        // Copied here on the calling thread, so adds and deletes made while the task writes do
        // not change the list it reads.
        final List<ColorAdapter.ColorItem> list = new ArrayList<>(mCustomAdapter.getDataSet());
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                CacheManager.writeObject(new ColorAdapter.ColorItems(list), CUSTOM_COLOR);
            }
        });
    }

    @Override
    public void onColorChanged(int red, int green, int blue) {
        MyApplication.getInstance().onClickEvent("onColorChanged");
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        // Stored before sending, so the next ColorDialog opens on this color.
        mRed = red;
        mGreen = green;
        mBlue = blue;

        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        // Builds the device frame from the three components and posts it for MainService.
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
     * Palette path: splits the packed ARGB int into components and drops alpha, so Color.YELLOW
     * gives 255, 255 and 0.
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

        CLog.i(TAG, mRed + ">>>>" + mGreen + ">>>>" + mBlue);
        MainService.isMusic = false;
        EventAgent.post(new MainService.FS0002DataEvent(Fs0002Utils.getSetColorData(mRed, mGreen, mBlue)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColorFragment.ExitColorEvent event) {

    }

    @OnClick({R.id.add_btn, R.id.custom_color_tip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), this);
                break;
            case R.id.custom_color_tip_btn:
                AppDialog.showDialog(getActivity(), R.string.delete_custom_color);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.DeviceTypeEvent event) {
    }
}
