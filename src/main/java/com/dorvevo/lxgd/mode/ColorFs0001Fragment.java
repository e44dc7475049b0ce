/*
 * Drives a single FS0001 light color from three sources: the ColorView wheel, a fixed list of
 * preset colors and a user-saved list of custom colors, all dimmed by a brightness seek bar. Every
 * pick stores the unscaled channels in mRed/mGreen/mBlue and then follows one path: it posts the
 * stop events for other modes, multiplies each channel by progress/max, turns the result into
 * strings with Fs0001Utils and posts them to MainService as an FS0001DataEvent. The brightness
 * progress is kept in app preferences under BRIGHT, and the custom list is cached under
 * CUSTOM_COLOR by background executor tasks.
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
import com.dorvevo.lxgd.utils.Fs0001Utils;
import com.dorvevo.lxgd.widget.ColorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorFs0001Fragment extends BaseFragment implements ColorView.OnColorChangedListener, ColorDialog.ColorListener {

    private static final String TAG = ColorFs0001Fragment.class.getSimpleName();

    @BindView(R.id.color_picker_view)
    ColorView mColorView;

    @BindView(R.id.custom_r_v)
    RecyclerView mCustomRV;

    @BindView(R.id.common_r_v)
    RecyclerView mCommonRV;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    /**
     * mCommonAdapter holds the fixed presets added in onViewCreated, and mCustomAdapter holds the
     * user's colors, which are restored from and written back to the cache.
     */
    ColorAdapter mCustomAdapter, mCommonAdapter;

    Unbinder unbinder;

    /**
     * These are the last chosen base channels, 0 to 255, starting at white. Brightness is applied
     * only when a color is sent, so these values stay undimmed and later seek bar moves rescale
     * the same base color.
     */
    int mRed = 255;
    int mBlue = 255;
    int mGreen = 255;
    /**
     * Last brightness progress the user chose (or the restored one); night mode does not change it.
     */
    int mBrightProgress;

    public static class ExitColorEvent {

    }

    /**
     * This cache key is written by saveCustomColors and read by the load task in onViewCreated.
     */
    private static final String CUSTOM_COLOR = "FS0001_CUSTOM_COLOR";

    /**
     * This preference key holds the raw seek bar progress, saved when a drag ends.
     */
    private static final String BRIGHT = "FS0001_BRIGHT";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment registers on attach and unregisters on detach. The @Subscribe handlers
        // therefore stay registered while the view is destroyed and recreated.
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

        // Every resume posts a request for the device type.
        EventAgent.post(new MainService.GetDeviceTypeEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.color_fs0001_fragment, null);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so code that touches mSeekBar, such as
        // setNightBrightness, must run only while the view exists.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The default 255 is used when no brightness was saved.
        int readProgress = MyApplication.getInstance().readInt(BRIGHT, 255);

        mColorView.setOnColorChangedListener(this);
        mColorView.requestFocus();
        mColorView.callOnClick();

        // The listener must be attached before the setProgress call below, so that restoring the
        // saved value also sends the color. Android skips the callback when the value does not
        // change.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This runs on every progress change, including programmatic ones from
                // setProgress, so restoring or switching night mode also stops other modes and
                // resends the color.
                MainService.isMusic = false;

                //如果正在播放音乐，退出播放音乐
                EventAgent.post(new ModeFragment.StopModeEvent());
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

                // Only user drags update the remembered value. The night preset set by
                // setNightBrightness therefore leaves the value alone, and restoring later brings
                // back the user's level.
                if (fromUser) mBrightProgress = progress;

                // The fraction runs from 0 to 1 and the int casts below truncate. For example, at
                // progress 50 of a max of 100, red 200 becomes 100 and green 255 becomes 127,
                // because 127.5 is cut down.
                float brightness = (float) progress / seekBar.getMax();


                //当前颜色对应的亮度
                int scaledRed = (int) (mRed * brightness);
                int scaledGreen = (int) (mGreen * brightness);
                int scaledBlue = (int) (mBlue * brightness);


                // The scaled channels become the string list that MainService receives inside an
                // FS0001DataEvent.
                List<String> setColorData = Fs0001Utils.getSetColorData(scaledRed, scaledGreen, scaledBlue);
                EventAgent.post(new MainService.FS0001DataEvent(setColorData));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preference is written once per drag, when the touch ends, and not on each
                // step. Programmatic setProgress calls never save.
                mBrightProgress = seekBar.getProgress();
                MyApplication.getInstance().savePreference(BRIGHT, seekBar.getProgress());
            }
        });

        // This single assignment sets both mBrightProgress and the bar, so the remembered level
        // matches the restored one.
        mSeekBar.setProgress(mBrightProgress = readProgress);

        //常用颜色
        LinearLayoutManager commonLayoutManager = new LinearLayoutManager(getActivity());
        mCommonRV.setLayoutManager(commonLayoutManager);
        commonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mCommonAdapter = new ColorAdapter();


        // White, Red, Green, Blue, Yellow, Cyan, Purple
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
            public void onItemClick(int position, ColorAdapter.ColorItem item, View view) {
                // A null item opens the color dialog seeded with the current undimmed color
                // instead of sending anything. A new color then arrives in onColorCreated.
                if (item == null) { ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), ColorFs0001Fragment.this); return; }
                // Only this list's adapter is told of the click, so the custom list keeps its own
                // highlighted index.
                mCommonAdapter.setClickIndex(position);

                sendColor(item.color);
            }
        });
        //自定义颜色
        LinearLayoutManager customLayoutManager = new LinearLayoutManager(getActivity());
        mCustomRV.setLayoutManager(customLayoutManager);
        customLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mCustomAdapter = new ColorAdapter();
        mCustomAdapter.setLongClickFrom(0);

        mCustomRV.setAdapter(mCustomAdapter);
        mCustomAdapter.notifyDataSetChanged();

        mCustomAdapter.setOnItemClickListener(new OnItemClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemClick(int position, ColorAdapter.ColorItem item, View view) {
                if (item == null) { ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), ColorFs0001Fragment.this); return; }
                mCustomAdapter.setClickIndex(position);

                sendColor(item.color);

            }
        });

        mCustomAdapter.setOnItemLongClickListener(new OnItemLongClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemLongClick(final int position, ColorAdapter.ColorItem item, View view) {
                // The device vibrates as feedback, and the color is removed only after the user
                // confirms.
                VibratorUtil.vibrate(getActivity(), 500);

                showTipsDialog(R.string.sure_to_delete, false, null, new AppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(AppDialog dialog) {
                        deleteCustomColor(position);
                    }
                });


            }
        });

        // The saved list is read off the main thread, and the adapter update is posted back to the
        // UI thread. Only a non-empty saved list changes the adapter, so an empty or missing list
        // leaves it empty.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ColorAdapter.ColorItems colorItems = (ColorAdapter.ColorItems) CacheManager.readObject(CUSTOM_COLOR);

                final List<ColorAdapter.ColorItem> colorItemList = colorItems.colorItems;

                if (colorItemList != null && colorItemList.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is cleared first so that the restore replaces its
                            // contents instead of appending to them.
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
     * This receives the event on the main thread and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColorFragment.ExitColorEvent e) {
    }


    /**
     * Night mode sets the raw progress to 30, so its actual dimming depends on the bar's max.
     * Turning night mode off restores mBrightProgress. Both paths reach onProgressChanged with
     * fromUser false, which resends the color without changing the remembered level.
     */
    public void setNightBrightness(boolean setNight) {
        if (setNight) {
            mSeekBar.setProgress(30);
        } else {
            mSeekBar.setProgress(mBrightProgress);
        }
    }


    /**
     * The whole remaining list is rewritten to the cache after each removal.
     */
    private void deleteCustomColor(int position) {

        mCustomAdapter.remove(position);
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
        final List<ColorAdapter.ColorItem> dataSet = new ArrayList<>(mCustomAdapter.getDataSet());
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // The snapshot is wrapped in the ColorItems container that the load task casts
                // back to when reading the same key.
                ColorAdapter.ColorItems colorItems = new ColorAdapter.ColorItems(dataSet);

                CacheManager.writeObject(colorItems, CUSTOM_COLOR);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.DeviceTypeEvent e) {

    }


    @Override
    public void onColorChanged(int red, int green, int blue) {

        MyApplication.getInstance().onClickEvent("onColorChanged");

        //如果正在播放音乐，退出播放音乐
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

        mRed = red;
        mGreen = green;
        mBlue = blue;

        final int[] rgb = new int[]{mRed, mGreen, mBlue};
        // The array only feeds this log line.
        CLog.i(TAG, "" + rgb[0] + ">>>>" + rgb[1] + ">>>>" + rgb[2]);

        MainService.isMusic = false;


        // Uses the bar's current brightness, night preset included. At 0 progress every channel
        // sends 0.
        float brightness = (float) mSeekBar.getProgress() / mSeekBar.getMax();

        //当前颜色对应的亮度
        int scaledRed = (int) (mRed * brightness);
        int scaledGreen = (int) (mGreen * brightness);
        int scaledBlue = (int) (mBlue * brightness);


        List<String> setColorData = Fs0001Utils.getSetColorData(scaledRed, scaledGreen, scaledBlue);
        EventAgent.post(new MainService.FS0001DataEvent(setColorData));
    }


    @Override
    public void onMoveColor(int red, int green, int blue) {

        MyApplication.getInstance().onClickEvent("onMoveColor");

        //如果正在播放音乐，退出播放音乐
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

        mRed = red;
        mGreen = green;
        mBlue = blue;

        final int[] rgb = new int[]{mRed, mGreen, mBlue};
        CLog.i(TAG, "" + rgb[0] + ">>>>" + rgb[1] + ">>>>" + rgb[2]);

        MainService.isMusic = false;


        float brightness = (float) mSeekBar.getProgress() / mSeekBar.getMax();

        //当前颜色对应的亮度
        int scaledRed = (int) (mRed * brightness);
        int scaledGreen = (int) (mGreen * brightness);
        int scaledBlue = (int) (mBlue * brightness);


        List<String> setColorData = Fs0001Utils.getSetColorData(scaledRed, scaledGreen, scaledBlue);
        EventAgent.post(new MainService.FS0001DataEvent(setColorData));
    }


    /**
     * This sends a list color. The channels are unpacked from the ARGB int and alpha is ignored.
     * For example, purple rgb(128, 0, 128) at progress 50 of 100 is sent as 64, 0, 64.
     */
    private void sendColor(int color) {
        MyApplication.getInstance().onClickEvent("choosedColor");

        //如果正在播放音乐，退出播放音乐
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

        mRed = Color.red(color);
        mGreen = Color.green(color);
        mBlue = Color.blue(color);


        final int[] rgb = new int[]{mRed, mGreen, mBlue};
        CLog.i(TAG, "" + rgb[0] + ">>>>" + rgb[1] + ">>>>" + rgb[2]);

        MainService.isMusic = false;

        float brightness = (float) mSeekBar.getProgress() / mSeekBar.getMax();

        //当前颜色对应的亮度
        int scaledRed = (int) (mRed * brightness);
        int scaledGreen = (int) (mGreen * brightness);
        int scaledBlue = (int) (mBlue * brightness);


        List<String> setColorData = Fs0001Utils.getSetColorData(scaledRed, scaledGreen, scaledBlue);
        EventAgent.post(new MainService.FS0001DataEvent(setColorData));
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
}
