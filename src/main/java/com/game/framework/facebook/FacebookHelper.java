/*
 * Wraps the Facebook SDK login as a singleton. setFacebookHelperCustomHandler stores the handler
 * and registers the login callback, so it has to run before login. login asks for public_profile
 * and user_friends on the cocos activity. On success the handler gets the login flag, then the
 * token, then the current profile; the friends list arrives later, from an asynchronous Graph
 * request. Cancel and error both report a failed login.
 */
package com.game.framework.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Signs the player in and out through the Facebook SDK and reports to the handler. Lua calls the
 * static login and logout.
 */
public class FacebookHelper {

    private static final int PICTURE_SIZE = 100;

    private static final FacebookHelper INSTANCE = new FacebookHelper();

    /**
     * Created once with the singleton, and each handler registration binds the login callback to
     * this manager.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();

    private FacebookHelperCustomHandler mHandler;

    public static FacebookHelper getInstance() {
        return INSTANCE;
    }

    public void setFacebookHelperCustomHandler(FacebookHelperCustomHandler handler) {
        mHandler = handler;
        // The callback reads mHandler when it fires, so it reports to whichever handler was stored
        // last.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                onLoginSucceeded(result.getAccessToken());
            }

            @Override
            public void onCancel() {
                mHandler.onLogin(false);
            }

            @Override
            public void onError(FacebookException error) {
                mHandler.onLogin(false);
            }
        });
    }

    public static void login() {
        LoginManager.getInstance().logInWithReadPermissions((Activity) Cocos2dxActivity.getContext(),
                Arrays.asList("public_profile", "user_friends"));
    }

    public static void logout() {
        LoginManager.getInstance().logOut();
        // Sign-out is reported as succeeded straight after the SDK call, without waiting on any
        // result.
        INSTANCE.mHandler.onLogout(true);
    }

    private void onLoginSucceeded(AccessToken token) {
        // This order is what Lua sees: the login flag, then the token, then the user, with the
        // friends following from the Graph callback.
        mHandler.onLogin(true);
        mHandler.setToken(token.getToken());
        Profile profile = Profile.getCurrentProfile();
        // The picture URI is asked for at 100 by 100 pixels.
        mHandler.setUser(profile.getId(), profile.getName(), profile.getProfilePictureUri(PICTURE_SIZE, PICTURE_SIZE).toString());

        GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray friends, GraphResponse response) {
                // Three parallel arrays share one index per friend. For example, a single friend
                // f1 named Bo gives ids {f1}, names {Bo} and picUrls {pic2}.
                String[] ids = new String[friends.length()];
                String[] names = new String[friends.length()];
                String[] picUrls = new String[friends.length()];
                for (int i = 0; i < friends.length(); i++) {
                    JSONObject friend = friends.optJSONObject(i);
                    // optString yields an empty string when the id or name is absent.
                    ids[i] = friend.optString("id");
                    names[i] = friend.optString("name");
                    picUrls[i] = friend.optJSONObject("picture").optJSONObject("data").optString("url");
                }
                mHandler.setFriends(ids, names, picUrls);
            }
        }).executeAsync();
    }
}
