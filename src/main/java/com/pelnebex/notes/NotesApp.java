package com.pelnebex.notes;

import android.app.Application;

/**
 * Main application class extending Application from Android.
 */
public class NotesApp extends Application {

  /**
   * Adds no setup of its own beyond the framework's onCreate.
   */
  @Override
  public void onCreate() {
    super.onCreate();
  }
}
