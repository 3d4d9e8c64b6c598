/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {}

    /**
     * Returns a new loader for every call.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
