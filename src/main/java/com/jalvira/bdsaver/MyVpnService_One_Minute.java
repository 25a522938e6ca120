/*
 * Runs a VPN client session on its own thread. onStartCommand starts a thread that executes run;
 * run parses the comma-separated server list and loops over login attempts. Each attempt is a call
 * to connectServer, which opens a protected socket, sends a templated request and then a
 * credential request, and on success calls configureVpn to build the tun interface. It then starts
 * two worker threads that carry the session and waits for them to finish. State is shared through
 * static fields of helper, with flag changes guarded by helper.stateLock, and pickServer consumes
 * serverList so each candidate is handed out at most once per run.
 */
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

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import common.text.codec.core.StringDecoder;
import util.helper;

/**
 * Handler.Callback is used only to show toasts, and Runnable supplies the body of the worker
 * thread that onStartCommand creates.
 */
public class MyVpnService_One_Minute extends VpnService implements
		Handler.Callback, Runnable {
	/**
	 * Created lazily in onStartCommand with this service as its callback, so messages sent to it
	 * arrive in handleMessage.
	 */
	private Handler handler;
	private PendingIntent configureIntent;
	/**
	 * Candidate servers parsed from helper.serverList. pickServer removes each entry it hands
	 * out, so a server is tried at most once per run.
	 */
	private List serverList;
	String ipPattern = 
			StringDecoder.decodeWith("068176186189227184181189229260186227184181188229227184181193229260227184185229199227184181193229227184181193229199177172",
			    StringDecoder.newBuilder("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."));
	
	/**
	 * Counts the retries granted after a relay session ends with phase 1; run resets it to 0, and
	 * connectServer grants one such retry per run.
	 */
	private int attempts = 0;
	/**
	 * A new socket is created for each connectServer call. It carries the server request, the
	 * credential request and the key block read in configureVpn, and on success it is published as
	 * helper.controlSocket.
	 */
	Socket tunnelSocket;
	private Socket relaySocket;
	/**
	 * Copy of helper.tunInterface, taken after configureVpn succeeds.
	 */
	ParcelFileDescriptor tunnelInterface = null;
	/**
	 * Pass counter for run's loop. connectServer sets it back to 0 after a successful login and
	 * after error code 2, which gives the loop a fresh budget of six passes; the tryAgain cap of
	 * 10 still bounds the loop.
	 */
	private int serverIndex = 0;
	/**
	 * connectServer sets this to 0 before each attempt and reads it after both worker threads have
	 * joined; a value of 1 at that point earns one delayed retry per run.
	 */
	int phase = 0;
	/**
	 * Last user-facing status. Failure branches set it, run shows it once the loop ends, and it is
	 * cleared whenever the shared state is reset.
	 */
	String statusMessage = "";
	/**
	 * Replaced by the part after "#" in the node field of a successful login response, then parsed
	 * to an int for configureVpn. Inside configureVpn the int parameter named port shadows this
	 * field, so setMtu receives the parsed value.
	 */
	String port = 
			helper.protect("015080084079079");

	static {
		helper.protect("027132176141167165138156169173160154156");
	}

	/**
	 * Stores the key block sent by the server, then builds or reuses the VPN interface. It returns
	 * false only when establish throws or returns null. A failed key read is logged and posted,
	 * but setup continues anyway. myIP must be dotted with at least three parts; otherwise the
	 * subnet split throws, and the exception reaches run's catch through connectServer.
	 */
	private boolean configureVpn(String myIP, String dns, int port) {
		helper.log(StringDecoder.prefixed("018110117069110117098", new StringBuilder(), myIP).append(helper.protect("027123133138128135087123133138128135116")).append(dns).toString());
		// The builder is only consumed when a new interface has to be established; on the reuse
		// path it is configured and then dropped.
		VpnService.Builder
		builder = new VpnService.Builder();
		TunnelRelay tr = new TunnelRelay();
		try {
			FileOutputStream fos = null;
			// Default key file name, kept when no server-name prefix below matches.
			String keyFile = 
					helper.protect("021090150144164089143141093");
		
			// The key file is chosen by server name prefix; the last matching prefix wins.
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("018108151138138147072").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("021090150144164089143141093");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("020111151148137152145075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("032111171165185159135175172161176169110164162114");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("020106141143157150145075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("032111171165185159130165167181174169110164162114");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("020129141148148151159075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("032111171165185159153165172172175183110164162114");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("015107096107066").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("027102162156176150131120131101155153105");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("017109099110113069").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("029105165159179153133123134137104158156108");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("015110109100066").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("027102162156176150134133124101155153105");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("020115105117105116105075").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("032111171165185159139129141129140129110164162114");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("017100142151135069").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("029105165159179153124166175159104158156108");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("018103145134136144072").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("030108168162182156127169158160168107161159111");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("018120120113095116112").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("027102162156176150138138131101155153105");
			}
			if (helper.serverName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).startsWith(
					helper.protect("020123123116098118109127").toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))) {
				keyFile = helper
						.protect("033114174168188162150150143162145136154113167165117");
			}
			// The name is appended straight to the files directory path with no separator inserted
			// between them.
			String keyFilePath = getApplicationContext().getFilesDir()
					+ keyFile;
			helper.log(helper
					.protect("018107142145138098099")
					+ keyFilePath);
			DataInputStream ow = null;
			int x = 0;
			try {
				// The key arrives as a length-prefixed block on the tunnel socket.
				ow = new DataInputStream(tunnelSocket.getInputStream());
				// The length is an unsigned 16-bit value, 0 to 65535. readFully blocks until that
				// many bytes arrive or throws EOFException. A length of 0 writes an empty file and
				// leaves x at 0, which triggers the same warning as a failed read.
				x = ow.readUnsignedShort();
				byte[] rawData = new byte[x];
				ow.readFully(rawData);
				fos = new FileOutputStream(keyFilePath);
				fos.write(rawData);

			} catch (Exception ioe) {
				// Any failure while reading or writing resets x to 0, so the check below reports
				// it.
				ioe.printStackTrace();
				x = 0;
			} finally {
				try {

					// fos is still null if the failure came before the file was opened. close then
					// throws NullPointerException, which the empty catch absorbs.
					fos.close();
				} catch (Exception wse) {

				}
			}

			// Only warns: the interface is still built when no key was received.
			if (x == 0) {
				helper
						.log(helper
								.protect("107297325323315330318319324317246319329246333328325324317260260294322315311329315246328315312325325330246323325312319322315246311324314246330328335246325328246313325324330311313330246279314323319324"));
				helper
						.postMessage(helper
								.protect("107297325323315330318319324317246319329246333328325324317260260294322315311329315246328315312325325330246323325312319322315246311324314246330328335246325328246313325324330311313330246279314323319324"));
			}

			helper
					.log(helper
							.protect("054224210223227210223141217214224225141209220228219217206220209210209141223210225170170170171")
							+ x);

		} catch (Exception ioException) {
			String trace = StringDecoder.stackTrace(new StringWriter(), ioException);
			StringDecoder.report("033175172182183099167178186177175164178167168167128", new StringBuilder(), trace);

		}

		helper.prepareTunnel();

		builder.setSession(
				helper.protect("029142169169160155168090142175168168159166"))
				.setMtu(port);

		// The tunnel address is a single host address (prefix 32).
		builder.addAddress(myIP, 32);
		int sdkVersion = Build.VERSION.SDK_INT;

		builder.addRoute(myIP, 32);
		String subNet = myIP.split("\\.")[0] + "." + myIP.split("\\.")[1]
				+ "." + myIP.split("\\.")[2]
				+ helper.protect("012071074");

		builder.addRoute(subNet, 32);
		helper.log(helper
				.protect("027170156169173156169087160167087116087")
				+ subNet);

		// Host route to the DNS server address given by the login response.
		builder.addRoute(dns, 32);
		// setUnderlyingNetworks exists from API 22; passing null lets the system track the default
		// network.
		if (Build.VERSION.SDK_INT >= 22) {
			builder.setUnderlyingNetworks(null);
		}

		// A prefix length of 0 matches every IPv4 destination, so this route covers all traffic
		// not caught by the narrower routes.
		builder
				.addRoute(
						helper.protect("020088086088086088086088"), 0);

		int sdkVersion2 = Build.VERSION.SDK_INT;
		// App allow and deny lists can only be set on the builder before establish, so the filter
		// is applied here.
		VpnAppFilter.disallowApps(builder);

		builder.addDnsServer(dns);
		// A new interface is built only when the address changed or none exists. Otherwise the
		// existing one is kept and the builder goes unused.
		if (!helper.lastTunAddress.equalsIgnoreCase(myIP)
				|| helper.tunInterface == null) {
			helper.log(helper
					.protect("030145146139093143130144145126143145134139132"));
			try {
				// When tunInterface is null, close throws NullPointerException before the log and
				// the 2-second sleep, and the catch swallows it. The sleep therefore only happens
				// when an old interface was actually closed.
				helper.tunInterface.close();
				helper
						.log(helper
								.protect("036140181184188178183176105188190172172174188188175190181"));
				Thread.sleep(2000);

			} catch (Exception ie) {

			} catch (Error ae) {

			}
			helper.tunInterface = null;
			try {
				// establish returns null when the app is not prepared for VPN use; the null check
				// below handles that case.
				helper.tunInterface = builder.setConfigureIntent(
						configureIntent).establish();

			} catch (Exception exc) {
				String trace = StringDecoder.stackTrace(new StringWriter(), exc);
				StringBuilder stack = StringDecoder.prefixed("045200196201207192205193188190192123193188196199192191123201196208199199152",
						new StringBuilder(), trace);
				stack.append(helper
								.protect("095257287300222300301306222287289289291305305222276270268222258291308295289291236236270298291287305291222304291288301301306222299301288295298291222287300290222306304311248222"));
				helper
						.postMessage(stack.append(exc.getMessage()).toString());
				return false;
			} catch (Error err) {
				helper
						.postMessage(helper
								.protect("096260290303225303304309225290292292294308308225279273271225261294311298292294239239273301294290308294225307294291304304309225302304291298301294225290303293225309307314251251225")
								+ err.getMessage());
				return false;
			}
			helper
					.log(helper
							.protect("065234231238242231244176239203240246231244232227229231162234231238242231244176239203240246231244232227229231191192")
							+ helper.tunInterface);

			if (helper.tunInterface == null) {
				String msg = helper
						.protect("101269299312234312313318234299301301303317317234288282280234270303320307301303248248282310303299317303234316303300313313318234311313300307310303234299312302234318316323260234312319310310");
				helper.postMessage(msg);
				return false;
			}
			// Runs only after a freshly established interface, never on the reuse path.
			helper.onTunnelEstablished();
		} else {

			helper.log(helper
					.protect("027139140133087137124100140138128133126"));

		}

		// Recorded so that a later call with the same address reuses the interface instead of
		// rebuilding it.
		helper.lastTunAddress = myIP;
		helper.isStarted = true;

		// These flags are read by other threads, so they and updateState change together under
		// stateLock.
		synchronized (helper.stateLock) {
			helper.isWaitingForRestart = true;
			statusMessage = "";
			helper.updateState(true);
		}

		helper
				.log(helper
						.protect("051207204211215204217149212176213219204217205200202204135217204218219214217204135148152")
						+ helper.tunInterface);
		helper
				.log(helper.protect("042189186193197186199131200196184192117199186200201196199186117130134")
						+ helper.controlSocket);

		return true;

	}

	/**
	 * One login attempt against helper.serverAddress. Returns true to let run's loop try again and
	 * false to end it. Blocks for the whole relay session when login succeeds.
	 */
	private boolean connectServer() throws IOException, InterruptedException {
		// Reset before every attempt so that a stale value from an earlier session cannot trigger
		// the retry check at the end.
		phase = 0;
		// Default server port, overridden below by extraTag or serverProfile when they contain
		// ":".
		helper.serverPort = 
				helper.protect("012081073");

		// extraTag in "host:port" form overrides only the port; anything after a second ":" is
		// ignored.
		if (helper.extraTag != null
				&& !helper.extraTag.trim().equals("")
				&& helper.extraTag.indexOf(":") != -1) {
			helper.serverPort = helper.extraTag
					.split(":")[1];
		}

		// Request template assembled from nested decoded fragments. Two marker strings in it are
		// replaced further down: one with the remote host and one with CRLF line breaks.
		String mTag2 =  
				StringDecoder.decodeWith("078228226241189204189229241241237204206203206248256273271265250229268272273215189248261258254257258271250248256273271265250248256273271265250",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("060188232231231222220237226232231179153228222222233166218229226239222212220237235229214212220237235229214",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("069204238238240251255184208249238250239244249242197171242261244251183171239240241247236255240183171237253230238255253247232",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("065195229229231242246175206227240233247227233231188162231240175215213174231240189243191178176183221229246244238223",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("035135169169171182186128102112117112161169186184178163",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("153392422408421352372410408417423365339384418429412415415404354360353355339347394412417407418426422339385391339356355353355366339394412417361359366339427361359366339421425365361356353355348339378408406414418354357355356355355356355356339377412421408409418427354361356353355398406423421415400",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("039151190194195137111170183180176179180193172170178195193187172",
				    StringDecoder.newBuilder(StringDecoder.decodeWith("039150148163111126111151163163159126128125128170178195193187172",
				    StringDecoder.newBuilder(""))))))))))))))));

		String remoteServer =  

				"";

		// The remote host comes from serverProfile ("host" or "host:port") when it is set;
		// otherwise it is the first line of a file in the app's files directory.
		if (helper.serverProfile != null
				&& !helper.serverProfile.trim().equals("")) {
			remoteServer = helper.serverProfile;
			if (remoteServer.indexOf(":") != -1) {
				helper.serverPort = remoteServer
						.split(":")[1];
				remoteServer = remoteServer.split(":")[0];
			}
		} else {

			String line;
			try {
				String mFilePath = 
						"/"  
								+ helper
										.protect("030144145140143130156133172176177156140139130")
								+ helper.protect("015077131129081");

				String fPath = helper.appContext.getFilesDir()

						+ mFilePath;
				// If the file is missing or empty, the exception, or the NullPointerException from
				// trim on a null line, leaves line as "". The template then gets an empty host.
				FileInputStream is = new FileInputStream(new File(fPath));

				BufferedReader in = new BufferedReader(new InputStreamReader(is));

				line = in.readLine();
				in.close();
				is.close();
				line = line.trim();
				// A line without ":" gets a suffix appended; only the part before ":" is used
				// afterwards.
				if (line.indexOf(":") == -1) {

					line = line + 
							helper.protect("014086084076");

				}
				helper
						.log(helper
								.protect("048180181176179166192169208212213192176175166188197194218176199186198194211190158")
								+ helper
										.protect("044159199204120193198120190193196189120185198188120202189204205202198120")
								+ line);
			} catch (Exception e) {
				line = "";
			}
			remoteServer = line.split(":")[0];

		}

		remoteServer = mTag2.replace(
				helper.protect("021134147144140143144157136"),
				remoteServer.trim()).replace(
				helper.protect("018128136153151145130"), "\r\n");

		// Keeps the filled-in template for use outside this method.
		helper.cachedTag = remoteServer;

		helper.log(StringDecoder.prefixed("021115112108111112125104105", new StringBuilder(), remoteServer)
				.append(helper.protect("024117160166147157150148160159110")).append(helper.useSecondaryTunnel).toString());

		TunnelRelay TR = new TunnelRelay();
		tunnelSocket = new Socket();

		if (tunnelSocket == null) {
			helper
					.showStatus(helper
							.protect("062207245239240225233156193238238235238182156191221234156234235240156223238225221240225156239235223231225240"));

			return false;
		}
		// A Socket gets its file descriptor only when it is bound or connected. Binding to an
		// ephemeral port first gives protect a descriptor to exempt from the VPN, so this socket's
		// traffic does not loop back into the tunnel.
		tunnelSocket.bind(new InetSocketAddress(0));
		// Returning false here ends run's loop instead of moving on to another server.
		if (!protect(tunnelSocket)) {
			TunnelRelay.closeSocket(tunnelSocket);
			helper
					.showStatus(helper
							.protect("057197216213226226231147192226213220223216173147195229226231216214231220226225147217212220223216215"));

			return false;
		}

		StringBuilder loginMsg = new StringBuilder();
		loginMsg.append(
				helper.protect("036140184183183174172189178183176105131118118118118118135"));
		StringDecoder.appendWithSuffix(loginMsg, helper.serverAddress, "014060086060");
		loginMsg
				.append(helper.serverPort)
				.append(
						helper.protect("017094079079079079"));
		helper.log(loginMsg.toString());

		helper.prepareConnection();
		// For login names with a particular prefix, the number of remaining candidates and the
		// target address are also posted.
		if (helper.loginName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
				.startsWith(
						helper.protect("015147132146147"))) {
			loginMsg = new StringBuilder();
			loginMsg
					.append(serverList.size())
					.append(":")
					.append(
							helper.protect("026135153166170153166084125132110084"));
			StringDecoder.appendWithSuffix(loginMsg, helper.serverAddress, "023078078078078126157160162104");
			loginMsg.append(helper.serverPort);

			helper.postMessage(loginMsg.toString());
		}

		// A host name is resolved here so the later code can split serverAddress into numeric
		// octets.
		if (!helper.isIpAddress(helper.serverAddress)) {
			// A null result ends the attempt with false, which also stops run's loop.
			String ipAddress =  helper.resolveHost(helper.serverAddress);
			if (ipAddress == null) {
				helper
						.showStatus(helper
								.protect("041150160165140114162190183179197183114198196203114179185179187192"));
				statusMessage = helper
						.protect("041150160165140114162190183179197183114198196203114179185179187192");
				return false;
			} else {
				helper
						.showStatus(helper
								.protect("024127146158150081119160166159149"));
			}
			helper.serverAddress = ipAddress;
		}

		try {

			helper.postMessage(Integer
					.parseInt(
							new StringBuffer(helper.serverPort)
									.reverse().toString()) + 1
					+ "-"
					+ (Integer.parseInt(helper.serverAddress.split("\\.")[3]) + 1)
					+ "-"
					+ (Integer.parseInt(helper.serverAddress.split("\\.")[2]) + 1)
					+ "-"
					+ (Integer.parseInt(helper.serverAddress.split("\\.")[1]) + 1));

			helper.postMessage(Integer
					.parseInt(
							new StringBuffer(helper.serverPort)
									.reverse().toString()) + 1
					+ "-"
					+ (Integer.parseInt(helper.serverAddress.split("\\.")[3]) + 1)
					+ "-"
					+ (Integer.parseInt(helper.serverAddress.split("\\.")[2]) + 1)
					+ "-"
					+ (Integer.parseInt(helper.serverAddress.split("\\.")[1]) + 1));

		} catch (Exception kf) {
			helper
					.showStatus(helper
							.protect("032137174182161172169164096137174176181180122096")
							+ kf.getMessage());
			return false;
		}

		String resp = TunnelRelay.sendRequest(helper.serverAddress,
				helper.serverPort, remoteServer, 0, tunnelSocket);

		// An error reply to the first request is saved as the status and reported; the next block
		// decides whether to retry.
		if (resp.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
				.startsWith(
						helper.protect("017135148148145148"))) {
			statusMessage = resp;
			StringDecoder.report("017143149137088095", new StringBuilder(), resp);
		}

		if (resp.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
				.startsWith(
						helper.protect("017135148148145148"))) {

			DataOutputStream outStream = null;
			try {
				outStream = new DataOutputStream(tunnelSocket.getOutputStream());

				// Sends a zero length as a closing marker. Closing the DataOutputStream closes the
				// socket's stream and with it the socket; closeSocket then covers the case where
				// that failed.
				outStream.writeShort(0);
				outStream.close();
			} catch (Exception ex) {

			}

			TunnelRelay.closeSocket(tunnelSocket);

			// With a network, the next random server is tried, and false comes back when none
			// remain. Without one, the current server is put back in the list, isNotified is set,
			// and after 4 seconds true makes run retry.
			if (helper.isNetworkConnected()) {
				if (pickServer() == 0) {
					return false;
				}

			} else {

				helper.lastServer = helper.serverAddress;
				serverList.add(helper.serverAddress);

				synchronized (helper.stateLock) {
					helper.isNotified = true;
				}
				Thread.sleep(4000);

			}

			return true;

		}

		Random ran = new Random();
		// Random suffix in the range 5 to 600004, placed at the end of the session id.
		int rn = ran.nextInt(600000) + 5;

		// Session id has the form "<millis>:<loginName>:<random>". Sent prefixed with "N".
		helper.cachedUuid = System.currentTimeMillis()
				+ 
						":" + helper.loginName + ":" + rn;
		helper
				.log(helper
						.protect("059217229228223218217229228223218217229228223218217229228223218217229228223218217229228223218150179150")
						+ helper.cachedUuid);

		helper
				.showProgress(helper
						.protect("035135187186174171180186175169167186175180173116116116"));
		loginMsg = new StringBuilder();
		loginMsg
				.append(
						helper.protect("039144196195183180189195184178176195184189182111137111124124141"));
		StringDecoder.appendWithSuffix(loginMsg, helper.loginName, "012083083");
		StringDecoder.appendField(loginMsg, helper.loginPassword, "027115100100100100100100100100100100100");

		// Both name and password need at least 3 characters after trimming; otherwise the attempt
		// fails without contacting the server again.
		if (helper.loginName != null
				&& helper.loginName.trim().length() >= 3) {
		} else {
			statusMessage = StringDecoder.decodeTriple("053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139",
			"053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139",
			"053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139");
			return false;
		}

		if (helper.loginPassword != null
				&& helper.loginPassword.trim().length() >= 3) {
		} else {

			statusMessage = StringDecoder.decodeTriple("053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139",
					"053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139",
					"053183211221221211216209138138191221207220138179174138153138186203221221225217220206138139");

			return false;

		}

		resp = TunnelRelay.sendAuthRequest(StringDecoder.newBuilder("N").append(helper.cachedUuid).toString(), helper.loginName,
				helper.loginPassword, tunnelSocket, helper.maxSessions,
				helper.connectProxy);

		// Line breaks are stripped so the prefix tests and the comma split below see a single
		// line.
		resp = resp.replace("\r\n\r\n", "").replace("\r\n", "").replace("\n",
				"");

		helper
				.log(helper
						.protect("017143149137090095")
						+ resp);

		if (resp.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
				.startsWith(
						helper.protect("017135148148145148"))) {
			statusMessage = resp;
			StringDecoder.report("017143149137091095", new StringBuilder(), resp);
			if (pickServer() == 0) {
				return false;
			}

		} else if (resp.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
				.startsWith(
						helper.protect("024146166165153144151146154157107"))) {
			helper
					.log(helper
							.protect("017143149137154095")
							+ resp);
			// The reply must look like "<prefix>:<code>". A non-numeric code throws
			// NumberFormatException out of this method, which run's catch turns into the end of
			// the session.
			String[] parts = resp.trim().split(":");
			int error = Integer.parseInt(parts[1]);
			// Codes 1, 4, 5, 6, 7 and any unknown code end the run with false. Code 2 waits 5
			// seconds, resets serverIndex and retries. Code 3 moves to another random server and
			// returns false only when the list is empty.
			if (error == 1) {

				statusMessage = StringDecoder.decodeTriple("051188218204217135176171135150135183200218218222214217203135176213221200211208203135136",
				"051188218204217135176171135150135183200218218222214217203135176213221200211208203135136",
				"051188218204217135176171135150135183200218218222214217203135176213221200211208203135136");

				return false;
			} else if (error == 2) {
				statusMessage = StringDecoder.decodePair("032132149144140137131129148133096140143135137142",
				                "090249298293289286280278297282213257292284286291239213246289295282278281302213289292284284282281286291213283295292290213278291292297285282295213281282299286280282214");

				Thread.sleep(5000);
				serverIndex = 0;
				return true;

			} else if (error == 3) {
				statusMessage = StringDecoder.decodePair("026135121134138121134147122137128128",
				"026135153166170153166084122169160160");
				if (pickServer() == 0) {
					return false;
				}
				return true;

			} else if (error == 4) {
				statusMessage = StringDecoder.decodeTriple("057199200193147184197197194197147173147195223216212230216147214226225231212214231147180215224220225",
				"023130131124078115128128125128",
				"057199200193147184197197194197147173147195223216212230216147214226225231212214231147180215224220225");

				return false;
			} else if (error == 5) {
				statusMessage = StringDecoder.decodeTriple("054174208208220226219225141178229221214223210209155141189217210206224210141223210219210228155",
				"054174208208220226219225141178229221214223210209155141189217210206224210141223210219210228155",
				"054174208208220226219225141178229221214223210209155141189217210206224210141223210219210228155");

				return false;
			} else if (error == 6) {
				statusMessage = StringDecoder.decodePair("093276298304219284301288219304302292297290219266295287219305288301302292298297233219267295288284302288219304299287284303288219295284303288302303219305288301302292298297233",
				"098285307313228293310297228313311301306299228275304296228314297310311301307306242228276304297293311297228313308296293312297228312307228304293312297311312228314297310311301307306242");

				return false;
			} else if (error == 7) {
				statusMessage = StringDecoder.decodePair("081252274280277195260262262274280273279195268278195261271274262270264263195265274277195278268272280271279260273268274280278195280278260266264209209",
				"080249271277274192257259259271277270276192265275192258268271259267261260192262271274192275265269277268276257270265271277275192277275257263261206");
			}

			return false;
		} else {
			helper
					.showProgress(helper
							.protect("041164183185187197198183196187192185114150183200187181183128128128"));

			// A successful reply is comma-separated: field 1 is the node, field 2 is used as the
			// DNS address, and field 3 is a notice. A reply with fewer than four fields throws
			// ArrayIndexOutOfBoundsException, which propagates to run.
			String generatedTag = resp.split(",")[0];
			String serverNode = resp.split(",")[1];
			String important = resp.split(",")[3];

			// The notice is posted at most once while isFirstRun is true and only when it has more
			// than 3 characters.
			if (helper.isFirstRun && important != null
					&& important.trim().length() > 3) {
				helper.isFirstRun = false;
				helper
						.postMessage(helper
								.protect("042150184184196202195201117154205197190199206117185182201186117143117")
								+ important);
			}

			// Putting the working server back keeps it a candidate, and as lastServer it is tried
			// first on the next run.
			helper.lastServer = helper.serverAddress;
			serverList.add(helper.serverAddress);

			helper.controlSocket = tunnelSocket;
			helper.dataSocket = relaySocket;
			serverIndex = 0;

			// A node of the form "ip#port" supplies both the tunnel address and the port, and
			// enables field 2 as the DNS address. Without "#", the default DNS string stays and
			// the port field keeps its previous value.
			String[] ports = serverNode.split("#");
			String router = 
					helper.protect("020096086096086096086096");

			if (ports != null && ports.length == 2) {
				port = ports[1].trim();
				serverNode = ports[0].trim();
				router = resp.split(",")[2];
			}

			helper
					.log(helper
							.protect("021158154142150145143104104")
							+ tunnelSocket);
			helper
					.log(helper
							.protect("023161157145153148146096107107")
							+ relaySocket);

			StringBuilder msg = StringDecoder.prefixed("017143149137084095", new StringBuilder(), resp);
			msg.append(helper.protect("021075122121075101075134075")).append(serverNode)
					.append(helper.protect("014060060060"));
			StringDecoder.appendWithSuffix(msg, helper.serverAddress, 
					"012057057");
			StringDecoder.appendField(msg, port, "012057118");

			// parseInt throws on a non-numeric port; that exception is not caught here and ends
			// run.
			boolean vpnStatus = configureVpn(serverNode, router,
					Integer.parseInt(port));

			if (vpnStatus == false) {
				helper
						.showStatus(helper
								.protect("060207201199153220232231223226224153222235235232235167201229236153235222219232232237153230232219226229222"));
				helper
						.log(helper
								.protect("099268313313310313257231266296309231309310315231298310309301304302316313300231285279277231245245279307300296314300231313300297310310315231308310297304307300231296309299231315313320231"));
				return false;
			}

			try {
				tunnelInterface = helper.tunInterface;
			} catch (Exception exc) {
				String trace = StringDecoder.stackTrace(StringDecoder.newWriter("065216210208162229241240232235233162231244244241244176210238231227245231162244231228241241246162239241228235238231",
						"099268313313310313257231266296309231309310315231298310309301304302316313300231285279277231245245279307300296314300231313300297310310315231308310297304307300231296309299231315313320231"),
						exc);
				StringDecoder.report("039177180181190193111195183193180176179111194195176193195111140", new 
						StringBuilder(), trace);
				return false;

			} catch (Error err) {
				StringWriter errors = StringDecoder.newWriter("071228222220174209253252244247245259256239258247253252174243256256253256188222250257174256243240253253258174251253240247250243",
						"099268313313310313257231266296309231309310315231298310309301304302316313300231285279277231245245279307300296314300231313300297310310315231308310297304307300231296309299231315313320231");
				err.printStackTrace(new PrintWriter(errors));
				StringDecoder.report("041180183184193196114198186196183179182114197198179196198132114143", new 
						StringBuilder(), errors.toString());

				return false;
			}

			helper.showProgress(helper.protect("012104135"));
			// Both workers receive this service and the same TunnelRelay. The send thread gets the
			// maximum priority (10) and the receive thread gets 5.
			helper.receiveThread = new HeartbeatThread(this, TR);
			helper.sendThread = new ConnectThread(this, TR);
			helper.sendThread.setPriority(10);
			helper.receiveThread.setPriority(5);
			helper.receiveThread.start();
			helper.sendThread.start();
			// Joining both threads makes connectServer block for the whole relay session; the
			// phase check runs only after both have ended.
			helper.receiveThread.join();
			helper.sendThread.join();
			helper
					.log(helper
							.protect("027123160170154166165165156154171156155"));

			// Phase 1 earns a single retry after 4 seconds per run; a second occurrence returns
			// false and stops the loop. Any other phase returns true and the loop continues.
			if (phase == 1) {

				if (attempts == 0) {

					attempts++;
					Thread.sleep(4000);

					return true;

				}

				else {
					return false;
				}

			}

		}

		return true;
	}

	/**
	 * Synchronized on the service instance, so a thread started by a later onStartCommand waits
	 * until the previous run has returned.
	 */
	@Override
	public synchronized void run() {

		try {

			helper
					.log(helper
							.protect("018149151082151154147"));

			// Gives this worker thread a Looper so that code running on it can create Handlers.
			// Each call to run happens on a new thread, so prepare is never called twice on the
			// same thread.
			Looper.prepare();

			synchronized (helper.stateLock) {
				helper.isStopped = false;
				helper.isTunnelClosed = false;
				helper.isReconnecting = true;
				statusMessage = "";
				helper.isNotified = false;
				helper.updateState(false);

			}

			helper
					.log(helper
							.protect("039183180187191180193125162148161165148161174155152162163140140")
							+ helper.serverList);

			// Format is "tag,server1,server2,..."; the first element is the tag and blank entries
			// are skipped. For "h:80,s1,,s2" the tag is "h:80" and the candidates are [s1, s2].
			String[] parts = helper.serverList.split(",");

			serverList = new ArrayList();

			helper.extraTag = parts[0];
			helper.applyTag(helper.extraTag);

			for (int i = 1; i < parts.length; i++) {
				if (parts[i] != null && !parts[i].trim().equals("")) {
					serverList.add(parts[i]);
				}

			}
			helper
					.log(helper
							.protect("039183180187191180193125162148161165148161174155152162163140140")
							+ serverList.size());

			boolean serverPicked = false;
			// The last server that worked is tried first if it is still in the list. It is removed
			// like any other pick, so it is not handed out twice.
			if (helper.lastServer != null
					&& !helper.lastServer.equals("")
					&& serverList.contains(helper.lastServer)) {
				helper.serverAddress = helper.lastServer;
				serverList.remove(helper.serverAddress);
				helper
						.log(helper
								.protect("072230228218223216177221210228229177228214221214212229214213177228214227231214227191191191191191191191191191191191191191191191191"));
				serverPicked = true;
			} else {
				serverPicked = pickServer() != 0;
			}

			if (!serverPicked) {
				helper
						.showStatus(helper
								.protect("069206236249171249250255171238250249249240238255171255250171254240253257240253185171219247240236254240171253240255253260185"));

				return;
			}

			helper
					.log(helper
							.protect("030145140145126137093144130143147130143122093")
							+ helper.serverList);

			int tryAgain = 0;
			attempts = 0;
			helper.beginSession();
			serverIndex = 0;

			// Ends after six passes or ten tries, whichever comes first. Because connectServer can
			// reset serverIndex, the tryAgain cap is what bounds the loop in that case.
			while (serverIndex < 6 && tryAgain != 10) {

				tryAgain++;

				// Another component can ask the loop to stop by setting isTunnelClosed; it is
				// checked before each attempt.
				if (helper.isTunnelClosed) {
					break;

				}

				helper
						.log(helper
								.protect("045158202201201192190207196201194137137137123123188207207192200203152153123")
								+ serverIndex);

				// A false return ends the loop at once; connectServer has already set
				// statusMessage where a reason is known.
				if (!connectServer()) {

					synchronized (helper.stateLock) {

						if (!helper.isWaitingForRestart) {
							boolean reconnecting = helper.isReconnecting;
						}

					}

					break;
				}

				// A non-empty status is shown with the pass number unless it starts with either
				// excluded prefix, and never on the first pass.
				if (statusMessage != null
						&& !statusMessage.trim().equals("")
						&& !statusMessage
								.startsWith(helper
										.protect("032132181176172169163161180165096140175167169174"))
						&& !statusMessage
								.startsWith(helper
										.protect("026135153166170153166084122169160160"))) {

					if (serverIndex != 0) {
						helper
								.showStatus(statusMessage
										+ helper
												.protect("012057116")
										+ serverIndex
										+ helper
												.protect("015078084063124"));
					}

				}
				serverIndex++;

			}

			helper.endSession();

		} catch (Exception ex) {
			helper.log(helper
					.protect("015102142147063")
					+ ex.toString());

		}

		helper
				.log(helper
						.protect("020109160145156145150143"));

		// stopSelf does not stop this thread, so the status display, flag reset and interface
		// close below still run.
		stopSelf();
		helper.showStatus(statusMessage);
		synchronized (helper.stateLock) {
			helper.isStopped = true;
		}
		helper
				.showProgress(helper
						.protect("014107130130"));

		// Without a network only isNotified is set; with one, endSession is called again.
		if (!helper.isNetworkConnected()) {
			synchronized (helper.stateLock) {
				helper.isNotified = true;
			}

		} else {
			helper.endSession();
		}

		helper
				.log(helper
						.protect("044192189196200189202134171155160157156173164157183155167166166149149150")
						+ helper.isNotified);

		// Returns all shared flags to the idle state in one locked step, so readers never see a
		// half-reset state.
		synchronized (helper.stateLock) {

			helper.isStopped = true;
			helper.isWaitingForRestart = false;
			helper.isReconnecting = false;
			statusMessage = "";
			helper.isStarting = false;
			helper.updateState(true);

		}

		try {
			// A null interface makes close throw, which the empty catch absorbs; the field is
			// cleared either way.
			helper.tunInterface.close();

		} catch (Exception ie) {

		} catch (Error err) {

		}

		helper.tunInterface = null;
		synchronized (helper.stateLock) {

			helper.isSecureMode = false;
		}

	}

	/**
	 * Compiling here makes a malformed ipPattern fail when the service is constructed.
	 */
	public MyVpnService_One_Minute() {
		Pattern.compile(ipPattern);
	}

	/**
	 * Picks a uniformly random candidate, stores it in helper.serverAddress and removes it from
	 * the list, returning 1. With an empty list it returns 0 and leaves serverAddress unchanged.
	 * nextInt(m - 1 + 1) equals nextInt(m), so for three entries the index is 0, 1 or 2.
	 */
	private int pickServer() {
		int m = serverList.size();
		if (m == 0) {
			helper
					.log(helper
							.protect("014076076073")
							+ serverList.size());

			return 0;

		}
		Random rand = new Random();
		m = rand.nextInt(m - 1 + 1);

		helper.serverAddress = (String) serverList
				.get(m);
		serverList.remove(m);
		return 1;

	}

	/**
	 * message.what is used as a string resource id for the toast. Returning true marks the message
	 * as handled.
	 */
	@Override
	public boolean handleMessage(Message message) {
		if (message != null) {
			Toast.makeText(this, message.what, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * Only interrupts the worker thread, which notices the interrupt at blocking calls such as
	 * sleep and join. Sockets and the tun interface are not closed here.
	 */
	@Override
	public void onDestroy() {

		if (helper.serviceThread != null) {
			helper.serviceThread.interrupt();
		}

	}

	/**
	 * Each start interrupts any previous worker and starts a new one. Since run is synchronized,
	 * the new thread waits until the old run has finished. The intent is not read, so the null
	 * intent of a START_STICKY restart is handled the same way.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		helper.lastRemark = 
				helper.protect("014107138129");
		helper.vpnService = this;

		helper.vpnService = this;
		helper.initialize();
		helper
				.log(helper
						.protect("035182184115181180153186167184186137181179179167180170"));

		if (handler == null) {
			handler = new Handler(this);
		}

		if (helper.serviceThread != null) {
			helper.serviceThread.interrupt();
		}

		helper.serviceThread = new Thread(this, 
				helper.protect("026129173138164162136156166153149152"));
		helper.serviceThread.start();

		return START_STICKY;

	}

}
