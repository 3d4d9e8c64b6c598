/*
 * Shows at most one WebView at a time over the activity's content, at the pixel position and size
 * the caller gives. Opening and closing both run on the UI thread. removeWebView is the only path
 * that detaches and destroys the current view.
 */
package com.game.SuperMii;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * One WebView over the game's content. When asked for, the page's script can close it through
 * window.SuperMii.closeWebView().
 */
public class WebViewOperate {
    private static final String JS_INTERFACE_NAME = "SuperMii";

    private final Activity mActivity;
    private WebView mWebView;

    WebViewOperate(Activity activity) {
        mActivity = activity;
    }

    public void displayWebView(final String url, final int left, final int top, final int width, final int height, final boolean videoJavascriptCloseWebView) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier view is removed and destroyed first, so a second call replaces it
                // instead of stacking another.
                removeWebView();
                mWebView = new WebView(mActivity);
                mWebView.getSettings().setJavaScriptEnabled(true);
                if (videoJavascriptCloseWebView) {
                    // Without the flag the page gets no SuperMii object, so only pages opened with
                    // the flag can close themselves.
                    mWebView.addJavascriptInterface(WebViewOperate.this, JS_INTERFACE_NAME);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
                lp.leftMargin = left;
                lp.topMargin = top;
                mActivity.addContentView(mWebView, lp);
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Also called by the page's script, off the UI thread.
     */
    @JavascriptInterface
    public void closeWebView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeWebView();
            }
        });
    }

    private void removeWebView() {
        // A second close finds no view and does nothing.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
