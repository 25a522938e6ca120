/*
 * Static state shared by the main screen, the receivers and the VPN service: views, the chosen
 * login and tweak, session values and status flags, some of them guarded by stateLock,
 * connectionLock or fileLock. Text for the UI is posted to a main-looper handler whose runnables
 * check the view for null, so messages can be sent from any thread, even before the screen's views
 * are set. A connect copies the screen's choice over with prepareSession and loadAccount, and
 * buildVpnIntent then picks the server list; stopTunnel reverses it by marking the tunnel closed,
 * closing sockets and the tun interface and stopping the service. Nearly every helper uses
 * appContext, which SplashInitTask sets from the splash screen.
 */
package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.jalvira.bdsaver.DeviceStateReceiver;
import com.jalvira.bdsaver.MainActivity;
import com.jalvira.bdsaver.MyVpnService_new;
import com.jalvira.bdsaver.SocketRelay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the main screen and the VPN service, and the helpers both use.
 */
public class helper {

    /**
     * Guards connectInProgress, networkAvailable and the two waitingForNetwork flags wherever the
     * shown code takes it.
     */
    public static final Object stateLock = new Object();
    public static final Object startLock = new Object();
    /**
     * Guards isPaused, isTunnelClosed and isStopped in prepareSession and stopTunnel.
     */
    public static final Object connectionLock = new Object();
    /**
     * Guards configRefreshed, which the refresh thread sets after its copy finishes.
     */
    public static final Object fileLock = new Object();
    /**
     * Bound to the main looper, so every posted runnable touches views on the UI thread, whichever
     * thread posts it.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Name of both the bundled asset and its copy in the files directory; DialogHost reads and
     * writes that copy as a serialized map.
     */
    public static String configAssetName = "config.dat";

    /**
     * appendEncodedLog returns early while this is null; most other methods here use it without
     * checking.
     */
    public static Context appContext;
    public static MainActivity mainActivity;
    public static MyVpnService_new vpnService;
    public static BroadcastReceiver stateReceiver;

    // main screen
    public static TextView timeLeftText;
    public static TextView statusText;
    public static TextView speedText;
    public static TextView logText;
    public static Switch vpnSwitch;
    public static Spinner serverSpinner;
    public static ArrayAdapter<String> serverAdapter;
    public static List<String> hostEntries = new ArrayList<>();
    /**
     * Source of the tweak spinner; DialogHost grows it by one entry when it imports a new name.
     */
    public static String[] tweakNames;
    public static String[] serverNames;
    public static String selectedServer = "";
    /**
     * -1 means nothing is picked; buildVpnIntent uses a saved entry only when the index lies
     * inside hostEntries.
     */
    public static int selectedServerIndex = -1;
    public static boolean useSavedList;
    public static String networkType = "";
    public static String cookie = "";
    public static String timeLeft = "";
    public static String lastLogLine = "";
    public static int deviceInfoPosted;
    public static int maxRetries;
    public static long lastTimestamp;
    public static boolean isInForeground;
    public static boolean configRefreshed;

    // the login and tweak chosen on the main screen
    public static String userName = "";
    public static String password = "";
    public static String userPrefix = "";
    public static String lastServer = "";
    public static String resolvedHost = "";
    public static String selectedTweak = "";
    public static String tweakName = "";
    public static String tweakConfig = "";
    public static String activeConfig = "";
    public static String configName = "";
    public static int maxSessions = 1;
    public static int wakeLockMode;
    public static int wakeLockState;
    public static boolean useSecondaryTunnel;
    public static boolean useProxy;
    public static boolean loginChecked;
    public static boolean loginAccepted;
    public static boolean newAttempt;
    public static String sessionPort = "";
    public static String sessionUser = "";
    public static String sessionPass = "";
    public static String sessionHost = "";
    public static String sessionPayload = "";
    public static String sessionSni = "";
    public static String sessionProxy = "";
    public static String sessionDns = "";
    public static String sessionExtra = "";

    // the session as the service reads it
    public static String serverName = "";
    public static String serverProfile = "";
    public static String serverList = "";
    public static String serverAddress = "";
    public static String serverPort = "";
    public static String loginName = "";
    public static String loginPassword = "";
    public static String proxyServer = "";
    public static String proxyServerPort = "";
    public static String connectProxy = "";
    public static String lastTunAddress = "";
    public static String lastRemark = "";
    public static String localAddress = "";
    public static int localPort;
    public static boolean altConfigEnabled;
    public static boolean isHaMode;
    public static boolean isPrivileged;
    public static boolean isRestarting;

    // service state
    public static String vpnStateName = "";
    public static boolean connectInProgress;
    public static boolean isConnecting;
    public static boolean isStarting;
    public static boolean isStarted;
    public static boolean isStopped;
    public static boolean isPaused;
    public static boolean isTunnelClosed;
    public static boolean isNotified;
    public static boolean isWaitingForRestart;
    public static boolean isReconnecting;
    public static boolean awaitingNetwork;
    public static boolean isSecureMode;
    public static boolean isFirstRun;
    public static boolean waitingForNetwork;
    public static boolean networkAvailable;
    /**
     * Non-null only while this app's tunnel is open; isTransportAllowed and stopTunnel rely on
     * that.
     */
    public static ParcelFileDescriptor tunInterface;
    public static Socket controlSocket;
    public static Socket dataSocket;
    public static Socket sslSocket;
    public static DatagramSocket pingSocket;
    public static Thread serviceThread;
    public static Thread receiveThread;
    public static Thread secondaryReceiveThread;
    public static Thread sendThread;
    public static int proxyPort;
    public static int sessionCount;
    public static int errorCount;

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "vpn";
    private static PowerManager.WakeLock wakeLock;
    private static ConnectivityManager.NetworkCallback networkCallback;
    private static DeviceStateReceiver deviceStateReceiver;

    /**
     * Returns its argument unchanged, so every string passed through it here is used exactly as
     * written.
     */
    public static String protect(String s) {
        return s;
    }

    // messages

    public static synchronized void appendEncodedLog(String line) {
        // Synchronized on the class so lines from different threads don't mix; without a context
        // there is no file path, so the line is dropped, and write errors are ignored.
        if (appContext == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(logFile(), true)) {
            // getBytes uses the platform's default charset; each call adds one line ending in a
            // newline.
            out.write((line + "\n").getBytes());
        } catch (Exception ignored) {
        }
    }

    /**
     * The view is checked when the runnable runs, not when it is posted, so a message sent before
     * logText is set is lost.
     */
    public static void postLogMessage(final String message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (logText != null) {
                    logText.append(message + "\n");
                }
            }
        });
    }

    public static void showStatusMessage(String message) {
        setTextOnUi(statusText, message);
    }

    public static void showUiMessage(String message) {
        setTextOnUi(speedText, message);
    }

    public static void logAndPostMessage(String message) {
        appendEncodedLog(message);
        postLogMessage(message);
    }

    public static void traceMessage(String message) {
        appendEncodedLog(message);
    }

    public static void postInfo(String message) {
        postLogMessage(message);
    }

    public static void forwardMessage(String message) {
        logAndPostMessage(message);
    }

    /**
     * Besides logging and appending to the log view, the message also replaces the status text.
     */
    public static void reportFailure(String message) {
        logAndPostMessage(message);
        showStatusMessage(message);
    }

    /**
     * The value is stored before the post, so timeLeft holds the latest value even when no view
     * exists.
     */
    public static void showTimeLeft(String timeLeft) {
        helper.timeLeft = timeLeft;
        setTextOnUi(timeLeftText, timeLeft);
    }

    public static void noOp() {
    }

    /**
     * The view is captured when this is called, so a view assigned later does not receive this
     * text.
     */
    private static void setTextOnUi(final TextView view, final String text) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setText(text);
                }
            }
        });
    }

    // the main screen's session

    public static void prepareSession() {
        // Copies the screen's tweak choice into the fields the service reads, and clears the three
        // stop flags that stopTunnel sets.
        serverName = tweakName;
        serverProfile = activeConfig;
        synchronized (connectionLock) {
            isPaused = false;
            isTunnelClosed = false;
            isStopped = false;
        }
    }

    public static Intent buildVpnIntent() {
        // Order of sources: a resolved host first, then the saved entry at selectedServerIndex,
        // then every server name joined by commas; for example, names {"a","b"} with no host and
        // no saved pick give "a,b".
        if (!resolvedHost.equals("")) {
            serverList = resolvedHost;
        } else if (useSavedList && selectedServerIndex >= 0 && selectedServerIndex < hostEntries.size()) {
            serverList = hostEntries.get(selectedServerIndex);
        } else {
            serverList = serverNames == null ? "" : String.join(",", serverNames);
        }
        // A null result means there is no server to connect to, and the caller has to check for
        // it.
        if (serverList.equals("")) {
            return null;
        }
        return new Intent(appContext, MyVpnService_new.class);
    }

    public static void loadAccount() {
        loginName = userName;
        loginPassword = password;
    }

    /**
     * Gives 0 when no profile is set, otherwise 1.
     */
    public static int prepareServerSelection() {
        return serverProfile.equals("") ? 0 : 1;
    }

    /**
     * Null-safe; a value made only of spaces counts as empty.
     */
    public static boolean isPremiumType() {
        return networkType != null && !networkType.trim().equals("");
    }

    // network

    private static NetworkInfo activeNetwork() {
        // getActiveNetworkInfo returns null when no network is active, which both callers check.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /**
     * True only for a connected network of the Wi-Fi type.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the active network runs through a VPN. */
    public static boolean hasActiveTransport(Context context) {
        // Uses the given context rather than appContext; a missing network or missing capabilities
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** A VPN on the active network is allowed when it is this app's own tunnel. */
    public static boolean isTransportAllowed() {
        return tunInterface != null;
    }

    public static void registerNetworkCallback() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeded with the current state before the callback is registered, so the flag is correct
        // before the first callback arrives.
        synchronized (stateLock) {
            networkAvailable = isNetworkAvailable();
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                synchronized (stateLock) {
                    networkAvailable = true;
                }
            }

            @Override
            public void onLost(Network network) {
                synchronized (stateLock) {
                    networkAvailable = false;
                }
            }
        };
        // The callback follows the default network: onAvailable when one appears, onLost when it
        // goes away.
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    public static void registerDeviceStateReceiver() {
        deviceStateReceiver = new DeviceStateReceiver();
        // DeviceStateReceiver gets every connectivity broadcast but acts only while a connect is
        // waiting for the network.
        appContext.registerReceiver(deviceStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetworkMonitors() {
        // Unregistering something that was never registered throws, and that is ignored here; both
        // fields are cleared anyway, so a second call does nothing.
        try {
            if (networkCallback != null) {
                ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .unregisterNetworkCallback(networkCallback);
            }
            if (deviceStateReceiver != null) {
                appContext.unregisterReceiver(deviceStateReceiver);
            }
        } catch (Exception ignored) {
        }
        networkCallback = null;
        deviceStateReceiver = null;
    }

    // the service

    public static void setStateConnecting() {
        vpnStateName = "CONNECTING";
    }

    public static void setStateIdle() {
        vpnStateName = "IDLE";
    }

    public static void setStateStopped() {
        vpnStateName = "STOPPED";
    }

    /**
     * fromService is not read; the switch is shown as on only while a restart or reconnect is
     * pending.
     */
    public static void postStatusUpdate(boolean fromService) {
        connectInProgress = false;
        // Captured now, so the posted runnable uses the state at the time of the call.
        final boolean on = isWaitingForRestart || isReconnecting;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (vpnSwitch != null) {
                    vpnSwitch.setChecked(on);
                }
            }
        });
    }

    public static void sendStatusBroadcast() {
        // Same action and key as ActionClickListener but with "2" and the state name, so a
        // receiver can tell the two requests apart by the extra's value.
        Intent intent = new Intent(protect("017146139144141139"));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(protect("020139151149149137150140"), "2");
        intent.putExtra(protect("015131128147128"), vpnStateName);
        appContext.sendBroadcast(intent);
    }

    public static void startForegroundNotification() {
        NotificationManager manager = (NotificationManager) vpnService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and older builders take no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_LOW));
        }
        // vpnService must already be set; the ongoing notification keeps the service in the
        // foreground.
        vpnService.startForeground(NOTIFICATION_ID, notification(""));
    }

    public static void showNotificationMessage(String message) {
        if (vpnService == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) vpnService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing the foreground notification's id replaces its text instead of adding a second
        // notification.
        manager.notify(NOTIFICATION_ID, notification(message));
    }

    private static Notification notification(String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(vpnService, CHANNEL_ID) : new Notification.Builder(vpnService);
        return builder.setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(vpnService.getApplicationInfo().loadLabel(vpnService.getPackageManager()))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    public static void acquireWakeLock() {
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        // Created once and reused; the isHeld check stops a second acquire, so one release frees
        // the lock, since wake locks are reference-counted by default.
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "vpn:tunnel");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        // Does nothing when the lock was never created or is already released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static void closeTunnelSockets() {
        // Closes only the control and data sockets, checking each for null.
        if (controlSocket != null) {
            SocketRelay.closeSocket(controlSocket);
        }
        if (dataSocket != null) {
            SocketRelay.closeSocket(dataSocket);
        }
    }

    public static void stopTunnel() {
        // The flags are set first, under connectionLock, and then the sockets, the tun interface
        // and the service are shut down in that order.
        synchronized (connectionLock) {
            isPaused = true;
            isTunnelClosed = true;
        }
        closeTunnelSockets();
        try {
            if (tunInterface != null) {
                tunInterface.close();
            }
        } catch (Exception ignored) {
        }
        // Cleared even if close threw, so isTransportAllowed reports no tunnel afterwards.
        tunInterface = null;
        if (vpnService != null) {
            vpnService.stopSelf();
        }
    }

    /** Marks the connect attempt as done once the tun interface is up. */
    public static void onTunnelEstablished() {
        isStarting = false;
    }

    /** The server the tunnel is being set up with becomes the selected server. */
    public static void updateServerConfig() {
        selectedServer = serverAddress;
    }

    /** Keeps the path to the server open: a small datagram to the control connection's peer. */
    public static void sendUdpPing() {
        try {
            // Read once into a local so the null check and the send both use the same socket.
            Socket socket = controlSocket;
            if (pingSocket != null && socket != null && socket.getInetAddress() != null) {
                // Sends one zero byte to the control peer's address and port; any failure is
                // ignored.
                pingSocket.send(new DatagramPacket(new byte[1], 1, socket.getInetAddress(), socket.getPort()));
            }
        } catch (Exception ignored) {
        }
    }

    public static void startBackgroundTask() {
        startConfigRefresh();
    }

    public static void saveStartTime() {
        // Stores the time in milliseconds as decimal text and overwrites the file on each call.
        try (FileOutputStream out = new FileOutputStream(appContext.getFilesDir() + protect("023093162151155147166092146144"))) {
            out.write(String.valueOf(System.currentTimeMillis()).getBytes());
        } catch (Exception ignored) {
        }
    }

    // files

    private static File logFile() {
        // The path is joined as a string, so the protected part supplies its own separator.
        return new File(appContext.getFilesDir() + protect("020087149161086148151143"));
    }

    public static void resetLogFiles() {
        try {
            // Opening without append mode truncates the log to empty.
            new FileOutputStream(logFile()).close();
        } catch (Exception ignored) {
        }
    }

    public static void copyAssetFile(Context context, String asset, File file) {
        // The asset is opened first in the try header, so if it is missing the target file is
        // never created or truncated.
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            appendEncodedLog(e.toString());
        }
    }

    public static void copyAssetToFiles(Context context) {
        File file = new File(context.getFilesDir(), configAssetName);
        // Copies only when no copy exists yet, so an existing file, including tweaks DialogHost
        // added, is kept.
        if (!file.exists()) {
            copyAssetFile(context, configAssetName, file);
        }
    }

    /** Refreshes the saved config from its asset in the background, then marks it ready. */
    public static void startConfigRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike copyAssetToFiles, this always overwrites the saved copy with the bundled
                // asset.
                copyAssetFile(appContext, configAssetName, new File(appContext.getFilesDir(), configAssetName));
                synchronized (fileLock) {
                    // Set after the copy returns, whether or not the copy succeeded, under the
                    // same lock that readers should take.
                    configRefreshed = true;
                }
            }
        }).start();
    }

    /** Closes the main screen after a few seconds. */
    public static void scheduleDelayedCheck() {
        // Runs after 5000 ms and checks mainActivity at that time, so a screen closed in the
        // meantime is skipped.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainActivity != null) {
                    mainActivity.finish();
                }
            }
        }, 5000);
    }
}
