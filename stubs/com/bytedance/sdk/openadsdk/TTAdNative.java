/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls. Loads answer later on the main looper: an error when the device has
 * no active network, else an ad built from the AdSlot.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoCached();

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /**
     * The only failure here is a missing or disconnected network, reported as -1; any connected
     * network always loads. The SDK's own loads can also fail for server-side reasons.
     */
    private void answer(ErrorListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onError(-1, "no network");
            } else {
                loaded.run();
            }
        });
    }

    /** The stand-in answers within one turn of the main looper, well before any timeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout is ignored, and the ad always comes from the device alone; the SDK fetches
        // splash ads over the network.
        answer(listener, () -> listener.onSplashAdLoad(new TTSplashAd(mContext)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(listener, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(mContext, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
