package com.jalvira.bdsaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.in.hammervpn.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import util.helper;

/**
 * Test setup: the main screen as onCreate leaves it once the part behind the signature check,
 * which fails in the host, has set up the copied config, the server names and the tweak list.
 */
final class Host {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the state that one test's attempt leaves in the app's statics. */
    static void reset() {
        // helper's statics outlive a test in the same JVM, so each test starts from these values.
        helper.appContext = app();
        helper.connectInProgress = false;
        helper.isWaitingForRestart = false;
        helper.isReconnecting = false;
        helper.isPaused = false;
        helper.isTunnelClosed = false;
        helper.awaitingNetwork = false;
        helper.lastServer = "";
        helper.maxSessions = 1;
        helper.stateReceiver = null;
        helper.tunInterface = null;
        helper.controlSocket = null;
        TouchStartListener.touched = false;
        DeviceStateReceiver.waitingForNetwork = false;
        // SocketRelay reads this property to override where it connects; clearing it keeps one
        // test's server out of the next.
        System.clearProperty("tunnel.server");
    }

    static MainActivity mainScreen() throws Exception {
        reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Writes the config map file that the next lines read.
        helper.copyAssetToFiles(activity);
        Map<String, String> map;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(activity.getFilesDir(), helper.configAssetName)))) {
            map = (Map<String, String>) in.readObject();
        }
        // The "012092095" entry holds the server names as one reversed comma list: stored "2s,1s"
        // reverses to "s1,s2" and gives ["s1", "s2"]. Removing it leaves only tweak names as the
        // map's keys.
        helper.serverNames = new StringBuilder(map.remove("012092095")).reverse().toString().split(",");
        helper.tweakNames = map.keySet().toArray(new String[0]);
        ((Spinner) activity.findViewById(R.id.tweak)).setAdapter(new ServerSpinnerAdapter(activity));
        // Runs what onCreate posted, so the screen is settled when the test gets it.
        idle();
        return activity;
    }

    static void login(MainActivity activity, String user, String password) {
        activity.userNameText.setText(user);
        activity.passwordField.setText(password);
    }

    /** The user grants the VPN permission if the app asked for it; the service the app then started. */
    static Intent startedService(MainActivity activity) {
        idle();
        // Answering RESULT_OK to the VPN consent request lets the app go on and start the service.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        if (consent != null) {
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
        // Null when no service was started; each call takes one started service off the queue.
        return shadowOf(app()).getNextStartedService();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file under the app's files dir, named as the app names it (its path + a hidden name). */
    static File appFile(String hiddenName) {
        // No separator is added: the hidden name is appended directly to the dir path.
        return new File(app().getFilesDir() + hiddenName);
    }

    static Object readObject(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    static void writeObject(File file, Object object) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}
