/*
 * Robolectric tests of the update check, from the app's download request for the update JSON to
 * the dialog, toast or page it leads to. Each test starts an AppHarness, then calls download(),
 * which answers the latest request the DownloadManager shadow recorded. That answer is the sample
 * text or a string-replaced variant, followed by the completion broadcast. The test then reads the
 * resulting dialog, toast, saved preference or started intent. The harness is per test and is
 * closed in tearDown.
 */
package com.dorvevo.lxgd.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.main.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The update server is played by stubs/update/app_update.json: the test puts it where the
 * download request points and sends the download-complete broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * assertArrayEquals compares element by element, so this order must match the order in which
     * the app asks for the permissions; the same array is also granted and answered.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The application context supplies strings, sends the completion broadcast and gives the
     * DownloadManager service the app enqueues into.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * Variants come from String.replace on exact substrings, so the file must contain them with
     * this exact spacing. If it does not, the replace changes nothing and those tests run on the
     * unchanged sample.
     */
    private String mSample;
    private AppHarness mHarness;

    @Before
    public void setUp() throws Exception {
        // A relative path resolves against the JVM working directory, so the tests must run from
        // the folder that holds stubs/.
        mSample = new String(Files.readAllBytes(Paths.get("stubs/update/app_update.json")), StandardCharsets.UTF_8);
        // A download an earlier test of this process left running ends, as the platform would end it.
        completeDownload(Long.MAX_VALUE);
    }

    @After
    public void tearDown() {
        // Closing the harness keeps one test's activity from outliving it into the next test.
        mHarness.close();
    }

    @Test
    public void newerVersionShowsItsTextInTheCurrentLanguageAndConfirmOpensTheDownloadPage() throws Exception {
        // The language is saved before the harness starts, so the activity and its dialog come up
        // with French already chosen.
        MyApplication.getInstance().savePreference(BaseActivity.LANGUAGE_INDEX, BaseActivity.FRANCE);
        mHarness = AppHarness.start();
        MainActivity activity = mHarness.activity();
        download(mSample);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected text is the French entry, so the dialog must pick the text for the saved
        // language rather than a default.
        assertEquals("Version 1.1.0 : connexion plus rapide à vos lampes.", text(dialog, R.id.content));
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Confirm first asks for storage permission; the page is opened only once that request is
        // answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests by itself, so the grant and the callback
        // are both done by hand.
        activity.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        mHarness.idle();

        // This is null if nothing was started, and then the next line fails with a
        // NullPointerException.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(UpdateDialog.DOWNLOAD_PAGE_URL, page.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remindLaterSavesTheTimeAndSuppressesTheTimedCheckForADay() throws Exception {
        mHarness = AppHarness.start();
        download(mSample);
        // The mark is taken before the click, so the time saved by the click must be at or after
        // it. With the default of 0 when nothing was saved, the check below fails.
        long before = System.currentTimeMillis();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.remind_later), text(dialog, R.id.cancel_btn));
        dialog.findViewById(R.id.cancel_btn).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(MyApplication.getInstance().readLong(UpdateDialog.LAST_CANCEL_UPDATE_TIME, 0) >= before);
        // A new request from the timed check would raise this count, so an equal count shows the
        // check was skipped within the day.
        int requests = downloads().getRequestCount();
        // The check MainActivity runs when it starts.
        UpdateDialog.checkDownLoadUpdateFile(mHarness.activity(), true);
        assertEquals(requests, downloads().getRequestCount());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        mHarness = AppHarness.start();
        download(mSample.replace("\"isForceUpdate\": false", "\"isForceUpdate\": true"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.findViewById(R.id.cancel_btn).isEnabled());
        assertEquals(mApp.getString(R.string.cancel), text(dialog, R.id.cancel_btn));
        // A dialog that is not cancelable ignores Back, so it must still be showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noNewerVersionIsSilentWhenTimedAndToldWhenCheckedByHand() throws Exception {
        mHarness = AppHarness.start();
        // Version code 1 is expected to count as not newer than the running app.
        String sameVersion = mSample.replace("\"versionCode\": 2", "\"versionCode\": 1");
        download(sameVersion);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        // Row 3 is the update check. It queues a new request, so the next download() answers that
        // request and not the first one.
        SettingsMenu.choose(mHarness.activity(), 3);
        download(sameVersion);
        // The latest dialog is now the settings menu, so assertNull would not hold; the test only
        // rules out an UpdateDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals(mApp.getString(R.string.no_need_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionFoundAfterTheActivityFinishedShowsNoDialog() throws Exception {
        mHarness = AppHarness.start();
        // The activity finishes before the answer arrives, so the result reaches an activity that
        // is already finished.
        mHarness.activity().finish();
        download(mSample);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Plays the download of the latest request: the file lands where the request points, then the
     * platform broadcasts that the download is complete.
     */
    private void download(String json) throws Exception {
        // Download ids are taken as handed out in order from 0; with three requests recorded, the
        // latest is id 2.
        long id = downloads().getRequestCount() - 1;
        DownloadManager.Request request = downloads().getRequest(id);
        assertEquals(UpdateDialog.UPDATE_JSON_FILE_URL, shadowOf(request).getUri().toString());
        // The destination is a file URI. Its directory may not exist in the test filesystem, hence
        // mkdirs.
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The broadcast carries this request's id so the app can match the completion to its own
        // download.
        completeDownload(id);
        mHarness.idle();
    }

    private void completeDownload(long id) {
        mApp.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast to receivers before the caller inspects
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
