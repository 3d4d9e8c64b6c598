/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls. A banner: a plain view that renders at the slot's express size and
 * reports itself shown once on screen.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    /** Not a download ad: see getInteractionType. */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final View mView;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mSlot = slot;
        mView = new View(context);
        mView.setBackgroundColor(Color.rgb(0x33, 0x99, 0x33));
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.post(() -> mListener.onAdShow(view, INTERACTION_TYPE_BROWSER));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {}
        });
    }

    /**
     * Rendering here always succeeds, so onRenderFail is never called.
     */
    public void render() {
        mView.setMinimumWidth((int) mSlot.expressWidth);
        mView.setMinimumHeight((int) mSlot.expressHeight);
        new Handler(Looper.getMainLooper()).post(() -> mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight));
    }

    /**
     * Ignored here, so banners never rotate as the SDK's carousel does.
     */
    public void setSlideIntervalTime(int intervalMillis) {}

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {}

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {}

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
