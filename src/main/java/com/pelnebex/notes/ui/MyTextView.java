/*
 * Text view that adds nothing to AppCompatTextView and is built through the constructor layout
 * inflation uses.
 */
package com.pelnebex.notes.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class MyTextView extends AppCompatTextView {

  public MyTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
