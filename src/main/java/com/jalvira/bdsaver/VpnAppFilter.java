/*
 * Decides which installed apps a VpnService.Builder sends through the tunnel, and checks this
 * app's own signing certificate. disallowApps and allowApps each walk a fixed list of package
 * names produced by helper.protect, adding them to the builder's excluded or included set one call
 * at a time. A caller should apply only one of the two to a given builder, because the platform
 * refuses allowed and disallowed entries on the same builder and every refusal here is silently
 * caught. isSSLCertificateValid reads helper.appContext and posts to helper.uiHandler, so both
 * must be set before it runs.
 */
package com.jalvira.bdsaver;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.VpnService;
import android.util.Base64;

import java.security.MessageDigest;

import util.helper;

/**
 * Holds no state of its own; every member is static and relies only on helper's static context,
 * handler and string helper.
 */
public class VpnAppFilter {

    /**
     * Adds each listed package to the builder's disallowed set, so those apps keep using the
     * normal network while all other traffic goes through the VPN. Each call sits in its own try
     * block: a package that is not installed makes the builder throw, and catching per line lets
     * the remaining entries still be added. If allowApps already ran on the same builder, every
     * call here throws instead and is swallowed, leaving no exclusions at all.
     */
    public static boolean disallowApps(VpnService.Builder builder) {
        // helper.protect runs on each constant at call time, once per entry every time this method
        // is called; adding or removing a line changes only that one package's routing, since each
        // line stands alone.
        try { builder.addDisallowedApplication(helper.protect("050199211209146218217222201146216211214214201210216146200211219210208211197200201214"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045195208137207188194206202193207137207207202205205192201207137199196207192"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("053205217215152215217204211214211222227208214217225152222217220220207216222152218220217208"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128184196193197198201187196183128179192182196193187182"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190188125188190177184187184195200181187190198125195197191"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038175187185122193192187190190177186192122175184181177186192"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190188125179180187191183184178190179180193125181187196179"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128180187198198193196196183192198128181190187183192198"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041187192198183190190187185183191197128198193196196182196193187182"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140206191205202205194140210205208208195204210209195191208193198144"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045195208137207188194206202193207137207207202205205192201207137199196207192"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044187199197134205204199202202189198204134187196193189198204134200202199"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140192199210210205208208195204210140193202199195204210140206208205"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045190202200137200202189196199196207212193199202210137207202205205192201207"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042184196194131201186186196195200196187201131207201196199199186195201"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("050199211209146218217222201146216211214214201210216146200211219210208211197200201214"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044207189185206189134204189187192134196193186202189204199202202189198204"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("036172184182119170180178183176178119189184187187174183189"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("029157169104177159104174169172172159168174"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("033166178176113184183178181181168177183113186168165"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140194195202206198199193205194195208140196202211194140206191199194"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("032170185175180169173110166178165165110185180179"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047216199205204140210195193198204205202205197215140213195210205208208195204210"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140210195195205204209205196210140216210205208208195204210206208205"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042184196194131196190185182197197200131183190201201196199199186195201"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("051202214212149205220219214217217204213219149219214217217204213219149202211208204213219"));} catch (Exception ex) { }
        // The catch also covers helper.protect itself, so if producing the name for one constant
        // fails, only that entry is lost and the method carries on.
        try { builder.addDisallowedApplication(helper.protect("048196208206143195202200205218195213143194207197211208202197143196205202198207213"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042184196194131195182197196193196203185131197190199182201186184182201"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190189189180178195125195190193193180189195191190198180193"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039195190193193180189195179188125179190198189187190176179180193"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("036172184182119189184187187174183189168185181170194174187"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128184196193197198201187196183128179192182196193187182"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038181192122186185122192187190190177186192191177173190175180"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128194179201194196187192198197128198193196192179182193"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("053205217215152215217204211214211222227208214217225152222217220220207216222152218220217208"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("050199211209146165210200214211205200165146168214211205168211219210208211197200201214"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045190202200137188203203207205196190198192205137200212207202205205192201207"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("063226238236173230224236228236224235243173242243241228224236243238241241228237243245232227228238242173239241238"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("059233223234219164215230230233218229217234229232164234229232232219228234233219215232217222234229229226"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042184196194131197190205186193201186184189131197201196199199186195201"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045190202200137206198212207192190195137206200188205207200202209196192191189"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128191179182191179202187192181128198193196196183192198"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140203205192199202199210215196202205213140210212206140206208205196"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190188125188180179184176182180195125176189179193190184179"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("056223226215158224226223222217222233209226223227220209230158220217210226213228223226226213222228"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035186188116168175186190116179171170175167116182184181"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047198211140210191197209205196210140210210205208208195204210140204205191194209"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("029174176104156163174178104167159158163155"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044185200200134187199197134204199202202189198204188199207198196199185188"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045196201137188203203206200188206195137203202210192205207202205205192201207"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190188125188190177184187184195200181187190198125195197191"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("062223235233170240235238238225234240224235243234232235221224225238170240235238238225234240225233235242229225"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("050199211209146197212212216214205199207201214146209221216211214214201210216212214211"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("059217229227164219238234232215234229232232219228234230226235233228219237164227239215228218232229223218"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("030160172170107170177107177172175175162171177"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("030177172172169177172107177172175175162171177"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("056211223221158210217228228223226226213222228158209222212226223217212158210228226213221223228213"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044187199197134204199202202189198204203189185202187192189202134200202199"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("050210201216146214201200208205203204216210205210203146214201200216211214214201210216"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("048196208206143209202217198205213198196201143209213208211211198207213143209211208"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035169181179116169178181187170116186181184184171180186"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038175187185122192187190190177186192191177173190175180177190"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042184196194131195196197202200131200194182199201201196199199186195201"));} catch (Exception ex) { }
        // The builder only records these exclusions for the interface it will establish; changing
        // this list affects a builder configured after the change, not a VPN interface that is
        // already running.
        try { builder.addDisallowedApplication(helper.protect("083265277275212282270283276273263264274267212263276266280277271266212263280271268261264271274274263270216218212233274277283266261250277280280267276282"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("075253248266267197267268265265252261267197260262269256252197253256259252197255251197251262270261259262248251252265197266252248265250255"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("050199211209146215205198201214205197210219205208200197212212215146216197212201201214"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("059217229227164223217219217229226218215230230233164234229232232219228234234232215217225219232230232229"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("057214226224161218212224216224212223231161230231229216212224231226229229216225231233220215216226230"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("033178181170113188183182182184165183172183175168182"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039179193190184179125201176180180188125195190193193180189195200"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("051207220149201220219204149203200200208149200212214217206149203217219214217217204213219"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044187199197134191185197189197185196204134204199202202189198204207193210"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("032164110164110180164175183174172175161164165178"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("056222213228158226213212220217215216228222217222215158226213212228223226226213222228220217228213"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("060232235224167226237236218236232223237240218235222167237232235235222231237167236237235222218230226231224"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("054219214223227206219206208223210206225214220219224155193220223223210219225179214219209210223"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035181184173116188175171180186181116168184171171192171"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042184196194131190190197193182206186199131200202195197193182206186199"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("053205217215152203218218221225211228152226222217220220207216222221211222207211206205209203"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("054208220218155225226223207220225220223223210219225206221221155209220228219217220206209210223"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("048195202213204202207200143213208211211198207213143197208216207205208194197198211"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("063232238173230232243231244225173242234248231224226234228241177173236224230237228243242228224241226231239241238"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128191179197198183196201193189128180187198181179197198"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("027152167167101160154166165101162103112"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039190193182125197184180189195190125191193190177193180180201180"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035169181179116186171169174168175175116185171171170184"));} catch (Exception ex) { }
        // Entries are applied one after another on the calling thread, and each disallow call has
        // the platform resolve the package name, so the method's running time grows with the
        // length of the list.
        try { builder.addDisallowedApplication(helper.protect("048196208206143212207208216204202216202143194207197211208202197143213208204198207"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035169181179116185182175190178167168185116186181184190"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190188125176191191125198176195178183195190193193180189195"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038192177175180122184187186179185173122192187190190177186192"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042186188190131201196199199186195206131185196204195193196182185186199"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("048211208196204212143213214211204198218213208211211198207213143209205194218198211"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140197195210140178205208208195204210209189177195191208193198195208"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("057214226224161220215216212230226217231161235231229216224216231226229229216225231217220225215216229"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("060220232230167229224218229229218235221232167234219226237237232235235222231237220229226222231237233235232"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("057214226224161217232231226229229216225231161231226229229216225231161214223220216225231161227229226"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("065229241239176238233227238238227244230241176251241247246241244244231240246229241240246244241238238231244242244241"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("063226238236173232227228224242238229243173247243241228236228243238241241228237243229232237227228241239235244242"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035181184173116171182175169116184184171180186182184181"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("053205217215152203218218221152216207203220205207152222217220220207216222221207203220205210"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("035169181179116167169181185116187186181184184171180186"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041192183198128198193196196183192198198193187197183128184196183183"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("056211223221158211209210229232209221209224209211216213158211220223229212233228223226226213222228"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041193196185128187198197179197193184198201179196183128182179197198"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038187190179122192190173186191176190187181176122184181192177"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("057214226224161225230212219226225216236227226231161213229220212225161231226229229216225231220212223"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("051215217200213210212200213208200149219214217217204213219203214222213211214200203204217"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041203183193190183183128181193128189196128203198193196196183192198"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("042196199188131189199200182193190131201196199199186195201193190201186"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045190202200137200202189196199196207212193199202210137207202205205192201207"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("033166178176113184183178181181168177183113186168165"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("056211223221158210217228228223226226213222228158209222212226223217212158210228226213221223228213"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038175187185122193192187190190177186192122175184181177186192"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128180187198198193196196183192198128181190187183192198"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128180187198198193196196183192198128180199192182190183"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044187199197134205204199202202189198204134187196193189198204134200202199"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("047193205203140192199210210205208208195204210140193202199195204210140206208205"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("039178190188125179180187191183184178190179180193125181187196179"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041181193191128184196193197198201187196183128179192182196193187182"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("051202214212149205220219214217217204213219149219214217217204213219149202211208204213219"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("044187199197134191185186199202188189197195199134204199202202198185188199"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("041187192198183190190187185183191197128198193196196182196193187182"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("038187190179122192190173186191176190187181176122184181192177"));} catch (Exception ex) { }
        try { builder.addDisallowedApplication(helper.protect("045195208137207188194206202193207137207207202205205192201207137199196207192"));} catch (Exception ex) { }
        // Last entry; whatever happens to it, control falls through to the return below.
        try { builder.addDisallowedApplication(helper.protect("042184196194131201186186196195200196187201131207201196199199186195201"));} catch (Exception ex) { }
        // Constant true on every path that returns, so callers cannot use it to learn whether any
        // package was actually excluded.
        return true;
    }

    /**
     * Restricts the VPN to the listed packages: once at least one addAllowedApplication call
     * succeeds, only those apps route through the tunnel and all others bypass it. If none of them
     * is installed every call fails, nothing is added, and the builder keeps its default of
     * routing every app through the VPN. On a builder that already has disallowed entries every
     * call throws and is ignored. Returns nothing, so the caller cannot tell how many packages
     * were allowed.
     */
    public static void allowApps(VpnService.Builder builder) {
        // Same per-entry pattern as the disallow list: the name comes from helper.protect, and a
        // lookup or builder failure skips only this package.
        try { builder.addAllowedApplication(helper.protect("035169181179116172167169171168181181177116181184169167"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("036172184182119175170172174171184184180119182181178189174"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("041181193191128187191193128179192182196193187182128187191193187191"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("047193205203140199203205140191204194208205199194140199203205199203192195210191"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("044187199197134193197199134185198188202199193188134193197199193197192188"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("047193205203140199203205140191204194208205199194140199203205199203202199210195"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("039178190188125184188190125176189179193190184179125184188190197"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("027154166164101174159152171170152167167"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("033166178176113186171164183182164179179113186119165"));} catch (Exception ex) { }
        try { builder.addAllowedApplication(helper.protect("042184196194131204189182201200182197197131204182193193197182197186199"));} catch (Exception ex) { }
        // Final allowed entry; afterwards the builder holds whichever of the listed packages
        // resolved, possibly none.
        try { builder.addAllowedApplication(helper.protect("044197199186193134197191189189195134172205198198209154202199207203189202"));} catch (Exception ex) { }
    }

    // Compares the digests of the app's signing certificates with the expected value;
    // on a mismatch, queues messages, schedules DelayedLauncher and returns true.
    public static boolean isSSLCertificateValid() {
        // Expected value, compared below with the Base64 text of each signing certificate's
        // digest; it must come from the same digest algorithm and the same encoding, and trim
        // drops surrounding whitespace so only the encoded digest takes part in the comparison.
        String publicKeyHash = helper.protect("051185179183218150173187176173223160213180204224159181224191178204192154210181223168164").trim();
        // Starts false so that an exception, a missing signatures array or a certificate list with
        // no match all lead to the mismatch path.
        boolean valid = false;
        
        // The lookup and the whole loop share one try block, so the first exception stops hashing
        // of any certificates not yet checked.
        try {
            // Looks up this app's own package with the signatures flag so that
            // packageInfo.signatures is filled; a failed lookup jumps straight to the catch block.
            PackageInfo packageInfo = helper.appContext.getPackageManager().getPackageInfo(helper.appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // If this array is null, the for-each below throws NullPointerException, which the
            // catch turns into a mismatch.
            Signature[] signatures = packageInfo.signatures;
            
            // Every certificate is hashed and the loop never breaks; one match is enough, and
            // later non-matching certificates do not clear valid, so an app signed with several
            // certificates passes if any one of them matches.
            for (Signature signature : signatures) {
                // A fresh MessageDigest per certificate, so no bytes from an earlier certificate
                // feed this hash; an unknown algorithm name makes getInstance throw and sends
                // control to the catch.
                MessageDigest digest = MessageDigest.getInstance(helper.protect("014111100093"));
                // The digest covers the whole byte form of the certificate as returned by
                // toByteArray, not a part of it.
                digest.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which ends the output with a newline; for example a
                // 32-byte digest encodes to 44 characters followed by that newline.
                String signatureHash = Base64.encodeToString(digest.digest(), 0x0);
                // Removes the trailing newline so this string can equal the trimmed expected
                // value; without it the comparison below could not succeed.
                signatureHash = signatureHash.trim();
                
                // Letter case is ignored in the comparison, so two encodings that differ only in
                // case count as a match.
                if (publicKeyHash.equalsIgnoreCase(signatureHash)) {
                    valid = true;
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup, the digest or the loop is treated as a mismatch instead
            // of being passed on. The reset also discards an earlier match: if one certificate
            // matched and a later step threw, the result is still a mismatch.
            valid = false;
        }  
      
           // The method returns true on this path, when no certificate matched, and false only
           // after a match, so callers must read true as a failed check.
           if (!valid) {
          // Three messages are queued through helper.postLogMessage in this order; the second and
          // third use the same constant, so that text is posted twice.
          helper.postLogMessage(helper.protect("068201248248244241235233252241247246168203247250250253248252237236182168216244237233251237168250237241246251252233244244"));
          helper.postLogMessage(helper.protect("071207254254250247241239258247253252174209253256256259254258243242188174222250243239257243174256243247252257258239250250174174"));
          helper.postLogMessage(helper.protect("071207254254250247241239258247253252174209253256256259254258243242188174222250243239257243174256243247252257258239250250174174"));
          // DelayedLauncher is posted to helper.uiHandler to run 4000 ms, that is 4 seconds, later
          // on that handler's thread; this method returns true at once and does not wait for it.
          helper.uiHandler.postDelayed(new DelayedLauncher(), 4000);
            return true;
        }

        // Reached only when at least one certificate digest matched and no exception followed the
        // match.
        return false;
    }
}
