/*
 * Runs the app under Robolectric by building the splash activity, polling until it starts another
 * activity, and then building that activity from the captured intent. It prints the target's
 * visible view tree. Each poll idles the main looper first, so work posted to it can run and hand
 * over before the check.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentetro.openvpn.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: launches SplashActivity, lets the splash hand over to MainActivity
 * and prints what the main screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitStartedActivity(splash);
        // The class comes from the intent's component name, and the intent is passed on so the
        // target sees its extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs tasks posted during setup so the printout reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(main.findViewById(android.R.id.content));
    }

    /** Waits for the splash's background work to hand over, running the UI thread's tasks. */
    public static Intent awaitStartedActivity(Activity from) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms sleep, about five seconds in all.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print with an empty prefix, such as ": Connect".
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            System.out.println(id + ": " + spinner.getCount() + " items, selected " + spinner.getSelectedItem());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty EditText shows its hint in parentheses instead.
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            // Checkboxes and switches are TextViews too, so they get a "[x] " or "[ ] " prefix.
            if (view instanceof CompoundButton) {
                shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            }
            System.out.println(id + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
