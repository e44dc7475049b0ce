// Stand-in part of com.tbruyelle.rxpermissions2 (RxPermissions library, not served by Maven
// Central): a headless fragment that asks the platform for permissions and hands the answer on.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {
    private final Map<Integer, String[]> mRequested = new HashMap<>();
    private final Map<Integer, AsyncSubject<List<Permission>>> mPending = new HashMap<>();
    private int mNextRequestCode = 1;

    Observable<List<Permission>> request(String[] permissions) {
        int requestCode = mNextRequestCode++;
        AsyncSubject<List<Permission>> subject = AsyncSubject.create();
        mRequested.put(requestCode, permissions);
        mPending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    /**
     * A requested permission missing from the answer (an interrupted request gives empty arrays)
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AsyncSubject<List<Permission>> subject = mPending.remove(requestCode);
        String[] requested = mRequested.remove(requestCode);
        if (subject == null) {
            return;
        }
        List<Permission> result = new ArrayList<>();
        for (String name : requested) {
            boolean granted = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permissions[i].equals(name)) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            result.add(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
        }
        subject.onNext(result);
        subject.onComplete();
    }
}
