/*
 * Keeps a Bluetooth LE link to the lamp devices and turns app events into frames written to them.
 * Scans use one scan rule set up in init. A successful connect registers the device by MAC,
 * subscribes to its notifications after 100 ms, and records its device type. Each subscriber
 * method turns an event into a list of hex strings and puts it on the dataStrings queue.
 * DataSendingThread takes each list and writes it to every connected device that is enabled for
 * sending. Notifications come back through BleHandler to processMessage, which posts events for
 * the switch state and for the new-device answer. onCreate must run before any of this, and
 * onDestroy stops the thread and clears the shared maps and queue.
 */
package com.dorvevo.lxgd.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.device.DeviceType;
import com.dorvevo.lxgd.device.HelpService;
import com.dorvevo.lxgd.fastble.BleManager;
import com.dorvevo.lxgd.fastble.callback.BleGattCallback;
import com.dorvevo.lxgd.fastble.callback.BleNotifyCallback;
import com.dorvevo.lxgd.fastble.callback.BleScanCallback;
import com.dorvevo.lxgd.fastble.callback.BleWriteCallback;
import com.dorvevo.lxgd.fastble.data.BleDevice;
import com.dorvevo.lxgd.fastble.exception.BleException;
import com.dorvevo.lxgd.fastble.scan.BleScanRuleConfig;
import com.dorvevo.lxgd.mode.DefaultFragment;
import com.dorvevo.lxgd.mode.DefaultNewFragment;
import com.dorvevo.lxgd.mode.DefaultOldFragment;
import com.dorvevo.lxgd.mode.LcfModeFragment;
import com.dorvevo.lxgd.mode.LcfSubModeFragment;
import com.dorvevo.lxgd.utils.Fs0001Utils;
import com.dorvevo.lxgd.utils.Fs0002Utils;
import com.dorvevo.lxgd.utils.LightAUtils;
import com.dorvevo.lxgd.utils.LightBUtils;
import com.dorvevo.lxgd.utils.LightLcfUtils;
import com.dorvevo.lxgd.utils.LightUtils;
import com.dorvevo.lxgd.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainService extends Service {

    /**
     * Assigned in onCreate before init runs. It is volatile so that threads other than the one
     * that created the service see the reference, and onDestroy does not reset it.
     */
    public static volatile MainService mInstance;
    /**
     * Message code that the notification callback sends to mHandler; processMessage acts only on
     * this code and ignores any other.
     */
    private static final int MSG_CHECK_RESPONSE = 1003;
    private static final String TAG = "MainService";
    /**
     * Notification id passed to startForeground in both foreground branches of onStartCommand.
     */
    public static final int GRAY_SERVICE_ID = 1001;
    /**
     * GATT service UUID used in three places: the scan filter, the notify subscription and every
     * write.
     */
    public static final String UUID_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * Preference key under which setDeviceType stores the device type index and init reads it
     * back.
     */
    public static final String DEVICE_TYPE = "device_type";
    /**
     * Global device type as a DeviceType index. It defaults to HTZM, is restored from preferences
     * in init and is replaced after each successful connect. The ColorEvent, SwitchEvent,
     * ModeEvent and ParamDataEvent handlers read it to choose an encoder, so with several devices
     * connected they follow whichever device connected last.
     */
    public static int mDeviceType = DeviceType.HTZM.getIndex();
    /**
     * Preference key under which saveDeviceName stores the name of the most recently connected
     * device.
     */
    public static final String CONNECTED_DEVICE_INFO = "CONNECTED_DEVICE_INFO";
    /**
     * Characteristic UUID used both to subscribe to notifications and as the write target in
     * DataSendingThread.
     */
    private static final String UUID_CHARACTER = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Name constants collected into the scan rule's name filter in initBleManager. A new device
     * family must be added both to that array and to the prefix chain in connectDevice.
     */
    public static final String MAGIC_LAMP = "MAGIC_LAMP";
    public static final String MAGIC_SHOE = "MAGIC_SHOE";
    public static final String JMC_A = "JMC-A";
    public static final String JMC_B = "JMC-B";
    public static final String HTZM = "HTZM";
    public static final String LCF = "LCF";
    public static final String COOL_STRIP_MIC = "CoolStripMic";
    public static final String CRGB = "CRGB";
    public static final String FS0001 = "FS0001";
    public static final String FS0002 = "FS0002";
    /**
     * Switch for the three music-colour handlers. They return at once while it is false, which is
     * its default, and in that case they do not clear the queue.
     */
    public static boolean isMusic;
    /**
     * Built during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that constructs the service. processMessage and the delayed
     * setBleResponse runnables run on that looper.
     */
    private BleHandler mHandler = new BleHandler(this);
    /**
     * Loop condition for DataSendingThread. Only exitToClearData sets it, and the thread checks it
     * once per pass.
     */
    private boolean isExit;
    /**
     * One binder for the life of the service; onBind returns it to every client.
     */
    private ServiceBinder mBinder = new ServiceBinder();
    /**
     * FIFO of frames waiting to be written. Each element is one frame, held as a list of two-digit
     * hex strings. The subscriber methods add frames through addDataStrings and DataSendingThread
     * removes them. Whenever a command arrives while no device is connected, the whole queue is
     * dropped, and onDestroy clears it as well.
     */
    private BlockingQueue<List<String>> dataStrings = new LinkedBlockingQueue<>();
    /**
     * Last value received in a NoiseEvent. Each later MusicColorEvent passes it to
     * LightUtils.getMusicColor. Until the first NoiseEvent arrives it is 0.
     */
    private int mNoiseValue;
    /**
     * Persisted list of MAC addresses that have connected and were not disconnected on purpose.
     * init loads it, the connect callbacks update it and isNeedAutoConnect reads it.
     */
    private ConnectSuccessAddress mConnectSuccessAddress;
    public static final String CONNECT_SUCCESS_ADDRESS_KEY = "CONNECT_SUCCESS_ADDRESS_KEY";

    /**
     * All three maps are keyed by MAC address. mBleDeviceMap and mSendDataEnableMap are updated
     * only together, in the connect callbacks. mConnectSuccessMap is only cleared here. The sending
     * thread walks the first two while the callbacks change them, so they are concurrent maps.
     */
    private Map<String, BleDevice> mBleDeviceMap = new ConcurrentHashMap<>();
    private Map<String, Boolean> mSendDataEnableMap = new ConcurrentHashMap<>();
    private Map<String, Boolean> mConnectSuccessMap = new HashMap<>();

    public MainService() {
        super();
    }

    @Override
    public void onCreate() {
        // mInstance is set before init, so it is already non-null while init registers the
        // subscriber and starts the sending thread.
        super.onCreate();
        mInstance = this;
        init();
    }

    /**
     * Registers this object on the event bus, configures BleManager, restores the device type and
     * the address list, then starts the sending thread. The device type comes from preferences,
     * with HTZM's index when none is stored. Commands that arrive before any device connects find
     * mBleDeviceMap empty, so they are dropped.
     */
    private void init() {
        CLog.i(TAG, "init");
        EventAgent.register(this);
        initBleManager();
        mDeviceType = MyApplication.getInstance().readInt(DEVICE_TYPE, DeviceType.HTZM.getIndex());
        mConnectSuccessAddress = (ConnectSuccessAddress) CacheManager.readObject(CONNECT_SUCCESS_ADDRESS_KEY);
        // A missing or unreadable cache entry gives null. Replacing it with an empty list keeps
        // isNeedAutoConnect and the save and remove tasks from dereferencing null.
        if (null == mConnectSuccessAddress)
            mConnectSuccessAddress = new ConnectSuccessAddress(new ArrayList<>());
        CLog.i(TAG, "mConnectSuccessAddress>>>" + mConnectSuccessAddress);
        // No reference to the thread is kept. It runs until isExit turns true and then leaves its
        // loop.
        new DataSendingThread().start();
    }

    private void initBleManager() {
        // Configures the shared BleManager singleton once per service creation. The scan rule
        // below is installed afterwards, and every later scan call uses it.
        BleManager.getInstance()
                .enableLog(false)
                .setReConnectCount(5, 1000)
                .setConnectOverTime(5000)
                .setOperateTimeout(5000);

        // Uses a single service UUID, the same one later used for notify and write.
        UUID[] serviceUuid = new UUID[1];
        serviceUuid[0] = UUID.fromString(UUID_SERVICE);
        // Per the filter comment below, scans report only devices advertising one of these names,
        // so a device family missing from this array is never offered for connection.
        String[] names = {JMC_A, JMC_B, HTZM, MAGIC_SHOE, MAGIC_LAMP, LCF, COOL_STRIP_MIC, CRGB, FS0001, FS0002};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuid)      // filter by advertised service UUID
                .setDeviceName(true, names)   // filter by advertised device name
                .setAutoConnect(false)      // autoConnect parameter used when connecting
                .setScanTimeOut(5000)              // scan timeout
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    @Override
    public IBinder onBind(Intent intent) {
        CLog.i(TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        CLog.i(TAG, "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CLog.i(TAG, "onStartCommand");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            EventAgent.post(new ServiceStartedEvent());
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            EventAgent.post(new ServiceStartedEvent());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                startService(new Intent(this, HelpService.class));
            } else {
                startForeground(GRAY_SERVICE_ID, getNotification());
            }
        }
        return START_STICKY;
    }

    /**
     * Builds the ongoing notification; tapping it opens MainActivity. On Android O and later a
     * notification needs a channel, so the "default" channel is created first. Creating a channel
     * whose id already exists does not add a second one, so calling this again is harmless. Older
     * versions use the channel-less builder with the same title, text, icon and intent.
     */
    private Notification getNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        Notification notification;
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "default";
            String CHANNEL_ONE_NAME = "default";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                    .setContentTitle(MyApplication.getInstance().string(R.string.app_name))
                    .setContentText(MyApplication.getInstance().string(R.string.app_is_running))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            builder = new Notification.Builder(getApplicationContext())
                    .setContentTitle(MyApplication.getInstance().string(R.string.app_name))
                    .setContentText(MyApplication.getInstance().string(R.string.app_is_running))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        }
        return notification;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CLog.i(TAG, "onLowMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLog.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        CLog.i(TAG, "onTrimMemory");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        CLog.i(TAG, "onTaskRemoved");
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
        CLog.i(TAG, "dump");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CLog.i(TAG, "attachBaseContext");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CLog.i(TAG, "onUnbind");
        EventAgent.post(new ServiceUnBindEvent());
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        CLog.i(TAG, "onRebind");
    }

    /**
     * Carries no data. onUnbind posts it each time the last client unbinds.
     */
    public static class ServiceUnBindEvent {
    }

    /**
     * Carries no data. onStartCommand posts it on every start request, whichever API branch runs.
     */
    public static class ServiceStartedEvent {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.i(TAG, "onDestroy");
        EventAgent.unregister(this);
        stopForeground(true);
        exitToClearData();
        mHandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().destroy();
    }

    /**
     * Sets the exit flag and empties every shared collection. A connect callback that arrives
     * afterwards could still add entries to the maps.
     */
    private void exitToClearData() {
        isExit = true;
        mConnectSuccessMap.clear();
        mSendDataEnableMap.clear();
        mBleDeviceMap.clear();
        dataStrings.clear();
    }

    /***
     * @description:Query or setting state
     */
    private void processMessage(Message msg) {
        // Each notification arrives as a list of two-digit hex strings, one per byte, and only two
        // frame shapes are acted on. A 2-byte frame starting with 0x06 whose second byte is 0 or 1
        // reports the switch state, so ["06","01"] posts SetSwitchEvent(true). A 5-byte frame
        // starting with 0x0F whose second byte is 0 or 1 marks the device as new with
        // CheckOldNewDeviceEvent(DefaultFragment.NEW_PAGE). Frames of any other length, or with
        // other leading or flag bytes, are dropped silently.
        switch (msg.what) {
            case MSG_CHECK_RESPONSE:
                try {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> hexStrings = (ArrayList<String>) msg.obj;
                    // An empty or null list skips both branches and is ignored.
                    if (hexStrings != null && hexStrings.size() > 0) {
                        if (hexStrings.size() == 2) {
                            // A string that is not hex makes parseInt throw NumberFormatException.
                            // The catch below reports it and drops the message.
                            int modeValue = Integer.parseInt(hexStrings.get(0), 16);
                            if (modeValue == Integer.parseInt("06", 16)) {
                                int flagValue = Integer.parseInt(hexStrings.get(1), 16);
                                if (flagValue == 1 || flagValue == 0) {
                                    boolean isOn = flagValue == 1;
                                    CLog.i(TAG, "device switch >>>>>>>>>>" + isOn);
                                    EventBus.getDefault().post(new SetSwitchEvent(isOn));
                                }
                            }
                        } else if (hexStrings.size() == 5) {
                            int modeValue = Integer.parseInt(hexStrings.get(0), 16);

                            // parseInt("0f", 16) is 15, the same byte as the "0F" query queued by
                            // checkNewOrOldDevice. Bytes three to five of the answer are not read.
                            if (modeValue == Integer.parseInt("0f", 16)) {
                                int flagValue = Integer.parseInt(hexStrings.get(1), 16);
                                if (flagValue == 1 || flagValue == 0) {
                                    CLog.i(TAG, "new  device checked");
                                    EventAgent.post(new CheckOldNewDeviceEvent(DefaultFragment.NEW_PAGE));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches a failed cast of msg.obj as well as a parse error. Either one is
                    // reported, and nothing is posted for that frame.
                    MyApplication.reportError(e);
                }
                break;

            default:
                break;
        }
    }

    /**
     * In this class only DefaultFragment.NEW_PAGE is posted, meaning a new-type device answered the
     * 0x0F query.
     */
    public static class CheckOldNewDeviceEvent {
        public CheckOldNewDeviceEvent(int deviceType) {
            super();
            this.deviceType = deviceType;
        }

        /**
         * In this class the only value set is DefaultFragment.NEW_PAGE, passed in by
         * processMessage.
         */
        public int deviceType;

        @Override
        public String toString() {
            return "CheckOldNewDeviceEvent{" +
                    "deviceType=" + deviceType +
                    '}';
        }
    }

    /**
     * Holds the service only through a weak reference, so queued messages do not keep a destroyed
     * service reachable. A message handled after the service has been collected is dropped.
     */
    private static class BleHandler extends Handler {
        WeakReference<MainService> mService;

        public BleHandler(MainService service) {
            super();
            this.mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainService service = mService.get();
            if (service != null) {
                service.processMessage(msg);
            }
        }
    }

    /**
     * @description:Connection device
     */
    public void connectDevice(final BleDevice bleDevice) {
        // Works out the device type from the advertised name. A null or empty name, or a name
        // matching no prefix, keeps the HTZM default. The prefixes are tried top to bottom and the
        // first match wins. For example, a name starting with JMC_A's value picks JMC_A even if it
        // also starts with a later value in the chain.
        int deviceType = DeviceType.HTZM.getIndex();
        if (!TextUtils.isEmpty(bleDevice.getName())) {
            if (bleDevice.getName().startsWith(DeviceType.JMC_A.getValue())) {
                deviceType = DeviceType.JMC_A.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.JMC_B.getValue())) {
                deviceType = DeviceType.JMC_B.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.HTZM.getValue())) {
                deviceType = DeviceType.HTZM.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.MAGIC_SHOE.getValue())) {
                deviceType = DeviceType.MAGIC_SHOE.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.MAGIC_LAMP.getValue())) {
                deviceType = DeviceType.MAGIC_LAMP.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.LCF.getValue())) {
                deviceType = DeviceType.LCF.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.COOL_STRIP_MIC.getValue())) {
                deviceType = DeviceType.COOL_STRIP_MIC.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.CRGB.getValue())) {
                deviceType = DeviceType.CRGB.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.FS0001.getValue())) {
                deviceType = DeviceType.FS0001.getIndex();
            } else if (bleDevice.getName().startsWith(DeviceType.FS0002.getValue())) {
                deviceType = DeviceType.FS0002.getIndex();
            }
        }
        // Captured for the callback. It is applied only in onConnectSuccess, so a failed connect
        // leaves mDeviceType as it was.
        final int finalDeviceType = deviceType;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                CLog.i(TAG, "onStartConnect>>addresses>>" + bleDevice.getMac());
                EventAgent.post(new BleDeviceConnectEvent(bleDevice, BleDeviceConnectEvent.START_CONNECT));
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                EventAgent.post(new CheckDeviceEvent());
                CLog.i(TAG, "onConnectFail>>addresses>>" + bleDevice.getMac());
                if (mBleDeviceMap.containsKey(bleDevice.getMac()))
                    mBleDeviceMap.remove(bleDevice.getMac());
                if (mSendDataEnableMap.containsKey(bleDevice.getMac()))
                    mSendDataEnableMap.remove(bleDevice.getMac());
                EventAgent.post(new BleDeviceConnectEvent(bleDevice, BleDeviceConnectEvent.CONNECT_FAILURE));
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                saveDeviceName(bleDevice);
                EventAgent.post(new CheckDeviceEvent());
                CLog.i(TAG, "onConnectSuccess>>addresses>>" + bleDevice.getMac());
                EventAgent.post(new BleDeviceConnectEvent(bleDevice, BleDeviceConnectEvent.CONNECT_SUCCESS));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBleResponse(bleDevice, UUID_SERVICE, UUID_CHARACTER);
                    }
                }, 100);
                // Both maps are written together, and the device counts as connected from here on.
                // isDeviceConnectedSuccess depends only on mBleDeviceMap.
                mBleDeviceMap.put(bleDevice.getMac(), bleDevice);
                mSendDataEnableMap.put(bleDevice.getMac(), true);
                saveConnectSuccessAddress(bleDevice.getMac());
                setDeviceType(finalDeviceType);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                EventAgent.post(new CheckDeviceEvent());
                CLog.i(TAG, "onDisConnected>>addresses>>" + bleDevice.getMac() + ">>isActiveDisConnected>>>" + isActiveDisConnected);
                if (mBleDeviceMap.containsKey(bleDevice.getMac()))
                    mBleDeviceMap.remove(bleDevice.getMac());
                if (mSendDataEnableMap.containsKey(bleDevice.getMac()))
                    mSendDataEnableMap.remove(bleDevice.getMac());
                EventAgent.post(new BleDeviceConnectEvent(bleDevice, BleDeviceConnectEvent.CONNECT_FAILURE));
                if (isActiveDisConnected)
                    removeDisConnectedAddress(bleDevice.getMac());
            }
        });
    }

    /***
     * @description:save connected deviceName
     */
    private void saveDeviceName(final BleDevice bleDevice) {
        String deviceName = bleDevice.getName();
        if (!TextUtils.isEmpty(deviceName)) {
            MyApplication.getInstance().savePreference(CONNECTED_DEVICE_INFO, deviceName);
        }
    }

    /***
     * @description:check Device type
     */
    private void checkNewOrOldDevice() {
        EventAgent.post(new CheckOldNewDeviceDataEvent("0F"));
    }

    /**
     * Scanning starts on the application's executor, not on the calling thread. Each callback
     * becomes a SearchDeviceEvent with statuses START_SEARCH 1, ON_LE_SCAN 2, SCANNING 3 and
     * SCAN_FINISHED 4. START_SEARCH is posted even when success is false.
     */
    public void startSearchDevice() {
        CLog.i(TAG, "startSearchDevice");
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        CLog.i(TAG, "onScanStarted>>>>>" + success);
                        EventAgent.post(new SearchDeviceEvent(null, SearchDeviceEvent.START_SEARCH));
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice) {
                        // The super call runs before the event is posted.
                        super.onLeScan(bleDevice);
                        SearchDeviceEvent searchDeviceEvent = new SearchDeviceEvent(bleDevice, SearchDeviceEvent.ON_LE_SCAN);
                        CLog.i(TAG, "onLeScan>>>>>" + searchDeviceEvent.toString());
                        EventAgent.post(searchDeviceEvent);
                    }

                    @Override
                    public void onScanning(BleDevice bleDevice) {
                        SearchDeviceEvent searchDeviceEvent = new SearchDeviceEvent(bleDevice, SearchDeviceEvent.SCANNING);
                        CLog.i(TAG, "onScanning>>>>>" + searchDeviceEvent.toString());
                        EventAgent.post(searchDeviceEvent);
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        // The collected scanResultList is not forwarded. Subscribers that want the
                        // full list must gather devices from the earlier ON_LE_SCAN or SCANNING
                        // events.
                        SearchDeviceEvent searchDeviceEvent = new SearchDeviceEvent(null, SearchDeviceEvent.SCAN_FINISHED);
                        CLog.i(TAG, "onScanFinished>>>>>" + searchDeviceEvent.toString());
                        EventAgent.post(searchDeviceEvent);
                    }
                });
            }
        });
    }

    /**
     * @description:feedback from device
     */
    private void setBleResponse(final BleDevice bleDevice, final String serviceUuid, final String characteristicUuid) {
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().notify(
                        bleDevice,
                        serviceUuid,
                        characteristicUuid,
                        new BleNotifyCallback() {
                            @Override
                            public void onNotifySuccess() {
                                CLog.i(TAG, "onNotifySuccess>>>" + bleDevice.getMac());
                                if (bleDevice.getName().startsWith(HTZM)) {
                                    checkNewOrOldDevice();
                                }
                            }

                            @Override
                            public void onNotifyFailure(final BleException exception) {
                                // A failed subscription is reported and logged but not retried, so
                                // that device sends no answers to processMessage.
                                MyApplication.reportError(exception.toString());
                                CLog.i(TAG, "onNotifyFailure>>>" + exception.toString());
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                CLog.i(TAG, "onCharacteristicChanged>>> " + bleDevice.getMac() + "Data>>>" + Utils.bytesToHexString(data));
                                // Arrays.asList returns a fixed-size list that is not a
                                // java.util.ArrayList, and processMessage casts msg.obj to
                                // ArrayList. Copying into hexList keeps that cast from throwing.
                                if (!TextUtils.isEmpty(Utils.bytesToHexString(data))) {
                                    List<String> hexStrings = Arrays.asList(Utils.newBytesToHexString(data));
                                    CLog.i(TAG, "onCharacteristicChanged>>> " + bleDevice.getMac() + "DataString>>>" + hexStrings.toString());
                                    List<String> hexList = new ArrayList<>();
                                    for (String hex : hexStrings) {
                                        hexList.add(hex);
                                    }
                                    Message msg = new Message();
                                    msg.obj = hexList;
                                    msg.what = MSG_CHECK_RESPONSE;
                                    // Only the copied list reaches the handler; msg.what selects
                                    // the MSG_CHECK_RESPONSE branch.
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Disconnects only when BleManager reports the device as connected, so calling it for an idle
     * device just logs. Map cleanup and forgetting the MAC happen later, in onDisConnected.
     */
    public void disConnectDevice(final BleDevice bleDevice) {
        if (BleManager.getInstance().isConnected(bleDevice))
            BleManager.getInstance().disconnect(bleDevice);
        CLog.i(TAG, "disConnectDevice>>addresses>>" + bleDevice.getMac());
    }


    /**
     * @description: save the connect successfull address
     */
    private void saveConnectSuccessAddress(final String address) {
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                if (!mConnectSuccessAddress.addresses.contains(address))
                    mConnectSuccessAddress.addresses.add(address);
                CacheManager.writeObject(mConnectSuccessAddress, CONNECT_SUCCESS_ADDRESS_KEY);
            }
        });
    }

    /**
     * @description: remove Disconnected Address
     */
    private synchronized void removeDisConnectedAddress(final String address) {
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                if (mConnectSuccessAddress.addresses.contains(address))
                    mConnectSuccessAddress.addresses.remove(address);
                CacheManager.writeObject(mConnectSuccessAddress, CONNECT_SUCCESS_ADDRESS_KEY);
            }
        });
    }

    /**
     * True only when the device's MAC is in the persisted list. For example, with addresses [A,
     * B], device A gives true and C gives false. Passing a null device throws, because getMac is
     * called on it.
     */
    public boolean isNeedAutoConnect(BleDevice bleDevice) {
        return null != mConnectSuccessAddress && mConnectSuccessAddress.addresses.contains(bleDevice.getMac());
    }

    /***
     * @description:setting deviceType
     */
    private void setDeviceType(int deviceType) {
        MainService.mDeviceType = deviceType;
        MyApplication.getInstance().savePreference(DEVICE_TYPE, MainService.mDeviceType);
        EventBus.getDefault().post(new DeviceTypeEvent(MainService.mDeviceType));
    }

    /***
     * @description: send queued data to every connected device
     */
    class DataSendingThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isExit) {
                if (null != dataStrings && dataStrings.size() > 0) {
                    try {
                        // take is reached only after the size check has seen at least one element.
                        List<String> strings = dataStrings.take();
                        for (final Map.Entry<String, BleDevice> tempEntry : mBleDeviceMap.entrySet()) {
                            // A device removed from mSendDataEnableMap between the two map
                            // changes of a callback reads as not enabled.
                            if (Boolean.TRUE.equals(mSendDataEnableMap.get(tempEntry.getKey()))) {
                                CLog.i(TAG, "sending data to blueAddress>>>" + tempEntry.getKey() + "data>>" + strings.toString());
                                BleManager.getInstance().write(
                                        tempEntry.getValue(),
                                        UUID_SERVICE,
                                        UUID_CHARACTER,
                                        Utils.fromListStringToByteArray(strings),
                                        true,
                                        true,
                                        0,
                                        new BleWriteCallback() {
                                            @Override
                                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                                CLog.i(TAG, "onWriteSuccess>>>>address" + tempEntry.getKey() + "write success, current: "
                                                        + current
                                                        + " total: "
                                                        + total);

                                            }

                                            @Override
                                            public void onWriteFailure(BleException exception) {
                                                CLog.i(TAG, "onWriteFailure>>>>address" + tempEntry.getKey() + "exception>>>" + exception.toString());
                                                MyApplication.reportError(exception.toString());
                                            }
                                        });
                            }

                        }
                    } catch (InterruptedException e) {
                        // An interrupt is reported, and the loop goes on while isExit is false.
                        MobclickAgent.reportError(MyApplication.getInstance(), e);
                    }
                }
            }
        }
    }

    /***
     * @description:add data
     */
    private void addDataStrings(List<String> strings) {
        // The queue has no capacity limit, so offer does not fail for lack of room. A null list,
        // for example from an event built with null, makes LinkedBlockingQueue throw
        // NullPointerException.
        dataStrings.offer(strings);
    }

    /***
     * @description:is Device Connected Success
     */
    private boolean isDeviceConnectedSuccess() {
        // True when at least one device sits in mBleDeviceMap, whatever its send-enable flag.
        return !mBleDeviceMap.isEmpty();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(FS0001DataEvent fs0001DataEvent) {
        CLog.i(TAG, "onEvent(FS0001DataEvent event)>>>" + fs0001DataEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(fs0001DataEvent.data);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(FS0002DataEvent fs0002DataEvent) {
        CLog.i(TAG, "onEvent(FS0001DataEvent event)>>>" + fs0002DataEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(fs0002DataEvent.data);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GetDeviceTypeEvent getDeviceTypeEvent) {
        CLog.i(TAG, "onEvent(GetDeviceTypeEvent event)>>>" + getDeviceTypeEvent.toString());
        EventBus.getDefault().post(new DeviceTypeEvent(mDeviceType));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(NoiseEvent noiseEvent) {
        CLog.i(TAG, "onEvent(NoiseEvent event)>>>" + noiseEvent.toString());
        MainService.this.mNoiseValue = noiseEvent.value;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MusicColorEvent musicColorEvent) {
        CLog.i(TAG, "isMusic>>>" + MainService.isMusic);
        if (!MainService.isMusic)
            return;
        CLog.i(TAG, "onEvent(MusicColorEvent event)>>>" + musicColorEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        List<String> strings = LightUtils.getMusicColor(musicColorEvent.data, MainService.this.mNoiseValue);
        CLog.i(TAG, "MusicColorEvent received>>>" + strings.toString());
        addDataStrings(strings);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MusicFs0002ColorEvent event) {
        CLog.i(TAG, "onEvent(MusicFs0002ColorEvent event)>>>" + event.toString());
        CLog.i(TAG, "isMusic>>>" + MainService.isMusic);
        if (!MainService.isMusic)
            return;
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        List<String> strings = Fs0002Utils.getMusicColorData(event.data);
        CLog.i(TAG, "MusicFs0002ColorEvent received>>>" + strings.toString());
        addDataStrings(strings);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MusicFs0001ColorEvent event) {
        CLog.i(TAG, "onEvent(MusicFs0001ColorEvent event)>>>" + event.toString());
        CLog.i(TAG, "isMusic>>>" + MainService.isMusic);
        if (!MainService.isMusic)
            return;
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        List<String> strings = Fs0001Utils.getMusicColorData(event.data);
        CLog.i(TAG, "MusicFs0001ColorEvent received>>>" + strings.toString());
        addDataStrings(strings);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ColorEvent colorEvent) {
        CLog.i(TAG, "ColorEvent>>>" + colorEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        int[] data = colorEvent.getData();
        if (mDeviceType == DeviceType.JMC_A.getIndex()) {
            addDataStrings(LightAUtils.getColor(data));
        } else if (mDeviceType == DeviceType.JMC_B.getIndex()) {
            addDataStrings(LightBUtils.getColor(data));
        } else {
            addDataStrings(LightUtils.getColor(data));
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(BrightEvent brightEvent) {
        CLog.i(TAG, "BrightEvent>>>" + brightEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(LightUtils.getBright(brightEvent.bright));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SwitchEvent switchEvent) {
        CLog.i(TAG, "SwitchEvent>>>" + switchEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        if (mDeviceType == DeviceType.JMC_A.getIndex()) {
            addDataStrings(LightAUtils.getSwitch(switchEvent.isFlag()));
        } else if (mDeviceType == DeviceType.JMC_B.getIndex()) {
            addDataStrings(LightBUtils.switchForBStrs);
        } else {
            addDataStrings(LightUtils.switchHeadStrings);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ModeEvent modeEvent) {
        CLog.i(TAG, "modeEvent>>>" + modeEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        if (mDeviceType == DeviceType.JMC_A.getIndex()) {
            MyApplication.getInstance().onClickEvent("chooseModeForJMCA");
            addDataStrings(LightAUtils.getStrsWithTypeAndParams(modeEvent.getType(), modeEvent.getTypeParam()));
        } else if (mDeviceType == DeviceType.JMC_B.getIndex()) {
            MyApplication.getInstance().onClickEvent("chooseModeForJMCB");
            addDataStrings(LightBUtils.getDataWithTypeAndParam(modeEvent.getType(), modeEvent.getTypeParam()));
        } else if (mDeviceType == DeviceType.HTZM.getIndex()) {
            MyApplication.getInstance().onClickEvent("ChooseModeForHTZM");
            addDataStrings(LightUtils.getMode(modeEvent.getType(), modeEvent.getTypeParam()));
        } else if (mDeviceType == DeviceType.COOL_STRIP_MIC.getIndex()) {
            MyApplication.getInstance().onClickEvent("ChooseModeForCOOL_STRIP_MIC");
            addDataStrings(LightUtils.getMode(modeEvent.getType(), modeEvent.getTypeParam()));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ParamDataEvent paramDataEvent) {
        CLog.i(TAG, "ParamDataEvent>>>" + paramDataEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        if (mDeviceType == DeviceType.JMC_A.getIndex()) {

        } else if (mDeviceType == DeviceType.JMC_B.getIndex()) {
            MyApplication.getInstance().onClickEvent("clickParamAndSendData");
            addDataStrings(paramDataEvent.getData());
        } else if (mDeviceType == DeviceType.HTZM.getIndex()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DefaultNewFragment.SpeedEvent speedEvent) {
        CLog.i(TAG, "DefaultOldFragment.DefaultSpeedEvent>>>" + speedEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(LightAUtils.getSpeed("09", speedEvent.value));
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DefaultOldFragment.SpeedEvent speedEvent) {
        CLog.i(TAG, "DefaultOldFragment.DefaultSpeedEvent>>>" + speedEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(LightAUtils.getSpeed("09", speedEvent.value));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SubHTZMModeFragment.DefaultModeDataEvent defaultModeDataEvent) {
        CLog.i(TAG, "SubHTZMModeFragment.DefaultModeDataEvent>>>" + defaultModeDataEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(defaultModeDataEvent.data.modeData);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(LcfModeFragment.LcfSpeedEvent speedEvent) {
        CLog.i(TAG, "LcfModeFragment.LcfSpeedEvent>>>" + speedEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(LightLcfUtils.getSpeed(speedEvent.speed));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(LcfSubModeFragment.DefaultModeDataEvent defaultModeDataEvent) {
        CLog.i(TAG, "LcfSubModeFragment.DefaultModeDataEvent>>>" + defaultModeDataEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(defaultModeDataEvent.data.modeData);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CheckOldNewDeviceDataEvent checkOldNewDeviceDataEvent) {
        CLog.i(TAG, "CheckOldNewDeviceDataEvent>>>" + checkOldNewDeviceDataEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(checkOldNewDeviceDataEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MicModeEvent micModeEvent) {
        CLog.i(TAG, "MicModeEvent>>>" + micModeEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(micModeEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MicSpeedEvent micSpeedEvent) {
        CLog.i(TAG, "MicSpeedEvent>>>" + micSpeedEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(micSpeedEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MicSwitchEvent micSwitchEvent) {
        CLog.i(TAG, "MicSwitchEvent>>>" + micSwitchEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(micSwitchEvent.datas);
    }


    /**
     * The CRGB handlers and the OnOff handler below queue the sender's list as it is, so the
     * sender decides the whole frame.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CRGBModeEvent crgbModeEvent) {
        CLog.i(TAG, "CRGBModeEvent>>>" + crgbModeEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(crgbModeEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CRGBColorEvent crgbColorEvent) {
        CLog.i(TAG, "CRGBColorEvent>>>" + crgbColorEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(crgbColorEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CRGBSwitchEvent crgbSwitchEvent) {
        CLog.i(TAG, "CRGBSwitchEvent>>>" + crgbSwitchEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(crgbSwitchEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CRGBSpeedEvent crgbSpeedEvent) {
        CLog.i(TAG, "CRGBSpeedEvent>>>" + crgbSpeedEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(crgbSpeedEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(OnOffEvent onOffEvent) {
        CLog.i(TAG, "OnOffEvent>>>" + onOffEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(onOffEvent.datas);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CRGBrightEvent crgbrightEvent) {
        CLog.i(TAG, "CRGBrightEvent>>>" + crgbrightEvent.toString());
        if (!isDeviceConnectedSuccess()) {
            dataStrings.clear();
            return;
        }
        addDataStrings(crgbrightEvent.datas);
    }

    /***
     * @description:Event definition
     */

    public static class CheckOldNewDeviceDataEvent {
        public List<String> datas = new ArrayList<>();

        public CheckOldNewDeviceDataEvent(String datas) {
            super();
            this.datas.add(datas);
        }

        @Override
        public String toString() {
            return "CheckOldNewDeviceDataEvent{" +
                    "datas=" + datas +
                    '}';
        }
    }

    public static class MicModeEvent {
        /**
         * The constructor replaces this empty default with the caller's list, so a null argument
         * leaves datas null. Queuing it would then throw in addDataStrings.
         */
        public List<String> datas = new ArrayList<>();

        public MicModeEvent(List<String> datas) {
            super();
            this.datas = datas;
        }

        @Override
        public String toString() {
            return "MicModeEvent{" +
                    "datas=" + datas +
                    '}';
        }
    }

    public static class MicSpeedEvent {
        /**
         * Same pattern as MicModeEvent: the constructor's list replaces the default.
         */
        public List<String> datas = new ArrayList<>();

        public MicSpeedEvent(List<String> datas) {
            super();
            this.datas = datas;
        }

        @Override
        public String toString() {
            return "MicSpeedEvent{" +
                    "datas=" + datas +
                    '}';
        }
    }

    public static class MicSwitchEvent {
        /**
         * Same pattern as MicModeEvent; the caller's list is kept by reference.
         */
        public List<String> datas = new ArrayList<>();

        public MicSwitchEvent(List<String> datas) {
            super();
            this.datas = datas;
        }

        @Override
        public String toString() {
            return "MicSwitchEvent{" +
                    "datas=" + datas +
                    '}';
        }
    }

    public static class CRGBModeEvent {
        /**
         * Holds the caller's list by reference, not a copy, so changing that list after posting
         * changes the queued frame.
         */
        public List<String> datas;

        public CRGBModeEvent(List<String> datas) {
            super();
            this.datas = datas;
        }
    }

    public static class CRGBColorEvent {
        /**
         * Same by-reference holding as CRGBModeEvent.
         */
        public List<String> datas;

        public CRGBColorEvent(List<String> datas) {
            super();
            this.datas = datas;
        }
    }

    public static class CRGBSwitchEvent {
        /**
         * Same by-reference holding as CRGBModeEvent.
         */
        public List<String> datas;

        public CRGBSwitchEvent(List<String> datas) {
            super();
            this.datas = datas;
        }
    }

    public static class CRGBSpeedEvent {
        /**
         * Same by-reference holding as CRGBModeEvent.
         */
        public List<String> datas;

        public CRGBSpeedEvent(List<String> datas) {
            super();
            this.datas = datas;
        }
    }

    public static class OnOffEvent {
        /**
         * Same by-reference holding as CRGBModeEvent; queued unchanged regardless of device type.
         */
        public List<String> datas;

        public OnOffEvent(List<String> datas) {
            super();
            this.datas = datas;
        }
    }

    public static class CRGBrightEvent {
        /**
         * Same by-reference holding as CRGBModeEvent.
         */
        public List<String> datas;

        public CRGBrightEvent(List<String> datas) {
            super();
            this.datas = datas;
        }
    }

    /**
     * bleDevice is null for START_SEARCH and SCAN_FINISHED and set for ON_LE_SCAN and SCANNING.
     * toString checks for null before reading the device's fields.
     */
    public static class SearchDeviceEvent {
        public final static int START_SEARCH = 1, ON_LE_SCAN = 2, SCANNING = 3, SCAN_FINISHED = 4;
        public BleDevice bleDevice;
        public int status;


        public SearchDeviceEvent(BleDevice bleDevice, int status) {
            super();
            this.bleDevice = bleDevice;
            this.status = status;
        }

        @Override
        public String toString() {
            if (null != bleDevice)
                return "SearchDeviceEvent{" +
                        "bleDevice=" + bleDevice.getName() + ">>>>" + bleDevice.getMac() + ">>>" + bleDevice.getRssi() + ">>>>" + bleDevice.getScanRecord() +
                        "status>>>" + status +
                        '}';
            else
                return "SearchDeviceEvent{" +
                        "status>>>" + status +
                        '}';
        }
    }

    /**
     * CONNECT_FAILURE is posted both for a failed connect and for any later disconnect, so
     * subscribers cannot tell the two apart from the status alone.
     */
    public static class BleDeviceConnectEvent {
        public final static int START_CONNECT = 1, CONNECT_SUCCESS = 2, CONNECT_FAILURE = 3;
        public BleDevice bleDevice;
        public int status;

        public BleDeviceConnectEvent(BleDevice bleDevice, int status) {
            super();
            this.bleDevice = bleDevice;
            this.status = status;
        }

        @Override
        public String toString() {
            if (null != bleDevice)
                return "SearchDeviceEvent{" +
                        "bleDevice=" + bleDevice.getName() + ">>>>" + bleDevice.getMac() + ">>>" + bleDevice.getRssi() + ">>>>" + bleDevice.getScanRecord() +
                        "status>>>" + status +
                        '}';
            else
                return "SearchDeviceEvent{" +
                        "status>>>" + status +
                        '}';
        }
    }

    /**
     * Carries no data. It is posted on every connect failure, success and disconnect so
     * subscribers can re-check connection state.
     */
    public static class CheckDeviceEvent {

    }

    /**
     * A request with no data. The service answers it by posting DeviceTypeEvent with the current
     * mDeviceType.
     */
    public static class GetDeviceTypeEvent {

    }

    /***
     * @description:device type
     */
    public static class DeviceTypeEvent {
        public int deviceType;

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public DeviceTypeEvent(int deviceType) {
            super();
            this.deviceType = deviceType;
        }
    }

    /***
     * @description:noise
     */
    public static class NoiseEvent {
        public int value;

        public NoiseEvent(int value) {
            super();
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "NoiseEvent{" +
                    "value=" + value +
                    '}';
        }
    }

    /***
     * @description:MusicColorEvent
     */
    public static class MusicColorEvent {
        public int[] data;

        public MusicColorEvent(int[] data) {
            super();
            this.data = data;
        }

        @Override
        public String toString() {
            return "MusicColorEvent [" + "data=" + Arrays.toString(data) + "]";
        }

    }

    /***
     * @description:MusicFs0001ColorEvent
     */
    public static class MusicFs0001ColorEvent {
        public int[] data;

        public MusicFs0001ColorEvent(int[] data) {
            super();
            this.data = data;
        }

        @Override
        public String toString() {
            return "MusicFs0001ColorEvent [" + "data=" + Arrays.toString(data) + "]";
        }

    }

    /***
     * @description:MusicFs0002ColorEvent
     */
    public static class MusicFs0002ColorEvent {
        public int[] data;

        public MusicFs0002ColorEvent(int[] data) {
            super();
            this.data = data;
        }

        @Override
        public String toString() {
            return "MusicFs0002ColorEvent [" + "data=" + Arrays.toString(data) + "]";
        }

    }

    /***
     * @description:SwitchEvent
     */
    public static class SwitchEvent {
        /**
         * The flag is package-private. The service reads it through isFlag, and only for JMC_A
         * devices.
         */
        boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public SwitchEvent(boolean flag) {
            super();
            this.flag = flag;
        }
    }

    /***
     * @description:SetSwitchEvent
     */
    public static class SetSwitchEvent {
        public boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public SetSwitchEvent(boolean flag) {
            super();
            this.flag = flag;
        }
    }

    /***
     * @description:ModeEvent
     */
    public static class ModeEvent {
        /**
         * type and typeParam go unchanged to the type-specific mode encoders.
         */
        public int type;
        public int typeParam;

        public ModeEvent(int type, int typeParam) {
            super();
            this.type = type;
            this.typeParam = typeParam;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeParam() {
            return typeParam;
        }

        public void setTypeParam(int typeParam) {
            this.typeParam = typeParam;
        }

        @Override
        public String toString() {
            return "ModeEvent [" + "mType=" + type + ", mTypeParam=" + typeParam + "]";
        }
    }

    /***
     * @description:ColorEvent
     */
    public static class ColorEvent {
        /**
         * data goes to the encoder chosen from mDeviceType.
         */
        public int[] data;

        public int[] getData() {
            return data;
        }

        public void setData(int[] data) {
            this.data = data;
        }

        public ColorEvent(int[] data) {
            super();
            this.data = data;
        }

        @Override
        public String toString() {
            return "ColorEvent [" + "data=" + Arrays.toString(data) + "]";
        }

    }

    /***
     * @description:BrightEvent
     */
    public static class BrightEvent {
        public BrightEvent(int bright) {
            super();
            this.bright = bright;
        }

        /**
         * Private, but the outer service reads it directly, which Java allows for a nested class.
         */
        private int bright;

        @Override
        public String toString() {
            return "BrightEvent{" +
                    "bright=" + bright +
                    '}';
        }
    }

    /***
     * @description:ParamDataEvent
     */
    public static class ParamDataEvent {
        public List<String> data;

        public ParamDataEvent(List<String> data) {
            super();
            this.data = data;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ParamDataEvent{" +
                    "data=" + data +
                    '}';
        }
    }

    /***
     * @description:FS0001DataEvent
     */
    public static class FS0001DataEvent {
        public FS0001DataEvent(List<String> data) {
            super();
            this.data = data;
        }

        /**
         * Package-private; the outer service reads it directly and queues it unchanged.
         */
        List<String> data;

        @Override
        public String toString() {
            return "FS0001DataEvent{" +
                    "data=" + data +
                    '}';
        }
    }

    /***
     * @description:FS0002DataEvent
     */
    public static class FS0002DataEvent {
        public FS0002DataEvent(List<String> data) {
            super();
            this.data = data;
        }

        /**
         * Package-private; the outer service reads it directly and queues it unchanged.
         */
        List<String> data;

        @Override
        public String toString() {
            return "FS0002DataEvent{" +
                    "data=" + data +
                    '}';
        }
    }

    /***
     * @description:ConnectSuccessAddress
     */
    public static class ConnectSuccessAddress implements Serializable {
        private static final long serialVersionUID = -9093659738957119312L;

        public ConnectSuccessAddress(List<String> address) {
            super();
            this.addresses = address;
        }

        public List<String> addresses;
    }

    public class ServiceBinder extends Binder {
        /**
         * Returns the running instance itself, so a client bound in the same process can call
         * public methods such as connectDevice directly.
         */
        public MainService getService() {
            return MainService.this;
        }
    }

}
