package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of every screen: the toolbar it sets as its action bar, and the status and error reports
 * that a screen with a loader overrides.
 */
public abstract class BaseActivity extends AppCompatActivity {

  public Toolbar toolbar;

  public void setupToolbar(int toolbarId) {
    toolbar = findViewById(toolbarId);
    setSupportActionBar(toolbar);
  }

  public void showError(int state, String errorMessage) {
  }

  public void showStatus(int state, String message) {
  }
}
