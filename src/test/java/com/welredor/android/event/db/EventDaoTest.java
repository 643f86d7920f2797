/*
 * Exercises BaseEventDao on a Room database closed after each test. It covers capped inserts that
 * evict the oldest events, the unassigned, unpublished and per-user queries, and updates and
 * deletes by user. The helper gives every event the same session, visit, list and map, so whole
 * records can be compared.
 */
package com.welredor.android.event.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.welredor.android.common.room.WelredorDatabase;
import com.welredor.android.event.db.model.EventRecord;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventDaoTest {

	private final WelredorDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WelredorDatabase.class, "welredor.db")
			.allowMainThreadQueries()
			.build();

	private final BaseEventDao dao = database.eventDao();

	@After
	public void close() {
		database.close();
	}

	private static EventRecord event(String userId, String name, long time) {
		return new EventRecord(0, userId, name, new Date(time), "session-1", "visit-1",
				Arrays.asList(1, 2), Map.of("screen", "lineup", "count", 3), "UNPUBLISHED");
	}

	private static List<String> names(List<EventRecord> events) {
		return events.stream().map(EventRecord::name).collect(Collectors.toList());
	}

	@Test
	public void insertCappedDropsTheOldest() {
		// Times arrive out of order; once the second call brings the total to five, the cap of 3
		// drops the two oldest by time, a and b.
		dao.insertCapped(3, event("u1", "b", 2000), event("u1", "a", 1000), event("u1", "c", 3000));
		dao.insertCapped(3, event("u1", "d", 4000), event("u1", "e", 5000));

		assertEquals(3, dao.count());
		// Per-user results come back in ascending time order.
		assertEquals(Arrays.asList("c", "d", "e"), names(dao.observeByUserId("u1").blockingGet()));
	}

	@Test
	public void tellsUnassignedFromUnpublished() {
		List<Long> ids = dao.insertCapped(10, event(null, "anonymous", 1000), event("u1", "signed-in", 2000),
				event("u1", "sent", 3000));
		// Publishing replaces the time and the welredor id, so sent leaves the unpublished set,
		// and its new time of 500 puts it first for u1.
		dao.updatePublishState(ids.get(2), new Date(500), "welredor-9");

		// Unassigned means no user id, and the anonymous event does not also show up as
		// unpublished.
		assertEquals(Arrays.asList("anonymous"), names(dao.observeUnassigned().blockingGet()));
		assertEquals(Arrays.asList("signed-in"), names(dao.observeUnpublished().blockingGet()));
		assertEquals(Integer.valueOf(1), dao.observeUnpublishedCount().blockingFirst());
		List<EventRecord> byUser = dao.observeByUserId("u1").blockingGet();
		assertEquals(new EventRecord(ids.get(2), "u1", "sent", new Date(500), "session-1", "visit-1",
				Arrays.asList(1, 2), Map.of("screen", "lineup", "count", 3), "welredor-9"), byUser.get(0));
	}

	@Test
	public void updatesAndDeletesByUser() {
		List<Long> ids = dao.insertCapped(10, event(null, "anonymous", 1000), event("u2", "other", 2000));
		EventRecord anonymous = dao.observeUnassigned().blockingGet().get(0);
		EventRecord assigned = new EventRecord(ids.get(0), "u1", anonymous.name(), anonymous.time(),
				anonymous.sessionId(), anonymous.visitId(), null, null, anonymous.welredorId());
		assertEquals(1, dao.updateAll(Arrays.asList(assigned)));
		assertEquals(Arrays.asList(assigned), dao.observeByUserId("u1").blockingGet());

		dao.deleteByUserId("u1");
		// Only the u1 event is deleted.
		assertEquals(Integer.valueOf(1), dao.observeCount().blockingFirst());
		assertEquals(Arrays.asList("other"), names(dao.observeByUserId("u2").blockingGet()));
	}
}
