// Stand-in for the Facebook SDK's Graph API requests: the signed-in user's friends are none
// unless a test's own call sets them, in the Graph API's shape (id, name, picture.data.url).
package com.facebook;

import org.json.JSONArray;

public class GraphRequest {

    private static JSONArray myFriends = new JSONArray();

    private final GraphJSONArrayCallback callback;

    private GraphRequest(GraphJSONArrayCallback callback) {
        this.callback = callback;
    }

    public static void setMyFriends(JSONArray friends) {
        myFriends = friends;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        callback.onCompleted(myFriends, new GraphResponse());
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
