/*
 * Lets the user set a light's colour and brightness, and turn it on or off, by posting events
 * through EventAgent. Three channel seek bars, seven preset colour buttons, a brightness bar with
 * a night-light shortcut, and an on/off check box each feed their own events. Every colour control
 * first clears the shared MainService.isMusic flag and posts stop events for mode, phone mic,
 * device mic, sports, local music and Spotify playback, so that only the colour stays in effect.
 * Stored channel and brightness values are loaded into the bars in onViewCreated before any
 * listener is attached. The preset buttons then move those same bars, so the channel listeners run
 * for presets too.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.LightCRGBUtils;

public class ColorCRGBFragment extends BaseFragment {

    /**
     * The seven selected-image views work as check marks for the preset colour buttons; each
     * preset branch in onViewClicked shows its own mark and hides the other six. Dragging a
     * channel bar does not touch them, so a mark can remain while the colour has been changed by
     * hand.
     */
    @BindView(R.id.white_selected_img)
    ImageView mWhiteSelectedImg;
    @BindView(R.id.red_selected_img)
    ImageView mRedSelectedImg;
    @BindView(R.id.green_selected_img)
    ImageView mGreenSelectedImg;
    @BindView(R.id.blue_selected_img)
    ImageView mBlueSelectedImg;
    @BindView(R.id.cyan_selected_img)
    ImageView mCyanSelectedImg;
    @BindView(R.id.purple_selected_img)
    ImageView mPurpleSelectedImg;
    @BindView(R.id.yellow_selected_img)
    ImageView mYellowSelectedImg;
    /**
     * Brightness is kept apart from colour: this bar's listener posts a CRGBrightEvent and never
     * calls changeRGB.
     */
    @BindView(R.id.bright_seek_bar)
    SeekBar mBrightSeekBar;
    @BindView(R.id.night_light_btn)
    ImageButton mNightLightBtn;
    /**
     * Nothing here sets this box from a stored value, so its starting checked state is whatever
     * the layout gives it.
     */
    @BindView(R.id.switch_box)
    CheckBox mSwitchBox;
    /**
     * The three channel bars and their labels mirror mRed, mGreen and mBlue; each bar's listener
     * writes its progress back into the matching field and label.
     */
    @BindView(R.id.red_seek_bar)
    SeekBar mRedSeekBar;
    @BindView(R.id.green_seek_bar)
    SeekBar mGreenSeekBar;
    @BindView(R.id.blue_seek_bar)
    SeekBar mBlueSeekBar;
    @BindView(R.id.red_tv)
    TextView mRedTv;
    @BindView(R.id.green_tv)
    TextView mGreenTv;
    @BindView(R.id.blue_tv)
    TextView mBlueTv;
    /**
     * Keys under which MyApplication stores the channel values; onViewCreated reads them with a
     * default of 255, so renaming a key makes the next read fall back to 255.
     */
    private static final String RED_DEFAULT = "RED_DEFAULT";
    private static final String GREEN_DEFAULT = "GREEN_DEFAULT";
    private static final String BLUE_DEFAULT = "BLUE_DEFAULT";
    /**
     * Written only from onStopTrackingTouch of the brightness bar, so it holds the last brightness
     * the user dragged to.
     */
    private static final String BRIGHT = "BRIGHT_CRGB";
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Assigned only inside the brightness listener, so it stays 0 until the bar's progress first
     * changes after the view is created.
     */
    int mBright;
    /**
     * Channel values start at 255 and are replaced from preferences in onViewCreated; changeRGB
     * always receives all three, so moving one channel resends the other two unchanged.
     */
    int mRed = 255;
    int mGreen = 255;
    int mBlue = 255;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's views are bound into the annotated fields right after inflation, so
        // onViewCreated can use them.
        View view = inflater.inflate(R.layout.color_crgb_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views; listeners or fields touched after this
        // point no longer refer to live views.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored values are loaded and pushed into the bars before their listeners are attached,
        // so these first setProgress calls fire no listener: opening the screen saves nothing,
        // posts no stop events and sends no colour.
        mRed = MyApplication.getInstance().readInt(RED_DEFAULT, 255);
        mGreen = MyApplication.getInstance().readInt(GREEN_DEFAULT, 255);
        mBlue = MyApplication.getInstance().readInt(BLUE_DEFAULT, 255);
        mRedSeekBar.setProgress(mRed);
        mRedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also fires for setProgress calls made in code (fromUser is
                // false then), so this path runs for preset clicks as well as drags, and it
                // ignores fromUser.
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                // The channel is saved on every progress step of a drag, unlike brightness, which
                // is saved only when the drag ends.
                MyApplication.getInstance().savePreference(RED_DEFAULT, progress);

                mRed = progress;
                mRedTv.setText(mRed + "");
                // Example: with mGreen 255 and mBlue 0, dragging red to 128 ends in changeRGB(128,
                // 255, 0).
                changeRGB(mRed, mGreen, mBlue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Green follows the same sequence as red: clear the flag, post the stop events, save under
        // GREEN_DEFAULT, update field and label, send the colour.
        mGreenSeekBar.setProgress(mGreen);
        mGreenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                MyApplication.getInstance().savePreference(GREEN_DEFAULT, progress);
                mGreen = progress;
                mGreenTv.setText(mGreen + "");
                changeRGB(mRed, mGreen, mBlue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Blue follows the same sequence, saving under BLUE_DEFAULT.
        mBlueSeekBar.setProgress(mBlue);
        mBlueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                MyApplication.getInstance().savePreference(BLUE_DEFAULT, progress);

                mBlue = progress;
                mBlueTv.setText(mBlue + "");
                changeRGB(mRed, mGreen, mBlue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The labels are filled here because the initial setProgress calls ran before any listener
        // existed, so none of them updated the text.
        mRedTv.setText(mRed + "");
        mGreenTv.setText(mGreen + "");
        mBlueTv.setText(mBlue + "");

        // Defaults to 255 when nothing is stored; set before the listener is attached, so no
        // brightness event is sent until the bar moves.
        int bright = MyApplication.getInstance().readInt(BRIGHT, 255);
        mBrightSeekBar.setProgress(bright);
        mBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                mBright = progress;
                // The raw progress goes through LightCRGBUtils.getBright before being wrapped in
                // the event; nothing is saved here, so the value is posted on every step.
                EventAgent.post(new MainService.CRGBrightEvent(LightCRGBUtils.getBright(mBright)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the finger lifts; setProgress called in code, such as the
                // night-light button's, does not call onStopTrackingTouch, so that value is not
                // stored by this listener.
                MyApplication.getInstance().savePreference(BRIGHT, seekBar.getProgress());
            }
        });

        // onCheckedChanged fires only when the checked state actually changes; the boolean goes
        // through LightCRGBUtils.getSwitch into a CRGBSwitchEvent after the same stop events as
        // the other controls.
        mSwitchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainService.isMusic = false;
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                EventAgent.post(new MainService.CRGBSwitchEvent(LightCRGBUtils.getSwitch(isChecked)));
            }
        });
    }

    /**
     * One handler serves the seven preset layouts and the night-light button, chosen by view id.
     * Each colour branch clears isMusic, reports a click label through onClickEvent, posts the
     * stop events, sets the three fields, moves the bars, sends the colour and updates the check
     * marks.
     */
    @OnClick({R.id.blue_layout, R.id.cyan_layout, R.id.green_layout, R.id.night_light_btn, R.id.purple_layout, R.id.red_layout, R.id.white_layout, R.id.yellow_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blue_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickBlue");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                //0000ff
                mRed = Color.red(0x0000ff);
                // Color.red, Color.green and Color.blue take bits 16–23, 8–15 and 0–7 of the int;
                // for 0x0000ff that yields red 0, green 0, blue 255.
                mGreen = Color.green(0x0000ff);
                mBlue = Color.blue(0x0000ff);
                // All three fields are assigned before any bar moves, so every channel listener
                // triggered here reads the final values and sends the same preset colour, not a
                // mix. Each triggered listener also saves its channel and posts the stop events
                // again. A bar already at its target fires no listener.
                mRedSeekBar.setProgress(mRed);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                // This direct call sends the colour even when no bar's progress changed, for
                // example when blue is clicked twice in a row.
                changeRGB(mRed, mGreen, mBlue);

                // Only the chosen preset's mark is left visible; the other six are set to GONE.
                mWhiteSelectedImg.setVisibility(View.GONE);
                mRedSelectedImg.setVisibility(View.GONE);
                mBlueSelectedImg.setVisibility(View.VISIBLE);
                mCyanSelectedImg.setVisibility(View.GONE);
                mGreenSelectedImg.setVisibility(View.GONE);
                mPurpleSelectedImg.setVisibility(View.GONE);
                mYellowSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.cyan_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickCyan");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                // Cyan is written as literal channels instead of through Color, giving 0, 255,
                // 255.
                mRed = 0;
                mGreen = 255;
                mBlue = 255;
                mRedSeekBar.setProgress(mRed);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                changeRGB(mRed, mGreen, mBlue);

                mWhiteSelectedImg.setVisibility(View.GONE);
                mRedSelectedImg.setVisibility(View.GONE);
                mBlueSelectedImg.setVisibility(View.GONE);
                mCyanSelectedImg.setVisibility(View.VISIBLE);
                mGreenSelectedImg.setVisibility(View.GONE);
                mPurpleSelectedImg.setVisibility(View.GONE);
                mYellowSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.green_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickGreen");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                //00FF00
                mRed = Color.red(0x00FF00);
                // 0x00FF00 splits into red 0, green 255, blue 0.
                mGreen = Color.green(0x00FF00);
                mBlue = Color.blue(0x00FF00);
                mRedSeekBar.setProgress(mRed);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                changeRGB(mRed, mGreen, mBlue);

                mWhiteSelectedImg.setVisibility(View.GONE);
                mRedSelectedImg.setVisibility(View.GONE);
                mBlueSelectedImg.setVisibility(View.GONE);
                mCyanSelectedImg.setVisibility(View.GONE);
                mGreenSelectedImg.setVisibility(View.VISIBLE);
                mPurpleSelectedImg.setVisibility(View.GONE);
                mYellowSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.night_light_btn:
                // Night light only moves the brightness bar to 30 and reports no click label; if
                // the progress actually changes, the bar's listener posts the stop events and the
                // brightness event.
                mBrightSeekBar.setProgress(30);
                break;
            case R.id.purple_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickPurple");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                // Purple uses literal channels 255, 0, 255; the red bar is set with the literal
                // 255, which equals mRed.
                mRed = 255;
                mGreen = 0;
                mBlue = 255;
                mRedSeekBar.setProgress(255);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                changeRGB(mRed, mGreen, mBlue);

                mWhiteSelectedImg.setVisibility(View.GONE);
                mRedSelectedImg.setVisibility(View.GONE);
                mBlueSelectedImg.setVisibility(View.GONE);
                mCyanSelectedImg.setVisibility(View.GONE);
                mGreenSelectedImg.setVisibility(View.GONE);
                mPurpleSelectedImg.setVisibility(View.VISIBLE);
                mYellowSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.red_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickRed");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                // 0xff0000 splits into red 255, green 0, blue 0.
                mRed = Color.red(0xff0000);
                mGreen = Color.green(0xff0000);
                mBlue = Color.blue(0xff0000);
                mRedSeekBar.setProgress(mRed);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                changeRGB(mRed, mGreen, mBlue);

                mWhiteSelectedImg.setVisibility(View.GONE);
                mRedSelectedImg.setVisibility(View.VISIBLE);
                mBlueSelectedImg.setVisibility(View.GONE);
                mCyanSelectedImg.setVisibility(View.GONE);
                mGreenSelectedImg.setVisibility(View.GONE);
                mPurpleSelectedImg.setVisibility(View.GONE);
                mYellowSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.white_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickWhite");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                //FFFFFF
                mRed = Color.red(0xFFFFFF);
                // 0xFFFFFF gives 255 for each channel, the same values as the field defaults.
                mGreen = Color.green(0xFFFFFF);
                mBlue = Color.blue(0xFFFFFF);
                mRedSeekBar.setProgress(mRed);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                changeRGB(mRed, mGreen, mBlue);

                mWhiteSelectedImg.setVisibility(View.VISIBLE);
                mRedSelectedImg.setVisibility(View.GONE);
                mBlueSelectedImg.setVisibility(View.GONE);
                mCyanSelectedImg.setVisibility(View.GONE);
                mGreenSelectedImg.setVisibility(View.GONE);
                mPurpleSelectedImg.setVisibility(View.GONE);
                mYellowSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.yellow_layout:
                MainService.isMusic = false;
                MyApplication.getInstance().onClickEvent("clickYellow");
                EventAgent.post(new ModeFragment.StopModeEvent());

                EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
                EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
                EventAgent.post(new SportsFragment.StopSportsEvent());
                EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
                EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
                //FFFF00
                mRed = Color.red(0xFFFF00);
                // 0xFFFF00 splits into red 255, green 255, blue 0.
                mGreen = Color.green(0xFFFF00);
                mBlue = Color.blue(0xFFFF00);
                mRedSeekBar.setProgress(mRed);
                mGreenSeekBar.setProgress(mGreen);
                mBlueSeekBar.setProgress(mBlue);
                changeRGB(mRed, mGreen, mBlue);

                mWhiteSelectedImg.setVisibility(View.GONE);
                mRedSelectedImg.setVisibility(View.GONE);
                mBlueSelectedImg.setVisibility(View.GONE);
                mCyanSelectedImg.setVisibility(View.GONE);
                mGreenSelectedImg.setVisibility(View.GONE);
                mPurpleSelectedImg.setVisibility(View.GONE);
                mYellowSelectedImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Arguments are passed to getColor in the order given: red, green, blue.
     */
    private void changeRGB(int red, int green, int blue) {
        // Wraps the value from LightCRGBUtils.getColor in a CRGBColorEvent and posts it. It is
        // called from each channel listener and each preset branch, so one preset click can post
        // it several times with identical values.
        EventAgent.post(new MainService.CRGBColorEvent(LightCRGBUtils.getColor(red, green, blue)));

    }
}
