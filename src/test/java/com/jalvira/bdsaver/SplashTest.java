/*
 * A splash-to-main handover test: a saved login record is written under the app's file name before
 * SplashActivity starts. StartApp.awaitStartedActivity then waits for the activity the splash
 * starts, which must be MainActivity, and MainActivity is built from that intent so the login
 * fields show the saved name and password. Host.reset clears the shared statics first.
 */
package com.jalvira.bdsaver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.in.hammervpn.R;
import com.zentetro.openvpn.SplashActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashHandsOverToMainScreenWithSavedLogin() throws Exception {
        Host.reset();
        ServerRecord record = new ServerRecord();
        record.setKey("alice");
        record.setSecret("secret1");
        // The record must exist before the splash is built, because the saved login is what the
        // fields are checked against.
        Host.writeObject(Host.appFile("023093146143162143095092146144"), record);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = StartApp.awaitStartedActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the splash's intent gives MainActivity the same start the splash handed
        // over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("alice", ((TextView) main.findViewById(R.id.email)).getText().toString());
        assertEquals("secret1", ((TextView) main.findViewById(R.id.password)).getText().toString());
    }
}
