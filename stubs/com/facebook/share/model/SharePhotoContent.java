/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * FacebookLoginShareManager calls.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {
    private final List<SharePhoto> mPhotos = new ArrayList<>();

    public List<SharePhoto> getPhotos() {
        return mPhotos;
    }

    public static class Builder {
        private final SharePhotoContent mContent = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            mContent.mPhotos.add(photo);
            return this;
        }

        /**
         * Same instance each call; the SDK builds a new one.
         */
        public SharePhotoContent build() {
            return mContent;
        }
    }
}
