/*
 * Drives the ad calls of UtilityHelper and checks both the native callbacks heard and the overlay
 * layout the ads are placed in, which is the second child of the activity's content view. Time
 * moves forward on the main looper only through idle. That lets each test control when loads
 * finish, when shown ads time out and when failed loads are retried.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Test;

public class AdsTest extends GameTest {
    private RelativeLayout overlay() {
        // Index 1 relies on the overlay having been added as the content's second child.
        return (RelativeLayout) content().getChildAt(1);
    }

    private int overlayColor() {
        return ((ColorDrawable) overlay().getBackground()).getColor();
    }

    private void setNetwork(NetworkInfo network) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void splashShowsAboveTheLogoAndClosesWhenItTimesOut() {
        UtilityHelper.showThirdAd(1, 4);
        // idle(0) runs the posted load and show without moving the clock forward.
        idle(0);
        assertTrue(heard("nativeThirdAdStartLoad(1, 4)") && heard("nativeThirdAdReceived(1, 4)") && heard("nativeThirdAdShow(1, 4)"));
        assertEquals(2, overlay().getChildCount());
        assertTrue(overlay().getChildAt(1) instanceof ImageView);
        assertEquals(Color.WHITE, overlayColor());

        // Three seconds are enough for this ad to close on its own.
        idle(3000);
        assertTrue(heard("nativeThirdAdClose(1, 4)"));
        assertEquals(0, overlay().getChildCount());
        assertEquals(Color.TRANSPARENT, overlayColor());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        assertEquals(100, UtilityHelper.getAdBannerHeight(1));
        UtilityHelper.showThirdAd(1, 1);
        idle(0);
        assertTrue(heard("nativeThirdAdReceived(1, 1)") && heard("nativeThirdAdShow(1, 1)"));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overlay().getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(100, UtilityHelper.getAdBannerHeight(1));

        // Showing the same banner again still leaves one view, so a repeated show does not stack.
        UtilityHelper.showThirdAd(1, 1);
        idle(0);
        assertEquals(1, overlay().getChildCount());

        UtilityHelper.hideThirdAd(1, 1);
        idle(0);
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void rewardedRewardsAndClosesAndAHeldOneIsReported() {
        UtilityHelper.showThirdAd(1, 3);
        idle(0);
        assertTrue(heard("nativeThirdAdShow(1, 3)"));
        idle(15000);
        assertTrue(heard("nativeThirdAdReward(1, 3, )") && heard("nativeThirdAdClose(1, 3)"));

        // The first preload after the close loads a new ad and holds it. The second finds that ad
        // held and only reports it as received, without starting a new load.
        UtilityHelper.preloadThirdAd(1, 3);
        idle(0);
        ShadowUtilityHelper.CALLS.clear();
        UtilityHelper.preloadThirdAd(1, 3);
        idle(0);
        assertEquals("[nativeThirdAdReceived(1, 3)]", ShadowUtilityHelper.CALLS.toString());
    }

    @Test
    public void fullScreenAdsPlayOnceEach() {
        // Each kind must finish its whole load, show and close within 15 seconds, and the
        // callbacks are checked in order.
        for (int kind : new int[]{5, 6, 8}) {
            UtilityHelper.showThirdAd(1, kind);
            idle(15000);
            assertEquals("[nativeThirdAdStartLoad(1, " + kind + "), nativeThirdAdReceived(1, " + kind + "), nativeThirdAdShow(1, "
                    + kind + "), nativeThirdAdClose(1, " + kind + ")]", ShadowUtilityHelper.CALLS.toString());
            ShadowUtilityHelper.CALLS.clear();
        }
        // A kind that has already played starts a fresh load when shown again.
        UtilityHelper.showThirdAd(1, 5);
        idle(0);
        assertTrue(heard("nativeThirdAdStartLoad(1, 5)"));
    }

    @Test
    public void failedLoadsAreRetriedAtMostThreeTimesPerKind() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, every load and retry fails.
        setNetwork(null);
        UtilityHelper.showThirdAd(1, 5);
        idle(0);
        idle(500);
        UtilityHelper.showThirdAd(1, 6);
        idle(0);
        idle(500);
        idle(500);
        // Kind 5 has failed its load and three retries, kind 6 its load and two.
        setNetwork(network);
        // With the network back, kind 6's one remaining retry can succeed, while kind 5 has none
        // left and is never received.
        idle(5000);
        assertTrue(heard("nativeThirdAdShow(1, 6)"));
        assertFalse(heard("nativeThirdAdReceived(1, 5)"));
    }

    @Test
    public void aLoadThatFinishesAfterAHideDoesNotShow() {
        // The hide comes before the looper runs, so the load finishes after it.
        UtilityHelper.showThirdAd(1, 1);
        UtilityHelper.hideThirdAd(1, 1);
        idle(0);
        assertTrue(heard("nativeThirdAdReceived(1, 1)"));
        assertFalse(heard("nativeThirdAdShow(1, 1)"));
        assertEquals(0, overlay().getChildCount());
    }
}
