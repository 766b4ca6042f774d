/*
 * Restores notes from a backup database file into the app's notes repository, behind a screen that
 * signs the user in to Google Drive and reports progress. onStart launches sign-in once, and
 * onActivityResult turns the result into an account for RestoreDriveCallback. restoreFromBackup
 * reads notes_backup.db from the database directory, replaces every stored note with its rows and
 * deletes the file. showStatus and showError share one message view, and for states 1000 to 1002
 * they switch from list to loader through setLoaderVisible. showProgress lets the suspend restore
 * post text on the main thread.
 */
package com.pelnebex.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.backup.BackupDatabaseHelper
import app.backup.RestoreDriveCallback
import app.backup.RestoreSuccessCoroutine
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.pelnebex.notes.db.NotesDatabase
import data.CursorUtils
import drive.DriveServiceHelper
import helper.parseDate
import model.Note
import notes.ui.RestoreBackupAdapter
import repository.NotesRepository
import util.StringUtils
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RestoreDriveActivity : BaseActivity() {

    lateinit var presenter: DriveServiceHelper
    /**
     * Built with mode 0 while the activity object is constructed, before onCreate; the sign-in
     * success path creates its own callback with 1.
     */
    val driveCallback: RestoreBackupAdapter.OnBackupClickListener = RestoreDriveCallback(this, 0)
    /** Set once sign-in is launched, so that coming back from it does not launch it again. */
    private var signInStarted = false

    /**
     * A non-OK result finishes the screen at once. With RESULT_OK, success and failure of the
     * account task both run on the main thread and hand off to a fresh RestoreDriveCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, object: OnSuccessListener<GoogleSignInAccount?> {
                    override fun onSuccess(googleSignInAccount: GoogleSignInAccount?) {
                        RestoreDriveCallback(this@RestoreDriveActivity, 1).onSuccess(googleSignInAccount)
                    }
                })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { e -> e.printStackTrace(); RestoreDriveCallback(this@RestoreDriveActivity, 0).onFailure(e) })
            } else {
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore_drive)
        setupToolbar(R.id.toolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowHomeEnabled(true)
        findViewById<RecyclerView>(R.id.rvNotesBackup).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // State 1002 is one of the three that show the loader, so the screen starts with the list
        // hidden behind this message.
        showStatus(1002, "Login into Google Drive")
    }

    /**
     * Sign-in is launched on the first start only, as returning from it starts this screen again.
     * The Drive scopes are requested in addition to the default sign-in and email.
     */
    override fun onStart() {
        super.onStart()
        if (signInStarted) return
        signInStarted = true
        val signInOptions: GoogleSignInOptions =
                GoogleSignInOptions.DEFAULT_SIGN_IN
        val builder: GoogleSignInOptions.Builder = GoogleSignInOptions.Builder(signInOptions)
        builder.requestScopes(Scope("https://www.googleapis.com/auth/drive"),
                Scope("https://www.googleapis.com/auth/drive.file"),
                Scope("https://www.googleapis.com/auth/drive.appdata"))
        builder.requestEmail()
        val options: GoogleSignInOptions = builder.build()
        val client = GoogleSignIn.getClient(this, options)
        startActivityForResult(client.signInIntent, SIGN_IN_REQUEST_CODE)
    }

    /**
     * Posts to the main dispatcher so the restore coroutine can call it from any thread; state
     * 1001 keeps the loader visible.
     */
    fun showProgress(message: String) {
        GlobalScope.launch(Dispatchers.Main) {
            showStatus(1001, message);
        }
    }

    /**
     * The list and the loader are mutually exclusive: true hides the list and shows bar and
     * message, and false does the reverse.
     */
    fun setLoaderVisible(isVisible: Boolean) {
        val rv = findViewById<RecyclerView>(R.id.rvNotesBackup)
        rv.visibility = if (isVisible) View.GONE else View.VISIBLE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        val tvLoaderMessage = findViewById<TextView>(R.id.tvLoaderMessage)
        tvLoaderMessage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The message is always written, but only states 1000 to 1002 switch to the loader. The
     * progress bar is then hidden in every case, so for those states an error leaves just the text
     * showing. Any other state leaves the list visibility as it was.
     */
    override fun showError(state: Int, errorMessage: String?) {
        StringUtils.log(this, "onFailure: $state : $errorMessage")
        val tvLoaderMessage = findViewById<TextView>(R.id.tvLoaderMessage)
        tvLoaderMessage.text = errorMessage
        when (state) {
            1000,
            1001,
            1002 -> setLoaderVisible(true)
            else -> {

            }
        }
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
    }

    /**
     * Follows the same state rule as showError but leaves the progress bar as setLoaderVisible set
     * it, so states outside 1000 to 1002 change only the text.
     */
    override fun showStatus(state: Int, message: String) {
        StringUtils.log(this, "onLoadStart: $state $message")
        val tvLoaderMessage = findViewById<TextView>(R.id.tvLoaderMessage)
        tvLoaderMessage.text = message
        when (state) {
            1000,
            1001,
            1002 -> setLoaderVisible(true)
            else -> {

            }
        }
    }

    companion object {
        const val SIGN_IN_REQUEST_CODE = 0

        /**
         * Existing notes are removed only once the backup's notes table is read, so a file that is
         * no backup leaves them. Each backup row is then inserted in cursor order.
         */
        @JvmStatic
        suspend fun restoreFromBackup(activity: RestoreDriveActivity) {
            val companion: NotesDatabase.Companion = NotesDatabase.Companion
            var notesDao = companion.getInstance(activity.application).notesDao
            val repository = NotesRepository(notesDao)
            // get backup db
            val backupFile = activity.getDatabasePath("notes_backup.db")
            var dbVersion: Int
            // The file is opened read-only before anything is deleted, so a missing backup throws
            // here and the existing notes stay.
            val file = RandomAccessFile(backupFile, "r")
            file.seek(60)
            val bytes = ByteArray(4)
            file.read(bytes, 0, bytes.size)
            file.close()
            // The four bytes at offset 60 are read as a big-endian int, which is ByteBuffer's
            // default order, and that number is passed as the version to BackupDatabaseHelper.
            dbVersion = ByteBuffer.wrap(bytes).int
            StringUtils.log(activity, "db version: $dbVersion")
            val db = BackupDatabaseHelper(activity, dbVersion).readableDatabase
            val cursor = db.rawQuery("SELECT * FROM tblNotes", null)
            // delete existing notes
            repository.delete()
            StringUtils.log(activity, "cursor: $cursor")
            if (cursor != null) {
                // Serves both as the progress counter and as the restored note id, so notes get
                // ids 1 to n in cursor order. With 5 rows, the first message reads Restoring 1 out
                // of 5.
                var index = 1
                while (cursor.moveToNext()) {
                    val title = CursorUtils.getString(cursor, "note_title")
                    activity.showProgress("Restoring $index out of ${cursor.count}")
                    val backColor = CursorUtils.getString(cursor, "back_color")
                    val updatedOn = CursorUtils.getString(cursor, "updated_on")
                    val createdOn = CursorUtils.getString(cursor, "created_on")
                    val lastUpdatedOn = CursorUtils.getString(cursor, "last_updated_on")
                    val syncServer = CursorUtils.getString(cursor, "sync_server")
                    val note = CursorUtils.getString(cursor, "notes")
                    var dateCreated = CursorUtils.getLong(cursor, "date_created")
                    var dateUpdated = CursorUtils.getLong(cursor, "date_updated")
                    val dateUpdatedLong = CursorUtils.getLong(cursor, "date_updated_long")
                    // A positive date_created passes through Date unchanged. When it is 0, the
                    // created_on text is parsed. When that text is empty or the column is
                    // negative, date_created_long is used, so date_created 0 with an empty
                    // created_on takes date_created_long.
                    if (dateCreated == 0L && createdOn.isNotEmpty()) {
                        dateCreated = Date(parseDate(createdOn)).time
                    } else if (dateCreated > 0L) {
                        dateCreated = Date(dateCreated).time
                    } else {
                        dateCreated = CursorUtils.getLong(cursor, "date_created_long")
                    }
                    // Falls back in turn to parsed last_updated_on, then date_updated_long, then
                    // the created time. For example, date_updated 0 with an empty last_updated_on
                    // and date_updated_long 0 gives dateUpdated equal to dateCreated.
                    if (dateUpdated == 0L && lastUpdatedOn.isNotEmpty()) {
                        dateUpdated = Date(parseDate(lastUpdatedOn)).time
                    } else if (dateUpdated > 0L) {
                    } else {
                        dateUpdated = dateUpdatedLong
                        if (dateUpdated > 0L) {
                        } else {
                            dateUpdated = dateCreated
                        }
                    }
                    val newNote = Note()
                    newNote.id = index.toLong()
                    newNote.body = note
                    newNote.title = title
                    newNote.color = backColor
                    // The search key is filled from the updated_on text column.
                    newNote.searchKey = updatedOn
                    newNote.syncServer = syncServer
                    newNote.createdAt = dateCreated
                    newNote.updatedAt = dateUpdated
                    repository.insert(newNote)
                    ++index
                }
                // Posted once after the last row, replacing the per-row count.
                activity.showProgress("Notes Restored")
                cursor.close()
            }
            // delete backup db
            db.close()
            // The backup file is removed only after its database is closed, and this also runs
            // when the cursor is null.
            backupFile.delete()
            // Completion is handed to RestoreSuccessCoroutine on the main dispatcher with a null
            // second argument, once the file is gone.
            GlobalScope.launch(Dispatchers.Main, block = RestoreSuccessCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
        }
    }


}
