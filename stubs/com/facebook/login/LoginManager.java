/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * FacebookLoginShareManager calls. Login answers on the main looper: success with the current access
 * token when one is set, cancelled otherwise.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback manager is ignored here; the SDK routes login results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /**
     * Opens no login screen and ignores the permissions; the SDK's starts its login activity.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null) {
                mCallback.onSuccess(new LoginResult(token));
            } else {
                mCallback.onCancel();
            }
        });
    }
}
