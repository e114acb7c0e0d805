package com.ralnerix.office.health580.ui.message;

import android.os.Looper;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.ui.account.LoginActivity;
import com.ralnerix.office.health580.util.SharePerfenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM socket's rules: ForceLogout-1 and result 3 go to login; a reconnect keeps one heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class SocketTest {

    private Host host;
    private StubServer.User me;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aLoginElsewhereForcesLogout() throws Exception {
        Peer.connect(host, me.uid);
        host.start(MainChatListActivity.class);

        // the same account signs in on another device and binds its own session
        try (Peer other = new Peer(host, me)) {
            host.awaitTop(LoginActivity.class);
            assertEquals("", SharePerfenceUtils.getInstance(host.app).getSession());
        }
    }

    @Test
    public void aStaleSessionOnTheSocketGoesToLogin() {
        SharePerfenceUtils.getInstance(host.app).setSession("stale");
        host.start(MainChatListActivity.class);
        SharePerfenceUtils.getInstance(host.app).setApp_id("IMEI__MAC__SYST_1");
        host.app.startService(new android.content.Intent(host.app, SockeService.class));

        host.awaitTop(LoginActivity.class);
    }

    @Test
    public void aDroppedConnectionReconnectsWithOneHeartbeat() throws Exception {
        Peer.connect(host, me.uid);
        StubServer.ImClient first = client();
        // the server drops the connection
        first.close();
        // heartbeats go unanswered until the client connects and binds again
        assertTrue(host.await(() -> {
            // the read thread takes 300 ms a line: each beat's answer is read before the next
            // (two unanswered beats count as a dead connection)
            pause(400);
            beat();
            StubServer.ImClient now = client();
            return now != null && now != first;
        }));
        StubServer.ImClient second = client();
        pause(400);
        int before = second.heartbeats;
        beat();
        assertTrue(host.await(() -> second.heartbeats > before));
        Thread.sleep(300);
        assertEquals(before + 1, second.heartbeats);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets one heartbeat period pass: the looper's clock and the time of the last write. */
    private void beat() {
        try {
            Field sendTime = SockeService.class.getDeclaredField("sendTime");
            sendTime.setAccessible(true);
            sendTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private StubServer.ImClient client() {
        synchronized (host.server) {
            for (StubServer.ImClient client : host.server.imClients) {
                if (client.user != null && client.user.uid.equals(me.uid)) {
                    return client;
                }
            }
            return null;
        }
    }
}
