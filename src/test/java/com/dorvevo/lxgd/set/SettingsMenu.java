package com.dorvevo.lxgd.set;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dorvevo.lxgd.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * Taps a row of the menu that the light pages' settings button opens (MainActivity.goToSetting):
 * 0 language, 1 timer, 2 feedback, 3 update check.
 */
public class SettingsMenu {
    public static void choose(MainActivity activity, int row) {
        activity.goToSetting();
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
