/*
 * Builds a paged selector of light modes with a speed slider. Once the view exists,
 * loadSubFragments assembles five lists of ModeData. Each entry pairs a string resource with the
 * value LightAUtils.getMode returns for a running number. Each list becomes one
 * SubHTZMModeFragment page in a ViewPager, and the tab titles come from a string array. The slider
 * stores its position under its own preference key and posts this class's SpeedEvent, carrying 255
 * minus that position, through EventAgent, so other code learns the speed by subscribing to that
 * type.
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
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView, so the bound
 * fields can only be used between those two calls.
 */
public class DefaultNewFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    Unbinder unbinder;

    /**
     * Preference key for the slider position, distinct from DefaultOldFragment's key, so the two
     * screens remember separate speeds.
     */
    private static String SPEED = "DefaultNewFragment_SPEED";

    public DefaultNewFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_new_or_old_fragment, null);
        // Binding here fills mViewPager, mTabLayout and mSeekBar before onViewCreated calls
        // loadSubFragments, which needs them non-null.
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
        // Drops the view references once the view is destroyed; a later onCreateView binds a fresh
        // set.
        unbinder.unbind();
    }

    /**
     * 加载子Fragment并显示到界面
     */
    private void loadSubFragments() {
        // The stored value is the raw slider position, not the posted event value; 127 is used
        // when nothing has been saved yet.
        int savedSpeed = MyApplication.getInstance().readInt(SPEED, 127);
        List<Fragment> fragments = new ArrayList<>();
        // 闪烁模式
        ArrayList<SubHTZMModeFragment.ModeData> flashModeList = new ArrayList<>();
        // getMode is called with numbers that run on across all groups: flash 1–7, breathe 8–14,
        // burst 15–21, shade 22–29 and cool 30–40. Each label stays paired with its number on the
        // same line, so reordering lines only moves an entry within its page.
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_blue, LightAUtils.getMode(1)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_green, LightAUtils.getMode(2)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_red, LightAUtils.getMode(3)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_cyan, LightAUtils.getMode(4)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_purple, LightAUtils.getMode(5)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_yellow, LightAUtils.getMode(6)));
        flashModeList.add(new SubHTZMModeFragment.ModeData(R.string.flash_mode_white, LightAUtils.getMode(7)));
        SubHTZMModeFragment flashFragment = SubHTZMModeFragment.newInstance(flashModeList);
        fragments.add(flashFragment);
        // 呼吸模式
        ArrayList<SubHTZMModeFragment.ModeData> breatheModeList = new ArrayList<>();
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_blue, LightAUtils.getMode(8)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_green, LightAUtils.getMode(9)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_red, LightAUtils.getMode(10)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_cyan, LightAUtils.getMode(11)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_purple, LightAUtils.getMode(12)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_yellow, LightAUtils.getMode(13)));
        breatheModeList.add(new SubHTZMModeFragment.ModeData(R.string.breath_mode_white, LightAUtils.getMode(14)));
        SubHTZMModeFragment breatheFragment = SubHTZMModeFragment.newInstance(breatheModeList);
        fragments.add(breatheFragment);
        // 爆闪模式
        ArrayList<SubHTZMModeFragment.ModeData> burstModeList = new ArrayList<>();
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_blue, LightAUtils.getMode(15)));
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_green, LightAUtils.getMode(16)));
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_red, LightAUtils.getMode(17)));
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_cyan, LightAUtils.getMode(18)));
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_purple, LightAUtils.getMode(19)));
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_yellow, LightAUtils.getMode(20)));
        burstModeList.add(new SubHTZMModeFragment.ModeData(R.string.burst_mode_white, LightAUtils.getMode(21)));
        SubHTZMModeFragment burstFragment = SubHTZMModeFragment.newInstance(burstModeList);
        fragments.add(burstFragment);
        ArrayList<SubHTZMModeFragment.ModeData> shadeModeList = new ArrayList<>();
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_rbr, LightAUtils.getMode(22)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_wvw, LightAUtils.getMode(23)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_gvg, LightAUtils.getMode(24)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_byb, LightAUtils.getMode(25)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_rcr, LightAUtils.getMode(26)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_ycy, LightAUtils.getMode(27)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_vcv, LightAUtils.getMode(28)));
        shadeModeList.add(new SubHTZMModeFragment.ModeData(R.string.shade_mode_vyv, LightAUtils.getMode(29)));
        SubHTZMModeFragment shadeFragment = SubHTZMModeFragment.newInstance(shadeModeList);
        fragments.add(shadeFragment);
        ArrayList<SubHTZMModeFragment.ModeData> coolModeList = new ArrayList<>();
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_1, LightAUtils.getMode(30)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_2, LightAUtils.getMode(31)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_3, LightAUtils.getMode(32)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_4, LightAUtils.getMode(33)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_5, LightAUtils.getMode(34)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_6, LightAUtils.getMode(35)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_7, LightAUtils.getMode(36)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_8, LightAUtils.getMode(37)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_9, LightAUtils.getMode(38)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_10, LightAUtils.getMode(39)));
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_11, LightAUtils.getMode(40)));
        // The last cool entry leaves the running sequence and passes 0xf0 instead of 41.
        coolModeList.add(new SubHTZMModeFragment.ModeData(R.string.cool_mode_auto, LightAUtils.getMode(0xf0)));
        SubHTZMModeFragment coolFragment = SubHTZMModeFragment.newInstance(coolModeList);
        fragments.add(coolFragment);
        // The child fragment manager makes the pages nested fragments owned by this one, so they
        // follow this fragment's lifecycle.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive. With five pages, up to five are
        // kept on each side of the current one, so none is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setArrayId(R.array.default_new_mode_type);
        // Tab titles are taken from the array in order, so its entries must line up with the page
        // order: flash, breathe, burst, shade, cool.
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.default_new_mode_type));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether from the user or from setProgress, is saved and posted, so
                // a drag posts one event per intermediate position.
                MyApplication.getInstance().savePreference(SPEED, progress);
                // Inverts the position: progress 0 posts 255, the default 127 posts 128, and
                // higher positions give smaller values.
                EventAgent.post(new SpeedEvent(255 - progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listener is already attached, so a saved position that differs from the bar's
        // current progress is saved again and posted as a SpeedEvent as the screen opens.
        mSeekBar.setProgress(savedSpeed);
    }

    /**
     * Separate from DefaultOldFragment.SpeedEvent although both look alike; a subscriber must
     * register for this exact type to receive this screen's speed.
     */
    public static class SpeedEvent {
        public int value;

        public SpeedEvent(int value) {
            this.value = value;
        }
    }
}
