package com.dorvevo.lxgd.fastble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.dorvevo.lxgd.fastble.callback.BleGattCallback;
import com.dorvevo.lxgd.fastble.callback.BleWriteCallback;
import com.dorvevo.lxgd.fastble.data.BleDevice;
import com.dorvevo.lxgd.fastble.exception.BleException;
import com.dorvevo.lxgd.lights.StandInLights;
import com.dorvevo.lxgd.main.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    private static final String LIGHT = "JMC-A-07";
    /**
     * Full 128-bit form of the 16-bit Bluetooth UUID fff1, used as the characteristic for the
     * writes below.
     */
    private static final String FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * The shared singleton instance, so state left by one test would reach the next without the
     * destroy in tearDown.
     */
    private final BleManager ble = BleManager.getInstance();
    private final List<String> calls = new ArrayList<>();
    private StandInLights lights;
    private BleDevice light;

    @Before
    public void setUp() {
        lights = StandInLights.install(LIGHT);
        light = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lights.mac(LIGHT)), -50, null);
        ble.setReConnectCount(5, 1000).setConnectOverTime(5000).setOperateTimeout(5000);
    }

    @After
    public void tearDown() {
        ble.destroy();
    }

    private final BleGattCallback gattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            calls.add("start");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            calls.add("fail");
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            calls.add("success");
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            calls.add("disconnected active=" + isActiveDisConnected);
        }
    };

    /**
     * Idles the main looper after connecting so the connection callbacks are delivered before the
     * test continues.
     */
    private void connect() {
        ble.connect(light, gattCallback);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void writeSendsPacketsOf20BytesOneAfterTheOther() throws Exception {
        connect();
        final List<String> progress = new ArrayList<>();
        final BleWriteCallback writeCallback = new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                progress.add(current + "/" + total);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                progress.add("failure");
            }
        };
        // 25 bytes split into a 20-byte packet and a 5-byte packet; byte 20 is set so the second
        // packet is recognisable as "15 00 00 00 00".
        final byte[] frame = new byte[25];
        frame[0] = 0x02;
        frame[20] = 0x15;
        // back to back from another thread, as MainService's sending thread writes
        Thread sender = new Thread(() -> {
            ble.write(light, MainService.UUID_SERVICE, FFF1, frame, true, true, 0, writeCallback);
            ble.write(light, MainService.UUID_SERVICE, FFF1, new byte[]{0x04}, true, true, 0, writeCallback);
        });
        sender.start();
        sender.join();
        ShadowLooper.idleMainLooper();

        List<String> frames = lights.frames(LIGHT);
        // Three frames in order: the 20-byte first packet, the 5-byte remainder, then the one-byte
        // second write, so the second write never interleaves with the first.
        assertEquals(3, frames.size());
        assertEquals(20, frames.get(0).split(" ").length);
        assertEquals("15 00 00 00 00", frames.get(1));
        assertEquals("04", frames.get(2));
        // Progress reports current/total per packet: 1/2 and 2/2 for the 25-byte frame, then 1/1
        // for the single byte.
        assertEquals(Arrays.asList("1/2", "2/2", "1/1"), progress);
    }

    @Test
    public void failedConnectIsRetriedBeforeOnConnectFail() {
        lights.setReachable(LIGHT, false);
        ble.connect(light, gattCallback);
        // At 4500 ms the unreachable light has produced only "start"; "fail" must not come while
        // retries remain.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("start"), calls);

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("start", "fail"), calls);
        // Six GATT objects: the first attempt plus the five reconnects set in setUp.
        assertEquals(6, shadowOf(light.getDevice()).getBluetoothGatts().size());
    }

    @Test
    public void onlyADisconnectTheAppAskedForIsActive() {
        connect();
        // A drop by the light is reported with active=false; the reconnect and the app's own
        // disconnect then give active=true.
        lights.drop(LIGHT);
        ShadowLooper.idleMainLooper();
        connect();
        ble.disconnect(light);
        ShadowLooper.idleMainLooper();
        // A second disconnect on a link that is already closed adds nothing to calls.
        ble.disconnect(light);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("start", "success", "disconnected active=false",
                "start", "success", "disconnected active=true"), calls);
        assertFalse(ble.isConnected(light.getMac()));
    }

    @Test
    public void destroyClosesLinksSilentlyAndLeavesTheManagerUsable() {
        connect();
        // destroy closes the link without any disconnected callback, yet the connect that follows
        // succeeds again.
        ble.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("start", "success"), calls);
        assertFalse(lights.isConnected(LIGHT));
        assertFalse(ble.isConnected(light));

        connect();
        assertEquals(Arrays.asList("start", "success", "start", "success"), calls);
    }
}
