/*
 * Checks that the validator accepts a code only when it appears whole in the comma-separated list
 * stored in preferences, while null and empty codes pass even when no list has been stored.
 */
package com.calmetec.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zz.app.arvinlib.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionValidatorTest {

    @Test
    public void hasOnlyCodesOfTheStoredListAndAnyEmptyCode() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionValidator validator = PermissionValidator.getInstance(app);
        assertFalse(validator.has("APP_101000"));
        assertTrue(validator.has(null));
        assertTrue(validator.has(""));

        // The validator already exists when this list is written and still sees it, so the list is
        // read after getInstance rather than fixed by it.
        PreferenceHelper.write(app, "sp_app_ab", "permissionList", "APP_101000,APP_103001");
        assertTrue(validator.has("APP_101000"));
        assertTrue(validator.has("APP_103001"));
        // APP_1030 is text inside the stored string but not a whole entry, so entries are matched
        // whole, not as substrings of the list.
        assertFalse(validator.has("APP_1030"));
        assertFalse(validator.has("APP_104000"));
    }
}
