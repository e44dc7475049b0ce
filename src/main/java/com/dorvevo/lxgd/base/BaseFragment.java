/*
 * Gives the app's fragments the permission checks and tip dialogs that BaseActivity offers,
 * resolving each check and dialog against the hosting activity from getActivity(). hasPermissions
 * reports true below API 23 and otherwise needs every listed permission granted. The
 * showTipsDialog overloads forward to AppDialog, filling in the confirm and cancel button labels
 * from app string resources.
 */
package com.dorvevo.lxgd.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dorvevo.infrastructure.infrastructure.base.AnalyticsFragment;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;

import java.util.List;

public abstract class BaseFragment extends AnalyticsFragment {

    private static final String TAG = "BaseFragment";

    /**
     * Microphone needs only RECORD_AUDIO; music also needs external storage read and write.
     */
    public boolean hasMicPermission() {
        return hasPermissions(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasMusicPermission() {
        return hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Below API 23 this returns true; otherwise it returns false at the first permission not
     * granted, and true for an empty list.
     */
    public boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as the varargs version, for a List.
     */
    public boolean hasPermissions(List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks against the hosting activity, so it is meant for use while the fragment is attached.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public void showTipsDialog(String tips) {
        AppDialog.showDialog(getActivity(), tips);
    }

    public void showTipsDialog(int tips) {
        AppDialog.showDialog(getActivity(), tips);
    }

    /**
     * Single-button, non-cancelable dialogs with the app's confirm label.
     */
    public void showTipsDialog(String tips, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(getActivity(), tips, false, MyApplication.getInstance().string(R.string.dialog_confirm_strs), onPositiveListener);
    }

    public void showTipsDialog(int tips, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(getActivity(), tips, false, MyApplication.getInstance().string(R.string.dialog_confirm_strs), onPositiveListener);
    }

    /**
     * Two-button dialogs: the negative button gets the cancel label and the positive button the
     * confirm label.
     */
    public void showTipsDialog(int tips, boolean cancelable, AppDialog.OnNegativeListener onNegativeListener, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(getActivity(), tips, cancelable, MyApplication.getInstance().string(R.string.dialog_cancel_strs), MyApplication.getInstance().string(R.string.dialog_confirm_strs), onNegativeListener, onPositiveListener);
    }

    public void showTipsDialog(String tips, boolean cancelable, AppDialog.OnNegativeListener onNegativeListener, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(getActivity(), tips, cancelable, MyApplication.getInstance().string(R.string.dialog_cancel_strs), MyApplication.getInstance().string(R.string.dialog_confirm_strs), onNegativeListener, onPositiveListener);
    }
}
