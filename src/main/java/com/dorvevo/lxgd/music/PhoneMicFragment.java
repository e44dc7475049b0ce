package com.dorvevo.lxgd.music;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MicMusicManager;
import com.dorvevo.lxgd.mode.ColorFragment;
import com.dorvevo.lxgd.mode.ModeFragment;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机话筒: the phone's microphone drives the lights. MicMusicManager records and posts the colour
 * and noise events; this page starts and stops it and shows which of the two buttons applies.
 */
public class PhoneMicFragment extends BaseFragment implements MicMusicManager.NoiseListener {
    private static final String TAG = PhoneMicFragment.class.getSimpleName();
    @BindView(R.id.phone_mic_start_btn)
    ImageButton phoneMicStartBtn;
    @BindView(R.id.phone_mic_stop_btn)
    ImageButton phoneMicStopBtn;
    Unbinder unbinder;

    /**
     * True while this page has the recorder running, so a stop event only stops what this page
     * started (local music may run the same recorder as its fallback).
     */
    boolean isMicOn = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventAgent.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventAgent.unregister(this);
        stopPhoneMic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_mic_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.phone_mic_start_btn, R.id.phone_mic_stop_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_mic_start_btn:
                if (hasMicPermission()) {
                    startPhoneMic();
                } else {
                    new RxPermissions(getActivity())
                            .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    if (permission.granted) {
                                        startPhoneMic();
                                    }
                                }
                            });
                }
                break;
            case R.id.phone_mic_stop_btn:
                stopPhoneMic();
                break;
        }
    }

    private void startPhoneMic() {
        // Only one source drives the lights at a time.
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());// 停止设备话筒
        EventAgent.post(new ColorFragment.ExitColorEvent());// 停止颜色效果
        EventAgent.post(new ModeFragment.StopModeEvent());// 停止模式效果
        EventAgent.post(new SportsFragment.StopSportsEvent());// 停止运动
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());// 停止本地音乐
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());// 停止spotify音乐
        isMicOn = true;
        MicMusicManager.getInstance().setListener(this);
        MicMusicManager.getInstance().startRecord();
    }

    private void stopPhoneMic() {
        if (isMicOn) {
            isMicOn = false;
            MicMusicManager.getInstance().stopRecord();
        }
    }

    /**
     * Recorder callbacks come from its worker thread; the buttons change on the main thread.
     */
    private void showMicOn(final boolean on) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (phoneMicStartBtn == null) return;
                phoneMicStartBtn.setVisibility(on ? View.GONE : View.VISIBLE);
                phoneMicStopBtn.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onStartedSuccess() {
        CLog.i(TAG, "onStartedSuccess");
        showMicOn(true);
    }

    @Override
    public void onStartedFailure() {
        CLog.i(TAG, "onStartedFailure");
        isMicOn = false;
        showMicOn(false);
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onRecordStop() {
        CLog.i(TAG, "onRecordStop");
        showMicOn(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneMicFragment.StopPhoneMicroEvent event) {
        stopPhoneMic();
    }

    /**
     * Marker event with no data; posting it stops the phone microphone through onEvent.
     */
    public static class StopPhoneMicroEvent {
    }
}
