package com.pelnebex.notes.db;

import android.content.Context;

import dao.NotesDao;

import migrations.FirstMigration;
import migrations.SecondMigration;
import migrations.ThirdMigration;

import p4.e_2;

import y0.r_2;

/**
 * One "notes.db" database per process, reached through Companion.getInstance.
 */
public abstract class NotesDatabase extends r_2 {

	public static volatile NotesDatabase instance;

	public static final NotesDatabase.Companion Companion = new NotesDatabase.Companion(null);


	public abstract NotesDao getNotesDao();


	public static final class Companion {


		public Companion(e_2 $constructor_marker) {

		}

		/**
		 * Returns the cached instance without locking. Otherwise it builds one from the
		 * application context, so no activity is kept alive, and registers all three migrations.
		 */
		public final NotesDatabase getInstance(Context context) {
			NotesDatabase notesDatabase = instance;
			if (notesDatabase != null) {
				return notesDatabase;
			}
			NotesDatabase database;
			synchronized (this) {
				Context applicationContext = context.getApplicationContext();
				r_2.a_2<NotesDatabase> builder = new r_2.a_2<>(applicationContext, NotesDatabase.class, "notes.db");

				builder.a(new FirstMigration(), new SecondMigration(), new ThirdMigration());

				database = NotesDatabase.instance = (NotesDatabase) builder.b();
			}
			return database;

		}
	}
}
