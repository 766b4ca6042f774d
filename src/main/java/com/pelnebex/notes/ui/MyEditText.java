package com.pelnebex.notes.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field; getContent() is its text as a String.
 */
public class MyEditText extends AppCompatEditText {

  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public String getContent() {
    return String.valueOf(getText());
  }
}
