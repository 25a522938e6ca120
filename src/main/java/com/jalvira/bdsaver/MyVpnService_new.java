package com.jalvira.bdsaver;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import app.text.codec.util.StringDecoder;
import util.helper;

/**
 * Foreground VPN service whose connection work runs on its own thread in run(). It tries the
 * servers named in helper.serverList, one attempt per pass, until an attempt says stop, the
 * service is paused, or the tunnel is marked closed. As Handler.Callback it shows a short toast
 * for each message it receives.
 */
public class MyVpnService_new extends VpnService implements Handler.Callback, Runnable {
    /**
     * Servers not yet tried in the current rotation. pickCandidate removes whatever it selects. A
     * server that answered, or that must be retried later, is added back with add().
     * loadCandidates and run() replace the whole list from helper.serverList.
     */
    private List candidates;
    Socket socket, secondarySocket;
    private PendingIntent configIntent;
    private Handler handler;
    /**
     * Counts error-code-3 replies over the life of this service object; nothing in this class
     * resets it. The 20th such reply makes tryConnect return false, which ends the connect loop.
     */
    private int retryCount = 0;
    /**
     * The readable part matches three leading octets, each followed by a dot. Each octet group
     * accepts 0–255 as 25[0-5], 2[0-4][0-9] or an optional 0/1 plus one or two digits, so
     * "10.8.0." matches, "007." passes and "256." fails.
     */
    String ipPattern = StringDecoder.decodeWith("068176186189227184181189229260186227184181188229227184181193229260227184185229199227184181193229227184181193229199177172",
            StringDecoder.builderOf("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."));
    /**
     * Allows a single quick retry after the server ends a running session. run() sets it to 0
     * before the loop, so each run() call gets exactly one such retry; a second server end makes
     * tryConnect return false.
     */
    private int attemptCount = 0;
    ParcelFileDescriptor tunnelFd = null;
    /**
     * Pass counter of the connect loop, capped at 999999. It is reset to 0 when a tunnel address
     * arrives, while waiting for a network, and on error code 2. While it is 0, status messages
     * are not forwarded to the user (see the check after tryConnect).
     */
    private int cycle = 0;
    /**
     * tryConnect sets this to 0 at the start of each attempt. It is read after the relay threads
     * have joined, and a value of 1 there triggers the single quick retry. The relay threads
     * receive this object.
     */
    int serverEnded = 0;
    /**
     * Last result text of an attempt. An empty string means nothing to report. It is written under
     * helper.stateLock in some places and directly in others.
     */
    String statusMessage = "";
    /**
     * Kept as text because the server reply overrides it with the part after "#". It is parsed
     * with Integer.parseInt just before establishTunnel. A non-numeric value throws
     * NumberFormatException out of tryConnect into run()'s catch, which ends the loop.
     */
    String mtu = helper.protect("015080084079079");
    long tickCount = 0L;
    /**
     * Uptime thread started by establishTunnel. Each connect pass and onDestroy interrupt it and
     * drop the reference, so at most one is referenced at a time.
     */
    Thread workerThread = null;
    long elapsedSeconds = 0L;

    static {
        helper.protect("027132176141167165138156169173160154156");
    }

    public MyVpnService_new() {
        // Compiling here makes an invalid ipPattern fail while the service is being constructed,
        // instead of later.
        Pattern.compile(ipPattern);
    }

    /**
     * Moves one randomly chosen server from candidates into helper.serverAddress and returns 1. On
     * an empty list it logs the size, leaves helper.serverAddress unchanged and returns 0. Callers
     * use 0 either to refill the list or to give up.
     */
    private int pickCandidate()
    {
        int size = candidates.size();

        if (size == 0)
        {
            helper.appendEncodedLog(helper.protect("014076076073") + candidates.size());
            return 0;
        }

        // The size check above is required because Random.nextInt(0) throws
        // IllegalArgumentException. With 3 entries idx is 0, 1 or 2.
        int idx = new Random().nextInt(size);
        helper.serverAddress = (String) candidates.get(idx);
        // candidates is a raw List and idx is an int, so this is remove(int), by position, not
        // remove(Object). With [a, b, c] and idx 1, b leaves the list.
        candidates.remove(idx);
        return 1;
    }

    /**
     * Configures and establishes the tunnel interface for the address the server assigned. It
     * reuses the existing interface when the address is unchanged. It returns false only when no
     * interface could be created; otherwise it marks the service started and starts the uptime
     * thread. tunAddress must be a dotted address with at least three dots, because the route
     * built below indexes its first three parts.
     */
    private boolean establishTunnel(String tunAddress, String dnsServer, int mtu)
    {
        helper.appendEncodedLog(StringDecoder.startDecoded("018110117069110117098", new StringBuilder(), tunAddress)
                .append(helper.protect("027123133138128135087123133138128135116"))
                .append(dnsServer)
                .toString());

        // The builder is created first, but nothing touches it until after the config lookup. A
        // failure while loading the config therefore cannot leave it half set up.
        VpnService.Builder builder = new VpnService.Builder();

        try
        {
            // pick the config file matching the server name
            String configName = helper.protect("021090150144164089143141093");
            // Every prefix test below is a separate if, so when the server name starts with more
            // than one prefix, the last matching test decides configName. Both sides are
            // lowercased with a fixed Locale rather than the device default, so the match does not
            // change with the phone's language (for example, dotted and dotless i). A null
            // helper.serverName throws here and lands in the catch below.
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("018120116104112120072").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("030108168162182156144140128136144107161159111");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("018108151138138147072").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("021090150144164089143141093");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("020111151148137152145075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("032111171165185159135175172161176169110164162114");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("020106141143157150145075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("032111171165185159130165167181174169110164162114");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("020129141148148151159075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("032111171165185159153165172172175183110164162114");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("015107096107066").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("027102162156176150131120131101155153105");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("017109099110113069").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("029105165159179153133123134137104158156108");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("020115105117105116105075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("032111171165185159139129141129140129110164162114");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("021159162148159159144157078").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("033114174168188162151154140151151136149113167165117");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("023165150143162161143158158081").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("035117177171191165157142135154153135150150116170168120");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("024150158150163152150159148170084").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("032111171165185159135143143135140133110164162114");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("017100142151135069").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("029105165159179153124166175159104158156108");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("018103145134136144072").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("030108168162182156127169158160168107161159111");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("018120120113095116112").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("027102162156176150138138131101155153105");
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("020123123116098118109127").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))))
                configName = helper.protect("033114174168188162150150143162145136154113167165117");

            // String concatenation puts no separator between the files directory and configName,
            // so each config name must carry its own leading separator.
            String configPath = getApplicationContext().getFilesDir() + configName;
            if (helper.altConfigEnabled) {
                // Suffixes are appended in a fixed order: this one first, then the two name-based
                // ones below. Reordering these blocks changes the resulting file name.
                configPath = configPath + helper.protect("024094168150147164160148156150165");
            }

            helper.appendEncodedLog(helper.protect("053210207214218207220152178175171174175188201172171173181191186167167205205205205167167167") + helper.serverName);

            // These two matches are case-insensitive substring tests (indexOf), not prefix tests
            // like the configName selection above.
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .indexOf(helper.protect("035179191116169178181187170172184181180186116180171186")
                    .toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))) != -1) {
                configPath = configPath + helper.protect("026097151160163169152154166163162168");
            }
            if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .indexOf(helper.protect("036182194119172181184190173175187184183189123119183174189")
                    .toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))) != -1) {
                configPath = configPath + helper.protect("026097151160163169152154166163162168");
            }
            // Unlike the checks above, this match is case-sensitive, because helper.serverName is
            // not lowercased here.
            if (helper.serverName.indexOf(helper.protect("026166153149160168171157168168153166")) != -1
                    || helper.serverName.indexOf(helper.protect("027169156152163174159152171170152167167")) != -1) {
                configPath = configPath + helper.protect("030106144140128134137126145148134145145130143");
            }

            helper.appendEncodedLog(helper.altConfigEnabled + helper.protect("021075075113148151144104105") + configPath);

            // A result of 0 is reported in the log and to the user, but the tunnel is still built.
            // A failed config load does not stop the connection.
            int configResult = SocketRelay.loadConfigFile(socket, configPath);
            if (configResult == 0) {
                helper.appendEncodedLog(helper.protect("107297325323315330318319324317246319329246333328325324317260260294322315311329315246328315312325325330246323325312319322315246311324314246330328335246325328246313325324330311313330246279314323319324"));
                helper.postLogMessage(helper.protect("107297325323315330318319324317246319329246333328325324317260260294322315311329315246328315312325325330246323325312319322315246311324314246330328335246325328246313325324330311313330246279314323319324"));
            }
            helper.appendEncodedLog(helper.protect("054224210223227210223141217214224225141209220228219217206220209210209141223210225170170170171") + configResult);
        }
        catch (Exception e)
        {
            String stackTrace = StringDecoder.stackTraceOf(new StringWriter(), e);
            StringDecoder.logDecoded("033175172182183099167178186177175164178167168167128", new StringBuilder(), stackTrace);
        }

        // Runs whether or not the config file loaded.
        helper.updateServerConfig();

        builder.setSession(helper.protect("047178144126160191204194213199194210198126177191212195208126178211204204195202"));
        // This is the int parameter, which hides the String field of the same name. The field is
        // not consulted here.
        builder.setMtu(mtu);

        helper.appendEncodedLog(helper.protect("015108115116092") + mtu);
        // A /32 address gives the interface exactly one host address, the one the server assigned.
        builder.addAddress(tunAddress, 32);

        builder.addRoute(tunAddress, 32);

        String add = tunAddress.split("\\.")[0] + "." + tunAddress.split("\\.")[1] + "." + tunAddress.split("\\.")[2] + helper.protect("012071074");
        builder.addRoute(add, 32);
        helper.appendEncodedLog(helper.protect("027170156169173156169087160167087116087") + add);

        // A host route for the DNS server, so queries to it go into the tunnel.
        builder.addRoute(dnsServer, 32);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Passing null to setUnderlyingNetworks makes the VPN follow the system default
            // network. The method exists only from API 22, hence the version check.
            builder.setUnderlyingNetworks(null);
        }

        // route all traffic through the VPN
        builder.addRoute(helper.protect("020088086088086088086088"), 0);

        // Exactly one kind of per-app filter is applied. The choice uses the same prefix test that
        // selects one of the config names above. VpnService.Builder rejects mixing allowed and
        // disallowed applications, and both calls need API 21.
        if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("024150158150163152150159148170084").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                VpnAppFilter.allowApps(builder);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                VpnAppFilter.disallowApps(builder);
        }

        // The DNS server added here must match the host route added above for dnsServer.
        builder.addDnsServer(dnsServer);

        helper.appendEncodedLog(helper.lastTunAddress + helper.protect("041114114186183190194183196128166167160155162114114187194128128128") + tunAddress + helper.protect("042117117117189186193197186199131194158195201186199187182184186117146") + helper.tunInterface);
        // With the same address and an existing interface, the old interface is kept. In that case
        // the builder configured above is discarded and onTunnelEstablished is not called again.
        if (helper.lastTunAddress.equalsIgnoreCase(tunAddress) && (helper.tunInterface != null)) {
            helper.appendEncodedLog(helper.protect("033152182172177170099150164176168099099151152145099"));
        } else {
            helper.appendEncodedLog(helper.protect("075235236229183233220234235216233235224229222197197197197197197197197197197197218265252248267256261254183229252270183235236229197197197"));

            try {
                // A null interface throws NullPointerException, which is swallowed. The 2 s sleep
                // is then skipped, so the wait happens only after a real close.
                helper.tunInterface.close();
                helper.appendEncodedLog(helper.protect("036140181184188178183176105188190172172174188188175190181"));
                Thread.sleep(2000);
            } catch (Exception e) {
            } catch (Error e1) {
            }

            // Cleared before establish() so that any failure below leaves null, which the check
            // after the try turns into a false return.
            helper.tunInterface = null;

            try {
                // Below API 18 nothing is established and tunInterface stays null, so the method
                // returns false further down. saveStartTime still runs in that case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    helper.tunInterface = builder
                            .setConfigureIntent(configIntent)
                            .setBlocking(true)
                            .establish();
                helper.saveStartTime();

            } catch (Exception e) {
                String stackTrace = StringDecoder.stackTraceOf(new StringWriter(), e);
                StringBuilder message = StringDecoder.startDecoded("045200196201207192205193188190192123193188196199192191123201196208199199152", new StringBuilder(), stackTrace);
                message.append(helper.protect("095257287300222300301306222287289289291305305222276270268222258291308295289291236236270298291287305291222304291288301301306222299301288295298291222287300290222306304311248222"));
                helper.postLogMessage(message.append(e.getMessage()).toString());
                // Returning false makes tryConnect log the failure and return false, which ends
                // the connect loop in run().
                return false;
            } catch (Error e) {
                StringBuilder message = new StringBuilder();
                message.append(helper.protect("096260290303225303304309225290292292294308308225279273271225261294311298292294239239273301294290308294225307294291304304309225302304291298301294225290303293225309307314251251225"));
                helper.postLogMessage(message.append(e.getMessage()).toString());
                return false;
            }

            helper.appendEncodedLog(helper.protect("065234231238242231244176239203240246231244232227229231162234231238242231244176239203240246231244232227229231191192") + helper.tunInterface);

            // establish() returns null when the app is not prepared as a VPN (for example, after
            // another VPN took over). This check covers that case.
            if (null == helper.tunInterface) {
                helper.postLogMessage(
                        helper.protect("101269299312234312313318234299301301303317317234288282280234270303320307301303248248282310303299317303234316303300313313318234311313300307310303234299312302234318316323260234312319310310"));
                return false;
            }

            // Only reached after a fresh interface was created. The reuse branch skips it.
            helper.onTunnelEstablished();
        }

        // Stored so that the next call with the same address takes the reuse branch above.
        helper.lastTunAddress = tunAddress;
        helper.isStarted = true;

        // helper.stateLock guards the state flags shared with other threads. isWaitingForRestart
        // is set together with the cleared status so that readers see both at once.
        synchronized (helper.stateLock) {
            helper.isWaitingForRestart = true;
            statusMessage = "";
            helper.postStatusUpdate(true);
        }

        helper.setStateIdle();

        helper.sendStatusBroadcast();
        helper.showNotificationMessage(helper.protect("035156150148102137181180180171169186171170102168191102"));

        helper.appendEncodedLog(helper.protect("051207204211215204217149212176213219204217205200202204135217204218219214217204135148152") + helper.tunInterface + helper.protect("041114114114114186183190194183196128149161160160151149166151150143") + helper.isWaitingForRestart);
        helper.appendEncodedLog(helper.protect("042189186193197186199131200196184192117199186200201196199186117130134") + helper.controlSocket);

        try
        {
            // The previous ping socket is closed before a new one replaces it. A null socket
            // throws NullPointerException, which is ignored.
            helper.pingSocket.close();
        } catch (Exception e) {}

        try
        {
            // If creating the DatagramSocket throws, the uptime thread is not started, but the
            // method still returns true. The tunnel is up either way.
            helper.pingSocket = new DatagramSocket();
            // A new uptime thread starts on every successful call. The one from the previous call
            // is interrupted by run() at the start of the next pass, not here.
            workerThread = new ServiceUptimeThread(MyVpnService_new.this);
            workerThread.start();

        } catch (Exception e) {}

        return true;
    }

    /**
     * Refills candidates from the comma-separated helper.serverList, dropping blank entries. Kept
     * entries are not trimmed. For "a,,b, " the list becomes [a, b]: the empty middle entry and
     * the whitespace-only last one are skipped. Servers added back during the rotation are lost
     * because the list is replaced.
     */
    private void loadCandidates()
    {
        String[] arr = helper.serverList.split(",");
        candidates = new ArrayList();

        for (int i = 0; i < arr.length; i++)
        {
            if (arr[i] == null || arr[i].trim().equals(""))
                continue;

            candidates.add(arr[i]);
        }
    }

    /**
     * One connection attempt: pick the request text and port from the profile, open and protect
     * the sockets, negotiate, authenticate, set up the tunnel, then block until the relay threads
     * finish. true tells run() to go around again with cycle + 1; false ends the loop. Parse
     * failures in the server reply and I/O errors propagate as exceptions, which also end the loop
     * in run().
     */
    private boolean tryConnect() throws IOException, InterruptedException
    {
        helper.protect("032183183183110173175186186169172161110175178167");
        // Per-attempt reset. The server-ended flag is cleared, and the port goes back to the
        // default until a profile branch below overrides it.
        serverEnded = 0;
        helper.serverPort = helper.protect("012081073");

        String requestTemplate = StringDecoder.decodeWith("078228226241189204189229241241237204206203206248256273271265250229268272273215189248261258254257258271250248256273271265250248256273271265250",
                StringDecoder.builderOf(StringDecoder.decodeWith("060188232231231222220237226232231179153228222222233166218229226239222212220237235229214",
                StringDecoder.builderOf(StringDecoder.decodeWith("069204238238240251255184208249238250239244249242197171242261244251183171239240241247236255240183171237253230238255253247232",
                StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175206227240233247227233231188162231240175215213174231240189243191178176183221229246244238223",
                StringDecoder.builderOf(StringDecoder.decodeWith("035135169169171182186128102112117112161169186184178163",
                StringDecoder.builderOf(StringDecoder.decodeWith("153392422408421352372410408417423365339384418429412415415404354360353355339347394412417407418426422339385391339356355353355366339394412417361359366339427361359366339421425365361356353355348339378408406414418354357355356355355356355356339377412421408409418427354361356353355398406423421415400",
                StringDecoder.builderOf(StringDecoder.decodeWith("039151190194195137111170183180176179180193172170178195193187172",
                StringDecoder.builderOf(StringDecoder.decodeWith("039150148163111126111151163163159126128125128170178195193187172",
                StringDecoder.builderOf(""))))))))))))))));

        // helper.serverProfile must be non-null here, because this indexOf runs before any of the
        // null checks below. "example.com:8080" yields host "example.com" and port "8080". With
        // more colons, only the first two parts are used.
        String serverHost = helper.serverProfile;

        if (serverHost.indexOf(":") != -1)
        {
            helper.serverPort = serverHost.split(":")[1];
            serverHost = serverHost.split(":")[0];
        }

        // The token in the default template is replaced with the trimmed host. The result is kept
        // as defaultTemplate so the code can tell later whether any branch replaced the template.
        requestTemplate = requestTemplate.replace(helper.protect("021134147144140143144157136"), serverHost.trim());
        // The branches below are independent ifs, not else-if. When a profile contains several
        // keywords, the last matching branch sets the port and template. Most branches match
        // anywhere in the profile (indexOf), but a few match only at its start (startsWith). In
        // each branch the token is turned into CRLF line breaks.
        String defaultTemplate = requestTemplate;

        // each profile keyword selects its server port and its request template
        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("021152089141143089142154152")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("134335347346346337335352300384314367379300340352352348315317314317359367384382376361340379383384326300384314367379359367384382376361348382379388389313335379378378369367384373379378326300343369369380313333376373386369359367384382376361359367384382376361",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("021159162148159159144157078")))
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("134335347346346337335352300384314367379300340352352348315317314317359367384382376361340379383384326300384314367379359367384382376361348382379388389313335379378378369367384373379378326300343369369380313333376373386369359367384382376361359367384382376361",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("023165150143162161143158158081")))
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("134335347346346337335352300384314367379300340352352348315317314317359367384382376361340379383384326300384314367379359367384382376361348382379388389313335379378378369367384373379378326300343369369380313333376373386369359367384382376361359367384382376361",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("024150158150163152150159148170084")))
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("134335347346346337335352300384314367379300340352352348315317314317359367384382376361340379383384326300384314367379359367384382376361348382379388389313335379378378369367384373379378326300343369369380313333376373386369359367384382376361359367384382376361",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098170157150153166098151163161")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("161393391406354426438438434380369369431368424419421423420433433429368421433431369354394406406402369371368371413421438436430415394433437438380354431368424419421423420433433429368421433431413421438436430415389433432432423421438427433432380354429423423434367419430427440423413421438436430415413421438436430415",
                    StringDecoder.builderOf(StringDecoder.decodeAround("050180214211220221145167211210210201199216205211210158132207201201212197208205218201",
                    StringDecoder.builderOf(StringDecoder.decodeAround("039183190194195137111188125181176178180177190190186125178190188",
                    StringDecoder.builderOf(StringDecoder.decodeAround("062196235239240182156191235234234225223240156228240240236182171171233170226221223225222235235231170223235233",
                    StringDecoder.builderOf(StringDecoder.decodeAround("053210217221222164138215152208203205207204217217213152205217215138178190190186153155152155",
                    StringDecoder.builderOf(StringDecoder.decodeAround("065197209208208199197214162197241240240231229246162234246246242188177177239176232227229231228241241237176229241239",
                    new StringBuilder(), "\r\n")), "\r\n")), "\r\n")), "\r\n")), "\r\n\r\n")))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("030170107180165158177176158173173107160172170")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.finishDecoded(StringDecoder.builderOf(StringDecoder.decodeWith("174420418433381453465465461407396396458460447454457450395451446448450447460460456395448460458381421433433429396398395398440448465463457442421460464465407381458460447454457450395451446448450447460460456395448460458440448465463457442416460459459450448465454460459407381456450450461394446457454467450440448465463457442440448465463457442",
                    StringDecoder.builderOf(""))).append(helper.protect("021110122121121112110127075")), helper.serverAddress,
                    "048155153145153145129169181181177144146143146188196213211205190188196213211205190")
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092146157149092145157155")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.finishDecoded(StringDecoder.builderOf(StringDecoder.decodeWith("185450449453454402474486486482428417417489489489416467482482478471416469481479417481479417479487485475469402442454454450417419416419461469486484478463442481485486428402489489489416467482482478471416469481479417481479417479487485475469461469486484478463437481480480471469486475481480428402477471471482415467478475488471461469486484478463461469486484478463",
                    StringDecoder.builderOf(""))).append(helper.protect("021110122121121112110127075")), helper.serverAddress,
                    "047152146146145126166178178174141143140143185193210208202187185193210208202187")
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149101098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153150150148129169181181177144146143145188196213211205190188196213211205190")))))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149102098151163161")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("171423422426427375447459459455401390390462462462389391445440442444441454454450389442454452390375415427427423390392389392434442459457451436415454458459401375462462462389391445440442444441454454450389442454452434442459457451436410454453453444442459448454453401375450444444455388440451448461444434442459457451436434442459457451436",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149103098151163161")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("168417416420421369441453453449395384384456456456383439434436438435448448444383436448446384369409421421417384386383386428436453451445430409448452453395369456456456383439434436438435448448444383436448446428436453451445430404448447447438436453442448447395369444438438449382434445442455438428436453451445430428436453451445430",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149104098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("159399398402403351423435435431377366366438438438365416431431427420365418430428366351391403403399366368365368410418435433427412391430434435377351438438438365416431431427420365418430428410418435433427412386430429429420418435424430429377351426420420431364416427424437420410418435433427412410418435433427412",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149105098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("126333332336337285357369369365311300300372354351299355350352354351364364360299352364362300285325337337333300302299302344352369367361346325364368369311285372354351299355350352354351364364360299352364362344352369367361346344352369367361346",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098155149152156149098151163161")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("099270268283231246231271283283279246248245247290298315313307292271310314315257231303315315311257246246318318318245300315304314296307296315245296300290298315313307292290298315313307292",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString().replace("\r", "").replace("\r\n", "").replace("\n", "")
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092145157165092145157155")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153150150148129169181181177144146143145188196213211205190188196213211205190")))))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098151156157162157098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("240561560564565513528533583591579598584529589590597536531583594533534596589593592538584589590589586527585597590589513553565565561528530527530572580597595589574553592596597539513585597597593539528528590602578580580592598591597527592590578591597582589527592590528590602578580580592598591597528572580597595589574548592591597582591597526557582591584597585539513529572580597595589574548592591591582580597586592591539513580589592596582572580597595589574572580597595589574",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095160157149098095148160158")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("240561560564565513528533583591579598584529589590597536531583594533534596589593592538584589590589586527585597590589513553565565561528530527530572580597595589574553592596597539513585597597593539528528590602578580580592598591597527592590578591597582589527592590528590602578580580592598591597528572580597595589574548592591597582591597526557582591584597585539513529572580597595589574548592591591582580597586592591539513580589592596582572580597595589574572580597595589574",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098164157167157106098151163161")) != -1)
        {
            helper.serverPort = helper.protect("015086081084083");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("240561560564565513528533583591579598584529589590597536531583594533534596589593592538584589590589586527585597590589513553565565561528530527530572580597595589574553592596597539513585597597593539528528590602578580580592598591597527592590578591597582589527592590528590602578580580592598591597528572580597595589574548592591597582591597526557582591584597585539513529572580597595589574548592591591582580597586592591539513580589592596582572580597595589574572580597595589574",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095156146156146095148160158")) != -1)
        {
            // The else below sets helper.useProxy to false for every profile that lacks this
            // keyword. The two later branches that set it to true must therefore stay after this
            // block, or this else would clear what they set.
            helper.useProxy = true;
            helper.proxyServer = helper.protect("024098097095098106095098105095101");
            helper.proxyServerPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("195462460475423495507507503449438438510510510437491508437488492423463475475471438440437440482490507505499484463502506507449423510510510437491508437488492482490507505499484458502501501492490507496502501449423498492492503436488499496509492482490507505499484471505502511512436458502501501492490507496502501449423498492492503436488499496509492482490507505499484482490507505499484",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress,
                    "138335333325309349361361357324326323326368376393391385370344388387387378376393382388387335309384378378389322374385382395378368376393391385370357391388397398322344388387387378376393382388387335309384378378389322374385382395378368376393391385370368376393391385370")))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        } else {
            helper.useProxy = false;
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098159149159149101098151163161")) != -1)
        {
            helper.useProxy = true;
            helper.proxyServer = helper.protect("024098097095098106095098105095101");
            helper.proxyServerPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("195462460475423495507507503449438438500500506437491508437488492423463475475471438440437440482490507505499484463502506507449423500500506437491508437488492482490507505499484458502501501492490507496502501449423498492492503436488499496509492482490507505499484471505502511512436458502501501492490507496502501449423498492492503436488499496509492482490507505499484482490507505499484",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress,
                    "138335333325309349361361357324326323326368376393391385370344388387387378376393382388387335309384378378389322374385382395378368376393391385370357391388397398322344388387387378376393382388387335309384378378389322374385382395378368376393391385370368376393391385370")))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095164150165098095148160158")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("033166178179178158166183181175160158166183181175160",
                    StringDecoder.builderOf(StringDecoder.decodeWith("192464465469458464463468417489501501497443432432504504504431487482484486483496496492431484496494432494496483490493486417457469469465432434431434476484501499493478457496500501443417504504504431487482484486483496496492431484496494432494496483490493486476484501499493478452496495495486484501490496495443417492486486497430482493490503486476484501499493478476484501499493478",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095164150165099095148160158")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("158396395399400348420432432428374363363425362437427433432433414417362415427425348388400400396363365362365407415432430424409388427431432374348425362437427433432433414417362415427425407415432430424409383427426426417415432421427426374348423417417428361413424421434417407415432430424409407415432430424409",
                    StringDecoder.builderOf(""))).append(helper.protect("021110122121121112110127075")).append(helper.serverAddress)
                    .append(helper.protect("045149147139123163175175171138140137140182190207205199184182190207205199184"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095164150165101095148160158")) != -1)
        {
            helper.serverPort = helper.protect("015086081084083");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("164407408412401407406411360432444444440386375375447447447374446433426429442374427439437375360400412412408375377374377419427444442436421400439443444386360447447447374446433426429442374427439437419427444442436421395439438438429427444433439438386360435429429440373425436433446429419427444442436421419427444442436421",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095164150165100095148160158")) != -1)
        {
            helper.serverPort = helper.protect("015086081084083");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("192464465469458464463468417489501501497443432432504504504431487482484486483496496492431484496494432494496483490493486417457469469465432434431434476484501499493478457496500501443417504504504431487482484486483496496492431484496494432494496483490493486476484501499493478452496495495486484501490496495443417492486486497430482493490503486476484501499493478476484501499493478",
                    StringDecoder.builderOf(""))).append(helper.protect("033166178179178158166183181175160158166183181175160"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("015146146139089")))
        {
            try {
                // This form is "<prefix>:host:port". For "x:example.com:8080" host is
                // "example.com" and port "8080". When a part is missing, indexing throws before
                // serverPort is changed. The catch only reports the profile, so the port and
                // template from earlier branches stay in effect.
                String host = helper.serverProfile.split(":")[1];
                String port = helper.serverProfile.split(":")[2];

                helper.serverPort = port.trim();

                // The port goes into the request as given. Only helper.serverPort gets the trimmed
                // value.
                requestTemplate = helper.protect("021110122121121112110127075") + helper.serverAddress + ":" + port + helper.protect("032096136148148144111113110113155163180178172157");

                requestTemplate += helper.protect("018109148152153095069") + host.trim() + helper.protect("027146154171169163148146154171169163148");

                requestTemplate += helper.protect("033166178179178158166183181175160158166183181175160");
            } catch (Exception e) {
                helper.postLogMessage(helper.protect("035143180188167178175170102142171167170171184102128102") + helper.serverProfile);
            }
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("027160165168172160169156169101165156171")) != -1)
        {
            helper.serverPort = helper.protect("015086081084083");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153148147150129169181181177144146143145188196213211205190188196213211205190"))))))))))
                    .append(helper.protect("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217"))
                    .toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095159150168099095148160158")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("084236280279285270279285214253290281270227201266281281277274268266285274280279216280268285270285214284285283270266278260268285283277262260268285283277262",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129174181162167173177165166174176143175166181188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("041162161165166114129114154166166162129131128131173181198196190175",
                    StringDecoder.builderOf("")))))))
                    .append(helper.protect("033166178179178158166183181175160158166183181175160")).toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095159150168100095148160158")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.builderOf(StringDecoder.decodeWith("084236280279285270279285214253290281270227201266281281277274268266285274280279216280268285270285214284285283270266278260268285283277262260268285283277262",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129174181162167173177165166174176143175166181188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("041162161165166114129114154166166162129131128131173181198196190175",
                    StringDecoder.builderOf("")))))))
                    .append(helper.protect("033166178179178158166183181175160158166183181175160")).toString();
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149101098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153150150148129169181181177144146143145188196213211205190188196213211205190")))))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092145157165092145157155")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153150150148129169181181177144146143145188196213211205190188196213211205190")))))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150149150149102098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("126333332336337285357369369365311300300372354351299355350352354351364364360299352364362300285325337337333300302299302344352369367361346325364368369311285372354351299355350352354351364364360299352364362344352369367361346344352369367361346",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149095092145157155")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153150150148129169181181177144146143145188196213211205190188196213211205190")))))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149096092145157155")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("062191221223228225169191235234240238235232182156234235169223221223228225215223240238232217215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("047164208205204210139163204194139166210210206209152126173204185193210208202187",
                    StringDecoder.builderOf(StringDecoder.decodeWith("054197154179220223228206223209210209154189223220225220167141213225225221224200208225223217202",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129201143199194196198195208208204143196208206188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("080231229244192264276276272218207207264206262257259261258271271267206259271269207264274207260259223192232244244240207209206209251259276274268253",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "048155153150150148129169181181177144146143145188196213211205190188196213211205190")))))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149097092145157155")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("126333332336337285357369369365311300300372354351299355350352354351364364360299352364362300285325337337333300302299302344352369367361346325364368369311285372354351299355350352354351364364360299352364362344352369367361346344352369367361346",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149098092145157155")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("126333332336337285357369369365311300300372354351299355350352354351364364360299352364362300285325337337333300302299302344352369367361346325364368369311285372354351299355350352354351364364360299352364362344352369367361346344352369367361346",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095156146156146095148160158")) != -1)
        {
            helper.useProxy = true;
            helper.proxyServer = helper.protect("024098097095098106095098105095101");
            helper.proxyServerPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("195462460475423495507507503449438438510510510437491508437488492423463475475471438440437440482490507505499484463502506507449423510510510437491508437488492482490507505499484458502501501492490507496502501449423498492492503436488499496509492482490507505499484471505502511512436458502501501492490507496502501449423498492492503436488499496509492482490507505499484482490507505499484",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress,
                    "138335333325309349361361357324326323326368376393391385370344388387387378376393382388387335309384378378389322374385382395378368376393391385370357391388397398322344388387387378376393382388387335309384378378389322374385382395378368376393391385370368376393391385370")))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149099092145157155")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("033166178179178158166183181175160158166183181175160",
                    StringDecoder.builderOf(StringDecoder.decodeWith("110287331330330321319336325331330278252319328331335321287299298298289287304252329329331318325328321336339325336336321334266330321336278276268252292304304300267269266268311319336334328313311319336334328313",
                    StringDecoder.builderOf(StringDecoder.decodeWith("060193232236237179153230226231226174166170167232233222235218166230226231226167231222237212220237235229214",
                    StringDecoder.builderOf(StringDecoder.decodeWith("084249248252253201273285285281227216216278274279274222214218215280281270283266214278274279274215279270285216201241253253249216218215218260268285283277262",
                    StringDecoder.builderOf("")))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098150160163151159098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("033166178179178158166183181175160158166183181175160",
                    StringDecoder.builderOf(StringDecoder.decodeWith("068208247251252194168243233234233257233246255237237243244257182235247245194188188187227235252250244229227235252250244229",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075")),
                    helper.serverAddress, "039137135132132130111151163163159126128125128170178195193187172")))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149100092145157155")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.finishDecoded(StringDecoder.builderOf(StringDecoder.decodeWith("185450449453454402474486486482428417417489489489416467482482478471416469481479417481479417479487485475469402442454454450417419416419461469486484478463442481485486428402489489489416467482482478471416469481479417481479417479487485475469461469486484478463437481480480471469486475481480428402477471471482415467478475488471461469486484478463461469486484478463",
                    StringDecoder.builderOf(""))).append(helper.protect("021110122121121112110127075")), helper.serverAddress,
                    "047152146146145126166178178174141143140143185193210208202187185193210208202187")
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("023155092162149102092145157155")) != -1)
        {
            helper.serverPort = helper.protect("015080079087079");
            requestTemplate = StringDecoder.decodeWith("041181180187192185128181193191173181198196190175173181198196190175",
                    StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175199240229241230235240233188162235230231240246235246251221229246244238223221229246244238223",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135210204204215148200211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("060201235232241242166188232231231222220237226232231179153228222222233166218229226239222212220237235229214",
                    StringDecoder.builderOf(StringDecoder.decodeWith("099284314300313244264302300309315257231278311300309266310309309300298315231285279277231264302300309315231239273296317296240231317254245247255244316309306309310318309290298315313307292",
                    StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf(StringDecoder.finishDecoded(StringDecoder.builderOf("")
                    .append(helper.protect("021110122121121112110127075")), helper.serverAddress,
                    "038134128128127108148160160156123125122125167175192190184169"))
                    .append(helper.protect("018109148152153095069")), helper.serverAddress, "018128136153151145130")))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098168155109100108098151163161")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("041181180187192185128181193191173181198196190175173181198196190175",
                    StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175199240229241230235240233188162235230231240246235246251221229246244238223221229246244238223",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135210204204215148200211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("060201235232241242166188232231231222220237226232231179153228222222233166218229226239222212220237235229214",
                    StringDecoder.builderOf(StringDecoder.decodeWith("075236266252265196216254252261267209183216254252261267183191225248269248192183269206197199207196268261258261262270261242250267265259244",
                    StringDecoder.builderOf(StringDecoder.builderOf(StringDecoder.builderOf("").append(helper.protect("021110122121121112110127075"))
                    .append(helper.protect("021141148153146089142154152"))
                    .append(helper.protect("038134128128127108148160160156123125122125167175192190184169")).toString())
                    .append(helper.protect("018109148152153095069"))
                    .append(helper.protect("021141148153146089142154152"))
                    .append(helper.protect("018128136153151145130")).toString()))))))))))
                    .replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098161149152156169098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012075074");
            requestTemplate = StringDecoder.decodeWith("048196201214207204129211198212209208207212198188196213211205190188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175199240229241230235240233188162235230231240246235246251221229246244238223221229246244238223",
                    StringDecoder.builderOf(StringDecoder.decodeWith("060201235232241242166188232231231222220237226232231179153228222222233166218229226239222212220237235229214",
                    StringDecoder.builderOf(StringDecoder.decodeWith("153392422408421352372410408417423365339384418429412415415404354360353355339347394412417407418426422339385391339356355353355366339394412417361359366339427361359366339421425365361355353355348339378408406414418354357355356355355356355356339377412421408409418427354361355353355398406423421415400",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129154150143147146151143147145149143146154154188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("039150148163111126111151163163159126128125128170178195193187172",
                    StringDecoder.builderOf("")))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095158146153154095148160158")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("048196201214207204129211198212209208207212198188196213211205190188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069224251242253236239240184212249254240238256253240184221240252256240254255254197171188230238255253247232230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135210204204215148200211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("182431475475471469465422396469483463409476478465472475467469474425476478465472475467469474469476425414413419410413418417410414412420410418421423396459467461425435429413410414410418416420413419415416412410413417416418421418412413420415423396459467469464425435429413410414410413418417412412414414421418410413417416418421412413420415455463480478472457",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069204238238240251255184208249238250239244249242197171242261244251183171239240241247236255240183171237253230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175206227240233247227233231188162231240175215213174231240189243191178176183221229246244238223",
                    StringDecoder.builderOf(StringDecoder.decodeWith("125315349349351362366308282366351370366297354366359358294347362362358355349347366355361360297370354366359358293370359358294347362362358355349347366355361360297370359358309363311298296307294292297292309363311298296306341349366364358343",
                    StringDecoder.builderOf(StringDecoder.decodeWith("153392422408421352372410408417423365339384418429412415415404354360353355339347394412417407418426422339385391339356355353355366339394412417361359366339427361359366339421425365361355353355348339378408406414418354357355356355355356355356339377412421408409418427354361355353355398406423421415400",
                    StringDecoder.builderOf(StringDecoder.decodeWith("044160199203204146120188187197138134189193197134185189179187204202196181",
                    StringDecoder.builderOf(StringDecoder.decodeWith("074219217232180252264264260263206195195248247257198194249253257194245249195253267247195180220232232228195197194197239247264262256241",
                    StringDecoder.builderOf("")))))))))))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("029167104167163174162163166155104157169167")) != -1)
        {
            helper.serverPort = helper.protect("012075074");
            requestTemplate = StringDecoder.decodeWith("048196201214207204129211198212209208207212198188196213211205190188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175199240229241230235240233188162235230231240246235246251221229246244238223221229246244238223",
                    StringDecoder.builderOf(StringDecoder.decodeWith("060201235232241242166188232231231222220237226232231179153228222222233166218229226239222212220237235229214",
                    StringDecoder.builderOf(StringDecoder.decodeWith("153392422408421352372410408417423365339384418429412415415404354360353355339347394412417407418426422339385391339356355353355366339394412417361359366339427361359366339421425365361355353355348339378408406414418354357355356355355356355356339377412421408409418427354361355353355398406423421415400",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129154150143147146151143147145149143146154154188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("039150148163111126111151163163159126128125128170178195193187172",
                    StringDecoder.builderOf("")))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095161154165146095148160158")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("033166178179178158166183181175160158166183181175160",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069219253250259260184206250249249240238255244250249197171214240240251184204247244257240230238255253247232230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("050172211215216158132219219219146216219205216216201214146199211209191199216214208193",
                    StringDecoder.builderOf(StringDecoder.decodeWith("087255254258259207222231228293230230228290228280276277293285229278285293230293275223284286291293272221279291284283207247259259255222224221224266274291289283268",
                    StringDecoder.builderOf("")))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095158146165146095148160158")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("033166178179178158166183181175160158166183181175160",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069219253250259260184206250249249240238255244250249197171214240240251184204247244257240230238255253247232230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("041154193197198140114128184179181183180193193189173181198196190175",
                    StringDecoder.builderOf(StringDecoder.decodeWith("087255254258259207222231228293230230228290228280276277293285229278285293230293275223284286291293272221279291284283207247259259255222224221224266274291289283268",
                    StringDecoder.builderOf("")))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("027164101164152171152166164101154166164")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("033166178179178158166183181175160158166183181175160",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069219253250259260184206250249249240238255244250249197171214240240251184204247244257240230238255253247232230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048169208212213155129216216216143208208211198197208208143210194188196213211205190",
                    StringDecoder.builderOf(StringDecoder.decodeWith("087255254258259207222231228293230230228290228280276277293285229278285293230293275223284286291293272221279291284283207247259259255222224221224266274291289283268",
                    StringDecoder.builderOf("")))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("032173110162175178175176161167172161110163175173")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("069219253250259260184206250249249240238255244250249197171214240240251184204247244257240230238255253247232230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("062212169194235238243221238224225224169194235238182156173172170173178176170174172180170176215223240238232217",
                    StringDecoder.builderOf(StringDecoder.decodeWith("059206163197228226223228219163190229233234176150167166164167172170164168166174164170209217234232226211",
                    StringDecoder.builderOf(StringDecoder.decodeWith("045163202206207149123140139137140145143137141139147137143182190207205199184",
                    StringDecoder.builderOf(StringDecoder.decodeWith("074215227226226217215232180252264264260206195195197196194197202200194198196204194200195180220232232228195197194197239247264262256241",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069219253250259260184206250249249240238255244250249197171214240240251184204247244257240230238255253247232230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("086239251250250241239256204287281287223218222289221218289279230224224223236221220218221226224218222220228218224204244256256252219221218220263271288286280265",
                    StringDecoder.builderOf("")))))))))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098167163166166173098151163161")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("144374404390403334354392390399405347321357386397407394396336339335338335337321329365394399406409348321374348321354399389403400394389321346348321372366334360346344340359321355406394397389336369369371338335338345337343338337335337338338330380388405403397382380388405403397382",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("059206163197228226223228219163190229233234176150167166164167172170164168166174164170209217234232226211",
                    StringDecoder.builderOf(StringDecoder.decodeWith("045163202206207149123140139137140145143137141139147137143182190207205199184",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069219218222223171243255255251197186186188187185188193191185189187195185191186171211223223219186188185187230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("098263275274274265263280228245245250242246244246242253251242246248248254252244260245244242245250248242246244252242248228268280280276243245242245287295312310304289287295312310304289",
                    StringDecoder.builderOf("")))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098159169168168149098151163161")) != -1)
        {
            helper.serverPort = helper.protect("015087079087079");
            requestTemplate = StringDecoder.decodeWith("144374404390403334354392390399405347321357386397407394396336339335338335337321329365394399406409348321374348321354399389403400394389321346348321372366334360346344340359321355406394397389336369369371338335338345337343338337335337338338330380388405403397382380388405403397382",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("059206163197228226223228219163190229233234176150167166164167172170164168166174164170209217234232226211",
                    StringDecoder.builderOf(StringDecoder.decodeWith("045163202206207149123140139137140145143137141139147137143182190207205199184",
                    StringDecoder.builderOf(StringDecoder.decodeWith("069219218222223171243255255251197186186188187185188193191185189187195185191186171211223223219186188185187230238255253247232",
                    StringDecoder.builderOf(StringDecoder.decodeWith("098263275274274265263280228245245250242246244246242253251242246248248254252244260245244242245250248242246244252242248228268280280276243245242245287295312310304289287295312310304289",
                    StringDecoder.builderOf("")))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095163166161146095148160158")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("053205225207204152208203205207204217217213152205217215197205222220214199197205222220214199",
                    StringDecoder.builderOf(StringDecoder.decodeWith("126333332336337285357369369365311300300372354351299355350352354351364364360299352364362300285325337337333300302299302344352369367361346325364368369311285372354351299355350352354351364364360299352364362344352369367361346344352369367361346",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098168149162169101098151163161")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("158401431417430361381419417426432374348384413424434421423363366362365362364348356392421426433436375348401375348381426416430427421416348372362365362364375348396421436417424348366348404392348382433421424416363395396393366362365371365364366370362364364370362388365357407415432430424409407415432430424409",
                    StringDecoder.builderOf(StringDecoder.decodeWith("045179136170201199196201192136163202206207149123200200206182190207205199184",
                    StringDecoder.builderOf(StringDecoder.decodeWith("032136175179180122096173173179155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("078224236235235226224241189261273273269215204204266266272204272258271275265258273272204266266272189229241241237204206203206248256273271265250",
                    StringDecoder.builderOf("")))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095161146170146095148160158")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("072212224223223214212229177266242249256256191244256254203197197196177217229229225192194191194236244261259253238236244261259253238",
                    StringDecoder.builderOf(StringDecoder.decodeWith("065195229229231242246175199240229241230235240233188162235230231240246235246251221229246244238223221229246244238223",
                    StringDecoder.builderOf(StringDecoder.decodeWith("060201235232241242166188232231231222220237226232231179153228222222233166218229226239222212220237235229214",
                    StringDecoder.builderOf(StringDecoder.decodeWith("153392422408421352372410408417423365339384418429412415415404354360353355339347394412417407418426422339385391339356355353355366339394412417361359366339427361359366339421425365361355353355348339378408406414418354357355356355355356355356339377412421408409418427354361355353355398406423421415400",
                    StringDecoder.builderOf(StringDecoder.decodeWith("041154193197198140114203179186193193128181193191173181198196190175",
                    StringDecoder.builderOf(StringDecoder.decodeWith("063194206205205196194211159248224231238238173226238236185179179178159199211211207174176173176218226243241235220",
                    StringDecoder.builderOf("")))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("032173110180161174181179168178165165110163175173")) != -1)
        {
            helper.serverPort = helper.protect("012081073");
            requestTemplate = StringDecoder.decodeWith("158401431417430361381419417426432374348384413424434421423363366362365362364348356392421426433436375348401375348381426416430427421416348372362365362364375348396421436417424348366348404392348382433421424416363395396393366362365371365364366370362364364370362388365357407415432430424409407415432430424409",
                    StringDecoder.builderOf(StringDecoder.decodeWith("045179136170201199196201192136163202206207149123200200206182190207205199184",
                    StringDecoder.builderOf(StringDecoder.decodeWith("032136175179180122096173173179155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("078224236235235226224241189261273273269215204204266266272204272258271275265258273272204266266272189229241241237204206203206248256273271265250",
                    StringDecoder.builderOf(StringDecoder.decodeWith("077221233232232223221238186209210200203204210200204204200209205212206206205186226238238234201203200202245253270268262247245253270268262247",
                    StringDecoder.builderOf("")))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("024158095164160159146095148160158")) != -1)
        {
            helper.serverPort = helper.protect("014080080079");
            requestTemplate = StringDecoder.decodeWith("032175176176155163180178172157155163180178172157",
                    StringDecoder.builderOf(StringDecoder.decodeWith("126333332336337285357369369365311300300372354351299355350352354351364364360299352364362300285325337337333300302299302344352369367361346325364368369311285372354351299355350352354351364364360299352364362344352369367361346344352369367361346",
                    StringDecoder.builderOf("")))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        if (helper.serverProfile != null && !helper.serverProfile.trim().equals("") && helper.serverProfile.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf(helper.protect("026161098161163162168169098151163161")) != -1)
        {
            helper.serverPort = helper.protect("015088079079079");
            requestTemplate = StringDecoder.decodeWith("035169182181185186161169186184178163161169186184178163",
                    StringDecoder.builderOf(StringDecoder.decodeWith("059183217217219230234163187228217229218223228221176150221240223230209217234232226211209217234232226211",
                    StringDecoder.builderOf(StringDecoder.decodeWith("051170214213213204202219208214213161135178204204215148168211208221204194202219217211196",
                    StringDecoder.builderOf(StringDecoder.decodeWith("110287331330336321330336265304341332321278252317332332328325319317336325331330267340265339339339265322331334329265337334328321330319331320321320279319324317334335321336281305304290265276311319336334328313",
                    StringDecoder.builderOf(StringDecoder.decodeWith("072230260246259190210248246255261203177211242242260211256265177210255245259256250245228213220192193191202191193236244261259253238",
                    StringDecoder.builderOf(StringDecoder.decodeWith("113291343342330337340331348323342331337336284258292323341331325258315314292345305335316344324345287287272272314271292291291309292305314271291306306293305294295284258329327323340341330327327342317325342340334319",
                    StringDecoder.builderOf(StringDecoder.decodeWith("048177176180181129144205208200202207129169181181177144146143146188196213211205190",
                    StringDecoder.builderOf("")))))))))))))).replace(helper.protect("018128136153151145130"), "\r\n");
        }

        // a profile that names no keyword is sent as it is, on the default port
        boolean ownPayload = requestTemplate.equals(defaultTemplate);
        // A template equal to defaultTemplate, compared by content, counts as "no keyword
        // matched". That includes a branch that happened to build the same text. Its port is
        // replaced with the default either way.
        if (ownPayload)
            helper.serverPort = helper.protect("012081073");

        // In that case the raw profile text is sent as the request. Otherwise the built template
        // is sent. Both get the token turned into CRLF.
        String payload = (ownPayload ? helper.serverProfile : requestTemplate).replace(helper.protect("018128136153151145130"), "\r\n");
        helper.appendEncodedLog(StringDecoder.startDecoded("033139136132135136149187166166166166166166166128129", new StringBuilder(), payload)
                .append(helper.protect("024117160166147157150148160159110")).append(helper.useSecondaryTunnel).toString());

        SocketRelay relay = new SocketRelay();
        socket = null;
        secondarySocket = null;

        // In this mode the connection goes through a SOCKS proxy on port 1080 of the selected
        // server address. The same address is also stored as the local address.
        if (helper.isHaMode)
        {
            helper.appendEncodedLog(helper.protect("027138134122130138108087116116087118087") + helper.isHaMode);
            helper.localAddress = helper.serverAddress;
            helper.localPort = 1080;

            InetSocketAddress socketAddress = new InetSocketAddress(helper.localAddress, helper.localPort);
            helper.appendEncodedLog(helper.protect("039162158146154162132111191193190199200144179179193140140111111") + socketAddress);
            Proxy proxy = new Proxy(Proxy.Type.SOCKS, socketAddress);
            socket = new Socket(proxy);
        }
        else {
            socket = new Socket();
        }

        // With wakeLockState 0, sockets are bound to an ephemeral local port only on API 21+.
        // Below that, the primary socket stays unbound and secondarySocket stays null, so a
        // secondary-tunnel setup fails at the null check below and the attempt returns false.
        if (helper.wakeLockState == 0)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                socket.bind(new InetSocketAddress(0));
                if (helper.useSecondaryTunnel)
                {
                    secondarySocket = new Socket();
                    secondarySocket.bind(new InetSocketAddress(0));
                }
            }
        }
        else {
            socket.bind(new InetSocketAddress(0));
            if (helper.useSecondaryTunnel)
            {
                secondarySocket = new Socket();
                secondarySocket.bind(new InetSocketAddress(0));
            }
        }

        if (socket == null)
        {
            String errorMessage = helper.protect("062207245239240225233156193238238235238182156191221234156234235240156223238225221240225156239235223231225240");
            helper.forwardMessage(errorMessage);

            return false;
        }

        // Returning false here ends the connect loop rather than retrying.
        if (helper.useSecondaryTunnel && secondarySocket == null)
        {
            String errorMessage = helper.protect("062207245239240225233156193238238235238182156191221234156234235240156223238225221240225156239235223231225240");

            helper.forwardMessage(errorMessage);
            return false;
        }

        // VpnService.protect must succeed before connecting. Otherwise the socket's own traffic
        // would be routed into the tunnel it is meant to carry.
        boolean isPrimaryProtected = protect(socket);
        boolean isSecondaryProtected = helper.useSecondaryTunnel ? protect(secondarySocket) : true;

        // On a protect failure both sockets are closed and the server goes back into candidates.
        // After a 4 s wait the attempt returns true, so run() tries again. When the network is
        // down, helper.isNotified is also set under the state lock.
        if (!isPrimaryProtected || !isSecondaryProtected)
        {
            SocketRelay.closeSocket(socket);
            if (helper.useSecondaryTunnel)
                SocketRelay.closeSocket(secondarySocket);
            statusMessage = helper.protect("063210248242243228236159196241241238241185159205238159237228243246238241234159226238237237228226243232238237173");

            helper.lastServer = helper.serverAddress;
            candidates.add(helper.serverAddress);

            if (!helper.isNetworkConnected())
            {
                synchronized (helper.stateLock) {
                    helper.isNotified = true;
                }
            }

            Thread.sleep(4000);
            return true;
        }

        // A 7 s read timeout covers negotiation and login only. It is set to 0, which means no
        // timeout, once the tunnel address has been received.
        socket.setSoTimeout(7000);

        StringBuilder builder = new StringBuilder();
        builder.append(helper.protect("036140184183183174172189178183176105131118118118118118135"));
        StringDecoder.appendDecoded(builder, helper.serverAddress, "014060086060");
        StringDecoder.appendDecodedTail(builder, helper.serverPort, "017094079079079079");

        String operationReturn2 = "";
        String operationReturn;

        // With the proxy, both sockets negotiate with the proxy server and port using mode 1.
        // Without it, they negotiate directly with the selected server using mode 0. The same
        // payload is sent on both sockets.
        if (helper.useProxy) {
            helper.appendEncodedLog(helper.protect("036158188178183176105153187184193194105156174187191174187"));
            helper.loadAccount();

            if (helper.loginName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("015147132146147"))) {
                StringBuilder builder2 = new StringBuilder();
                builder2.append(candidates.size());
                builder2.append(":");
                builder2.append(helper.protect("026135153166170153166084125132110084"));
                StringDecoder.appendDecoded(builder2, helper.proxyServer, "023078078078078126157160162104");
                helper.postLogMessage(builder2.append(helper.proxyServerPort).toString());
            }

            operationReturn = SocketRelay.connectAndNegotiate(helper.proxyServer, helper.proxyServerPort, payload, 1, socket);
            if (helper.useSecondaryTunnel)
                operationReturn2 = SocketRelay.connectAndNegotiate(helper.proxyServer, helper.proxyServerPort, payload, 1, secondarySocket);
        }
        else
        {
            helper.loadAccount();

            if (helper.loginName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("015147132146147"))) {
                StringBuilder builder2 = new StringBuilder();
                builder2.append(candidates.size());
                builder2.append(":");
                builder2.append(helper.protect("026135153166170153166084125132110084"));
                StringDecoder.appendDecoded(builder2, helper.serverAddress, "023078078078078126157160162104");
                helper.postLogMessage(builder2.append(helper.serverPort).toString());
            }

            try {
                helper.postLogMessage(Integer.parseInt(new StringBuffer(helper.serverPort).reverse().toString()) + 1 + "-"
                        + (Integer.parseInt(helper.serverAddress.split("\\.")[3]) + 1) + "-"
                        + (Integer.parseInt(helper.serverAddress.split("\\.")[2]) + 1) + "-"
                        + (Integer.parseInt(helper.serverAddress.split("\\.")[1]) + 1));
            } catch (Exception e) {}

            operationReturn = SocketRelay.connectAndNegotiate(helper.serverAddress, helper.serverPort, payload, 0, socket);
            if (helper.useSecondaryTunnel)
                operationReturn2 = SocketRelay.connectAndNegotiate(helper.serverAddress, helper.serverPort, payload, 0, secondarySocket);
        }

        // In these modes the remaining steps use helper.sslSocket instead of the socket opened
        // above. Authentication and the relay threads then run on it.
        if (helper.isPrivileged || helper.isRestarting)
        {
            socket = helper.sslSocket;
        }

        // Both replies are tested against the same failure prefix, lowercased. The primary's reply
        // is checked last, so its text wins statusMessage when both fail.
        if (operationReturn2.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("017135148148145148"))) {
            statusMessage = operationReturn2;
            StringDecoder.logDecoded("017143149137088095", new StringBuilder(), operationReturn2);
        }

        if (operationReturn.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("017135148148145148"))) {
            statusMessage = operationReturn;
            StringDecoder.logDecoded("017143149137088095", new StringBuilder(), operationReturn);
        }

        // Either socket failing ends this attempt with true. When online, the next server is
        // selected; if none is left, the code waits 5 s and refills the list. When offline, the
        // current server goes back into the list and the code waits 4 s.
        if (operationReturn2.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("017135148148145148")) || operationReturn.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("017135148148145148")))
        {
            SocketRelay.sendEndAndClose(socket);
            if (helper.useSecondaryTunnel)
                SocketRelay.sendEndAndClose(secondarySocket);

            if (helper.isNetworkConnected())
            {
                if (pickCandidate() == 0)
                {
                    helper.appendEncodedLog(helper.protect("038159177190194177190108178181186181191180177176108121108124"));

                    Thread.sleep(5000);

                    loadCandidates();
                    return true;
                }
            } else {
                helper.lastServer = helper.serverAddress;
                candidates.add(helper.serverAddress);

                synchronized (helper.stateLock) {
                    helper.isNotified = true;
                }

                Thread.sleep(4000);
            }

            return true;
        }

        // val is in 5..600004, because nextInt(600000) gives 0..599999. The signal has the form
        // "millis:login:val", for example "123456:user:42". A null login appears as the text
        // "null".
        int val = new Random().nextInt(600000) + 5;
        String checkSIGNAL = System.currentTimeMillis() + ":" + helper.loginName + ":" + val;
        StringDecoder.logDecoded("059217229228223218217229228223218217229228223218217229228223218217229228223218217229228223218150179150", new StringBuilder(), checkSIGNAL);

        if (helper.useSecondaryTunnel) {
            // Only the secondary socket receives this "C" request. A status of -1 closes both
            // sockets. Unlike the failure path above, an empty candidate list here returns false
            // and ends the loop instead of refilling it.
            int status = SocketRelay.sendRequest(StringDecoder.concat("C", checkSIGNAL), secondarySocket);
            helper.appendEncodedLog(helper.protect("026166153168172166153168172084113084") + status);

            if (status == -1) {
                SocketRelay.sendEndAndClose(socket);
                SocketRelay.sendEndAndClose(secondarySocket);

                if (helper.isNetworkConnected()) {
                    if (pickCandidate() == 0)
                        return false;
                } else {
                    helper.lastServer = helper.serverAddress;
                    candidates.add(helper.serverAddress);

                    synchronized (helper.stateLock) {
                        helper.isNotified = true;
                    }

                    Thread.sleep(4000);
                }

                return true;
            }
        }

        helper.logAndPostMessage(helper.protect("035135187186174171180186175169167186175180173116116116"));

        StringBuilder builder1 = new StringBuilder();
        builder1.append(helper.protect("039144196195183180189195184178176195184189182111137111124124141"));
        StringDecoder.appendDecoded(builder1, helper.loginName, "012083083");
        StringDecoder.appendDecodedTail(builder1, helper.loginPassword, "027115100100100100100100100100100100100");

        // Both name and password need at least 3 non-blank characters. If not, the attempt stops
        // with false rather than retrying, after the sockets have already negotiated.
        if (helper.loginName == null || helper.loginName.trim().length() < 3 || helper.loginPassword == null || helper.loginPassword.trim().length() < 3)
        {
            helper.forwardMessage(helper.protect("053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139"));
            helper.appendEncodedLog(helper.protect("053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139"));
            statusMessage = helper.protect("053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139");
            return false;
        }

        // The tag is "P" when a secondary tunnel is used and "N" otherwise. CRLF pairs and LF are
        // stripped so the prefix and split checks below see one line. A lone CR is kept.
        String status = SocketRelay.sendCredentials(helper.useSecondaryTunnel ? StringDecoder.joinDecoded(new StringBuilder(), "P", checkSIGNAL) : StringDecoder.joinDecoded(new StringBuilder(), "N", checkSIGNAL), helper.loginName, helper.loginPassword, socket, helper.maxSessions, helper.connectProxy).replace("\r\n\r\n", "").replace("\r\n", "").replace("\n", "");

        helper.appendEncodedLog(helper.protect("017143149137090095") + status);

        // A failure reply rotates to the next server and returns true. An empty list is refilled
        // after 5 s.
        if (status.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("017135148148145148")))
        {
            StringDecoder.logDecoded("017143149137091095", new StringBuilder(), status);
            statusMessage = status;

            if (pickCandidate() == 0) {
                helper.appendEncodedLog(helper.protect("036156174187191174187105175178183178188177174173105118122"));

                Thread.sleep(5000);

                loadCandidates();
            }
            return true;
        }

        else if (status.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(helper.protect("024146166165153144151146154157107")))
        {
            // The reply has the form "<prefix>:<code>", and the code is the second ':' field, so
            // "...:3" gives 3. A missing or non-numeric code throws out of tryConnect and ends the
            // loop. Codes 2 and 3 retry; 1, 4 to 8 and any other code stop.
            String resp = helper.protect("017143149137154095") + status;

            helper.appendEncodedLog(resp);

            int errCode = Integer.parseInt(status.trim().split(":")[1]);

            if (errCode == 1)
            {
                statusMessage = helper.protect("051188218204217135176171135150135183200218218222214217203135176213221200211208203135136");
                helper.forwardMessage(statusMessage);
                helper.appendEncodedLog(statusMessage);

                return false;
            }

            else if (errCode == 8)
            {
                statusMessage = helper.protect("044167198196209120137120188189206193187189120203205200200199202204189188");
                helper.forwardMessage(statusMessage);
                helper.appendEncodedLog(helper.protect("047173204202215126143126194195212199193195126209211206206205208210195194126127"));

                statusMessage = helper.protect("045170201199212123140123191192209196190192123206208203203202205207192191124");

                return false;
            }

            else if (errCode == 2)
            {
                // Code 2 retries the same server after 5 s, because helper.serverAddress is left
                // as it is. It also resets cycle so no attempt count is shown.
                statusMessage = StringDecoder.decodePair("032132149144140137131129148133096140143135137142", "090249298293289286280278297282213257292284286291239213246289295282278281302213289292284284282281286291213283295292290213278291292297285282295213281282299286280282214");

                Thread.sleep(5000);
                cycle = 0;

                return true;
            }

            else if (errCode == 3)
            {
                statusMessage = StringDecoder.decodePair("026135121134138121134147122137128128", "026135153166170153166084122169160160");
                retryCount++;

                // Incremented by one per code-3 reply, so the 20th such reply stops. Earlier ones
                // rotate to the next server.
                if (retryCount == 20)
                    return false;

                if (pickCandidate() == 0) {
                    helper.appendEncodedLog(helper.protect("057198216229233216229147217220225220230219216215147160165147160230216229233216229147217232223223147"));

                    Thread.sleep(5000);

                    loadCandidates();
                }

                return true;
            }

            else if (errCode == 4)
            {
                statusMessage = helper.protect("057199200193147184197197194197147173147195223216212230216147214226225231212214231147180215224220225");
                helper.forwardMessage(statusMessage);
                helper.appendEncodedLog(helper.protect("023130131124078115128128125128"));

                statusMessage = helper.protect("057199200193147184197197194197147173147195223216212230216147214226225231212214231147180215224220225");

                return false;
            }

            else if (errCode == 5)
            {
                statusMessage = helper.protect("054174208208220226219225141178229221214223210209155141189217210206224210141223210219210228155");
                helper.forwardMessage(statusMessage);
                helper.appendEncodedLog(helper.protect("054174208208220226219225141178229221214223210209155141189217210206224210141223210219210228155"));

                statusMessage = helper.protect("054174208208220226219225141178229221214223210209155141189217210206224210141223210219210228155");

                return false;
            }

            else if (errCode == 6)
            {
                statusMessage = StringDecoder.decodePair("093276298304219284301288219304302292297290219266295287219305288301302292298297233219267295288284302288219304299287284303288219295284303288302303219305288301302292298297233", "098285307313228293310297228313311301306299228275304296228314297310311301307306242228276304297293311297228313308296293312297228312307228304293312297311312228314297310311301307306242");

                return false;
            }

            else if (errCode == 7)
            {
                statusMessage = StringDecoder.decodePair("081252274280277195260262262274280273279195268278195261271274262270264263195265274277195278268272280271279260273268274280278195280278260266264209209", "080249271277274192257259259271277270276192265275192258268271259267261260192262271274192275265269277268276257270265271277275192277275257263261206");
                return false;
            }

            else
            {
                return false;
            }
        }

        else
        {
            // Success reply: at least four comma-separated fields. Field 1 is the tunnel address
            // with an optional "#mtu", field 2 is the DNS server and field 3 is the remaining free
            // time. Fewer fields throw ArrayIndexOutOfBoundsException out of tryConnect.
            helper.appendEncodedLog(helper.protect("081272284195278264277281264277195277264278275208208208208208208208208208208208208208208208208208208208208208208208208208208208208208208208208208208") + status.length());

            String[] parts = status.split(",");
            String tunnelAddress = parts[1];
            String freeTime = parts[3];

            if (helper.isFirstRun && freeTime != null && freeTime.trim().length() > 3)
            {
                // Cleared only when the free-time field has more than 3 non-blank characters.
                helper.isFirstRun = false;
            }

            helper.showTimeLeft(freeTime);

            helper.noOp();

            // From here on, reads block without a time limit, as the relay threads expect.
            socket.setSoTimeout(0);

            helper.lastServer = helper.serverAddress;

            // The working server becomes lastServer and goes back into candidates. run() prefers
            // it on the next start while it is still listed.
            candidates.add(helper.serverAddress);

            helper.controlSocket = socket;
            helper.dataSocket = secondarySocket;

            cycle = 0;

            // the second field is "<tunnel address>#<mtu>"; the DNS server is the third field
            String[] result = tunnelAddress.split("#");
            String dnsServer = helper.protect("020096086096086096086096");

            if (result != null && result.length == 2)
            {
                mtu = result[1].trim();
                tunnelAddress = result[0].trim();
                dnsServer = parts[2];
            }

            helper.appendEncodedLog(helper.protect("021158154142150145143104104") + socket);
            helper.appendEncodedLog(helper.protect("023161157145153148146096107107") + secondarySocket);

            StringBuilder builder2 = StringDecoder.startDecoded("017143149137084095", new StringBuilder(), status);
            builder2.append(helper.protect("021075122121075101075134075"));
            builder2.append(tunnelAddress);
            builder2.append(helper.protect("014060060060"));
            StringDecoder.appendDecoded(builder2, helper.serverAddress, "012057057");
            StringDecoder.appendDecodedTail(builder2, mtu, "012057118");

            // Integer.parseInt throws NumberFormatException for a non-numeric mtu before
            // establishTunnel runs, which ends the loop in run().
            if (!establishTunnel(tunnelAddress, dnsServer, Integer.parseInt(mtu)))
            {
                helper.reportFailure(helper.protect("060207201199153220232231223226224153222235235232235167201229236153235222219232232237153230232219226229222"));

                helper.appendEncodedLog(helper.protect("099268313313310313257231266296309231309310315231298310309301304302316313300231285279277231245245279307300296314300231313300297310310315231308310297304307300231296309299231315313320231"));

                return false;
            }
            else
            {
                try
                {
                    tunnelFd = helper.tunInterface;
                } catch (Exception e)
                {
                    String stackTrace = StringDecoder.stackTraceOf(StringDecoder.writerWith("065216210208162229241240232235233162231244244241244176210238231227245231162244231228241241246162239241228235238231", "099268313313310313257231266296309231309310315231298310309301304302316313300231285279277231245245279307300296314300231313300297310310315231308310297304307300231296309299231315313320231"), e);

                    StringDecoder.logDecoded("039177180181190193111195183193180176179111194195176193195111140", new StringBuilder(), stackTrace);

                    return false;
                }

                catch (Error e)
                {
                    StringWriter writer = StringDecoder.writerWith("071228222220174209253252244247245259256239258247253252174243256256253256188222250257174256243240253253258174251253240247250243", "099268313313310313257231266296309231309310315231298310309301304302316313300231285279277231245245279307300296314300231313300297310310315231308310297304307300231296309299231315313320231");
                    e.printStackTrace(new PrintWriter(writer));
                    String stackTrace = writer.toString();

                    StringDecoder.logDecoded("041180183184193196114198186196183179182114197198179196198132114143", new StringBuilder(), stackTrace);

                    return false;
                }

                helper.logAndPostMessage(helper.protect("023113157156156147145162147146"));

                // All relay threads are created before any of them starts. The secondary one
                // exists only with a secondary tunnel.
                helper.receiveThread = new ConnectionCheckThread(this, relay);
                if (helper.useSecondaryTunnel)
                    helper.secondaryReceiveThread = new SecondaryCheckThread(this, relay);
                helper.sendThread = new TunnelRelayThread2(this, relay);

                helper.receiveThread.setPriority(Thread.MAX_PRIORITY);
                helper.sendThread.setPriority(Thread.MAX_PRIORITY);
                helper.receiveThread.start();
                helper.sendThread.start();
                if (helper.useSecondaryTunnel)
                    helper.secondaryReceiveThread.start();

                // The attempt blocks here until every relay thread has ended. The join order does
                // not matter, because all of them must finish. An interrupt of this thread throws
                // InterruptedException out to run().
                helper.receiveThread.join();
                helper.sendThread.join();
                if (helper.useSecondaryTunnel)
                    helper.secondaryReceiveThread.join();

                helper.appendEncodedLog(helper.protect("027123160170154166165165156154171156155"));

                // The first server-ended session is retried after 4 s. The second one in the same
                // run() stops the loop. Any other end of the relay threads falls through to return
                // true.
                if (this.serverEnded == 1)
                {
                    if (this.attemptCount == 0)
                    {
                        this.attemptCount += 1;
                        Thread.sleep(4000);
                        return true;
                    }

                    else
                    {
                        helper.appendEncodedLog(helper.protect("062243228221240156229239156240228229239156172172172172172172172172172172172172172172172172172172172172172172172"));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * message.what is passed to the Toast.makeText overload that takes a string resource id. It
     * must name an existing string resource, or Resources.NotFoundException is thrown. The message
     * is always reported as handled.
     */
    @Override
    public boolean handleMessage(Message message) {

        if (message != null) {
            Toast.makeText(this, message.what, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Stops the uptime and service threads by interrupting them. The tunnel is closed by the end
     * of run() once its thread leaves the loop, not here. When offline, helper.isNotified is set
     * under the state lock.
     */
    @Override
    public void onDestroy() {

        helper.setStateStopped();
        try {
            if (workerThread != null) {
                workerThread.interrupt();
                workerThread = null;
            }

        } catch (Exception e2) {}

        helper.appendEncodedLog(helper.protect("087259247257244240243207243244258259257254264244243207220220220220220220220220220220220220220220220220220220220220220220220220220220220220220220220220220220254252246"));

        if (helper.serviceThread != null)
            helper.serviceThread.interrupt();

        if (!helper.isNetworkConnected()) {
            synchronized (helper.stateLock) {
                helper.isNotified = true;
            }
        }
        helper.unregisterNetworkMonitors();
    }

    /**
     * On the first start, helper.appContext is still null. It is set here, and when server
     * selection yields 0 the service returns START_NOT_STICKY without starting a thread. Every
     * later start interrupts the previous service thread and starts a new one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        System.out.println(helper.protect("096300290301304228225292290301301294293225291314225294313309294307303290301225254254254254254304303276309290307309260304302302290303293254254254254254254254254254254254254254254"));

        helper.appendEncodedLog(helper.protect("038180177184188177190122175187186192177196192137137137137137") + helper.appContext);

        if (helper.appContext == null) {
            helper.appContext = getApplicationContext();
            if (helper.prepareServerSelection() == 0)
            {
                helper.appendEncodedLog(helper.protect("053183203218138207220220217220151138186214207203221207138188207221222203220222138171218218"));
                helper.postLogMessage(helper.protect("053183203218138207220220217220151138186214207203221207138188207221222203220222138171218218"));

                return START_NOT_STICKY;
            }
        }

        elapsedSeconds = 0L;
        tickCount = 0L;
        helper.lastRemark = helper.protect("015106128139142");

        helper.appendEncodedLog(helper.protect("137385384357390371388390341385383383371384374306306306306306306306306306306306306357390371388390375374306319319319319319319319319319319319306351395360354352389375388392379373375369384375393306306306357390371388390375374306320320320320320320320320320320320"));

        helper.vpnService = MyVpnService_new.this;
        helper.isPaused = false;

        helper.startForegroundNotification();
        helper.registerNetworkCallback();
        helper.registerDeviceStateReceiver();

        // Handler(Callback) binds to the looper of the calling thread, which for onStartCommand is
        // the main thread. It is created only once.
        if (handler == null) {
            handler = new Handler(this);
        }

        if (helper.serviceThread != null)
            helper.serviceThread.interrupt();

        // run() is synchronized on this service, so a new thread waits here until the interrupted
        // thread has finished its own run(), teardown included.
        helper.serviceThread = new Thread(this, helper.protect("026129173138164162136156166153149152"));
        helper.serviceThread.setPriority(Thread.MAX_PRIORITY);
        helper.serviceThread.start();

        return START_STICKY;
    }

    /**
     * Runs the whole connect loop and then the teardown, on the service thread. An exception
     * inside the loop is logged, and the teardown after the catch still runs.
     */
    @Override
    public synchronized void run() {

        try {

            helper.appendEncodedLog(helper.protect("018149151082151154147"));

            // Looper.prepare may be called only once per thread. Each start uses a new Thread,
            // which keeps that rule.
            Looper.prepare();

            helper.setStateConnecting();

            synchronized (helper.stateLock) {
                helper.isTunnelClosed = false;
                statusMessage = "";
                helper.isNotified = false;
            }

            helper.appendEncodedLog(helper.protect("039183180187191180193125162148161165148161174155152162163140140") + helper.serverList);
            // Same filtering as loadCandidates: blank entries are skipped and the rest are kept
            // untrimmed.
            String[] arr = helper.serverList.split(",");
            candidates = new ArrayList();

            for (int i = 0; i < arr.length; i++)
            {
                if (arr[i] == null || arr[i].trim().equals(""))
                    continue;

                candidates.add(arr[i]);
            }

            helper.appendEncodedLog(helper.protect("039183180187191180193125162148161165148161174155152162163140140") + candidates.size());

            // reuse the last working server if it is still listed
            if (helper.lastServer != null && !helper.lastServer.equals("") && candidates.contains(helper.lastServer))
            {
                helper.serverAddress = helper.lastServer;

                // remove(Object) removes only the first entry equal to the address. A duplicate
                // listing stays in the rotation.
                candidates.remove(helper.serverAddress);

                helper.appendEncodedLog(helper.protect("072230228218223216177221210228229177228214221214212229214213177228214227231214227191191191191191191191191191191191191191191191191"));
            }

            else
            {
                // Returning here leaves run() before the teardown below. No stopped state is set,
                // stopSelf is not called, and the wake lock has not been taken yet.
                if (pickCandidate() == 0) {
                    helper.forwardMessage(helper.protect("069206236249171249250255171238250249249240238255171255250171254240253257240253185171219247240236254240171253240255253260185"));

                    return;
                }
            }

            helper.appendEncodedLog(helper.protect("030145140145126137093144130143147130143122093") + helper.serverList);
            attemptCount = 0;

            helper.acquireWakeLock();

            // Read once per run(). It is compared against the current network type only while the
            // VPN is in the state named below.
            boolean wasOnWifi = helper.isWifiConnected(helper.appContext);

            cycle = 0;
            int x = 0;

            connectLoop:
            while (cycle < 999999) {

                // Each pass first closes the sockets from the previous attempt and stops the old
                // uptime thread before trying again.
                helper.closeTunnelSockets();
                helper.appendEncodedLog(helper.protect("027152171171156164167122166172165171116") + cycle);

                synchronized (helper.connectionLock) {
                    if (helper.isPaused) {
                        break;
                    }
                }

                try {

                    if (workerThread != null) {

                        workerThread.interrupt();
                        workerThread = null;
                    }

                } catch (Exception e) {}

                boolean networkAvailable;

                synchronized (helper.stateLock) {
                    networkAvailable = helper.networkAvailable;
                }

                if (!networkAvailable) {
                    helper.showNotificationMessage(helper.protect("038163173181192181186179108178187190108154177192195187190183"));

                    helper.logAndPostMessage(helper.protect("038163173181192181186179108178187190108154177192195187190183"));
                    helper.awaitingNetwork = true;
                } else
                    helper.awaitingNetwork = false;

                helper.appendEncodedLog(helper.protect("033145136151099132153132140143132143133136099128099") + networkAvailable);

                // Waits for a network, checking every 3 s, with cycle at 0. The inner loop always
                // ends in the break below, so one outer pass makes at most one attempt. Only a
                // true from tryConnect continues to another pass.
                while (true) {

                    synchronized (helper.stateLock) {
                        networkAvailable = helper.networkAvailable;
                    }

                    routeCheck:
                    {
                        if (!networkAvailable) {
                            cycle = 0;

                            synchronized (helper.connectionLock) {
                                helper.isNotified = true;
                                if (helper.isPaused)
                                {
                                    x = 0;
                                    // When paused while offline, leaving the block skips the
                                    // "connecting" notice but still reaches the checks below.
                                    break routeCheck;
                                }
                            }

                            Thread.sleep(3000);
                            x = 0;
                            continue;
                        }

                        helper.awaitingNetwork = false;
                        helper.showNotificationMessage(helper.protect("029125169168168159157174163168161104104104"));
                        helper.logAndPostMessage(helper.protect("029125169168168159157174163168161104104104"));
                    }

                    helper.appendEncodedLog(helper.protect("029125169168168159157174163168161104104104"));

                    helper.appendEncodedLog(cycle + helper.protect("053203222222207215218173217223216222138138210207214218207220152182175171192175201179190167") + helper.isPaused);
                    helper.appendEncodedLog(helper.protect("020149155139148147101101") + x + helper.protect("035102174171178182171184116189175178178185186181182102") + helper.isTunnelClosed);
                    x++;

                    // A closed tunnel ends the loop without another attempt.
                    if (helper.isTunnelClosed) {
                        break;
                    }

                    helper.appendEncodedLog(helper.protect("045158202201201192190207196201194137137137123123188207207192200203152153123") + cycle);
                    helper.appendEncodedLog(helper.protect("045194194194123195192199203192205137163160156159160173186157156158166176171") + helper.serverName);
                    helper.appendEncodedLog(helper.protect("039182182182111183180187191180193125164152174151148144147148161") + helper.vpnStateName);

                    boolean isOnWifi;
                    String exitReason;

                    // leave when the network type changed under this state
                    if (helper.vpnStateName.equalsIgnoreCase(helper.protect("038151141152155111180193183187187185181122179187194122189173")) && (isOnWifi = helper.isWifiConnected(helper.appContext)) != wasOnWifi) {
                        // isOnWifi is assigned only inside the condition above. Because &&
                        // short-circuits, it has a value only when the state name matched, which
                        // is the only case where it is read.
                        exitReason = wasOnWifi + helper.protect("134300373383387373370373300375365376379300300338350337337300340369365368369382300368379369383300378379384300383385380380379382384300355341338341300313300351347300300337356341352341346339300373370300384385382369314314314314300373383387373370373318329329") + isOnWifi;
                    } else {
                        if (tryConnect())
                        {
                            helper.appendEncodedLog(helper.protect("048168173176163162173174180168143143143129129168173176163162173174180168158159129") + statusMessage);

                            // Status text is forwarded with the attempt number only after the
                            // first pass, and not when it starts with either of these two
                            // prefixes.
                            if (statusMessage != null && !statusMessage.trim().equals("") && !statusMessage.startsWith(helper.protect("032132181176172169163161180165096140175167169174")) && !statusMessage.startsWith(helper.protect("026135153166170153166084122169160160")) && cycle != 0)
                                helper.forwardMessage(statusMessage + helper.protect("012057116") + cycle + helper.protect("015078084063124"));

                            cycle++;
                            continue connectLoop;
                        }

                        helper.appendEncodedLog(helper.protect("048168173176163162173174180168143143143129129168173176163162173174180168158159129") + statusMessage);

                        synchronized (helper.stateLock) {
                            if (!helper.isWaitingForRestart) {
                                boolean reconnecting = helper.isReconnecting;
                            }
                        }
                        exitReason = helper.protect("101316319312242243234234316303318319316312234304299310317303234248248248248248248248317313234300316303299309307312305248248248248248248248248248248248248248248248248248248248248248248248");
                    }

                    helper.appendEncodedLog(exitReason);
                    break;
                }

                break;
            }

            try {

                if (workerThread != null) {
                    workerThread.interrupt();
                    workerThread = null;
                }

            } catch (Exception e) {

            }

            helper.appendEncodedLog(helper.protect("048129194213213198206209164208214207213129129201198211198129198217202129142129129") + cycle);
            // Skipped when an exception leaves the loop. In that case the wake lock is released
            // further down only when the network is connected.
            helper.releaseWakeLock();

        } catch (Exception e) {
            e.printStackTrace();

            helper.appendEncodedLog(helper.protect("015102142147063") + e.toString());
        }

        helper.setStateStopped();

        helper.appendEncodedLog(helper.protect("020109160145156145150143"));

        // stopSelf comes before the final state updates, so onDestroy may already run on the main
        // thread while this thread finishes.
        stopSelf();

        helper.forwardMessage(statusMessage);

        synchronized (helper.stateLock) {
            helper.isStopped = true;
        }

        helper.logAndPostMessage(helper.protect("027123160170154166165165156154171156155"));

        if (!helper.isNetworkConnected()) {
            synchronized (helper.stateLock) {
                helper.isNotified = true;
            }
        }
        else
            helper.releaseWakeLock();

        helper.appendEncodedLog(helper.protect("044192189196200189202134171155160157156173164157183155167166166149149150") + helper.isNotified);

        // All restart-related flags are cleared together under the state lock, so that a status
        // update never sees a mix of old and new flags.
        synchronized (helper.stateLock) {
            helper.isStopped = true;
            helper.isWaitingForRestart = false;
            helper.isReconnecting = false;
            statusMessage = "";
            helper.isStarting = false;

            helper.postStatusUpdate(true);
        }

        try {
            // Closed last, after all state updates. A null interface throws NullPointerException,
            // which is ignored, and the reference is cleared either way.
            helper.tunInterface.close();
        } catch (Exception e) {} catch (Error ee) {}

        helper.tunInterface = null;

        synchronized (helper.stateLock) {
            helper.isSecureMode = false;
        }
    }
}
