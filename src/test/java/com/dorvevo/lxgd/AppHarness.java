package com.dorvevo.lxgd;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ListView;

import com.dorvevo.lxgd.fastble.data.BleDevice;
import com.dorvevo.lxgd.lights.StandInLights;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.main.MainService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The app as the platform starts it, with stand-in lights: MainActivity, then MainService from
 * the intent the activity started, then the scan they run. Call close() in @After.
 */
public class AppHarness {
    private static final long WAIT_MS = 15000;
    private static final Duration STEP = Duration.ofMillis(10);

    private final StandInLights mLights;
    private final ActivityController<MainActivity> mActivity;
    private final ServiceController<MainService> mService;

    private AppHarness(StandInLights lights, ActivityController<MainActivity> activity, ServiceController<MainService> service) {
        mLights = lights;
        mActivity = activity;
        mService = service;
    }

    public static AppHarness start(String... lightNames) {
        AppHarness harness = launch(StandInLights.install(lightNames));
        harness.finishScan();
        return harness;
    }

    /**
     * MainActivity and MainService with lights installed (and maybe changed) by the caller; does
     * not wait for a scan.
     */
    public static AppHarness launch(StandInLights lights) {
        // A fresh process: the service of an earlier test is gone.
        MainService.mInstance = null;
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        return new AppHarness(lights, activity, service);
    }

    public MainActivity activity() {
        return mActivity.get();
    }

    public StandInLights lights() {
        return mLights;
    }

    public ServiceController<MainService> service() {
        return mService;
    }

    /**
     * Waits for the scan the app started and lets its 5 s run out.
     */
    public void finishScan() {
        await(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty(),
                "the app to start a scan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idle();
    }

    /**
     * Taps the light's row and waits until it is connected, notifications are on and an HTZM
     * light has answered the 0F query; then forgets the frames recorded so far.
     */
    public void connect(String name) {
        tap(name);
        await(() -> mLights.isNotifying(name) && (!name.startsWith("HTZM") || mLights.frames(name).contains("0F")),
                name + " to connect");
        idle();
        mLights.clearFrames();
    }

    /**
     * Taps the light's row in the device list.
     */
    public void tap(String name) {
        ListView list = activity().findViewById(R.id.lv);
        int position = position(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Row of the light in the device list; -1 when it is not listed.
     */
    public int position(String name) {
        ListView list = activity().findViewById(R.id.lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((BleDevice) list.getAdapter().getItem(i)).getName()))
                return i;
        }
        return -1;
    }

    public List<String> awaitFrames(String name, int count) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (mLights.frames(name).size() < count && System.currentTimeMillis() < end) {
            idle();
        }
        return mLights.frames(name);
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until it and the app's executor
     * stayed quiet for 150 ms: work handed to the executor, EventBus ASYNC handlers and the sending
     * thread comes back to the main looper, and short delays (MainService's 100 ms) run out.
     */
    public void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + WAIT_MS;
        for (int quiet = 0; quiet < 15 && System.currentTimeMillis() < end; ) {
            boolean busy = !looper.isIdle() || executorBusy();
            looper.idleFor(STEP);
            quiet = busy ? 0 : quiet + 1;
            sleep();
        }
    }

    /**
     * Fails when a subscriber threw: EventBus catches that and only logs it.
     */
    public static void assertNoSubscriberFailed() {
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            if (log.msg.startsWith("Could not dispatch event"))
                throw new AssertionError(log.msg);
        }
    }

    /** The platform destroys MainActivity and makes it again, as on a rotation. */
    public void recreate() {
        mActivity.recreate();
        idle();
    }

    public void close() {
        mService.destroy();
        mActivity.pause().stop().destroy();
        idle();
    }

    private void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            sleep();
        }
    }

    private static boolean executorBusy() {
        ExecutorService executor = MyApplication.getInstance().getExecutorService();
        return executor instanceof ThreadPoolExecutor
                && (((ThreadPoolExecutor) executor).getActiveCount() > 0 || !((ThreadPoolExecutor) executor).getQueue().isEmpty());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
