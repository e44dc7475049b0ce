/*
 * Lets the user pick a colour and a brightness through a colour picker, a row of seven fixed
 * colours, a row of saved custom colours and a seek bar. Every colour choice, from the picker or
 * from either row, posts stop events for the other modes and clears MainService.isMusic. It then
 * stores the channels in mRed, mGreen and mBlue and posts a MainService.ColorEvent carrying red,
 * green and blue. The brightness bar posts a BrightEvent on each change and saves the user's final
 * value under BRIGHT. Saved custom colours are read from the cache on a background executor after
 * the view is created, and the whole list is written back after each add or delete.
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
import com.dorvevo.lxgd.widget.ColorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorFragment extends BaseFragment implements ColorView.OnColorChangedListener, ColorDialog.ColorListener {

    private static final String TAG = "ColorFragment";

    /**
     * Preference key for the brightness bar's last user-set value; onViewCreated reads it with 255
     * as the default.
     */
    private static final String BRIGHT = "BRIGHT";
    /**
     * Cache key for the custom colours; the load in onViewCreated and saveCustomColors use this
     * same key.
     */
    private static final String CUSTOM_COLOR = "CUSTOM_COLOR";
    @BindView(R.id.color_picker_view)
    ColorView mColorView;

    @BindView(R.id.custom_r_v)
    RecyclerView mCustomRV;
    @BindView(R.id.common_r_v)
    RecyclerView mCommonRV;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    ColorAdapter mCustomAdapter;
    ColorAdapter mCommonAdapter;
    /**
     * Last colour sent, white by default; it seeds the colour dialog so that the dialog opens on
     * the current colour.
     */
    int mRed = 255;
    int mBlue = 255;
    int mGreen = 255;
    /**
     * Set in onCreateView and released in onDestroyView; the binding throws if it is unbound
     * twice.
     */
    Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, longer than the view, so subscriber methods
        // can be called while no view is bound.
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
        // Posted on every resume, not only the first, so the request repeats after the user
        // returns to this screen.
        EventAgent.post(new MainService.GetDeviceTypeEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.color_fragment, null);
        // Fills the @BindView fields from root; they are null before this runs and again after
        // onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here but applied only after the listener is set, so the restore goes through
        // onProgressChanged like any other change.
        int brightProgress = MyApplication.getInstance().readInt(BRIGHT, 255);

        mColorView.setOnColorChangedListener(this);
        mColorView.requestFocus();
        mColorView.callOnClick();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs on every progress change, not only user drags. The restore at startup
                // and setNightBrightness therefore also stop the other modes and post a BrightEvent,
                // but only a user change is remembered for the night-off restore.
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

                if (fromUser) mBrightProgress = progress;
                EventAgent.post(new MainService.BrightEvent(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Runs only at the end of a touch drag, so only values the user set reach the
                // BRIGHT preference; a night-brightness change is never saved.
                mBrightProgress = seekBar.getProgress();
                MyApplication.getInstance().savePreference(BRIGHT, seekBar.getProgress());
            }
        });
        // Assigned directly because this restore is not fromUser, so onProgressChanged leaves
        // mBrightProgress alone; for example, a saved 200 sets both the bar and mBrightProgress to
        // 200.
        mSeekBar.setProgress(mBrightProgress = brightProgress);

        /*===============Common Color================*/
        LinearLayoutManager commonLayoutManager = new LinearLayoutManager(getActivity());
        mCommonRV.setLayoutManager(commonLayoutManager);
        commonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCommonAdapter = new ColorAdapter();
        // Fixed palette of seven colours in this order; the positions passed to setClickIndex
        // index into it.
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.WHITE));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.RED));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.GREEN));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.BLUE));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.YELLOW));
        // The last two are built from channel values: cyan (0, 255, 255) and purple (128, 0, 128).
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.rgb(0, 255, 255)));
        mCommonAdapter.addData(new ColorAdapter.ColorItem(Color.rgb(128, 0, 128)));
        mCommonRV.setAdapter(mCommonAdapter);
        mCommonAdapter.notifyDataSetChanged();
        mCommonAdapter.setOnItemClickListener(new OnItemClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemClick(int position, ColorAdapter.ColorItem item, View view) {
                // A null item opens the colour dialog, seeded with the last colour sent and with
                // this fragment as listener; any other item is marked as chosen and its colour is
                // sent.
                if (item == null) { ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), ColorFragment.this); return; }
                mCommonAdapter.setClickIndex(position);
                sendColor(item.color);
            }
        });

        /*===============Custom Color================*/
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
                // Handled the same way as the fixed row: a null item opens the dialog, and any
                // other item is marked and sent.
                if (item == null) { ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), ColorFragment.this); return; }
                mCustomAdapter.setClickIndex(position);
                sendColor(item.color);
            }
        });
        mCustomAdapter.setOnItemLongClickListener(new OnItemLongClickListener<ColorAdapter.ColorItem>() {
            @Override
            public void onItemLongClick(int position, ColorAdapter.ColorItem item, View view) {
                // A 500 ms vibration signals the long press before the confirmation dialog; the
                // colour is deleted only on the positive button.
                VibratorUtil.vibrate(getActivity(), 500L);
                showTipsDialog(R.string.sure_to_delete, false,
                        null,
                        new AppDialog.OnPositiveListener() {
                            @Override public void onClick(AppDialog dialog) {
                                deleteCustomColor(position);
                            }
                        });
            }
        });
        // The cache is read off the main thread; the adapter is touched only from the runnable
        // posted back to the UI thread.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ColorAdapter.ColorItems items = (ColorAdapter.ColorItems) CacheManager.readObject(CUSTOM_COLOR);
                final List<ColorAdapter.ColorItem> colorItems = items.colorItems;
                // Only a saved list that exists and is not empty is applied, so the adapter is
                // left as it is when no colours were saved.
                if (colorItems != null && colorItems.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before adding so the saved list replaces the adapter's
                            // contents instead of being appended to them.
                            mCustomAdapter.removeAll();
                            mCustomAdapter.addData(colorItems);
                            mCustomAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

    /**
     * Brightness to return to when night brightness is turned off. User drags and the startup
     * restore update it; setNightBrightness never does.
     */
    int mBrightProgress;

    /**
     * Checked sets the bar to 30, and unchecked puts back mBrightProgress; for example, a user
     * level of 200 becomes 30 while checked and 200 again once unchecked. Both changes go through
     * onProgressChanged, so each stops the other modes and posts a BrightEvent.
     */
    public void setNightBrightness(boolean checked) {
        if (checked) {
            mSeekBar.setProgress(30);
        } else {
            mSeekBar.setProgress(mBrightProgress);
        }
    }

    @OnClick({R.id.add_btn, R.id.custom_color_tip_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.add_btn:
                // Seeds the dialog with the last colour sent, so a new custom colour starts from
                // it.
                ColorDialog.showDialog(getActivity(), Color.rgb(mRed, mGreen, mBlue), this);
                break;
            case R.id.custom_color_tip_btn:
                AppDialog.showDialog(getActivity(), R.string.delete_custom_color);
                break;
        }
    }

    private void deleteCustomColor(int position) {
        // Removed from the adapter before saving, so the stored list no longer contains the
        // deleted colour.
        mCustomAdapter.remove(position);
        mCustomAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    @Override
    public void onColorCreated(int color) {
        // A new colour goes to the end of the custom row, and the full list is saved at once.
        mCustomAdapter.addData(new ColorAdapter.ColorItem(color));
        mCustomAdapter.notifyDataSetChanged();
        saveCustomColors();
    }

    private void saveCustomColors() {
        // Copied here on the calling thread, so adds and deletes made while the task writes do
        // not change the list it reads.
        final List<ColorAdapter.ColorItem> colorItems = new ArrayList<>(mCustomAdapter.getDataSet());
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // Written under CUSTOM_COLOR, the same key read in onViewCreated.
                ColorAdapter.ColorItems items = new ColorAdapter.ColorItems(colorItems);
                CacheManager.writeObject(items, CUSTOM_COLOR);
            }
        });
    }

    @Override
    public void onColorChanged(int red, int green, int blue) {

        // onColorChanged and onMoveColor are the picker's two callbacks; here they differ only in
        // the tag passed to onClickEvent, and both send the colour at once.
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
        int[] color = new int[]{red, green, blue};
        CLog.i(TAG, color[0] + ">>>>" + color[1] + ">>>>" + color[2]);

        // isMusic is cleared before the post, so any receiver already sees it as false.
        MainService.isMusic = false;
        EventBus.getDefault().post(new MainService.ColorEvent(color));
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
        int[] color = new int[]{red, green, blue};
        CLog.i(TAG, color[0] + ">>>>" + color[1] + ">>>>" + color[2]);

        MainService.isMusic = false;
        EventBus.getDefault().post(new MainService.ColorEvent(color));
    }

    private void sendColor(int color) {
        MyApplication.getInstance().onClickEvent("choosedColor");
        EventAgent.post(new ModeFragment.StopModeEvent());
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());

        // Unpacks the channels from an ARGB colour int and drops alpha; for example, Color.YELLOW
        // gives 255, 255, 0.
        mRed = Color.red(color);
        mGreen = Color.green(color);
        mBlue = Color.blue(color);

        // Built from the fields just set, so the event carries the same values that later seed the
        // dialog.
        int[] rgb = new int[]{mRed, mGreen, mBlue};
        CLog.i(TAG, rgb[0] + ">>>>" + rgb[1] + ">>>>" + rgb[2]);
        MainService.isMusic = false;
        EventBus.getDefault().post(new MainService.ColorEvent(rgb));
    }

    public static class ExitColorEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitColorEvent exitColorEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.DeviceTypeEvent deviceTypeEvent) {
    }
}
