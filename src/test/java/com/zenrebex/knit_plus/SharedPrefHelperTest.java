/*
 * Runs SharedPrefHelper through one add, read, delete and clear cycle. A second helper built on
 * the same context reads the stored value, so data lives in shared storage rather than in the
 * helper object, and absent, deleted or cleared keys read back as an empty string.
 */
package com.zenrebex.knit_plus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefHelperTest {

    @Test
    public void addGetDeleteClear() {
        SharedPrefHelper prefs = new SharedPrefHelper(RuntimeEnvironment.getApplication());
        prefs.addData("user", "alice");
        prefs.addData("pass", "secret");
        assertEquals("alice", new SharedPrefHelper(RuntimeEnvironment.getApplication()).getData("user"));
        assertEquals("", prefs.getData("missing"));

        prefs.deleteData("user");
        assertEquals("", prefs.getData("user"));
        assertEquals("secret", prefs.getData("pass"));

        prefs.clearAllData();
        assertEquals("", prefs.getData("pass"));
    }
}
