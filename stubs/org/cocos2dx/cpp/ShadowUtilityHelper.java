/*
 * Stand-in for the game's C++ side (not rebuilt here): a Robolectric shadow of UtilityHelper's
 * native methods. Each call is printed with its arguments (byte arrays as UTF-8 text) and kept in
 * CALLS, in order, for the launcher and the tests.
 */
package org.cocos2dx.cpp;

import com.game.SuperMii.UtilityHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * These bodies only print and record each call; nothing reaches the game's C++ code, where the
 * real native methods run.
 */
@Implements(UtilityHelper.class)
public class ShadowUtilityHelper {
    public static final List<String> CALLS = new ArrayList<>();

    private static void call(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Byte arrays are shown as UTF-8, with bad sequences as replacement characters, not
            // the raw bytes the native side receives.
            sb.append(i > 0 ? ", " : "").append(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : arg);
        }
        String line = sb.append(')').toString();
        System.out.println("native: " + line);
        CALLS.add(line);
    }

    @Implementation
    protected static void nativeThirdAdClose(int type, int adId) { call("nativeThirdAdClose", type, adId); }

    @Implementation
    protected static void nativeThirdAdShow(int type, int adId) { call("nativeThirdAdShow", type, adId); }

    @Implementation
    protected static void nativeThirdAdStartLoad(int type, int adId) { call("nativeThirdAdStartLoad", type, adId); }

    @Implementation
    protected static void nativeThirdAdReceived(int type, int adId) { call("nativeThirdAdReceived", type, adId); }

    @Implementation
    protected static void nativeOnTextViewChange(byte[] text, boolean endEdit) { call("nativeOnTextViewChange", text, endEdit); }

    @Implementation
    protected static void nativeGetPhotoResult(byte[] image) { call("nativeGetPhotoResult", image); }

    @Implementation
    protected static void nativeThirdLoginResult(int type, byte[] stringValue) { call("nativeThirdLoginResult", type, stringValue); }

    @Implementation
    protected static void nativeShareResult(int type, byte[] result) { call("nativeShareResult", type, result); }

    @Implementation
    protected static void nativeAppEnterBackground() { call("nativeAppEnterBackground"); }

    @Implementation
    protected static void nativeAppEnterForeground() { call("nativeAppEnterForeground"); }

    @Implementation
    protected static void nativeSetGooglePayResult(String result, String message, String orderId, String purchaseToken) {
        call("nativeSetGooglePayResult", result, message, orderId, purchaseToken);
    }

    @Implementation
    protected static void nativeThirdAdReward(int type, int adId, String reward) { call("nativeThirdAdReward", type, adId, reward); }
}
