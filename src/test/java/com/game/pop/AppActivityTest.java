/*
 * Starts the main activity and checks two things: that the helpers it sets going work, and that
 * the permission request at start asks only for permissions not yet granted.
 */
package com.game.pop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.game.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startLeavesTheHelpersWorking() {
        Robo.start();
        // An ad shown after start has to lead to an ad_impression event in the Firebase log.
        MobilerLuaHelper.showAd();
        Robo.idle();
        assertTrue(Robo.logs("FirebaseAnalytics").contains("logEvent ad_impression"));
    }

    @Test
    public void onlyPermissionsNotYetGrantedAreAsked() {
        ShadowActivity.PermissionsRequest request = shadowOf(Robo.start()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // The permissions are asked for with request code 1001.
        assertEquals(1001, request.requestCode);

        // Granting one permission and starting again narrows the request to the other one. Once
        // both are granted, no request is made at all.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppActivity activity = Robo.start();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(Robo.start()).getLastRequestedPermission());
    }
}
