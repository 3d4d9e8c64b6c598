/*
 * Boots the app the way a device would and lets the game's first ad calls play out on
 * Robolectric's paused main looper. It asserts nothing, so it passes unless a step throws, and its
 * only output is the count of native calls recorded by ShadowUtilityHelper.
 */
package com.game.SuperMii;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android does (the manifest's launcher activity), makes the
 * game's first calls (the splash ad, then a banner once it closes), runs the main looper and
 * prints what reached the game's native side. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity; without one this intent
        // is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the game is initialised
        // before the first ad call.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        UtilityHelper.showThirdAd(1, 4);
        // Five seconds outlasts the splash's 3000 ms countdown, which starts once its view is
        // attached, so the splash has closed before the banner is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        UtilityHelper.showThirdAd(1, 1);
        // One second lets the banner's posted load and render answers run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("the game heard " + ShadowUtilityHelper.CALLS.size() + " calls");
    }
}
