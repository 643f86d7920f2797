/*
 * Stores error reports in the errors table through Room and returns reads as RxJava Flowables.
 * Each write runs synchronously in its own transaction, which commits only if the statement
 * completes. The insert, delete-all, delete-older and mark-published statements are built once in
 * the constructor and reused on every call. Both reads re-run their query and emit again whenever
 * the errors table changes, so an insert or a markPublished call shows up in the unpublished list
 * and in the counts without polling. deleteOlderThan and countSince split rows at the same time
 * value: one removes rows strictly before it, the other counts rows at or after it.
 */
package com.welredor.android.errorreporting.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welredor.android.common.room.converters.DateConverter;
import com.welredor.android.errorreporting.db.model.ErrorRecord;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ErrorReportStore over the one RoomDatabase passed to the constructor; every statement
 * and query below runs against that database.
 */
public final class ErrorReportDao implements ErrorReportStore {
  private final RoomDatabase database;

  /**
   * Writes one ErrorRecord per call. Its eleven fields bind in the column order of the INSERT
   * below.
   */
  private final EntityInsertionAdapter<ErrorRecord> insertAdapter;

  /**
   * The three shared statements are lent out by acquire and must be handed back by release, which
   * every method below does in a finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteOlderStatement;

  private final SharedSQLiteStatement markPublishedStatement;

  public ErrorReportDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ErrorRecord>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a record built with id 0 is not inserted
        // with 0 as its id. OR ABORT makes a constraint failure throw and undo the statement.
        return "INSERT OR ABORT INTO `errors` (`id`,`time`,`published`,`userId`,`domain`,`url`,`referrer`,`errorMessage`,`stackTrace`,`additionalDetails`,`userAgent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorRecord value) {
        stmt.bindLong(1, value.id());
        // The Date is stored as the long that DateConverter produces. The delete and count queries
        // compare against the same conversion, so their bounds line up with stored values.
        stmt.bindLong(2, DateConverter.toTimestamp(value.time()));
        // Stored as 1 or 0. observeUnpublished selects only rows equal to 0, and reading back
        // treats any non-zero value as true.
        stmt.bindLong(3, value.published() ? 1L : 0L);
        // Each nullable string binds SQL NULL rather than being passed to bindString as null, and
        // reads back as null through Cursor.getString.
        if (value.userId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId());
        }
        if (value.domain() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.domain());
        }
        if (value.url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.url());
        }
        if (value.referrer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.referrer());
        }
        if (value.errorMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.errorMessage());
        }
        if (value.stackTrace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.stackTrace());
        }
        if (value.additionalDetails() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.additionalDetails());
        }
        if (value.userAgent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.userAgent());
        }
      }
    };
    // Removes every row in one statement, with no filter and no limit.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n"
            + "        DELETE FROM errors\n"
            + "    ";
        return _query;
      }
    };
    // Removes rows whose time is strictly below the bound; a row whose time equals the bound is
    // kept.
    this.deleteOlderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n"
            + "        DELETE FROM errors\n"
            + "        WHERE id IN ( SELECT id\n"
            + "                      FROM errors\n"
            + "                      WHERE time < ?)\n"
            + "    ";
        return _query;
      }
    };
    // Flips a single row to published so that it drops out of the observeUnpublished query.
    this.markPublishedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n"
            + "        UPDATE errors SET published = 1\n"
            + "        WHERE id = ?\n"
            + "        ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ErrorRecord record) {
    // Guards against running this blocking write on a thread that is inside a suspending
    // transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the new row. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long _result = insertAdapter.insertAndReturnId(record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement is returned even
      // when the delete throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(final Date date) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
    // Example: if the bound converts to 1000, a row stored at 999 is deleted, while one stored at
    // 1000 is kept and is still counted by countSince with the same date.
    _stmt.bindLong(1, DateConverter.toTimestamp(date));
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOlderStatement.release(_stmt);
    }
  }

  @Override
  public void markPublished(final long id) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = markPublishedStatement.acquire();
    // An id with no matching row updates nothing and raises no error. Marking an already published
    // row again leaves it at 1.
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markPublishedStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<Integer> countSince(final Date date) {
    final String _sql = "\n"
        + "        SELECT count(*) FROM errors\n"
        + "        WHERE time >= ?\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, DateConverter.toTimestamp(date));
    // The Flowable runs the callable again and emits a new count whenever the errors table
    // changes. The false argument means the count query is not wrapped in a transaction.
    return RxRoom.createFlowable(database, false, new String[]{"errors"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields exactly one non-null row, so the null branches are not taken
          // for this query.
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

      // The same query object is re-run on every table change, so it cannot be released after one
      // call. It goes back to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ErrorRecord>> observeUnpublished() {
    final String _sql = "\n"
        + "        SELECT * FROM errors\n"
        + "        WHERE published = 0\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs inside a transaction, which call() also opens, so the column lookups and all
    // rows come from one consistent state of the table.
    return RxRoom.createFlowable(database, true, new String[]{"errors"}, new Callable<List<ErrorRecord>>() {
      @Override
      public List<ErrorRecord> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Columns are looked up by name once per run, and the lookup throws if the table lacks
            // one of them.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfStackTrace = CursorUtil.getColumnIndexOrThrow(_cursor, "stackTrace");
            final int _cursorIndexOfAdditionalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalDetails");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
            // getCount sizes the list up front. When nothing is unpublished the result is an empty
            // list, never null.
            final List<ErrorRecord> _result = new ArrayList<ErrorRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ErrorRecord _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final Date _tmpTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTime);
              _tmpTime = DateConverter.fromTimestamp(_tmp);
              final boolean _tmpPublished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
              _tmpPublished = _tmp_1 != 0;
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpDomain;
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpReferrer;
              _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
              final String _tmpErrorMessage;
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              final String _tmpStackTrace;
              _tmpStackTrace = _cursor.getString(_cursorIndexOfStackTrace);
              final String _tmpAdditionalDetails;
              _tmpAdditionalDetails = _cursor.getString(_cursorIndexOfAdditionalDetails);
              final String _tmpUserAgent;
              _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
              _item = new ErrorRecord(_tmpId,_tmpTime,_tmpPublished,_tmpUserId,_tmpDomain,_tmpUrl,_tmpReferrer,_tmpErrorMessage,_tmpStackTrace,_tmpAdditionalDetails,_tmpUserAgent);
              _result.add(_item);
            }
            // The transaction only reads, but it must be marked successful so that endTransaction
            // commits instead of rolling back.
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
}
