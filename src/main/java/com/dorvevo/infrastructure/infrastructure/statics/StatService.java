/*
 * Static hooks that an activity calls from its own onResume and onPause. They report page start
 * and end to the analytics SDK under the activity's simple class name.
 */
package com.dorvevo.infrastructure.infrastructure.statics;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计
 *
 */
public class StatService {

    public static void onResume(Activity activity) {
        //应用表现时长统计
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        //应用表现时长统计
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }
}
