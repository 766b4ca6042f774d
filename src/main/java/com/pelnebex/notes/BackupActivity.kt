/*
 * Shows the backup prompt screen and sends the user either into a Drive backup or on to the notes
 * list. Opening the screen stores a timestamp in default preferences, and the backup button's
 * clicks go to ClickRouter. A sign-in result arriving in onActivityResult is turned into an
 * account and handed to BackupCallback. Back, Up and Skip all leave through goToNotesList, which
 * bumps a capped counter in preferences before opening the list.
 */
package com.pelnebex.notes

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import base.BaseActivity
import app.backup.BackupCallback
import app.backup.ClickRouter
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import drive.DriveServiceHelper
import util.StringUtils

class BackupActivity : BaseActivity() {

    /**
     * Nullable and dismissed with a safe call, so a cancelled sign-in finishes the screen even
     * when no dialog was ever shown.
     */
    @JvmField var progressDialog: ProgressDialog? = null
    lateinit var presenter: DriveServiceHelper

    /**
     * Only the sign-in request code is handled. A non-OK result closes the screen at once, while
     * RESULT_OK still waits for the account task before backing up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, object : OnSuccessListener<GoogleSignInAccount?> {
                    override fun onSuccess(googleSignInAccount: GoogleSignInAccount?) {
                        // Backup runs only after the account task succeeds. A failure is
                        // reported as a failed backup, and the screen stays open.
                        BackupCallback(this@BackupActivity, 0).onSuccess(googleSignInAccount)
                    }
                })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { e -> e.printStackTrace(); BackupCallback(this@BackupActivity, 0).onFailure(e) })
            } else {
                progressDialog?.dismiss()
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup)
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The timestamp is written in milliseconds on every onCreate, and that includes recreation
        // after a configuration change.
        prefs.edit().putLong("pref_last_backup_screen", System.currentTimeMillis()).apply()
        setupToolbar(R.id.toolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The tip text comes only from the launching intent; without the extra, the layout's own
        // text stays.
        if (intent.hasExtra("extra_show_tip")) {
            val tvNoteTip = findViewById<TextView>(R.id.tvNoteTip)
            tvNoteTip.text = intent.getStringExtra("extra_show_tip")
        }
        findViewById<View>(R.id.btnBackupToDrive).setOnClickListener(ClickRouter(this))
    }

    /**
     * The counter climbs only to 2: a stored 0 becomes 1, 1 becomes 2, and at 2 nothing is
     * written. CLEAR_TOP drops any screens above an existing list screen in the task.
     */
    fun goToNotesList() {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        var backupScreen = prefs.getInt("pref_key_backup", 0)
        if (backupScreen < 2) {
            backupScreen++
            prefs.edit().putInt("pref_key_backup", backupScreen).apply()
        }
        val listIntent = Intent(this, NotesListActivity::class.java)
        listIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(listIntent)
        finish()
    }

    /**
     * Back is routed through goToNotesList instead of the default, so it also counts toward the
     * stored counter.
     */
    override fun onBackPressed() {
        goToNotesList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.backup, menu)
        return true
    }

    /**
     * Up and Skip navigate the same way and differ only in the last tracking label. True is
     * returned for every item, including ones not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goToNotesList()
                StringUtils.trackEvent(this, "Backup Activity", "menu", "Skip", "Back")
            }
            R.id.action_skip -> {
                goToNotesList()
                StringUtils.trackEvent(this, "Backup Activity", "menu", "Skip", "Skip")
            }
        }
        return true
    }

    companion object {
        const val SIGN_IN_REQUEST_CODE = 0

    }
}
