/*
 * Application entry point that, in onCreate, stores itself as the shared instance and then sets up
 * logging, Bluetooth, the cache directory, crash handling and Umeng analytics, in that order.
 * onClickEvent and the static reportError methods send events and errors through MobclickAgent.
 * reportError gets its context from that stored instance, so it relies on onCreate having run.
 */
package com.dorvevo.lxgd;

import android.content.res.Configuration;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.infrastructure.base.BaseApplication;
import com.dorvevo.lxgd.crash.AppCrashHandler;
import com.dorvevo.lxgd.fastble.BleManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Application
 *
 */
public class MyApplication extends BaseApplication {
  private static final String TAG = "MyApplication";
  private static volatile MyApplication mInstance;

  public static MyApplication getInstance() {
    if (mInstance == null) {
      synchronized (MyApplication.class) {
        if (mInstance == null) {
          mInstance = new MyApplication();
        }
      }
    }
    return mInstance;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Configuration configuration = getResources().getConfiguration();//获取设置对象
    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());//用当前配置刷新资源

  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Assigned before any other setup, so code reached from the calls below can already use
    // getInstance.
    mInstance = this;

    // Debug logging is on only when the build is a debug build.
    CLog.setIsDebug(BuildConfig.DEBUG);

    BleManager.getInstance().init(this);//蓝牙工具类

    //数据缓存文件夹，也是用作公共文件文件夹，用户需要保存基础或重要文件就放在这里面
    CacheManager.setSysCachePath(getFilesDir().getPath());

    AppCrashHandler.getInstance(getApplicationContext());//Crash上报处理

    initUmeng();//友盟
  }

  /**
   * 初始化友盟
   */
  private void initUmeng() {
    UMConfigure.setLogEnabled(false);
    UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    // Lets the analytics SDK record uncaught exceptions as well.
    MobclickAgent.setCatchUncaughtExceptions(true);

    MobclickAgent.openActivityDurationTrack(false);//关闭默认的自动页面统计

    //应用表现时长，设置是否统计游戏类场景
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    // Sends one event each time the application starts, right after analytics is configured.
    onClickEvent("初始化友盟统计");
  }

  /**
   * 记录APP点击事件
   */
  public void onClickEvent(String eventId) {
    MobclickAgent.onEvent(this, eventId);
  }

  /**
   * 上传错误信息到友盟
   */
  public static void reportError(String errorInfo) {
    // Takes the context from getInstance, so static code without a Context can report errors.
    MobclickAgent.reportError(getInstance(), errorInfo);
  }

  /**
   * 上传错误信息到友盟
   */
  public static void reportError(Throwable throwable) {
    MobclickAgent.reportError(getInstance(), throwable);
  }
}
