/*
 * Implements the user DAO on a Room database. Each method is a Kotlin suspend function seen from
 * Java, so it takes a Continuation and returns either its result or a suspension marker. All work
 * runs through DBUtil.performSuspending. The insert and update use two adapters built once in the
 * constructor, which hold their SQL and column binding. The other calls prepare a statement each
 * time and close it in finally. getUser maps the first row into a User and gives null when the
 * table is empty.
 */
package com.fendario.moodistory.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database every call runs against; the adapters and the per-call statements all use connections
  // it supplies through performSuspending.
  private final RoomDatabase __db;

  // Built once and reused by every insertUser call; it holds the INSERT text and the binding of a
  // User's seven fields.
  private final EntityInsertAdapter<com.fendario.moodistory.data.model.User> __insertAdapterOfUser;

  // Used by updateUser; its statement binds eight values, which are the seven columns plus
  // appBuild again for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<com.fendario.moodistory.data.model.User> __updateAdapterOfUser;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUser = new EntityInsertAdapter<com.fendario.moodistory.data.model.User>() {
      @Override
      protected String createQuery() {
        // The seven placeholders follow this column order, and bind() below must use the same
        // indices. OR REPLACE, as the DAO declares, replaces the row that has the same key.
        return "INSERT OR REPLACE INTO `User` (`appBuild`,`appLanguage`,`colorModel`,`feedBack`,`firstDayOfWeek`,`moodLevels`,`name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final com.fendario.moodistory.data.model.User entity) {
        // Int fields go to bindLong and String fields to bindText; each String is checked first
        // because bindText takes a non-null value, so a null field is stored as SQL NULL.
        statement.bindLong(1, entity.getAppBuild());
        if (entity.getAppLanguage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAppLanguage());
        }
        statement.bindLong(3, entity.getColorModel());
        if (entity.getFeedBack() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFeedBack());
        }
        statement.bindLong(5, entity.getFirstDayOfWeek());
        statement.bindLong(6, entity.getMoodLevels());
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeleteOrUpdateAdapter<com.fendario.moodistory.data.model.User>() {
      @Override
      protected String createQuery() {
        // The row to change is matched by appBuild alone, so an update whose appBuild matches no
        // row changes nothing; OR ABORT ends the statement with an error on a constraint conflict.
        return "UPDATE OR ABORT `User` SET `appBuild` = ?,`appLanguage` = ?,`colorModel` = ?,`feedBack` = ?,`firstDayOfWeek` = ?,`moodLevels` = ?,`name` = ? WHERE `appBuild` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final com.fendario.moodistory.data.model.User entity) {
        statement.bindLong(1, entity.getAppBuild());
        if (entity.getAppLanguage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAppLanguage());
        }
        statement.bindLong(3, entity.getColorModel());
        if (entity.getFeedBack() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFeedBack());
        }
        statement.bindLong(5, entity.getFirstDayOfWeek());
        statement.bindLong(6, entity.getMoodLevels());
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        // Index 8 is the WHERE placeholder and takes the same appBuild as index 1, so the key
        // column is rewritten with its own value.
        statement.bindLong(8, entity.getAppBuild());
      }
    };
  }

  @Override
  public Object insertUser(final com.fendario.moodistory.data.model.User user,
      final Continuation<? super Unit> $completion) {
    // A null user fails at once with NullPointerException, before any database work is queued.
    if (user == null) throw new NullPointerException();
    // The flags false and true request a writable connection with a transaction around the insert;
    // the lambda returns Unit because the Kotlin signature returns nothing.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUser.insert(_connection, user);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateUser(final com.fendario.moodistory.data.model.User user,
      final Continuation<? super Unit> $completion) {
    if (user == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle() binds the entity with the eight-value binding above and runs the UPDATE.
      __updateAdapterOfUser.handle(_connection, user);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getUser(final Continuation<? super com.fendario.moodistory.data.model.User> $completion) {
    // SQLite table names are case-insensitive, so user here reaches the same table the adapters
    // call User.
    final String _sql = "SELECT * FROM user";
    // Read-only and without a transaction, unlike the three writes.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, so the mapping holds whatever order the table's columns
        // have; a missing column throws instead of reading a wrong index.
        final int _columnIndexOfAppBuild = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appBuild");
        final int _columnIndexOfAppLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appLanguage");
        final int _columnIndexOfColorModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colorModel");
        final int _columnIndexOfFeedBack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "feedBack");
        final int _columnIndexOfFirstDayOfWeek = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstDayOfWeek");
        final int _columnIndexOfMoodLevels = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moodLevels");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final com.fendario.moodistory.data.model.User _result;
        // Only the first row is read, and any further rows are ignored; on an empty table step()
        // returns false and the result is null.
        if (_stmt.step()) {
          final int _tmpAppBuild;
          // Integer columns come back as long and are cast to int, which keeps only the low 32
          // bits; for example a stored 4294967297 would read as 1.
          _tmpAppBuild = (int) (_stmt.getLong(_columnIndexOfAppBuild));
          final String _tmpAppLanguage;
          if (_stmt.isNull(_columnIndexOfAppLanguage)) {
            _tmpAppLanguage = null;
          } else {
            _tmpAppLanguage = _stmt.getText(_columnIndexOfAppLanguage);
          }
          final int _tmpColorModel;
          _tmpColorModel = (int) (_stmt.getLong(_columnIndexOfColorModel));
          final String _tmpFeedBack;
          if (_stmt.isNull(_columnIndexOfFeedBack)) {
            _tmpFeedBack = null;
          } else {
            _tmpFeedBack = _stmt.getText(_columnIndexOfFeedBack);
          }
          final int _tmpFirstDayOfWeek;
          _tmpFirstDayOfWeek = (int) (_stmt.getLong(_columnIndexOfFirstDayOfWeek));
          final int _tmpMoodLevels;
          _tmpMoodLevels = (int) (_stmt.getLong(_columnIndexOfMoodLevels));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result = new com.fendario.moodistory.data.model.User(_tmpAppBuild,_tmpAppLanguage,_tmpColorModel,_tmpFeedBack,_tmpFirstDayOfWeek,_tmpMoodLevels,_tmpName);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the statement even when a column lookup or read throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateMoodLevels(final int moodLevels, final Continuation<? super Unit> $completion) {
    // No WHERE clause, so every row gets the new value; on an empty table nothing changes.
    final String _sql = "UPDATE user SET moodLevels=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single placeholder is at index 1; step() runs the UPDATE, which returns no rows.
        _stmt.bindLong(_argIndex, moodLevels);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    // Removes every row but keeps the table, so later inserts work without recreating it.
    final String _sql = "DELETE FROM user";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because each column is an int or a String that SQLite stores directly, so no converter
    // classes are needed.
    return Collections.emptyList();
  }
}
