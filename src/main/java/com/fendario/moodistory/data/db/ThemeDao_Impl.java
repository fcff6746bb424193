/*
 * Stores Theme rows and loads each theme together with its Color rows, through suspending calls
 * run by DBUtil.performSuspending on the shared RoomDatabase. Writes go through three statement
 * adapters built once in the constructor, all keyed on the integer id. getThemes and getThemeById
 * read theme rows in two passes over one statement. The first pass collects theme ids into a
 * LongSparseArray of empty lists, fetchRelationshipColor fills those lists from the Color table,
 * and the second pass pairs each Theme with its list. getAllThemes, getMaxId, clear and clearData
 * each run a single plain query.
 */
package com.fendario.moodistory.data.db;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fendario.moodistory.data.model.Color;
import com.fendario.moodistory.data.model.Theme;
import com.fendario.moodistory.data.model.ThemeWithColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDao_Impl implements ThemeDao {
  private final RoomDatabase __db;

  // Shared by insertTheme and insertThemes, so single and batch inserts bind columns the same way.
  private final EntityInsertAdapter<Theme> __insertAdapterOfTheme;

  private final EntityDeleteOrUpdateAdapter<Theme> __deleteAdapterOfTheme;

  private final EntityDeleteOrUpdateAdapter<Theme> __updateAdapterOfTheme;

  public ThemeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTheme = new EntityInsertAdapter<Theme>() {
      @Override
      protected @NonNull String createQuery() {
        // With OR REPLACE, a row that conflicts with a uniqueness constraint is replaced instead
        // of making the insert fail.
        return "INSERT OR REPLACE INTO `Theme` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Theme entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
      }
    };
    this.__deleteAdapterOfTheme = new EntityDeleteOrUpdateAdapter<Theme>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `Theme` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Theme entity) {
        // Only the id decides which row goes; the name of the passed Theme is ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTheme = new EntityDeleteOrUpdateAdapter<Theme>() {
      @Override
      protected @NonNull String createQuery() {
        // id appears in both SET and WHERE, so an update can change the name but keeps the row's
        // id.
        return "UPDATE OR ABORT `Theme` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Theme entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // The WHERE key is bound from the same getter as position 1, which keeps the stored id
        // unchanged.
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @Override
  public Object insertTheme(final Theme theme, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTheme.insert(_connection, theme);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertThemes(final List<? extends Theme> themes,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The list form inserts every theme on one connection inside a single transaction, so a
      // failure part way rolls back the whole batch.
      __insertAdapterOfTheme.insert(_connection, themes);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteTheme(final Theme theme, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfTheme.handle(_connection, theme);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateTheme(final Theme theme, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfTheme.handle(_connection, theme);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getThemes(final Continuation<? super List<ThemeWithColor>> $completion) {
    final String _sql = "SELECT * FROM theme";
    // The transaction flag is true although nothing is written, so the theme query and the Color
    // query in fetchRelationshipColor see the same data.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        // Keyed by theme id; each entry starts as an empty list, so a theme with no colors still
        // gets an empty list rather than null.
        final LongSparseArray<ArrayList<Color>> _collectionColor = new LongSparseArray<ArrayList<Color>>();
        while (_stmt.step()) {
          final long _key;
          _key = _stmt.getLong(_columnIndexOfId);
          // containsKey skips repeated ids, so each id appears once in the later IN list.
          if (!_collectionColor.containsKey(_key)) {
            _collectionColor.put(_key, new ArrayList<Color>());
          }
        }
        // reset rewinds the same prepared statement so the second pass re-reads the rows without
        // preparing the query again.
        _stmt.reset();
        // Must run between the passes: the keys exist only after the first pass, and the lists
        // have to be filled before the second pass attaches them.
        fetchRelationshipColor(_connection, _collectionColor);
        final List<ThemeWithColor> _result = new ArrayList<ThemeWithColor>();
        while (_stmt.step()) {
          final ThemeWithColor _item;
          final Theme _tmpTheme;
          final int _tmpId;
          // id is read as a long for the map key but narrowed to int for Theme.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _tmpTheme = new Theme(_tmpId,_tmpName);
          final ArrayList<Color> _tmpColorsCollection;
          final long _key_1;
          _key_1 = _stmt.getLong(_columnIndexOfId);
          // Every id was put into the map in the first pass, so this lookup always finds a list,
          // which is empty if the theme has no colors.
          _tmpColorsCollection = _collectionColor.get(_key_1);
          _item = new ThemeWithColor(_tmpTheme,_tmpColorsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAllThemes(final Continuation<? super List<? extends Theme>> $completion) {
    final String _sql = "SELECT * FROM theme";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Theme> _result = new ArrayList<Theme>();
        while (_stmt.step()) {
          final Theme _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item = new Theme(_tmpId,_tmpName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getThemeById(final int id, final Continuation<? super ThemeWithColor> $completion) {
    final String _sql = "SELECT * FROM theme WHERE id = ?";
    // Same two-pass scheme as getThemes, limited to one id; the result is null when no theme has
    // that id.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final LongSparseArray<ArrayList<Color>> _collectionColor = new LongSparseArray<ArrayList<Color>>();
        while (_stmt.step()) {
          final long _key;
          _key = _stmt.getLong(_columnIndexOfId);
          if (!_collectionColor.containsKey(_key)) {
            _collectionColor.put(_key, new ArrayList<Color>());
          }
        }
        _stmt.reset();
        fetchRelationshipColor(_connection, _collectionColor);
        final ThemeWithColor _result;
        if (_stmt.step()) {
          final ThemeWithColor _item;
          final Theme _tmpTheme;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _tmpTheme = new Theme(_tmpId,_tmpName);
          final ArrayList<Color> _tmpColorsCollection;
          final long _key_1;
          _key_1 = _stmt.getLong(_columnIndexOfId);
          _tmpColorsCollection = _collectionColor.get(_key_1);
          _item = new ThemeWithColor(_tmpTheme,_tmpColorsCollection);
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
  public Object getMaxId(final Continuation<? super Integer> $completion) {
    // MAX over an empty table still returns one row holding NULL, so an empty table yields null
    // rather than 0.
    final String _sql = "SELECT MAX(id) FROM theme";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // Column 0 is the only result column, the unnamed aggregate.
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
  public Object clear(final Continuation<? super Unit> $completion) {
    // Removes every row of theme; clearData runs the identical statement.
    final String _sql = "DELETE FROM theme";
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

  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    // Same DELETE as clear, with the same write-in-transaction flags.
    final String _sql = "DELETE FROM theme";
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

  // Empty because the Theme fields read here are an int and a String, which bind directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void fetchRelationshipColor(@NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<Color>> _map) {
    // With no keys there is nothing to look up, so no query runs and the caller's map is left
    // unchanged.
    if (_map.isEmpty()) {
      return;
    }
    // Above 999 keys, RelationUtil splits the map into smaller maps and calls back here for each
    // one, keeping every IN list within 999 bound parameters.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        fetchRelationshipColor(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects the four Color columns in a fixed order, which the constant indexes below rely on.
    _stringBuilder.append("SELECT `colorcode`,`rating`,`themeId`,`id` FROM `Color` WHERE `themeId` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key: for keys 3 and 7 the clause becomes IN (?,?), with 3 bound at
    // position 1 and 7 at position 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Walks the keys through keyAt, with bind positions starting at 1 to match the placeholders.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // _stmt's result set should include the relation's key, which is {@code themeId}
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "themeId");
      // Without a themeId column, rows cannot be matched to themes, so the lists are left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that match the SELECT list, so no name lookup is needed for these.
      final int _columnIndexOfColorcode = 0;
      final int _columnIndexOfRating = 1;
      final int _columnIndexOfThemeId = 2;
      final int _columnIndexOfId = 3;
      while (_stmt.step()) {
        // Finds the owning theme's list by themeId; a row whose key is not in the map is skipped.
        final ArrayList<Color> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Color _item_1;
          final String _tmpColorcode;
          if (_stmt.isNull(_columnIndexOfColorcode)) {
            _tmpColorcode = null;
          } else {
            _tmpColorcode = _stmt.getText(_columnIndexOfColorcode);
          }
          final int _tmpRating;
          _tmpRating = (int) (_stmt.getLong(_columnIndexOfRating));
          final int _tmpThemeId;
          _tmpThemeId = (int) (_stmt.getLong(_columnIndexOfThemeId));
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item_1 = new Color(_tmpColorcode,_tmpRating,_tmpThemeId,_tmpId);
          // Colors are appended in the order the query returns them.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
