/*
 * Builds the same kind of screen as DefaultNewFragment with a different mode set. loadSubFragments
 * creates three pages: flash and breathe with eight entries each, and cycle with four. Each entry
 * pairs a string resource with LightAUtils.getMode(group, index). It then wires up a ViewPager,
 * the tab titles and a speed slider. The slider saves its position under its own key and posts
 * this class's own SpeedEvent with 255 minus the position.
 */
package com.dorvevo.lxgd.mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.FragmentAdapter;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.SubHTZMModeFragment;
import com.dorvevo.lxgd.utils.LightAUtils;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound view fields are valid only between ButterKnife.bind in onCreateView and unbind in
 * onDestroyView.
 */
public class DefaultOldFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    Unbinder unbinder;
    /**
     * Separate from DefaultNewFragment's key, so each screen restores its own slider position.
     */
    private static String SPEED = "DefaultOldFragment_SPEED";
    public DefaultOldFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_new_or_old_fragment, null);
        // Must run before onViewCreated, where loadSubFragments uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSubFragments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the next onCreateView binds new ones.
        unbinder.unbind();
    }

    /**
     * 加载子Fragment并显示到界面
     */
    private void loadSubFragments() {
        // Raw slider position, defaulting to 127 when nothing is saved.
        int savedSpeed = MyApplication.getInstance().readInt(SPEED, 127);
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<SubHTZMModeFragment.ModeData> flashModeList = new ArrayList<>();
        // Every flash entry passes 1 as the first argument, breathe passes 2 and cycle passes 3;
        // the second argument counts the entry from 1 within its list. Colour labels are ordered
        // differently than in DefaultNewFragment, so the same colour string sits at a different
        // index on each screen.
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_red, LightAUtils.getMode(1, 1)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_green, LightAUtils.getMode(1, 2)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_blue, LightAUtils.getMode(1, 3)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_yellow, LightAUtils.getMode(1, 4)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_cyan, LightAUtils.getMode(1, 5)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_purple, LightAUtils.getMode(1, 6)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_white, LightAUtils.getMode(1, 7)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_cycle, LightAUtils.getMode(1, 8)));
        SubHTZMModeFragment flashFragment = SubHTZMModeFragment.newInstance(flashModeList);
        fragments.add(flashFragment);
        ArrayList<SubHTZMModeFragment.ModeData> breatheModeList = new ArrayList<>();
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_red, LightAUtils.getMode(2, 1)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_green, LightAUtils.getMode(2, 2)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_blue, LightAUtils.getMode(2, 3)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_yellow, LightAUtils.getMode(2, 4)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_cyan, LightAUtils.getMode(2, 5)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_purple, LightAUtils.getMode(2, 6)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_white, LightAUtils.getMode(2, 7)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_cycle, LightAUtils.getMode(2, 8)));
        SubHTZMModeFragment breatheFragment = SubHTZMModeFragment.newInstance(breatheModeList);
        fragments.add(breatheFragment);
        ArrayList<SubHTZMModeFragment.ModeData> cycleModeList = new ArrayList<>();
        cycleModeList.add(new SubHTZMModeFragment.ModeData(R.string.cycle_mode_one, LightAUtils.getMode(3, 1)));
        cycleModeList.add(new SubHTZMModeFragment.ModeData(R.string.cycle_mode_two, LightAUtils.getMode(3, 2)));
        cycleModeList.add(new SubHTZMModeFragment.ModeData(R.string.cycle_mode_three, LightAUtils.getMode(3, 3)));
        cycleModeList.add(new SubHTZMModeFragment.ModeData(R.string.cycle_mode_four, LightAUtils.getMode(3, 4)));
        SubHTZMModeFragment cycleFragment = SubHTZMModeFragment.newInstance(cycleModeList);
        fragments.add(cycleFragment);
        // The child fragment manager nests the three pages inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of three keeps all pages alive, so none is recreated while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setArrayId(R.array.default_mode_type);
        // Titles come from default_mode_type in order and must match the pages flash, breathe,
        // cycle.
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.default_mode_type));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves and posts on every change, including changes made by setProgress.
                MyApplication.getInstance().savePreference(SPEED, progress);
                // Progress 0 posts 255 and the default 127 posts 128; higher positions give
                // smaller values.
                EventAgent.post(new SpeedEvent(255 - progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listener is already set, so a saved position that differs from the current one is
        // saved again and posted as a SpeedEvent when the screen opens.
        mSeekBar.setProgress(savedSpeed);
    }
    /**
     * Distinct from DefaultNewFragment.SpeedEvent; subscribers receive only the type they register
     * for.
     */
    public static class SpeedEvent {
        public int value;

        public SpeedEvent(int value) {
            this.value = value;
        }
    }

}
