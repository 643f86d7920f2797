/*
 * Gives Room the schema of WelredorDatabase and creates its two DAOs on demand. The open delegate
 * creates or drops the errors and events tables, starts invalidation tracking each time the
 * database opens and accepts an existing schema as valid. The invalidation tracker watches both
 * tables, so observed queries emit again after a change. Each DAO accessor builds its DAO at most
 * once per database instance, using double-checked locking on a volatile field.
 */
package com.welredor.android.common.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.welredor.android.errorreporting.db.ErrorReportDao;
import com.welredor.android.errorreporting.db.ErrorReportStore;
import com.welredor.android.event.db.BaseEventDao;
import com.welredor.android.event.db.EventDao;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The schema and DAOs of WelredorDatabase, in the form Room's processor generates; Room loads this
 * class by name.
 */
public final class WelredorDatabase_Impl extends WelredorDatabase {
  /**
   * Volatile, so a thread that reads the field as non-null outside the lock also sees the fully
   * built DAO.
   */
  private volatile ErrorReportStore _errorReportStore;

  private volatile BaseEventDao _eventDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The delegate carries schema version 1 and the identity hash, passed here as both the current
    // and the legacy value.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "5d383c0f099bc5b8854f9d2fac7cf147", "5d383c0f099bc5b8854f9d2fac7cf147") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // IF NOT EXISTS keeps the statement from failing on a file that already has the table;
        // time and published are the only NOT NULL columns besides id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `errors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `published` INTEGER NOT NULL, `userId` TEXT, `domain` TEXT, `url` TEXT, `referrer` TEXT, `errorMessage` TEXT, `stackTrace` TEXT, `additionalDetails` TEXT, `userAgent` TEXT)");
        // segments and properties are plain TEXT columns, so a list or a map must be turned into a
        // string before it is stored here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT, `time` INTEGER NOT NULL, `sessionId` TEXT, `visitId` TEXT, `segments` TEXT, `properties` TEXT, `welredorId` TEXT)");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Drops both tables, for when the database is rebuilt from scratch.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `errors`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Runs on every open, so that changes to tracked tables are seen from the first query;
        // without it, observed queries would not emit again.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
        // Reports the schema as valid without inspecting the tables, so an existing file is opened
        // as it is.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so errors and events are the only tables tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "errors", "events");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of both tables; false tells Room that the schema has no foreign keys to
    // handle.
    super.performClear(false, "errors", "events");
  }

  @Override
  public ErrorReportStore errorReportStore() {
    // This unlocked read is the fast path. The second check under the lock keeps two racing
    // threads from each building a DAO.
    if (_errorReportStore != null) {
      return _errorReportStore;
    } else {
      synchronized(this) {
        if(_errorReportStore == null) {
          _errorReportStore = new ErrorReportDao(this);
        }
        return _errorReportStore;
      }
    }
  }

  @Override
  public BaseEventDao eventDao() {
    // This uses the same double-checked pattern as errorReportStore, guarded by the same lock on
    // this.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao(this);
        }
        return _eventDao;
      }
    }
  }
}
