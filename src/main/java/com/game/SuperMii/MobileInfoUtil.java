/*
 * Returns the MAC address reported by the Wi-Fi service's current connection info, which it looks
 * up through the application context.
 */
package com.game.SuperMii;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MobileInfoUtil {

    /**
     * 获取设备的MAC地址
     */
    public static String getMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
