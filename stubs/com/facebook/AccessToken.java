// Stand-in for the Facebook SDK (its sign-in service can't be reached here); see login/LoginManager.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;

    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
