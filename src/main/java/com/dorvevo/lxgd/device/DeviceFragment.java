/*
 * Shows the Bluetooth LE devices found by a scan in a pull-to-refresh list and lets the user
 * connect, disconnect and rename them. refreshDevices prunes idle rows and asks MainService to
 * scan. Scan and connection results come back as EventBus events on the main thread, which add
 * rows, auto-connect and set each row's state in DeviceAdapter, keyed by MAC. A tap or disconnect
 * click first marks the row CONNECTING_OR_DISCONNECTING, and a later event sets the final state.
 * Events are received from onAttach to onDetach, but the views exist only from onCreateView to
 * onDestroyView, so view-touching code checks for null views.
 */
package com.dorvevo.lxgd.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.commom.tools.VibratorUtil;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.AppDialog;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.fastble.BleManager;
import com.dorvevo.lxgd.fastble.data.BleDevice;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.main.MainService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Device states: DeviceAdapter's CONNECTING_OR_DISCONNECTING, CONNECT_SUCCESS, CONNECT_FAILURE (disconnected)
public class DeviceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RenameDialog.RenameListener, DeviceAdapter.DeviceClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = DeviceFragment.class.getSimpleName();

    /**
     * Hidden and replaced by mEmptyLayout whenever the adapter has no rows; see checkIsEmpty.
     */
    @BindView(R.id.lv)
    ListView mLv;


    /**
     * Bound by ButterKnife and set to null by unbind in onDestroyView, like the other bound views.
     */
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.pull_refresh_layout)
    SwipeRefreshLayout mPullRefreshLayout;

    /**
     * Holds the device rows and a state per MAC. It is created anew in each onViewCreated, so a
     * recreated view starts with an empty list.
     */
    DeviceAdapter mAdapter;
    /**
     * Set by casting the host in onAttach, so the host must be a MainActivity. It is null after
     * onDetach.
     */
    MainActivity mMainActivity;
    Unbinder unbinder;
    /**
     * Kept so onRename can dismiss the dialog it opened. It is cleared there.
     */
    RenameDialog mRenameDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CLog.i(TAG, "onAttach");
        mMainActivity = (MainActivity) getActivity();
        // Registering here rather than in onViewCreated means events keep arriving after the view
        // is unbound.
        EventAgent.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CLog.i(TAG, "onDetach");
        EventAgent.unregister(this);
        mMainActivity = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.i(TAG, "onCreateView");
        // A null parent means the root view's layout_* attributes are not applied.
        View contentView = inflater.inflate(R.layout.device_fragment, null);
        // The Unbinder is kept for onDestroyView, which clears the bound view fields.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullRefreshLayout.setColorSchemeResources
                ( android.R.color.holo_blue_bright,
                  android.R.color.holo_green_light,
                  android.R.color.holo_orange_light,
                  android.R.color.holo_red_light );
        mPullRefreshLayout.setOnRefreshListener(this);
        // The adapter reports disconnect clicks back through onDisconnectClick.
        mAdapter = new DeviceAdapter(getActivity());
        mAdapter.setDeviceClickListener(this);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        mLv.setOnItemLongClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        CLog.i(TAG, "onResume");
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(true);
        }
        // Pruning runs before the status check, so checkDeviceStatus only re-syncs the rows that
        // were kept. mAdapter is non-null here because onViewCreated runs before onResume.
        refreshDevices();
        checkDeviceStatus();
    }


    @Override
    public void onPause() {
        super.onPause();
        CLog.i(TAG, "onPause");
        if (mPullRefreshLayout != null) {
            // Only the spinner stops. A running scan can still deliver results afterwards.
            mPullRefreshLayout.setRefreshing(false);
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRefresh() {
        CLog.i(TAG, "onRefresh");
        // When Bluetooth or location is not ready, this asks the activity to set them up;
        // refreshDevices then returns early and stops the spinner, so no scan starts on this pull.
        if (mMainActivity != null && !mMainActivity.isInitBluetoothAndLocationSuccess()) {
            CLog.i(TAG, "mMainActivity.isInitBluetoothAndLocationSuccess>>>no");
            mMainActivity.initBleAndLocation();
        }
        refreshDevices();
    }

    /**
     * Keeps only connecting, disconnecting or connected rows, drops every other row, then starts a
     * new scan. A null activity does not block the scan.
     */
    private void refreshDevices() {
        CLog.i(TAG, "refreshDevices");
        if (mMainActivity != null && !mMainActivity.isInitBluetoothAndLocationSuccess()) {
            CLog.i(TAG, "refreshDevices>>>>mMainActivity.isInitBluetoothAndLocationSuccess>>>not");
            // No scan starts, so no scan-end event would stop the spinner.
            if (mPullRefreshLayout != null) mPullRefreshLayout.setRefreshing(false);
            return;
        }

        // Example: rows A (CONNECT_SUCCESS), B (CONNECT_FAILURE) and C
        // (CONNECTING_OR_DISCONNECTING) leave A and C after pruning. The rows to drop are
        // collected first and removed in a single call after the loop.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            List<BleDevice> needRemoveDevices = new ArrayList<>();
            for (BleDevice device : mAdapter.getDataSet()) {
                int state = mAdapter.getDeviceState(device.getMac());
                if (state != DeviceAdapter.CONNECT_SUCCESS && state != DeviceAdapter.CONNECTING_OR_DISCONNECTING) {
                    needRemoveDevices.add(device);
                }
            }

            if (needRemoveDevices.size() > 0) {
                mAdapter.removeDevices(needRemoveDevices);
            }

            // Pruning can leave the list empty, so the empty view may need to be shown.
            checkIsEmpty();
        }

        // Results come back as SearchDeviceEvent: SCANNING per found device, SCAN_FINISHED when
        // the scan ends.
        if (MainService.mInstance != null) {
            MainService.mInstance.startSearchDevice();
            CLog.i(TAG, "refreshDevices  MainService.mInstance is not null startSearchDevice()");
        } else {
            CLog.i(TAG, "refreshDevices   MainService.mInstance is null");
        }
    }

    /**
     * Re-syncs row states with BleManager. Rows in CONNECTING_OR_DISCONNECTING are skipped so an
     * in-flight connect or disconnect is not overwritten.
     */
    private void checkDeviceStatus() {
        // An empty list returns before notifyDataSetChanged, so nothing is redrawn.
        if (mAdapter.isEmpty()) {
            return;
        }

        // Without the service, states stay as they are, but the list is still redrawn.
        if (MainService.mInstance != null) {
            for (BleDevice device : mAdapter.getDataSet()) {
                if (mAdapter.getDeviceState(device.getMac()) == DeviceAdapter.CONNECTING_OR_DISCONNECTING) {
                    continue;
                }
                if (BleManager.getInstance().isConnected(device.getMac())) {
                    mAdapter.setDeviceState(device.getMac(), DeviceAdapter.CONNECT_SUCCESS);
                } else {
                    mAdapter.setDeviceState(device.getMac(), DeviceAdapter.CONNECT_FAILURE);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDisconnectClick(BleDevice device) {
        // A click while a connect or disconnect is in flight is ignored.
        if (mAdapter.getDeviceState(device.getMac()) == DeviceAdapter.CONNECTING_OR_DISCONNECTING) {
            return;
        }

        if (MainService.mInstance != null) {
            // CONNECTING_OR_DISCONNECTING is set before the call; the final state arrives later
            // through BleDeviceConnectEvent.
            mAdapter.setDeviceState(device.getMac(), DeviceAdapter.CONNECTING_OR_DISCONNECTING);
            MainService.mInstance.disConnectDevice(device);
        }
        // This is logged even when the service is missing and nothing was done.
        CLog.i(TAG, "onDisconnectClick device: " + device.getMac());
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BleDevice device = mAdapter.getItem(position);
        VibratorUtil.vibrate(getActivity(), 100L);
        String deviceId = device.getMac();
        // The device's MAC is passed as the id. It comes back unchanged in onRename.
        mRenameDialog = RenameDialog.show(getActivity(), deviceId, this);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks run in order: already connected, then busy, then mark it connecting and connect.
        BleDevice device = mAdapter.getItem(position);
        String deviceId = device.getMac();

        if (MainService.mInstance != null) {
            // An already connected device returns here, before its row state is checked or
            // changed.
            if (BleManager.getInstance().isConnected(deviceId)) {
                CLog.i(TAG, "the device is already connected>>>>" + deviceId);
                return;
            }
        }

        if (mAdapter.getDeviceState(deviceId) == DeviceAdapter.CONNECTING_OR_DISCONNECTING) {
            CLog.i(TAG, "the device is in CONNECTING_OR_DISCONNECTING>>>>" + deviceId);
            return;
        }

        // With no service instance, the tap does nothing and the row state stays unchanged.
        if (MainService.mInstance != null) {
            CLog.i(TAG, "start connect device>>>>" + deviceId);
            mAdapter.setDeviceState(deviceId, DeviceAdapter.CONNECTING_OR_DISCONNECTING);
            MainService.mInstance.connectDevice(device);
        }

    }


    @Override
    public void onRename(String deviceId, String name) {
        // The new name is stored as a preference keyed by the MAC, and the list is then redrawn.
        MyApplication.getInstance().savePreference(deviceId, name);
        mAdapter.notifyDataSetChanged();
        // RenameDialog calls onRename before its own dismiss, so the dialog is still showing here.
        if (mRenameDialog != null && mRenameDialog.isShowing()) {
            mRenameDialog.dismiss();
        }
        mRenameDialog = null;
    }


    /**
     * MAIN thread mode lets this handler change the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MainService.BleDeviceConnectEvent event) {
        CLog.i(TAG, "onEvent(final MainService.BleDeviceConnectEvent event)>>>" + event.toString());
        int status = event.status;

        // Any other status changes no state but still redraws.
        switch (status) {
            case MainService.BleDeviceConnectEvent.START_CONNECT:
                mAdapter.setDeviceState(event.bleDevice.getMac(), DeviceAdapter.CONNECTING_OR_DISCONNECTING);
                break;
            case MainService.BleDeviceConnectEvent.CONNECT_SUCCESS:
                mAdapter.setDeviceState(event.bleDevice.getMac(), DeviceAdapter.CONNECT_SUCCESS);
                // A successful connection disconnects the other listed devices whose name differs;
                // see checkIsDifferentDeviceConnected.
                checkIsDifferentDeviceConnected(event.bleDevice.getMac());
                break;
            case MainService.BleDeviceConnectEvent.CONNECT_FAILURE:
                mAdapter.setDeviceState(event.bleDevice.getMac(), DeviceAdapter.CONNECT_FAILURE);
                break;
        }
        mAdapter.notifyDataSetChanged();
    }


    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MainService.SearchDeviceEvent event) {
        CLog.i(TAG, "onEvent(final MainService.SearchDeviceEvent event)>>>" + event.toString());
        int status = event.status;
        switch (status) {
            // The end of the scan is what stops the spinner started by onResume, onRefresh or the
            // empty-view click.
            case MainService.SearchDeviceEvent.SCAN_FINISHED:
                if (mPullRefreshLayout != null) {
                    mPullRefreshLayout.setRefreshing(false);
                }
                break;
            case MainService.SearchDeviceEvent.SCANNING:
                BleDevice addDevice = event.bleDevice;
                // A device reported more than once during a scan is added only once, by the
                // adapter's contains check.
                if (!mAdapter.contains(addDevice)) {
                    mAdapter.addData(addDevice);
                }
                if (MainService.mInstance != null) {
                    if (MainService.mInstance.isNeedAutoConnect(addDevice)) {
                        // Auto-connects only from a state other than connecting or connected, so a
                        // device already connecting or connected gets no second request.
                        if ((mAdapter.getDeviceState(addDevice.getMac()) != DeviceAdapter.CONNECTING_OR_DISCONNECTING && mAdapter.getDeviceState(addDevice.getMac()) != DeviceAdapter.CONNECT_SUCCESS)) {
                            MainService.mInstance.connectDevice(addDevice);
                        }
                    }
                }
                // The first found device switches the screen from the empty view to the list.
                checkIsEmpty();
                break;

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the connected row's name by a case-insensitive MAC match, with the last match
     * winning. It then calls disconnect on every listed device whose name differs, ignoring case.
     * Example: the connected MAC is named "X" and the rows are "X", "X" and "Y", so only "Y" is
     * disconnected. If the MAC is not listed, the name stays empty and nothing is disconnected.
     */
    private void checkIsDifferentDeviceConnected(String connectedDeviceId) {
        String connectedDeviceName = "";
        for (BleDevice device : mAdapter.getDataSet()) {
            if (device.getMac().equalsIgnoreCase(connectedDeviceId)) {
                connectedDeviceName = device.getName();
            }
        }

        for (BleDevice device : mAdapter.getDataSet()) {
            if (!TextUtils.isEmpty(connectedDeviceName) && !device.getName().equalsIgnoreCase(connectedDeviceName)) {
                BleManager.getInstance().disconnect(device);
            }
        }
    }


    /**
     * Toggles between the list and the empty view based on the adapter's row count.
     */
    private void checkIsEmpty() {
        // Results can still arrive after onDestroyView has unbound the views.
        if (mLv == null) return;
        if (mAdapter.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mLv.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.back_btn, R.id.empty_layout, R.id.tips_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // mMainActivity is non-null here because clicks reach this handler only while the
                // fragment is attached.
                mMainActivity.deviceMenuClick();
                break;
            case R.id.tips_btn:
                AppDialog.showDialog(getActivity(), R.string.device_tips);
                break;
            case R.id.empty_layout:
                // Starts the spinner only if a refresh is not already showing it, then scans as a
                // pull would.
                if (!mPullRefreshLayout.isRefreshing()) {
                    mPullRefreshLayout.setRefreshing(true);
                }
                refreshDevices();
                break;
        }
    }
}
