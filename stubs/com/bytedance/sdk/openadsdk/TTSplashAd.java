/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls. A plain view that reports itself shown once on screen and counts down
 * from then on the main looper's clock.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    /**
     * The splash here has no skip button, so onAdSkip is never called; only the fixed countdown
     * ends it.
     */
    static final int COUNTDOWN_MILLIS = 3000;

    private final View mView;
    private AdInteractionListener mListener;

    TTSplashAd(Context context) {
        mView = new View(context);
        mView.setBackgroundColor(Color.rgb(0xcc, 0x33, 0x33));
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.post(() -> mListener.onAdShow(view, 1));
                view.postDelayed(() -> mListener.onAdTimeOver(), COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {}
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
