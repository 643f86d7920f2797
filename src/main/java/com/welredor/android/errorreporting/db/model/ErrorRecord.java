package com.welredor.android.errorreporting.db.model;

import java.util.Date;

/**
 * A row of the errors table. An id of 0 lets the database assign one on insert.
 */
public record ErrorRecord(
    long id,
    Date time,
    boolean published,
    String userId,
    String domain,
    String url,
    String referrer,
    String errorMessage,
    String stackTrace,
    String additionalDetails,
    String userAgent) {
}
