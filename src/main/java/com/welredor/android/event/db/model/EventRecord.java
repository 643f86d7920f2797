package com.welredor.android.event.db.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A row of the events table. An id of 0 lets the database assign one on insert.
 */
public record EventRecord(
    long id,
    String userId,
    String name,
    Date time,
    String sessionId,
    String visitId,
    List<Integer> segments,
    Map<String, Object> properties,
    String welredorId) {
}
