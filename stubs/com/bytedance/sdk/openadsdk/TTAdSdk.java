/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Does nothing here; the SDK's init sets itself up from the config.
     */
    public static void init(Context context, TTAdConfig config) {}

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
