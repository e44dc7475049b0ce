// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions library, not served by
// Maven Central): asks the platform for runtime permissions through a headless fragment of the
// activity and emits the real answer. Only the members the app calls. It may be created before
// the activity's onCreate: the fragment is looked up when a request is made.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Emits true once, when every permission is granted, otherwise false.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(new Function<Permission, Boolean>() {
            @Override
            public Boolean apply(Permission permission) {
                return permission.granted;
            }
        });
    }

    /**
     * Emits one Permission for all: granted when every one is granted; rationale when any denied
     * one may still be asked again.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<List<Permission>>>() {
            @Override
            public ObservableSource<List<Permission>> call() {
                List<Permission> granted = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(new Permission(permission, true, false));
                    }
                }
                if (granted.size() == permissions.length) {
                    return Observable.just(granted);
                }
                return getFragment().request(permissions);
            }
        }).map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> list) {
                StringBuilder names = new StringBuilder();
                boolean granted = true;
                boolean rationale = false;
                for (Permission permission : list) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(permission.name);
                    granted &= permission.granted;
                    rationale |= !permission.granted && permission.shouldShowRequestPermissionRationale;
                }
                return new Permission(names.toString(), granted, rationale);
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
