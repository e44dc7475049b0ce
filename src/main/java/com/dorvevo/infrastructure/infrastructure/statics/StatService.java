package com.dorvevo.infrastructure.infrastructure.statics;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计
 *
 */
public class StatService {

    /**
     * Call from each activity's onResume; onPause must end the page under the same simple class
     * name.
     */
    public static void onResume(Activity aty) {
        //应用表现时长统计
        MobclickAgent.onPageStart(aty.getClass().getSimpleName());
        MobclickAgent.onResume(aty);
    }

    public static void onPause(Activity aty) {
        //应用表现时长统计
        MobclickAgent.onPageEnd(aty.getClass().getSimpleName());
        MobclickAgent.onPause(aty);
    }
}
