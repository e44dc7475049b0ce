/*
 * Checks for a newer app build and offers it to the user. A static entry point can skip the check
 * within a day of the last dismissal. It then has DownloadManager fetch a JSON description into
 * public Downloads. The nested receiver matches the finished download id, parses the JSON with
 * Gson and, if its versionCode is higher, shows the dialog in the current UI language. Confirm
 * opens a download web page once storage permissions are held, cancel stores the dismissal time,
 * and static fields carry the activity, flags and download ids between these steps.
 */
package com.dorvevo.lxgd.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.commom.tools.FileUtils;
import com.dorvevo.infrastructure.commom.tools.PermissionUtil;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseActivity;
import com.dorvevo.lxgd.widget.international.AppButton;
import com.dorvevo.lxgd.widget.international.AppTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

/**
 * Instances only hold display data; everything that must survive between the check, the download
 * and the broadcast lives in static fields.
 */
public class UpdateDialog extends Dialog {
    private static final String TAG = UpdateDialog.class.getSimpleName();

    /**
     * Fixed location of the JSON read later by parseUpdateJsonFile; its keys must match the
     * UpdateInfo field names for Gson to fill them.
     */
    public static final String UPDATE_JSON_FILE_URL = "https://downloads.example/app/apk/update.json";
    /**
     * Name under public Downloads that is deleted before each fetch and read back after it, so
     * both sides depend on the same value.
     */
    public static final String DOWNLOAD_UPDATE_FILE_NAME = "app_update.json";
    private static final String DOWNLOAD_APK_FILE_NAME = "app-release.apk";
    public static final String DOWNLOAD_PAGE_URL = "https://downloads.example/app/";
    /**
     * 上次点击取消的时间
     */
    public static final String LAST_CANCEL_UPDATE_TIME = "LAST_CANCEL_UPDATE_TIME";
    /**
     * Must match a FileProvider declared for this app whose paths cover public Downloads, since
     * installAPK builds its content URI with it.
     */
    private static final String PROVIDER_FILE_AUTHORITY = "com.dorvevo.lxgd.fileprovider";
    /**
     * MIME type of an Android package, set both on the APK download and on the install intent.
     */
    private static final String MIME_TYPE = "application/vnd.android.package-archive";
    @BindView(R.id.content)
    AppTextView mContent;
    @BindView(R.id.cancel_btn)
    AppButton mCancelBtn;
    /**
     * Static and set only by checkDownLoadUpdateFile; dialog instances and the receiver use it to
     * start activities, so that check must run before either of them.
     */
    private static Activity mActivity;
    private String mTitle;
    private String mUpdateContent;
    private String mApkUrl;

    private boolean isForceUpdate;


    /**
     * Records whether the current check was the time-limited one; parseUpdateJsonFile reads it to
     * decide whether to toast that no update exists.
     */
    private static Boolean isTimeCheckNeed;
    /**
     * Only stores the arguments; views are bound later in onCreate, so nothing touches the layout
     * here.
     */
    public UpdateDialog(Activity activity, boolean isForceUpdate, String apkUrl,
                         String updateContent, String title) {
        super(activity);
        this.isForceUpdate = isForceUpdate;
        this.mApkUrl = apkUrl;
        this.mUpdateContent = updateContent;
        this.mTitle = title;

    }





    /**
     * Builds and shows in one step; show() triggers onCreate, which binds the views and applies
     * the force-update mode.
     */
    public static void showDialog(Activity activity, boolean isForceUpdate, String apkUrl,
                                  String updateContent, String title) {
        UpdateDialog updateDialog = new UpdateDialog(activity, isForceUpdate, apkUrl,
                updateContent, title);
        updateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features can't be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        // Binding after setContentView fills mContent and mCancelBtn and wires onClick; initView
        // relies on both being non-null.
        ButterKnife.bind(this);

        initWindowParams();
        initView();
    }

    private void initView() {
        mContent.setText(mUpdateContent);
        // Forced update: back presses and outside touches do nothing and the cancel button is
        // greyed and disabled, so confirm is the only way out.
        if (isForceUpdate) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            mCancelBtn.setEnabled(false);
            mCancelBtn.setBackgroundColor(MyApplication.getInstance().color(R.color.color_d9dadd));
            mCancelBtn.setTextColor(MyApplication.getInstance().color(R.color.color_b2b6bb));
            mCancelBtn.setText(MyApplication.getInstance().string(R.string.cancel));

        } else {
            // Optional update: the dialog can be dismissed freely, but dismissing by back or
            // outside touch skips closeDialog, so no cancel time is stored in that case.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            mCancelBtn.setEnabled(true);
            mCancelBtn.setBackgroundColor(MyApplication.getInstance().color(R.color.color_916cdf));
            mCancelBtn.setTextColor(MyApplication.getInstance().color(android.R.color.white));
            mCancelBtn.setText(MyApplication.getInstance().string(R.string.remind_later));
        }
    }

    /**
     * ButterKnife routes both buttons here; confirm leads to the download page, cancel records the
     * time and dismisses.
     */
    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                doUpdate();
                break;
            case R.id.cancel_btn:
                closeDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Checks both storage permissions first; if either is missing it asks through RxPermissions,
     * which needs mActivity to be an AppCompatActivity or the cast throws ClassCastException.
     */
    private void doUpdate() {
        if (PermissionUtil.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            goToUpdateWeb(DOWNLOAD_PAGE_URL);
        } else {
            CLog.i(TAG, "doUpdate>>>>>not has file permission and android system  is above M  need file permission");
            new RxPermissions((AppCompatActivity) mActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // RxPermissions emits true only when every requested permission was
                            // granted; otherwise the dialog stays open and a hint is toasted.
                            if (granted) {
                                CLog.i(TAG, "doUpdate>>>>>not has file permission and android system  is above M  need file permission,ask file permission successfully");
                                goToUpdateWeb(DOWNLOAD_PAGE_URL);
                            } else {
                                CLog.i(TAG, "doUpdate>>>>>not has file permission and android system  is above M  need file permission,ask file permission denied");
                                MyApplication.toastSafe(MyApplication.getInstance().string(R.string.write_storage_permission_hint));
                            }
                        }
                    });
        }
    }


    /**
     * The transparent background lets the layout's own shape show, and WRAP_CONTENT sizes the
     * window to the layout, centered on screen.
     */
    private void initWindowParams() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stores the current epoch milliseconds so a time-checked run within the next 24 hours returns
     * early in isNeedCheckUpdate.
     */
    public void closeDialog() {
        long lastCancelTime = System.currentTimeMillis();
        MyApplication.getInstance().savePreference(LAST_CANCEL_UPDATE_TIME, lastCancelTime);
        dismiss();
   }


    /**
     * Target of Gson parsing: JSON keys map to these field names, and a missing key leaves null, 0
     * or false. The fields are read directly by parseUpdateJsonFile and getUpdateContent.
     */
    public static class UpdateInfo {
        public String versionName;
        public int versionCode;
        public boolean isForceUpdate;
        public String apkUrl;
        public String englishContent;
        public String chineseContent;
        public String spanishContent;
        public String portugueseContent;
        public String germanyContent;
        public String russiaContent;
        public String franceContent;
        public String italyContent;
        public String koreaContent;
        public String japaneseContent;
        public String hongKongContent;

        /**
         * Assigns by name; the parameter order differs from the field order, so callers must
         * follow this signature rather than the declaration order.
         */
        public UpdateInfo(String versionName, int versionCode, boolean isForceUpdate, String apkUrl,
                          String englishContent, String chineseContent, String spanishContent,
                          String portugueseContent, String franceContent, String russiaContent,
                          String koreaContent, String japaneseContent, String italyContent,
                          String hongKongContent, String germanyContent) {
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.isForceUpdate = isForceUpdate;
            this.apkUrl = apkUrl;
            this.englishContent = englishContent;
            this.chineseContent = chineseContent;
            this.spanishContent = spanishContent;
            this.portugueseContent = portugueseContent;
            this.franceContent = franceContent;
            this.russiaContent = russiaContent;
            this.koreaContent = koreaContent;
            this.japaneseContent = japaneseContent;
            this.italyContent = italyContent;
            this.hongKongContent = hongKongContent;
            this.germanyContent = germanyContent;
        }

        @Override
        public String toString() {
            return "UpdateInfo{" +
                    "versionName='" + versionName + '\'' +
                    ", versionCode=" + versionCode +
                    ", isForceUpdate=" + isForceUpdate +
                    ", apkUrl='" + apkUrl + '\'' +
                    ", englishContent='" + englishContent + '\'' +
                    ", chineseContent='" + chineseContent + '\'' +
                    ", spanishContent='" + spanishContent + '\'' +
                    ", portugueseContent='" + portugueseContent + '\'' +
                    ", franceContent='" + franceContent + '\'' +
                    ", russiaContent='" + russiaContent + '\'' +
                    ", koreaContent='" + koreaContent + '\'' +
                    ", japaneseContent='" + japaneseContent + '\'' +
                    ", italyContent='" + italyContent + '\'' +
                    ", hongKongContent='" + hongKongContent + '\'' +
                    ", germanyContent='" + germanyContent + '\'' +
                    '}';
        }
    }

    /**
     * Ids returned by DownloadManager.enqueue and compared with the id in the completion
     * broadcast; both stay -1 until their download is enqueued.
     */
    private static long mDownloadApkFileId = -1, mDownloadUpdateJsonFileId = -1;
    /**
     * One flag for both downloads: while it is set, neither download method enqueues anything. It
     * is cleared by the receiver on any broadcast or when enqueuing throws.
     */
    private static boolean isDownloading;

    /**
     * @param isTimeChecked 是否需要检测时间间隔
     */
    public static void checkDownLoadUpdateFile(Activity activity,boolean isTimeChecked) {
        // Stored before the early return, because the dialog and the receiver read these statics
        // later.
        mActivity = activity;
        isTimeCheckNeed=isTimeChecked;
        if(isTimeChecked){
            if(!isNeedCheckUpdate()){
                CLog.i(TAG, "Time checked no need to update");
                return;
            }
        }

        CLog.i(TAG, "checkDownLoadUpdateFile>>>>>has file permission or android system  is under M no need file permission");
        downLoadUpdateFile(activity);

    }

    /**
     * Example: a cancel stored 3,600,000 ms ago gives deltaS 3600, below 86,400, so false. With no
     * stored value the default 0 makes the gap the whole epoch time, so true.
     */
    public static boolean isNeedCheckUpdate(){
        long lastCancelTime = MyApplication.getInstance().readLong(LAST_CANCEL_UPDATE_TIME, 0);
        long nowTime=System.currentTimeMillis();
        long deltaS=(nowTime-lastCancelTime)/1000;
        if(deltaS<24*60*60){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, then dismisses without storing a cancel
     * time; with no such app, startActivity throws ActivityNotFoundException.
     */
    private void goToUpdateWeb(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
        dismiss();
    }

    /**
     * Enqueues the JSON fetch unless a download is already in flight, and the result arrives only
     * through UpdateBroadcastReceiver. Any exception clears isDownloading so a later call can
     * retry.
     */
    private static void downLoadUpdateFile(Context context) {
        try {
            if (!isDownloading) {

                CLog.i(TAG, "downLoadUpdatJsonFile>>>>>begin");
                String versionName;
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                // versionName here holds the application label, which becomes the download's
                // title.
                versionName = context.getApplicationContext().getApplicationInfo().loadLabel(packageManager).toString();

                File existedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + DOWNLOAD_UPDATE_FILE_NAME);
                // Removing the previous copy keeps the fixed path read by parseUpdateJsonFile from
                // holding old content.
                if (existedFile.isFile() && existedFile.exists()) {
                    existedFile.delete();
                    CLog.i(TAG, "downLoadUpdatJsonFile>>>>>exists delete");
                } else {
                    CLog.i(TAG, "downLoadUpdatJsonFile>>>>>not exits");
                }

                Uri resource = Uri.parse(UPDATE_JSON_FILE_URL);
                DownloadManager.Request request = new DownloadManager.Request(resource);
                request.allowScanningByMediaScanner();
                // Hidden from the Downloads UI, unlike the APK download, which is visible and
                // notifies on completion.
                request.setVisibleInDownloadsUi(false);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_UPDATE_FILE_NAME);
                request.setTitle(versionName);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                mDownloadUpdateJsonFileId = manager.enqueue(request);
                isDownloading = true;
            }

            // Logged whether or not a new download was enqueued.
            CLog.i(TAG, "downLoadUpdatJsonFile>>>>>download " + DOWNLOAD_UPDATE_FILE_NAME + " file");
        } catch (Exception e) {
            isDownloading = false;
            CLog.i(TAG, "downLoadUpdatJsonFile>>>>>download " + DOWNLOAD_UPDATE_FILE_NAME + " file failed>>>>" + e.toString());
        }

    }

    /**
     * Same pattern as downLoadUpdateFile but for the APK. An empty URL returns before
     * isDownloading is touched, and a failure also toasts the update-failure text.
     */
    private static void downLoadUpdateApk(Context context, String downloadURL) {
        if(TextUtils.isEmpty(downloadURL)) {
            return;//不下载
        }
        CLog.i(TAG, "downLoadUpdateApk>>>>>begin");
        try {
            if (!isDownloading) {
                String versionName;
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                versionName = context.getApplicationContext().getApplicationInfo().loadLabel(packageManager).toString();
                File existedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + DOWNLOAD_APK_FILE_NAME);
                if (existedFile.isFile() && existedFile.exists()) {
                    existedFile.delete();
                    CLog.i(TAG, "downLoadUpdateApk>>>>>exists delete");
                } else {
                    CLog.i(TAG, "downLoadUpdateApk>>>>>not exits");
                }
                Uri resource = Uri.parse(downloadURL);
                DownloadManager.Request request = new DownloadManager.Request(resource);
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                request.setMimeType(MIME_TYPE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_APK_FILE_NAME);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle(versionName);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                mDownloadApkFileId = manager.enqueue(request);
                isDownloading = true;
                CLog.i(TAG, "downLoadUpdateApk>>>>>download " + DOWNLOAD_APK_FILE_NAME + " file");
            }
        } catch (Exception e) {
            isDownloading = false;
            MyApplication.toastSafe(MyApplication.getInstance().string(R.string.update_failure));
            CLog.i(TAG, "downLoadUpdateApk>>>>>download " + DOWNLOAD_APK_FILE_NAME + " file failed>>>>" + e.toString());
        }

    }

    /**
     * Picks the text matching BaseActivity.mLanguageIndex. An index with no case returns the empty
     * string, while a matching case whose JSON key was absent returns null, e.g. KOREAN without
     * koreaContent.
     */
    private static String getUpdateContent(UpdateInfo updateInfo) {
        String content = "";
        switch (BaseActivity.mLanguageIndex) {
            case BaseActivity.ENGLISH:
                content=updateInfo.englishContent;
                break;
            case BaseActivity.SPANISH:
                content=updateInfo.spanishContent;
                break;
            case BaseActivity.PORTUGUESE:
                content=updateInfo.portugueseContent;
                break;
            case BaseActivity.GERMANY:
                content=updateInfo.germanyContent;
                break;
            case BaseActivity.RUSSIA:
                content=updateInfo.russiaContent;
                break;
            case BaseActivity.FRANCE:
                content=updateInfo.franceContent;
                break;
            case BaseActivity.ITALY:
                content=updateInfo.italyContent;
                break;
            case BaseActivity.KOREAN:
                content=updateInfo.koreaContent;
                break;
            case BaseActivity.JAPAN:
                content=updateInfo.japaneseContent;
                break;
            case BaseActivity.CHINESE_SIMPLIFY:
                content=updateInfo.chineseContent;
                break;
            case BaseActivity.CHINESE_TRADITION:
                content=updateInfo.hongKongContent;
                break;
            default:
                break;
        }

        return content;
    }

    /**
     * Compares incoming ids with the static ids set by the enqueue methods, so it acts only on
     * downloads enqueued from this class.
     */
    public static class UpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared before matching, so any broadcast reaching here, even one for an unrelated
            // id, allows a new download.
            isDownloading = false;
            CLog.i(TAG, "onReceive>>>>>");
            // The id picks the branch: the APK id installs, the JSON id parses, and any other id
            // does nothing further.
            long lastDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (lastDownloadId == mDownloadApkFileId) {
                CLog.i(TAG, "downLoadUpdateApkFile>>>>>Successfully");
                installAPK(context);
            } else if (lastDownloadId == mDownloadUpdateJsonFileId) {
                parseUpdateJsonFile(context);
                CLog.i(TAG, "downLoadUpdateJsonFile>>>>>Successfully");
            }

        }

        private void installAPK(Context context) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    DOWNLOAD_APK_FILE_NAME);
            if (!isSignedLikeInstalledApp(context, file)) {
                CLog.i(TAG, "installAPK>>>>>package or signature does not match installed app");
                MyApplication.toastSafe(MyApplication.getInstance().string(R.string.update_failure));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 设置intent的data和Type属性。
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0+以上版本
                Uri apkUri = FileProvider.getUriForFile(context, PROVIDER_FILE_AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, MIME_TYPE);

            } else {
                intent.setDataAndType(Uri.fromFile(file), MIME_TYPE);
            }
            CLog.i(TAG, "downLoadUpdateJsonFile>>>>>install APP Successfully");
            mActivity.startActivity(intent);
        }

        /**
         * Returns false for an unreadable archive, one without signatures, a different package
         * name, or an installed package that can't be looked up. Arrays.equals compares element by
         * element, so both arrays must hold the same signatures in the same order.
         */
        private boolean isSignedLikeInstalledApp(Context context, File apkFile) {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                return Arrays.equals(installed.signatures, archive.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Reads the JSON from the fixed Downloads path; an empty or unreadable result shows
         * nothing. Example: running versionCode 12 with JSON 13 shows the dialog, while JSON 12
         * only toasts on a check started without the time limit.
         */
        private void parseUpdateJsonFile(Context context) {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_UPDATE_FILE_NAME);
            if (file.isFile() && file.exists()) {
                CLog.i(TAG, "getUpdateInfo input>>>>>file.isFile()&&file.exists()" + file.length());
            }
            // The length log above is informational; the read happens regardless and an absent
            // file is handled by the empty check below.
            String updateInfoJson = FileUtils.getJsonWithPath(context, file.getAbsolutePath());
            CLog.i(TAG, "getUpdateInfo input>>>>>" + updateInfoJson);
            if (!TextUtils.isEmpty(updateInfoJson)) {
                UpdateInfo updateInfo = new Gson().fromJson(updateInfoJson, UpdateInfo.class);
                CLog.i(TAG, "getUpdateInfo>>>>>" + updateInfo.toString());
                // An equal or lower versionCode shows no dialog; neither does an activity that has
                // gone since the check began.
                if (MyApplication.versionCode < updateInfo.versionCode) {
                    CLog.i(TAG, "Current APP versionCode < updateInfo.versionCode>>>>> need to ask if user want to update" );
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        UpdateDialog.showDialog(mActivity, updateInfo.isForceUpdate, updateInfo.apkUrl,
                                getUpdateContent(updateInfo),
                                "");
                    }
                }else {
                    // Only a check started with isTimeChecked false reports that no update exists;
                    // the time-limited check stays silent.
                    if(!isTimeCheckNeed){
                        MyApplication.toastSafe(MyApplication.getInstance().string(R.string.no_need_update));
                    }
                }
            }
        }


    }

}
