package com.welredor.android.errorreporting.db;

import com.welredor.android.errorreporting.db.model.ErrorRecord;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

/**
 * The store of error reports: each is kept unpublished until it is marked published.
 */
public interface ErrorReportStore {
  long insert(ErrorRecord record);

  void deleteAll();

  /** Deletes the reports strictly older than the date. */
  void deleteOlderThan(Date date);

  /**
   * Given one date d, deleteOlderThan(d) keeps exactly the reports that countSince(d) counts; a
   * report made at d is both kept and counted.
   */
  void markPublished(long id);

  /** The number of reports at or after the date, emitted again on each change. */
  Flowable<Integer> countSince(Date date);

  Flowable<List<ErrorRecord>> observeUnpublished();
}
