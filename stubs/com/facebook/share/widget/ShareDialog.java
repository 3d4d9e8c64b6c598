/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * FacebookLoginShareManager calls. A share answers on the main looper: it needs a current access token
 * and readable pictures, else it fails with the reason.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {}

    /**
     * Ignores the CallbackManager: results come straight from show, not through onActivityResult
     * as in the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(SharePhotoContent content) {
        // Answers without ever showing a dialog.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AccessToken.getCurrentAccessToken() == null) {
                mCallback.onError(new FacebookException("not logged in"));
                return;
            }
            for (SharePhoto photo : content.getPhotos()) {
                if (!new File(photo.getImageUrl().getPath()).canRead()) {
                    mCallback.onError(new FacebookException("cannot read picture " + photo.getImageUrl()));
                    return;
                }
            }
            mCallback.onSuccess(new Sharer.Result());
        });
    }
}
