/*
 * Builds the speed and mode-selection screen of one device type. It fills a ViewPager with seven
 * LcfSubModeFragment pages, each made from a resource name array and a parameter constant from
 * LightLcfUtils, and ties a tab strip to that pager. A seek bar restores its position from the
 * application preferences, saves every change back under SPEED_KEY_STR, and posts each change on
 * the event bus as an LcfSpeedEvent. ButterKnife binds the views in onCreateView and releases them
 * in onDestroyView.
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
import com.dorvevo.lxgd.utils.LightLcfUtils;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LcfModeFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * One preference key serves both the read in onViewCreated and the writes from the seek bar
     * listener, so the bar reopens at its last position.
     */
    public static final String SPEED_KEY_STR = "SPEED_KEY_LCF_STR";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcf_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no speed has been saved yet, the bar starts at 92.
        int speed = MyApplication.getInstance().readInt(SPEED_KEY_STR, 92);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_paoma, getResources().getStringArray(R.array.lcf_mode_name_paoma), LightLcfUtils.PAOMA_PARAM)
        ));
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_tuowei, getResources().getStringArray(R.array.lcf_mode_name_tuowei), LightLcfUtils.TAIL_PARAM)
        ));
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_huxi, getResources().getStringArray(R.array.lcf_mode_name_huxi), LightLcfUtils.BTH_PARAM)
        ));
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_shanshuo, getResources().getStringArray(R.array.lcf_mode_name_shanshuo), LightLcfUtils.FLASH_PARAM)
        ));
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_roll, getResources().getStringArray(R.array.lcf_mode_name_roll), LightLcfUtils.ROLL_PARAM)
        ));
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_shade, getResources().getStringArray(R.array.lcf_mode_name_shade), LightLcfUtils.SHADE_PARAM)
        ));
        fragments.add(LcfSubModeFragment.newInstance(
                LightLcfUtils.getModeData(R.array.lcf_mode_name_auto, getResources().getStringArray(R.array.lcf_mode_name_auto), LightLcfUtils.AUTO_PARAM)
        ));

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With the limit equal to the page count, all seven pages stay alive, so moving between
        // tabs does not rebuild any of them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mTabLayout.setArrayId(R.array.lcf_mode_type);
        // The tab titles come from lcf_mode_type in array order, so that array has to list the
        // pages in the same order they are added above.
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.lcf_mode_type));

        // The progress is set before the listener is attached, so restoring the saved value
        // neither saves it again nor posts a speed event.
        mSeekBar.setProgress(speed);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every change, including changes not made by the user.
                MyApplication.getInstance().savePreference(SPEED_KEY_STR, seekBar.getProgress());
                // The posted value runs opposite to the bar: progress 92 posts 108 and progress
                // 150 posts 50, so moving the bar up gives a smaller number.
                EventAgent.post(new LcfSpeedEvent(200 - progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the final position once more when a drag ends.
                MyApplication.getInstance().savePreference(SPEED_KEY_STR, seekBar.getProgress());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Event payload holding the already inverted value, that is 200 minus the seek bar progress.
     */
    public static class LcfSpeedEvent {
        public int speed;

        public LcfSpeedEvent(int speed) {
            this.speed = speed;
        }
    }
}
