/*
 * Opens and closes the helper's web view and finds it as the content view's third child. Position
 * and size come from the display arguments. JavaScript is enabled, and a page-side close interface
 * named SuperMii is attached only when the last flag is true.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;

public class WebViewTest extends GameTest {
    private WebView webView() {
        idle(0);
        // Launch leaves two children, so the web view can only be at index 2; anything else gives
        // null.
        return content().getChildAt(2) instanceof WebView ? (WebView) content().getChildAt(2) : null;
    }

    @Test
    public void displayLoadsTheUrlAtItsPlaceAndCloseRemovesIt() {
        UtilityHelper.displayWebView("https://example.com/first", 0, 0, 10, 10, false);
        // A second display replaces the first view instead of stacking, so the count stays at 3
        // and the last URL wins.
        UtilityHelper.displayWebView("https://example.com/page", 10, 20, 300, 400, false);
        WebView webView = webView();
        assertEquals(3, content().getChildCount());
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // The arguments become left margin, top margin, width and height: 10, 20, 300, 400.
        assertEquals("10 20 300 400", lp.leftMargin + " " + lp.topMargin + " " + lp.width + " " + lp.height);

        UtilityHelper.closeWebView();
        assertNull(webView());
        // Closing when nothing is open does nothing and leaves the two launch children.
        UtilityHelper.closeWebView();
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void thePageClosesTheViewOnlyWithTheFlag() {
        UtilityHelper.displayWebView("https://example.com/video", 0, 0, 100, 100, false);
        assertNull(shadowOf(webView()).getJavascriptInterface("SuperMii"));

        // With the flag, the page can close the view through the interface's closeWebView.
        UtilityHelper.displayWebView("https://example.com/video", 0, 0, 100, 100, true);
        ((WebViewOperate) shadowOf(webView()).getJavascriptInterface("SuperMii")).closeWebView();
        assertNull(webView());
    }
}
