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

/**
 * Lists preset lighting modes in five swipeable tabs and sets a shared speed with the seek bar.
 */
public class HTZMModeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = HTZMModeActivity.class.getSimpleName();
    /**
     * The key is derived from the class name and reads "HTZMModeActivity_speed". Renaming the
     * class changes the key and loses the saved speed.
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
        // 127 is used when no speed has been saved yet.
        int speed = MyApplication.getInstance().readInt(SPEED, 127);
        List<Fragment> fragmentList = new ArrayList<>();

        // Mode numbers run consecutively across tabs: 1–7 flash, 8–14 breath, 15–21 burst, 22–29
        // shade and 30–40 cool. The order of the fragments is the page order that the tab titles
        // are paired with, so both must stay in step.
        ArrayList<SubHTZMModeFragment.ModeData> modeDataList1 = new ArrayList<>();
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_blue, LightAUtils.getMode(1)));
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_green, LightAUtils.getMode(2)));
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_red, LightAUtils.getMode(3)));
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_cyan, LightAUtils.getMode(4)));
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_purple, LightAUtils.getMode(5)));
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_yellow, LightAUtils.getMode(6)));
        modeDataList1.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_white, LightAUtils.getMode(7)));
        fragmentList.add(SubHTZMModeFragment.newInstance(modeDataList1));

        ArrayList<SubHTZMModeFragment.ModeData> modeDataList2 = new ArrayList<>();
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_blue, LightAUtils.getMode(8)));
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_green, LightAUtils.getMode(9)));
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_red, LightAUtils.getMode(10)));
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_cyan, LightAUtils.getMode(11)));
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_purple, LightAUtils.getMode(12)));
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_yellow, LightAUtils.getMode(13)));
        modeDataList2.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_white, LightAUtils.getMode(14)));
        fragmentList.add(SubHTZMModeFragment.newInstance(modeDataList2));

        ArrayList<SubHTZMModeFragment.ModeData> modeDataList3 = new ArrayList<>();
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_blue, LightAUtils.getMode(15)));
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_green, LightAUtils.getMode(16)));
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_red, LightAUtils.getMode(17)));
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_cyan, LightAUtils.getMode(18)));
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_purple, LightAUtils.getMode(19)));
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_yellow, LightAUtils.getMode(20)));
        modeDataList3.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_white, LightAUtils.getMode(21)));
        fragmentList.add(SubHTZMModeFragment.newInstance(modeDataList3));

        ArrayList<SubHTZMModeFragment.ModeData> modeDataList4 = new ArrayList<>();
        // This tab has eight entries, unlike the seven in each earlier tab, so the numbering
        // continues from 22 to 29.
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_rbr, LightAUtils.getMode(22)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_wvw, LightAUtils.getMode(23)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_gvg, LightAUtils.getMode(24)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_byb, LightAUtils.getMode(25)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_rcr, LightAUtils.getMode(26)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_ycy, LightAUtils.getMode(27)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_vcv, LightAUtils.getMode(28)));
        modeDataList4.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_vyv, LightAUtils.getMode(29)));
        fragmentList.add(SubHTZMModeFragment.newInstance(modeDataList4));

        ArrayList<SubHTZMModeFragment.ModeData> modeDataList5 = new ArrayList<>();
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_1, LightAUtils.getMode(30)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_2, LightAUtils.getMode(31)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_3, LightAUtils.getMode(32)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_4, LightAUtils.getMode(33)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_5, LightAUtils.getMode(34)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_6, LightAUtils.getMode(35)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_7, LightAUtils.getMode(36)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_8, LightAUtils.getMode(37)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_9, LightAUtils.getMode(38)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_10, LightAUtils.getMode(39)));
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_11, LightAUtils.getMode(40)));
        // The auto entry uses 240 rather than continuing the sequence at 41.
        modeDataList5.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_auto, LightAUtils.getMode(240)));
        fragmentList.add(SubHTZMModeFragment.newInstance(modeDataList5));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count, so all five pages stay alive and none is recreated when
        // tabs are switched.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setArrayId(R.array.default_new_mode_type);
        // Titles come from the string array by position, so the array needs at least one entry per
        // fragment.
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
        // Unlike brightness, speed is saved on every progress step, including steps made through
        // setProgress.
        MyApplication.getInstance().savePreference(SPEED, progress);
        // The value sent is inverted, so a higher progress sends a smaller number. For example,
        // progress 200 sends 55, and with a max of 255 the label shows "78%".
        EventAgent.post(new DefaultNewFragment.SpeedEvent(255 - progress));
        mSpeedTv.setText(df.format(progress * 1.0 / seekBar.getMax()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
