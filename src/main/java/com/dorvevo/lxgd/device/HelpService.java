package com.dorvevo.lxgd.device;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.lxgd.main.MainService;

/**
 * Started by MainService on API 18 to 24 instead of its own notification. Both services go to the
 * foreground under GRAY_SERVICE_ID with an empty notification; this one then leaves, taking the
 * notification with it, while MainService stays in the foreground.
 */
public class HelpService extends Service {
    private static final String TAG = "HelpService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CLog.i(TAG, "onStartCommand");
        MainService.mInstance.startForeground(MainService.GRAY_SERVICE_ID, new Notification());
        startForeground(MainService.GRAY_SERVICE_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
