/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * FacebookLoginShareManager calls.
 */
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
    private Uri mImageUrl;

    public Uri getImageUrl() {
        return mImageUrl;
    }

    public static class Builder {
        private final SharePhoto mPhoto = new SharePhoto();

        public Builder setImageUrl(Uri imageUrl) {
            mPhoto.mImageUrl = imageUrl;
            return this;
        }

        /**
         * Same instance each call; the SDK builds anew.
         */
        public SharePhoto build() {
            return mPhoto;
        }
    }
}
