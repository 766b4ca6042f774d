package com.pelnebex.notes.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;
import android.database.Cursor;

import dao.NotesDao;
import dao.NotesDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;


public final class NotesDatabase_Impl extends NotesDatabase {

	public volatile NotesDao _notesDao;

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// 5 is the schema version the delegate reports; Room checks the two strings passed after
		// the delegate against the schema identity recorded in the database.
		RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// Every column is nullable; id, an INTEGER primary key, acts as SQLite's rowid. IF
				// NOT EXISTS makes this harmless when the table is already there.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `tblNotes` (`id` INTEGER, `notes` TEXT, `note_title` TEXT, "
						+ "`back_color` TEXT, `date_created_long` INTEGER, `date_updated_long` INTEGER, "
						+ "`updated_on` TEXT, `sync_server` TEXT, PRIMARY KEY(`id`))");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				// Drops the table, then tells every registered callback about the destructive
				// migration; mCallbacks may be null when none were added.
				_db.execSQL("DROP TABLE IF EXISTS `tblNotes`");
				if (mCallbacks != null) {
					for (RoomDatabase.Callback _callback : mCallbacks) {
						_callback.onDestructiveMigration(_db);
					}
				}
			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (RoomDatabase.Callback _callback : mCallbacks) {
						_callback.onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// mDatabase must be set before the invalidation tracker is initialized on this
				// database and before callbacks see it opened.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (RoomDatabase.Callback _callback : mCallbacks) {
						_callback.onOpen(_db);
					}
				}
			}

			/** tblNotes has no FTS table, so there are no sync triggers to drop before a migration. */
			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Expected shape, matching createAllTables: id has primary key position 1, every
				// other column has 0, none is NOT NULL, and there are no foreign keys or indices.
				final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(8);
				_columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
				_columnsNotes.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
				_columnsNotes.put("note_title", new TableInfo.Column("note_title", "TEXT", false, 0, null, 1));
				_columnsNotes.put("back_color", new TableInfo.Column("back_color", "TEXT", false, 0, null, 1));
				_columnsNotes.put("date_created_long", new TableInfo.Column("date_created_long", "INTEGER", false, 0, null, 1));
				_columnsNotes.put("date_updated_long", new TableInfo.Column("date_updated_long", "INTEGER", false, 0, null, 1));
				_columnsNotes.put("updated_on", new TableInfo.Column("updated_on", "TEXT", false, 0, null, 1));
				_columnsNotes.put("sync_server", new TableInfo.Column("sync_server", "TEXT", false, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoNotes = new TableInfo("tblNotes", _columnsNotes, _foreignKeysNotes, _indicesNotes);

				// Columns as currently stored in the database
				final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
				// If the table is missing, no rows come back and _existingColumns stays empty,
				// which then fails the comparison against the eight expected columns.
				final Cursor _columnsCursor = _db.query("PRAGMA table_info(`tblNotes`)");
				try {
					if (_columnsCursor.getColumnCount() > 0) {
						final int _nameIndex = _columnsCursor.getColumnIndex("name");
						final int _typeIndex = _columnsCursor.getColumnIndex("type");
						final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
						final int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
						final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
						while (_columnsCursor.moveToNext()) {
							final String _name = _columnsCursor.getString(_nameIndex);
							final String _type = _columnsCursor.getString(_typeIndex);
							final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
							final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
							final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
							// pk is the 1-based position in the primary key and 0 otherwise, so id
							// reads back as 1, as expected.
							_existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
						}
					}
				} finally {
					_columnsCursor.close();
				}

				final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
				final Cursor _foreignKeysCursor = _db.query("PRAGMA foreign_key_list(`tblNotes`)");
				try {
					final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
					final int _sequenceIndex = _foreignKeysCursor.getColumnIndex("seq");
					final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
					final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
					final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
					// readForeignKeyFieldMappings walks the cursor to its end, which is why the
					// loop below repositions with moveToPosition instead of calling moveToNext.
					final List<TableInfo.ForeignKeyWithSequence> _mappings = readForeignKeyFieldMappings(_foreignKeysCursor);
					final int _count = _foreignKeysCursor.getCount();
					for (int i = 0; i < _count; i++) {
						_foreignKeysCursor.moveToPosition(i);
						// Only the first row of each foreign key starts a new entry
						if (_foreignKeysCursor.getInt(_sequenceIndex) == 0) {
							// Example: a key with id 0 over two columns gives rows with seq 0 and
							// seq 1; at seq 0 both mappings with id 0 are gathered into one
							// ForeignKey, and the seq 1 row adds nothing.
							final int _id = _foreignKeysCursor.getInt(_idIndex);
							final ArrayList<String> _fromColumns = new ArrayList<String>();
							final ArrayList<String> _toColumns = new ArrayList<String>();
							for (TableInfo.ForeignKeyWithSequence _mapping : _mappings) {
								if (_mapping.getId() == _id) {
									_fromColumns.add(_mapping.getFrom());
									_toColumns.add(_mapping.getTo());
								}
							}
							_existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeysCursor.getString(_tableIndex),
									_foreignKeysCursor.getString(_onDeleteIndex),
									_foreignKeysCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
						}
					}
				} finally {
					_foreignKeysCursor.close();
				}

				// Stays null when index_list lacks any of the three needed columns, and is reset
				// to null when any single index cannot be read; unique is taken as true only for
				// the value 1.
				HashSet<TableInfo.Index> _existingIndices = null;
				final Cursor _indicesCursor = _db.query("PRAGMA index_list(`tblNotes`)");
				try {
					final int _nameIndex = _indicesCursor.getColumnIndex("name");
					final int _originIndex = _indicesCursor.getColumnIndex("origin");
					final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
					if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
						_existingIndices = new HashSet<TableInfo.Index>();
						while (_indicesCursor.moveToNext()) {
							// Only indices created with CREATE INDEX are compared
							if (!"c".equals(_indicesCursor.getString(_originIndex))) {
								continue;
							}
							final TableInfo.Index _index = readIndex(_db, _indicesCursor.getString(_nameIndex),
									_indicesCursor.getInt(_uniqueIndex) == 1);
							if (_index == null) {
								_existingIndices = null;
								break;
							}
							_existingIndices.add(_index);
						}
					}
				} finally {
					_indicesCursor.close();
				}

				final TableInfo _existingNotes = new TableInfo("tblNotes", _existingColumns, _existingForeignKeys, _existingIndices);
				// On a mismatch, the message names the entity class and prints both descriptions,
				// so the differing part can be read off directly.
				if (! _infoNotes.equals(_existingNotes)) {
					return new RoomOpenHelper.ValidationResult(false, "tblNotes(com.pelnebex.notes.db.entity.NotesEntity).\n"
							+ " Expected:\n" + _infoNotes + "\n"
							+ " Found:\n" + _existingNotes);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "091b9304d9629a365f088186b255041f", "6b728d4af6b283e76a9315809a8842d2");
		// Fails early without a context, since the helper configuration builder needs one; the
		// open helper itself comes from the configured factory, with _openCallback receiving
		// create, open and migrate events.
		final Context context = configuration.context;
		final String name = configuration.name;
		if (context == null) {
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
				.name(name).callback(_openCallback).build());
	}

	@Override
	public InvalidationTracker createInvalidationTracker() {
		// There are no FTS shadow tables and no views, so only tblNotes is tracked, and writes to
		// it notify observers of queries that read it.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tblNotes");
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// NotesDao needs no type converters, so it maps to an empty list.
		_typeConvertersMap.put(NotesDao.class, Collections.<Class<?>>emptyList());
		return _typeConvertersMap;
	}

	@Override
	public void clearAllTables() {
		// Throws when called on the main thread, unless main-thread queries were allowed.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// endTransaction in the finally block commits only if setTransactionSuccessful was
			// reached; otherwise the delete is rolled back.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `tblNotes`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// A full WAL checkpoint moves pending pages into the main file before VACUUM compacts
			// it. VACUUM is skipped while a transaction is still open, because SQLite refuses to
			// vacuum inside one.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public NotesDao getNotesDao() {
		// Double-checked creation: the volatile read skips locking after the first call, and the
		// second check under the lock stops two threads from each building a DAO, so callers share
		// one NotesDao_Impl per database.
		if (_notesDao != null) {
			return _notesDao;
		} else {
			synchronized(this) {
				if(_notesDao == null) {
					_notesDao = new NotesDao_Impl(this);
				}
				return _notesDao;
			}
		}
	}

	/** The rows of a PRAGMA foreign_key_list cursor as column mappings, ordered by id and sequence. */
	private static List<TableInfo.ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
		final int _idIndex = cursor.getColumnIndex("id");
		final int _sequenceIndex = cursor.getColumnIndex("seq");
		final int _fromIndex = cursor.getColumnIndex("from");
		final int _toIndex = cursor.getColumnIndex("to");
		final List<TableInfo.ForeignKeyWithSequence> _mappings = new ArrayList<TableInfo.ForeignKeyWithSequence>();
		while (cursor.moveToNext()) {
			_mappings.add(new TableInfo.ForeignKeyWithSequence(cursor.getInt(_idIndex),
					cursor.getInt(_sequenceIndex), cursor.getString(_fromIndex), cursor.getString(_toIndex)));
		}
		// Sorting makes the per-key loop in the schema check add a composite key's columns in seq
		// order, so the from and to lists line up.
		Collections.sort(_mappings);
		return _mappings;
	}

	/** The named index's columns and sort orders, or null when SQLite does not describe it. */
	private static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
		final Cursor _cursor = db.query("SELECT seqno, cid, name, desc FROM pragma_index_xinfo(?)", new Object[] {name});
		try {
			final int _seqnoIndex = _cursor.getColumnIndex("seqno");
			final int _cidIndex = _cursor.getColumnIndex("cid");
			final int _nameIndex = _cursor.getColumnIndex("name");
			final int _descIndex = _cursor.getColumnIndex("desc");
			if (_seqnoIndex == -1 || _cidIndex == -1 || _nameIndex == -1 || _descIndex == -1) {
				return null;
			}
			// TreeMaps keyed by seqno keep columns and orders in index order, whatever order the
			// rows arrive in. Example: rows with seqno 0 for a with desc 0 and seqno 1 for b with
			// desc 1, plus the rowid row, give columns [a, b] and orders [ASC, DESC].
			final TreeMap<Integer, String> _columns = new TreeMap<Integer, String>();
			final TreeMap<Integer, String> _orders = new TreeMap<Integer, String>();
			while (_cursor.moveToNext()) {
				// A negative cid is the rowid, which is not one of the index's own columns
				if (_cursor.getInt(_cidIndex) < 0) {
					continue;
				}
				final int _seqno = _cursor.getInt(_seqnoIndex);
				_columns.put(_seqno, _cursor.getString(_nameIndex));
				_orders.put(_seqno, _cursor.getInt(_descIndex) > 0 ? "DESC" : "ASC");
			}
			return new TableInfo.Index(name, unique, new ArrayList<String>(_columns.values()),
					new ArrayList<String>(_orders.values()));
		} finally {
			_cursor.close();
		}
	}
}
