/*
 * Checks StorageKeys as plain lookups: key names that carry one project key, and a two-way mapping
 * between event type names and numeric ids.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageKeysTest {

	@Test
	public void projectKeyedNamesCarryTheProjectKey() {
		assertEquals("language_welcometorockville-2022", StorageKeys.languageKey());
		assertEquals("push_target_welcometorockville-2022", StorageKeys.pushTargetKey());
	}

	@Test
	public void mapsEventTypeIdsAndNames() {
		assertEquals(4, StorageKeys.typeIdOf("venue"));
		assertEquals(2, StorageKeys.typeIdOf("artist"));
		// An unknown type name falls back to 0 instead of throwing.
		assertEquals(0, StorageKeys.typeIdOf("unknown"));
		assertEquals("show", StorageKeys.typeName(1));
		assertEquals("venues", StorageKeys.pluralTypeName(6));
		// Ids without a name give null in both the singular and the plural lookup.
		assertNull(StorageKeys.typeName(5));
		assertNull(StorageKeys.pluralTypeName(9));
	}
}
