/*
 * Runs the app's first screens under Host against the stub server. On a first start, the address
 * database must be copied to external storage and the login screen must open. Every request must
 * carry the common envelope fields, and a bad-session reply must send the app to login with its
 * stored session cleared. Each test gets a new Host and closes it afterwards, so the server and
 * the app's static singletons do not leak between tests.
 */
package com.ralnerix.office.health580.ui;

import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.ui.account.LoginActivity;
import com.ralnerix.office.health580.ui.mine.MyFansActivity;
import com.ralnerix.office.health580.util.SharePerfenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start, and the request envelope and session rules every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        // Stops the stub server and clears the app's static fields, so the next test starts a
        // fresh app.
        host.close();
    }

    @Test
    public void firstRunCopiesTheAddressesAndOpensLogin() {
        host.start(StartActivity.class);

        host.awaitTop(LoginActivity.class);
        // The path is built by plain string concatenation with no separator before "health580",
        // the same way AccountTest.addressDb builds it, so both must stay the same.
        File db = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "health580/address.db");
        // File.length is 0 for a missing file, so this checks that the copy exists and has
        // content.
        assertTrue(db.length() > 0);
        // the upload tokens were fetched from the server at the start
        assertTrue(host.await(() -> !SharePerfenceUtils.getInstance(host.app).getRecord_uploadtoken().isEmpty()));
    }

    @Test
    public void aRequestCarriesTheEnvelopeAndAStaleSessionGoesToLogin() {
        // Set before the screen starts, so its first request carries these exact values into the
        // envelope.
        SharePerfenceUtils preferences = SharePerfenceUtils.getInstance(host.app);
        preferences.setSession("stale");
        preferences.setU_id("10001");
        preferences.setApp_id("IMEI__MAC__SYST_1");
        final JSONObject[] received = new JSONObject[1];
        // Records the envelope of the first MyFollower call and answers it with the bad-session
        // code.
        host.server.on("MyFollower", false, call -> {
            received[0] = call.envelope;
            return StubServer.reply(StubServer.BAD_SESSION, "session不存在或已过期");
        });

        host.start(MyFansActivity.class);

        // Waits for the request itself before waiting for login, so a failure shows which of the
        // two never happened.
        assertTrue(host.await(() -> received[0] != null));
        host.awaitTop(LoginActivity.class);
        JSONObject envelope = received[0];
        assertEquals("MyFollower", envelope.getString("operation"));
        assertEquals("MyFollower", envelope.getString("opcode"));
        assertEquals("stale", envelope.getString("session"));
        assertEquals("10001", envelope.getString("u_id"));
        assertEquals("IMEI__MAC__SYST_1", envelope.getString("app_id"));
        assertEquals(1, envelope.getIntValue("client_type"));
        // The operation's own fields sit in a nested JSON object under "data", apart from the
        // envelope keys checked above.
        assertTrue(envelope.get("data") instanceof JSONObject);
        // goLogin forgot the session
        assertEquals("", preferences.getSession());
    }
}
