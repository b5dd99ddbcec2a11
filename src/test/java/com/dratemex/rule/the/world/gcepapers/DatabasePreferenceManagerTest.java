/*
 * Exercises the SQLite-backed preference store under Robolectric: strings, ints and boolean flags
 * are saved by key, read back with or without a default, and cleared by key or all at once. setUp
 * resets the static preferenceManager field before calling getInstance, so each test reaches the
 * store through the current test's application. One test writes through DatabaseConfig's update
 * query on a separate LocalDatabaseHelper and expects the manager to read what that query stored.
 */
package com.dratemex.rule.the.world.gcepapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratemex.rule.the.world.gcepapers.database.DatabaseConfig;
import com.dratemex.rule.the.world.gcepapers.database.DatabasePreferenceManager;
import com.dratemex.rule.the.world.gcepapers.database.LocalDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasePreferenceManagerTest {

    private DatabasePreferenceManager preferences;

    @Before
    public void setUp() {
        // A new application each test: drop the one the previous test kept.
        DatabasePreferenceManager.preferenceManager = null;
        preferences = DatabasePreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savesAndReadsStringsIntsAndFlagsAndClearsByKeyOrAll() {
        assertTrue(preferences.savePreference("name", "Ada"));
        // Saving an existing key again must still return true, and the later value wins: "Grace"
        // is read back, not the default "nobody".
        assertTrue(preferences.savePreference("name", "Grace"));
        assertEquals("Grace", preferences.getPreference("name", "nobody"));
        assertTrue(preferences.savePreference("count", "7"));
        // The stored string "7" is read back as the int 7, and a default of 3 is ignored when a
        // value exists.
        assertEquals(7, preferences.getPreferenceInt("count"));
        assertEquals(7, preferences.getPreferenceInt("count", 3));
        assertTrue(preferences.savePreferenceFlag("on", true));
        assertTrue(preferences.savePreferenceFlag("off", false));
        assertTrue(preferences.getPreferenceFlag("on"));
        assertFalse(preferences.getPreferenceFlag("off"));

        // Clearing one key leaves the others alone: name reads as null while count is still 7.
        preferences.clearPreferenceByKey("name");
        assertNull(preferences.getPreference("name"));
        assertEquals(7, preferences.getPreferenceInt("count"));

        preferences.clearAllPreferences();
        // After clearing everything, the int getter without a default returns -1 and the flag
        // getter returns false, the same results as for a key that was never written.
        assertEquals(-1, preferences.getPreferenceInt("count"));
        assertFalse(preferences.getPreferenceFlag("on"));
    }

    @Test
    public void updateQueryBindsTheValueAndTheKey() {
        preferences.savePreference("name", "Ada");
        // The update query binds the value first and the key second. The manager is expected to
        // see the row that another helper's writable database changed.
        new LocalDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL(DatabaseConfig.PrefrenceTable.UPDATE_PREFRENCE_VALUE_BY_KEY_QUERY, new Object[]{"Grace", "name"});
        assertEquals("Grace", preferences.getPreference("name"));
    }

    @Test
    public void missingEmptyAndClearedValuesFallBack() {
        assertNull(preferences.getPreference("missing"));
        assertEquals("default", preferences.getPreference("missing", "default"));
        assertEquals(-1, preferences.getPreferenceInt("missing"));
        assertEquals(5, preferences.getPreferenceInt("missing", 5));
        assertFalse(preferences.getPreferenceFlag("missing"));

        // An empty string is kept as a real value by the string getter, so the default is not
        // returned. The int getter returns its default of 4 for that same entry.
        preferences.savePreference("empty", "");
        assertEquals("", preferences.getPreference("empty", "default"));
        assertEquals(4, preferences.getPreferenceInt("empty", 4));

        preferences.savePreference("count", "7");
        preferences.savePreferenceFlag("on", true);
        // clearPreference is expected to behave like clearPreferenceByKey for both an int and a
        // flag: afterwards count gives -1, or 4 when 4 is the default, and on gives false.
        preferences.clearPreference("count");
        preferences.clearPreference("on");
        assertEquals(-1, preferences.getPreferenceInt("count"));
        assertEquals(4, preferences.getPreferenceInt("count", 4));
        assertFalse(preferences.getPreferenceFlag("on"));

        preferences.savePreference("flag", "2");
        // The flag getter returns false for a stored "2", so a non-zero number saved as a string
        // does not read as set.
        assertFalse(preferences.getPreferenceFlag("flag"));
    }
}
