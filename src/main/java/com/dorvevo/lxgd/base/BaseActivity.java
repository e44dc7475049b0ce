/*
 * Applies the app's UI language on each resume and walks the user through getting Bluetooth and
 * location ready, as a shared base for the app's activities. For the language, setLanguage reads a
 * stored index or maps the device locale to one, changeAppLanguage puts the matching Locale into
 * the activity's resources, and ViewUtil then refreshes the visible views. For Bluetooth,
 * initBleAndLocation checks BLE support, adapter state, location permission and, on API 23+, GPS,
 * stopping at the first missing one to prompt for it. Answers come back through onActivityResult,
 * the permission callbacks or dialog buttons, and lead either to initBleLocationSuccess or to
 * finish(). A receiver registered in onCreate and removed in onDestroy restarts the chain when
 * Bluetooth turns off.
 */
package com.dorvevo.lxgd.base;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.base.AnalyticsActivity;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.fastble.BleManager;
import com.dorvevo.lxgd.widget.international.ViewUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends AnalyticsActivity implements LanguageDialog.LanguageListener {

    public static final String TAG = "BaseActivity";

    /**
     * Preference key for the chosen language index; when the key is absent the read falls back to
     * -1, meaning follow the device locale.
     */
    public static final String LANGUAGE_INDEX = "LANGUAGE_INDEX";

    /**
     * Language indices, stored under LANGUAGE_INDEX and matched in changeAppLanguage; stored
     * values refer to these numbers, so renumbering changes what saved preferences mean.
     */
    public static final int ENGLISH = 0;
    public static final int SPANISH = 1;
    public static final int PORTUGUESE = 2;
    public static final int GERMANY = 3;
    public static final int RUSSIA = 4;
    public static final int FRANCE = 5;
    public static final int ITALY = 6;
    public static final int KOREAN = 7;
    public static final int JAPAN = 8;
    public static final int CHINESE_SIMPLIFY = 9;
    public static final int CHINESE_TRADITION = 10;

    /**
     * Static, so every activity built on this class shares it; -1 until setLanguage runs, then 0
     * to 10, and chooseLanguage passes it to the dialog as the current choice.
     */
    public static int mLanguageIndex = -1;
    private int mLanguageChoose = -1;
    /**
     * Display name of the applied language, taken from string resources in changeAppLanguage;
     * stays null if no index in range has been applied yet.
     */
    private String mCurrentLanguage;

    /**
     * Request codes that onActivityResult uses to tell the Bluetooth-enable screen from the
     * location-settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 100;
    private static final int REQUEST_ENABLE_GPS_LOCATION = 101;
    /**
     * Built at construction with this activity; both location-permission flows request through it.
     */
    public RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, MyApplication.getInstance().color(R.color.colorAccent));
        // Paired with unregisterReceiver in onDestroy; both must stay in these matching lifecycle
        // callbacks or the receiver leaks or unregistering fails.
        registerReceiver(mReceiver, makeBleStatusChangeFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so a language saved in another activity takes effect on return; it
        // must run before the view refresh, which then reads strings in the new locale.
        setLanguage();
        ViewUtil.updateViewLanguage(findViewById(android.R.id.content));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Switches this activity's Resources to the locale for the index and records its display name.
     * An index outside 0 to 10 hits default, leaving locale and mCurrentLanguage unchanged, though
     * updateConfiguration still runs.
     */
    private void changeAppLanguage(int index) {
        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        switch (index) {
            case ENGLISH:
                configuration.locale = new Locale("en");
                mCurrentLanguage = getResources().getString(R.string.english_strs);
                break;

            case SPANISH:
                mCurrentLanguage = getResources().getString(R.string.spanish);
                configuration.locale = new Locale("es");
                break;

            case PORTUGUESE:
                mCurrentLanguage = getResources().getString(R.string.portuguese);
                configuration.locale = new Locale("pt");
                break;

            // The two Chinese entries differ only by country: index 9 gives zh_CN and index 10
            // gives zh_TW.
            case CHINESE_SIMPLIFY:
                mCurrentLanguage = getResources().getString(R.string.chinese_simplify);
                configuration.locale = new Locale("zh", "CN");
                break;

            case CHINESE_TRADITION:
                mCurrentLanguage = getResources().getString(R.string.chinese_tradition);
                configuration.locale = new Locale("zh", "TW");
                break;

            case GERMANY:
                mCurrentLanguage = getResources().getString(R.string.germany);
                configuration.locale = new Locale("de");
                break;
            case RUSSIA:
                mCurrentLanguage = getResources().getString(R.string.russia);
                configuration.locale = new Locale("ru");
                break;
            case FRANCE:
                mCurrentLanguage = getResources().getString(R.string.france);
                configuration.locale = new Locale("fr");
                break;
            case ITALY:
                mCurrentLanguage = getResources().getString(R.string.italy);
                configuration.locale = new Locale("it");
                break;

            case KOREAN:
                mCurrentLanguage = getResources().getString(R.string.korean);
                configuration.locale = new Locale("ko");
                break;

            case JAPAN:
                mCurrentLanguage = getResources().getString(R.string.japan);
                configuration.locale = new Locale("ja");
                break;

            default:
                break;
        }
        // Commits the edited configuration, so resource lookups made after this point resolve
        // against the new locale.
        getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * A saved preference always wins; otherwise the device's display language is mapped to an
     * index. Example: no preference (-1) and device locale fr_CA gives "fr", so FRANCE (5) and
     * Locale("fr").
     */
    private void setLanguage() {
        mLanguageIndex = MyApplication.getInstance().readInt(LANGUAGE_INDEX, -1);
        if (mLanguageIndex < 0) {
            String language;
            // Locale.Category.DISPLAY exists from API 24; older devices use the plain default
            // locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                language = Locale.getDefault(Locale.Category.DISPLAY).getLanguage();
            } else {
                language = Locale.getDefault().getLanguage();
            }
            if (language.equalsIgnoreCase("de")) {
                mLanguageIndex = GERMANY;
            } else if (language.equalsIgnoreCase("en")) {
                mLanguageIndex = ENGLISH;
            } else if (language.equalsIgnoreCase("es")) {
                mLanguageIndex = SPANISH;
            } else if (language.equalsIgnoreCase("pt")) {
                mLanguageIndex = PORTUGUESE;
            } else if (language.equalsIgnoreCase("ja")) {
                mLanguageIndex = JAPAN;
            } else if (language.equalsIgnoreCase("ko")) {
                mLanguageIndex = KOREAN;
            } else if (language.equalsIgnoreCase("ru")) {
                mLanguageIndex = RUSSIA;
            } else if (language.equalsIgnoreCase("fr")) {
                mLanguageIndex = FRANCE;
            } else if (language.equalsIgnoreCase("it")) {
                mLanguageIndex = ITALY;
            } else if (language.equalsIgnoreCase("zh")) {
                String country;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    country = Locale.getDefault(Locale.Category.DISPLAY).getCountry();
                } else {
                    country = Locale.getDefault().getCountry();
                }
                // Only country CN gives simplified Chinese; any other zh region, such as TW or HK,
                // gives CHINESE_TRADITION (10).
                if (country.equalsIgnoreCase("CN")) {
                    mLanguageIndex = CHINESE_SIMPLIFY;
                } else {
                    mLanguageIndex = CHINESE_TRADITION;
                }
            } else {
                // Languages with no entry, e.g. "nl", fall back to English.
                mLanguageIndex = ENGLISH;
            }
        }
        // An index derived from the locale is not saved, so the app keeps following device locale
        // changes until the user picks a language.
        changeAppLanguage(mLanguageIndex);
    }

    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    public void chooseLanguage() {
        // The dialog reports the pick through onLanguageSelected, which this class implements as
        // the listener.
        LanguageDialog.showDialog(this, mLanguageIndex, this);
    }

    /**
     * Saves before calling setLanguage because setLanguage always re-reads the preference; the
     * views are refreshed right away instead of on the next resume.
     */
    public void onLanguageSelected(int index) {
        mLanguageChoose = index;
        MyApplication.getInstance().savePreference(LANGUAGE_INDEX, mLanguageChoose);
        setLanguage();
        ViewUtil.updateViewLanguage(findViewById(android.R.id.content));
    }

    /**
     * resultCode is ignored; the real adapter and GPS state are queried again, since the user may
     * have enabled them or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (isBleEnable()) {
                    // Bluetooth is now on, so the whole chain restarts and moves on to the
                    // permission and GPS checks.
                    initBleAndLocation();
                } else {
                    bleNotOpened();
                }
                break;

            case REQUEST_ENABLE_GPS_LOCATION:
                if (isBleEnable()) {
                    // GPS is required only on API 23+, the same rule checkGPS and
                    // isInitBluetoothAndLocationSuccess apply.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isGPSOpen()) {
                            initBleLocationSuccess();
                        } else {
                            gpsNotOpened();
                        }
                    } else {
                        initBleLocationSuccess();
                    }
                } else {
                    bleNotOpened();
                }
                break;
        }

    }
    
    /**
     * Empty hook called once every check has passed; subclasses override it to start their
     * Bluetooth work.
     */
    public  void initBleLocationSuccess(){
        
    }

    /**
     * Called by the receiver when the adapter turns off; by default it restarts the chain, which
     * asks the user to turn Bluetooth back on.
     */
    public void bleStateOff() {
        initBleAndLocation();
    }

    /**
     * Same checks as initBleAndLocation but with no prompts: it returns false at the first unmet
     * condition and true only when all pass.
     */
    public boolean isInitBluetoothAndLocationSuccess() {
        if (!BleManager.getInstance().isSupportBle())
            return false;
        if (!BleManager.getInstance().isBlueEnable())
            return false;
        if (!isLocationPermissionEnable())
            return false;
        if (!isBleEnable())
            return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isGPSOpen()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each failed step shows a prompt and returns; the prompt's result calls back into this
     * method, so checks run in order: support, adapter on, permission, then GPS.
     */
    public void initBleAndLocation() {
        if (!BleManager.getInstance().isSupportBle()) {
            // Without BLE hardware the only button closes the activity.
            AppDialog.showDialog(this, R.string.ble_not_supported, null, new AppDialog.OnPositiveListener() {
                @Override
                public void onClick(AppDialog dialog) {
                    finish();
                }
            });
            return;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }
        if (!isLocationPermissionEnable()) {
            getLocationPermission();
            return;
        }
        checkGPS();
    }


    private void requestPermission(String... permissions) {
    }

    /**
     * Entered only once permission is held. If GPS is off on API 23+, Cancel finishes and Setting
     * opens location settings, whose result returns under REQUEST_ENABLE_GPS_LOCATION.
     */
    private void checkGPS() {
        if (isBleEnable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isGPSOpen()) {
                    AppDialog.showDialog(this, R.string.gpsNotifyMsg, false, MyApplication.getInstance().string(R.string.cancel), MyApplication.getInstance().string(R.string.setting), new AppDialog.OnNegativeListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            finish();
                        }
                    }, new AppDialog.OnPositiveListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            Intent enableLocate = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(enableLocate, REQUEST_ENABLE_GPS_LOCATION);
                        }
                    });
                } else {
                    initBleLocationSuccess();
                }
            } else {
                initBleLocationSuccess();
            }
        } else {
            bleNotOpened();
        }

    }

    /**
     * Not cancelable; the negative button retries the full chain and the positive button finishes
     * the activity.
     */
    private void bleNotOpened() {
        showTipsDialog(MyApplication.getInstance().string(R.string.bluetooth_not_opened), false, new AppDialog.OnNegativeListener() {
            @Override
            public void onClick(AppDialog dialog) {
                initBleAndLocation();
            }
        }, new AppDialog.OnPositiveListener() {
            @Override
            public void onClick(AppDialog dialog) {
                finish();
            }
        });
    }

    /**
     * Same two buttons as bleNotOpened, used when GPS is still off after returning from settings.
     */
    private void gpsNotOpened() {
        showTipsDialog(MyApplication.getInstance().string(R.string.gps_not_opened), false, new AppDialog.OnNegativeListener() {
            @Override
            public void onClick(AppDialog dialog) {
                initBleAndLocation();
            }
        }, new AppDialog.OnPositiveListener() {
            @Override
            public void onClick(AppDialog dialog) {
                finish();
            }
        });
    }

    /**
     * A missing LocationManager counts as GPS off; only the GPS provider is checked, so network
     * location alone also counts as off.
     */
    private boolean isGPSOpen() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm == null)
            return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isBleEnable() {
        // getDefaultAdapter returns null on devices without Bluetooth, which yields false here.
        return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public boolean isLocationPermissionEnable() {
        // Both coarse and fine location must be granted.
        return hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Explains first, then asks. Cancel finishes the activity; confirm requests both permissions
     * as one combined result, which counts as granted only when both are granted.
     */
    public void getLocationPermission() {
        showTipsDialog(R.string.location_permission_tips, false, new AppDialog.OnNegativeListener() {
            @Override
            public void onClick(AppDialog dialog) {
                CLog.i(TAG, "getLocationPermission>>>4");
                finish();
            }
        }, new AppDialog.OnPositiveListener() {
            @Override
            public void onClick(AppDialog dialog) {
                rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // `permission.name` is granted !
                                    CLog.i(TAG, "getLocationPermission>>>1");
                                    // Granted: re-entering the chain now passes the permission
                                    // step and reaches checkGPS.
                                    initBleAndLocation();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    CLog.i(TAG, "getLocationPermission>>>2");
                                    // Denied, but the system can still ask again, so the denial
                                    // explanation is shown.
                                    getLocationPermissionDenied();
                                } else {
                                    // Denied permission with ask never again
                                    CLog.i(TAG, "getLocationPermission>>>3");
                                    // Denied with "don't ask again": the system will not show the
                                    // request, so the activity closes.
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Here the negative button requests again; each denial that can still be asked reopens this
     * same dialog, so the loop lasts until the user grants, blocks asking, or presses the positive
     * button. The positive button only logs, which leaves the chain stopped.
     */
    private void getLocationPermissionDenied() {
        showTipsDialog(R.string.location_permission_denied_tips, false, new AppDialog.OnNegativeListener() {
            @Override
            public void onClick(AppDialog dialog) {
                rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    CLog.i(TAG, "getLocationPermissionDenied>>>1");
                                    initBleAndLocation();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    CLog.i(TAG, "getLocationPermissionDenied>>>2");
                                    getLocationPermissionDenied();
                                } else {
                                    CLog.i(TAG, "getLocationPermissionDenied>>>3");
                                    finish();
                                }
                            }
                        });
            }
        }, new AppDialog.OnPositiveListener() {
            @Override
            public void onClick(AppDialog dialog) {
                CLog.i(TAG, "getLocationPermissionDenied>>>4");
            }
        });
    }

    /**
     * Storage read/write plus audio recording must all be granted.
     */
    public boolean hasMusicPermission() {
        return hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true; otherwise it stops at
     * the first missing permission, and an empty argument list gives true.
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

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public void showTipsDialog(String tips) {
        AppDialog.showDialog(this, tips);
    }

    public void showTipsDialog(int tips) {
        AppDialog.showDialog(this, tips);
    }

    /**
     * Single-button, non-cancelable dialogs with the app's confirm label.
     */
    public void showTipsDialog(String tips, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(this, tips, false, MyApplication.getInstance().string(R.string.dialog_confirm_strs), onPositiveListener);
    }

    public void showTipsDialog(int tips, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(this, tips, false, MyApplication.getInstance().string(R.string.dialog_confirm_strs), onPositiveListener);
    }

    /**
     * Two-button dialogs: the negative button gets the cancel label and the positive button the
     * confirm label.
     */
    public void showTipsDialog(int tips, boolean cancelable, AppDialog.OnNegativeListener onNegativeListener, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(this, tips, cancelable, MyApplication.getInstance().string(R.string.dialog_cancel_strs), MyApplication.getInstance().string(R.string.dialog_confirm_strs), onNegativeListener, onPositiveListener);
    }

    public void showTipsDialog(String tips, boolean cancelable, AppDialog.OnNegativeListener onNegativeListener, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(this, tips, cancelable, MyApplication.getInstance().string(R.string.dialog_cancel_strs), MyApplication.getInstance().string(R.string.dialog_confirm_strs), onNegativeListener, onPositiveListener);
    }

    public void showTipsDialog(String tips, AppDialog.OnNegativeListener onNegativeListener, AppDialog.OnPositiveListener onPositiveListener) {
        AppDialog.showDialog(this, tips, false, MyApplication.getInstance().string(R.string.dialog_cancel_strs), MyApplication.getInstance().string(R.string.dialog_confirm_strs), onNegativeListener, onPositiveListener);
    }

    /**
     * Acts only on the adapter turning fully off; other states are ignored. A missing EXTRA_STATE
     * reads as 0, which is not STATE_OFF.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.i(TAG, "onReceive---------");
            final String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            CLog.i(TAG, "onReceive---------STATE_OFF");
                            bleStateOff();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Matches only adapter state-change broadcasts, the one action the receiver handles.
     */
    private IntentFilter makeBleStatusChangeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
}
