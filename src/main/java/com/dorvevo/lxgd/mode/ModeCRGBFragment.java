/*
 * Hosts two child pages, a colour page and a mode page, in R.id.container and switches between
 * them from a two-tab segment bar. Each child is created the first time it is shown and is then
 * found again by its tag, so switching pages hides and shows fragments instead of replacing them.
 * The menu and settings buttons call into the host MainActivity, which is cached in onAttach and
 * dropped in onDetach. The colour page is shown as soon as the view is created.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.widget.tablayout.SegmentTabLayout;
import com.dorvevo.lxgd.widget.tablayout.listener.OnTabSelectListener;

public class ModeCRGBFragment extends BaseFragment implements OnTabSelectListener {
    private static final String TAG = "ModeCRGBFragment";

    Unbinder unbinder;
    @BindView(R.id.tab_layout)
    SegmentTabLayout mTabLayout;

    /**
     * Cast from the host in onAttach, so this fragment only works inside MainActivity. It is null
     * after onDetach.
     */
    private MainActivity mMainActivity;

    //子页面 Fragment 的 tag
    private static final String FRAGMENT_COLOR_STR = "FRAGMENT_CRGB_COLOR_STR";
    /**
     * These tags let showFragment find children it added on earlier calls.
     */
    private static final String FRAGMENT_MODE_STR = "FRAGMENT_CRGB_MODE_STR";

    /**
     * Page numbers that showFragment accepts. Tab 0 maps to FRAGMENT_COLOR and tab 1 maps to
     * FRAGMENT_MODE.
     */
    private static final int FRAGMENT_COLOR = 1;
    private static final int FRAGMENT_MODE = 2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mMainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mode_crgb_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTabLayout.setArrayId(R.array.main_title);
        mTabLayout.setTabData(getActivity().getResources().getStringArray(R.array.main_title));
        mTabLayout.setOnTabSelectListener(this);

        // Without this call the container would stay empty until a tab is picked.
        showFragment(FRAGMENT_COLOR);
    }

    /**
     * First hides whichever children already exist, then adds the requested page or shows it if it
     * already exists. For a page number other than the two constants, both children end up hidden
     * and nothing is shown.
     */
    public void showFragment(int page) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment colorFragment = fragmentManager.findFragmentByTag(FRAGMENT_COLOR_STR);
        Fragment modeFragment = fragmentManager.findFragmentByTag(FRAGMENT_MODE_STR);

        if (colorFragment != null) {
            transaction.hide(colorFragment);
        }
        if (modeFragment != null) {
            transaction.hide(modeFragment);
        }

        switch (page) {
            case FRAGMENT_COLOR:
                if (colorFragment == null) {
                    transaction.add(R.id.container, new ColorCRGBFragment(), FRAGMENT_COLOR_STR);
                } else {
                    transaction.show(colorFragment);
                }
                break;
            case FRAGMENT_MODE:
                if (modeFragment == null) {
                    transaction.add(R.id.container, new CRGBModeFragment(), FRAGMENT_MODE_STR);
                } else {
                    transaction.show(modeFragment);
                }
                break;
        }
        // Commits even when the host's state has already been saved, where a plain commit would
        // throw; a transaction made that late may be lost if the host is recreated.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.menu_btn, R.id.set_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                mMainActivity.deviceMenuClick();
                break;
            case R.id.set_btn:
                mMainActivity.goToSetting();
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Any tab position other than 0 or 1 is ignored.
        switch (position) {
            case 0:
                showFragment(FRAGMENT_COLOR);
                break;
            case 1:
                showFragment(FRAGMENT_MODE);
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
