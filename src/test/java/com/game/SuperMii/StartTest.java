/*
 * Checks what launch leaves behind: the helper initialised and holding this activity, a
 * RelativeLayout added as the content view's second child, and a pause followed by a resume
 * reaching the native side as exactly two calls, in that order.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void launchInitialisesAndBackgroundReachesTheGame() {
        assertTrue(UtilityHelper.isInited());
        assertSame(activity, UtilityHelper.getActivity());
        assertEquals(2, content().getChildCount());
        assertTrue(content().getChildAt(1) instanceof RelativeLayout);

        controller.pause();
        controller.resume();
        assertEquals("[nativeAppEnterBackground(), nativeAppEnterForeground()]", ShadowUtilityHelper.CALLS.toString());
    }
}
