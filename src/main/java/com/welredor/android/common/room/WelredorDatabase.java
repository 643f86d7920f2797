package com.welredor.android.common.room;

import androidx.room.RoomDatabase;

import com.welredor.android.errorreporting.db.ErrorReportStore;
import com.welredor.android.event.db.BaseEventDao;

/**
 * The SDK's Room database, holding the errors and events tables. Open it with
 * Room.databaseBuilder(context, WelredorDatabase.class, name).
 */
public abstract class WelredorDatabase extends RoomDatabase {
  /**
   * WelredorDatabase_Impl implements both getters, creating each DAO once and then reusing it.
   */
  public abstract ErrorReportStore errorReportStore();

  public abstract BaseEventDao eventDao();
}
