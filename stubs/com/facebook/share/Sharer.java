/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * FacebookLoginShareManager calls.
 */
package com.facebook.share;

public interface Sharer {
    /**
     * Empty; the SDK's carries getPostId().
     */
    class Result {}
}
