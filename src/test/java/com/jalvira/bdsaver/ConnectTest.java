/*
 * Robolectric tests of how MainActivity turns a login into a VPN start. Each test builds the main
 * screen with Host.mainScreen, fills the login fields, and starts an attempt through the time-left
 * button, the switch or a direct connect() call. Host.startedService runs pending main-looper
 * work, grants any VPN consent the app asked for, and then takes the next started service, so a
 * null result means no attempt began. The state lives in helper's statics, and an accepted attempt
 * leaves helper.connectInProgress set, which blocks the next connect() until the flag is cleared
 * or the timeout task runs.
 */
package com.jalvira.bdsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import com.in.hammervpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import util.helper;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * Runs the main-looper tasks that connect() posted, so the status label holds the final text
     * before it is read.
     */
    private static String status() {
        Host.idle();
        return helper.statusText.getText().toString();
    }

    @Test
    public void validLoginStartsTheServiceAndSavesTheRecord() throws Exception {
        MainActivity activity = Host.mainScreen();
        Host.login(activity, " alice ", "secret1");
        // The time-left button is this test's route into the connect path.
        activity.findViewById(R.id.timeleft_button).performClick();

        Intent service = Host.startedService(activity);
        assertEquals(MyVpnService_new.class.getName(), service.getComponent().getClassName());
        // A plain name with no "@host" leaves the loopback address as the only server, and the
        // server name and profile come from the tweak chosen in the list.
        assertEquals("127.0.0.1", helper.serverList);
        assertEquals(helper.tweakName, helper.serverName);
        assertEquals(helper.tweakConfig, helper.serverProfile);
        // The saved login is a serialized ServerRecord in the app's own file, and it is stored
        // trimmed: " alice " goes in and "alice" comes back.
        ServerRecord record = (ServerRecord) Host.readObject(Host.appFile("023093146143162143095092146144"));
        assertEquals("alice", record.getKey());
        assertEquals("secret1", record.getSecret());
        assertEquals(helper.tweakName, record.getServer());
    }

    @Test
    public void twoLetterUserNameIsRefused() throws Exception {
        MainActivity activity = Host.mainScreen();
        Host.login(activity, "ab", "secret1");
        activity.connect();

        // The expected status is the app's stored refusal text, and the name is refused before any
        // service is asked for.
        assertEquals("069219247240236254240171208249255240253171257236247244239171224254240253212239171171190171184171190187171247240249242255243", status());
        assertNull(Host.startedService(activity));
    }

    @Test
    public void loginRules() throws Exception {
        MainActivity activity = Host.mainScreen();
        String[][] refused = {
                // a tagged name needs three letters and then digits
                {"#ab1234", "secret1", "036146183191170181178173105183174192105158188174187146141"},
                // its number is at least 100
                {"#abc0099", "secret1", "036146183191170181178173105183174192131158188174187146141"},
                // and its password repeats digits derived from that number
                {"#abc1234", "secret1", "051176213221200211208203135176171135183200218218222214217203135203204219204202219204203"},
                {"alice", "ab", "050180208201197215201132169210216201214132218197208205200132180197215215219211214200"},
        };
        // All four cases reuse one activity without clearing connectInProgress, and the valid
        // login after the loop still starts a service, so a refused attempt leaves no attempt in
        // progress.
        for (String[] attempt : refused) {
            Host.login(activity, attempt[0], attempt[1]);
            activity.connect();
            // The user name is the assertion message, so a failure shows which case broke.
            assertEquals(attempt[0], attempt[2], status());
            assertNull(attempt[0], Host.startedService(activity));
        }

        // 1234 * 39435 = 48662790, reversed 09726684: the password's 1st, 3rd and 5th characters are 0, 9, 7
        Host.login(activity, "#abc1234", "0x9y7z");
        activity.connect();
        assertNotNull(Host.startedService(activity));
        // The prefix is the three letters between "#" and the digits: "#abc1234" gives "abc".
        assertEquals("abc", helper.userPrefix);

        // "user@host" picks the host as the only server to try
        helper.connectInProgress = false;
        // The flag was cleared just above because the accepted "#abc1234" attempt is still counted
        // as in progress.
        Host.login(activity, "alice@127.0.0.2", "secret1");
        activity.connect();
        assertNotNull(Host.startedService(activity));
        assertEquals("alice", helper.userName);
        // The text after "@" replaces the server list, and the text before it becomes the user
        // name.
        assertEquals("127.0.0.2", helper.serverList);

        // "user@" names no host: the attempt goes on with the saved choice
        helper.connectInProgress = false;
        Host.login(activity, "alice@", "secret1");
        activity.connect();
        assertNotNull(Host.startedService(activity));
        // The saved server choice is not asserted here; the test only shows that the attempt still
        // starts and the name loses its "@".
        assertEquals("alice", helper.userName);
    }

    @Test
    public void switchActsOnlyOnTheUsersOwnToggle() throws Exception {
        MainActivity activity = Host.mainScreen();
        Host.login(activity, "alice", "secret1");
        Switch vpnSwitch = activity.findViewById(R.id.mySwitch);

        // Setting the switch in code, with no touch first, starts nothing, and unchecking it does
        // not pause, because Host.reset cleared TouchStartListener.touched.
        vpnSwitch.setChecked(true);
        assertNull(Host.startedService(activity));
        vpnSwitch.setChecked(false);
        assertFalse(helper.isPaused);

        long now = SystemClock.uptimeMillis();
        // The ACTION_DOWN marks a real touch, and the click that follows is then handled as the
        // user's own toggle.
        vpnSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        vpnSwitch.performClick();
        assertNotNull(Host.startedService(activity));

        // a second attempt waits for ConnectTimeoutTask
        activity.connect();
        assertNull(Host.startedService(activity));
        // Five seconds of main-looper time lets the timeout task run, which frees connect() to
        // start a service again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.connect();
        assertNotNull(Host.startedService(activity));

        // A second touched toggle turns the switch off, and that marks the tunnel as paused.
        vpnSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        vpnSwitch.performClick();
        assertTrue(helper.isPaused);
    }
}
