/*
 * onViewCreated makes one SubJmcbModeFragment per type from 1 to TYPE_COUNT and pages them through
 * a FragmentAdapter on the ViewPager. It names the tabs from jmcb_mode_type. The views are bound
 * in onCreateView and cleared in onDestroyView.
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
import com.dorvevo.lxgd.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode page of the JMC-B light: one SubJmcbModeFragment list per mode type 1 to 7, in tabs.
 */
public class JmcbModeFragment extends BaseFragment {
    /**
     * Mode types as numbered by LightBUtils.getSubModeList and getDataWithTypeAndParam; the tab
     * titles of jmcb_mode_type follow the same order.
     */
    private static final int TYPE_COUNT = 7;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    Unbinder unbinder;

    public JmcbModeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment manager attaches the view to the
        // container.
        View view = inflater.inflate(R.layout.jmcb_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        // Types start at 1, not 0, so page index equals type minus 1. Tab 0 shows type 1, and tab
        // 6 shows type 7.
        for (int type = 1; type <= TYPE_COUNT; type++) {
            fragments.add(SubJmcbModeFragment.newInstance(type));
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count (7), so all pages stay alive instead of being destroyed
        // and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setArrayId(R.array.jmcb_mode_type);
        mTabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.jmcb_mode_type));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mViewPager and mTabLayout after the view is destroyed.
        unbinder.unbind();
    }
}
