/*
 * Stores and reads event categories in a RoomDatabase and links each category to its events.
 * Writes go through two adapters built once in the constructor: an INSERT OR REPLACE adapter and a
 * delete adapter keyed on ecId. Reads prepare a SQL statement, turn each row's columns into an
 * EventCategory, and close the statement in a finally block. Suspending methods run through
 * DBUtil.performSuspending, LiveData methods rerun when the listed tables change, and
 * getEventsForCategory blocks its caller. The two category-with-events readers pass over the
 * category rows twice, once to gather ecId keys and once to build results, with the private
 * relation helper filling one Event list per key in between.
 */
package com.fendario.moodistory.data.db;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fendario.moodistory.data.model.Event;
import com.fendario.moodistory.data.model.EventCategory;
import com.fendario.moodistory.data.model.EventCategoryWithEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventCategoryDao_Impl implements EventCategoryDao {
  // Shared by every method: the source of connections for DBUtil and of the invalidation tracker
  // that drives the LiveData queries.
  private final RoomDatabase __db;

  // Reused by both insert methods, so a single and a batch insert write the same six columns in
  // the same way.
  private final EntityInsertAdapter<EventCategory> __insertAdapterOfEventCategory;

  // Only ecId is bound, so the other fields of the category passed to deleteCategory have no
  // effect on which row is removed.
  private final EntityDeleteOrUpdateAdapter<EventCategory> __deleteAdapterOfEventCategory;

  // Both adapters are built here once, so their SQL text and bind logic are fixed for the life of
  // this object.
  public EventCategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEventCategory = new EntityInsertAdapter<EventCategory>() {
      @Override
      protected @NonNull String createQuery() {
        // The order of this column list must match bind indexes 1 to 6 below; reordering one
        // without the other writes values into the wrong columns. OR REPLACE means a row that
        // breaks a uniqueness constraint replaces the old row instead of failing the insert.
        return "INSERT OR REPLACE INTO `EventCategory` (`ecCustom`,`ecId`,`ecNameLocalized`,`ecNameRow`,`ecOrder`,`ecWasChanged`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EventCategory entity) {
        // Booleans are stored as integers: true is written as 1 and false as 0, and every reader
        // in this class turns any nonzero value back into true.
        final int _tmp = entity.getEcCustom() ? 1 : 0;
        statement.bindLong(1, _tmp);
        statement.bindLong(2, entity.getEcId());
        // A null name is written as SQL NULL through bindNull, because bindText takes a non-null
        // string.
        if (entity.getEcNameLocalized() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEcNameLocalized());
        }
        if (entity.getEcNameRow() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEcNameRow());
        }
        statement.bindLong(5, entity.getEcOrder());
        // Same 1/0 encoding as ecCustom, so ecWasChanged reads back through the same nonzero test.
        final int _tmp_1 = entity.getEcWasChanged() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    this.__deleteAdapterOfEventCategory = new EntityDeleteOrUpdateAdapter<EventCategory>() {
      @Override
      protected @NonNull String createQuery() {
        // The match is on ecId alone; if no row has that id, nothing is removed and no error is
        // raised.
        return "DELETE FROM `EventCategory` WHERE `ecId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EventCategory entity) {
        statement.bindLong(1, entity.getEcId());
      }
    };
  }

  // Runs as a write (read-only false) inside a transaction and resumes the continuation with the
  // rowid that SQLite reports for the row written. The Object return follows the Kotlin
  // continuation convention, where the value is either the result or the suspension marker.
  @Override
  public Object insertOrUpdateCategory(final EventCategory category,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfEventCategory.insertAndReturnId(_connection, category);
    }, $completion);
  }

  // The whole list is inserted in one transaction, so an exception on any element leaves none of
  // the batch committed. An empty list inserts nothing.
  @Override
  public Object insertCategories(final List<? extends EventCategory> categories,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfEventCategory.insert(_connection, categories);
      // Unit.INSTANCE is the Kotlin "no value" result the continuation expects from a
      // Unit-returning suspend function.
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteCategory(final EventCategory category,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle runs the delete bound to this category's ecId.
      __deleteAdapterOfEventCategory.handle(_connection, category);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getEventCategoriesOnce(
      final Continuation<? super List<? extends EventCategory>> $completion) {
    // Rows are sorted by ecOrder only, so categories that share an ecOrder value come back in an
    // order SQL does not fix.
    final String _sql = "SELECT * FROM EventCategory ORDER BY ecOrder";
    // Read-only and outside a transaction, because this is one SELECT with nothing to keep
    // consistent with another query.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name because SELECT * does not fix their positions. The lookup
        // throws if a column is missing, so a table without one of these six columns fails here
        // instead of returning partial objects.
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        final List<EventCategory> _result = new ArrayList<EventCategory>();
        // step returns false once the rows run out, so an empty table gives an empty list, never
        // null.
        while (_stmt.step()) {
          final EventCategory _item;
          final boolean _tmpEcCustom;
          final int _tmp;
          // Integer columns are read as long and narrowed to int, which keeps only the low 32
          // bits; any value outside the int range would come back changed.
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          // The arguments must follow the EventCategory constructor order: custom, id, localized
          // name, row name, order, changed flag.
          _item = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or a row read
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  // The LiveData reruns this query whenever the EventCategory table is marked changed while the
  // LiveData is observed. Its row mapping repeats getEventCategoriesOnce, so a column change has
  // to be made in both places.
  @Override
  public LiveData<List<EventCategory>> getEventCategories() {
    final String _sql = "SELECT * FROM EventCategory ORDER BY ecOrder";
    // Only the tables in this array trigger a refresh; changes to the Event table do not update
    // this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"EventCategory"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        final List<EventCategory> _result = new ArrayList<EventCategory>();
        while (_stmt.step()) {
          final EventCategory _item;
          final boolean _tmpEcCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          _item = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Resumes with the first matching row, or with null when no category has this id.
  @Override
  public Object getEventCategoryById(final int id,
      final Continuation<? super EventCategory> $completion) {
    // If several rows shared the id, ORDER BY ecOrder decides which one is returned, because only
    // the first row is read.
    final String _sql = "SELECT * FROM EventCategory WHERE ecId = ? ORDER BY ecOrder";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        final EventCategory _result;
        // A single step: any further matching rows are ignored.
        if (_stmt.step()) {
          final boolean _tmpEcCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          _result = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
        } else {
          // No matching row: the continuation resumes with null, which callers must handle.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The comparison is exact, using SQLite's default binary collation, so "Work" does not match
  // "work". All matching rows are returned, sorted by ecOrder.
  @Override
  public Object getEventCategoryByName(final String name,
      final Continuation<? super List<? extends EventCategory>> $completion) {
    final String _sql = "SELECT * FROM EventCategory WHERE ecNameLocalized = ? ORDER BY ecOrder";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as SQL NULL, and "= NULL" is never true in SQL, so a null name
        // always yields an empty list, not the rows with a null name.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        final List<EventCategory> _result = new ArrayList<EventCategory>();
        while (_stmt.step()) {
          final EventCategory _item;
          final boolean _tmpEcCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          _item = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getEventCategoryByNameCaseInsensitive(final String name,
      final Continuation<? super List<? extends EventCategory>> $completion) {
    // COLLATE NOCASE makes "work" match "Work" or "WORK". SQLite folds only ASCII letters this
    // way, so names that differ in the case of non-ASCII letters still do not match.
    final String _sql = "SELECT * FROM EventCategory WHERE ecNameLocalized COLLATE NOCASE = ? ORDER BY ecOrder";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in getEventCategoryByName, a null name gives an empty list because comparing with
        // NULL is never true.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        final List<EventCategory> _result = new ArrayList<EventCategory>();
        while (_stmt.step()) {
          final EventCategory _item;
          final boolean _tmpEcCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          _item = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Observes both the Event and EventCategory tables, so adding or removing either a category or
  // an event refreshes the result. The true flag runs the category query and the event query in
  // one transaction, so both read the same snapshot.
  @Override
  public LiveData<List<EventCategoryWithEvents>> getAllCategoriesWithEvents() {
    final String _sql = "SELECT * FROM EventCategory ORDER BY ecOrder";
    return __db.getInvalidationTracker().createLiveData(new String[] {"Event","EventCategory"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        // One list per category id, filled later by the relation helper. Because every category
        // gets its list here, a category with no events ends up with an empty list rather than
        // null.
        final LongSparseArray<ArrayList<Event>> _collectionEvent = new LongSparseArray<ArrayList<Event>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfEcId);
          // The check keeps the list already stored when an id appears more than once.
          if (!_collectionEvent.containsKey(_tmpKey)) {
            _collectionEvent.put(_tmpKey, new ArrayList<Event>());
          }
        }
        // reset rewinds the statement so the second loop reads the same rows again; bound
        // parameters are kept, which getEventsForCategory depends on.
        _stmt.reset();
        // The events must be fetched between the two passes: the first pass supplies the keys, and
        // the second pass reads lists that are already filled.
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvent);
        final List<EventCategoryWithEvents> _result = new ArrayList<EventCategoryWithEvents>();
        while (_stmt.step()) {
          final EventCategoryWithEvents _item;
          final EventCategory _tmpCategory;
          final boolean _tmpEcCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          _tmpCategory = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
          final ArrayList<Event> _tmpEventsCollection;
          final long _tmpKey_1;
          // The key is read again as a long to match the map's key type, instead of reusing the
          // int-narrowed _tmpEcId.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfEcId);
          // This is the list put in during the first pass and filled by the helper, so it is never
          // null for a row seen in that pass.
          _tmpEventsCollection = _collectionEvent.get(_tmpKey_1);
          _item = new EventCategoryWithEvents(_tmpCategory,_tmpEventsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs on the caller's thread and blocks until done, unlike the suspending methods. It is
  // read-only but in a transaction, so the category row and its events come from one snapshot. It
  // returns null when no category has this id.
  @Override
  public EventCategoryWithEvents getEventsForCategory(final int categoryId) {
    final String _sql = "SELECT * FROM EventCategory WHERE ecId=?";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        final int _columnIndexOfEcCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecCustom");
        final int _columnIndexOfEcId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecId");
        final int _columnIndexOfEcNameLocalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameLocalized");
        final int _columnIndexOfEcNameRow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecNameRow");
        final int _columnIndexOfEcOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecOrder");
        final int _columnIndexOfEcWasChanged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ecWasChanged");
        final LongSparseArray<ArrayList<Event>> _collectionEvent = new LongSparseArray<ArrayList<Event>>();
        // The same two-pass pattern as getAllCategoriesWithEvents, applied to the rows that match
        // one id.
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfEcId);
          if (!_collectionEvent.containsKey(_tmpKey)) {
            _collectionEvent.put(_tmpKey, new ArrayList<Event>());
          }
        }
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvent);
        final EventCategoryWithEvents _result;
        // Only the first matching row becomes the result, even though the key pass may have
        // collected more.
        if (_stmt.step()) {
          final EventCategory _tmpCategory;
          final boolean _tmpEcCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEcCustom));
          _tmpEcCustom = _tmp != 0;
          final int _tmpEcId;
          _tmpEcId = (int) (_stmt.getLong(_columnIndexOfEcId));
          final String _tmpEcNameLocalized;
          if (_stmt.isNull(_columnIndexOfEcNameLocalized)) {
            _tmpEcNameLocalized = null;
          } else {
            _tmpEcNameLocalized = _stmt.getText(_columnIndexOfEcNameLocalized);
          }
          final String _tmpEcNameRow;
          if (_stmt.isNull(_columnIndexOfEcNameRow)) {
            _tmpEcNameRow = null;
          } else {
            _tmpEcNameRow = _stmt.getText(_columnIndexOfEcNameRow);
          }
          final int _tmpEcOrder;
          _tmpEcOrder = (int) (_stmt.getLong(_columnIndexOfEcOrder));
          final boolean _tmpEcWasChanged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEcWasChanged));
          _tmpEcWasChanged = _tmp_1 != 0;
          _tmpCategory = new EventCategory(_tmpEcCustom,_tmpEcId,_tmpEcNameLocalized,_tmpEcNameRow,_tmpEcOrder,_tmpEcWasChanged);
          final ArrayList<Event> _tmpEventsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfEcId);
          _tmpEventsCollection = _collectionEvent.get(_tmpKey_1);
          _result = new EventCategoryWithEvents(_tmpCategory,_tmpEventsCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getTotalEvent(final int categoryId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) always produces exactly one row, so a category with no events resumes with 0 rather
    // than null. SQLite matches table names without regard to case, so "event" names the same
    // table as `Event`.
    final String _sql = "SELECT COUNT(*) FROM event WHERE categoryID=?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // Column 0 is the only column of this single-value query.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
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

  // Resumes with the largest ecId in the table, for example 7 when the ids are 1, 3 and 7.
  @Override
  public Object getMaxId(final Continuation<? super Integer> $completion) {
    // On an empty table MAX returns one row holding NULL, so the result is null, not 0, and
    // callers must handle that.
    final String _sql = "SELECT MAX(ecId) FROM EventCategory";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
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

  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    // Removes every row of EventCategory; this statement names no other table.
    final String _sql = "DELETE FROM EventCategory";
    // A write inside a transaction, like the adapter-based writes.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; there are no rows to read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column in this class maps to a built-in type without a
  // type converter.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the Event rows whose categoryID equals that list's key, using
  // one IN query. It adds to the lists in place and returns nothing, so callers read the results
  // from the same map they passed in.
  private void __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<Event>> _map) {
    // With no keys there is nothing to load, and the check also avoids building an empty "IN ()"
    // clause.
    if (_map.isEmpty()) {
      return;
    }
    // When there are more keys than one statement may bind, recursiveFetchLongSparseArray splits
    // them into smaller maps and calls this method again for each. The smaller maps hold the same
    // list objects, so events added through them land in the caller's map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The columns are listed one by one so that their positions are fixed and can be used as the
    // constant indexes below.
    _stringBuilder.append("SELECT `id`,`custom`,`customeventid`,`eventid`,`icon`,`name`,`nameAlias1`,`nameAlias2`,`usageDate`,`usagedatetimezoneid`,`categoryID`,`onlyIcon` FROM `Event` WHERE `categoryID` IN (");
    final int _inputSize = _map.size();
    // Writes one comma-separated placeholder per key; for example, three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in the map's index order to parameters 1 to n, which line up with the
    // placeholders just written.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // getColumnIndex returns -1 instead of throwing. In that case the method returns with the
      // lists left empty, and the finally block still closes the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "categoryID");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes follow the SELECT column order above; reordering that list without updating
      // them would read the wrong columns.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfCustom = 1;
      final int _columnIndexOfCustomEventId = 2;
      final int _columnIndexOfEventid = 3;
      final int _columnIndexOfIcon = 4;
      final int _columnIndexOfName = 5;
      final int _columnIndexOfNameAlias1 = 6;
      final int _columnIndexOfNameAlias2 = 7;
      final int _columnIndexOfUsageDate = 8;
      final int _columnIndexOfUsageDateTimezoneId = 9;
      final int _columnIndexOfCategoryId = 10;
      final int _columnIndexOfOnlyIcon = 11;
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        // Rows are kept only if a list exists for their categoryID, so an event is never added
        // under a key the caller did not ask for.
        final ArrayList<Event> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Event _item_1;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCustom));
          _tmpCustom = _tmp != 0;
          final int _tmpCustomEventId;
          _tmpCustomEventId = (int) (_stmt.getLong(_columnIndexOfCustomEventId));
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
          // usageDate is read as a nullable Double, so a NULL column stays null instead of
          // becoming 0.0.
          final Double _tmpUsageDate;
          if (_stmt.isNull(_columnIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            _tmpUsageDate = _stmt.getDouble(_columnIndexOfUsageDate);
          }
          final String _tmpUsageDateTimezoneId;
          if (_stmt.isNull(_columnIndexOfUsageDateTimezoneId)) {
            _tmpUsageDateTimezoneId = null;
          } else {
            _tmpUsageDateTimezoneId = _stmt.getText(_columnIndexOfUsageDateTimezoneId);
          }
          final int _tmpCategoryId;
          _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          // The arguments must follow the Event constructor order, which matches the column order
          // of the SELECT.
          _item_1 = new Event(_tmpId,_tmpCustom,_tmpCustomEventId,_tmpEventid,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsageDateTimezoneId,_tmpCategoryId,_tmpOnlyIcon);
          // Events are appended in the order the query returns them; the query has no ORDER BY, so
          // SQL fixes no order within a category.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
