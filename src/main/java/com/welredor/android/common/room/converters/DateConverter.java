package com.welredor.android.common.room.converters;

import java.util.Date;

/**
 * Stores a date as its epoch milliseconds.
 */
public final class DateConverter {

  private DateConverter() {
  }

  /**
   * A null date throws NullPointerException, unlike the list and map converters.
   */
  public static long toTimestamp(Date date) {
    return date.getTime();
  }

  public static Date fromTimestamp(long timestamp) {
    return new Date(timestamp);
  }
}
