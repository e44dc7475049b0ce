/*
 * A settings screen that restores six stored integer preferences into an LED-count field, three
 * spinners and a checkbox, then reacts to user changes. For each change it saves the new value,
 * posts stop or exit events for phone mic, device mic, sports, local music, Spotify playback and
 * color mode, and then posts a MainService.ParamDataEvent whose payload LightBUtils builds from
 * the value. Each spinner has a boolean flag that swallows one selection callback. Listeners are
 * attached before the saved values are restored, and each handler compares against the stored
 * preference, so restoring the screen posts nothing.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.LightBUtils;
import com.dorvevo.lxgd.widget.international.AppEditText;

public class ParamFragment extends BaseFragment {
    /**
     * Preference keys passed to MyApplication readInt and savePreference; every read uses -1 as
     * the default, so -1 means never saved.
     */
    public static final String SEGMENT_KEY_STR = "SEGMENT_KEY_STR";
    public static final String LED_NUMBER_KEY_STR = "LED_NUMBER_KEY_STR";
    public static final String BRIGHT_KEY_STR = "BRIGHT_KEY_STR";
    public static final String RGB_QUEUE_KEY_STR = "RGB_QUEUE_KEY_STR";
    public static final String DEVICE_TYPE_STR = "DEVICE_TYPE_STR";
    public static final String MUSIC_KEY_STR = "MUSIC_KEY_STR";

    @BindView(R.id.led_number_input_txt)
    AppEditText mLedNumberInputTxt;

    @BindView(R.id.device_type_spinner)
    Spinner mDeviceTypeSpinner;
    @BindView(R.id.rgb_queue_spinner)
    Spinner mRgbQueueSpinner;
    @BindView(R.id.music_type_spinner)
    Spinner mMusicTypeSpinner;
    /**
     * Snapshots read once in onViewCreated and used only to restore the widgets; the listeners
     * compare against fresh preference reads instead.
     */
    int mBrightValue;
    int mLedNumberValue;
    int mDeviceTypeValue;
    int mRgbQueueValue;
    int mMusicTypeValue;
    // Until set, the next selection callback of the spinner is ignored
    boolean deviceTypeInit = false;
    /**
     * Same role as deviceTypeInit, for the RGB queue spinner.
     */
    boolean rgbQueueInit = false;
    /**
     * Same role as deviceTypeInit, for the music type spinner.
     */
    boolean musicTypeInit = false;

    @BindView(R.id.segment_cb)
    CheckBox mSegmentCb;
    int mSegmentValue;

    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException at
        // attach time.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach; onViewClicked reaches the activity through this field.
        mainActivity = null;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.params_fragment, null);
        // Binding fills the @BindView fields and wires the three click views to onViewClicked; the
        // Unbinder is kept so onDestroyView can undo it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each read yields -1 when the key was never saved.
        mBrightValue = MyApplication.getInstance().readInt(BRIGHT_KEY_STR, -1);
        mLedNumberValue = MyApplication.getInstance().readInt(LED_NUMBER_KEY_STR, -1);
        mDeviceTypeValue = MyApplication.getInstance().readInt(DEVICE_TYPE_STR, -1);
        mRgbQueueValue = MyApplication.getInstance().readInt(RGB_QUEUE_KEY_STR, -1);
        mSegmentValue = MyApplication.getInstance().readInt(SEGMENT_KEY_STR, -1);
        mMusicTypeValue = MyApplication.getInstance().readInt(MUSIC_KEY_STR, -1);

        mDeviceTypeSpinner = view.findViewById(R.id.device_type_spinner);
        String[] deviceTypes = getResources().getStringArray(R.array.device_type_key_strs);
        ArrayAdapter<String> deviceTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, deviceTypes);
        mDeviceTypeSpinner.setAdapter(deviceTypeAdapter);
        deviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDeviceTypeSpinner.setAdapter(deviceTypeAdapter);
        // Attached before the saved selection is applied further down, so the restore goes through
        // this callback.
        mDeviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The flag is set before setSelection when a saved value exists, so the callback
                // for the restored selection is not swallowed here and reaches the check below,
                // which sends nothing for the choice already saved.
                if (!deviceTypeInit){
                    deviceTypeInit = true;
                    return ;
                }
                // Position 0 is never saved or sent, and a position equal to the stored one is
                // skipped. Example: stored 2, user picks 2, nothing happens; user picks 3, then 3
                // is saved, the stop events go out and the payload for 3 is sent.
                if (position > 0 && position != MyApplication.getInstance().readInt(DEVICE_TYPE_STR, -1)) {
                    // Saved before posting, so a repeated callback for the same position compares
                    // equal and is dropped.
                    MyApplication.getInstance().savePreference(DEVICE_TYPE_STR, position);
                    // All stop and exit events are posted before the ParamDataEvent, in that
                    // order; the other three handlers use the same sequence.
                    EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                    EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                    EventAgent.post(new SportsFragment.StopSportsEvent());
                    EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                    EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                    EventAgent.post(new ColorFragment.ExitColorEvent());
                    EventAgent.post(new MainService.ParamDataEvent(LightBUtils.getSetLightTypeStrsWithValue(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] rgbQueues = getResources().getStringArray(R.array.rgb_queue_key_strs);
        ArrayAdapter<String> rgbAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, rgbQueues);
        mRgbQueueSpinner.setAdapter(rgbAdapter);
        rgbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRgbQueueSpinner.setAdapter(rgbAdapter);
        mRgbQueueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as the device type spinner: a restored selection is not swallowed
                // because the flag was already set.
                if (!rgbQueueInit){
                    rgbQueueInit = true;
                    return ;
                }
                // Same filter as the device type spinner: position 0 and the already stored
                // position are ignored.
                if (position > 0 && position != MyApplication.getInstance().readInt(RGB_QUEUE_KEY_STR, -1)) {
                    MyApplication.getInstance().savePreference(RGB_QUEUE_KEY_STR, position);
                    EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                    EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                    EventAgent.post(new SportsFragment.StopSportsEvent());
                    EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                    EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                    EventAgent.post(new ColorFragment.ExitColorEvent());
                    EventAgent.post(new MainService.ParamDataEvent(LightBUtils.getSetRGBQueueStrsWithValue(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] musicTypes = getResources().getStringArray(R.array.musix_type_strs);
        ArrayAdapter<String> musicAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, musicTypes);
        mMusicTypeSpinner.setAdapter(musicAdapter);
        musicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMusicTypeSpinner.setAdapter(musicAdapter);
        mMusicTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!musicTypeInit){
                    musicTypeInit = true;
                    return;
                }
                // Same filter as the other spinners: position 0 and the already stored position
                // are ignored.
                if (position > 0 && position != MyApplication.getInstance().readInt(MUSIC_KEY_STR, -1)) {
                    MyApplication.getInstance().savePreference(MUSIC_KEY_STR, position);
                    EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                    EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                    EventAgent.post(new SportsFragment.StopSportsEvent());
                    EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                    EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                    EventAgent.post(new ColorFragment.ExitColorEvent());
                    // The stored value is the spinner position, but the payload gets position
                    // minus one. Example: position 3 is saved as 3 and sent as 2. Because position
                    // is above zero here, the argument is never negative.
                    EventAgent.post(new MainService.ParamDataEvent(LightBUtils.getMusicTypeStrsWithValue(position - 1)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSegmentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is attached before the restore below. setChecked fires it whenever
                // the saved state differs from the current one; that state is already saved and
                // sent, so nothing is posted for it.
                if ((isChecked ? 1 : 0) == MyApplication.getInstance().readInt(SEGMENT_KEY_STR, -1)) return;
                // Stored as 1 for checked and 0 for unchecked. While the key is unset (-1),
                // neither state matches, so the first toggle always saves and posts.
                MyApplication.getInstance().savePreference(SEGMENT_KEY_STR, isChecked ? 1 : 0);
                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                EventAgent.post(new ColorFragment.ExitColorEvent());
                EventAgent.post(new MainService.ParamDataEvent(LightBUtils.getSetSegmentStrsWithValue
                        (isChecked ?
                                1 : 0)));
            }
        });

        // Only a positive stored count is shown; with -1 the field keeps its layout text.
        if (mLedNumberValue > 0) {
            mLedNumberInputTxt.setText(mLedNumberValue+ "");
        }
        // When nothing was saved the flag stays false, so the spinner's own first callback for its
        // initial item is swallowed instead.
        if(mDeviceTypeValue >= 0) {
            deviceTypeInit = true;
            mDeviceTypeSpinner.setSelection(mDeviceTypeValue);
        }

        if (mRgbQueueValue >= 0) {
            rgbQueueInit = true;
            mRgbQueueSpinner.setSelection(mRgbQueueValue);
        }

        if (mMusicTypeValue >= 0) {
            musicTypeInit = true;
            mMusicTypeSpinner.setSelection(mMusicTypeValue);
        }

        // Only 0 or 1 restore the checkbox; -1 leaves its layout default untouched.
        if (mSegmentValue == 0) {
            mSegmentCb.setChecked(false);
        }
        if (mSegmentValue == 1) {
            mSegmentCb.setChecked(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and removes the click listeners; a second unbind on the
        // same binding throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * A single handler for three views, dispatched by view id.
     */
    @OnClick({R.id.device_menu_img_btn, R.id.right_img_btn, R.id.set_led_number_ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_menu_img_btn:
                mainActivity.deviceMenuClick();
                break;
            case R.id.right_img_btn:
                mainActivity.goToSetting();
                break;
            case R.id.set_led_number_ok_tv:
                // The try covers reading and parsing the typed text; any exception is reported
                // rather than propagated.
                try{
                if(TextUtils.isEmpty(mLedNumberInputTxt.getText().toString())){
                    Toast.makeText(getActivity(),getResources().getString(R.string.input_empty_strs),Toast.LENGTH_SHORT).show();
                } else {
                    // Integer.valueOf throws NumberFormatException for text that is not a number
                    // or that overflows int, for example "99999999999"; the catch below handles
                    // it.
                    Integer totalLedNumber = Integer.valueOf(mLedNumberInputTxt.getText().toString());
                    // The accepted range is 32 to 1024 inclusive: 31 shows the tip toast and 32 is
                    // accepted. Unlike the spinners, this path does not compare with the saved
                    // value, so confirming the same number resends it.
                    if(totalLedNumber > 1024 || totalLedNumber < 32){
                        MyApplication.toastSafe(MyApplication.getInstance().string(R.string.input_value_tips));
                    } else {
                        MyApplication.getInstance().savePreference(LED_NUMBER_KEY_STR,totalLedNumber);
                        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                        EventAgent.post(new SportsFragment.StopSportsEvent());
                        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                        EventAgent.post(new ColorFragment.ExitColorEvent());
                        EventAgent.post(new MainService.ParamDataEvent(LightBUtils.getSetLEDNumberStrsWithValue(totalLedNumber)));
                    }
                }}catch (Exception e){
                    // Exceptions from parsing, saving or posting end up here, and no toast is
                    // shown for them.
                    MyApplication.reportError(e);
                }
                break;
        }
    }
}
