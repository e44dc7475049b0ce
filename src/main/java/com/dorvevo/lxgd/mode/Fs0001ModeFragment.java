/*
 * Shows three pages of modes plus a speed slider. Each page is a SubFs0001ModeFragment built from
 * ModeData entries that pair a value from Fs0001Utils with a label read by index from a string
 * array. initView runs once the view exists: it fills the pages and tab titles, restores the saved
 * slider position and only then attaches this fragment as the slider's listener. Each slider
 * change is turned into a speed by Fs0001Utils.getSetModeSpeedData and posted as a
 * MainService.FS0001DataEvent through EventAgent. The raw position is stored for the next visit.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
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
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.utils.Fs0001Utils;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the slider listener; initView attaches it.
 */
public class Fs0001ModeFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Carries no fields; the event type alone is the message.
     */
    public static class StopModeEvent {
    }

    private final static String TAG = "Fs0001ModeFragment";
    /**
     * Set in onAttach by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException; cleared again in onDetach.
     */
    MainActivity mainActivity;
    /**
     * Holds the raw slider position; 120 is used when nothing is saved.
     */
    private static String SPEED = "Fs0001ModeFragment_speed";

    public Fs0001ModeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fs0001_mode_fragment, null);
        // Fills the bound fields declared further down before initView uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        int savedSpeed = MyApplication.getInstance().readInt(SPEED, 120);
        List<Fragment> fragments = new ArrayList<>();
        // Entries are read by fixed index, so the fade array needs at least 11 entries, flash 8
        // and cool 10; otherwise initView throws ArrayIndexOutOfBoundsException.
        String[] fadeString = getResources().getStringArray(R.array.fs0001_fade_string);
        String[] flashString = getResources().getStringArray(R.array.fs0001_flash_string);
        String[] coolString = getResources().getStringArray(R.array.fs0001_cool_string);
        ArrayList<SubFs0001ModeFragment.ModeData> fadeMode = new ArrayList<>();
        ArrayList<SubFs0001ModeFragment.ModeData> flashMode = new ArrayList<>();
        ArrayList<SubFs0001ModeFragment.ModeData> coolMode = new ArrayList<>();
        // Unlike SubHTZMModeFragment.ModeData, this ModeData takes the mode value first and the
        // label second; each label pairs with the value on the same line.
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeRed, fadeString[0]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeGreen, fadeString[1]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeBlue, fadeString[2]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeYellow, fadeString[3]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeCyan, fadeString[4]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangePurple, fadeString[5]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeWhite, fadeString[6]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeRedGreen, fadeString[7]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeRedBlue, fadeString[8]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeGreenBlue, fadeString[9]));
        fadeMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.slowChangeSevenColor, fadeString[10]));
        // 第二个
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashSevenColor, flashString[0]));
        // The seven-colour flash value took flashString index 0, so the single colours use indices
        // 1 to 7.
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashRed, flashString[1]));
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashGreen, flashString[2]));
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashBlue, flashString[3]));
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashYellow, flashString[4]));
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashCyan, flashString[5]));
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashPurple, flashString[6]));
        flashMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.flashWhite, flashString[7]));
        // 第三个
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningOne, coolString[0]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningTwo, coolString[1]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningThree, coolString[2]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningFour, coolString[3]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningFive, coolString[4]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningSix, coolString[5]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningSeven, coolString[6]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningEight, coolString[7]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningNine, coolString[8]));
        coolMode.add(new SubFs0001ModeFragment.ModeData(Fs0001Utils.shiningTen, coolString[9]));

        // Page order fade, flash, cool must match the order of fs0001_mode_title, which supplies
        // the tab titles.
        fragments.add(SubFs0001ModeFragment.newInstance(fadeMode));
        fragments.add(SubFs0001ModeFragment.newInstance(flashMode));
        fragments.add(SubFs0001ModeFragment.newInstance(coolMode));
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Keeps all three pages alive so none is recreated while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setArrayId(R.array.fs0001_mode_title);
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.fs0001_mode_title));
        // The position is restored before the listener is attached, so opening the screen neither
        // posts a speed event nor saves the value again.
        mSeekBar.setProgress(savedSpeed);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; they stay null until the next onCreateView.
        unbinder.unbind();
    }

    Unbinder unbinder;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value sent is max − (progress + 15), never below 0. If max were 255, progress 120
        // sends 120, progress 0 sends 240 and the top 15 positions send 0.
        EventAgent.post(new MainService.FS0001DataEvent(Fs0001Utils.getSetModeSpeedData(Math.max(0, seekBar.getMax() - (progress + 15)))));
        // Stores the raw position rather than the computed speed, so readInt in initView gets back
        // a slider position.
        MyApplication.getInstance().savePreference(SPEED, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves the final position when the touch ends; onProgressChanged has already saved each
        // step along the way.
        MyApplication.getInstance().savePreference(SPEED, seekBar.getProgress());
    }
}
