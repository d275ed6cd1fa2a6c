/*
 * Runs ZZBaseActivity under Robolectric with a fragment attached through its fragment manager. The
 * first test checks that a result for an activity the fragment started comes back to that fragment
 * with its own request code. The second checks that the fragment's camera check returns false when
 * permissions are missing, and that it asks for camera, storage and audio in one request, in that
 * order.
 */
package com.zz.app.arvinlib.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Fragments hosted by the base activity. */
@RunWith(RobolectricTestRunner.class)
public class ZZBaseActivityTest {
    /** Keeps the last activity result it receives. */
    public static class ResultFragment extends ZZBaseFragment {
        /**
         * Set on each delivered result: the data for request code 7 with RESULT_OK, and null for
         * any other code or result.
         */
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = requestCode == 7 && resultCode == Activity.RESULT_OK ? data : null;
        }
    }

    private static ResultFragment hosted(ZZBaseActivity host) {
        ResultFragment f = new ResultFragment();
        // commitNow attaches the fragment at once, so it is hosted before startActivityForResult
        // is called on it.
        host.getSupportFragmentManager().beginTransaction().add(f, "f").commitNow();
        return f;
    }

    @Test
    public void fragmentReceivesTheResultOfTheActivityItStarted() {
        ZZBaseActivity host = Robolectric.buildActivity(ZZBaseActivity.class).setup().get();
        ResultFragment f = hosted(host);
        Intent pick = new Intent(Intent.ACTION_PICK);
        f.startActivityForResult(pick, 7);
        Intent data = new Intent().putExtra("code", "A-1");
        // The result is delivered to the host activity, so f.result is set only if the activity
        // passes it on to the fragment that started the request.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, data);
        assertEquals("A-1", f.result.getStringExtra("code"));
    }

    @Test
    public void cameraCheckAsksForAllMissingPermissionsInOneRequest() {
        ZZBaseActivity host = Robolectric.buildActivity(ZZBaseActivity.class).setup().get();
        // Nothing has been granted in this test, so all three permissions are missing.
        assertFalse(hosted(host).setCameraPermissionCheck());
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
    }
}
