/*
 * Checks the app and device info UtilityHelper reports. It edits the package's meta-data in place
 * so that a key can be added between calls. Store and browser openings are read back as the next
 * ACTION_VIEW intent the activity started.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppInfoTest extends GameTest {
    private Bundle metaData() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    private String nextUrl() {
        // Runs posted work first, since the intent may be started from the main looper.
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void rateAppOpensTheStoreOnGoogleAndTheStudioElsewhere() {
        assertEquals("google", UtilityHelper.GetChannelId());
        // An empty package name stands for this app's own package.
        UtilityHelper.RateApp("");
        assertEquals("market://details?id=com.game.SuperMii", nextUrl());
        UtilityHelper.RateApp("com.other.game");
        assertEquals("market://details?id=com.other.game", nextUrl());

        metaData().putString("UMENG_CHANNEL", "huawei");
        // A new activity is built so that SuperMii.onCreate runs UtilityHelper.init again and the
        // changed channel is read.
        activity = Robolectric.buildActivity(SuperMii.class).setup().get();
        assertEquals("huawei", UtilityHelper.GetChannelId());
        UtilityHelper.RateApp("");
        assertEquals("https://www.studio.example", nextUrl());
    }

    @Test
    public void openUrlWithBrowser() {
        UtilityHelper.OpenUrlWithBrowser("https://example.com/news");
        assertEquals("https://example.com/news", nextUrl());
    }

    @Test
    public void appAndDeviceInfo() {
        assertEquals("3.9.9.6", UtilityHelper.GetAppVersion());
        assertEquals("YOUR_UMENG_APPKEY", UtilityHelper.getMetaData("UMENG_APPKEY"));
        // A key missing from meta-data gives an empty string rather than null.
        assertEquals("", UtilityHelper.getMetaData("NO_SUCH_KEY"));
        assertEquals("SuperMii", UtilityHelper.getResourcesString("app_name"));

        assertFalse(UtilityHelper.IsSupportPay());
        metaData().putString("SUPPORT_GOOGLE_PAY", "yes");
        assertTrue(UtilityHelper.IsSupportPay());

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The MAC is set on the shadow connection info that MobileInfoUtil reads.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:1a:2b:3c:4d:5e");
        assertEquals("02:1a:2b:3c:4d:5e", UtilityHelper.GetMac());
    }
}
