/*
 * Shows light-effect presets on five tabbed pages, plus a slider for effect speed. Each page is a
 * SubHTZMModeFragment given a list of ModeData, and each ModeData pairs a label string with the
 * value LightAUtils.getMode returns for a mode number. The numbers run from 1 to 40 across the
 * pages, plus 240 for the automatic entry. The slider position is saved as a preference on every
 * change and is sent inverted as a DefaultNewFragment.SpeedEvent, so a higher position gives a
 * smaller value.
 */
package com.dorvevo.lxgd.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.FragmentAdapter;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.mode.DefaultNewFragment;
import com.dorvevo.lxgd.utils.LightAUtils;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HTZMModeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = HTZMModeActivity.class.getSimpleName();
    /**
     * Evaluates to "HTZMModeActivity_speed" because it is built from the class's simple name, so
     * renaming the class would orphan any stored speed.
     */
    private static String SPEED = TAG + "_speed";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HTZMModeActivity.class));
    }


    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.speed_tv)
    TextView mSpeedTv;
    DecimalFormat df = new DecimalFormat("##%");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htzm_mode_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Falls back to 127 when nothing is stored; this value only sets the slider and label and
        // is not posted when the screen opens.
        int speed = MyApplication.getInstance().readInt(SPEED, 127);
        List<Fragment> fragmentList = new ArrayList<>();

        // Flash page: seven colors on mode numbers 1 to 7, in the same color order that the breath
        // and burst pages use for 8–14 and 15–21.
        ArrayList<SubHTZMModeFragment.ModeData> flashModes = new ArrayList<>();
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_blue, LightAUtils.getMode(1)));
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_green, LightAUtils.getMode(2)));
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_red, LightAUtils.getMode(3)));
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_cyan, LightAUtils.getMode(4)));
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_purple, LightAUtils.getMode(5)));
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_yellow, LightAUtils.getMode(6)));
        flashModes.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_white, LightAUtils.getMode(7)));
        fragmentList.add(SubHTZMModeFragment.newInstance(flashModes));

        ArrayList<SubHTZMModeFragment.ModeData> breathModes = new ArrayList<>();
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_blue, LightAUtils.getMode(8)));
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_green, LightAUtils.getMode(9)));
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_red, LightAUtils.getMode(10)));
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_cyan, LightAUtils.getMode(11)));
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_purple, LightAUtils.getMode(12)));
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_yellow, LightAUtils.getMode(13)));
        breathModes.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_white, LightAUtils.getMode(14)));
        fragmentList.add(SubHTZMModeFragment.newInstance(breathModes));

        ArrayList<SubHTZMModeFragment.ModeData> burstModes = new ArrayList<>();
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_blue, LightAUtils.getMode(15)));
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_green, LightAUtils.getMode(16)));
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_red, LightAUtils.getMode(17)));
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_cyan, LightAUtils.getMode(18)));
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_purple, LightAUtils.getMode(19)));
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_yellow, LightAUtils.getMode(20)));
        burstModes.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_white, LightAUtils.getMode(21)));
        fragmentList.add(SubHTZMModeFragment.newInstance(burstModes));

        // The shade page has eight entries, modes 22 to 29, so pages need not be the same length.
        ArrayList<SubHTZMModeFragment.ModeData> shadeModes = new ArrayList<>();
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_rbr, LightAUtils.getMode(22)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_wvw, LightAUtils.getMode(23)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_gvg, LightAUtils.getMode(24)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_byb, LightAUtils.getMode(25)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_rcr, LightAUtils.getMode(26)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_ycy, LightAUtils.getMode(27)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_vcv, LightAUtils.getMode(28)));
        shadeModes.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_vyv, LightAUtils.getMode(29)));
        fragmentList.add(SubHTZMModeFragment.newInstance(shadeModes));

        // The cool page holds modes 30 to 40, then 240 for the automatic entry, twelve items in
        // all.
        ArrayList<SubHTZMModeFragment.ModeData> coolModes = new ArrayList<>();
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_1, LightAUtils.getMode(30)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_2, LightAUtils.getMode(31)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_3, LightAUtils.getMode(32)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_4, LightAUtils.getMode(33)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_5, LightAUtils.getMode(34)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_6, LightAUtils.getMode(35)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_7, LightAUtils.getMode(36)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_8, LightAUtils.getMode(37)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_9, LightAUtils.getMode(38)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_10, LightAUtils.getMode(39)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_11, LightAUtils.getMode(40)));
        coolModes.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_auto, LightAUtils.getMode(240)));
        fragmentList.add(SubHTZMModeFragment.newInstance(coolModes));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count, five, so no page is torn down while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Tab titles are matched to pages by position, so the array's order has to follow the
        // order in which fragments are added above.
        mTabLayout.setArrayId(R.array.default_new_mode_type);
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.default_new_mode_type));
        // Progress is restored before the listener is attached, so opening the screen neither
        // posts a SpeedEvent nor rewrites the preference, so the label is filled in here.
        mSeekBar.setProgress(speed);
        mSpeedTv.setText(df.format(speed * 1.0 / mSeekBar.getMax()));
        mSeekBar.setOnSeekBarChangeListener(this);
    }


    @OnClick({R.id.back_btn})
    public void onClick() {
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress step, so one drag writes the preference many times rather than
        // once at its end.
        MyApplication.getInstance().savePreference(SPEED, progress);
        // Sends 255 minus the position: 200 becomes 55 and 0 becomes 255, so moving the slider
        // right lowers the value sent.
        EventAgent.post(new DefaultNewFragment.SpeedEvent(255 - progress));
        mSpeedTv.setText(df.format(progress * 1.0 / seekBar.getMax()));
    }

    /**
     * Left empty because the interface requires both tracking callbacks, and saving already
     * happens on each change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
