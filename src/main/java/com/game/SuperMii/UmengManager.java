/*
 * Reads both values through UtilityHelper.getMetaData at call time, so they follow whatever the
 * manifest holds, and starts analytics in the game scenario type.
 */
package com.game.SuperMii;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts Umeng analytics for the game with the app key and channel from the manifest's meta-data.
 */
public class UmengManager {

    static void init(Activity activity) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(activity,
                UtilityHelper.getMetaData("UMENG_APPKEY"), UtilityHelper.getMetaData("UMENG_CHANNEL"),
                MobclickAgent.EScenarioType.E_UM_GAME));
    }
}
