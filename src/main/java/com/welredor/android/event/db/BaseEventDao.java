package com.welredor.android.event.db;

import com.welredor.android.event.db.model.EventRecord;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

/**
 * The store of analytics events. Events with no user are unassigned; events whose welredorId is
 * 'UNPUBLISHED' wait to be published.
 */
public abstract class BaseEventDao {

  protected abstract List<Long> insertAll(EventRecord... event);

  public abstract int updateAll(List<EventRecord> event);

  public abstract void deleteByUserId(String userId);

  public abstract Single<List<EventRecord>> observeByUserId(String userId);

  public abstract Single<List<EventRecord>> observeUnassigned();

  public abstract Single<List<EventRecord>> observeUnpublished();

  public abstract void updatePublishState(long id, Date time, String welredorId);

  public abstract Flowable<Integer> observeCount();

  public abstract int count();

  public abstract Flowable<Integer> observeUnpublishedCount();

  protected abstract Flowable<Integer> observeUnassignedCount();

  protected abstract int deleteOldest(int limit);

  /**
   * Inserts the events, first deleting the oldest ones that would take the table past maxCapped
   * rows. Returns the ids of the inserted events.
   */
  public List<Long> insertCapped(int maxCapped, EventRecord... events) {
    // With 95 rows, 10 events and a cap of 100, the overflow is 5, so the 5 oldest rows are
    // deleted first.
    int overflow = count() + events.length - maxCapped;
    // An overflow of zero or less, such as 90 rows plus 5 events, deletes nothing.
    if (overflow > 0) {
      deleteOldest(overflow);
    }
    return insertAll(events);
  }
}
