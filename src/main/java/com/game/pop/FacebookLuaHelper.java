/*
 * Relays Facebook results from the FacebookHelper singleton into Lua functions of the Cocos2d-x
 * game. init stores the activity and installs a custom handler that turns user and friend data
 * into JSON strings and passes login and logout results on. Each onLua* method posts a Runnable to
 * the GL thread, which calls the Lua function registered under the matching static handler id. Lua
 * sets those ids through the setters, and an id of 0 or less means the event is dropped. init must
 * run before callbacks arrive, and the ids must be set before their events arrive.
 */
package com.game.pop;

import android.util.Log;

import com.game.framework.facebook.FacebookHelper;
import com.game.framework.facebook.FacebookHelperCustomHandler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLuaHelper {

    /**
     * Read by every onLua* method to reach the GL thread through runOnGLThread.
     */
    public static Cocos2dxActivity _activity;

    /**
     * Lua function ids default to 0 (none registered). Each Runnable reads its id when it runs on
     * the GL thread, not when it is posted, so a setter call made in between still takes effect.
     */
    public static int _onLoginHandler = 0;

    public static int _onLogoutHandler = 0;

    public static int _onSetUserHandler = 0;

    public static int _onSetFriendsHandler = 0;

    public static int _onGameRequestFetchedHandler = 0;

    public static int _onRequestDeletedHandler = 0;

    public static int _onInviteHandler = 0;

    /**
     * Must run before any Facebook callback arrives. Until it has run, _activity is null and
     * every onLua* call fails inside its try block and is dropped without a trace.
     */
    public static void init(Cocos2dxActivity activity) {
        _activity = activity;
        FacebookHelper.getInstance().setFacebookHelperCustomHandler(new FacebookHelperCustomHandler() {

            @Override
            public void setUser(String id, String name, String picUrl) {
                // The user reaches Lua as one object with keys userId, userName and userPicUrl.
                // onLuaSetUser is inside the try, so a JSONException drops the whole update.
                JSONObject userInfo = new JSONObject();
                try {
                    userInfo.put("userId", id);
                    userInfo.put("userName", name);
                    userInfo.put("userPicUrl", picUrl);
                    FacebookLuaHelper.onLuaSetUser(userInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setToken(String token) {
                // The token is only written to the verbose log; nothing is sent to Lua for it.
                Log.v("token", token.toString());
            }

            @Override
            public void setFriends(String[] idArray, String[] nameArray, String[] picUrlArray) {
                // Friends are keyed by position rather than held in an array: two friends give
                // {"friendInfo0":{...},"friendInfo1":{...}}, and no friends give "{}". The loop
                // runs over idArray.length, so nameArray and picUrlArray must be at least that
                // long.
                JSONObject friendInfos = new JSONObject();
                for (int i = 0; i < idArray.length; i++) {
                    JSONObject friendInfo = new JSONObject();
                    try {
                        friendInfo.put("friendId", idArray[i]);
                        friendInfo.put("friendName", nameArray[i]);
                        friendInfo.put("friendPicUrl", picUrlArray[i]);
                        // A JSONException skips only this friend; the later friends are still
                        // added and the object is still sent.
                        friendInfos.put("friendInfo" + i, friendInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                FacebookLuaHelper.onLuaSetFriends(friendInfos.toString());
            }

            @Override
            public void onLogout(boolean success) {
                onLuaLogout(success);
            }

            @Override
            public void onLogin(boolean success) {
                onLuaLogin(success);
            }

            // These four callbacks do nothing here, so no game request, request deletion or share
            // result reaches Lua through this handler.
            @Override
            public void onGameRequestFetched(String menuData) {
            }

            @Override
            public void onGameRequestPost(int status) {
            }

            @Override
            public void onRequestDeleted(String requestId, boolean success) {
            }

            @Override
            public void onShare(int status) {
            }
        });
    }

    /**
     * Sets four ids in one call; the invite, game-request and request-deleted ids keep their
     * values and have their own setters.
     */
    public static void initFacebookLuaHandler(final int onLoginHandler, final int onLogoutHandler, final int onSetUserHandler, final int onSetFriendsHandler) {
        _onLoginHandler = onLoginHandler;
        _onLogoutHandler = onLogoutHandler;
        _onSetUserHandler = onSetUserHandler;
        _onSetFriendsHandler = onSetFriendsHandler;
    }

    public static void setOnInviteHandler(final int onInviteHandler) {
        _onInviteHandler = onInviteHandler;
    }

    public static void setOnFacebookLoginHandler(final int onLoginHandler) {
        _onLoginHandler = onLoginHandler;
    }

    public static void setOnFacebookLogoutHandler(final int onLogoutHandler) {
        _onLogoutHandler = onLogoutHandler;
    }

    public static void setOnFacebookSetUserHandler(final int onSetUserHandler) {
        _onSetUserHandler = onSetUserHandler;
    }

    public static void setOnFacebookSetFriendsHandler(final int onSetFriendsHandler) {
        _onSetFriendsHandler = onSetFriendsHandler;
    }

    public static void setOnGameRequestFetchedHandler(final int onGameRequestFetchedHandler) {
        _onGameRequestFetchedHandler = onGameRequestFetchedHandler;
    }

    public static void setOnRequestDeletedHandler(final int onRequestDeletedHandler) {
        _onRequestDeletedHandler = onRequestDeletedHandler;
    }

    /**
     * The boolean reaches Lua as the string "true" or "false"; onLuaInvite(true) with id 7 calls
     * Lua function 7 with "true".
     */
    public static void onLuaInvite(final boolean status) {
        // This catch covers only posting the Runnable, such as a null _activity. Errors raised
        // inside run happen later on the GL thread and are not caught here.
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onInviteHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onInviteHandler, Boolean.toString(status));
                }
            });
        } catch (Exception e) {
        }
    }

    public static void onLuaLogin(final boolean status) {
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onLoginHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onLoginHandler, Boolean.toString(status));
                }
            });
        } catch (Exception e) {
        }
    }

    public static void onLuaLogout(final boolean status) {
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onLogoutHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onLogoutHandler, Boolean.toString(status));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The JSON string built in setUser is passed to Lua unchanged.
     */
    public static void onLuaSetUser(final String info) {
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onSetUserHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onSetUserHandler, info);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Receives the positional friend object built in setFriends.
     */
    public static void onLuaSetFriends(final String info) {
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onSetFriendsHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onSetFriendsHandler, info);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same relay pattern as the others; the string is forwarded as given by the caller.
     */
    public static void onLuaGameRequestFetched(final String info) {
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onGameRequestFetchedHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onGameRequestFetchedHandler, info);
                }
            });
        } catch (Exception e) {
        }
    }

    public static void onLuaRequestDeleted(final String info) {
        try {
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    if (_onRequestDeletedHandler <= 0) {
                        return;
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onRequestDeletedHandler, info);
                }
            });
        } catch (Exception e) {
        }
    }
}
