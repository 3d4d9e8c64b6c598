/*
 * Base for the Robolectric tests. Before each test it resets the static singletons that would
 * otherwise carry over between tests in the same JVM, and it builds and starts SuperMii. It then
 * clears the heard native calls so that only the test's own calls count. It also provides helpers
 * for running the main looper, checking heard calls and reading the content view.
 */
package com.game.SuperMii;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches SuperMii as in a new process, with no native calls heard yet. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<SuperMii> controller;
    protected SuperMii activity;

    @Before
    public void launch() throws Exception {
        clear(BDAdManager.class);
        clear(EditTextActivity.class);
        controller = Robolectric.buildActivity(SuperMii.class).setup();
        activity = controller.get();
        ShadowUtilityHelper.CALLS.clear();
    }

    /** The singleton's instance as a new process has it: none yet. */
    private static void clear(Class<?> owner) throws ReflectiveOperationException {
        // Reflection is needed because sInstance is private in both classes.
        Field instance = owner.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A provider of the host's (Android's) own: each part a test needs overrides its calls. */
    public abstract static class HostProvider extends ContentProvider {
        /**
         * insert and update stay abstract, so a subclass must supply them, and the rest answer
         * with nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    protected static void idle(long millis) {
        // Runs the due main-looper tasks while moving the clock forward by millis, so 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static boolean heard(String call) {
        return ShadowUtilityHelper.CALLS.contains(call);
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }
}
