package app;

import android.app.Activity;

/**
 * Base class of the app's own activities.
 */
public class BaseActivity extends Activity {
}
