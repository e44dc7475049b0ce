/*
 * Hosts the colour page and a device-specific mode page in one container and switches between them
 * from a segment tab bar and from event bus events. The static MainService.mDeviceType decides
 * which colour variant (FS0001, FS0002 or generic) and which mode fragment is used. Each child is
 * created once, found again by its class simple name as tag, and then hidden or shown. The night
 * checkbox and its label are visible only on the colour page, and the checkbox forwards its state
 * to the colour fragment that matches the device. The fragment is registered on the bus from
 * attach to detach, so events can arrive while it has no view, and showFragment then only records
 * the requested page.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.device.DeviceType;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.widget.international.AppTextView;
import com.dorvevo.lxgd.widget.tablayout.SegmentTabLayout;
import com.dorvevo.lxgd.widget.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模式界面
 */
public class ModeFragment extends BaseFragment implements OnTabSelectListener {
    private static final String TAG = "ModeFragment";

    @BindView(R.id.tab_layout)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.night_btn)
    CheckBox mNightBtn;
    @BindView(R.id.night_tv)
    AppTextView mNightTv;
    Unbinder unbinder;

    /**
     * The page now on screen, or the page waiting to be shown if a request arrived while there was
     * no view.
     */
    private int mCurrentPage = FRAGMENT_COLOR;

    private MainActivity mMainActivity;
    /**
     * Page numbers: 1 is the colour page and 2 to 6 are the mode page variants.
     */
    private static final int FRAGMENT_COLOR = 1;
    private static final int FRAGMENT_TYPE_DEFAULT = 2;
    private static final int FRAGMENT_TYPE_B = 3;
    private static final int FRAGMENT_TYPE_LCF = 4;
    private static final int FRAGMENT_TYPE_FS0001 = 5;
    private static final int FRAGMENT_TYPE_FS0002 = 6;
    /**
     * Only used when DefaultFragment is first created; an instance that already exists keeps the
     * page it was built with.
     */
    private int mDefaultPage = DefaultFragment.NEW_PAGE;

    /**
     * These references are refreshed by tag lookup on every showFragment call. The night checkbox
     * listener relies on them being current.
     */
    ColorFragment mColorFragment;
    ColorFs0001Fragment mColorFs0001Fragment;
    ColorFs0002Fragment mColorFs0002Fragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mMainActivity = (MainActivity) getActivity();
        // Registering here rather than in the view callbacks keeps events flowing while the view
        // is destroyed.
        EventAgent.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventAgent.unregister(this);
        mMainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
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
        mNightBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The target is chosen by the device type at the time of the click. If that colour
                // variant has not been created yet, the change goes nowhere.
                if (MainService.mDeviceType == DeviceType.FS0001.getIndex()) {
                    if (mColorFs0001Fragment != null) {
                        mColorFs0001Fragment.setNightBrightness(isChecked);
                    }
                } else if (MainService.mDeviceType == DeviceType.FS0002.getIndex()) {
                    if (mColorFs0002Fragment != null) {
                        mColorFs0002Fragment.setNightBrightness(isChecked);
                    }
                } else {
                    if (mColorFragment != null) {
                        mColorFragment.setNightBrightness(isChecked);
                    }
                }
            }
        });
        // Shows mCurrentPage, which may have been set by an event that arrived while there was no
        // view.
        showFragment(mCurrentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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

    public void showFragment(int page) {
        // With no view (an event between onDestroyView and the next onViewCreated) the page is
        // only remembered; initView shows it.
        if (mNightBtn == null) {
            mCurrentPage = page;
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looked up again on each call so the references match what the child manager holds, for
        // example after the fragment has been recreated.
        mColorFragment = (ColorFragment) fragmentManager.findFragmentByTag(ColorFragment.class.getSimpleName());
        mColorFs0001Fragment = (ColorFs0001Fragment) fragmentManager.findFragmentByTag(ColorFs0001Fragment.class.getSimpleName());
        mColorFs0002Fragment = (ColorFs0002Fragment) fragmentManager.findFragmentByTag(ColorFs0002Fragment.class.getSimpleName());
        Fragment defaultFragment = fragmentManager.findFragmentByTag(DefaultFragment.class.getSimpleName());
        Fragment jmcbFragment = fragmentManager.findFragmentByTag(JmcbModeFragment.class.getSimpleName());
        Fragment lcfFragment = fragmentManager.findFragmentByTag(LcfModeFragment.class.getSimpleName());
        Fragment fs0001Fragment = fragmentManager.findFragmentByTag(Fs0001ModeFragment.class.getSimpleName());
        Fragment fs0002Fragment = fragmentManager.findFragmentByTag(Fs0002ModeFragment.class.getSimpleName());

        // Every possible child is hidden first, so after the switch below at most one child is
        // visible.
        if (mColorFragment != null) {
            transaction.hide(mColorFragment);
        }
        if (mColorFs0001Fragment != null) {
            transaction.hide(mColorFs0001Fragment);
        }
        if (mColorFs0002Fragment != null) {
            transaction.hide(mColorFs0002Fragment);
        }
        if (defaultFragment != null) {
            transaction.hide(defaultFragment);
        }
        if (jmcbFragment != null) {
            transaction.hide(jmcbFragment);
        }
        if (lcfFragment != null) {
            transaction.hide(lcfFragment);
        }
        if (fs0001Fragment != null) {
            transaction.hide(fs0001Fragment);
        }
        if (fs0002Fragment != null) {
            transaction.hide(fs0002Fragment);
        }

        // Stored before the switch, so the event handlers compare against this page from now on.
        mCurrentPage = page;
        switch (mCurrentPage) {
            case FRAGMENT_TYPE_DEFAULT:
                if (defaultFragment == null) {
                    transaction.add(R.id.container, DefaultFragment.newInstance(mDefaultPage), DefaultFragment.class.getSimpleName());
                } else {
                    transaction.show(defaultFragment);
                }
                // The night control is hidden on every mode page.
                mNightBtn.setVisibility(View.GONE);
                break;
            case FRAGMENT_TYPE_B:
                if (jmcbFragment == null) {
                    transaction.add(R.id.container, new JmcbModeFragment(), JmcbModeFragment.class.getSimpleName());
                } else {
                    transaction.show(jmcbFragment);
                }
                mNightBtn.setVisibility(View.GONE);
                break;
            case FRAGMENT_TYPE_LCF:
                if (lcfFragment == null) {
                    transaction.add(R.id.container, new LcfModeFragment(), LcfModeFragment.class.getSimpleName());
                } else {
                    transaction.show(lcfFragment);
                }
                mNightBtn.setVisibility(View.GONE);
                break;
            case FRAGMENT_TYPE_FS0001:
                if (fs0001Fragment == null) {
                    transaction.add(R.id.container, new Fs0001ModeFragment(), Fs0001ModeFragment.class.getSimpleName());
                } else {
                    transaction.show(fs0001Fragment);
                }
                mNightBtn.setVisibility(View.GONE);
                break;
            case FRAGMENT_TYPE_FS0002:
                if (fs0002Fragment == null) {
                    transaction.add(R.id.container, new Fs0002ModeFragment(), Fs0002ModeFragment.class.getSimpleName());
                } else {
                    transaction.show(fs0002Fragment);
                }
                mNightBtn.setVisibility(View.GONE);
                break;
            case FRAGMENT_COLOR:
                // The colour variant follows the device type at call time. Variants created for
                // another device type stay hidden.
                if (MainService.mDeviceType == DeviceType.FS0001.getIndex()) {
                    if (mColorFs0001Fragment == null) {
                        // Assigning inside the add call keeps the field pointing at the new
                        // instance, so the night checkbox can reach it immediately.
                        transaction.add(R.id.container, mColorFs0001Fragment = new ColorFs0001Fragment(), ColorFs0001Fragment.class.getSimpleName());
                    } else {
                        transaction.show(mColorFs0001Fragment);
                    }
                } else if (MainService.mDeviceType == DeviceType.FS0002.getIndex()) {
                    if (mColorFs0002Fragment == null) {
                        transaction.add(R.id.container, mColorFs0002Fragment = new ColorFs0002Fragment(), ColorFs0002Fragment.class.getSimpleName());
                    } else {
                        transaction.show(mColorFs0002Fragment);
                    }
                } else {
                    if (mColorFragment == null) {
                        transaction.add(R.id.container, mColorFragment = new ColorFragment(), ColorFragment.class.getSimpleName());
                    } else {
                        transaction.show(mColorFragment);
                    }
                }
                mNightBtn.setVisibility(View.VISIBLE);
                break;
            // An unknown page number leaves every child hidden and leaves the night checkbox's
            // visibility as it was.
            default:
                break;
        }

        // The label always copies the checkbox's visibility.
        mNightTv.setVisibility(mNightBtn.getVisibility());
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.CheckOldNewDeviceEvent event) {
        CLog.i(TAG, TAG + ">>> onEvent(MainService.CheckOldNewDeviceEvent event>>" + event.toString());
        // Only records the page for a DefaultFragment created later.
        mDefaultPage = event.deviceType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.DeviceTypeEvent deviceType) {
        // On the colour page, the page is shown again so the colour variant can change to fit the
        // new device. On a mode page, the mode fragment matching the event's type is chosen and
        // switched to only if it differs. For example, if the LCF page is shown and a JMC_B type
        // arrives, the JMC_B page replaces it.
        if (mCurrentPage == FRAGMENT_COLOR) {
            showFragment(FRAGMENT_COLOR);
        } else if (deviceType.getDeviceType() == DeviceType.JMC_B.getIndex()) {
            if (mCurrentPage != FRAGMENT_TYPE_B) {
                showFragment(FRAGMENT_TYPE_B);
            }
        } else if (deviceType.getDeviceType() == DeviceType.LCF.getIndex()) {
            if (mCurrentPage != FRAGMENT_TYPE_LCF) {
                showFragment(FRAGMENT_TYPE_LCF);
            }
        } else if (deviceType.getDeviceType() == DeviceType.FS0001.getIndex()) {
            if (mCurrentPage != FRAGMENT_TYPE_FS0001) {
                showFragment(FRAGMENT_TYPE_FS0001);
            }
        } else if (deviceType.getDeviceType() == DeviceType.FS0002.getIndex()) {
            if (mCurrentPage != FRAGMENT_TYPE_FS0002) {
                showFragment(FRAGMENT_TYPE_FS0002);
            }
        } else {
            if (mCurrentPage != FRAGMENT_TYPE_DEFAULT) {
                showFragment(FRAGMENT_TYPE_DEFAULT);
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Tab 0 opens the colour page, and any other tab opens the mode page that fits
        // MainService.mDeviceType. Before switching, a click event named after the page entered is
        // reported.
        if (position == 0) {
            MyApplication.getInstance().onClickEvent("enterColorPage");
            showFragment(FRAGMENT_COLOR);
        } else {
            if (MainService.mDeviceType == DeviceType.JMC_B.getIndex()) {
                MyApplication.getInstance().onClickEvent("enterJMCBModePage");
                showFragment(FRAGMENT_TYPE_B);
            } else if (MainService.mDeviceType == DeviceType.LCF.getIndex()) {
                MyApplication.getInstance().onClickEvent("enterLcfModePage");
                showFragment(FRAGMENT_TYPE_LCF);
            } else if (MainService.mDeviceType == DeviceType.FS0001.getIndex()) {
                MyApplication.getInstance().onClickEvent("enterFS001fModePage");
                showFragment(FRAGMENT_TYPE_FS0001);
            } else if (MainService.mDeviceType == DeviceType.FS0002.getIndex()) {
                MyApplication.getInstance().onClickEvent("enterFS002fModePage");
                showFragment(FRAGMENT_TYPE_FS0002);
            } else {
                MyApplication.getInstance().onClickEvent("enterDefaultModePage");
                showFragment(FRAGMENT_TYPE_DEFAULT);
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Carries no data; the type itself is the message.
     */
    public static class StopModeEvent {
    }
}
