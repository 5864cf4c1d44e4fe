// Stand-in for the Facebook SDK (its sign-in service can't be reached here); see login/LoginManager.
package com.facebook;

import android.net.Uri;

/**
 * Holds a profile and the current one, and the picture URI ignores the requested width and height.
 */
public final class Profile {

    private static Profile current;

    private final String id;
    private final String name;
    private final Uri pictureUri;

    public Profile(String id, String name, Uri pictureUri) {
        this.id = id;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return pictureUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
