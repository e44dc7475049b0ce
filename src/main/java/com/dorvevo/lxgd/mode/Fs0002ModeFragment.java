/*
 * onViewCreated builds eight child pages, each from a string-array of names and a list of
 * Fs0002Utils mode lists. It places them in a FragmentAdapter on the ViewPager and links the
 * SlidingTabLayout using titles from fs0002_mode_title. ButterKnife fills mViewPager and
 * mTabLayout in onCreateView, and onDestroyView clears them. Those two fields are usable only
 * between those two calls.
 */
package com.dorvevo.lxgd.mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.FragmentAdapter;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.SubFs0002ModeFragment;
import com.dorvevo.lxgd.utils.Fs0002Utils;
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mode page of the FS0002 light: eight tabs, each a SubFs0002ModeFragment grid of the
 * Fs0002Utils.subMode lists of that group.
 */
public class Fs0002ModeFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    /**
     * This is the handle returned by ButterKnife.bind. onDestroyView calls it, so onCreateView
     * must have set it first.
     */
    Unbinder unbinder;

    /**
     * An empty public constructor lets the framework recreate the fragment after a configuration
     * change or process death.
     */
    public Fs0002ModeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fs0002_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of the adds sets the page order, which must match the title order in
        // fs0002_mode_title.
        List<Fragment> fragments = new ArrayList<>();
        // Each name array must have exactly as many entries as its group has modes.
        fragments.add(newPage(R.array.fs0002_mode_one, Arrays.asList(Fs0002Utils.subModeOne1, Fs0002Utils.subModeOne2,
                Fs0002Utils.subModeOne3, Fs0002Utils.subModeOne4, Fs0002Utils.subModeOne5, Fs0002Utils.subModeOne6,
                Fs0002Utils.subModeOne7, Fs0002Utils.subModeOne8, Fs0002Utils.subModeOne9, Fs0002Utils.subModeOne10,
                Fs0002Utils.subModeOne11, Fs0002Utils.subModeOne12)));
        fragments.add(newPage(R.array.fs0002_mode_two, Arrays.asList(Fs0002Utils.subModeTwo1, Fs0002Utils.subModeTwo2,
                Fs0002Utils.subModeTwo3, Fs0002Utils.subModeTwo4, Fs0002Utils.subModeTwo5, Fs0002Utils.subModeTwo6,
                Fs0002Utils.subModeTwo7, Fs0002Utils.subModeTwo8, Fs0002Utils.subModeTwo9, Fs0002Utils.subModeTwo10,
                Fs0002Utils.subModeTwo11, Fs0002Utils.subModeTwo12, Fs0002Utils.subModeTwo13, Fs0002Utils.subModeTwo14)));
        fragments.add(newPage(R.array.fs0002_mode_three, Arrays.asList(Fs0002Utils.subModeThree1, Fs0002Utils.subModeThree2,
                Fs0002Utils.subModeThree3, Fs0002Utils.subModeThree4, Fs0002Utils.subModeThree5, Fs0002Utils.subModeThree6,
                Fs0002Utils.subModeThree7, Fs0002Utils.subModeThree8, Fs0002Utils.subModeThree9, Fs0002Utils.subModeThree10,
                Fs0002Utils.subModeThree11, Fs0002Utils.subModeThree12, Fs0002Utils.subModeThree13, Fs0002Utils.subModeThree14)));
        fragments.add(newPage(R.array.fs0002_mode_four, Arrays.asList(Fs0002Utils.subModeFour1, Fs0002Utils.subModeFour2,
                Fs0002Utils.subModeFour3, Fs0002Utils.subModeFour4, Fs0002Utils.subModeFour5, Fs0002Utils.subModeFour6,
                Fs0002Utils.subModeFour7, Fs0002Utils.subModeFour8, Fs0002Utils.subModeFour9, Fs0002Utils.subModeFour10,
                Fs0002Utils.subModeFour11, Fs0002Utils.subModeFour12, Fs0002Utils.subModeFour13, Fs0002Utils.subModeFour14)));
        fragments.add(newPage(R.array.fs0002_mode_five, Arrays.asList(Fs0002Utils.subModeFive1, Fs0002Utils.subModeFive2,
                Fs0002Utils.subModeFive3, Fs0002Utils.subModeFive4, Fs0002Utils.subModeFive5, Fs0002Utils.subModeFive6,
                Fs0002Utils.subModeFive7, Fs0002Utils.subModeFive8, Fs0002Utils.subModeFive9, Fs0002Utils.subModeFive10,
                Fs0002Utils.subModeFive11)));
        fragments.add(newPage(R.array.fs0002_mode_six, Arrays.asList(Fs0002Utils.subModeSix1, Fs0002Utils.subModeSix2,
                Fs0002Utils.subModeSix3, Fs0002Utils.subModeSix4, Fs0002Utils.subModeSix5, Fs0002Utils.subModeSix6,
                Fs0002Utils.subModeSix7, Fs0002Utils.subModeSix8)));
        fragments.add(newPage(R.array.fs0002_mode_seven, Arrays.asList(Fs0002Utils.subModeSeven1, Fs0002Utils.subModeSeven2,
                Fs0002Utils.subModeSeven3, Fs0002Utils.subModeSeven4, Fs0002Utils.subModeSeven5, Fs0002Utils.subModeSeven6,
                Fs0002Utils.subModeSeven7, Fs0002Utils.subModeSeven8, Fs0002Utils.subModeSeven9, Fs0002Utils.subModeSeven10,
                Fs0002Utils.subModeSeven11, Fs0002Utils.subModeSeven12, Fs0002Utils.subModeSeven13, Fs0002Utils.subModeSeven14)));
        fragments.add(newPage(R.array.fs0002_mode_eight, Arrays.asList(Fs0002Utils.subModeEight1, Fs0002Utils.subModeEight2,
                Fs0002Utils.subModeEight3, Fs0002Utils.subModeEight4, Fs0002Utils.subModeEight5, Fs0002Utils.subModeEight6,
                Fs0002Utils.subModeEight7, Fs0002Utils.subModeEight8, Fs0002Utils.subModeEight9, Fs0002Utils.subModeEight10,
                Fs0002Utils.subModeEight11, Fs0002Utils.subModeEight12, Fs0002Utils.subModeEight13)));
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count (8), so every page stays created while swiping and none
        // is destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Both calls read fs0002_mode_title, whose entries are the tab titles in page order.
        mTabLayout.setArrayId(R.array.fs0002_mode_title);
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.fs0002_mode_title));
    }

    /**
     * Pairs each mode with the name at the same position of the array.
     */
    private Fragment newPage(int namesArrayId, List<List<String>> modes) {
        // getResources needs the fragment to be attached, which holds here because newPage is
        // called only from onViewCreated.
        String[] names = getResources().getStringArray(namesArrayId);
        ArrayList<SubFs0002ModeFragment.ModeData> modeDataList = new ArrayList<>();
        // The loop runs over the modes, not the names: extra names are ignored, while too few
        // throws ArrayIndexOutOfBoundsException. For example, page six passes 8 lists and so reads
        // names[0] through names[7].
        for (int i = 0; i < modes.size(); i++) {
            modeDataList.add(new SubFs0002ModeFragment.ModeData(modes.get(i), names[i]));
        }
        return SubFs0002ModeFragment.newInstance(modeDataList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mViewPager and mTabLayout so the fragment keeps no reference to the destroyed view
        // hierarchy.
        unbinder.unbind();
    }
}
