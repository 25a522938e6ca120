/*
 * Drives the main screen of a VPN client: onCreate binds the views, seeds files in the app's files
 * directory from assets, restores the last saved form from a serialized ServerRecord and fills the
 * config spinner from a serialized map, while connect checks the chosen config and the user's name
 * and password before asking VpnService for consent. Consent, whether granted through the system
 * dialog or already held, reaches onActivityResult, which starts the tunnel service; the same
 * method also routes background-image picks, QR imports and scan results. Nearly all state lives
 * in static fields of helper and is shared with the listener and receiver classes.
 * helper.stateLock guards the session flags, and helper.startLock guards a counter file that
 * refreshBalance reduces by the hours elapsed since a stored first-run time and that extendTime
 * raises by six. onStart registers the state receiver and onStop unregisters it, so the two must
 * stay paired.
 */
package com.jalvira.bdsaver;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.in.hammervpn.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import app.text.codec.util.StringDecoder;
import util.helper;

/**
 * Implements View.OnClickListener, but onClick only copies the context and the proxy checkbox into
 * helper; the buttons bound in onCreate get separate listener classes, each constructed with this
 * activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true in onStart just before an interstitial is loaded for a running session; nothing
     * in this class sets it to false.
     */
    static boolean adsEnabled = true;
    /**
     * Recomputed on every onStart under helper.stateLock. It is true while helper reports a
     * session waiting for restart or reconnecting, and together with the SIM country check it
     * decides whether onStart loads an interstitial.
     */
    private static boolean unlocked;
    /**
     * Held statically so classes outside the activity can reach the switch; onCreate also stores
     * it in helper.vpnSwitch, which is the reference onResume reads.
     */
    public static Switch vpnSwitch;
    /**
     * label2 and labelCopy refer to the same TextView, which onCreate also hands to helper as both
     * statusText and speedText, so status and speed output share one label.
     */
    public static TextView label2;
    /**
     * Second label, stored in helper.logText; onCreate gives it its first text, built around
     * helper.cookie.
     */
    public static TextView label3;
    public static TextView labelCopy;
    RewardedInterstitialAd rewardedAd;
    /**
     * Lists helper.tweakNames. In connect, the text of its selected item is the key looked up in
     * the serialized config map, and that same text is what the saved ServerRecord keeps as its
     * server field.
     */
    private Spinner tweakSpinner;
    /**
     * Request codes checked in onActivityResult: 1 for a background image, 2 for a scan result, 3
     * for a further request and 4 for a QR image. Code 0, used for the VPN consent dialog and the
     * battery settings screen, matches none of them and falls to the final RESULT_OK branch.
     */
    int requestPickImage = 1;
    int requestScan=2;
    int requestOther=3;
    int requestQrPick = 4;
    /**
     * Built by StringDecoder.decodeWith from a digit string and StringDecoder.builderOf applied to
     * a regular expression that matches three dotted numbers from 0 to 255; the field holds
     * whatever that call returns.
     */
    String ipPattern = StringDecoder.decodeWith("068176186189227184181189229260186227184181188229227184181193229260227184185229199227184181193229227184181193229199177172", StringDecoder.builderOf("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."));

    public MainActivity() {
        // Compiled on every construction; an invalid pattern would throw PatternSyntaxException
        // here and the activity could not be created.
        Pattern.compile(ipPattern);
    }

    /**
     * Runs one connection attempt. It loads the config map from the files directory, clears the
     * previous session fields, checks the network and the transport, looks up the selected config
     * and applies the user-name and password rules; only then does it claim
     * helper.connectInProgress and ask VpnService for consent. Each rejected rule shows a status
     * message, logs through logAndPostMessage and returns before the flag is claimed. After
     * consent is requested, it saves the form to a ServerRecord file and adds the config text to a
     * serialized set of names.
     */
    public void connect() {
        // The flags are tested and the method returns inside helper.stateLock, so a reconnect
        // started on another thread cannot change them between the two reads; while either flag is
        // set, the attempt is dropped before any field is touched.
        synchronized (helper.stateLock) {
            if (helper.isWaitingForRestart || helper.isReconnecting) {
                helper.appendEncodedLog(helper.protect("083280267282283280276198212212264265277281198263274280267263266287198271276198265277276276267265282271276269198275277266267212212212212212212212212212"));
                return;
            }
        }
        helper.appendEncodedLog(helper.protect("057160160160160160160160160160160160160160160160160160160160160160160160160160160160160160164164164"));
        Map map;
        try {
            // This is the file onCreate fills through helper.copyAssetToFiles and reads the tweak
            // names from. Any failure here, such as a missing file or an object that is not a Map,
            // posts a message and ends the attempt before any state has changed.
            String fileName = "/" + helper.configAssetName;
            String filepath = helper.appContext.getFilesDir() + fileName;
            FileInputStream fileReadStream = new FileInputStream(filepath);
            map = (Map) new ObjectInputStream(fileReadStream).readObject();
            fileReadStream.close();
            helper.appendEncodedLog(map.size() + helper.protect("036172184183183174172189105105175178181174151170182174105") + filepath);
        } catch (Exception e) {
            helper.postLogMessage(helper.protect("069250237245171215250236239171240253253250253185171219247240236254240171253240244249254255236247247171255243240171236251251"));
            return;
        }
        // Every per-attempt field is reset to false or an empty string first, so nothing set
        // during an earlier attempt survives into this one, even if a later check returns early.
        helper.loginChecked = false;
        helper.loginAccepted = false;
        helper.newAttempt = true;
        helper.sessionPort = "";
        helper.sessionUser = "";
        helper.sessionPass = "";
        helper.sessionHost = "";
        helper.sessionPayload = "";
        helper.sessionSni = "";
        helper.sessionProxy = "";
        helper.sessionDns = "";
        helper.sessionExtra = "";
        helper.useSecondaryTunnel = false;
        helper.showStatusMessage("");
        helper.appendEncodedLog(helper.protect("057160160160160160160160160160160160160160160160160160160160160160160160160160160160160160168168168"));
        // Raised before the network check; the no-network branch is the only place in this method
        // that lowers it again.
        helper.isStarting = true;
        // With no network, the attempt is parked: both helper and DeviceStateReceiver record that
        // a connection is waiting for the network, under the same lock that the restart flags use.
        if (!helper.isNetworkAvailable()) {
            helper.isStarting = false;
            helper.logAndPostMessage(helper.protect("014107130130"));
            helper.showStatusMessage(helper.protect("059198226219215233219150217229228228219217234150234229150191228234219232228219234150220223232233234164"));
            synchronized (helper.stateLock) {
                helper.waitingForNetwork = true;
                DeviceStateReceiver.waitingForNetwork = true;
                return;
            }
        }
        helper.appendEncodedLog(helper.protect("057160160160160160160160160160160160160160160160160160160160160160160160160160160160160160169169169"));
        // The transport check is skipped while a restart is pending, and any exception from either
        // helper call is swallowed, so a failing check lets the attempt continue instead of
        // stopping it.
        synchronized (helper.stateLock) {
            if (!helper.isWaitingForRestart) {
                try {
                    boolean transportActive = helper.hasActiveTransport(helper.appContext);
                    boolean transportAllowed = helper.isTransportAllowed();
                    // Only an active transport that helper.isTransportAllowed rejects stops the
                    // attempt; having no active transport at all passes.
                    if (transportActive && !transportAllowed) {
                        helper.logAndPostMessage(helper.protect("014107130130"));
                        helper.showStatusMessage(helper.protect("059198226219215233219150218223233217229228228219217234150197234222219232150204198196150220223232233234"));
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Needs a selected item: with an empty adapter, getSelectedItem returns null and toString
        // throws out of connect.
        helper.selectedTweak = tweakSpinner.getSelectedItem().toString();
        helper.tweakName = helper.selectedTweak;
        StringDecoder.logWithSuffix(new StringBuilder().append(helper.protect("059163163163163163163163163163163163163163163163163163163163163163163163163163163163163163168168168150")), helper.selectedTweak, "014088089089");
        // The map is keyed by the trimmed display name and holds the config text as its value, so
        // a name with stray spaces still finds its entry.
        helper.tweakConfig = (String) map.get(helper.selectedTweak.trim());
        String config = helper.tweakConfig;
        // A missing entry schedules helper's delayed check and stops; apart from the cleared
        // session fields, nothing has changed yet.
        if (config == null) {
            helper.postLogMessage(helper.protect("066210230245165208234254165243244249165235244250243233165179179165213241234230248234165247234244245234243165230245245"));
            helper.scheduleDelayedCheck();
            return;
        }
        helper.activeConfig = config;
        // From here on, selectedTweak and configName hold the trimmed config text itself rather
        // than the display name. The prefix tests below and the name set written at the end
        // therefore work on that text, while tweakName keeps the display name.
        helper.selectedTweak = helper.tweakConfig.trim();
        helper.configName = helper.selectedTweak;
        helper.logAndPostMessage(helper.protect("029125169168168159157174163168161104104104"));
        // The checkbox is read at the moment of connecting; onClick also copies it, but this read
        // is the one the attempt uses.
        helper.useProxy = this.proxyCheckBox.isChecked();
        helper.userName = userNameText.getText().toString();
        String name = helper.userName;
        // The name must be 3 to 30 characters after trimming. The check runs before any '@' suffix
        // is split off, so the limit covers the whole typed text: ' ab ' fails, while ' abc '
        // passes and becomes 'abc'.
        if (name == null || name.trim().length() < 3 || helper.userName.trim().length() > 30) {
            helper.showStatusMessage(helper.protect("069219247240236254240171208249255240253171257236247244239171224254240253212239171171190171184171190187171247240249242255243"));
            helper.logAndPostMessage(helper.protect("014107130130"));
            return;
        }
        helper.userName = helper.userName.trim();
        helper.appendEncodedLog(helper.protect("041186183190194183196128150155165162158147171177154151147150151164") + helper.tweakName);
        StringDecoder.logWith(new StringBuilder().append(helper.protect("030165162169173162175107146144130143156134129")), helper.userName);
        // Case folding uses a Locale built from two fixed strings instead of the device default,
        // so the same text compares the same way on every device. Here, a tweak name with one
        // prefix requires a user name with another.
        if (helper.tweakName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                .startsWith(helper.protect("015143136141076"))
                && !helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                .startsWith(helper.protect("014140133138"))) {
            helper.showStatusMessage(helper.protect("036158188174105170105162184194185105159146153105153146151"));
            helper.logAndPostMessage(helper.protect("014107130130"));
            return;
        }
        // Non-premium users may not use names starting with 'x'. Premium users must use such a
        // name when the config text starts with either of two prefixes, and each rejection shows
        // the SIM country in brackets.
        if (!helper.isPremiumType()) {
            if (helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith("x")) {
                helper.showStatusMessage(helper.protect("047178198199209126211209195208126204205210126209211206206205208210195194126185") + helper.networkType + "]");
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
        } else {
            if (helper.configName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("015115107114066")
                            .toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))
                    && !helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith("x")) {
                helper.showStatusMessage(helper.protect("047178198199209126211209195208126204205210126209211206206205208210195194126185") + helper.networkType + "]");
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
            if (helper.configName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith(helper.protect("039162144162163144114197184194184195194176196179184125178190188")
                            .toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))))
                    && !helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                    .startsWith("x")) {
                helper.showStatusMessage(helper.protect("047178198199209126211209195208126204205210126209211206206205208210195194126185") + helper.networkType + "]");
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
        }
        // The prefix defaults to 'z'; when the first character is a letter, it becomes that letter
        // in lowercase. For example, 'Mike' gives 'm' and '9abc' keeps 'z'.
        helper.userPrefix = "z";
        if (Character.isLetter(helper.userName.charAt(0))) {
            helper.userPrefix = helper.userName.substring(0, 1)
                    .toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")));
        }
        // Runs while the prefix is still the single letter; a tagged name replaces userPrefix only
        // afterwards.
        helper.prepareSession();
        // Stays -1 unless the saved server list is in use; any exception or Error while reading
        // the spinner also leaves it at -1.
        helper.selectedServerIndex = -1;
        if (helper.useSavedList) {
            try {
                helper.selectedServerIndex = helper.serverSpinner.getSelectedItemPosition();
            } catch (Exception | Error ignored) {
            }
        }
        // Tagged user names look like "#abc1234"
        if (helper.userName.startsWith("#")) {
            // A tagged name needs 6 to 30 characters, letters at positions 1 to 3 and a digit at
            // position 4, and everything from position 4 on must parse as a number of at least
            // 100. The minimum length guarantees that positions 1 to 4 exist.
            String tagged = helper.userName;
            if (tagged == null || tagged.trim().length() < 6 || helper.userName.trim().length() > 30) {
                helper.showStatusMessage(helper.protect("069219247240236254240171208249255240253171257236247244239171224254240253212239171171193171184171190187171247240249242255243"));
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
            if (!Character.isLetter(helper.userName.charAt(1)) || !Character.isLetter(helper.userName.charAt(2))
                    || !Character.isLetter(helper.userName.charAt(3)) || !Character.isDigit(helper.userName.charAt(4))) {
                helper.showStatusMessage(helper.protect("036146183191170181178173105183174192105158188174187146141"));
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
            try {
                // For example, '#abc1234' parses 1234 and passes, '#abc0099' parses 99 and is
                // refused, and '#abc12x4' fails to parse and reaches the catch below with its own
                // message.
                if (Long.parseLong(helper.userName.substring(4)) < 100L) {
                    helper.showStatusMessage(helper.protect("036146183191170181178173105183174192131158188174187146141"));
                    helper.logAndPostMessage(helper.protect("014107130130"));
                    return;
                }
            } catch (Exception e) {
                helper.showStatusMessage(helper.protect("036146183191170181178173105183174192118158188174187146141"));
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
            // Tagged names use their three letters as the prefix and keep their case, unlike the
            // lowercased single letter above; '#abc1234' gives 'abc'.
            helper.userPrefix = "" + helper.userName.charAt(1) + helper.userName.charAt(2) + helper.userName.charAt(3);
        }
        // Names with either of two prefixes only cause the prefix to be posted; the attempt
        // continues.
        if (helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                .startsWith(helper.protect("015147132146147"))
                || helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")))
                .startsWith(helper.protect("017069150135149150"))) {
            helper.postLogMessage(helper.protect("024116166164165160158150163107081") + helper.userPrefix);
        }
        helper.resolvedHost = "";
        // "user@host" selects a host, resolved to one of its addresses at random
        if (helper.userName.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108"))).indexOf("@") != -1) {
            // Only the first two '@' parts are used: 'bob@srv' leaves userName as 'bob' and looks
            // up 'srv', while 'a@b@c' keeps 'b'. resolvedHost receives the raw text before the
            // lookup, so an unresolvable host stays as typed; otherwise, one of its addresses is
            // picked at random for this attempt.
            String full = helper.userName;
            helper.userName = full.split("@")[0].trim();
            try {
                helper.resolvedHost = full.split("@")[1].trim();
                InetAddress[] addresses = InetAddress.getAllByName(helper.resolvedHost);
                String hostAddress = addresses[new Random().nextInt(addresses.length)].getHostAddress();
                if (hostAddress != null) {
                    helper.resolvedHost = hostAddress;
                }
            } catch (Exception | Error ignored) {
            }
        }
        helper.password = passwordField.getText().toString();
        String pass = helper.password;
        // The password must be 3 to 25 characters after trimming, and the trimmed text is what
        // gets kept and saved.
        if (pass == null || pass.trim().length() < 3 || helper.password.trim().length() > 25) {
            helper.showStatusMessage(helper.protect("050180208201197215201132169210216201214132218197208205200132180197215215219211214200"));
            helper.logAndPostMessage(helper.protect("014107130130"));
            return;
        }
        helper.password = helper.password.trim();
        // Premium users with an 'x' name always connect with a password that starts with 'A':
        // 'secret' becomes 'Asecret', and 'Asecret' stays as it is. This happens before the form
        // is saved, so the saved password carries the prefix too.
        if (helper.isPremiumType() && helper.userName.toLowerCase(new Locale(helper.protect("012126135"),
                helper.protect("012110108"))).startsWith("x")) {
            try {
                if (!helper.password.startsWith("A")) {
                    helper.password = "A" + helper.password;
                }
            } catch (Exception e) {
                helper.showStatusMessage(helper.protect("044175202199198191120200185203203207199202188120190199202197185204120179") + helper.networkType + "]");
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
        }
        // The tagged check runs after the password rules, so the password here is already trimmed;
        // the info text is posted before the check, whatever its outcome.
        if (helper.userName.startsWith("#")) {
            helper.postInfo(helper.protect("057219231231227230173162162217220229216213212230216161218226226218223216212227220230161214226224162"));
            String tagged = helper.userName;
            String secret = helper.password;
            int valid;
            // The password must repeat digits derived from the numeric part of the tagged name
            try {
                // For example, '#abc1234' gives 1234 * 39435 = 48662790, reversed to '09726684',
                // so the password's characters at positions 0, 2 and 4 must be '0', '9' and '7',
                // as in '0x9y7z'. A password shorter than five characters makes charAt throw and
                // ends as invalid. The product is a long and wraps silently for very large
                // numbers.
                long code = Long.parseLong(tagged.toUpperCase().substring(4)) * 39435L;
                String reversed = new StringBuffer("" + code).reverse().toString();
                if (("" + reversed.charAt(0) + reversed.charAt(1) + reversed.charAt(2))
                        .equals("" + secret.charAt(0) + secret.charAt(2) + secret.charAt(4))) {
                    valid = 1;
                } else {
                    valid = 0;
                }
            } catch (Exception e) {
                helper.postLogMessage(helper.protect("030134171179158169166161093146176162175134129"));
                valid = 0;
            }
            if (valid == 0) {
                helper.showStatusMessage(helper.protect("051176213221200211208203135176171135183200218218222214217203135203204219204202219204203"));
                helper.logAndPostMessage(helper.protect("014107130130"));
                return;
            }
        }
        // Claimed only after every rule has passed, and tested and set under one lock, so two
        // quick taps cannot both get past; a second attempt returns here without a message.
        // Nothing in this class sets the flag back to false.
        synchronized (helper.stateLock) {
            if (helper.connectInProgress) {
                return;
            }
            helper.connectInProgress = true;
        }
        helper.appendEncodedLog(helper.protect("041197186193177187192198197198192190114114114186179192182190183196"));
        try {
            // ConnectTimeoutTask runs five seconds later on the Handler of the calling thread.
            // Constructing a Handler on a thread without a Looper throws, and in that case the
            // timer is simply skipped.
            new Handler().postDelayed(new ConnectTimeoutTask(this), 5000L);
        } catch (Exception ignored) {
        }
        // VpnService.prepare returns an Intent only when the user still has to grant consent, and
        // that Intent is launched with request code 0. When consent is already held,
        // onActivityResult is called directly with RESULT_OK, so both paths reach the same
        // service-start branch.
        Intent intent = VpnService.prepare(getApplicationContext());
        Set hosts = null;
        if (intent != null) {
            startActivityForResult(intent, 0);
        } else {
            onActivityResult(0, RESULT_OK, null);
        }
        try {
            // Saves the form for onCreate to restore, with the server field holding the spinner's
            // display name. The other setters carry values their names do not suggest: port holds
            // maxSessions, mtu holds wakeLockMode, retries holds wakeLockState, enabled holds
            // useSecondaryTunnel and name holds lastServer, and onCreate reads them back through
            // the matching getters. For 'name@host', only the part before '@' is saved.
            File recordFile = new File(getApplicationContext().getFilesDir() + helper.protect("023093146143162143095092146144"));
            ServerRecord record = new ServerRecord();
            record.setServer("" + tweakSpinner.getSelectedItem());
            record.setKey(helper.userName);
            record.setSecret(helper.password);
            record.setPort(helper.maxSessions);
            record.setMtu(helper.wakeLockMode);
            record.setRetries(helper.wakeLockState);
            record.setEnabled(helper.useSecondaryTunnel);
            record.setName(helper.lastServer);
            FileOutputStream f = new FileOutputStream(recordFile);
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.writeObject(record);
            s.close();
            f.close();
        } catch (Exception ignored) {
        }
        try {
            File out_path = null;
            try {
                // The config-name set lives in a different file from the record above; it is the
                // one onCreate merges with its asset copy and resetApp deletes. out_path is
                // assigned before the read, so even a failed read still writes a fresh set
                // containing just this config text.
                out_path = new File(getApplicationContext().getFilesDir() + helper.protect("023093146143162143096092146144"));
                FileInputStream fileReadStream = new FileInputStream(out_path);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileReadStream);
                hosts = (HashSet) objectInputStream.readObject();
                try {
                    objectInputStream.close();
                    fileReadStream.close();
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
            if (hosts == null) {
                hosts = new HashSet<>();
            }
            // HashSet ignores duplicates, so connecting repeatedly with the same config keeps a
            // single entry.
            hosts.add(helper.configName);
            FileOutputStream out = new FileOutputStream(out_path);
            ObjectOutputStream s = new ObjectOutputStream(out);
            s.writeObject(hosts);
            s.close();
            out.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes the image file into a Bitmap, copies its pixels into an ARGB array and passes a
     * HybridBinarizer over an RGBLuminanceSource to MultiFormatReader, returning the decoded text.
     * It returns null when the file is not a decodable image, throws NotFoundException when no
     * code is found and throws FileNotFoundException when the path cannot be opened.
     */
    public static String decodeQrCode(String imagePath, Map hints) throws NotFoundException, FileNotFoundException {
        FileInputStream in = new FileInputStream(new File(imagePath));
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try { in.close(); } catch (IOException ignored) {}
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        int[] argb = new int[(width * height)];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // The pixels are already copied, so the bitmap's memory is released before the slower
        // decode step.
        bitmap.recycle();
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, argb)));
        return new MultiFormatReader().decode(binaryBitmap, hints).getText();
    }

    /**
     * Builds an interstitial with a fixed unit id, starts loading it and hands both the progress
     * dialog and the ad to InterstitialAdListener2. If creating or loading throws, the dialog is
     * dismissed here so it does not stay on screen.
     */
    void showInterstitialAd(final ProgressDialog progressDialog)
    {
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(helper.protect("066232230178230245245178245250231178183182181182184188183189188185182184182181184190180190190181190190188181186181184"));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            helper.appendEncodedLog(helper.protect("029163168174173174168090090155158158158158"));
            interstitialAd.setAdListener(new InterstitialAdListener2(this,progressDialog,interstitialAd));
        } catch (Exception exception) {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * twoSessionsRadio stands for 2 sessions and oneSessionRadio for 1 in onRadioButtonClicked;
     * onCreate checks whichever one matches the saved record.
     */
    RadioButton twoSessionsRadio;
    RadioButton oneSessionRadio;


    /**
     * Stores the picked background path as the key of an otherwise empty ServerRecord in its own
     * file, which loadImagePath reads back on the next onCreate. Write failures are ignored, and
     * the image is then simply not restored.
     */
    void saveImagePath(String imagePath){
        try {
            File imageRecordFile = new File(getApplicationContext().getFilesDir() + helper.protect("030108161158177158156177165162170162107161159"));
            ServerRecord record = new ServerRecord();

            record.setKey(imagePath);

            FileOutputStream f = new FileOutputStream(imageRecordFile);
            ObjectOutputStream s = new ObjectOutputStream(f);

            s.writeObject(record);

            s.close();
            f.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the counter from its file into helper.maxRetries, loads or creates the first-run
     * timestamp, subtracts the whole hours since that timestamp and shows the result. For example,
     * a file value of 24 and a timestamp 30 hours old show -6. The subtraction starts from the
     * file value only when the file reads cleanly; if the file is missing or not a number, the
     * in-memory value is reduced instead, so repeated calls keep lowering it.
     */
    final void refreshBalance() {
        byte[] buffer;
        FileInputStream in;
        DataInputStream datain;
        FileOutputStream out;
        File out_path;
        try {
            out_path = new File(getApplicationContext().getFilesDir() + helper.protect("024096163150168146163149095149147"));
            helper.appendEncodedLog(helper.protect("050182201209197205210205210203132132165168132183172179187132184173177169197132161132") + helper.maxRetries);
            if (out_path.exists()) {
                // Reads the whole file, whose text must be a plain decimal integer; otherwise
                // parseInt throws and helper.maxRetries keeps its previous value.
                buffer = new byte[Integer.valueOf("" + out_path.length())];
                in = new FileInputStream(out_path);
                datain = new DataInputStream(in);
                datain.readFully(buffer);
                datain.close();
                in.close();
                helper.maxRetries = Integer.parseInt(new String(buffer));
                helper.appendEncodedLog(helper.protect("050182201209197205210205210203132132165168132183172179187132184173177169198132161132") + helper.maxRetries);
            }
        } catch (Exception ignored) {
        }
        try {
            out_path = new File(getApplicationContext().getFilesDir() + helper.protect("033114172177182183164175175162183172176168113167165"));
            if (out_path.exists()) {
                buffer = new byte[Integer.valueOf("" + out_path.length())];
                in = new FileInputStream(out_path);
                datain = new DataInputStream(in);
                datain.readFully(buffer);
                datain.close();
                in.close();
                helper.lastTimestamp = Long.parseLong(new String(buffer));
                helper.appendEncodedLog(helper.protect("044167196188120161198203204185196196185204193199198120193204120193203120") + helper.lastTimestamp);
            } else {
                // On the first run the current time is written, so the elapsed hours start at 0
                // and grow from there; the timestamp is never rewritten while its file exists.
                helper.lastTimestamp = new Date().getTime();
                out = new FileOutputStream(out_path);
                out.write(("" + helper.lastTimestamp).getBytes());
                out.close();
                helper.appendEncodedLog(helper.protect("045169160178123123164201206207188199199188207196202201123196207123196206123") + helper.lastTimestamp);
            }
            // hours elapsed since the first recorded start
            int parseInt = (int) ((new Date().getTime() - helper.lastTimestamp) / 1000 / 60 / 60);
            helper.appendEncodedLog(helper.protect("072259246247259246260249250255248177177249256264253256255248240250261240259246254242250255240250255260261242253253246245177206177") + parseInt);
            helper.appendEncodedLog(helper.protect("065244231232244231245234235240233162162234231238242231244176244231239227235240235240233225246235239231179162191162") + helper.maxRetries);
            // Integer division drops partial hours: 59 minutes count as 0 and 61 minutes as 1.
            helper.maxRetries -= parseInt;
            helper.appendEncodedLog(helper.protect("065244231232244231245234235240233162162234231238242231244176244231239227235240235240233225246235239231180162191162") + helper.maxRetries);
        } catch (Exception ignored) {
        }
        try {
            Random r2= new Random();
            r2.nextInt(2);
            r2.nextInt(2);
            // Below 6, the label uses a different suffix. The value can be negative once more
            // hours have passed than the counter held.
            this.balanceText.setText(helper.protect("023112143154143156145147104078") + helper.maxRetries + helper.protect("018069109148154151152"));
            this.timeLeftButton.setText(helper.protect("063159159192227227159193224235224237226228159225248159246224243226231232237230159213232227228238159192227159159"));
            if(helper.maxRetries<6){
                this.balanceText.setText(helper.protect("023112143154143156145147104078") + helper.maxRetries + helper.protect("042117157196202199200117125117161196204117151182193182195184186117126"));
            }
            this.balanceText.setTextColor(Color.parseColor(helper.protect("020075097107097105097106")));
            if (helper.maxRetries < 6) {
                this.balanceText.setTextColor(Color.parseColor(helper.protect("020075097107097105097106")));
            }
        } catch (Exception ignored2) {
        }
    }

    /**
     * Returns the ServerRecord saved by connect, or null on any failure, including the first
     * launch when the file does not exist yet; onCreate treats null as nothing to restore.
     */
    private ServerRecord loadRecord(){
        try {
            File recordFile = new File(getApplicationContext().getFilesDir() + helper.protect("023093146143162143095092146144"));
            FileInputStream fileReadStream=new FileInputStream(recordFile);
            ObjectInputStream objectInputStream=new ObjectInputStream(fileReadStream);
            ServerRecord record = (ServerRecord) objectInputStream.readObject();

            objectInputStream.close();
            fileReadStream.close();

            return record;

        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * Returns the saved background path only when the record loads, its key is not blank and the
     * file still exists. Otherwise it returns null, and onCreate falls back to the default image
     * copied from assets.
     */
    private String loadImagePath(){
        try {
            File imageRecordFile = new File(getApplicationContext().getFilesDir() + helper.protect("030108161158177158156177165162170162107161159"));
            FileInputStream fileReadStream=new FileInputStream(imageRecordFile);
            ObjectInputStream objectInputStream=new ObjectInputStream(fileReadStream);
            ServerRecord record = (ServerRecord) objectInputStream.readObject();

            objectInputStream.close();
            fileReadStream.close();
            String imagePath = record.getKey();
            if (imagePath == null || imagePath.trim().equals("")) return null;
            if (!new File(imagePath).exists()) return null;
            return imagePath;
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * Adds six to the counter, writes it back and then redisplays it through refreshBalance.
     * Before adding, a counter that would already be negative after subtracting the elapsed hours
     * is raised to exactly those hours, so the shown value becomes 6. With 2 stored and 5 hours
     * elapsed, it writes 11 and refreshBalance shows 6; with 10 stored and 3 hours elapsed, it
     * writes 16 and shows 13. It relies on helper.lastTimestamp having been set by an earlier
     * refreshBalance.
     */
    final void extendTime() {
        byte[] buffer;
        FileInputStream in;
        DataInputStream datain;
        FileOutputStream out;
        File out_path;
        helper.traceMessage(helper.protect("048163194205194207196198129162197197198197129212214196196198212212199214205205218"));
        // The read, adjustment and write of the counter file happen under helper.startLock, the
        // same lock every refreshBalance call in this class takes, so a refresh cannot read a
        // half-written value.
        synchronized (helper.startLock){
            try {
                out_path = new File(getApplicationContext().getFilesDir() + helper.protect("024096163150168146163149095149147"));
                helper.appendEncodedLog(helper.protect("050182201209197205210205210203132132165168132183172179187132184173177169197132161132") + helper.maxRetries);
                if (out_path.exists()) {
                    buffer = new byte[Integer.valueOf("" + out_path.length())];
                    in = new FileInputStream(out_path);
                    datain = new DataInputStream(in);
                    datain.readFully(buffer);
                    datain.close();
                    in.close();
                    helper.maxRetries = Integer.parseInt(new String(buffer));
                    helper.appendEncodedLog(helper.protect("050182201209197205210205210203132132165168132183172179187132184173177169198132161132") + helper.maxRetries);
                }
            } catch (Exception ignored) {
            }

            try {
                // This is the same whole-hour count that refreshBalance subtracts, computed from
                // the in-memory timestamp, so raising the counter to it and the later subtraction
                // cancel out.
                int diff = (int) ((new Date().getTime() - helper.lastTimestamp) / 1000 / 60 / 60);
                if((helper.maxRetries-diff)<0){
                    helper.maxRetries=diff;
                }
                helper.maxRetries=helper.maxRetries+6;
            } catch (Exception ignored) {
            }
            try {
                out_path = new File(getApplicationContext().getFilesDir() + helper.protect("024096163150168146163149095149147"));
                out = new FileOutputStream(out_path);
                out.write(("" + helper.maxRetries).getBytes());
                out.close();
                helper.appendEncodedLog(helper.protect("072227246254242250255250255248177177210213177228217224232177229218222214212177232259250261246255177261256177247250253246177206177") + helper.maxRetries);
            } catch (Exception ignored) {
            }
        }
        // The lock is released between the write and the refresh. Intrinsic locks are reentrant,
        // so refreshBalance could also run inside the block above.
        synchronized (helper.startLock){
            refreshBalance();
        }
    }

    Button disconnectButton = null;

    /**
     * Requests a rewarded interstitial with RewardedAdLoadCallback, but only while helper reports
     * the activity in the foreground. The callback object is created before that check either way,
     * and any exception is ignored.
     */
    final void loadRewardedAd() {
        try {
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback(this);
            helper.traceMessage(helper.protect("029134169155158163168161090123158104104104"));
            if(!helper.isInForeground)return;
            RewardedInterstitialAd.load(this, helper.protect("066232230178230245245178245250231178183182181182184188183189188185182184182181184190180187186186181185182184186186185"), new AdRequest.Builder().build(),adLoadCallback);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts helper's config refresh before anything else, so the refresh runs even when the ad is
     * skipped. The interstitial loads only while the activity is in the foreground, and
     * InterstitialAdListener is attached after loadAd has been called.
     */
    final void loadInterstitialAd() {
        try {
            helper.traceMessage(helper.protect("060206233221218237226231224153153204222235239222235236167167153201229222218236222153240218226237167167167"));
            helper.startConfigRefresh();
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(helper.protect("066232230178230245245178245250231178183182181182184188183189188185182184182181184190180190190181190190188181186181184"));
            AdRequest adRequest = new AdRequest.Builder().build();
            if(!helper.isInForeground)return;
            interstitialAd.loadAd(adRequest);
            helper.appendEncodedLog(helper.protect("032169174180179180174109114096096161164164164164"));
            interstitialAd.setAdListener(new InterstitialAdListener(this,interstitialAd));
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows the counter set by refreshBalance, which also resets timeLeftButton's text on every
     * refresh.
     */
    private TextView balanceText;
    TextView userNameText;
    EditText passwordField;
    private Button timeLeftButton;
    CheckBox proxyCheckBox;


    /**
     * Creates the ActionBroadcastReceiver once and keeps it in helper.stateReceiver, so
     * registering and unregistering always refer to the same object. unregisterStateReceiver
     * clears the field, so the next onStart builds a fresh receiver tied to the current activity.
     */
    public BroadcastReceiver getReceiver() {
        if(helper.stateReceiver==null) {

            System.out.println(helper.protect("045136136173192194196206207192205173192190192196209192205123205192190209205"));
            helper.stateReceiver =new ActionBroadcastReceiver(this);
            helper.appendEncodedLog(helper.protect("042196195167186184186190203186117117117199186188200190201186199186185") + helper.stateReceiver);
            return helper.stateReceiver;
        }else {
            return helper.stateReceiver;
        }

    }

    /**
     * Turns a gallery result into a file path through the MediaStore '_data' column, loads that
     * file as the root layout's background and remembers the path for the next launch. A missing
     * cursor, a missing column or an unreadable image ends in the catch blocks, which only post a
     * message.
     */
    public void handleImageResult(Intent data) {
        try {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {"_data"};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            LinearLayout rootLayout = findViewById(R.id.baba);

            ImageView cancel = findViewById(R.id.tranld);

            // The ImageView held as cancel gets a new HelpClickListener on every pick.
            cancel.setOnClickListener(new HelpClickListener(this));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // false is already the default; it means the full image is decoded, not just its
            // bounds.
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);

            // retry while the picked file is not readable yet
            if (bitmap == null) {
                // onActivityResult runs on the main thread, so each of these one-second waits also
                // holds up the screen.
                Thread.sleep(1000);
                bitmap = BitmapFactory.decodeFile(picturePath, options);
            }

            if (bitmap == null) {
                Thread.sleep(1000);
                bitmap = BitmapFactory.decodeFile(picturePath, options);
            }

            if (bitmap == null) {
                Thread.sleep(1000);
                bitmap = BitmapFactory.decodeFile(picturePath, options);
            }

            if (bitmap == null) {
                Thread.sleep(1000);
                bitmap = BitmapFactory.decodeFile(picturePath, options);
            }

            // After the first read and four retries, the pick is abandoned with a message and the
            // background is left unchanged.
            if (bitmap == null) {
                helper.postLogMessage(helper.protect("126322367367364367285368354369369358363356368285358362350356354299285300285285333361354350368354285356364285369364285333322335330326336336326332331285350363353285354363350351361354285336337332335318324322285333354367362358368368358364363"));
                return;
            }
            rootLayout.setBackground(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
            rootLayout.invalidate();
            // The path is saved only after the background has been set, so a failed decode never
            // replaces the saved image.
            saveImagePath(picturePath);
        } catch (Exception e) {
            helper.postLogMessage(helper.protect("066202247247244247191165213241234230248234165248234241234232249165201238235235234247234243249165206242230236234191165") + e.getMessage());
        } catch (Error e2) {
            helper.postLogMessage(helper.protect("066202247247244247191165213241234230248234165248234241234232249165201238235235234247234243249165206242230236234191165") + e2.getMessage());
        }
    }

    /**
     * Deletes a fixed set of files under the app's files directory, including the config-name set
     * that connect extends and the file that onCreate deletes when it grows too large, then
     * relaunches the launch activity with FLAG_ACTIVITY_CLEAR_TOP. Deleting a missing file just
     * returns false, so the list may name files that were never created. Because the config-name
     * set is gone, the next onCreate copies it from its asset again.
     */
    void resetApp() {
        new File(StringDecoder.filesPath(this,new StringBuilder(),"030108168162182156144140128136144107161159111")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"038123183177197171180173121186177192185173185173122176174126")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"048144204198218192180176175162173170143197195147142196205208214197199211208207213")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"045138198192212186166156167170137191189141136190199202208191193205202201207")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"044135195189209183163153164167134188186138133207189186203199187195189204")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"050147207201221195175165176179146200198150145183179167173176165184187173184184169182")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"023093146143162143096092146144")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"021090150144164089143141093")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"032111171165185159135175172161176169110164162114")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"032111171165185159130165167181174169110164162114")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"032111171165185159153165172172175183110164162114")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"032111171165185159147143142129140137110164162114")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"027102162156176150139131138101155153105")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"027102162156176150131120131101155153105")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"026099159153173147124117098152150102")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"029105165159179153133123134137104158156108")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"027102162156176150134133124101155153105")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"032111171165185159139129141129140129110164162114")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"033114174168188162151154140151151136149113167165117")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"035117177171191165157142135154153135150150116170168120")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"032111171165185159135143143135140133110164162114")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"029105165159179153124166175159104158156108")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"030108168162182156127169158160168107161159111")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"027102162156176150138138131101155153105")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"033114174168188162150150143162145136154113167165117")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"033114174168188162150150143162136145134113167165117")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"041129189183203177197179197198179177197183196200183196128182180132")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"039126186180200174147144156152174194180193197180193125179177129")).delete();
        new File(StringDecoder.filesPath(this,new StringBuilder(),"042132192186206180152164162162164163180200186199203186199131185183135")).delete();
        new File(helper.appContext.getFilesDir() + helper.protect("020087149161086148151143")).delete();

        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The receiver is unregistered and its field cleared before the restart, so the new
        // onStart registers a new one.
        unregisterStateReceiver();
        startActivity(i);
    }

    public boolean active=false;

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That exception is swallowed, and the field is cleared only when unregistering succeeds.
     */
    public void unregisterStateReceiver() {
        try {
            if(helper.stateReceiver !=null){
                unregisterReceiver(helper.stateReceiver);
                helper.stateReceiver =null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Routes results in a fixed order: an image pick with request 1, a QR image with request 4, a
     * scan with request 2 and result code 2, request 3 with result code 2, and finally any other
     * RESULT_OK, which starts the tunnel service. The order matters because that last branch tests
     * only the result code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.appendEncodedLog(helper.protect("033178177132166183172185172183188149168182184175183"));
        if (requestCode == this.requestPickImage && resultCode == RESULT_OK && data != null) {
            handleImageResult(data);
        } else if (requestCode == requestQrPick && resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {"_data"};
                // Same '_data' path lookup as in handleImageResult; a null cursor throws and is
                // reported through the generic catch.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();


                helper.postLogMessage(helper.protect("017104139142135092") + picturePath);


                Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
                hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

                helper.protect("017119118104079090");
                // A null result from decodeQrCode, for a file that is not a decodable image,
                // throws on trim and ends in the generic catch.
                String decoded = decodeQrCode(picturePath, hintMap).trim();

                String qrText;
                try {
                    // The QR text is Base64, and each decoded byte is XORed with 5 before being
                    // read as a string in a fixed charset. XOR with the same value undoes itself,
                    // so 0x61 becomes 0x64 here and 0x64 would turn back into 0x61.
                    byte[] decodedBytes = Base64.decode(decoded, Base64.DEFAULT);
                    // XOR with a fixed key
                    byte key = 5;
                    for (int i = 0; i < decodedBytes.length; i++) {
                        decodedBytes[i] = (byte) (decodedBytes[i] ^ key);
                    }


                    qrText = new String(decodedBytes, helper.protect("017119118104079090"));
                } catch (Exception e2) {
                    helper.postLogMessage(helper.protect("056181226226223226170144179209222144222223228144194213209212144214226223221144185221209215213144") + e2.getMessage());
                    return;
                }


                // Exactly four '&'-separated fields are required, so 'name&config&user&pass'
                // passes. split drops trailing empty strings, so 'a&b&c&' yields three fields and
                // is refused, while 'a&b&&d' yields four with an empty user; no field can itself
                // contain '&'.
                if (qrText.split("&").length != 4) {
                    String message = helper.protect("048164194211197129164208211211214209213198197143129179198194197129166211211208211");
                    helper.postLogMessage(message);
                    helper.postLogMessage(message);
                    return;
                }


                String tweakName = qrText.split("&")[0];
                helper.postLogMessage(helper.protect("026117151168157170149168157162155084") + tweakName + helper.protect("053138138176220217215138179215203209207138152152186214207203221207138193203211222152152152"));

                String tweakConfig = qrText.split("&")[1];
                String user = qrText.split("&")[2];
                String pass = qrText.split("&")[3];

                helper.postLogMessage(helper.protect("026117151168157170149168157162155084") + tweakName + helper.protect("053138138176220217215138179215203209207138152152186214207203221207138193203211222152152152"));

                // Hands the tweak name, config text, user and password to DialogHost in that order
                // and starts it through execute with a single null argument.
                new DialogHost(this, this, tweakName, tweakConfig, user, pass).execute(new Void[]{null});

            } catch (Exception e) {
                helper.postLogMessage(e.getMessage());

            } catch (Error e) {
                helper.postLogMessage(e.getMessage());
            }


          return;
        } else if (resultCode == 2 && requestCode == this.requestScan && data != null) {
            String scanned = data.getStringExtra(helper.protect("017147148149150148"));

            // Same four-field rule as in the QR branch, with the same message on failure.
            if (scanned.split("&").length != 4) {
                String message = helper.protect("048164194211197129164208211211214209213198197143129179198194197129166211211208211");
                helper.postLogMessage(message);
                helper.postLogMessage(message);
                return;
            }

           String tweakName = scanned.split("&")[0];
            helper.postLogMessage(helper.protect("026117151168157170149168157162155084") + tweakName + helper.protect("059150150188232229227150200219215226150185215232218150164164198226219215233219150205215223234164164164"));
            String tweakConfig = scanned.split("&")[1];
            String user = scanned.split("&")[2];
            String pass = scanned.split("&")[3];


            helper.postLogMessage(helper.protect("026117151168157170149168157162155084") + tweakName + helper.protect("059150150188232229227150200219215226150185215232218150164164198226219215233219150205215223234164164164"));

            new DialogHost(this, this, tweakName, tweakConfig, user, pass).execute(new Void[]{null});

            return ;

        } else if (resultCode == 2 && requestCode == this.requestOther && data != null) {

            helper.postLogMessage(helper.protect("038154177195108148177173176177190108159177192108134108155151"));
            return;
        } else if (resultCode == RESULT_OK) {
            Intent vpnIntent = helper.buildVpnIntent();
            // When helper.buildVpnIntent returns null, nothing is started.
            if (vpnIntent == null) {
                return;
            }
            helper.appendEncodedLog(helper.protect("053151151151151151151151151151151221220224205151151151151151151151151151151151151151151151"));
            // From Android 8.0 the service is started with startForegroundService, which obliges
            // it to call startForeground within a few seconds; earlier versions use plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(vpnIntent);
            } else {
                startService(vpnIntent);
            }
        }
    }

    /**
     * Sends the task to the background instead of finishing, so the activity and the static
     * references to its views stay alive.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Shared click callback; it only refreshes helper.appContext and copies the proxy checkbox
     * into helper.useProxy.
     */
    public void onClick(View view) {
        helper.appContext = getApplicationContext();
        helper.useProxy = this.proxyCheckBox.isChecked();
    }

    /**
     * Sets up the screen and restores state in a fixed order: crash handler and screen flag, a SIM
     * country check, view binding, asset files and the saved ServerRecord. Unless
     * VpnAppFilter.isSSLCertificateValid returns true, it then loads the config map, restores the
     * spinner selection and background image, loads the banner, sends the one-time device report
     * and creates the counter file before the first refreshBalance. That early return skips
     * everything after the record restore, including the counter display.
     */
    protected void onCreate(Bundle bundle) {
        File out_path;
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        helper.isInForeground = true;
        // Replaces the default handler for uncaught exceptions on every thread of the process with
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(helper.protect("027102164165171102170155154152169155102")));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        try {
            // Uses helper.appContext, which is only assigned later in this method; when it is
            // still null, as in a fresh process, this throws and the size check is skipped. Files
            // over 50000 bytes are deleted, and resetApp deletes the same file.
            File out_path2 = new File(helper.appContext.getFilesDir() + helper.protect("020087149161086148151143"));
            if (out_path2.length() > 50000) {
                out_path2.delete();
            }
        } catch (Exception ignored) {
        }

        helper.networkType = "";
        // When a specific file exists in the public Downloads folder, the country checks below are
        // skipped, but the country code is still stored.
        boolean path28 = false;
        try {
            path28 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + helper.protect("017081146131146131") + "." + helper.protect("015143128143128")).exists();
        } catch (Exception e) {
        }


        try {

            // getSimCountryIso returns the SIM's country code, or an empty string when there is no
            // SIM; it is lowercased with the fixed Locale before any comparison.
            String cc = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")));
            helper.networkType = cc;
            if(!path28){

                helper.appendEncodedLog(helper.protect("041149186183181189187192185114149193199192198196203128128128127144")+helper.networkType+helper.protect("014060088073"));
            // One specific code schedules helper's delayed check and posts a message. That code is
            // not among the eleven accepted below, so it triggers the second block too.
            if (cc.equals(helper.protect("012123125"))) {


                helper.scheduleDelayedCheck();


                helper.postLogMessage(helper.protect("084253273274284201284270283287274268270201274284201279280285201290270285201266287266274277266267277270201274279201290280286283201268280286279285283290215"));
            }
            // A SIM with no country at all is handled the same way.
            if (cc.equals("")) {

                helper.scheduleDelayedCheck();

                helper.postLogMessage(helper.protect("084253273274284201284270283287274268270201274284201279280285201290270285201266287266274277266267277270201274279201290280286283201268280286279285283290215"));
            }

            // The nesting is an AND of eleven inequalities: any code outside these eleven values
            // also schedules the delayed check and posts the message.
            if (!cc.equals(helper.protect("012129132"))) {
                if (!cc.equals(helper.protect("012122126"))) {
                    if (!cc.equals(helper.protect("012138122"))) {
                        if (!cc.equals(helper.protect("012140122"))) {
                            if (!cc.equals(helper.protect("012130135"))) {
                                if (!cc.equals(helper.protect("012136134"))) {
                                    if (!cc.equals(helper.protect("012123129"))) {
                                        if (!cc.equals(helper.protect("012132144"))) {
                                            if (!cc.equals(helper.protect("012134143"))) {
                                                if (!cc.equals(helper.protect("012123135"))) {
                                                    if (!cc.equals(helper.protect("012140128"))) {
                                                        helper.scheduleDelayedCheck();

                                                        helper.postLogMessage(helper.protect("084253273274284201284270283287274268270201274284201279280285201290270285201266287266274277266267277270201274279201290280286283201268280286279285283290215"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            }
        } catch (Exception ignored) {
            // A missing telephony service or any other failure is only logged, and networkType
            // then keeps whatever value it held when the failure occurred.
            helper.appendEncodedLog(ignored.toString());
        }
        // Other classes reach this activity through helper.mainActivity.
        helper.mainActivity = this;

        helper.timeLeftText =  findViewById(R.id.expdate);
        this.balanceText =  findViewById(R.id.balance);
        this.userNameText = findViewById(R.id.email);
        helper.serverSpinner = findViewById(R.id.spinner1);
        twoSessionsRadio =  findViewById(R.id.radio_1);
        oneSessionRadio =  findViewById(R.id.radio_2);


        this.tweakSpinner = findViewById(R.id.tweak);
        // helper.hostEntries backs the server spinner directly, so changes to that list appear
        // once the adapter is notified.
        helper.serverAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, helper.hostEntries);




        helper.serverSpinner.setAdapter(helper.serverAdapter);

        try {
            MobileAds.initialize(this, new AdInitListener(this));
        } catch (Exception ignored) {
        }

        try {

            // Default background image, copied from its asset only when the file does not exist
            // yet; a later pick changes the background but not this file.
            out_path = new File(getApplicationContext().getFilesDir() + helper.protect("024096161154159156154095155161152"));
            if(!out_path.exists()) {
                out_path.createNewFile();
                helper.copyAssetFile(this, helper.protect("023158151156153151092152158149"), out_path);
            }



            // The config-name set is seeded from its asset on first launch. On later launches the
            // file and the asset set are merged and written back, so names added by connect
            // survive and new asset names appear.
            out_path = new File(getApplicationContext().getFilesDir() + helper.protect("023093146143162143096092146144"));
            if(!out_path.exists()) {
                out_path.createNewFile();
                helper.copyAssetFile(this, helper.protect("021143140159140093089143141"), out_path);
            }else{
                // merge them
                FileInputStream fileReadStream=new FileInputStream(out_path);
                ObjectInputStream objectInputStream=new ObjectInputStream(fileReadStream);
                HashSet habibar = (HashSet) objectInputStream.readObject();
                objectInputStream.close();
                fileReadStream.close();
                InputStream ins = getApplicationContext().getAssets().open(helper.protect("021143140159140093089143141"));
                ObjectInputStream ois = new ObjectInputStream(ins);
                HashSet habibar2 = (HashSet) ois.readObject();
                ois.close();
                ins.close();
                // For example, a file holding {A, B} and an asset holding {B, C} give {A, B, C}.
                Set<String> set = new HashSet<String>();
                set.addAll(habibar);
                set.addAll(habibar2);

                FileOutputStream out = new FileOutputStream(out_path, false);
                ObjectOutput ooo = new ObjectOutputStream(out);
                ooo.writeObject(set);
                ooo.close();
                out.close();

                helper.appendEncodedLog(helper.protect("020117109122111109085102")+set.size());
            }

            // Runs only when both file steps succeed, since an exception in either one jumps past
            // it in the same try block.
            helper.resetLogFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the config-name set again into tmpHosts, keeping an empty set when reading fails;
        // the fixed entries added below stay in memory only and are not written back.
        Set<String> tmpHosts = new HashSet<String>();
        try {
            File out_path2 = new File(getApplicationContext().getFilesDir() + helper.protect("023093146143162143096092146144"));
            FileInputStream fileReadStream=new FileInputStream(out_path2);
            ObjectInputStream objectInputStream=new ObjectInputStream(fileReadStream);
            tmpHosts = (HashSet) objectInputStream.readObject();
            try {
                objectInputStream.close();
                fileReadStream.close();
            } catch (Exception | Error ignored) {
            }
        } catch (Exception | Error ignored) {
        }


        tmpHosts.add(helper.protect("033142132143146102176113170164167171164113166178176"));
        tmpHosts.add(helper.protect("029142134141093161169169161166159104173155"));
        tmpHosts.add(helper.protect("029142134141093155170170166159104157169167"));
        tmpHosts.add(helper.protect("039162144162163144114197184194184195194176196179184125178190188"));
        tmpHosts.add(helper.protect("032147129147148129099171161173161172110163175173"));
        tmpHosts.add(helper.protect("024118158150163152150159148170084"));
        tmpHosts.add(helper.protect("023133150143162161143158158081"));
        tmpHosts.add(helper.protect("021127162148159159144157078"));
        tmpHosts.add(helper.protect("029141123141142123093180169169167104175173"));
        tmpHosts.add(helper.protect("033150132150151132102170178178170175168113166178176"));
        tmpHosts.add(helper.protect("036156138156157138108192192192119179170192192194119189191"));
        tmpHosts.add(helper.protect("042168150168169150120204204204131200195182197184189182201131184196194"));
        tmpHosts.add(helper.protect("042168150168169150120204204204131204189182201200182197197131184196194"));
        tmpHosts.add(helper.protect("039162144162163144114198198198125198180178183176195125178190188"));
        tmpHosts.add(helper.protect("041165147165166147117201201201128179192185186179191187128181193191"));
        tmpHosts.add(helper.protect("041165147165166147117201201201128192183198184190187202128181193191"));
        tmpHosts.add(helper.protect("039162144162163144114198198198125178176193180180188125178190188"));
        tmpHosts.add(helper.protect("038159141159160141111185122197187193192193174177122175187185"));
        tmpHosts.add(helper.protect("045174156174175156126200202189196199192137207210196207207192205137190202200"));
        tmpHosts.add(helper.protect("042168150168169150120194196183190193186131200192206197186131184196194"));
        tmpHosts.add(helper.protect("033150132150151132102172168177113168167184113182164"));
        tmpHosts.add(helper.protect("044171153171172153123196193204189134190185187189186199199195134187199197"));
        tmpHosts.add(helper.protect("033150146145132143140102113169164166168165178178174"));
        tmpHosts.add(helper.protect("029142134141093161169169161166159104173155"));
        tmpHosts.add(helper.protect("042168164163150161158120204204204131192204131207182190195131184196194"));
        tmpHosts.add(helper.protect("039162158157144155152114193177195125187180177176193176125194176"));
        tmpHosts.add(helper.protect("039162158157144155152114191193190182193180194184181125178190188"));
        tmpHosts.add(helper.protect("042168164163150161158120204204204131203190203196183186186131184196194"));
        tmpHosts.add(helper.protect("047177173172159170167129213213213140192202191193201192195208208215140193205203"));
        tmpHosts.add(helper.protect("051186182181168179176138200203221208202204149208212200206208213204149202214212149201213"));
        tmpHosts.add(helper.protect("044171167166153164161123197199186193196189134203195209200189134187199197"));
        tmpHosts.add(helper.protect("047177173172159170167129213213213140206211192197203205192199202195140193205203"));
        tmpHosts.add(helper.protect("054192188187174185182144218230208220219219210208225155218220207214217230155208220218155224206"));
        tmpHosts.add(helper.protect("042168164163150161158120204204204131188182194186200201186199131198182"));
        tmpHosts.add(helper.protect("041165161160147158155117201201201128193193196183182193193128195179"));
        tmpHosts.add(helper.protect("042168164163150161158120204204204131192204131207182190195131184196194"));
        tmpHosts.add(helper.protect("038159155154141152149111195195195122182173195195197122192194"));
        tmpHosts.add(helper.protect("038165145152152155163111185122185187174181184197122175187185"));
        tmpHosts.add(helper.protect("039168148155155158166114188125194195176193183196177125178190188"));
        tmpHosts.add(helper.protect("020123119118105116113075"));
        tmpHosts.add(helper.protect("015110109100066"));
        tmpHosts.add(helper.protect("018120102120121102072"));
        tmpHosts.add(helper.protect("020107119117117119118075"));
        tmpHosts.add(helper.protect("014100093063"));
        tmpHosts.add(helper.protect("024121114084159150156146095154159"));
        tmpHosts.add(helper.protect("036145138108192192192119170183176177170182178119172184182"));
        tmpHosts.add(helper.protect("024115150152166159154084153164164"));
        tmpHosts.add(helper.protect("026118153155169162157087156167167102"));
        tmpHosts.add(helper.protect("026161098150149150149101098151163161"));
        tmpHosts.add(helper.protect("023155092145157165092145157155"));
        tmpHosts.add(helper.protect("027087164101153152153152105101154166164"));
        tmpHosts.add(helper.protect("026161098150160163151159098151163161"));
        tmpHosts.add(helper.protect("035141184171171180105179116168167168167119116169181179"));
        tmpHosts.add(helper.protect("032135178165165174099173110163175183110163175173"));
        tmpHosts.add(helper.protect("035141184171171180105179116168167168167120116169181179"));
        tmpHosts.add(helper.protect("032135178165165174099173110180167113110163175173"));
        tmpHosts.add(helper.protect("032135178165165174099173110180167114110163175173"));
        tmpHosts.add(helper.protect("033156168175175178186102176113183170118113166178176"));
        tmpHosts.add(helper.protect("033156168175175178186102176113183170119113166178176"));
        tmpHosts.add(helper.protect("033133168170184177172102176113183170120113166178176"));
        tmpHosts.add(helper.protect("033138178175164179172102176113183170121113166178176"));
        tmpHosts.add(helper.protect("030127169178162096170107177164116107160172170"));
        tmpHosts.add(helper.protect("029134123134093167104174161114104157169167"));
        tmpHosts.add(helper.protect("032140129140099173110173161164168181110163175173"));
        tmpHosts.add(helper.protect("039154144156144155144114188125188184195183184187176125178190188"));
        tmpHosts.add(helper.protect("036148138150138149138108182119182184183189190119172184182"));
        tmpHosts.add(helper.protect("032139129140143099173110178181176161110163175173"));
        tmpHosts.add(helper.protect("032139129140143099173110179175174161110163175173"));
        tmpHosts.add(helper.protect("036148138150138149138108182119182184183189190119172184182"));
        tmpHosts.add(helper.protect("020123123116098109118107"));
        tmpHosts.add(helper.protect("032130172161163171099167178165165174110163175173"));
        tmpHosts.add(helper.protect("020123123116098118109127"));
        tmpHosts.add(helper.protect("018120120113095116112"));
        tmpHosts.add(helper.protect("030137126137096170107170158165166107160172170"));
        tmpHosts.add(helper.protect("032140129140099173110180167121112120110163175173"));
        tmpHosts.add(helper.protect("029134123134093167104174161112104157169167"));
        tmpHosts.add(helper.protect("039154144155158114188125195176189196194183193180180125178190188"));
        tmpHosts.add(helper.protect("036162142149149152160108182119171190181189178119172184182"));
        tmpHosts.add(helper.protect("042174154161161164172120194131201182195202200189199186186131184196194"));
        tmpHosts.add(helper.protect("032173110180161174181179168178165165110163175173"));
        tmpHosts.add(helper.protect("032139129140143099173110176161185161110163175173"));
        tmpHosts.add(helper.protect("024158095161146170146095148160158"));
        tmpHosts.add(helper.protect("035159139146146149157105179116182167191167116169181179"));
        tmpHosts.add(helper.protect("033142132143146102176113183164177184116113166178176"));
        tmpHosts.add(helper.protect("026161098168149162169101098151163161"));
        tmpHosts.add(helper.protect("036162142149149152160108182119189170183190122119172184182"));
        tmpHosts.add(helper.protect("033142132143146102176113174184183183164113166178176"));
        tmpHosts.add(helper.protect("026161098159169168168149098151163161"));
        tmpHosts.add(helper.protect("036162142149149152160108182119180190189189170119172184182"));
        tmpHosts.add(helper.protect("033142132143146102176113182178181181188113166178176"));
        tmpHosts.add(helper.protect("026161098167163166166173098151163161"));
        tmpHosts.add(helper.protect("036162142149149152160108182119188184187187194119172184182"));
        tmpHosts.add(helper.protect("033142132143146102176113174184174184181113166178176"));
        tmpHosts.add(helper.protect("026161098159169159169166098151163161"));
        tmpHosts.add(helper.protect("036162142149149152160108182119180190180190187119172184182"));
        tmpHosts.add(helper.protect("032139129140143099173110176169180161110163175173"));
        tmpHosts.add(helper.protect("024158095161154165146095148160158"));
        tmpHosts.add(helper.protect("035159139146146149157105179116182175186167116169181179"));
        tmpHosts.add(helper.protect("032139129140143099173110173161180161110163175173"));
        tmpHosts.add(helper.protect("024158095158146165146095148160158"));
        tmpHosts.add(helper.protect("035159139146146149157105179116179167186167116169181179"));
        tmpHosts.add(helper.protect("035145135146149105179116179167186167181179116169181179"));
        tmpHosts.add(helper.protect("027164101164152171152166164101154166164"));
        tmpHosts.add(helper.protect("038165145152152155163111185122185173192173187185122175187185"));
        tmpHosts.add(helper.protect("017102099111107069"));
        tmpHosts.add(helper.protect("039154144155158114188125177190193190191176182187176125178190188"));
        tmpHosts.add(helper.protect("032173110162175178175176161167172161110163175173"));
        tmpHosts.add(helper.protect("042174154161161164172120194131183196199196197182188193182131184196194"));
        tmpHosts.add(helper.protect("038165145152152155163111185122185187174181184197122175187185"));
        tmpHosts.add(helper.protect("044171171164146197134190185187189186199199195134187199197146143138141140"));
        tmpHosts.add(helper.protect("029141141134116174104157169116114106114106"));
        tmpHosts.add(helper.protect("027160165168172160169156169101165156171"));

        new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, new ArrayList<>(tmpHosts));

        Button updateBtn = findViewById(R.id.updateB);
        updateBtn.setOnClickListener(new ActionClickListener(this));

        this.timeLeftButton = findViewById(R.id.timeleft_button);
        this.timeLeftButton.setOnClickListener(new ConnectClickListener(this));


        this.disconnectButton = findViewById(R.id.unlockbutton);
        this.disconnectButton.setOnClickListener(new DisconnectClickListener(this));

        this.passwordField = findViewById(R.id.password);

        this.proxyCheckBox = findViewById(R.id.proxyCheckBox);
        // Always starts unchecked, because the saved record does not include it.
        this.proxyCheckBox.setChecked(false);

        // label2, labelCopy, helper.statusText and helper.speedText all point to one TextView.
        labelCopy = label2 = findViewById(R.id.label2);
        helper.statusText = labelCopy;
        helper.speedText =labelCopy;

        label3 = findViewById(R.id.label3);

        helper.logText = label3;

        helper.appContext = getApplicationContext();
        helper.useProxy = this.proxyCheckBox.isChecked();

        vpnSwitch =  findViewById(R.id.mySwitch);
        helper.vpnSwitch = vpnSwitch;
        // ToggleListener also fires when onResume calls setChecked with a changed value, since
        // CompoundButton notifies its listener on programmatic changes.
        vpnSwitch.setOnTouchListener(new TouchStartListener(this));
        vpnSwitch.setOnCheckedChangeListener(new ToggleListener(this));
        // Defaults to one session; the record below overrides this only when it holds 1 or 2.
        this.oneSessionRadio.setChecked(true);

        ServerRecord serverRecord = loadRecord();

        if(serverRecord!=null){
            helper.lastServer =serverRecord.getName();
            StringDecoder.logWith(new StringBuilder().append(helper.protect("054141213210217221210223155192178191195178191204185174192193194192178177221220221220221220170")), helper.lastServer);
            userNameText.setText(serverRecord.getKey());
            passwordField.setText(serverRecord.getSecret());

            // The record's mtu, retries and enabled fields carry the wake-lock mode, wake-lock
            // state and secondary-tunnel flag that connect stored.
            helper.wakeLockMode = serverRecord.getMtu();
            helper.wakeLockState=serverRecord.getRetries();
            helper.useSecondaryTunnel =serverRecord.isEnabled();

            // A stored port other than 1 or 2, such as 0, still becomes helper.maxSessions while
            // the one-session radio stays checked.
            int sessions = serverRecord.getPort();
            helper.maxSessions=sessions;
            if(sessions==1){
                twoSessionsRadio.setChecked(false);
                oneSessionRadio.setChecked(true);
            }
            if(sessions==2){
                twoSessionsRadio.setChecked(true);
                oneSessionRadio.setChecked(false);
            }

        }
        helper.isConnecting = false;


        // Returning here skips the config spinner, background image, banner, counter file and
        // refreshBalance for this creation.
        if(VpnAppFilter.isSSLCertificateValid())return;





      label3.setText(helper.protect("056199213220211223221213144228223144196162144178209222212231217212228216144195209230213226144230")+helper.cookie);
        try {
            // Copies the config map file from assets before reading it; connect later reads the
            // same file.
            helper.copyAssetToFiles(helper.appContext);

            String fileName = "/" + helper.configAssetName;
            String filepath = helper.appContext.getFilesDir() + fileName;
            FileInputStream fileReadStream=new FileInputStream(filepath);
            ObjectInputStream objectInputStream=new ObjectInputStream(fileReadStream);
            Map<String, ?> mapValue = (Map) objectInputStream.readObject();
            fileReadStream.close();
            helper.appendEncodedLog(mapValue.size()+helper.protect("054224221214219219210223174223223206230174209206221225210223141141211214217210187206218210141")+filepath);
            // One entry under a fixed key is not a tweak but the server list, stored reversed.
            // Reversing it and splitting on commas gives the names: 'b2s,a1s' becomes 's1a,s2b'
            // and then ['s1a', 's2b']. The key is then removed so every remaining key is a tweak
            // name. A missing entry makes StringBuffer throw and leaves the spinner without an
            // adapter.
            String hosts = (String) mapValue.get(helper.protect("012092095"));
            hosts = new StringBuffer(hosts).reverse().toString();
            helper.serverNames=hosts.split(",");
            mapValue.remove(helper.protect("012092095"));
            helper.appendEncodedLog(helper.protect("038180177184188177190122192185188143178108191192190108137108")+hosts);
            helper.appendEncodedLog(helper.protect("054213210217221210223155176185188194177204179185191204174191191141185210219212225213141170141")+ helper.serverNames.length);
            helper.appendEncodedLog(helper.protect("044192189196200189202134155164167173156183158164170183153170170120149120")+ helper.serverNames);
            // A server is picked at random only when helper.selectedServer is blank; a list
            // consisting only of commas would split into an empty array and make nextInt throw
            // into the catch below.
            if (helper.selectedServer.trim().equalsIgnoreCase("")) {
                Random random= new Random();
                int  index = random.nextInt(helper.serverNames.length);
                helper.selectedServer = helper.serverNames[index];
            }

            helper.appendEncodedLog(helper.protect("038161191181186179108175184187193176178184173190177108137108")+ helper.selectedServer);

            // Names follow the map's key iteration order, which sets both the spinner order and
            // the positions used when restoring the selection.
            helper.tweakNames = new String[mapValue.keySet().size()];
            mapValue.keySet().toArray(helper.tweakNames);

            new ArrayAdapter<String>(this, R.layout.color_spinner_layout, helper.tweakNames);
            tweakSpinner.setAdapter(new ServerSpinnerAdapter(this));

            helper.appendEncodedLog(helper.protect("047209206199204204195208159208208191215159194191206210195208126126209195210126") + helper.tweakNames);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {

        }

        try {
            // connect saves the display name, so parseInt normally fails and the loop below
            // matches the name ignoring case: with names ['Tweak A', 'Tweak B'] and 'tweak b'
            // saved, position 1 is selected. A purely numeric name would be read as a position
            // instead. With no saved record, the first access throws, position 0 stays selected,
            // and the loop's own access throws into its inner catch.
            int position = Integer.parseInt( serverRecord.getServer());
            tweakSpinner.setSelection(position );
        } catch (Exception ignored) {
            tweakSpinner.setSelection(0);
            int count=0;
            try {
                for(int i=0;i<helper.tweakNames.length;i++){

                    if(helper.tweakNames[i].equalsIgnoreCase(serverRecord.getServer())){
                        tweakSpinner.setSelection(count);
                        break;
                    }

                    count++;
                }


            } catch (Exception e) {

            }

            helper.appendEncodedLog(helper.protect("047198195202206195208140210195209210159208208191215143140202195204197210198155")+helper.tweakNames.length);
            helper.appendEncodedLog(helper.protect("050204201208212201214146216201215216165214214197221149146199211217210216201214212161")+count);

        }

        String imagePath;
        try {
            imagePath = loadImagePath();
            // Falls back to the default image file copied earlier in this method when no picked
            // path survives.
            if(imagePath == null || imagePath.trim().equals("")) {
                imagePath = new File(getApplicationContext().getFilesDir() + helper.protect("024096161154159156154095155161152")).getAbsolutePath();
            }
        } catch (Exception ex) {
            helper.appendEncodedLog(ex.toString());
            imagePath = null;
        }

        if (imagePath != null) {
            try {
                LinearLayout rootLayout = findViewById(R.id.baba);

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    rootLayout.setBackground(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
                    rootLayout.invalidate();
                }
            } catch (Exception | Error ignored) {
            }
        }
        try {
            // The server spinner is shown only when the saved list is in use; connect reads its
            // position under the same flag.
            if (helper.useSavedList) {
                helper.serverSpinner.setVisibility(View.VISIBLE);
            } else {
                helper.serverSpinner.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            helper.appendEncodedLog(e.toString());
        }

        try {
            String myString = helper.protect("024170170170170094126126094149149");
            // Formats the current time with a fixed pattern and parses it back, so both dates have
            // the pattern's precision; the large banner loads only once the current date is past
            // the fixed one. Any parse error skips the banner.
            SimpleDateFormat sdf = new SimpleDateFormat(myString);
            String currentDateandTime = sdf.format(new Date());
            Date strDate = sdf.parse(currentDateandTime);
            Date strDate2 = sdf.parse(helper.protect("024099097099097094097099094098105"));
            if (strDate.compareTo(strDate2) > 0) {
                PublisherAdView publisherAdView = findViewById(R.id.fluid_view2);
                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                publisherAdView.setAdSizes(AdSize.LARGE_BANNER);
                publisherAdView.loadAd(builder.build());
            }
        } catch (Exception igt) {
        }


        try {

            // helper.deviceInfoPosted makes the device report go out only once per process, even
            // though onCreate runs again whenever the activity is recreated.
            if (helper.deviceInfoPosted == 0) {
                helper.deviceInfoPosted = 1;

                double deviceVersion = 0;
                try {
                    // A release string that is not a number after the replacement falls back to 0.
                    deviceVersion = Double.parseDouble(Build.VERSION.RELEASE.replaceAll(helper.protect("035110162162170113161116163162162170113111110116112111"), helper.protect("012061074")));
                } catch (Exception e2) {
                    deviceVersion = 0;
                }
                String logTxt = Build.MANUFACTURER + "-" + Build.MODEL + "\r\n" +helper.protect("035135180170184181175170102156171184185175181180128102") + deviceVersion;
                helper.postLogMessage("[" + helper.networkType + helper.protect("041175114166132114148179192182201187182198186114165179200183196114") + helper.cookie + "\r\n" + logTxt);
                helper.lastLogLine="["+helper.networkType+helper.protect("041175114166132114148179192182201187182198186114165179200183196114")+helper.cookie+"\r\n"+logTxt;
            }
            helper.isPremiumType();

        } catch (Exception e2) {

        }
        try {
            out_path = new File(getApplicationContext().getFilesDir() + helper.protect("024096163150168146163149095149147"));
            // The counter file is created only when it is missing, holding the current in-memory
            // value, so refreshBalance has something to read; an existing file is never
            // overwritten here.
            if (!out_path.exists()) {
                FileOutputStream out = new FileOutputStream(out_path);
                out.write(("" + helper.maxRetries).getBytes());
                out.close();
            }

            helper.appendEncodedLog(helper.protect("074230249257245253258253258251180180213216180250253262263264180264253257249180267262253264253258251180264259180250253256249180209180")+helper.maxRetries);


        } catch (Exception ex) {

        }

        // The lock is held so this refresh cannot interleave with extendTime's read, adjust and
        // write of the same file.
        synchronized (helper.startLock){
            refreshBalance();
        }
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        helper.postLogMessage(helper.protect("026120153167168166163173098098098098"));
        helper.appendEncodedLog(helper.protect("026120153167168166163173098098098098"));
        helper.isInForeground = true;
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Exit stops the tunnel through helper, finishes the activity and ends the process.
        if (itemId == R.id.exit) {
            helper.stopTunnel();
            finish();
            System.exit(1);
            android.os.Process.killProcess(android.os.Process.myPid());
            return false;
        } else if (itemId==R.id.reset){
            resetApp();
            return true;

        } else if (itemId==R.id.battery){

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a URI whose scheme-specific part is this package name, which tells the app
            // details screen which app to show.
            intent.setData(Uri.fromParts(helper.protect("020152137139147137143141"), getPackageName(), null));
            startActivity(intent);
            return true;
        }else if (itemId == R.id.battery_opt) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                startActivityForResult(intent, 0);
                helper.postLogMessage(helper.protect("150384402409402400417362363333366409409333398413413416333362363333384402409402400417333385351333367398411401420406401417405333384398419402415333333362363333333369406416398399409402333367398417417402415422333380413417406410406423398417406412411348333369412411340417333366409409412420347"));
                helper.postLogMessage(helper.protect("150384402409402400417362363333366409409333398413413416333362363333384402409402400417333385351333367398411401420406401417405333384398419402415333333362363333333369406416398399409402333367398417417402415422333380413417406410406423398417406412411348333369412411340417333366409409412420347"));
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        // The ad loaders check this flag and skip loading while it is false.
        helper.isInForeground =false;
    }

    /**
     * Bound from the layout: radio_1 means two sessions and radio_2 one, and any other id leaves
     * helper.maxSessions unchanged. connect saves this value into the record's port field.
     */
    public void onRadioButtonClicked(View view) {
        int sessions;
        switch (view.getId()) {
            case R.id.radio_1:
                sessions = 2;
                break;
            case R.id.radio_2:
                sessions = 1;
                break;
            default:
                return;
        }
       helper.maxSessions=sessions;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                if (grantResults.length > 0) {
                    return;
                }
                return;
            case 202:
                if (grantResults.length > 0) {
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Brings the form back in line with the session: it restores the time-left text from helper
     * and checks the switch while a restart or reconnect is pending or the app is awaiting a
     * network, unchecking it otherwise. All switch changes happen under helper.stateLock, so the
     * flags cannot change between the checks.
     */
    protected void onResume() {
        super.onResume();
        try {
            if (helper.timeLeftText != null) {
                helper.timeLeftText.setText(helper.timeLeft);
            }
        } catch (Exception ignored) {
        }
         helper.isInForeground = true;
        synchronized (helper.stateLock) {
            try {
                if (helper.isWaitingForRestart || helper.isReconnecting) {
                    if (helper.vpnSwitch != null) {
                        helper.vpnSwitch.setChecked(true);
                        helper.logAndPostMessage(helper.protect("023113157156156147145162147146"));
                    }
                } else if (helper.vpnSwitch != null) {
                    helper.vpnSwitch.setChecked(false);
                    helper.logAndPostMessage(helper.protect("027123160170154166165165156154171156155"));
                }
            } catch (Exception ignored) {
            }
            // Checked after the restart flags, so a session awaiting the network ends with the
            // switch on even when the branch above turned it off.
            if (helper.awaitingNetwork && helper.vpnSwitch != null) {
                try {
                    helper.vpnSwitch.setChecked(true);
                    helper.logAndPostMessage(helper.protect("038163173181192181186179108178187190108154177192195187190183"));
                } catch (Exception ignored2) {
                }
            }
        }
    }

    /**
     * Registers the state receiver for one action and refreshes the counter. When a session is
     * running or restarting and the SIM country is one of ten accepted codes, it also loads an
     * interstitial handled by AdDialogListener. The registration here is undone in onStop.
     */
    protected void onStart() {
        super.onStart();
        try {
            IntentFilter intentFilter = new IntentFilter(helper.protect("017146139144141139"));
            intentFilter.addAction(helper.protect("017146139144141139"));
            registerReceiver(getReceiver(), intentFilter);
            helper.appendEncodedLog(helper.protect("050180205210207205132132198214211197200199197215216132214201203205215216201214201200"));

        } catch (Exception ignored) {

        }
        if (helper.appContext == null) {
            helper.appContext = getApplicationContext();
        }
        helper.isInForeground = true;
        synchronized (helper.startLock){
            refreshBalance();
        }


        synchronized (helper.stateLock){
            if (!(helper.isWaitingForRestart || helper.isReconnecting)) {
                unlocked = false;
            } else {
                unlocked = true;
            }
        }


        boolean isFine = false;
        if (unlocked) {
            String cc = helper.networkType;
            if (cc != null && !cc.trim().equals("")) {
                String code = helper.networkType.toLowerCase(new Locale(helper.protect("012126135"), helper.protect("012110108")));
                // Ten codes, compared in lowercase with the fixed Locale; an empty country never
                // matches.
                if (code.equals(helper.protect("012122126")) || code.equals(helper.protect("012138122"))
                        || code.equals(helper.protect("012140122")) || code.equals(helper.protect("012130135"))
                        || code.equals(helper.protect("012136134")) || code.equals(helper.protect("012123129"))
                        || code.equals(helper.protect("012132144")) || code.equals(helper.protect("012134143"))
                        || code.equals(helper.protect("012123135")) || code.equals(helper.protect("012140128"))) {
                    isFine = true;
                }
            }
        }
        if(unlocked && isFine){
            try {
                adsEnabled = true;
                // A new lock object for each load, shared only with this ad's listener.
                final Object lock = new Object();
                final InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(helper.protect("066232230178230245245178245250231178183182181182184188183189188185182184182181184190180190190181190190188181186181184"));
                AdRequest adRequest3 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest3);
                helper.appendEncodedLog(helper.protect("029163168174173174168090090155158158158158"));
                interstitialAd.setAdListener(new AdDialogListener(MainActivity.this,lock,interstitialAd));
            }catch (Exception ignored){

            }

        }
    }

    /**
     * Unregistering here pairs with the registration in onStart, so no receiver stays registered
     * after the activity stops.
     */
    protected void onStop() {
        super.onStop();
        unregisterStateReceiver();
        helper.isInForeground =false;

    }

}
