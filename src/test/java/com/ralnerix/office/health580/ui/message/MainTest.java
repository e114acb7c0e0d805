/*
 * Drives MainActivity under Robolectric against the Host's stub server, signing Alice in before
 * each test and closing the host after it. The tab test reaches the activity's private tab manager
 * by reflection and clicks the four bottom buttons while watching the ViewPager. It then has a
 * second registered user, Bob, act through HTTP and the IM socket so that the server pushes a
 * follow notice and a chat, and checks the two badges. The other tests dispatch back key events
 * and read the shadow application's started intents, or seed the stub server with a newer version
 * and its file to check the update popup and download.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.bbs.MainCircleActivity;
import com.ralnerix.office.health580.ui.mine.MainMineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.StubServer;

import static com.ralnerix.office.health580.ui.message.NoticeTest.one;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its four tabs, the badges the server's pushes light, back, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A new Host per test, released by close() in tearDown, so no server state or app state
     * carries over between tests.
     */
    private Host host;
    private StubServer.User me;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The returned server record's uid is the address Bob follows and chats to below.
        me = host.signIn("13800000001", "Alice");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theFourTabsSwitchAndTheBadgesShowWhatTheServerPushes() throws Exception {
        // Connecting and waiting for the IM binding before the activity starts lets the server's
        // pushes later in this test reach the app.
        Peer.connect(host, me.uid);
        MainActivity main = host.start(MainActivity.class);
        // The tab activities sit in a private LocalActivityManager field. The class each id maps
        // to shows which id holds which screen: BBS_ACTIVITY holds the messages screen and
        // MESSAGE_ACTIVITY the chat list.
        LocalActivityManager tabs = ReflectionHelpers.getField(main, "manager");
        assertTrue(tabs.getActivity("TEAM_ACTIVITY") instanceof MainCircleActivity);
        assertTrue(tabs.getActivity("BBS_ACTIVITY") instanceof MainMessageActivity);
        assertTrue(tabs.getActivity("MESSAGE_ACTIVITY") instanceof MainChatListActivity);
        assertTrue(tabs.getActivity("MINE_ACTIVITY") instanceof MainMineActivity);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        int[] buttons = {R.id.meaureSee, R.id.bbsSee, R.id.messageSee, R.id.mineSee};
        // Going from the last button back to the first makes every click move the pager, so a
        // pager that stayed on its start page cannot pass. Button i must show page i.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            host.pump();
            assertEquals(i, pager.getCurrentItem());
        }
        main.findViewById(R.id.bbsSee).performClick();
        host.pump();
        // The messages tab must show both of its section titles in the screen's text.
        assertTrue(Host.text(main).contains("通知") && Host.text(main).contains("动态"));
        // a paid order shows the "me" tab
        main.sendBroadcast(new Intent("health580_order_pay_type"));
        host.pump();
        assertEquals(3, pager.getCurrentItem());

        // the notices page has read its list (and cleared the badge)
        assertTrue(host.await(() -> read(host)));
        TextView notices = main.findViewById(R.id.bbsShow), chats = main.findViewById(R.id.messageShow);
        assertEquals(View.GONE, notices.getVisibility());
        assertEquals(View.GONE, chats.getVisibility());
        // Bob gets his own IM socket and session, and try-with-resources closes the socket when
        // the block ends.
        try (Peer bob = new Peer(host, "13800000002", "Bob")) {
            // A second handle on Bob's user, with its own session, for the HTTP call that the
            // socket client does not make.
            NoticeTest.Other bobsPhone = new NoticeTest.Other(host, bob.user);
            // Following Alice creates a notice for her, and its push must make the notices badge
            // visible.
            bobsPhone.call("Follow", one("other_uid", me.uid));
            assertTrue(host.await(() -> notices.getVisibility() == View.VISIBLE));
            // Chat-1 with an empty group id is a one-to-one text. The chat badge must then be
            // visible with the count "1", and on failure the assert message prints the badge's
            // text and visibility.
            bob.say("Chat-1", me.uid, "", "1", "你好");
            assertTrue(chats.getText() + " " + chats.getVisibility(), host.await(() -> chats.getVisibility() == View.VISIBLE && "1".contentEquals(chats.getText())));
        }
    }

    /**
     * Scans every broadcast the shadow application recorded, so a matching one sent earlier also
     * counts. The result is true as soon as one carries the type extra health580_push_msg_read.
     */
    static boolean read(Host host) {
        for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
            if ("health580_push_msg_read".equals(intent.getStringExtra("type"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backOnceWarnsAndTwiceLeavesForTheHomeScreen() {
        MainActivity main = host.start(MainActivity.class);
        // The first press is sent as a full down and up. It must only show the warning toast and
        // start no activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity returns null here because nothing has been started since launch.
        assertNull(shadowOf(host.app).peekNextStartedActivity());
        // On the second press the down event alone must be enough to start an intent with the home
        // category.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(host.app).peekNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileDownloaded() throws Exception {
        // The bytes are arbitrary. The download is checked byte for byte against them.
        byte[] apk = "health580 1.1".getBytes(StandardCharsets.UTF_8);
        // The server's maps are changed under its lock, as the other helpers do, because its
        // handler threads read them.
        synchronized (host.server) {
            host.server.version.put("version", "1.1");
            host.server.files.put("health580-1.1.apk", apk);
        }
        host.start(MainActivity.class);
        // Advances the main looper's clock by three seconds, so that work the start posts with a
        // delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(host.await(() -> shadowOf(host.app).getLatestPopupWindow() != null));
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        assertEquals("悦健康1.1版本更新", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());

        popup.getContentView().findViewById(R.id.update).performClick();
        // The app is expected to save the file under its external Downloads directory, using the
        // name the server serves it by.
        File file = new File(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "health580-1.1.apk");
        assertTrue(host.await(file::exists));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theSameVersionOffersNothing() {
        host.start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the reply comes from the local server well within a second
        long end = System.currentTimeMillis() + 1500;
        host.await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(host.app).getLatestPopupWindow());
    }
}
