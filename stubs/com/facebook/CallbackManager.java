// Stand-in for the Facebook SDK (its sign-in service can't be reached here); see login/LoginManager.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
