/*
 * Hosts one of two child pages, DefaultOldFragment or DefaultNewFragment, in the container view
 * and switches between them. The page comes from the newInstance argument, is replaced by the
 * saved value after recreation, and changes at run time on a MainService.CheckOldNewDeviceEvent.
 * showFragment hides whichever pages exist, then adds the chosen one the first time or shows it
 * after that. Each page is therefore created once per child manager and keeps its state while
 * hidden.
 */
package com.dorvevo.lxgd.mode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultFragment extends BaseFragment {
    private static final String TAG = "DefaultFragment";

    Unbinder unbinder;

    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Page values that showFragment switches on and that CheckOldNewDeviceEvent.deviceType is
     * compared with.
     */
    public static final int OLD_PAGE = 1;
    public static final int NEW_PAGE = 2;

    private static final String OLD_PAGE_STRING = "OLD_PAGE_STRING";
    private static final String NEW_PAGE_STRING = "NEW_PAGE_STRING";
    /**
     * Bundle key for the page, used in both the arguments and the saved state.
     */
    private static final String DEVICE_TYPE = "DEVICE_TYPE";

    /**
     * Stays NEW_PAGE unless the arguments carry a page; a page that an event chose is kept across
     * a recreation.
     */
    private int mCurrentPage = NEW_PAGE;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventAgent.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventAgent.unregister(this);
    }

    public static Fragment newInstance(int currentPage) {
        Fragment fragment = new DefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DEVICE_TYPE, currentPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first and saved state second, so after recreation the saved page wins
        // over the argument.
        if (getArguments() != null && getArguments().containsKey(DEVICE_TYPE)) {
            mCurrentPage = getArguments().getInt(DEVICE_TYPE, OLD_PAGE);
        }
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(DEVICE_TYPE, mCurrentPage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(DEVICE_TYPE, mCurrentPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation; after recreation the child manager has already restored the
        // tagged pages, so showFragment finds them instead of adding them again.
        showFragment(mCurrentPage);
    }

    public void showFragment(int page) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Pages are found by tag rather than kept in fields, so pages restored by the child
        // manager are reused.
        Fragment oldPage = fragmentManager.findFragmentByTag(OLD_PAGE_STRING);
        Fragment newPage = fragmentManager.findFragmentByTag(NEW_PAGE_STRING);
        if (oldPage != null) {
            fragmentTransaction.hide(oldPage);
        }
        if (newPage != null) {
            fragmentTransaction.hide(newPage);
        }
        // Stored before the switch, so a value other than OLD_PAGE or NEW_PAGE is still kept while
        // both pages stay hidden.
        mCurrentPage = page;
        switch (mCurrentPage) {
            case OLD_PAGE:
                if (oldPage == null) {
                    fragmentTransaction.add(R.id.container, new DefaultOldFragment(), OLD_PAGE_STRING);
                } else {
                    fragmentTransaction.show(oldPage);
                }
                break;
            case NEW_PAGE:
                if (newPage == null) {
                    fragmentTransaction.add(R.id.container, new DefaultNewFragment(), NEW_PAGE_STRING);
                } else {
                    fragmentTransaction.show(newPage);
                }
                break;
        }
        // Does not throw when the state is already saved, but then the change can be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.CheckOldNewDeviceEvent event) {
        CLog.i(TAG, TAG + ">>>>onEvent(BleService.CheckOldNewDeviceEvent event)>>" + event.toString());
        // Nothing happens if the requested page is already current. Example: with NEW_PAGE
        // current, a deviceType of 1 hides the new page and adds or shows the old one.
        if (mCurrentPage == event.deviceType) {
            return;
        }
        showFragment(event.deviceType);
    }
}
