/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * FacebookLoginShareManager calls. The stand-in answers its callbacks itself, so nothing is routed through here.
 */
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            // Has no onActivityResult here, unlike the SDK's.
            return new CallbackManager() {};
        }
    }
}
