/*
 * Drives AppDialog's static showDialog overloads on a bare Robolectric activity. Each test checks
 * which button rows show, their labels, how back presses and outside touches act, and which
 * listener a click reaches. Every test fetches its dialog with ShadowDialog.getLatestDialog. The
 * listeners append to clicks, so comparing that list with one expected entry shows which listener
 * ran.
 */
package com.dorvevo.lxgd.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvevo.lxgd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();
    private final AppDialog.OnNegativeListener negative = d -> clicks.add("cancel");
    private final AppDialog.OnPositiveListener positive = d -> clicks.add("confirm");

    @Before
    public void setUp() {
        // setup() runs the activity to resumed, giving the dialog a window to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dialogThatCannotBeCancelledKeepsConfirmAsTheWayOut() {
        // A null negative listener hides the cancel row, and false makes the dialog ignore back.
        AppDialog.showDialog(activity, R.string.gps_not_opened, false, null, positive);
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gps_not_opened), text(dialog, R.id.content_tv));
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(activity.getString(R.string.dialog_confirm_strs), text(dialog, R.id.confirm_btn));

        // Back on a dialog that cannot be cancelled leaves it showing, so confirm is the only way
        // to close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.confirm_btn);
        // Only the positive listener ran, and it ran once.
        assertEquals(List.of("confirm"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeListenerShowsCancelWithItsLabel() {
        // "Later" labels the cancel button, while the empty confirm label falls back to the
        // layout's default.
        AppDialog.showDialog(activity, "Turn on?", true, "Later", "", negative, positive);
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_layout).getVisibility());
        assertEquals("Later", text(dialog, R.id.cancel_btn));
        // An empty label keeps the layout's default.
        assertEquals(activity.getString(R.string.dialog_confirm_strs), text(dialog, R.id.confirm_btn));

        // Cancel reaches only the negative listener and dismisses the dialog.
        click(dialog, R.id.cancel_btn);
        assertEquals(List.of("cancel"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainTipHasNoButtonsAndClosesOnBackOrOutside() {
        // The message-only overload makes a tip with no buttons that can be cancelled.
        AppDialog.showDialog(activity, "Saved");
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    private static String text(AppDialog dialog, int id) {
        // Reads the label as shown at this moment, after showDialog applied any given text.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(AppDialog dialog, int id) {
        // performClick runs the click listener at once, on the calling thread.
        dialog.findViewById(id).performClick();
        // ButterKnife blocks further clicks until its re-enable post has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
