/*
 * Checks the splash screen's permission requests and its timed move to the home screen. answer()
 * returns a result for the pending permission request to the activity, the way the system does,
 * and reports the request that follows, if any. In the results, 0 means granted and -1 means
 * denied.
 */
package com.draravik.mynameringtone.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSplashActivityTest {

    /** Answers the open permission request as the system does and returns the next one, if any. */
    static Intent answer(ShadowActivity shadow, String[] permissions, int... results) {
        // getNextStartedActivity consumes the pending request, and peekNextStartedActivity then
        // shows what the activity started in response without consuming it.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return shadow.peekNextStartedActivity();
    }

    @Test
    public void asksForItsPermissionsOnceAgainAfterEachRefusalAndOpensHomeAfterSixSeconds() {
        RingtoneSplashActivity activity = Robolectric.buildActivity(RingtoneSplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertArrayEquals(activity.permissions, shadow.getLastRequestedPermission().requestedPermissions);
        // Each refusal still lets the app ask again.
        for (String permission : activity.permissions) {
            // With rationale allowed for every permission, each denial counts as one that may be
            // asked again.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Any denied entry leads to a new request for the full list; all granted ends the
        // requests.
        for (int[] results : new int[][]{{0, 0, -1}, {0, -1, -1}, {-1, -1, -1}}) {
            Intent request = answer(shadow, activity.permissions, results);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            assertArrayEquals(activity.permissions, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        }
        assertNull(answer(shadow, activity.permissions, 0, 0, 0));

        // After five seconds the splash is still up; one more second opens home and finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksNoMoreAfterARefusalMarkedDontAskAgainOrAnInterruptedRequest() {
        RingtoneSplashActivity activity = Robolectric.buildActivity(RingtoneSplashActivity.class).setup().get();
        // Without a rationale, a denial counts as don't ask again, so no new request follows; an
        // empty answer, as an interrupted request gives, also ends the asking.
        assertNull(answer(shadowOf(activity), activity.permissions, -1, 0, 0));
        activity = Robolectric.buildActivity(RingtoneSplashActivity.class).setup().get();
        assertNull(answer(shadowOf(activity), new String[0]));
    }
}
