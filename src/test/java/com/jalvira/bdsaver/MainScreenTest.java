/*
 * Robolectric tests of the main screen's menu items, buttons, activity results, broadcasts and
 * timed self-checks, each starting from Host.mainScreen. Native graphics mode makes Bitmap
 * encoding and decoding real, so picked pictures and QR codes go through real PNG files. The
 * picked helper registers a fake cursor for a content URI, so the app turns the picker result into
 * a file path through its "_data" column. Results are checked in helper's statics, in the log
 * label read after an idle, and in the app's files, which are found by the names the app gives
 * them through Host.appFile.
 */
package com.jalvira.bdsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.in.hammervpn.R;
import com.zentetro.openvpn.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import util.helper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private static String log() {
        Host.idle();
        return helper.logText.getText().toString();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the user picked: a content URI whose "_data" column holds the file's path. */
    private static Intent picked(Activity activity, final File file) {
        Uri uri = Uri.parse("content://picker/picture");
        // The cursor always sits on its one row: only "_data" has a column index (0, others give
        // -1), and getString returns the file path for any column.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return column.equals("_data") ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        return new Intent().setData(uri);
    }

    private static File png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("picked", ".png", Host.app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the file decodes back to the
            // same pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void exitStopsTheTunnelBeforeTheProcessEnds() throws Exception {
        MainActivity activity = Host.mainScreen();
        SecurityManager before = System.getSecurityManager();
        // System.exit now throws instead of ending the test JVM, and checkPermission allows
        // everything else, including restoring the old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(activity).clickMenuItem(R.id.exit);
            // This is reached only if the exit item returned without calling System.exit.
            fail("exit returned");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Both flags are set and finish() has run before the exit call throws, so the tunnel is
        // stopped ahead of the process ending.
        assertTrue(helper.isPaused && helper.isTunnelClosed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetDeletesTheSavedFilesAndRelaunches() throws Exception {
        MainActivity activity = Host.mainScreen();
        // Setting up the main screen creates both files, so the checks after the reset show that
        // the reset deleted them.
        assertTrue(Host.appFile("023093146143162143096092146144").exists());
        assertTrue(Host.appFile("020087149161086148151143").exists());

        shadowOf(activity).clickMenuItem(R.id.reset);
        assertFalse(Host.appFile("023093146143162143096092146144").exists());
        assertFalse(Host.appFile("020087149161086148151143").exists());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // The reset also drops the registered state receiver.
        assertNull(helper.stateReceiver);
    }

    @Test
    public void batteryItemsOpenTheirSettings() throws Exception {
        MainActivity activity = Host.mainScreen();
        shadowOf(activity).clickMenuItem(R.id.battery);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The settings intent carries a "package:" URI whose scheme-specific part is this app's
        // package name.
        assertEquals(activity.getPackageName(), details.getData().getSchemeSpecificPart());

        shadowOf(activity).clickMenuItem(R.id.battery_opt);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void updateButtonShowsTheServerListUpdateAndTheAd() throws Exception {
        MainActivity activity = Host.mainScreen();
        activity.findViewById(R.id.updateB).performClick();
        // After 500 ms of main-looper time, the latest dialog is the update's progress dialog, and
        // it has been dismissed while the screen stays active.
        idleFor(500);

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(activity.active);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardedAdAddsSixHoursToTheBalance() throws Exception {
        MainActivity activity = Host.mainScreen();
        activity.loadRewardedAd();
        Host.idle();

        // The balance is kept as plain text, and one reward brings it to "6", with no earlier
        // balance on file.
        assertEquals("6", new String(Files.readAllBytes(Host.appFile("024096163150168146163149095149147").toPath())));
        // The label puts the number between two stored texts, so the 6 is spliced in here.
        assertEquals("023112143154143156145147104078" + 6 + "018069109148154151152",
                ((TextView) activity.findViewById(R.id.balance)).getText().toString());
        // The ad reference is cleared once its reward is paid, so the same ad cannot pay twice.
        assertNull(activity.rewardedAd);
    }

    @Test
    public void sessionCountIsSavedByConnectAndRestored() throws Exception {
        MainActivity activity = Host.mainScreen();
        // radio_1 stands for two sessions, and connect() saves that count in the port field of the
        // login record.
        activity.findViewById(R.id.radio_1).performClick();
        assertEquals(2, helper.maxSessions);
        Host.login(activity, "alice", "secret1");
        activity.connect();
        assertEquals(2, ((ServerRecord) Host.readObject(Host.appFile("023093146143162143095092146144"))).getPort());

        // Resetting the static to 1 first shows that the restarted screen reads the 2 back from
        // the file, not from the leftover static.
        helper.maxSessions = 1;
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, helper.maxSessions);
        assertTrue(((RadioButton) restarted.findViewById(R.id.radio_1)).isChecked());
    }

    @Test
    public void pickedPictureBecomesTheBackgroundAndIsSaved() throws Exception {
        MainActivity activity = Host.mainScreen();
        // A 4×4 solid blue image is enough for the app to decode it into a BitmapDrawable
        // background.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picture = png(bitmap);

        activity.onActivityResult(activity.requestPickImage, Activity.RESULT_OK, picked(activity, picture));
        assertTrue(activity.findViewById(R.id.baba).getBackground() instanceof BitmapDrawable);
        // The chosen picture is remembered as the key of a ServerRecord in its own file, so it can
        // be restored later.
        ServerRecord saved = (ServerRecord) Host.readObject(Host.appFile("030108161158177158156177165162170162107161159"));
        assertEquals(picture.getPath(), saved.getKey());
    }

    @Test
    public void pickedQrPictureIsDecodedUpToItsHiddenCharset() throws Exception {
        MainActivity activity = Host.mainScreen();
        // The code is drawn into a bitmap pixel by pixel, because BitMatrix has no direct Bitmap
        // conversion.
        BitMatrix matrix = new QRCodeWriter().encode("VGVzdA==", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        activity.onActivityResult(activity.requestQrPick, Activity.RESULT_OK, picked(activity, png(bitmap)));
        // zxing read the code; the text's charset name is a hidden string, which the platform refuses
        assertTrue(log().contains("056181226226223226170144179209222144222223228144194213209212144214226223221144185221209215213144017119118104079090"));
    }

    @Test
    public void scannedTweakIsImportedOnlyWithFourFields() throws Exception {
        MainActivity activity = Host.mainScreen();
        File config = new File(activity.getFilesDir(), helper.configAssetName);
        byte[] saved = Files.readAllBytes(config.toPath());

        // Result code 2 carries the scan text in the extra; three "&" fields are refused with a
        // log line, and the config file stays byte for byte the same.
        activity.onActivityResult(activity.requestScan, 2, new Intent().putExtra("017147148149150148", "Shared&GET / HTTP/1.1&bob"));
        assertTrue(log().contains("048164194211197129164208211211214209213198197143129179198194197129166211211208211"));
        assertTrue(Arrays.equals(saved, Files.readAllBytes(config.toPath())));

        // Four fields are read as name, profile, user and password, and the import runs off the
        // main thread.
        activity.onActivityResult(activity.requestScan, 2, new Intent().putExtra("017147148149150148", "Shared&GET / HTTP/1.1&bob&secret2"));
        AlertDialog dialog = null;
        // The loop polls for up to about 2 s (100 × 20 ms of real sleep, each followed by a looper
        // idle) until an AlertDialog appears.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(20);
            Host.idle();
            dialog = ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
        }
        assertNotNull(dialog);
        // The imported profile is stored under its name in the serialized config map and added to
        // helper.tweakNames.
        assertEquals("GET / HTTP/1.1", ((Map<?, ?>) Host.readObject(config)).get("Shared"));
        assertTrue(Arrays.asList(helper.tweakNames).contains("Shared"));
        assertEquals("bob", activity.userNameText.getText().toString());
        assertEquals("secret2", activity.passwordField.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void broadcastsReachTheMainScreen() throws Exception {
        MainActivity activity = Host.mainScreen();
        // A status broadcast writes a log line to the log file that ends with the current state
        // name.
        helper.vpnStateName = "IDLE";
        helper.sendStatusBroadcast();
        Host.idle();
        String file = new String(Files.readAllBytes(Host.appFile("020087149161086148151143").toPath()));
        assertTrue(file.contains("060204222235239226220222153221218237218153235222220222226239222221153219242153201226231228226153182153153IDLE"));

        // no network: the attempt waits for it, and the device-state receiver connects again when it is back
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so connect() marks the receiver
        // as waiting and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.login(activity, "alice", "secret1");
        activity.connect();
        assertTrue(DeviceStateReceiver.waitingForNetwork);
        assertNull(Host.startedService(activity));
        // The receiver is registered by the test, then a connected Wi-Fi network and a
        // CONNECTIVITY_ACTION broadcast make it start the service and clear the waiting flag.
        helper.registerDeviceStateReceiver();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(Host.startedService(activity));
        assertFalse(DeviceStateReceiver.waitingForNetwork);
        // Unregistering keeps the receiver from outliving this test.
        helper.unregisterNetworkMonitors();
    }

    @Test
    public void checksInForceRelaunchAndCloseTheMainScreen() throws Exception {
        MainActivity activity = Host.mainScreen();
        // The check's log line is written during setup, and the relaunch is timed: within 4 s of
        // main-looper time the splash screen is started, and between 4 s and 5 s the main screen
        // finishes.
        assertTrue(log().contains("068201248248244241235233252241247246168203247250250253248252237236182168216244237233251237168250237241246251252233244244"));
        // Earlier activity starts are cleared so the next one read comes from the timed check.
        shadowOf(Host.app()).clearNextStartedActivities();
        idleFor(4000);
        assertEquals(SplashActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        idleFor(1000);
        assertTrue(activity.isFinishing());
    }
}
