/*
 * Checks that Facebook sign-in, sign-out, the user and the friends reach the Lua handlers
 * registered through FacebookLuaHelper. Each result shows in the bridge log as "call", then the
 * handler id, then the argument.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.game.Robo;
import com.game.framework.facebook.FacebookHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLuaHelperTest {

    private static final String LUA = "Cocos2dxLuaJavaBridge";

    @Test
    public void signInSignOutUserAndFriendsReachTheLuaHandlers() throws Exception {
        Robo.start();
        // Going by the expected log, 31 receives login, 32 logout, 33 the user and 34 the friends.
        FacebookLuaHelper.initFacebookLuaHandler(31, 32, 33, 34);
        FacebookHelper.login();
        Robo.idle();
        // With no access token or profile set, the first login fails and only handler 31 hears
        // false.
        assertEquals("call 31 false\n", Robo.logs(LUA));

        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "u1"));
        Profile.setCurrentProfile(new Profile("u1", "Ann", Uri.parse("pic1")));
        GraphRequest.setMyFriends(new JSONArray("[{\"id\": \"f1\", \"name\": \"Bo\", \"picture\": {\"data\": {\"url\": \"pic2\"}}}]"));
        FacebookHelper.login();
        FacebookHelper.logout();
        Robo.idle();
        // A successful login calls 31, then 33, then 34, before logout reaches 32. The user and
        // friends reach Lua as JSON, with friends keyed friendInfo0 and up.
        assertEquals("call 31 false\ncall 31 true\n"
                + "call 33 {\"userId\":\"u1\",\"userName\":\"Ann\",\"userPicUrl\":\"pic1\"}\n"
                + "call 34 {\"friendInfo0\":{\"friendId\":\"f1\",\"friendName\":\"Bo\",\"friendPicUrl\":\"pic2\"}}\n"
                + "call 32 true\n", Robo.logs(LUA));

        // Handler ids of 0 silence every callback, so the log keeps its five lines.
        FacebookLuaHelper.initFacebookLuaHandler(0, 0, 0, 0);
        FacebookHelper.login();
        FacebookHelper.logout();
        Robo.idle();
        assertEquals(5, Robo.logs(LUA).split("\n").length);
    }
}
