/*
 * Stores, loads and summarises mood answers in SQLite through Room, mapping each row of the answer
 * table to an Answer and back. Writes go through three prepared-statement adapters built once in
 * the constructor, and the shared DatabaseConverters turns the image and location columns between
 * text and objects. Queries that return AnswerWithEvents step through their rows twice: first to
 * collect answer ids, then, after a private helper has loaded the linked Event rows through the
 * AnswerEvent junction table, to build each answer with its event list. Suspending methods run
 * through DBUtil.performSuspending, LiveData methods rerun their query whenever a watched table
 * changes, and the calendar queries group answers by UTC day to report an average mood and a
 * count.
 */
package com.fendario.moodistory.data.db;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.fendario.moodistory.data.model.Address;
import com.fendario.moodistory.data.model.Answer;
import com.fendario.moodistory.data.model.AnswerDate;
import com.fendario.moodistory.data.model.AnswerImage;
import com.fendario.moodistory.data.model.AnswerWithEvents;
import com.fendario.moodistory.data.model.Event;
import com.fendario.moodistory.util.DatabaseConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AnswerDao over one database; each instance owns its adapters and converter, and all
 * of its methods share them.
 */
public final class AnswerDao_Impl implements AnswerDao {
  /**
   * Database whose connections and invalidation tracker every method below uses; set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes an Answer with INSERT OR REPLACE, so a row that clashes with an existing key is deleted
   * and the new one written instead of the insert failing.
   */
  private final EntityInsertAdapter<Answer> __insertAdapterOfAnswer;

  /**
   * Deletes by id alone; no other field of the passed Answer is read.
   */
  private final EntityDeleteOrUpdateAdapter<Answer> __deleteAdapterOfAnswer;

  /**
   * Rewrites every column of the row whose id matches the entity's own id.
   */
  private final EntityDeleteOrUpdateAdapter<Answer> __updateAdapterOfAnswer;

  /**
   * Converts AnswerImage and Address values to and from the text stored in their columns; used by
   * the insert and update adapters and by every reader that builds Answer objects.
   */
  private final DatabaseConverters __databaseConverters = new DatabaseConverters();

  /**
   * Builds the three adapters here; their SQL never changes, so each later call only binds values
   * to prepared placeholders.
   */
  public AnswerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAnswer = new EntityInsertAdapter<Answer>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new Answer whose id is still 0 gets no
        // explicit key; any other id is written as given and, through OR REPLACE, overwrites the
        // row that already holds it. Example: id 0 binds NULL, id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `Answer` (`date`,`datetimezoneid`,`mood`,`notes`,`answer2answerimage`,`a2locations`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholders are numbered from 1 in the column order of the INSERT; the id comes last so
      // it lands in the nullif at position 7.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Answer entity) {
        statement.bindLong(1, entity.getDate());
        // A missing time zone id is stored as SQL NULL rather than as text, and reads back as
        // null.
        if (entity.getDatetimezoneid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDatetimezoneid());
        }
        statement.bindLong(3, entity.getMood());
        if (entity.getNotes() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNotes());
        }
        // The image object is turned into text first; if the converter returns null the column
        // gets NULL.
        final String _tmp = __databaseConverters.fromAnswerImage(entity.getAnswer2answerimage());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        // Same pattern for the location: converted to text, NULL when the converter returns null.
        final String _tmp_1 = __databaseConverters.fromAddress(entity.getA2locations());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        statement.bindLong(7, entity.getId());
      }
    };
    this.__deleteAdapterOfAnswer = new EntityDeleteOrUpdateAdapter<Answer>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Answer` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Answer entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAnswer = new EntityDeleteOrUpdateAdapter<Answer>() {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint clash and undoes its changes.
        // Because both id placeholders get the same value, the key itself is rewritten to what it
        // already was; if no row has that id, nothing is written and no error is raised.
        return "UPDATE OR ABORT `Answer` SET `date` = ?,`datetimezoneid` = ?,`mood` = ?,`notes` = ?,`answer2answerimage` = ?,`a2locations` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Answer entity) {
        statement.bindLong(1, entity.getDate());
        if (entity.getDatetimezoneid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDatetimezoneid());
        }
        statement.bindLong(3, entity.getMood());
        if (entity.getNotes() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNotes());
        }
        final String _tmp = __databaseConverters.fromAnswerImage(entity.getAnswer2answerimage());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        final String _tmp_1 = __databaseConverters.fromAddress(entity.getA2locations());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        statement.bindLong(7, entity.getId());
        // Parameter 8 feeds the WHERE clause and picks the row to change.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  /**
   * Runs on a writer connection inside a transaction (read-only false, transaction true) and
   * resumes the caller with the row id the insert reports.
   */
  @Override
  public Object insertAnswer(final Answer answer, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfAnswer.insertAndReturnId(_connection, answer);
    }, $completion);
  }

  /**
   * Inserts the whole list in one transaction, so an exception on any element means none of them
   * is committed; the new ids are discarded.
   */
  @Override
  public Object insertAnswers(final List<? extends Answer> answers,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfAnswer.insert(_connection, answers);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Same single-transaction batch insert, returning one id per input element in the order of the
   * input list.
   */
  @Override
  public Object insertAnswersAndGetIDs(final List<? extends Answer> answers,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfAnswer.insertAndReturnIdsList(_connection, answers);
    }, $completion);
  }

  /**
   * Does the same work as insertAnswersAndGetIDs: one transaction, the same adapter, ids in input
   * order.
   */
  @Override
  public Object insertAnswersRestore(final List<? extends Answer> answers,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfAnswer.insertAndReturnIdsList(_connection, answers);
    }, $completion);
  }

  /**
   * A third entry point with the same body as insertAnswersAndGetIDs, so all three give identical
   * results.
   */
  @Override
  public Object insertAnswersGetIds(final List<? extends Answer> answers,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfAnswer.insertAndReturnIdsList(_connection, answers);
    }, $completion);
  }

  /**
   * Removes the row whose id equals the answer's id inside a write transaction; an id with no row
   * changes nothing, and this statement touches no table but Answer.
   */
  @Override
  public Object deleteAnswer(final Answer answer, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfAnswer.handle(_connection, answer);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Overwrites the stored row with the answer's current fields inside a write transaction; an id
   * with no matching row leaves the table unchanged.
   */
  @Override
  public Object updateAnswer(final Answer answer, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfAnswer.handle(_connection, answer);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Returns LiveData that reruns SELECT * FROM answer whenever answer, AnswerEvent or Event
   * changes, so linking an answer to an event or changing an event also refreshes the list. The
   * true argument runs each evaluation in a transaction, so the answer rows and the event lookup
   * see the same data.
   */
  @Override
  public LiveData<List<AnswerWithEvents>> getAnswers() {
    final String _sql = "SELECT * FROM answer";
    return __db.getInvalidationTracker().createLiveData(new String[] {"AnswerEvent", "Event", "answer"}, true, (_connection) -> {
      // The statement is closed in finally, also when a column is missing or a converter throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so their position in the table does not matter, but a column
        // that SELECT * does not return makes this throw.
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // Keys are answer ids; each maps to the list that the event helper will fill.
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        // First pass only records ids, so every answer in the result gets a list, empty when it
        // has no events, and no AnswerWithEvents is given a null list.
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        // Rewinds the statement with its bindings kept; without this the second loop would start
        // past the last row and build an empty list.
        _stmt.reset();
        // Loads the events for all collected ids in one query, or in batches above 999 ids, before
        // any object is built.
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final List<AnswerWithEvents> _result = new ArrayList<AnswerWithEvents>();
        while (_stmt.step()) {
          final AnswerWithEvents _item;
          final Answer _tmpAnswer;
          final long _tmpDate;
          // date is read as a long; a NULL here would read as 0.
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          // Mood is stored as an integer and narrowed to int.
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          // The raw text, or null for a NULL column, is handed to the converter to rebuild the
          // AnswerImage.
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          // The constructor takes every field but the id, which is set just after from the same
          // row.
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          // The stored id is narrowed to int for the entity but looked up as a long in the event
          // map below.
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          // The first pass put a list under every id of this result, so this lookup finds one.
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _item = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking read on the calling thread: read-only, no transaction and no events, returning plain
   * Answer objects in whatever order SQLite yields them, since the query has no ORDER BY.
   */
  @Override
  public List<Answer> getAllAnswers() {
    final String _sql = "SELECT * FROM answer";
    // performBlocking runs the block before returning, so calling this on a thread that must not
    // wait holds that thread until the read ends; the list is a snapshot and never updates.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // An empty table gives an empty list, never null.
        final List<Answer> _result = new ArrayList<Answer>();
        while (_stmt.step()) {
          final Answer _item;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _item = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          // The id comes from the row, so each returned Answer carries its stored key and can be
          // passed back to update or delete.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Suspending counterpart of getAllAnswers: same query and mapping, read-only without a
   * transaction, and the caller is resumed with the list.
   */
  @Override
  public Object getAllAnswersSus(final Continuation<? super List<? extends Answer>> $completion) {
    final String _sql = "SELECT * FROM answer";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // No events are attached here, so no first pass over the ids is needed.
        final List<Answer> _result = new ArrayList<Answer>();
        while (_stmt.step()) {
          final Answer _item;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _item = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * One-shot version of getAnswers: the same two-pass read with events, run once and returned
   * instead of observed.
   */
  @Override
  public Object getAnswersOnce(final Continuation<? super List<AnswerWithEvents>> $completion) {
    final String _sql = "SELECT * FROM answer";
    // Read-only and in a transaction, so the answer rows and the event rows loaded between the two
    // passes come from one consistent state.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        // Reset keeps the statement prepared and rewinds it, so the second loop sees the same rows
        // the ids were taken from.
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final List<AnswerWithEvents> _result = new ArrayList<AnswerWithEvents>();
        while (_stmt.step()) {
          final AnswerWithEvents _item;
          final Answer _tmpAnswer;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          // The key is reread as a long so it matches the LongSparseArray keys filled in the first
          // pass.
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _item = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns at most limit answers, highest id first, without events. Example: ids 1 to 10 with
   * limit 3 give 10, 9, 8; limit 0 gives an empty list and SQLite treats a negative limit as no
   * limit.
   */
  @Override
  public Object getLastAnswers(final int limit, final Continuation<? super List<? extends Answer>> $completion) {
    final String _sql = "SELECT * FROM answer ORDER BY id DESC LIMIT ?";
    // No events are joined, so the read runs without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // limit is the only argument and fills the single placeholder after LIMIT.
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<Answer> _result = new ArrayList<Answer>();
        while (_stmt.step()) {
          final Answer _item;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _item = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Returns the single AnswerWithEvents with this id, or null when no row has it, read once inside
   * a read transaction.
   */
  @Override
  public Object getAnswerByIdOnce(final int id, final Continuation<? super AnswerWithEvents> $completion) {
    final String _sql = "SELECT * FROM answer WHERE id = ?";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        // The first pass still runs so the event helper receives the id; with no match the map
        // stays empty and the helper returns at once.
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final AnswerWithEvents _result;
        // Only the first row is read; any further rows are ignored.
        if (_stmt.step()) {
          final Answer _tmpAnswer;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _result = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
        } else {
          // No matching row: the caller is resumed with null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Observable form of getAnswerByIdOnce; the LiveData holds null while no answer has that id and
   * re-evaluates when answer, AnswerEvent or Event changes.
   */
  @Override
  public LiveData<AnswerWithEvents> getAnswerById(final int id) {
    final String _sql = "SELECT * FROM answer WHERE id=?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"AnswerEvent", "Event", "answer"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        // The bound id survives the reset, so the second pass finds the same row again.
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final AnswerWithEvents _result;
        if (_stmt.step()) {
          final Answer _tmpAnswer;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _result = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Answers strictly between dateStart and dateEnd, newest first, each with its events. Both
   * bounds are exclusive: with 1000 and 2000, rows dated 1000 or 2000 are left out and 1500 is
   * kept; if dateStart is not below dateEnd the list is empty.
   */
  @Override
  public Object getAnswersByDateRangeOnce(final long dateStart, final long dateEnd,
      final Continuation<? super List<AnswerWithEvents>> $completion) {
    final String _sql = "SELECT * FROM answer WHERE date>? AND date<? ORDER BY date DESC";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Arguments bind in the order the placeholders appear: the start goes to date>? and the
        // end to date<?.
        _stmt.bindLong(_argIndex, dateStart);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateEnd);
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final List<AnswerWithEvents> _result = new ArrayList<AnswerWithEvents>();
        // Rows arrive in the ORDER BY date DESC order of the query, and the list keeps that order.
        while (_stmt.step()) {
          final AnswerWithEvents _item;
          final Answer _tmpAnswer;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          // Events are keyed by answer id, not by position, so the date ordering of answers does
          // not affect which events each one gets.
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _item = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Looks up the answer whose date equals timestamp exactly, with its events, or null. LIMIT 1
   * means that when several answers share the timestamp only one comes back, and the query does
   * not fix which.
   */
  @Override
  public Object getAnswerByDate(final long timestamp, final Continuation<? super AnswerWithEvents> $completion) {
    final String _sql = "SELECT * FROM answer WHERE date=? LIMIT 1";
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        // With LIMIT 1 this pass records at most one id, so the event helper runs a query with at
        // most one placeholder.
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final AnswerWithEvents _result;
        if (_stmt.step()) {
          final Answer _tmpAnswer;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _result = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
        } else {
          // No answer has this exact timestamp: the caller is resumed with null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * LiveData form of getAnswersByDateRangeOnce with the same exclusive bounds; the bounds are
   * fixed at the call, so a new range needs a new call and a new LiveData.
   */
  @Override
  public LiveData<List<AnswerWithEvents>> getAnswersByDateRange(final long dateStart,
      final long dateEnd) {
    final String _sql = "SELECT * FROM answer WHERE date>? AND date<? ORDER BY date DESC";
    // Watches the answer table and both tables behind the event lists, and evaluates inside a
    // transaction like the other relational queries.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AnswerEvent", "Event", "answer"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateStart);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateEnd);
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDatetimezoneid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetimezoneid");
        final int _columnIndexOfMood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mood");
        final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
        final int _columnIndexOfAnswer2answerimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2answerimage");
        final int _columnIndexOfA2locations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a2locations");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final LongSparseArray<ArrayList<Event>> _collectionEvents = new LongSparseArray<ArrayList<Event>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, new ArrayList<Event>());
          }
        }
        _stmt.reset();
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, _collectionEvents);
        final List<AnswerWithEvents> _result = new ArrayList<AnswerWithEvents>();
        while (_stmt.step()) {
          final AnswerWithEvents _item;
          final Answer _tmpAnswer;
          final long _tmpDate;
          _tmpDate = _stmt.getLong(_columnIndexOfDate);
          final String _tmpDatetimezoneid;
          if (_stmt.isNull(_columnIndexOfDatetimezoneid)) {
            _tmpDatetimezoneid = null;
          } else {
            _tmpDatetimezoneid = _stmt.getText(_columnIndexOfDatetimezoneid);
          }
          final int _tmpMood;
          _tmpMood = (int) (_stmt.getLong(_columnIndexOfMood));
          final String _tmpNotes;
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfAnswer2answerimage)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfAnswer2answerimage);
          }
          final AnswerImage _tmpAnswer2answerimage;
          _tmpAnswer2answerimage = __databaseConverters.toAnswerImage(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfA2locations)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfA2locations);
          }
          final Address _tmpA2locations;
          _tmpA2locations = __databaseConverters.toAddress(_tmp_1);
          _tmpAnswer = new Answer(_tmpDate,_tmpDatetimezoneid,_tmpMood,_tmpNotes,_tmpAnswer2answerimage,_tmpA2locations);
          _tmpAnswer.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final ArrayList<Event> _tmpEventsList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          _tmpEventsList = _collectionEvents.get(_tmpKey_1);
          _item = new AnswerWithEvents(_tmpAnswer,_tmpEventsList);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * One AnswerDate per UTC calendar day that has answers: the day as text, the mean mood and the
   * number of answers that day, latest day first. Only the answer table is watched, so event
   * changes do not rerun it.
   */
  @Override
  public LiveData<List<AnswerDate>> getCalendarEvent() {
    // The query treats date as milliseconds: date/1000 gives whole seconds and date(...,
    // 'unixepoch') the UTC day as YYYY-MM-DD. Example: 90000000 ms becomes 90000 s and then
    // '1970-01-02'. That text sorts like the day it names, so ORDER BY answerDay DESC lists the
    // latest day first.
    final String _sql = "SELECT DISTINCT(date(date/1000, 'unixepoch')) as answerDay,AVG(answer.mood) AS averageMood, COUNT(answer.id) AS totalAnswers FROM answer GROUP BY date(date/1000, 'unixepoch') ORDER BY answerDay DESC";
    // A single statement with no relation lookup, so it runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"answer"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<AnswerDate> _result = new ArrayList<AnswerDate>();
        while (_stmt.step()) {
          final AnswerDate _item;
          final String _tmpAnswerDay;
          // Columns are read by position, matching the SELECT list: 0 the day, 1 the average, 2
          // the count.
          if (_stmt.isNull(0)) {
            _tmpAnswerDay = null;
          } else {
            _tmpAnswerDay = _stmt.getText(0);
          }
          final float _tmpAverageMood;
          // AVG yields a floating value, narrowed to float; moods 3 and 4 on one day give 3.5.
          _tmpAverageMood = (float) (_stmt.getDouble(1));
          final int _tmpTotalAnswers;
          // COUNT is at least 1 here, since a day only appears when it has an answer.
          _tmpTotalAnswers = (int) (_stmt.getLong(2));
          _item = new AnswerDate(_tmpAnswerDay,_tmpAverageMood,_tmpTotalAnswers);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * The same per-day grouping limited to answers with the given mood, so averageMood on every day
   * equals that mood and totalAnswers counts how often it was chosen that day.
   */
  @Override
  public LiveData<List<AnswerDate>> getCalendarEventByMood(final int mood) {
    final String _sql = "SELECT DISTINCT(date(date/1000, 'unixepoch')) as answerDay,AVG(answer.mood) AS averageMood, COUNT(answer.id) AS totalAnswers FROM answer WHERE mood=? GROUP BY date(date/1000, 'unixepoch') ORDER BY answerDay DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"answer"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // mood fills the only placeholder, in the WHERE clause before grouping.
        _stmt.bindLong(_argIndex, mood);
        final List<AnswerDate> _result = new ArrayList<AnswerDate>();
        while (_stmt.step()) {
          final AnswerDate _item;
          final String _tmpAnswerDay;
          if (_stmt.isNull(0)) {
            _tmpAnswerDay = null;
          } else {
            _tmpAnswerDay = _stmt.getText(0);
          }
          final float _tmpAverageMood;
          _tmpAverageMood = (float) (_stmt.getDouble(1));
          final int _tmpTotalAnswers;
          _tmpTotalAnswers = (int) (_stmt.getLong(2));
          _item = new AnswerDate(_tmpAnswerDay,_tmpAverageMood,_tmpTotalAnswers);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Per-day summary for dates strictly between dateStart and dateEnd, optionally limited to
   * answers linked to one event. Watches answer and AnswerEvent, so linking or unlinking an event
   * reruns it.
   */
  @Override
  public LiveData<List<AnswerDate>> getCalendarEventByDate(final long dateStart, final long dateEnd,
      final int eventId) {
    // eventId fills two placeholders: when it is 0, the test 0 = ? holds for every row and all
    // answers in range count; any other value keeps only answers whose id appears with that
    // eventId in AnswerEvent. Example: eventId 5 keeps just the answers listed with event 5.
    final String _sql = "SELECT DISTINCT(date(date/1000, 'unixepoch')) as answerDay,AVG(answer.mood) AS averageMood, COUNT(answer.id) AS totalAnswers FROM answer WHERE date>? AND date<? AND (0 = ? OR id IN (SELECT answerId FROM AnswerEvent WHERE eventId =?)) GROUP BY date(date/1000, 'unixepoch') ORDER BY answerDay DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"answer",
        "AnswerEvent"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateStart);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateEnd);
        _argIndex = 3;
        // The same value is bound twice because each ? is its own parameter and the SQL uses
        // eventId in two places.
        _stmt.bindLong(_argIndex, eventId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, eventId);
        final List<AnswerDate> _result = new ArrayList<AnswerDate>();
        while (_stmt.step()) {
          final AnswerDate _item;
          final String _tmpAnswerDay;
          if (_stmt.isNull(0)) {
            _tmpAnswerDay = null;
          } else {
            _tmpAnswerDay = _stmt.getText(0);
          }
          final float _tmpAverageMood;
          _tmpAverageMood = (float) (_stmt.getDouble(1));
          final int _tmpTotalAnswers;
          _tmpTotalAnswers = (int) (_stmt.getLong(2));
          _item = new AnswerDate(_tmpAnswerDay,_tmpAverageMood,_tmpTotalAnswers);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Per-day summary for dates from dateStart inclusive up to dateEnd exclusive, keeping only
   * answers whose UTC time of day lies strictly between timeStart and timeEnd.
   */
  @Override
  public LiveData<List<AnswerDate>> getCalendarEventByTimeblock(final long dateStart,
      final long dateEnd, final String timeStart, final String timeEnd) {
    // answerTime is time(...) in UTC as HH:MM:SS and is compared as text, so both bounds need the
    // same zero-padded form: '09:00:00' < '10:30:00' < '12:00:00' keeps a 10:30 answer, while
    // '9:00:00' sorts after '10:30:00'. Unlike the other range queries, the start bound here uses
    // >=.
    final String _sql = "SELECT DISTINCT(date(date/1000, 'unixepoch')) as answerDay, time(date/1000, 'unixepoch') as answerTime, AVG(answer.mood) AS averageMood, COUNT(answer.id) AS totalAnswers FROM answer WHERE date>=? AND date<? AND answerTime>? AND answerTime<? GROUP BY date(date/1000, 'unixepoch') ORDER BY answerDay DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"answer"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateStart);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateEnd);
        _argIndex = 3;
        // A null bound makes answerTime > NULL unknown for every row, so the result is empty.
        if (timeStart == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, timeStart);
        }
        _argIndex = 4;
        if (timeEnd == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, timeEnd);
        }
        final List<AnswerDate> _result = new ArrayList<AnswerDate>();
        while (_stmt.step()) {
          final AnswerDate _item;
          final String _tmpAnswerDay;
          if (_stmt.isNull(0)) {
            _tmpAnswerDay = null;
          } else {
            _tmpAnswerDay = _stmt.getText(0);
          }
          final float _tmpAverageMood;
          // The extra answerTime column sits at index 1, so the average and count are read from 2
          // and 3 here, unlike the other calendar queries.
          _tmpAverageMood = (float) (_stmt.getDouble(2));
          final int _tmpTotalAnswers;
          _tmpTotalAnswers = (int) (_stmt.getLong(3));
          _item = new AnswerDate(_tmpAnswerDay,_tmpAverageMood,_tmpTotalAnswers);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Changes the mood of every answer with oldNumber to newNumber in one write transaction.
   * Example: 2 to 5 turns every mood-2 answer into mood 5; if no answer has oldNumber, or both
   * numbers match, nothing changes. Afterwards the moved answers cannot be told apart from those
   * already at newNumber.
   */
  @Override
  public Object updateMoodStatus(final int oldNumber, final int newNumber,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("UPDATE answer SET mood=? WHERE mood=?");
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newNumber);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldNumber);
        // One step runs the UPDATE; it yields no rows to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Deletes every row of the answer table in one write transaction; this statement touches no
   * other table.
   */
  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM answer");
      try {
        // A single step runs the DELETE; an empty table is not an error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Runs caller-supplied SQL read-only and without a transaction, and returns the first column of
   * the first row as an Integer, or null when there is no row or that value is NULL. Example:
   * SELECT COUNT(*) FROM answer gives the number of answers.
   */
  @Override
  public Object intRawQuery(final SimpleSQLiteQuery query, final Continuation<? super Integer> $completion) {
    // The query is converted before the lambda runs, so its SQL and arguments are fixed at the
    // moment of the call.
    final RoomRawQuery roomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(roomRawQuery.getSql());
      try {
        // Applies the arguments held in the SimpleSQLiteQuery to the placeholders of the prepared
        // SQL.
        roomRawQuery.getBindingFunction().invoke(_stmt);
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // Only column 0 of the first row is read and narrowed to int; other columns and rows
            // are ignored.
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

  /**
   * Returns no classes: the only converter used, DatabaseConverters, is created by this class's
   * own field rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in _map with the Event rows linked to its answer id through AnswerEvent. The
   * keys decide which answers are queried and the values receive results in place, so callers must
   * put a list under every key first and read the lists only after this returns.
   */
  private void __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<Event>> _map) {
    // No ids means no query; the map is left as it is.
    if (_map.isEmpty()) {
      return;
    }
    // More than 999 keys would need more than 999 bound parameters, the traditional SQLite limit,
    // so RelationUtil splits the map and this method runs again on each smaller part. Example:
    // 2500 answers are served by several smaller queries instead of one with 2500 placeholders.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipEventAscomFendarioMoodistoryDataModelEvent(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects the twelve Event columns followed by the junction's answerId, so each row says which
    // answer it belongs to; an event linked to several requested answers comes back once per
    // answer.
    _stringBuilder.append("SELECT `Event`.`id` AS `id`,`Event`.`custom` AS `custom`,`Event`.`customeventid` AS `customeventid`,`Event`.`eventid` AS `eventid`,`Event`.`icon` AS `icon`,`Event`.`name` AS `name`,`Event`.`nameAlias1` AS `nameAlias1`,`Event`.`nameAlias2` AS `nameAlias2`,`Event`.`usageDate` AS `usageDate`,`Event`.`usagedatetimezoneid` AS `usagedatetimezoneid`,`Event`.`categoryID` AS `categoryID`,`Event`.`onlyIcon` AS `onlyIcon`,_junction.`answerId` FROM `AnswerEvent` AS _junction INNER JOIN `Event` ON (_junction.`eventId` = `Event`.`id`) WHERE _junction.`answerId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, comma separated: three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in the map's key order, and the placeholder count came from the same size, so
    // every ? gets exactly one id.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // _junction.answerId
      final int _itemKeyIndex = 12;
      // Positions follow the SELECT list: Event columns at 0 to 11, then answerId at 12, which is
      // why no name lookup is needed.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCustom = 1;
      final int _cursorIndexOfCustomEventId = 2;
      final int _cursorIndexOfEventId = 3;
      final int _cursorIndexOfIcon = 4;
      final int _cursorIndexOfName = 5;
      final int _cursorIndexOfNameAlias1 = 6;
      final int _cursorIndexOfNameAlias2 = 7;
      final int _cursorIndexOfUsageDate = 8;
      final int _cursorIndexOfUsagedatetimezoneid = 9;
      final int _cursorIndexOfCategoryID = 10;
      final int _cursorIndexOfOnlyIcon = 11;
      while (_stmt.step()) {
        // Each row is routed to the list of its answer; a key not in the map gives null and the
        // row is skipped.
        final ArrayList<Event> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Event _item_1;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
          final boolean _tmpCustom;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfCustom));
          // Integer flags become booleans: any nonzero value is true, 0 is false.
          _tmpCustom = _tmp != 0;
          final int _tmpCustomEventId;
          _tmpCustomEventId = (int) (_stmt.getLong(_cursorIndexOfCustomEventId));
          final int _tmpEventId;
          _tmpEventId = (int) (_stmt.getLong(_cursorIndexOfEventId));
          final String _tmpIcon;
          if (_stmt.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_cursorIndexOfIcon);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final String _tmpNameAlias1;
          if (_stmt.isNull(_cursorIndexOfNameAlias1)) {
            _tmpNameAlias1 = null;
          } else {
            _tmpNameAlias1 = _stmt.getText(_cursorIndexOfNameAlias1);
          }
          final String _tmpNameAlias2;
          if (_stmt.isNull(_cursorIndexOfNameAlias2)) {
            _tmpNameAlias2 = null;
          } else {
            _tmpNameAlias2 = _stmt.getText(_cursorIndexOfNameAlias2);
          }
          final Double _tmpUsageDate;
          if (_stmt.isNull(_cursorIndexOfUsageDate)) {
            _tmpUsageDate = null;
          } else {
            // usageDate may be NULL, so it is kept as a boxed Double rather than a primitive.
            _tmpUsageDate = _stmt.getDouble(_cursorIndexOfUsageDate);
          }
          final String _tmpUsagedatetimezoneid;
          if (_stmt.isNull(_cursorIndexOfUsagedatetimezoneid)) {
            _tmpUsagedatetimezoneid = null;
          } else {
            _tmpUsagedatetimezoneid = _stmt.getText(_cursorIndexOfUsagedatetimezoneid);
          }
          final int _tmpCategoryID;
          _tmpCategoryID = (int) (_stmt.getLong(_cursorIndexOfCategoryID));
          final boolean _tmpOnlyIcon;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfOnlyIcon));
          _tmpOnlyIcon = _tmp_1 != 0;
          _item_1 = new Event(_tmpId,_tmpCustom,_tmpCustomEventId,_tmpEventId,_tmpIcon,_tmpName,_tmpNameAlias1,_tmpNameAlias2,_tmpUsageDate,_tmpUsagedatetimezoneid,_tmpCategoryID,_tmpOnlyIcon);
          // Events are appended in the join's row order, which the query does not fix with ORDER
          // BY; a pair listed twice in AnswerEvent adds the event twice.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so an exception while converting a row still releases the statement.
      _stmt.close();
    }
  }
}
