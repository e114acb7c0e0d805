/*
 * A Robolectric test of private chat history and notifications. Bob sends 45 messages while the
 * user is offline, with their create times rewritten into the past. The chat should then show the
 * newest 40 and load the other 5 when pulled. After the user leaves for Home, one more message
 * from bob must raise exactly one notification.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ChatHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat: older messages on pull, a notification while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    private Host host;
    private StubServer.User me;
    private Peer bob;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
        bob = new Peer(host, "13800000002", "Bob");
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        host.close();
    }

    @Test
    public void olderMessagesComeOnPullAndABackgroundMessageNotifies() throws Exception {
        // 45 messages of Bob, a second apart (the last two in the same second), while I was away
        for (int i = 0; i < 45; i++) {
            bob.say("Chat-1", me.uid, "", "1", "第" + i + "条");
            // Pausing two milliseconds gives each message a data_key of its own.
            Thread.sleep(2); // a data_key of its own each

        }
        ChatHandlers.Group group;
        synchronized (host.server) {
            group = host.server.chat.privateChat(me.uid, bob.user.uid);
        }
        // All 45 messages must be on the server before their times are rewritten.
        assertTrue(host.await(() -> group.messages.size() == 45));
        synchronized (host.server) {
            long start = System.currentTimeMillis() / 1000 - 100;
            for (int i = 0; i < 45; i++) {
                // Message i gets start + min(i, 43) seconds, so messages 43 and 44 share a second
                // and all 45 lie in the past.
                group.messages.get(i).put("create_time", String.valueOf(start + Math.min(i, 43)));
            }
        }
        // The user connects only after the history is stored, so the messages arrive as history
        // rather than live.
        Peer.connect(host, me.uid);
        MainChatListActivity chats = host.start(MainChatListActivity.class);
        ListView conversations = chats.findViewById(R.id.listview);
        assertTrue(host.await(() -> conversations.getChildCount() > 0));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        ChatActivity chat = host.awaitTop(ChatActivity.class);
        ListView list = chat.findViewById(R.id.chatListView);
        // the newest page of 40, then the 5 older ones on pull
        assertTrue(host.await(() -> Host.text(chat).contains("第44条") && count(list) == 40));
        chat.onRefresh();
        assertTrue(host.await(() -> count(list) == 45));

        // the user goes Home: Bob's next message notifies
        chat.findViewById(R.id.goBack).performClick();
        // The host is marked as at Home, and the message that follows must arrive while the app is
        // in the background.
        host.home = true;
        host.pump();
        // This message names the group's id, which exists now, instead of an empty one.
        bob.say("Chat-1", me.uid, group.id, "1", "在吗");
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(host.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    private static int count(ListView list) {
        // Counts only the message rows, leaving out the list's header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
