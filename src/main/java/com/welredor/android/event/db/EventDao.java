/*
 * Persists events in the events table and exposes synchronous writes plus reads as RxJava Singles
 * and Flowables. Each event row has a nullable userId and a welredorId. Rows with no userId are
 * unassigned; rows that have a userId and whose welredorId is the literal 'UNPUBLISHED' are the
 * ones waiting to publish. updatePublishState rewrites welredorId and time on one row, which takes
 * it out of that set unless the marker is written again. Lists and maps are stored as strings via
 * IntListConverter and MapConverter, and insertCapped wraps BaseEventDao's version in one outer
 * transaction that the inner methods' transactions nest inside.
 */
package com.welredor.android.event.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welredor.android.common.room.converters.DateConverter;
import com.welredor.android.common.room.converters.IntListConverter;
import com.welredor.android.common.room.converters.MapConverter;
import com.welredor.android.event.db.model.EventRecord;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Supplies the SQL for the storage operations that BaseEventDao declares, all run against the
 * single database given to the constructor.
 */
public final class EventDao extends BaseEventDao {
  private final RoomDatabase database;

  /**
   * Inserts EventRecords, binding nine values per record in the column order of its INSERT.
   */
  private final EntityInsertionAdapter<EventRecord> insertAdapter;

  /**
   * Updates whole rows matched by the record's id.
   */
  private final EntityDeletionOrUpdateAdapter<EventRecord> updateAdapter;

  /**
   * The three shared statements are lent by acquire and returned by release in each method's
   * finally block.
   */
  private final SharedSQLiteStatement deleteByUserStatement;

  private final SharedSQLiteStatement updatePublishStatement;

  private final SharedSQLiteStatement deleteOldestStatement;

  public EventDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<EventRecord>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL rather than 0. OR ABORT makes a constraint
        // failure throw, and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `events` (`id`,`userId`,`name`,`time`,`sessionId`,`visitId`,`segments`,`properties`,`welredorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRecord value) {
        stmt.bindLong(1, value.id());
        if (value.userId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId());
        }
        if (value.name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name());
        }
        // time is always bound through DateConverter, and every time-ordered query and
        // deleteOldest compare on this stored value.
        stmt.bindLong(4, DateConverter.toTimestamp(value.time()));
        if (value.sessionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sessionId());
        }
        if (value.visitId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.visitId());
        }
        final String _tmp;
        // The segments list is stored as the string IntListConverter returns, and a null result
        // from the converter binds SQL NULL.
        _tmp = IntListConverter.toJson(value.segments());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        // Properties are stored the same way, through MapConverter.
        _tmp_1 = MapConverter.toJson(value.properties());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.welredorId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.welredorId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventRecord>(database) {
      @Override
      public String createQuery() {
        // Every column, the id included, is rewritten on the row whose id matches. Because the id
        // is bound both as the new value and in the WHERE clause, the key itself never changes.
        return "UPDATE OR ABORT `events` SET `id` = ?,`userId` = ?,`name` = ?,`time` = ?,`sessionId` = ?,`visitId` = ?,`segments` = ?,`properties` = ?,`welredorId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRecord value) {
        stmt.bindLong(1, value.id());
        if (value.userId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId());
        }
        if (value.name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name());
        }
        stmt.bindLong(4, DateConverter.toTimestamp(value.time()));
        if (value.sessionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sessionId());
        }
        if (value.visitId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.visitId());
        }
        final String _tmp;
        _tmp = IntListConverter.toJson(value.segments());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MapConverter.toJson(value.properties());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.welredorId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.welredorId());
        }
        // The tenth value is the id again, this time for the WHERE clause; a record whose id
        // matches no row changes nothing.
        stmt.bindLong(10, value.id());
      }
    };
    // Deletes every event belonging to one user.
    this.deleteByUserStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n"
            + "        DELETE FROM events\n"
            + "        WHERE userId = ?\n"
            + "        ";
        return _query;
      }
    };
    // Sets welredorId and time together on one row, chosen by its id.
    this.updatePublishStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n"
            + "        UPDATE events\n"
            + "        SET welredorId = ?, time = ?\n"
            + "        WHERE id = ?\n"
            + "        ";
        return _query;
      }
    };
    // The subquery picks the limit rows with the earliest time, and the outer DELETE removes them
    // by id. Which of several rows sharing the same time is chosen is left to SQLite. SQLite
    // treats a negative LIMIT as no limit, which would delete every row.
    this.deleteOldestStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n"
            + "        DELETE FROM events\n"
            + "        WHERE id IN ( SELECT id\n"
            + "                      FROM events\n"
            + "                      ORDER BY time ASC\n"
            + "                      LIMIT ?)\n"
            + "    ";
        return _query;
      }
    };
  }

  @Override
  protected List<Long> insertAll(final EventRecord... event) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns one id per record, in argument order; an empty argument list gives an empty list.
      // If any record fails, none of the batch is kept.
      List<Long> _result = insertAdapter.insertAndReturnIdsList(event);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateAll(final List<EventRecord> event) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once per record and sums the rows changed. Example: three
      // records with one id missing from the table gives 2.
      _total += updateAdapter.handleMultiple(event);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(final String userId) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByUserStatement.acquire();
    // In SQL, userId = NULL is never true, so a null userId binds NULL and deletes nothing.
    // Unassigned rows are only reached by the IS NULL queries.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByUserStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<EventRecord>> observeByUserId(final String userId) {
    final String _sql = "\n"
        + "        SELECT * from events\n"
        + "        WHERE userId = ?\n"
        + "        ORDER BY time ASC\n"
        + "        ";
    // The query is acquired with room for one bound argument, which is the userId below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with deleteByUserId, a null userId matches no rows, so the Single emits an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // createSingle runs the query once per subscription and emits a single list. Unlike the
    // Flowable counts, it does not re-emit when events change.
    return RxRoom.createSingle(new Callable<List<EventRecord>>() {
      @Override
      public List<EventRecord> call() throws Exception {
        // The read runs in a transaction so that every row comes from one consistent state of the
        // table.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Columns are resolved by name once per run, and the lookup throws if one is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
            // The list is sized from the cursor's row count, and an empty result is an empty list.
            final List<EventRecord> _result = new ArrayList<EventRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EventRecord _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Date _tmpTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTime);
              _tmpTime = DateConverter.fromTimestamp(_tmp);
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
              final String _tmpVisitId;
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
              final List<Integer> _tmpSegments;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfSegments);
              // segments and properties come back as stored strings and are decoded row by row.
              // What a NULL column decodes to is decided by the converters.
              _tmpSegments = IntListConverter.fromJson(_tmp_1);
              final Map<String, Object> _tmpProperties;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              _tmpProperties = MapConverter.fromJson(_tmp_2);
              final String _tmpWelredorId;
              _tmpWelredorId = _cursor.getString(_cursorIndexOfWelredorId);
              _item = new EventRecord(_tmpId,_tmpUserId,_tmpName,_tmpTime,_tmpSessionId,_tmpVisitId,_tmpSegments,_tmpProperties,_tmpWelredorId);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // The query is released only when this callable is garbage-collected, because each
      // subscription re-runs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EventRecord>> observeUnassigned() {
    // Returns events not yet tied to a user, oldest first. IS NULL is needed here because = NULL
    // would match nothing.
    final String _sql = "\n"
        + "        SELECT * FROM events\n"
        + "        WHERE userId is NULL\n"
        + "        ORDER BY time ASC\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<EventRecord>>() {
      @Override
      public List<EventRecord> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
            final List<EventRecord> _result = new ArrayList<EventRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EventRecord _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Date _tmpTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTime);
              _tmpTime = DateConverter.fromTimestamp(_tmp);
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
              final String _tmpVisitId;
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
              final List<Integer> _tmpSegments;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfSegments);
              _tmpSegments = IntListConverter.fromJson(_tmp_1);
              final Map<String, Object> _tmpProperties;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              _tmpProperties = MapConverter.fromJson(_tmp_2);
              final String _tmpWelredorId;
              _tmpWelredorId = _cursor.getString(_cursorIndexOfWelredorId);
              _item = new EventRecord(_tmpId,_tmpUserId,_tmpName,_tmpTime,_tmpSessionId,_tmpVisitId,_tmpSegments,_tmpProperties,_tmpWelredorId);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EventRecord>> observeUnpublished() {
    // Both conditions must hold, so a row still marked 'UNPUBLISHED' but lacking a userId is left
    // out until it gets one. Rows come back oldest first.
    final String _sql = "\n"
        + "        SELECT * from events\n"
        + "        WHERE welredorId = 'UNPUBLISHED'\n"
        + "        AND userId is not NULL\n"
        + "        ORDER BY time ASC\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<EventRecord>>() {
      @Override
      public List<EventRecord> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
            final List<EventRecord> _result = new ArrayList<EventRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EventRecord _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Date _tmpTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTime);
              _tmpTime = DateConverter.fromTimestamp(_tmp);
              final String _tmpSessionId;
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
              final String _tmpVisitId;
              _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
              final List<Integer> _tmpSegments;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfSegments);
              _tmpSegments = IntListConverter.fromJson(_tmp_1);
              final Map<String, Object> _tmpProperties;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              _tmpProperties = MapConverter.fromJson(_tmp_2);
              final String _tmpWelredorId;
              _tmpWelredorId = _cursor.getString(_cursorIndexOfWelredorId);
              _item = new EventRecord(_tmpId,_tmpUserId,_tmpName,_tmpTime,_tmpSessionId,_tmpVisitId,_tmpSegments,_tmpProperties,_tmpWelredorId);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updatePublishState(final long id, final Date time, final String welredorId) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updatePublishStatement.acquire();
    // A null welredorId stores NULL. Neither 'UNPUBLISHED' query matches such a row afterwards,
    // because the comparison with NULL is never true.
    if (welredorId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, welredorId);
    }
    // time is overwritten with the given date, so the row's position in every time-ordered query
    // and in deleteOldest moves with it.
    _stmt.bindLong(2, DateConverter.toTimestamp(time));
    // An id that matches no row leaves the table unchanged and raises no error.
    _stmt.bindLong(3, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updatePublishStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<Integer> observeCount() {
    final String _sql = "\n"
        + "        SELECT count(*) from events\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the total row count again whenever the events table changes, for example after
    // insertAll, updateAll or any of the deletes.
    return RxRoom.createFlowable(database, false, new String[]{"events"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A blocking, one-shot count. It runs without a transaction, and since the query is not reused
   * it is released in the finally block.
   */
  @Override
  public int count() {
    final String _sql = "\n"
        + "        SELECT count(*) from events\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, so the fallback to 0 is not reached for this query.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<Integer> observeUnpublishedCount() {
    // Uses the same conditions as observeUnpublished, so the emitted number matches that list's
    // size against the same table state.
    final String _sql = "\n"
        + "        SELECT COUNT(*) from events\n"
        + "        WHERE welredorId = 'UNPUBLISHED'\n"
        + "        AND userId is not NULL\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, false, new String[]{"events"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected Flowable<Integer> observeUnassignedCount() {
    // LIMIT 1 only caps the number of result rows, and count(*) already returns a single row, so
    // the count is not capped. Example: five unassigned events emit 5.
    final String _sql = "\n"
        + "        SELECT COUNT(*) FROM events\n"
        + "        WHERE userId is NULL\n"
        + "        LIMIT 1\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, false, new String[]{"events"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected int deleteOldest(final int limit) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteOldestStatement.acquire();
    // Example: with ten events and a limit of 3, the three earliest are removed and 3 is returned.
    // A limit of 0 removes none.
    _stmt.bindLong(1, limit);
    database.beginTransaction();
    try {
      // Returns how many rows the DELETE removed, which can be fewer than the limit when the table
      // holds fewer rows.
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteOldestStatement.release(_stmt);
    }
  }

  // Runs the base class's capped insertion inside a single transaction.
  @Override
  public List<Long> insertCapped(final int maxCapped, final EventRecord... events) {
    // Transactions that the inner methods begin nest inside this one, so nothing commits until
    // this outer transaction ends. If super.insertCapped throws, every change made during it is
    // rolled back together.
    database.beginTransaction();
    try {
      List<Long> _result = super.insertCapped(maxCapped, events);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
