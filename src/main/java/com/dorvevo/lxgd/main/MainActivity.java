/*
 * Main screen: a device list above a page area whose content is picked by the bottom RadioGroup
 * tabs, plus the settings menu and the start of Bluetooth scanning. onCreate adds the device list
 * and the light page, or on recreation finds the ones the platform restored. showPage adds each
 * page once under its class name, then only hides and shows it, and mCurrentPage tracks the
 * visible one. Scanning starts only once both MainService and the Bluetooth and location setup are
 * ready. Device-type events from MainService swap the light page between its two fragments.
 */
package com.dorvevo.lxgd.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.device.DeviceFragment;
import com.dorvevo.lxgd.device.DeviceType;
import com.dorvevo.lxgd.mode.ModeCRGBFragment;
import com.dorvevo.lxgd.mode.ModeFragment;
import com.dorvevo.lxgd.mode.ParamFragment;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicFragment;
import com.dorvevo.lxgd.set.DelayActivity;
import com.dorvevo.lxgd.set.FeedBackActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the device list over the page area and the pages picked by the bottom tabs. Pages stay
 * added and are switched with hide and show, because they stay registered on EventBus from
 * onAttach to onDetach and their handlers touch their views.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate on both paths. scanWhenReady calls it directly, so a restored activity
     * relies on findFragmentById finding it in device_container.
     */
    private DeviceFragment mDeviceFragment;
    /**
     * The page now shown, or null until the first showPage. showPage hides it before showing
     * another page.
     */
    private Fragment mCurrentPage;
    private View mDeviceContainer;
    /**
     * The last tab whose page was shown. The music tab is never stored, because it opens an
     * activity instead of a page.
     */
    private int mPageTabId = R.id.light_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Registered here and unregistered in onDestroy, so the service events below reach the
        // activity for its whole life.
        EventAgent.register(this);
        mDeviceContainer = findViewById(R.id.device_container);
        RadioGroup tabs = findViewById(R.id.tab_group);
        tabs.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            mDeviceFragment = new DeviceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.device_container, mDeviceFragment).commitNow();
            showLightPage();
        } else {
            // A recreated activity gets its fragments back from the platform: they are kept, not
            // added a second time. Headless ones, such as the permission request's, are no page.
            mDeviceFragment = (DeviceFragment) getSupportFragmentManager().findFragmentById(R.id.device_container);
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page.getId() == R.id.page_container && !page.isHidden()) {
                    mCurrentPage = page;
                }
            }
        }
        startService(new Intent(this, MainService.class));
        initBleAndLocation();
        // The timed update check, skipped for a day after "remind later".
        UpdateDialog.checkDownLoadUpdateFile(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventAgent.unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Music is skipped so the check below can return to the page that is still shown.
        if (checkedId != R.id.music_tab) {
            mPageTabId = checkedId;
        }
        // Ids not listed here are ignored.
        switch (checkedId) {
            case R.id.light_tab:
                showLightPage();
                break;
            case R.id.param_tab:
                showPage(ParamFragment.class);
                break;
            case R.id.music_tab:
                // Local music is an activity of its own: the tab of the page below stays checked.
                MusicActivity.startActivity(this);
                // Checking the old tab calls onCheckedChanged again with that id. For example,
                // param_tab runs showPage(ParamFragment.class) on the page already visible:
                // nothing is hidden and it is shown again.
                group.check(mPageTabId);
                break;
            case R.id.phone_mic_tab:
                showPage(PhoneMicFragment.class);
                break;
            case R.id.device_mic_tab:
                showPage(DeviceMicFragment.class);
                break;
            case R.id.spotify_tab:
                showPage(SpotifyMusicFragment.class);
                break;
        }
    }

    /**
     * ModeFragment has no CRGB branch, so a CRGB light gets ModeCRGBFragment.
     */
    private void showLightPage() {
        // Read on each call, so the choice follows the current MainService.mDeviceType.
        if (MainService.mDeviceType == DeviceType.CRGB.getIndex()) {
            showPage(ModeCRGBFragment.class);
        } else {
            showPage(ModeFragment.class);
        }
    }

    /**
     * Example: going from the light tab to the param tab hides ModeFragment and adds a new
     * ParamFragment tagged "ParamFragment". Going back finds ModeFragment by its tag and shows it
     * with its views intact.
     */
    private void showPage(Class<? extends Fragment> page) {
        String tag = page.getSimpleName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped when the requested page is already current, so that page isn't hidden and shown
        // in the same transaction.
        if (mCurrentPage != null && mCurrentPage != fragment) {
            transaction.hide(mCurrentPage);
        }
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor. Any failure is rethrown as
                // IllegalStateException.
                fragment = page.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transaction.add(R.id.page_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once, so mCurrentPage matches what the fragment manager
        // shows when the next tab change arrives.
        transaction.commitNow();
        mCurrentPage = fragment;
    }

    public void deviceMenuClick() {
        // GONE rather than INVISIBLE, so the hidden list gives up its layout space.
        mDeviceContainer.setVisibility(mDeviceContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void goToSetting() {
        // Rows in the order of R.array.setting_items: language, timer, feedback, update check.
        new AlertDialog.Builder(this)
                .setItems(R.array.setting_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions outside 0 to 3 do nothing.
                        switch (which) {
                            case 0:
                                chooseLanguage();
                                break;
                            case 1:
                                DelayActivity.startActivity(MainActivity.this);
                                break;
                            case 2:
                                FeedBackActivity.startActivity(MainActivity.this);
                                break;
                            case 3:
                                UpdateDialog.checkDownLoadUpdateFile(MainActivity.this, false);
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void initBleLocationSuccess() {
        CLog.i(TAG, "initBleLocationSuccess");
        scanWhenReady();
    }

    /**
     * DeviceFragment's first onResume comes before MainService exists, so the scan starts again
     * once the service is up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.ServiceStartedEvent event) {
        scanWhenReady();
    }

    private void scanWhenReady() {
        // Both initBleLocationSuccess and ServiceStartedEvent call this. The refresh needs both
        // conditions, so whichever happens last starts it. For example, if the service event comes
        // first, the refresh waits for initBleLocationSuccess.
        if (MainService.mInstance != null && isInitBluetoothAndLocationSuccess()) {
            mDeviceFragment.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainService.DeviceTypeEvent event) {
        // Only a visible light page is swapped. Otherwise the next light tab press picks the
        // matching fragment through showLightPage.
        if (mCurrentPage instanceof ModeFragment || mCurrentPage instanceof ModeCRGBFragment) {
            showLightPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Found by the same tag showPage uses. A hidden Spotify page still gets the result, and
        // nothing happens if that page was never opened.
        Fragment spotify = getSupportFragmentManager().findFragmentByTag(SpotifyMusicFragment.class.getSimpleName());
        if (spotify != null) {
            spotify.onActivityResult(requestCode, resultCode, data);
        }
    }
}
