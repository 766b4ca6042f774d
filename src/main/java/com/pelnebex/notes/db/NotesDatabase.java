package com.pelnebex.notes.db;

import android.content.Context;

import dao.NotesDao;

import migrations.FirstMigration;
import migrations.SecondMigration;
import migrations.ThirdMigration;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * One "notes.db" database per process, reached through Companion.getInstance.
 */
public abstract class NotesDatabase extends RoomDatabase {

	public static volatile NotesDatabase instance;

	public static final NotesDatabase.Companion Companion = new NotesDatabase.Companion(null);


	public abstract NotesDao getNotesDao();


	public static final class Companion {


		public Companion(DefaultConstructorMarker $constructor_marker) {

		}

		/**
		 * Returns the cached instance without locking. Otherwise, unless another thread built it
		 * meanwhile, it builds one from the
		 * application context, so no activity is kept alive, and registers all three migrations.
		 */
		public final NotesDatabase getInstance(Context context) {
			NotesDatabase notesDatabase = instance;
			if (notesDatabase != null) {
				return notesDatabase;
			}
			NotesDatabase database;
			synchronized (this) {
				if (instance != null) {
					return instance;
				}
				Context applicationContext = context.getApplicationContext();
				RoomDatabase.Builder<NotesDatabase> builder = Room.databaseBuilder(applicationContext, NotesDatabase.class, "notes.db");

				builder.addMigrations(new FirstMigration(), new SecondMigration(), new ThirdMigration());

				database = NotesDatabase.instance = (NotesDatabase) builder.build();
			}
			return database;

		}
	}
}
