/*
 * Lets the user pick one of four saved mic types, set a speed with a seek bar, and switch the
 * device mic on or off, all by posting events instead of calling the service directly. The radio
 * group listener posts a MainService.MicModeEvent and saves the choice under MIC_TYPE, so
 * onViewCreated and the start button can replay the last type later. Starting first posts stop
 * events for the phone mic, color, mode, sports, local music and Spotify music, then posts the
 * saved mode. After a 500 ms delay it posts the switch-on event and swaps the buttons. Stopping,
 * by button or by a StopDeviceMicEvent, posts the switch-off event and shows the start button
 * again.
 */
package com.dorvevo.lxgd.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.mode.ColorFragment;
import com.dorvevo.lxgd.mode.ModeFragment;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.LightUtils;
import com.dorvevo.lxgd.widget.international.AppRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐模式下的话筒
 */
public class DeviceMicFragment extends BaseFragment {
    /**
     * Preference key for the last chosen type, stored as 1 to 4; reads fall back to 1, so with
     * nothing saved the normal button is chosen.
     */
    private static final String MIC_TYPE = "MIC_TYPE";
    @BindView(R.id.normal_btn)
    AppRadioButton normalBtn;
    @BindView(R.id.gentle_btn)
    AppRadioButton gentleBtn;
    @BindView(R.id.dynamic_btn)
    AppRadioButton dynamicBtn;
    @BindView(R.id.dj_btn)
    AppRadioButton djBtn;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.device_mic_start_btn)
    ImageButton deviceMicStartBtn;
    @BindView(R.id.device_mic_stop_btn)
    ImageButton deviceMicStopBtn;
    /**
     * Set in onCreateView and used in onDestroyView; after unbinding, the bound view fields are
     * null, which is why the delayed runnable and onEvent test deviceMicStartBtn.
     */
    Unbinder unbinder;
    /**
     * Held from attach to detach; the cast requires the host activity to be a MainActivity,
     * otherwise it throws ClassCastException.
     */
    MainActivity mMainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Subscribes onEvent for the whole time the fragment is attached, which is longer than its
        // view lives; onDetach undoes this.
        EventAgent.register(this);
        mMainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventAgent.unregister(this);
        mMainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_phone_fragment, null);
        // Assigns every bound view field and wires both image buttons to onViewClicked; the
        // returned Unbinder is kept so onDestroyView can undo both.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before the saved type is restored below, so setChecked there
        // also runs it when the check state changes. In that case it posts the mode and saves the
        // same value again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case maps a button to type number 1 to 4, converts it with
                // LightUtils.getMicMode for the event, and stores the raw number; any other id
                // does nothing.
                switch (checkedId) {
                    case R.id.normal_btn:
                        //normal
                        EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(1)));
                        MyApplication.getInstance().savePreference(MIC_TYPE, 1);
                        break;
                    case R.id.gentle_btn:
                        //gentle
                        EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(2)));
                        MyApplication.getInstance().savePreference(MIC_TYPE, 2);
                        break;
                    case R.id.dynamic_btn:
                        //dynamic
                        EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(3)));
                        MyApplication.getInstance().savePreference(MIC_TYPE, 3);
                        break;
                    case R.id.dj_btn:
                        //dj
                        EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(4)));
                        MyApplication.getInstance().savePreference(MIC_TYPE, 4);
                        break;
                }
            }
        });

        //选中上次选择的话筒类型
        int micType = MyApplication.getInstance().readInt(MIC_TYPE, 1);
        // For example, a stored 3 checks dynamicBtn and posts getMicMode(3); a stored value
        // outside 1 to 4 checks no button and posts no mode.
        if (micType == 1) {
            normalBtn.setChecked(true);
            EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(1)));
        } else if (micType == 2) {
            gentleBtn.setChecked(true);
            EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(2)));
        } else if (micType == 3) {
            dynamicBtn.setChecked(true);
            EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(3)));
        } else if (micType == 4) {
            djBtn.setChecked(true);
            EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(4)));
        }


        // onProgressChanged posts a speed for every progress step, whether it comes from the user
        // or from code; onStopTrackingTouch posts the final position once more when a drag ends.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EventAgent.post(new MainService.MicSpeedEvent(LightUtils.getMicSpeed(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventAgent.post(new MainService.MicSpeedEvent(LightUtils.getMicSpeed(seekBar.getProgress())));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and removes the button click listeners. The fragment stays
        // subscribed until onDetach, so later callbacks can find those fields empty.
        unbinder.unbind();
    }


    @OnClick({R.id.device_mic_start_btn, R.id.device_mic_stop_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_mic_start_btn:
                // 启动话筒
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());//停止phone话筒
                EventBus.getDefault().post(new ColorFragment.ExitColorEvent());// 停止颜色效果
                EventBus.getDefault().post(new ModeFragment.StopModeEvent());// 停止模式效果
                EventAgent.post(new SportsFragment.StopSportsEvent());// 停止运动
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());// 停止本地音乐
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());// 停止spotify音乐
                EventBus.getDefault().post(new ColorFragment.ExitColorEvent());// 停止颜色效果

                //选中上次选择的话筒类型
                int micType = MyApplication.getInstance().readInt(MIC_TYPE, 1);
                // Reposts the saved type so the device gets it on every start, even if the radio
                // group was not touched since the view was created; values outside 1 to 4 post
                // nothing.
                if (micType == 1) {
                    EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(1)));
                } else if (micType == 2) {
                    EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(2)));
                } else if (micType == 3) {
                    EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(3)));
                } else if (micType == 4) {
                    EventAgent.post(new MainService.MicModeEvent(LightUtils.getMicMode(4)));
                }

                // The delay runs on the fragment's view, so with no view neither the switch-on
                // event nor the button swap happens, although the stop and mode events above were
                // already sent.
                if (getView() != null) {
                    // After 500 ms the switch-on event follows the stop and mode events posted
                    // above, and only then does the stop button replace the start button.
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventAgent.post(new MainService.MicSwitchEvent(LightUtils.getMicSwitch(1)));
                            // The view may have been destroyed during the delay.
                            if (deviceMicStartBtn == null) return;
                            deviceMicStartBtn.setVisibility(View.GONE);
                            deviceMicStopBtn.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
                break;
            case R.id.device_mic_stop_btn:

                // 关闭话筒

                EventAgent.post(new MainService.MicSwitchEvent(LightUtils.getMicSwitch(0)));
                // Switching off takes effect at once; the fields are bound here because this
                // branch runs only from a click on a bound button.
                deviceMicStartBtn.setVisibility(View.VISIBLE);
                deviceMicStopBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the visibility changes below run on the UI thread even if
     * the event was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceMicFragment.StopDeviceMicEvent event) {
        EventAgent.post(new MainService.MicSwitchEvent(LightUtils.getMicSwitch(0)));
        // Registered until detach, so this can come while no view is bound.
        if (deviceMicStartBtn == null) return;
        deviceMicStartBtn.setVisibility(View.VISIBLE);
        deviceMicStopBtn.setVisibility(View.GONE);
    }

    /**
     * Carries no data; posting it turns the device mic off through onEvent and resets the buttons
     * if a view is bound.
     */
    public static class StopDeviceMicEvent {
    }
}
