/*
 * Lets the user set two timers, an "on" delay and an "off" delay, each made of an hour, a minute
 * and an enable flag. On creation the saved values are read from the application's preference
 * store. They then fill two checkboxes, two preset radio groups and four hour/minute wheels, and
 * each of these controls gets a listener. Every later change, from any control, is saved to
 * preferences at once and then posted as a MainService.OnOffEvent through EventAgent: the on side
 * goes through setOnData and the off side through setOffData. The two sides use separate fields
 * and keys and never touch each other's state.
 */
package com.dorvevo.lxgd.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.utils.LightCRGBUtils;
import com.dorvevo.lxgd.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DelayActivity extends BaseActivity {
    /**
     * Preference keys for the four stored time parts. They are read in initView and rewritten on
     * every change, so changing a key string makes the previously saved value read back as its
     * default of 0.
     */
    private static final String ON_HOUR_FLAG = "ON_HOUR_FLAG";
    private static final String ON_MINUTE_FLAG = "ON_MINUTE_FLAG";
    private static final String OFF_HOUR_FLAG = "OFF_HOUR_FLAG";
    private static final String OFF_MINUTE_FLAG = "OFF_MINUTE_FLAG";
    /**
     * Keys for the enable flags, which are stored as the ints 1 (enabled) or 0 (disabled) rather
     * than as booleans.
     */
    private static final String ON_FLAG = "on_flag";
    private static final String OFF_FLAG = "off_flag";
    @BindView(R.id.on_switch_box)
    CheckBox onSwitchBox;
    @BindView(R.id.on_hour_view)
    WheelView onHourView;
    @BindView(R.id.on_minute_view)
    WheelView onMinuteView;
    @BindView(R.id.on_rg)
    RadioGroup onRg;
    @BindView(R.id.off_switch_box)
    CheckBox offSwitchBox;
    @BindView(R.id.off_hour_view)
    WheelView offHourView;
    @BindView(R.id.off_minute_view)
    WheelView offMinuteView;
    @BindView(R.id.off_rg)
    RadioGroup offRg;
    /**
     * In-memory copies of the chosen times, with hours 0–23 and minutes 0–59 to match the wheel
     * contents built in initView. setOnData and setOffData read these fields, not the preference
     * store, so every handler updates the field before posting.
     */
    private int onHour;
    private int onMinute;
    private int offHour;
    private int offMinute;
    /**
     * 1 means enabled and 0 disabled; these initial values are replaced in initView, whose read
     * default is also 1.
     */
    private int onFlag = 1;
    private int offFlag = 1;
    /**
     * Opens this screen from any Context; no extras are passed because all state comes from
     * preferences.
     */
    public static void startActivity(Context ctx){
        ctx.startActivity(new Intent(ctx,DelayActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delay_activity);
        // Binding must come after setContentView and before initView, because initView uses every
        // bound view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Missing keys read as 0:00 with both timers enabled, so a first launch shows zeroed
        // wheels and checked boxes.
        onHour = MyApplication.getInstance().readInt(ON_HOUR_FLAG,0);
        onMinute = MyApplication.getInstance().readInt(ON_MINUTE_FLAG,0);
        offHour = MyApplication.getInstance().readInt(OFF_HOUR_FLAG,0);
        offMinute = MyApplication.getInstance().readInt(OFF_MINUTE_FLAG,0);

        onFlag = MyApplication.getInstance().readInt(ON_FLAG,1);
        offFlag = MyApplication.getInstance().readInt(OFF_FLAG,1);
        // The boxes are checked before their listeners are attached, so restoring the saved state
        // here neither re-saves it nor posts an event.
        onSwitchBox.setChecked(onFlag == 1);
        offSwitchBox.setChecked(offFlag == 1);
        // A toggle saves the flag and re-posts the on timer with the current hour and minute, so
        // unchecking sends a command with flag 0 rather than sending nothing.
        onSwitchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    onFlag = 1;
                }else {
                    onFlag = 0;
                }
                MyApplication.getInstance().savePreference(ON_FLAG,onFlag);
                setOnData();
            }
        });
        // Same as the on box, but for the off flag and setOffData.
        offSwitchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    offFlag = 1;
                }else {
                    offFlag = 0;
                }
                MyApplication.getInstance().savePreference(OFF_FLAG,offFlag);
                setOffData();
            }
        });
        // Each preset sets a fixed time, saves both parts, moves the wheels to match and posts
        // last so the event carries the new fields. The presets in order are 0:30, 1:00, 2:00,
        // 4:00, 8:00, 16:00 and 23:59; for example on_four_tv gives hour 4 and minute 0, so the
        // wheels are set to indices 4 and 0.
        onRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.on_one_tv:
                        onHour = 0;
                        onMinute = 30;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    case R.id.on_two_tv:
                        onHour = 1;
                        onMinute = 0;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    case R.id.on_three_tv:
                        onHour = 2;
                        onMinute = 0;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    case R.id.on_four_tv:
                        onHour = 4;
                        onMinute = 0;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    case R.id.on_five_tv:
                        onHour = 8;
                        onMinute = 0;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    case R.id.on_six_tv:
                        onHour = 16;
                        onMinute = 0;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    // 23:59 is the largest time both wheels can show.
                    case R.id.on_senven_tv:
                        onHour = 23;
                        onMinute = 59;
                        MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                        MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                        onHourView.setSelection(onHour);
                        onMinuteView.setSelection(onMinute);
                        setOnData();
                        break;
                    // Any other id, including the -1 that RadioGroup reports when its check is
                    // cleared, leaves the time unchanged.
                    default:
                        break;
                }
            }
        });
        // Mirrors the on group, using the off keys, the off wheels and setOffData, with the same
        // seven preset times.
        offRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.off_one_tv:
                        offHour = 0;
                        offMinute = 30;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    case R.id.off_two_tv:
                        offHour = 1;
                        offMinute = 0;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    case R.id.off_three_tv:
                        offHour = 2;
                        offMinute = 0;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    case R.id.off_four_tv:
                        offHour = 4;
                        offMinute = 0;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    case R.id.off_five_tv:
                        offHour = 8;
                        offMinute = 0;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    case R.id.off_six_tv:
                        offHour = 16;
                        offMinute = 0;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    case R.id.off_senven_tv:
                        offHour = 23;
                        offMinute = 59;
                        MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                        MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                        offHourView.setSelection(offHour);
                        offMinuteView.setSelection(offMinute);
                        setOffData();
                        break;
                    default:
                        break;
                }
            }
        });

        // Each list item is the decimal string of its own index, "0".."23" and "0".."59". That
        // lets a selected index be stored directly as the hour or minute, and a stored value be
        // used directly as the selection. Both lists are shared by the on and off wheels.
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        // The listener is attached only after setSelection, so restoring the saved position here
        // does not run the save-and-post path in onSelected.
        onHourView.setOffset(0);
        onHourView.setItems(hours);
        onHourView.setSelection(onHour);
        onHourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // A wheel change saves only its own part, then posts the combined on time with the
                // current flag.
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                onHour = selectedIndex;
                MyApplication.getInstance().savePreference(ON_HOUR_FLAG,onHour);
                setOnData();
            }
        });
        onMinuteView.setOffset(0);
        onMinuteView.setItems(minutes);
        onMinuteView.setSelection(onMinute);
        onMinuteView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                onMinute = selectedIndex;
                MyApplication.getInstance().savePreference(ON_MINUTE_FLAG,onMinute);
                setOnData();
            }
        });

        // The off wheels are set up the same way, writing the OFF_ keys and posting through
        // setOffData.
        offHourView.setOffset(0);
        offHourView.setItems(hours);
        offHourView.setSelection(offHour);
        offHourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                offHour = selectedIndex;
                MyApplication.getInstance().savePreference(OFF_HOUR_FLAG,offHour);
                setOffData();
            }
        });
        offMinuteView.setOffset(0);
        offMinuteView.setItems(minutes);
        offMinuteView.setSelection(offMinute);
        offMinuteView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                offMinute = selectedIndex;
                MyApplication.getInstance().savePreference(OFF_MINUTE_FLAG,offMinute);
                setOffData();
            }
        });
    }

    /**
     * Builds the command from the current on fields with LightCRGBUtils.getDelayOpen and posts it
     * through EventAgent for any OnOffEvent subscriber. It is posted on every call, even when
     * nothing has changed.
     */
    private void setOnData() {
        EventAgent.post(new MainService.OnOffEvent(LightCRGBUtils.getDelayOpen(onHour,onMinute,onFlag)));
    }

    /**
     * Counterpart for the off timer, built from the off fields with getDelayClose.
     */
    private void setOffData() {
        EventAgent.post(new MainService.OnOffEvent(LightCRGBUtils.getDelayClose(offHour,offMinute,offFlag)));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * No save is needed when leaving, because every change was saved when it was made.
     */
    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
