// Stand-in for the AndroidX AppCompat type AppCompatActivity, for running this app in its host:
// the app only uses members that android.app.Activity already has.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike AndroidX, there are no fragment or support action bar members.
 */
public class AppCompatActivity extends Activity {
}
