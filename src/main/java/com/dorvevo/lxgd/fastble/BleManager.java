/*
 * Turns the Android BLE API into a callback-based client. Scan results are filtered by the scan
 * rule and deduplicated by MAC. Each device being connected or connected has a Connection in
 * mConnections, which serialises its notify and write requests through its own operation queue.
 * The Connection is itself the BluetoothGattCallback and posts every GATT event to the main
 * handler. A link counts as made only after service discovery; failures before that go through
 * attemptFailed, which retries or reports onConnectFail. init must run before any request.
 */
package com.dorvevo.lxgd.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.lxgd.fastble.callback.BleGattCallback;
import com.dorvevo.lxgd.fastble.callback.BleNotifyCallback;
import com.dorvevo.lxgd.fastble.callback.BleScanCallback;
import com.dorvevo.lxgd.fastble.callback.BleWriteCallback;
import com.dorvevo.lxgd.fastble.data.BleDevice;
import com.dorvevo.lxgd.fastble.exception.BleException;
import com.dorvevo.lxgd.fastble.exception.OtherException;
import com.dorvevo.lxgd.fastble.exception.TimeoutException;
import com.dorvevo.lxgd.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 描述：ble的入口（单例）：扫描、连接、通知、写、断开。
 * Every request runs on the main thread (requests from other threads are posted there), so the
 * scan and connection state needs no locking and every callback reaches the main thread. Each
 * connection keeps a queue, because Android allows one outstanding GATT operation per device.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    private static final String TAG = "BleManager";
    /**
     * Writing to this descriptor on the peripheral turns notifications on;
     * setCharacteristicNotification alone only routes them locally.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Packet size for a split write; 20 bytes is a write's payload at the default ATT MTU of 23,
     * after the 3-byte header.
     */
    private static final int MAX_PACKET_LENGTH = 20;

    /**
     * Created when the class loads, but mContext, mBluetoothAdapter and mHandler stay null until
     * init, and most methods need them.
     */
    private static final BleManager mInstance = new BleManager();

    private Application mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    /**
     * Read on every scan and connect, so a rule set by initScanRule applies from the next one on.
     */
    private BleScanRuleConfig mScanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean mLogEnabled;
    /**
     * Both 0 by default: a failed connect is reported at once, with no retry.
     */
    private int mReConnectCount;
    private long mReConnectInterval;
    /**
     * Milliseconds one connect attempt may take, up to the end of service discovery, before it
     * counts as failed.
     */
    private long mConnectOverTime = 10000;
    /**
     * Milliseconds a started GATT operation may wait for its callback before it fails with
     * TimeoutException.
     */
    private long mOperateTimeout = 5000;

    /**
     * Non-null just while a scan runs; it marks a scan as running and tells results of the current
     * scan from stale ones.
     */
    private ScanCallback mScanCallback;
    /**
     * Ends the current scan; onScanFailed also runs it early.
     */
    private Runnable mScanTimeout;
    /**
     * Connections being made or made, by MAC. isConnected reads it from any thread.
     */
    private final Map<String, Connection> mConnections = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return mInstance;
    }

    public void init(Application app) {
        mContext = app;
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null)
            mBluetoothAdapter = bluetoothManager.getAdapter();
        // Bound to the main looper; runOnMain and every posted GATT event rely on this.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public BleManager enableLog(boolean enable) {
        mLogEnabled = enable;
        return this;
    }

    /**
     * A failed connect is tried again count times, interval ms apart, before onConnectFail.
     */
    public BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = count;
        mReConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        mConnectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRuleConfig = config;
    }

    public boolean isSupportBle() {
        // The BLE APIs exist from API 18 (JELLY_BEAN_MR2); the feature check asks whether the
        // hardware supports BLE. Uses mContext, so init must have run.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * onScanStarted, then onLeScan for every advert that passes the rule and onScanning once per
     * device, then onScanFinished with those devices when the rule's time is up. A scan already
     * running gives onScanStarted(false) and nothing more.
     */
    public void scan(final BleScanCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // getBluetoothLeScanner returns null while Bluetooth is off, so that case is
                // refused like a running scan.
                BluetoothLeScanner scanner = isBlueEnable() ? mBluetoothAdapter.getBluetoothLeScanner() : null;
                if (scanner == null || mScanCallback != null) {
                    callback.onScanStarted(false);
                    return;
                }
                // Devices of this scan only, one per MAC; handed to onScanFinished and dropped
                // with the scan.
                final List<BleDevice> found = new ArrayList<>();
                mScanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, final ScanResult result) {
                        // Captured so the posted runnable can compare it with mScanCallback;
                        // inside the Runnable, this would be the Runnable.
                        final ScanCallback scan = this;
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // A result that arrives after its scan finished is dropped.
                                if (mScanCallback == scan)
                                    onScanResultMain(result, found, callback);
                            }
                        });
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        log("onScanFailed " + errorCode);
                        // Takes the same path as the timeout, so a failed scan still ends through
                        // stopScan and onScanFinished with what it found.
                        runOnMain(mScanTimeout);
                    }
                };
                mScanTimeout = new Runnable() {
                    @Override
                    public void run() {
                        if (stopScan())
                            callback.onScanFinished(found);
                    }
                };
                // Reported before startScan, so onScanStarted(true) comes before any result.
                callback.onScanStarted(true);
                // Low latency scans with the highest duty cycle, finding devices fastest at the
                // cost of power.
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                scanner.startScan(scanFilters(), settings, mScanCallback);
                // With a timeout of 0 or less, mScanTimeout is never posted, so the scan runs
                // until onScanFailed or destroy ends it.
                if (mScanRuleConfig.getScanTimeOut() > 0)
                    mHandler.postDelayed(mScanTimeout, mScanRuleConfig.getScanTimeOut());
            }
        });
    }

    private void onScanResultMain(ScanResult result, List<BleDevice> found, BleScanCallback callback) {
        ScanRecord record = result.getScanRecord();
        // The raw advertising bytes go into BleDevice, or null when the result has no scan record.
        BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes());
        // Names are checked here, not by a system filter, which allows fuzzy substring matching; a
        // rejected advert gives no callback.
        if (!isNameAllowed(bleDevice.getName()))
            return;
        // onLeScan fires for every accepted advert, repeats included, before the duplicate check.
        callback.onLeScan(bleDevice);
        // Linear search by MAC: a device that advertises 50 times gives 50 onLeScan calls, but
        // only one onScanning and one entry in found.
        for (BleDevice device : found) {
            if (device.getMac().equals(bleDevice.getMac()))
                return;
        }
        found.add(bleDevice);
        callback.onScanning(bleDevice);
    }

    /**
     * One filter per service UUID of the rule (the system keeps adverts matching any of them);
     * null, so every advert is kept, when the rule names none.
     */
    private List<ScanFilter> scanFilters() {
        UUID[] uuids = mScanRuleConfig.getServiceUuids();
        // With no UUIDs, startScan gets a null filter list and the system passes every advert.
        if (uuids == null || uuids.length == 0)
            return null;
        List<ScanFilter> filters = new ArrayList<>();
        for (UUID uuid : uuids) {
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        return filters;
    }

    private boolean isNameAllowed(String name) {
        String[] names = mScanRuleConfig.getDeviceNames();
        // A rule without names accepts every advert, unnamed ones too; with names, an advert
        // without a name is rejected.
        if (names == null || names.length == 0)
            return true;
        if (name == null)
            return false;
        for (String allowed : names) {
            // Fuzzy: a name "Lamp-01" passes for allowed "Lamp"; exact: only "Lamp" itself passes.
            if (mScanRuleConfig.isFuzzy() ? name.contains(allowed) : name.equals(allowed))
                return true;
        }
        return false;
    }

    /**
     * Returns false when no scan was running.
     */
    private boolean stopScan() {
        if (mScanCallback == null)
            return false;
        // When onScanFailed ended the scan early, the delayed timeout is still pending; left in
        // place, it would stop a later scan and give it this scan's onScanFinished.
        mHandler.removeCallbacks(mScanTimeout);
        // If Bluetooth is already off there is no scanner to stop, but the state is reset all the
        // same.
        BluetoothLeScanner scanner = isBlueEnable() ? mBluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null)
            scanner.stopScan(mScanCallback);
        // Clearing it makes results of this scan still waiting on the handler fail the identity
        // check in onScanResult.
        mScanCallback = null;
        return true;
    }

    /**
     * onStartConnect, then onConnectSuccess once the services are discovered. A failed attempt or
     * one that outlasts the connect timeout is tried again as set by setReConnectCount; after the
     * last one comes onConnectFail. A connected device that goes away gives onDisConnected, with
     * isActiveDisConnected true only when disconnect was called for it.
     */
    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // An older connection for the same MAC is closed through release, which tells its
                // callback nothing, so only the new callback hears from this device from now on.
                Connection old = mConnections.remove(bleDevice.getMac());
                if (old != null)
                    old.release();
                // The Connection also serves as the BluetoothGattCallback passed to connectGatt.
                Connection connection = new Connection(bleDevice, callback);
                mConnections.put(bleDevice.getMac(), connection);
                callback.onStartConnect();
                connection.connectGatt();
            }
        });
    }

    /**
     * Does nothing for a device that is not connected or connecting.
     */
    public void disconnect(final BleDevice bleDevice) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = mConnections.get(bleDevice.getMac());
                // Connection.disconnect chooses between a GATT disconnect and cancelling an
                // attempt in progress.
                if (connection != null)
                    connection.disconnect();
            }
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        Connection connection = mConnections.get(mac);
        // True only after service discovery succeeded, not already when the link layer connects.
        return connection != null && connection.mConnected;
    }

    /**
     * Enables notifications of the characteristic (its 0x2902 descriptor), then hands every
     * notification to callback.onCharacteristicChanged.
     */
    public void notify(final BleDevice bleDevice, final String uuidService, final String uuidNotify,
                       final BleNotifyCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = mConnections.get(bleDevice.getMac());
                // characteristic() returns null unless connected, so a non-null descriptor means a
                // connected Connection with a live mGatt for the check below.
                final BluetoothGattCharacteristic characteristic = connection == null ? null
                        : connection.characteristic(uuidService, uuidNotify);
                final BluetoothGattDescriptor descriptor = characteristic == null ? null
                        : characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                // setCharacteristicNotification only routes notifications to this app; the
                // descriptor write queued below asks the peripheral to send them.
                if (descriptor == null || !connection.mGatt.setCharacteristicNotification(characteristic, true)) {
                    callback.onNotifyFailure(new OtherException("this characteristic not support notify!"));
                    return;
                }
                // Final copy so the anonymous Operation can use the connection.
                final Connection target = connection;
                connection.enqueue(new Operation() {
                    @Override
                    boolean start(BluetoothGatt gatt) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        return gatt.writeDescriptor(descriptor);
                    }

                    @Override
                    void onSuccess() {
                        // Registered only once the peripheral accepted the descriptor write, so
                        // notifications arriving earlier are not delivered; a second notify on the
                        // same characteristic replaces the callback.
                        target.mNotifyCallbacks.put(characteristic.getUuid(), callback);
                        callback.onNotifySuccess();
                    }

                    @Override
                    void onFailure(BleException exception) {
                        callback.onNotifyFailure(exception);
                    }
                });
            }
        });
    }

    /**
     * Writes data to the characteristic; with split, in packets of at most 20 bytes, each sent after
     * the previous one was written, intervalBetweenTwoPackage ms apart. onWriteSuccess is called per
     * packet. With sendNextWhenLastSuccess a failed packet drops the rest of this data.
     */
    public void write(final BleDevice bleDevice, final String uuidService, final String uuidWrite, final byte[] data,
                      final boolean split, final boolean sendNextWhenLastSuccess,
                      final long intervalBetweenTwoPackage, final BleWriteCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = mConnections.get(bleDevice.getMac());
                final BluetoothGattCharacteristic characteristic = connection == null ? null
                        : connection.characteristic(uuidService, uuidWrite);
                if (characteristic == null) {
                    callback.onWriteFailure(new OtherException("this characteristic not support write!"));
                    return;
                }
                final List<byte[]> packets = new ArrayList<>();
                // Without split, the packet size is the whole length, giving one packet; with
                // split, 45 bytes give packets of 20, 20 and 5, reported as 1/3, 2/3 and 3/3.
                // Empty data gives no packet and no callback.
                int size = split ? MAX_PACKET_LENGTH : data.length;
                for (int from = 0; from < data.length; from += size) {
                    packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
                }
                // Queued in one go, so requests made later on this connection run after the last
                // packet.
                final List<Operation> operations = new ArrayList<>();
                final Connection target = connection;
                for (int i = 0; i < packets.size(); i++) {
                    final int current = i + 1;
                    final byte[] packet = packets.get(i);
                    Operation operation = new Operation() {
                        @Override
                        boolean start(BluetoothGatt gatt) {
                            characteristic.setValue(packet);
                            return gatt.writeCharacteristic(characteristic);
                        }

                        @Override
                        void onSuccess() {
                            callback.onWriteSuccess(current, packets.size(), packet);
                        }

                        @Override
                        void onFailure(BleException exception) {
                            // removeAll takes out the packets of this data still waiting; those
                            // already written stay written. Without sendNextWhenLastSuccess, the
                            // other packets are still sent.
                            if (sendNextWhenLastSuccess)
                                target.mOperations.removeAll(operations);
                            callback.onWriteFailure(exception);
                        }
                    };
                    // The last packet gets no pause, so the next queued request starts once it is
                    // written; 3 packets at interval 50 wait 50 ms after the first and the second
                    // only.
                    if (current < packets.size())
                        operation.mPause = intervalBetweenTwoPackage;
                    operations.add(operation);
                }
                connection.mOperations.addAll(operations);
                // Starts the first packet at once when no operation is running.
                connection.next();
            }
        });
    }

    /**
     * Stops the scan and closes every connection without reporting them to their callbacks, so a
     * stopped service does not look like the user disconnecting. The manager stays usable.
     */
    public void destroy() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                stopScan();
                // Each release closes its gatt and drops its queued operations without any
                // callback.
                for (Connection connection : mConnections.values()) {
                    connection.release();
                }
                mConnections.clear();
                // Clears everything still waiting on mHandler: retries, timeouts, pauses, and
                // posted GATT and scan events.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the request runs before the public method returns, so callbacks
            // such as onScanStarted can fire inside the call; from other threads it runs later.
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private void log(String msg) {
        if (mLogEnabled)
            CLog.i(TAG, msg);
    }

    /**
     * One GATT request of a connection's queue; the next starts only when this one has its
     * callback, failed to start or timed out.
     */
    private abstract static class Operation {
        /**
         * Milliseconds the queue waits after this operation ends before starting the next; 0
         * starts the next at once.
         */
        long mPause;

        /**
         * Returns false when the stack refused the request.
         */
        abstract boolean start(BluetoothGatt gatt);

        abstract void onSuccess();

        /**
         * Called when start returns false, the GATT result has a non-success status, or the
         * operation times out; operations dropped by closeGatt or removeAll get neither this nor
         * onSuccess.
         */
        abstract void onFailure(BleException exception);
    }

    /**
     * The link to one device. The GATT callbacks arrive on a binder thread and are posted to the
     * main thread; callbacks of a gatt that is no longer mGatt are dropped.
     */
    private class Connection extends BluetoothGattCallback {
        private final BleDevice mBleDevice;
        private final BleGattCallback mCallback;
        /**
         * Replaced on every attempt and nulled by closeGatt; the identity checks in the *Main
         * methods compare callers with it.
         */
        private BluetoothGatt mGatt;
        /**
         * Set only after service discovery succeeds; volatile because isConnected reads it outside
         * the main thread.
         */
        private volatile boolean mConnected;
        /**
         * Set by disconnect and passed to onDisConnected to tell a requested disconnect from a
         * lost link.
         */
        private boolean mActiveDisconnect;
        /**
         * Retries used so far, never reset, so setReConnectCount bounds them over the whole life
         * of this Connection.
         */
        private int mRetries;
        private final LinkedList<Operation> mOperations = new LinkedList<>();
        /**
         * The operation awaiting its result, or still in its pause; next starts nothing while it
         * is set.
         */
        private Operation mCurrent;
        /**
         * One callback per characteristic UUID; consulted by onChangedMain.
         */
        private final Map<UUID, BleNotifyCallback> mNotifyCallbacks = new ConcurrentHashMap<>();

        private final Runnable mConnectTimeout = new Runnable() {
            @Override
            public void run() {
                // A timed-out attempt is handled like any other failed one, so it is retried while
                // retries remain.
                attemptFailed(new TimeoutException());
            }
        };
        private final Runnable mRetry = new Runnable() {
            @Override
            public void run() {
                connectGatt();
            }
        };
        private final Runnable mOperationTimeout = new Runnable() {
            @Override
            public void run() {
                // Fails the current operation as GATT_FAILURE and moves the queue on.
                finishCurrent(BluetoothGatt.GATT_FAILURE, new TimeoutException());
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            mBleDevice = bleDevice;
            mCallback = callback;
        }

        void connectGatt() {
            log("connect " + mBleDevice.getMac() + " attempt " + (mRetries + 1));
            BluetoothDevice device = mBleDevice.getDevice();
            // With autoConnect the stack waits for the device to show up instead of connecting
            // directly; the connect timeout below applies either way.
            boolean autoConnect = mScanRuleConfig.isAutoConnect();
            // From M, TRANSPORT_LE asks for an LE link; the older call lets the stack choose the
            // transport on dual-mode devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGatt = device.connectGatt(mContext, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
            } else {
                mGatt = device.connectGatt(mContext, autoConnect, this);
            }
            // Removed on success in onServicesDiscoveredMain and by closeGatt.
            mHandler.postDelayed(mConnectTimeout, mConnectOverTime);
        }

        /**
         * Closes this attempt; tries again while retries are left, else reports onConnectFail.
         */
        void attemptFailed(BleException exception) {
            log("connect " + mBleDevice.getMac() + " failed " + exception);
            // The next attempt opens a fresh gatt; events from this one then fail the mGatt
            // checks.
            closeGatt();
            // With setReConnectCount(2, 1000), the first failure retries after 1 s, the second
            // likewise, and the third reports onConnectFail: three attempts in all.
            if (mRetries < mReConnectCount) {
                mRetries++;
                mHandler.postDelayed(mRetry, mReConnectInterval);
            } else {
                // This remove drops the entry only if it still maps to this Connection, so a newer
                // connect for the same MAC keeps its entry.
                mConnections.remove(mBleDevice.getMac(), this);
                mCallback.onConnectFail(mBleDevice, exception);
            }
        }

        void disconnect() {
            mActiveDisconnect = true;
            if (mConnected) {
                // onDisConnected(true, ...) follows from onConnectionStateChange
                mGatt.disconnect();
            } else {
                // Not connected yet: the attempt, or a pending retry, is cancelled and reported as
                // a connect failure, not as a disconnect.
                release();
                mConnections.remove(mBleDevice.getMac(), this);
                mCallback.onConnectFail(mBleDevice, new OtherException("connect cancelled"));
            }
        }

        /**
         * Ends the link without telling the callback.
         */
        void release() {
            // The pending retry must go too, or it would open a new gatt after release.
            mHandler.removeCallbacks(mRetry);
            closeGatt();
        }

        private void closeGatt() {
            mHandler.removeCallbacks(mConnectTimeout);
            mHandler.removeCallbacks(mOperationTimeout);
            // Operations waiting in the queue are dropped without calling their onFailure.
            mConnected = false;
            mOperations.clear();
            mCurrent = null;
            // mGatt is nulled before disconnect, so the STATE_DISCONNECTED event that follows
            // fails the mGatt check and is handled neither as a lost link nor as a failed attempt.
            BluetoothGatt gatt = mGatt;
            mGatt = null;
            if (gatt != null) {
                gatt.disconnect();
                // disconnect ends the link; close then releases the client interface.
                gatt.close();
            }
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            if (!mConnected)
                return null;
            // UUID.fromString throws IllegalArgumentException on a malformed UUID string.
            BluetoothGattService service = mGatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        void enqueue(Operation operation) {
            mOperations.add(operation);
            next();
        }

        void next() {
            // Loops so that requests the stack refuses are failed one after another until one
            // starts or the queue is empty; nothing starts while disconnected.
            while (mCurrent == null && mConnected && !mOperations.isEmpty()) {
                Operation operation = mOperations.poll();
                if (operation.start(mGatt)) {
                    mCurrent = operation;
                    // Each started operation gets its own timeout, removed again in finishCurrent.
                    mHandler.postDelayed(mOperationTimeout, mOperateTimeout);
                } else {
                    operation.onFailure(new OtherException("gatt refused the request"));
                }
            }
        }

        private void finishCurrent(int status, BleException exception) {
            final Operation operation = mCurrent;
            if (operation == null)
                return;
            mHandler.removeCallbacks(mOperationTimeout);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                operation.onSuccess();
            } else {
                operation.onFailure(exception);
            }
            // During the pause mCurrent stays set, which keeps next from starting another
            // operation.
            if (operation.mPause > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // closeGatt may have cleared mCurrent during the pause; then the queue is
                        // not resumed.
                        if (mCurrent == operation) {
                            mCurrent = null;
                            next();
                        }
                    }
                }, operation.mPause);
            } else {
                mCurrent = null;
                next();
            }
        }

        private void onConnectionStateChangeMain(BluetoothGatt gatt, int status, int newState) {
            if (gatt != mGatt)
                return;
            // A CONNECTED report with an error status matches neither branch and is left to the
            // connect timeout.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // The mConnected check keeps a repeated CONNECTED report after discovery from
                // starting discovery again.
                if (!mConnected && !gatt.discoverServices())
                    attemptFailed(new OtherException("discover services failed"));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (mConnected) {
                    closeGatt();
                    mConnections.remove(mBleDevice.getMac(), this);
                    // closeGatt has already nulled mGatt and cleared mConnected; the callback
                    // still receives the old gatt object.
                    mCallback.onDisConnected(mActiveDisconnect, mBleDevice, gatt, status);
                } else {
                    attemptFailed(new OtherException("connect failed, gatt status " + status));
                }
            }
        }

        private void onServicesDiscoveredMain(BluetoothGatt gatt, int status) {
            // A discovery result that arrives after the link was made is ignored.
            if (gatt != mGatt || mConnected)
                return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The connect timeout covers discovery too, so it is only cancelled here.
                mHandler.removeCallbacks(mConnectTimeout);
                mConnected = true;
                mCallback.onConnectSuccess(mBleDevice, gatt, status);
            } else {
                attemptFailed(new OtherException("discover services failed, gatt status " + status));
            }
        }

        private void onResultMain(BluetoothGatt gatt, int status) {
            // Write and descriptor results both end the current queued operation.
            if (gatt == mGatt)
                finishCurrent(status, new OtherException("gatt status " + status));
        }

        private void onChangedMain(UUID uuid, byte[] value) {
            // Notifications for a UUID with no registered callback are dropped.
            BleNotifyCallback callback = mNotifyCallbacks.get(uuid);
            if (callback != null)
                callback.onCharacteristicChanged(value);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionStateChangeMain(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServicesDiscoveredMain(gatt, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResultMain(gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResultMain(gatt, status);
                }
            });
        }

        // Up to API 32 the value is read from the characteristic; from API 33 it comes as a
        // parameter (and the two-argument form is no longer called).
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, byte[] value) {
            // Copied before posting, since up to API 32 the array comes from the characteristic,
            // which the stack may overwrite with the next notification before the main thread
            // runs.
            final byte[] data = value.clone();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onChangedMain(characteristic.getUuid(), data);
                }
            });
        }
    }
}
