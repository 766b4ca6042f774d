package com.pelnebex.notes.db;

import a1.d_2;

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

import y0.k_2;
import y0.o_2;
import y0.s_2;

/**
 * Room implementation. Opening validates that tblNotes on disk matches the expected schema.
 */
public final class NotesDatabase_Impl extends NotesDatabase {

	public volatile NotesDao _notesDao;

	@Override
	public c1.b_2 d(k_2 configuration) {
		s_2 _openCallback = new s_2(configuration, new s_2.a_2(5) {
			@Override
			public s_2.b_2 a(c1.a_2 _db) {
				// Expected schema: eight columns, none declared NOT NULL, id as the only
				// primary-key column (position 1), and no foreign keys or indices.
				final HashMap<String, d_2.a_2> _columnsNotes = new HashMap<String, d_2.a_2>(8);
				_columnsNotes.put("id", new d_2.a_2("id", "INTEGER", false, 1, null, 1));
				_columnsNotes.put("notes", new d_2.a_2("notes", "TEXT", false, 0, null, 1));
				_columnsNotes.put("note_title", new d_2.a_2("note_title", "TEXT", false, 0, null, 1));
				_columnsNotes.put("back_color", new d_2.a_2("back_color", "TEXT", false, 0, null, 1));
				_columnsNotes.put("date_created_long", new d_2.a_2("date_created_long", "INTEGER", false, 0, null, 1));
				_columnsNotes.put("date_updated_long", new d_2.a_2("date_updated_long", "INTEGER", false, 0, null, 1));
				_columnsNotes.put("updated_on", new d_2.a_2("updated_on", "TEXT", false, 0, null, 1));
				_columnsNotes.put("sync_server", new d_2.a_2("sync_server", "TEXT", false, 0, null, 1));
				final HashSet<d_2.b_2> _foreignKeysNotes = new HashSet<d_2.b_2>(0);
				final HashSet<d_2.d_3> _indicesNotes = new HashSet<d_2.d_3>(0);
				final d_2 _infoNotes = new d_2("tblNotes", _columnsNotes, _foreignKeysNotes, _indicesNotes);

				// Columns as currently stored in the database
				final HashMap<String, d_2.a_2> _existingColumns = new HashMap<String, d_2.a_2>();
				// An empty result leaves _existingColumns empty, and that then fails the
				// comparison below.
				final Cursor _columnsCursor = _db.I("PRAGMA table_info(`tblNotes`)");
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
							// SQLite reports notnull as 0 or 1; any nonzero value counts as true.
							final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
							// pk is 0 for columns outside the key, otherwise the column's 1-based
							// position within the primary key.
							final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
							final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
							_existingColumns.put(_name, new d_2.a_2(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
						}
					}
				} finally {
					_columnsCursor.close();
				}

				final HashSet<d_2.b_2> _existingForeignKeys = new HashSet<d_2.b_2>();
				final Cursor _foreignKeysCursor = _db.I("PRAGMA foreign_key_list(`tblNotes`)");
				try {
					final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
					final int _sequenceIndex = _foreignKeysCursor.getColumnIndex("seq");
					final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
					final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
					final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
					// The loop positions the cursor itself with moveToPosition, so it does not
					// depend on where reading the mappings left it.
					final List<d_2.c_2> _mappings = d_2.a(_foreignKeysCursor);
					final int _count = _foreignKeysCursor.getCount();
					for (int i = 0; i < _count; i++) {
						_foreignKeysCursor.moveToPosition(i);
						// Only the first row of each foreign key starts a new entry
						if (_foreignKeysCursor.getInt(_sequenceIndex) == 0) {
							final int _id = _foreignKeysCursor.getInt(_idIndex);
							final ArrayList<String> _fromColumns = new ArrayList<String>();
							final ArrayList<String> _toColumns = new ArrayList<String>();
							// All columns of a composite key share one id. For example, two
							// mappings with id 0 give a single two-column foreign key.
							for (d_2.c_2 _mapping : _mappings) {
								if (_mapping.n == _id) {
									_fromColumns.add(_mapping.p);
									_toColumns.add(_mapping.q);
								}
							}
							_existingForeignKeys.add(new d_2.b_2(_foreignKeysCursor.getString(_tableIndex),
									_foreignKeysCursor.getString(_onDeleteIndex),
									_foreignKeysCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
						}
					}
				} finally {
					_foreignKeysCursor.close();
				}

				HashSet<d_2.d_3> _existingIndices = null;
				final Cursor _indicesCursor = _db.I("PRAGMA index_list(`tblNotes`)");
				try {
					final int _nameIndex = _indicesCursor.getColumnIndex("name");
					final int _originIndex = _indicesCursor.getColumnIndex("origin");
					final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
					if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
						_existingIndices = new HashSet<d_2.d_3>();
						while (_indicesCursor.moveToNext()) {
							// Only indices created with CREATE INDEX are compared
							if (!"c".equals(_indicesCursor.getString(_originIndex))) {
								continue;
							}
							final d_2.d_3 _index = d_2.b(_db, _indicesCursor.getString(_nameIndex),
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

				final d_2 _existingNotes = new d_2("tblNotes", _existingColumns, _existingForeignKeys, _existingIndices);
				// A mismatch makes the open result false. The message lists both expected and
				// found schemas for diagnosis.
				if (! _infoNotes.equals(_existingNotes)) {
					return new s_2.b_2(false, "tblNotes(com.pelnebex.notes.db.entity.NotesEntity).\n"
							+ " Expected:\n" + _infoNotes + "\n"
							+ " Found:\n" + _existingNotes);
				}
				return new s_2.b_2(true, null);
			}
		}, "091b9304d9629a365f088186b255041f", "6b728d4af6b283e76a9315809a8842d2");
		// Fails fast when the configuration carries no context.
		final Context context = configuration.b;
		final String name = configuration.c;
		if (context == null) {
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		return new d1.b_2(context, name, _openCallback, false);
	}

	@Override
	public o_2 c() {
		// No shadow tables or views are declared; tblNotes is the only table passed.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new o_2(this, _shadowTablesMap, _viewTables, "tblNotes");
	}

	@Override
	public Map<Class<?>, List<Class<?>>> e() {
		// NotesDao is registered with an empty converter list, so it needs no type converters.
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		_typeConvertersMap.put(NotesDao.class, Collections.<Class<?>>emptyList());
		return _typeConvertersMap;
	}

	@Override
	public NotesDao getNotesDao() {
		// Double-checked creation. The volatile field lets readers see a fully built DAO without
		// locking, and the second check inside the lock stops two threads from each creating one.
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
}
