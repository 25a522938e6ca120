// Stand-in for the app's VPN server, written for running and testing this app on this machine.
// It speaks the server side of the protocol in com.jalvira.bdsaver.SocketRelay: payload blocks,
// the credential frame, the login reply plus session key, then an echo of every data frame.
package vpnserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInVpnServer {

    /** Failure reply for an unknown login; the digits are the client's own token, used as is. */
    static final String LOGIN_FAILED = "024146166165153144151146154157107:1";
    static final String BLOCK_END = "\r\n\r\n";
    static final int MTU = 1500;
    static final String DNS = "10.8.0.1";
    static final long TIME_LEFT_SECONDS = 86400;

    private final int requestedPort;
    private final Map<String, String> accounts;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket server;
    private int nextHost = 2; // tunnel addresses 10.8.0.2 .. 10.8.0.250, handed out in turn
    private volatile byte[] lastKey;
    private volatile String lastAddress;

    public StandInVpnServer(int port, Map<String, String> accounts) {
        this.requestedPort = port;
        this.accounts = new HashMap<>(accounts);
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "stand-in-vpn-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public byte[] lastKey() {
        byte[] k = lastKey;
        return k == null ? null : k.clone();
    }

    public String lastAddress() {
        return lastAddress;
    }

    public void close() {
        try { if (server != null) server.close(); } catch (IOException ignored) { }
        for (Socket s : connections) closeQuietly(s);
        connections.clear();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                connections.add(s);
                Thread t = new Thread(() -> serve(s), "stand-in-vpn-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // listening socket closed
            }
        }
    }

    private void serve(Socket s) {
        try {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            DataInputStream din = new DataInputStream(in);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));

            // 1. Payload: text blocks while the next byte is a letter; a 0x00 starts the credential frame.
            while (true) {
                in.mark(1);
                int b = in.read();
                if (b < 0) return;
                in.reset();
                if (!((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z'))) break;
                if (readBlock(in) == null) return;
                out.write(ascii("HTTP/1.1 200 OK" + BLOCK_END));
                out.flush();
            }

            // 2. Credential frame: tunnel text, '1', (empty) proxy text, XORed "login:password".
            readFrame(din); // tunnel text, not needed here
            if (din.read() != '1') return;
            byte[] cred = readFrame(din);
            for (int i = 0; i < cred.length; i++) cred[i] ^= 50;
            String line = new String(cred, StandardCharsets.UTF_8);
            int colon = line.indexOf(':');
            String login = colon < 0 ? line : line.substring(0, colon);
            String password = colon < 0 ? "" : line.substring(colon + 1);

            // 3. Login reply.
            String expected = accounts.get(login);
            if (expected == null || !expected.equals(password)) {
                out.write(ascii(LOGIN_FAILED + BLOCK_END));
                out.flush();
                return;
            }
            byte[] key = new byte[32];
            random.nextBytes(key);
            String address = nextAddress();
            lastKey = key;
            lastAddress = address;
            out.write(ascii("info," + address + "#" + MTU + "," + DNS + "," + TIME_LEFT_SECONDS + BLOCK_END));
            out.writeShort(key.length);
            out.write(key);
            out.flush();

            // 4. Data frames are echoed unchanged; a zero-length frame or EOF ends the session.
            while (true) {
                int n;
                try { n = din.readUnsignedShort(); } catch (EOFException e) { return; }
                if (n == 0) return;
                byte[] buf = new byte[n];
                din.readFully(buf);
                out.writeShort(n);
                out.write(buf);
                out.flush();
            }
        } catch (IOException ignored) {
            // connection dropped or closed by close()
        } finally {
            connections.remove(s);
            closeQuietly(s);
        }
    }

    /** Reads bytes up to and including "\r\n\r\n"; null if the stream ends first. */
    private static String readBlock(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) return null;
            buf.write(b);
            matched = (b == BLOCK_END.charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readFrame(DataInputStream din) throws IOException {
        byte[] data = new byte[din.readUnsignedShort()];
        din.readFully(data);
        return data;
    }

    private synchronized String nextAddress() {
        String address = "10.8.0." + nextHost;
        nextHost = nextHost >= 250 ? 2 : nextHost + 1;
        return address;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static void closeQuietly(Socket s) {
        try { s.close(); } catch (IOException ignored) { }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInVpnServer <port> [login:password ...]");
            System.exit(2);
        }
        Map<String, String> accounts = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            if (colon > 0) accounts.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        StandInVpnServer srv = new StandInVpnServer(Integer.parseInt(args[0]), accounts);
        srv.start();
        System.out.println("stand-in VPN server on 127.0.0.1:" + srv.port());
        Thread.currentThread().join(); // run until killed
    }
}
