/*
 * Exercises ErrorReportStore through a Room database that is closed after each test, covering
 * insert, the unpublished stream, publishing, time-based counting and deletion.
 */
package com.welredor.android.errorreporting.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.welredor.android.common.room.WelredorDatabase;
import com.welredor.android.errorreporting.db.model.ErrorRecord;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportDaoTest {

	/**
	 * Main-thread queries are allowed so the test thread can call the store and block on its
	 * streams directly.
	 */
	private final WelredorDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WelredorDatabase.class, "welredor.db")
			.allowMainThreadQueries()
			.build();

	private final ErrorReportStore store = database.errorReportStore();

	@After
	public void close() {
		database.close();
	}

	private static ErrorRecord error(long time, String message) {
		// Id 0 is replaced on insert; the stored record carries the id that insert returns, as the
		// equality check below shows.
		return new ErrorRecord(0, new Date(time), false, "user-1", "example.com", "https://example.com/a",
				null, message, "at Main", null, "Agent/1.0");
	}

	@Test
	public void keepsReportsUntilPublishedAndDeleted() {
		long first = store.insert(error(1000, "first"));
		long second = store.insert(error(2000, "second"));
		store.insert(error(3000, "third"));

		List<ErrorRecord> unpublished = store.observeUnpublished().blockingFirst();
		assertEquals(3, unpublished.size());
		// Records compare by value, so every field, nulls and the date included, must come back
		// unchanged; the earliest inserted record comes first.
		assertEquals(new ErrorRecord(first, new Date(1000), false, "user-1", "example.com", "https://example.com/a",
				null, "first", "at Main", null, "Agent/1.0"), unpublished.get(0));

		store.markPublished(first);
		assertFalse(store.observeUnpublished().blockingFirst().stream().anyMatch(r -> r.id() == first));

		// The cutoff is counted from and kept: countSince is inclusive, deleteOlderThan strict.
		assertEquals(Integer.valueOf(2), store.countSince(new Date(2000)).blockingFirst());
		store.deleteOlderThan(new Date(2000));
		// Only the record at 1000 is gone: the one at exactly 2000 survives, leaving two.
		assertEquals(Integer.valueOf(2), store.countSince(new Date(0)).blockingFirst());
		assertTrue(store.observeUnpublished().blockingFirst().stream().anyMatch(r -> r.id() == second));

		store.deleteAll();
		assertEquals(Integer.valueOf(0), store.countSince(new Date(0)).blockingFirst());
	}
}
