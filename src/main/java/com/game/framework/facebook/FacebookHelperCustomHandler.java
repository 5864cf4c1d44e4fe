/*
 * Callbacks that FacebookHelper uses to pass login and logout results, the token, the user and the
 * friends outward. The friend arrays are parallel, with one index per friend.
 */
package com.game.framework.facebook;

/**
 * Receives what FacebookHelper learns from Facebook.
 */
public interface FacebookHelperCustomHandler {

    void setUser(String id, String name, String picUrl);

    void setToken(String token);

    void setFriends(String[] idArray, String[] nameArray, String[] picUrlArray);

    void onLogout(boolean success);

    void onLogin(boolean success);

    void onGameRequestFetched(String menuData);

    void onGameRequestPost(int status);

    void onRequestDeleted(String requestId, boolean success);

    void onShare(int status);
}
