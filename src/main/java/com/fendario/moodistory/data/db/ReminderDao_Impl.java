/*
 * Maps Reminder objects to rows of the Reminder table and back through suspending calls, each of
 * which runs its block on a connection from the shared RoomDatabase through
 * DBUtil.performSuspending and returns its value through the supplied Continuation. The
 * constructor builds three statement adapters once. insertReminder, deleteReminder and
 * updateReminder each hand an entity to one of those adapters, while getReminders, getReminderById
 * and updateEnable prepare their own SQL on every call. Rows are read back by column name, and
 * reminderId is applied with a setter after construction because the Reminder constructor takes
 * only the other twelve columns.
 */
package com.fendario.moodistory.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.fendario.moodistory.data.model.Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  // Shared by every method; no connection is held here, each call obtains one from this database
  // inside performSuspending.
  private final RoomDatabase __db;

  // Built once in the constructor and reused on every insertReminder call; it holds both the
  // INSERT text and the binding of all thirteen columns.
  private final EntityInsertAdapter<Reminder> __insertAdapterOfReminder;

  // Matches rows on reminderId alone, so no other field of the passed Reminder affects which row
  // is removed.
  private final EntityDeleteOrUpdateAdapter<Reminder> __deleteAdapterOfReminder;

  // Rewrites every column of the row whose reminderId equals the entity's.
  private final EntityDeleteOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

  public ReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReminder = new EntityInsertAdapter<Reminder>() {
      @Override
      protected @NonNull String createQuery() {
        // The column list fixes the bind positions below: created is position 1 and reminderId is
        // position 13. OR REPLACE means a row that conflicts with a uniqueness constraint is
        // removed and the new one inserted, so saving an existing reminder again overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `Reminder` (`created`,`createdTimeZone`,`enabled`,`endHours24`,`endMinutes`,`hours24`,`minutes`,`smart`,`soundId`,`soundOn`,`soundVibrationOn`,`weekDays`,`reminderId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Reminder entity) {
        // Positions must follow the column order in createQuery; moving a column there without
        // moving its bind here would store values in the wrong columns.
        statement.bindLong(1, entity.getCreated());
        // createdTimeZone, weekDays and reminderId are the only nullable fields here, and each has
        // its own branch so a missing value is stored as SQL NULL.
        if (entity.getCreatedTimeZone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCreatedTimeZone());
        }
        // Booleans are stored as the integers 1 or 0; the readers below treat any nonzero value as
        // true.
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getEndHours24());
        statement.bindLong(5, entity.getEndMinutes());
        statement.bindLong(6, entity.getHours24());
        statement.bindLong(7, entity.getMinutes());
        final int _tmp_1 = entity.getSmart() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getSoundId());
        final int _tmp_2 = entity.getSoundOn() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.getSoundVibrationOn() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        if (entity.getWeekDays() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getWeekDays());
        }
        if (entity.getReminderId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getReminderId());
        }
      }
    };
    this.__deleteAdapterOfReminder = new EntityDeleteOrUpdateAdapter<Reminder>() {
      @Override
      protected @NonNull String createQuery() {
        // A null reminderId binds NULL, and because NULL = NULL is not true in SQL, such a delete
        // removes no row.
        return "DELETE FROM `Reminder` WHERE `reminderId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Reminder entity) {
        if (entity.getReminderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getReminderId());
        }
      }
    };
    this.__updateAdapterOfReminder = new EntityDeleteOrUpdateAdapter<Reminder>() {
      @Override
      protected @NonNull String createQuery() {
        // Fourteen placeholders: thirteen for the SET list and a fourteenth for the WHERE key. OR
        // ABORT makes a constraint violation abort this statement and surface as an error instead
        // of replacing or ignoring rows.
        return "UPDATE OR ABORT `Reminder` SET `created` = ?,`createdTimeZone` = ?,`enabled` = ?,`endHours24` = ?,`endMinutes` = ?,`hours24` = ?,`minutes` = ?,`smart` = ?,`soundId` = ?,`soundOn` = ?,`soundVibrationOn` = ?,`weekDays` = ?,`reminderId` = ? WHERE `reminderId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Reminder entity) {
        statement.bindLong(1, entity.getCreated());
        if (entity.getCreatedTimeZone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCreatedTimeZone());
        }
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getEndHours24());
        statement.bindLong(5, entity.getEndMinutes());
        statement.bindLong(6, entity.getHours24());
        statement.bindLong(7, entity.getMinutes());
        final int _tmp_1 = entity.getSmart() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getSoundId());
        final int _tmp_2 = entity.getSoundOn() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.getSoundVibrationOn() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        if (entity.getWeekDays() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getWeekDays());
        }
        // reminderId is bound both as the new value at 13 and as the match key at 14 from the same
        // getter, so an update never moves a row to another id; a null id matches nothing and
        // updates no row.
        if (entity.getReminderId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getReminderId());
        }
        if (entity.getReminderId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getReminderId());
        }
      }
    };
  }

  @Override
  public Object insertReminder(final Reminder reminder,
      final Continuation<? super Unit> $completion) {
    // The flags ask for a writable connection (read-only false) inside a transaction (true); the
    // adapter binds the entity and executes on that connection.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfReminder.insert(_connection, reminder);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteReminder(final Reminder reminder,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // If no row has this reminderId the DELETE affects nothing and no error is raised.
      __deleteAdapterOfReminder.handle(_connection, reminder);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateReminder(final Reminder reminder,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // An UPDATE that matches no row changes nothing and raises no error, so this does not fall
      // back to an insert.
      __updateAdapterOfReminder.handle(_connection, reminder);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getReminders(final Continuation<? super List<Reminder>> $completion) {
    final String _sql = "SELECT * FROM reminder";
    // Read-only flag true and transaction flag false: a single SELECT with no writes.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Because the query selects *, indexes are found by name; getColumnIndexOrThrow fails at
        // once if the table lacks an expected column rather than reading the wrong one.
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfCreatedTimeZone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTimeZone");
        final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
        final int _columnIndexOfEndHours24 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endHours24");
        final int _columnIndexOfEndMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endMinutes");
        final int _columnIndexOfHours24 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hours24");
        final int _columnIndexOfMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minutes");
        final int _columnIndexOfSmart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "smart");
        final int _columnIndexOfSoundId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundId");
        final int _columnIndexOfSoundOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundOn");
        final int _columnIndexOfSoundVibrationOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundVibrationOn");
        final int _columnIndexOfWeekDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weekDays");
        final int _columnIndexOfReminderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderId");
        final List<Reminder> _result = new ArrayList<Reminder>();
        // One Reminder per row; an empty table yields an empty list, never null.
        while (_stmt.step()) {
          final Reminder _item;
          final long _tmpCreated;
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          final String _tmpCreatedTimeZone;
          if (_stmt.isNull(_columnIndexOfCreatedTimeZone)) {
            _tmpCreatedTimeZone = null;
          } else {
            _tmpCreatedTimeZone = _stmt.getText(_columnIndexOfCreatedTimeZone);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          // Integer columns are read as long and narrowed to int; for the boolean columns any
          // nonzero value, such as 2, becomes true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpEndHours24;
          _tmpEndHours24 = (int) (_stmt.getLong(_columnIndexOfEndHours24));
          final int _tmpEndMinutes;
          _tmpEndMinutes = (int) (_stmt.getLong(_columnIndexOfEndMinutes));
          final int _tmpHours24;
          _tmpHours24 = (int) (_stmt.getLong(_columnIndexOfHours24));
          final int _tmpMinutes;
          _tmpMinutes = (int) (_stmt.getLong(_columnIndexOfMinutes));
          final boolean _tmpSmart;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSmart));
          _tmpSmart = _tmp_1 != 0;
          final int _tmpSoundId;
          _tmpSoundId = (int) (_stmt.getLong(_columnIndexOfSoundId));
          final boolean _tmpSoundOn;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfSoundOn));
          _tmpSoundOn = _tmp_2 != 0;
          final boolean _tmpSoundVibrationOn;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfSoundVibrationOn));
          _tmpSoundVibrationOn = _tmp_3 != 0;
          final String _tmpWeekDays;
          if (_stmt.isNull(_columnIndexOfWeekDays)) {
            _tmpWeekDays = null;
          } else {
            _tmpWeekDays = _stmt.getText(_columnIndexOfWeekDays);
          }
          // The constructor takes the other twelve columns in schema order, so reminderId is read
          // next and set separately.
          _item = new Reminder(_tmpCreated,_tmpCreatedTimeZone,_tmpEnabled,_tmpEndHours24,_tmpEndMinutes,_tmpHours24,_tmpMinutes,_tmpSmart,_tmpSoundId,_tmpSoundOn,_tmpSoundVibrationOn,_tmpWeekDays);
          final String _tmpReminderId;
          if (_stmt.isNull(_columnIndexOfReminderId)) {
            _tmpReminderId = null;
          } else {
            _tmpReminderId = _stmt.getText(_columnIndexOfReminderId);
          }
          _item.setReminderId(_tmpReminderId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getReminderById(final String id, final Continuation<? super Reminder> $completion) {
    final String _sql = "SELECT * FROM reminder WHERE reminderId = ?";
    // Uses the same row mapping as getReminders but looks only at the first matching row.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, which equals nothing in SQL, so the call then returns null.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
        final int _columnIndexOfCreatedTimeZone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTimeZone");
        final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
        final int _columnIndexOfEndHours24 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endHours24");
        final int _columnIndexOfEndMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endMinutes");
        final int _columnIndexOfHours24 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hours24");
        final int _columnIndexOfMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minutes");
        final int _columnIndexOfSmart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "smart");
        final int _columnIndexOfSoundId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundId");
        final int _columnIndexOfSoundOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundOn");
        final int _columnIndexOfSoundVibrationOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundVibrationOn");
        final int _columnIndexOfWeekDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weekDays");
        final int _columnIndexOfReminderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderId");
        final Reminder _result;
        // When step returns false no row matched, and the result is null rather than an exception.
        if (_stmt.step()) {
          final Reminder _item;
          final long _tmpCreated;
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated);
          final String _tmpCreatedTimeZone;
          if (_stmt.isNull(_columnIndexOfCreatedTimeZone)) {
            _tmpCreatedTimeZone = null;
          } else {
            _tmpCreatedTimeZone = _stmt.getText(_columnIndexOfCreatedTimeZone);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpEndHours24;
          _tmpEndHours24 = (int) (_stmt.getLong(_columnIndexOfEndHours24));
          final int _tmpEndMinutes;
          _tmpEndMinutes = (int) (_stmt.getLong(_columnIndexOfEndMinutes));
          final int _tmpHours24;
          _tmpHours24 = (int) (_stmt.getLong(_columnIndexOfHours24));
          final int _tmpMinutes;
          _tmpMinutes = (int) (_stmt.getLong(_columnIndexOfMinutes));
          final boolean _tmpSmart;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSmart));
          _tmpSmart = _tmp_1 != 0;
          final int _tmpSoundId;
          _tmpSoundId = (int) (_stmt.getLong(_columnIndexOfSoundId));
          final boolean _tmpSoundOn;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfSoundOn));
          _tmpSoundOn = _tmp_2 != 0;
          final boolean _tmpSoundVibrationOn;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfSoundVibrationOn));
          _tmpSoundVibrationOn = _tmp_3 != 0;
          final String _tmpWeekDays;
          if (_stmt.isNull(_columnIndexOfWeekDays)) {
            _tmpWeekDays = null;
          } else {
            _tmpWeekDays = _stmt.getText(_columnIndexOfWeekDays);
          }
          _item = new Reminder(_tmpCreated,_tmpCreatedTimeZone,_tmpEnabled,_tmpEndHours24,_tmpEndMinutes,_tmpHours24,_tmpMinutes,_tmpSmart,_tmpSoundId,_tmpSoundOn,_tmpSoundVibrationOn,_tmpWeekDays);
          final String _tmpReminderId;
          if (_stmt.isNull(_columnIndexOfReminderId)) {
            _tmpReminderId = null;
          } else {
            _tmpReminderId = _stmt.getText(_columnIndexOfReminderId);
          }
          _item.setReminderId(_tmpReminderId);
          _result = _item;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateEnable(final boolean enabled, final String id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE reminder SET enabled=? WHERE reminderId = ?";
    // Changes only the enabled column and leaves the rest of the row as stored, unlike
    // updateReminder, which rewrites all thirteen.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // true binds 1 and false binds 0, the same encoding the adapters use.
        final int _tmp = enabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // One step executes the UPDATE; zero matching rows is not an error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empty because every mapped field here is a long, int, boolean or String, which bind directly
  // without converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
