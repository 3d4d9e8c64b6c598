/*
 * Wraps Facebook login and photo sharing for one activity and turns each SDK outcome into a string
 * map passed to the native game. The constructor registers both the login and the share callbacks
 * on one shared CallbackManager, so a manager must exist before login or share for any result to
 * be reported. getInstance keeps one manager per activity, and result and error build the maps
 * every callback sends.
 */
package com.game.SuperMii;

import android.app.Activity;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Facebook登录和分享图片，结果通过thirdLoginResult(3, ...)和shareMsgResult(9, ...)回调给C++。
 * 结果的JSON：{"result": "success"/"cancel"/"error", 成功登录时"userId"和"token"，出错时"message"}
 */
public class FacebookLoginShareManager {
    private static final int PLATFORM_LOGIN = 3;
    private static final int PLATFORM_SHARE = 9;

    private static FacebookLoginShareManager sInstance;

    private final Activity mActivity;
    /**
     * Holds both registrations, and SDK results delivered to it reach the login or the share
     * callback.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();
    private final ShareDialog mShareDialog;

    private FacebookLoginShareManager(Activity activity) {
        mActivity = activity;
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                Map<String, String> map = result("success");
                // Only success adds the user id and token, so the cancel and error maps carry no
                // token.
                map.put("userId", token.getUserId());
                map.put("token", token.getToken());
                UtilityHelper.thirdLoginResult(PLATFORM_LOGIN, map);
            }

            @Override
            public void onCancel() {
                UtilityHelper.thirdLoginResult(PLATFORM_LOGIN, result("cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                UtilityHelper.thirdLoginResult(PLATFORM_LOGIN, error(error));
            }
        });
        mShareDialog = new ShareDialog(activity);
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result shareResult) {
                UtilityHelper.shareMsgResult(PLATFORM_SHARE, result("success"));
            }

            @Override
            public void onCancel() {
                UtilityHelper.shareMsgResult(PLATFORM_SHARE, result("cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                UtilityHelper.shareMsgResult(PLATFORM_SHARE, error(error));
            }
        });
    }

    /**
     * A new activity (the game's activity recreated) gets a new manager bound to it.
     */
    public static FacebookLoginShareManager getInstance(Activity activity) {
        // The comparison is by reference: the same activity reuses the manager and its registered
        // callbacks, and any other activity replaces it.
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new FacebookLoginShareManager(activity);
        }
        return sInstance;
    }

    public void login() {
        // Asks only for the public profile read permission, and the outcome arrives through the
        // login callback rather than a return value.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Collections.singletonList("public_profile"));
    }

    public void share(String path) {
        // path must be a local file path, which is turned into a file Uri for the photo.
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.fromFile(new File(path))).build();
        mShareDialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
    }

    private static Map<String, String> result(String result) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        return map;
    }

    private static Map<String, String> error(FacebookException error) {
        Map<String, String> map = result("error");
        // The message is put as it is, so it is null when the exception has no message.
        map.put("message", error.getMessage());
        return map;
    }
}
