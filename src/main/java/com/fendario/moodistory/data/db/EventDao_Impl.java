/*
 * Maps Event objects to rows of the event table and back, and runs a few bulk statements on the
 * event and answerevent tables by id. Writes go through four statement adapters built once in the
 * constructor. Each adapter pairs an SQL string with a bind method that fills positional
 * parameters from one Event. Reads prepare a SELECT, look up column indexes by name, then step
 * through the rows and rebuild Event objects field by field. Every suspending method hands its
 * work to DBUtil.performSuspending with the shared RoomDatabase, while getEventById instead
 * returns LiveData driven by the database's invalidation tracker. Every prepared statement is
 * closed in a finally block, so it is released even when binding or stepping fails.
 */
package com.fendario.moodistory.data.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.fendario.moodistory.data.model.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each method that returns Object is a Kotlin suspend function seen from Java. It takes the
 * caller's Continuation and returns either the finished result or the coroutine suspension marker,
 * so a Java caller cannot use that return value directly as the data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Shared by every method. It supplies the connections for the suspending calls and the
  // invalidation tracker behind getEventById.
  private final RoomDatabase database;

  // Used only by insertEvent. Its OR ABORT conflict clause makes a clash on a unique key fail the
  // statement and throw, instead of overwriting the existing row.
  private final EntityInsertAdapter<Event> insertAdapterOfEvent;

  // Used by insertEvents and insertEventsGetIds. OR REPLACE removes any row that clashes on a
  // unique key and inserts the new one in its place.
  private final EntityInsertAdapter<Event> insertOrReplaceAdapterOfEvent;

  // Matches rows on id alone, so the passed Event's other fields play no part in choosing what is
  // deleted.
  private final EntityDeleteOrUpdateAdapter<Event> deleteAdapterOfEvent;

  // Rewrites all twelve columns of the row whose id equals the Event's id, and aborts on a
  // constraint conflict.
  private final EntityDeleteOrUpdateAdapter<Event> updateAdapterOfEvent;

  // Builds the four write adapters once. They hold no connection of their own; each suspending
  // method passes one in at every call.
  public EventDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapterOfEvent = new EntityInsertAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an Event whose id is 0 is inserted with no
        // explicit key value, while any other id is written as given. The order of this column
        // list fixes the parameter positions used in bind.
        return "INSERT OR ABORT INTO `Event` (`id`,`custom`,`customeventid`,`eventid`,`icon`,`name`,`nameAlias1`,`nameAlias2`,`usageDate`,`usagedatetimezoneid`,`categoryID`,`onlyIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        // Positions 1 to 12 must follow the column list in createQuery exactly. Adding or
        // reordering a column means changing this method, the two sibling bind methods and every
        // reader below.
        statement.bindLong(1, entity.getId());
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any non-zero
        // value back into true.
        final int _tmp = entity.getCustom() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getCustomeventid());
        statement.bindLong(4, entity.getEventid());
        // Nullable text fields bind SQL NULL explicitly, instead of passing null to bindText.
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        if (entity.getNameAlias1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getNameAlias1());
        }
        if (entity.getNameAlias2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getNameAlias2());
        }
        // usageDate is a boxed Double, so a missing date is stored as NULL and a present one as a
        // REAL value.
        if (entity.getUsageDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUsageDate());
        }
        if (entity.getUsagedatetimezoneid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getUsagedatetimezoneid());
        }
        statement.bindLong(11, entity.getCategoryID());
        final int _tmp_1 = entity.getOnlyIcon() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
    // Shares the exact bind logic of the insert adapter above, so the same Event produces the same
    // row. Only the conflict clause differs.
    this.insertOrReplaceAdapterOfEvent = new EntityInsertAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns and the same nullif handling of id 0 as the plain insert.
        return "INSERT OR REPLACE INTO `Event` (`id`,`custom`,`customeventid`,`eventid`,`icon`,`name`,`nameAlias1`,`nameAlias2`,`usageDate`,`usagedatetimezoneid`,`categoryID`,`onlyIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        statement.bindLong(1, entity.getId());
        final int _tmp = entity.getCustom() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getCustomeventid());
        statement.bindLong(4, entity.getEventid());
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        if (entity.getNameAlias1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getNameAlias1());
        }
        if (entity.getNameAlias2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getNameAlias2());
        }
        if (entity.getUsageDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUsageDate());
        }
        if (entity.getUsagedatetimezoneid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getUsagedatetimezoneid());
        }
        statement.bindLong(11, entity.getCategoryID());
        final int _tmp_1 = entity.getOnlyIcon() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
    this.deleteAdapterOfEvent = new EntityDeleteOrUpdateAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Event` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        // None of the Event's other fields are read. An Event whose id has no row deletes nothing
        // and raises no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfEvent = new EntityDeleteOrUpdateAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears both in SET and in WHERE, so the row is located by its id and that same
        // id is written back.
        return "UPDATE OR ABORT `Event` SET `id` = ?,`custom` = ?,`customeventid` = ?,`eventid` = ?,`icon` = ?,`name` = ?,`nameAlias1` = ?,`nameAlias2` = ?,`usageDate` = ?,`usagedatetimezoneid` = ?,`categoryID` = ?,`onlyIcon` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        // Parameters 1 to 12 fill the SET list in the same order as the insert adapters.
        statement.bindLong(1, entity.getId());
        final int _tmp = entity.getCustom() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getCustomeventid());
        statement.bindLong(4, entity.getEventid());
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        if (entity.getNameAlias1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getNameAlias1());
        }
        if (entity.getNameAlias2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getNameAlias2());
        }
        if (entity.getUsageDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUsageDate());
        }
        if (entity.getUsagedatetimezoneid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getUsagedatetimezoneid());
        }
        statement.bindLong(11, entity.getCategoryID());
        final int _tmp_1 = entity.getOnlyIcon() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // Parameter 13 feeds the WHERE clause. Because it carries the same value as parameter 1,
        // this update never changes a row's key.
        statement.bindLong(13, entity.getId());
      }
    };
  }

  // Inserts one Event in a write transaction. A conflicting key resumes the caller with the
  // exception, and the row is not written.
  @Override
  public Object insertEvent(final Event event, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      insertAdapterOfEvent.insert(_connection, event);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertEvents(final List<? extends Event> events,
      final Continuation<? super Unit> $completion) {
    // The arguments false, true ask for a writable connection and wrap the lambda in a
    // transaction. Returning Unit.INSTANCE completes the Kotlin function that returns nothing.
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      // The whole list is inserted inside one transaction, so an exception on any item rolls back
      // the earlier items of the same call.
      insertOrReplaceAdapterOfEvent.insert(_connection, events);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Works like insertEvents, but returns the rowid SQLite reports for each insert, in input order.
  // A list of three Events yields a list of three Longs.
  @Override
  public Object insertEventsGetIds(final List<? extends Event> events,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      return insertOrReplaceAdapterOfEvent.insertAndReturnIdsList(_connection, events);
    }, $completion);
  }

  // Deletes the row keyed by event's id in a write transaction. The affected-row count computed by
  // handle is discarded, so a missing row gives the caller no signal.
  @Override
  public Object deleteEvent(final Event event, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      deleteAdapterOfEvent.handle(_connection, event);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Overwrites the row with event's id. If no row has that id, nothing changes and no error is
  // raised.
  @Override
  public Object updateEvent(final Event event, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      updateAdapterOfEvent.handle(_connection, event);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the update adapter for each Event in list order within one transaction, so either all
  // updates land or, on an exception, none do.
  @Override
  public Object updateEvents(final List<? extends Event> events,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      updateAdapterOfEvent.handleMultiple(_connection, events);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Returns every event whose onlyIcon is stored as 0. The query has no ORDER BY, so the order is
  // not guaranteed, and an empty table gives an empty list rather than null.
  @Override
  public Object getEvents(final Continuation<? super List<? extends Event>> $completion) {
    // The arguments true, false mean a read-only connection with no explicit transaction, the
    // reverse of the flags passed by the write methods.
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      // Rows whose onlyIcon holds any non-zero value are excluded; the reader would map such a
      // value to true.
      final String _sql = "SELECT * FROM event WHERE onlyIcon = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are resolved by name once, before the loop. The column order of SELECT *
        // therefore does not matter, and a missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        // The list starts empty, so a query with no matches returns an empty list.
        final List<Event> _result = new ArrayList<Event>();
        // step returns false after the last row, which ends the loop. Each pass builds one Event
        // from the current row.
        while (_stmt.step()) {
          final Event _item;
          final int _tmpId;
          // Integer columns are read as long and narrowed to int. A stored value of 2147483648
          // would therefore read back as -2147483648.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          // Checking isNull first is what lets a NULL column reach the Event as null, without
          // calling getText on it.
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          // Using Double rather than double lets a NULL usageDate stay null in the Event.
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          // Arguments follow the Event constructor's parameter order, which here matches the
          // table's column order.
          _item = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a step throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the Event with the given id once, or null when no row has that id.
  @Override
  public Object getEventByIdOnce(final int id, final Continuation<? super Event> $completion) {
    // The SQL text is fixed outside the lambda, and only the id is bound inside it, so the same
    // string serves every call.
    final String _sql = "SELECT * FROM event WHERE id = ?";
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        final Event _result;
        // A single step reads at most one row. When step returns false there is no match, and the
        // result is null.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _result = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every event whose name equals eventName exactly, ordered by id, then by customeventid,
  // then by eventid.
  @Override
  public Object findEventByNameV2(final String eventName,
      final Continuation<? super List<? extends Event>> $completion) {
    final String _sql = "SELECT * FROM event WHERE name = ? ORDER BY id ASC, customeventid ASC, eventid ASC";
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null eventName binds NULL. Because name = NULL is never true in SQL, this case returns
        // an empty list rather than the rows whose name is NULL.
        if (eventName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, eventName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        // No matching name gives an empty list, never null.
        final List<Event> _result = new ArrayList<Event>();
        while (_stmt.step()) {
          final Event _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _item = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same as findEventByNameV2, except that the comparison uses NOCASE collation, so a search for
  // Work matches a stored work. SQLite's NOCASE folds only ASCII letters, so non-ASCII capitals
  // still compare with case.
  @Override
  public Object findEventByNameV2CaseInsensitive(final String eventName,
      final Continuation<? super List<? extends Event>> $completion) {
    final String _sql = "SELECT * FROM event WHERE name COLLATE NOCASE = ? ORDER BY id ASC, customeventid ASC, eventid ASC";
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null eventName still binds NULL and still yields an empty list, as in the exact-match
        // query.
        if (eventName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, eventName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        final List<Event> _result = new ArrayList<Event>();
        while (_stmt.step()) {
          final Event _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _item = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up by the eventid column, not by id. If several rows share the eventid, only the first
  // row SQLite returns is used, and without an ORDER BY which row that is is not fixed.
  @Override
  public Object getEventByEventIdOnce(final int eventId,
      final Continuation<? super Event> $completion) {
    final String _sql = "SELECT * FROM event WHERE eventid = ?";
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, eventId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        final Event _result;
        // No row with this eventid gives null.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _result = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns LiveData that runs the id query and runs it again whenever the invalidation tracker
  // reports a change to the event table. Observers therefore see inserts, updates and deletes, and
  // the value is null while no row has the id.
  @Override
  public LiveData<Event> getEventById(final int id) {
    final String _sql = "SELECT * FROM event WHERE id = ?";
    // The table list names what to watch, so a write to any event row triggers a requery, even one
    // unrelated to this id. The false argument means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"event"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        final Event _result;
        // Uses the same one-row mapping as getEventByIdOnce.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _result = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns all events with the given categoryID in no fixed order, or an empty list when the
  // category has none.
  @Override
  public Object getEventsByCategoryIdOnce(final int categoryId,
      final Continuation<? super List<? extends Event>> $completion) {
    final String _sql = "SELECT * FROM event WHERE categoryID = ?";
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
        final int _columnIndexOfCustomeventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customeventid");
        final int _columnIndexOfEventid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventid");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameAlias1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias1");
        final int _columnIndexOfNameAlias2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameAlias2");
        final int _columnIndexOfUsageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usageDate");
        final int _columnIndexOfUsagedatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usagedatetimezoneid");
        final int _columnIndexOfCategoryID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryID");
        final int _columnIndexOfOnlyIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onlyIcon");
        final List<Event> _result = new ArrayList<Event>();
        while (_stmt.step()) {
          final Event _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomeventid;
          _tmpCustomeventid = (int) (_stmt.getLong(_columnIndexOfCustomeventid));
          final int _tmpEventid;
          _tmpEventid = (int) (_stmt.getLong(_columnIndexOfEventid));
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_columnIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_columnIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_columnIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_columnIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_columnIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_columnIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_columnIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _item = new Event(_tmpId,_tmpCustom,_tmpCustomeventid,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the largest id in the event table, or null when the table is empty. With ids 3, 7 and
  // 12, it returns 12.
  @Override
  public Object getMaxId(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT MAX(id) FROM event";
    return DBUtil.performSuspending(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // MAX over an empty table still yields one row whose value is NULL, so that case takes the
        // isNull branch. The else branch covers a step that returns no row at all.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // Column 0 is the only result column, the MAX(id) expression, so it is read by
            // position without a name lookup.
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets usageDate and usagedatetimezoneid to the same timestamp and zone on every row whose id is
  // in eventIds, in one write transaction. Ids with no row are skipped without error.
  @Override
  public Object updateRecentEvents(final double timeStamp, final String timeZone,
      final List<Integer> eventIds, final Continuation<? super Unit> $completion) {
    // The SQL is assembled before the lambda runs, with one placeholder per list element, so
    // eventIds must keep its size until binding. With three ids, the text ends in IN(?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE event SET usageDate=?, usagedatetimezoneid=? WHERE id IN(");
    final int _inputSize = eventIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Parameter 1 is the timestamp and parameter 2 the zone, and the list elements start at 3.
        // Three ids therefore occupy positions 3, 4 and 5.
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, timeStamp);
        _argIndex = 2;
        if (timeZone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, timeZone);
        }
        _argIndex = 3;
        for (Integer _item : eventIds) {
          // A null element binds NULL, which never matches inside IN, so it updates nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the whole UPDATE. No rows come back, and the number of changed rows is not
        // reported to the caller.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes the event rows whose ids are listed and returns how many were removed. With ids [4, 9,
  // 9] and rows 4 and 9 present, the result is 2, because a repeated id matches its row only once.
  @Override
  public Object batchDeleteEvents(final List<Integer> eventIds,
      final Continuation<? super Integer> $completion) {
    // Builds placeholders the same way as updateRecentEvents, but here the ids start at parameter
    // 1.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM event WHERE id IN(");
    final int _inputSize = eventIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Each element takes the next parameter position in list order, so positions line up with
        // the placeholders counted from eventIds.size().
        for (Integer _item : eventIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        // getTotalChangedRows reads SQLite's change count for the most recent statement on this
        // connection. It must run straight after the step, before any other write on the same
        // connection.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes the answerevent rows whose eventId is listed and returns the number removed. It
  // touches only answerevent, while batchDeleteEvents touches only event, and each runs in its own
  // transaction unless the caller wraps both in one.
  @Override
  public Object batchDeleteEventFromAnswers(final List<Integer> eventIds,
      final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM answerevent WHERE eventId IN(");
    final int _inputSize = eventIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Null elements bind NULL and match no row.
        for (Integer _item : eventIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        // The returned count covers this DELETE alone, taken before the transaction ends.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties the answerevent table in one statement and leaves the event table as it is.
  @Override
  public Object deleteAllEventFromAnswers(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM answerevent";
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties the event table only. Clearing answerevent as well takes a separate call to
  // deleteAllEventFromAnswers.
  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM event";
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column maps to a boolean, int, Double or String that the
  // bind and read code handles directly, with no custom type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
