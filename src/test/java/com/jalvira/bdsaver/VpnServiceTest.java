/*
 * Runs MyVpnService_new and SocketRelay against a StandInVpnServer on a free local port that knows
 * two logins. The tunnel.server system property sends the app's connections to that server. Some
 * tests connect from the main screen, run the started service and wait on helper.serviceThread;
 * the others drive SocketRelay, TunnelRelayThread2 and ConnectionCheckThread directly on sockets
 * and named pipes. Results are read from the app's log file and key file, helper's statics, and
 * the service's stop state, and tearDown stops the tunnel before closing the server.
 */
package com.jalvira.bdsaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.ParcelFileDescriptor;
import android.widget.Spinner;

import com.in.hammervpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Map;

import util.helper;
import vpnserver.StandInVpnServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class VpnServiceTest {
    private StandInVpnServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which server.port() reports; the second
        // login, with non-ASCII characters, serves nonAsciiLoginReachesTheServerWhole.
        server = new StandInVpnServer(0, Map.of("alice", "secret1", "j\u00f6rg", "s\u00e9cret1"));
        server.start();
        activity = Host.mainScreen();
        // The property is set after mainScreen because Host.reset, which mainScreen calls, clears
        // it.
        System.setProperty("tunnel.server", "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        helper.stopTunnel();
        server.close();
        System.clearProperty("tunnel.server");
    }

    /** Connects from the main screen and runs the service that the app starts. */
    private ServiceController<MyVpnService_new> connect(String user, String password) {
        Host.login(activity, user, password);
        activity.connect();
        Intent intent = Host.startedService(activity);
        // startCommand(0, 1) runs onStartCommand with the app's intent, with flags 0 and start id
        // 1.
        return Robolectric.buildService(MyVpnService_new.class, intent).create().startCommand(0, 1);
    }

    private static void awaitLoopEnd() throws InterruptedException {
        // Waits up to 20 s for the service loop and fails if it is still running, then idles so
        // the UI updates it posted land.
        helper.serviceThread.join(20000);
        assertFalse(helper.serviceThread.isAlive());
        Host.idle();
    }

    /** A saved tweak whose configuration is the given profile, chosen in the tweak list. */
    private void chooseTweak(String profile) throws Exception {
        File config = new File(activity.getFilesDir(), helper.configAssetName);
        // A "Keyword" entry is added to the serialized config map and made the only tweak name,
        // and the adapter is rebuilt so the spinner picks it.
        Map<String, String> map = (Map<String, String>) Host.readObject(config);
        map.put("Keyword", profile);
        Host.writeObject(config, map);
        helper.tweakNames = new String[]{"Keyword"};
        ((Spinner) activity.findViewById(R.id.tweak)).setAdapter(new ServerSpinnerAdapter(activity));
    }

    /** Waits until the app's log file holds the text, then stops the attempt and its loop. */
    private void awaitLogThenStop(String text) throws Exception {
        File file = Host.appFile("020087149161086148151143");
        boolean found = false;
        // The log file is polled for up to about 10 s (200 × 50 ms); the tunnel is stopped and the
        // server closed before the assertion, so a miss does not leave the loop running.
        for (int i = 0; i < 200 && !found; i++) {
            Thread.sleep(50);
            found = file.exists() && new String(Files.readAllBytes(file.toPath())).contains(text);
        }
        helper.stopTunnel();
        server.close();
        awaitLoopEnd();
        assertTrue(text, found);
    }

    private static String log() {
        Host.idle();
        return helper.logText.getText().toString();
    }

    @Test
    public void knownLoginNegotiatesAndSavesTheSessionKey() throws Exception {
        ServiceController<MyVpnService_new> service = connect("alice", "secret1");
        awaitLoopEnd();

        // The key file holds exactly the session key the server sent last.
        assertArrayEquals(server.lastKey(), Files.readAllBytes(Host.appFile("021090150144164089143141093").toPath()));
        assertEquals("86400", helper.timeLeftText.getText().toString());
        String file = new String(Files.readAllBytes(Host.appFile("020087149161086148151143").toPath()));
        assertTrue(file.contains("018110117069110117098" + server.lastAddress() + "027123133138128135087123133138128135116" + "10.8.0.1"));
        // in the host the service goes no further than the route with a hidden address, and stops
        assertTrue(file.contains("IllegalArgumentException: Not a numeric address: 10.8.0012071074"));
        // The route string fails in ShadowVpnBuilder's parser, the exception reaches the log, and
        // the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void keywordProfileSendsItsOwnTemplateOnItsOwnPort() throws Exception {
        chooseTweak("026161098150149150149103098151163161");
        connect("alice", "secret1");
        awaitLogThenStop("032175176176155163180178172157155163180178172157");
        // The keyword profile also sets the port that helper.serverPort holds.
        assertEquals("014080080079", helper.serverPort);
    }

    @Test
    public void proxyKeywordIsNotUndoneByALaterBranch() throws Exception {
        chooseTweak("026161098159149159149101098151163161");
        connect("alice", "secret1");
        awaitLogThenStop("036158188178183176105153187184193194105156174187191174187");
    }

    @Test
    public void nonAsciiLoginReachesTheServerWhole() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", server.port())) {
            // checkServer returns "0" when the two-request payload is accepted, and the credential
            // reply starts with "info," when the login is known.
            assertEquals("0", SocketRelay.checkServer("GET / HTTP/1.1\r\n\r\nGET /t HTTP/1.1\r\n\r\n", 0, socket));
            assertTrue(SocketRelay.sendCredentials("N1", "j\u00f6rg", "s\u00e9cret1", socket, 1, "").startsWith("info,"));
        }
    }

    @Test
    public void wrongPasswordReachesTheLogAndStopsTheService() throws Exception {
        ServiceController<MyVpnService_new> service = connect("alice", "wrong1");
        awaitLoopEnd();

        // A rejected password is written to the log, and the service stops with the state STOPPED
        // and the switch unchecked.
        assertTrue(log().contains("051188218204217135176171135150135183200218218222214217203135176213221200211208203135136"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("STOPPED", helper.vpnStateName);
        assertFalse(helper.vpnSwitch.isChecked());
    }

    @Test
    public void disconnectStopsTheLoopWhileItWaitsForTheNetwork() throws Exception {
        Host.login(activity, "alice", "secret1");
        activity.connect();
        Intent intent = Host.startedService(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the service starts, so its loop sets
        // helper.awaitingNetwork; the test polls for it for up to 5 s.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServiceController<MyVpnService_new> service = Robolectric.buildService(MyVpnService_new.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !helper.awaitingNetwork; i++) {
            Thread.sleep(50);
        }
        assertTrue(helper.serviceThread.isAlive());

        // The unlock button ends the attempt, and the loop must end even while it waits for the
        // network.
        activity.findViewById(R.id.unlockbutton).performClick();
        awaitLoopEnd();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("STOPPED", helper.vpnStateName);
    }

    @Test
    public void relayThreadsCarryPacketsThroughTheServerUntilStopTunnel() throws Exception {
        // logged in as the service's loop does it
        Socket socket = new Socket("127.0.0.1", server.port());
        assertEquals("0", SocketRelay.checkServer("GET / HTTP/1.1\r\n\r\nGET /t HTTP/1.1\r\n\r\n", 0, socket));
        assertTrue(SocketRelay.sendCredentials("N1", "alice", "secret1", socket, 1, "").startsWith("info,"));
        // loadConfigFile returns 32 for the key the server sends here, and 0 below, where the
        // block is cut short.
        assertEquals(32, SocketRelay.loadConfigFile(socket, new File(activity.getFilesDir(), "key").getPath()));

        // two named pipes stand for the tun device: what the device hands the app, what the app writes to it
        File toApp = fifo("to-app");
        File fromApp = fifo("from-app");
        // The service is built with no intent, and the fields its relay threads read are set by
        // hand instead.
        MyVpnService_new service = Robolectric.buildService(MyVpnService_new.class).create().get();
        service.socket = socket;
        service.mtu = "1500";
        helper.controlSocket = socket;
        SocketRelay protocol = new SocketRelay();
        // sessionCount starts at -1, and tunnelFd is swapped only after TunnelRelayThread2 sets it
        // to 0 (waiting at most 100 × 20 ms), so the relay has started on the to-app pipe before
        // ConnectionCheckThread is built on the from-app pipe.
        helper.sessionCount = -1;
        service.tunnelFd = ParcelFileDescriptor.open(toApp, ParcelFileDescriptor.MODE_READ_WRITE);
        Thread relay = new TunnelRelayThread2(service, protocol);
        relay.start();
        for (int i = 0; i < 100 && helper.sessionCount != 0; i++) {
            Thread.sleep(20);
        }
        service.tunnelFd = ParcelFileDescriptor.open(fromApp, ParcelFileDescriptor.MODE_READ_WRITE);
        Thread receive = new ConnectionCheckThread(service, protocol);
        receive.start();

        // Each byte is i × 7 cut to 8 bits (index 40 gives 280, stored as 24), so any reordering
        // or loss changes the bytes read back.
        byte[] packet = new byte[300];
        for (int i = 0; i < packet.length; i++) {
            packet[i] = (byte) (i * 7);
        }
        FileOutputStream device = new FileOutputStream(toApp);
        device.write(packet);
        device.flush();
        byte[] back = new byte[packet.length];
        // readFully blocks until all 300 bytes have come back through the server onto the from-app
        // pipe.
        new DataInputStream(new FileInputStream(fromApp)).readFully(back);
        assertArrayEquals(packet, back);

        helper.stopTunnel();
        // A relay blocked reading the device pipe gets data to read, so it can return and see the
        // stop.
        device.write(packet);
        relay.join(5000);
        receive.join(5000);
        assertFalse(relay.isAlive() || receive.isAlive());
        // stopTunnel closed this socket, which was set as helper.controlSocket.
        assertTrue(socket.isClosed());
        device.close();
    }

    @Test
    public void socketRelayConnectsWhereTheSettingPointsAndReportsFailures() throws Exception {
        String payload = "GET / HTTP/1.1\r\n\r\nGET /t HTTP/1.1\r\n\r\n";
        // without the setting: the host and port it is given
        System.clearProperty("tunnel.server");
        // With no property set, the host and port passed in are used, and the live server answers
        // "0".
        assertEquals("0", SocketRelay.connectAndNegotiate("127.0.0.1", "" + server.port(), payload, 0, new Socket()));

        // a refused connection gives the error text the service looks for
        ServerSocket listener = new ServerSocket(0);
        // The port was just free and its listener is closed, so a connection to it is expected to
        // be refused.
        int port = listener.getLocalPort();
        listener.close();
        System.setProperty("tunnel.server", "127.0.0.1:" + port);
        // The port passed in is the live server's, yet the attempt fails, so the property takes
        // precedence over the arguments.
        assertTrue(SocketRelay.connectAndNegotiate("127.0.0.1", "" + server.port(), payload, 0, new Socket()).startsWith("017135148148145148"));

        // a key block cut short saves nothing
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
        try (Socket peer = listener.accept()) {
            // Five bytes are sent and the peer closes at once, so the stream ends before a full
            // key block arrives.
            peer.getOutputStream().write(new byte[]{0, 10, 1, 2, 3});
        }
        File key = new File(activity.getFilesDir(), "short-key");
        assertEquals(0, SocketRelay.loadConfigFile(socket, key.getPath()));
        // Nothing is written for a short block; even an empty file is not left behind.
        assertFalse(key.exists());
        listener.close();
    }

    private static File fifo(String name) throws Exception {
        File file = new File(Host.app().getCacheDir(), name);
        // The pipes are made with the host's mkfifo command, and its exit code must be 0.
        assertEquals(0, new ProcessBuilder("mkfifo", file.getPath()).start().waitFor());
        return file;
    }
}
