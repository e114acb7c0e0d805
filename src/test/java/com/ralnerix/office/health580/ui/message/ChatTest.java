/*
 * Drives the private chat screens in Robolectric against a stub server, with Alice signed in on
 * the app and Bob as a socket peer. Each test starts from the chat list or from openChatWithBob,
 * acts through real views, and then checks three things: what Bob's peer last received, the
 * server's Group for the pair, and the rows the app stored in its local database. Bob's first
 * message creates the conversation, so that message must come before the list or chat is opened.
 * Server state is read and changed under the server's own monitor. The helpers wait on the UI or
 * the database rather than sleeping.
 */
package com.ralnerix.office.health580.ui.message;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.switchbutton.SwitchButton;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ChatHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat over the IM socket: the list, sending, the echo, receiving, unread counts, faces, resend, delete, settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Built fresh for each test in setUp and closed in tearDown, after Bob.
     */
    private Host host;
    private StubServer.User me;
    private Peer bob;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The account the app is signed into; its uid is the other side of every Group the tests
        // look up.
        me = host.signIn("13800000001", "Alice");
        bob = new Peer(host, "13800000002", "Bob");
        // Connects the app's IM socket for Alice, so pushes from Bob reach the screens.
        Peer.connect(host, me.uid);
    }

    @After
    public void tearDown() throws Exception {
        // Bob is closed before host so that his socket goes down while the server is still up.
        bob.close();
        host.close();
    }

    @Test
    public void aMessageFromBobListsTheChatAndAReplyGoesBackWithItsDataKey() throws Exception {
        // The list is started before Bob speaks, so the conversation has to appear through the
        // push and not through an initial load.
        MainChatListActivity chats = host.start(MainChatListActivity.class);
        // The face token stays in the text as it was typed; only the words are checked on screen.
        bob.say("Chat-1", me.uid, "", "1", "你好[微笑]");

        // the new conversation comes in with its last message and one unread
        assertTrue(host.await(() -> Host.text(chats).contains("Bob") && Host.text(chats).contains("你好")));
        ListView list = chats.findViewById(R.id.listview);
        // The adapter keeps the unread count as a string, so it is compared with "1" and not with
        // 1.
        assertEquals("1", ((DBGroupListData) list.getAdapter().getItem(0)).getUnread_count());
        // The server-side record of the Alice–Bob chat; it is used below both for unread counts
        // and for the stored messages.
        ChatHandlers.Group group = host.server.chat.privateChat(me.uid, bob.user.uid);
        assertEquals(1, group.unread(me.uid));

        // Clicks the first row, which is the only conversation at this point.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = host.awaitTop(ChatActivity.class);
        assertTrue(host.await(() -> Host.text(chat).contains("你好")));
        // opening the chat read it (ChatCB-2)
        assertTrue(host.await(() -> group.unread(me.uid) == 0));

        EditText input = chat.findViewById(R.id.input);
        input.setText("在的[大笑]");
        chat.findViewById(R.id.inputSend).performClick();

        // Waits until Bob's peer has received a Chat-1 line and its content decodes back to
        // exactly what was typed, face token included.
        assertTrue(host.await(() -> bob.last("Chat-1") != null
                && "在的[大笑]".equals(decoded(bob.last("Chat-1")))));
        // The reply is the newest message on the server, so it is read from the end of the list.
        JSONObject stored = group.messages.get(group.messages.size() - 1);
        // The reply is now Bob's one unread message, mirroring Alice's count before she opened the
        // chat.
        assertEquals(1, group.unread(bob.user.uid));
        // the echo gave the sent row its message_id, found by the data_key
        assertTrue(host.await(() -> stored.getString("message_id").equals(messageId(stored.getString("data_key")))));
    }

    @Test
    public void facesFromThePagesGoInAsOneTokenAndAreKeptAsRecent() throws Exception {
        ChatActivity chat = openChatWithBob();
        chat.findViewById(R.id.face).performClick();
        // Advances the main looper's clock by 300 ms, so that delayed work started by the face
        // button runs before the panel's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(chat.findViewById(R.id.faceLayout).isShown());
        ViewPager pages = chat.findViewById(R.id.face_viewpager);
        assertTrue(host.await(() -> pages.getChildCount() > 0));
        GridView page = (GridView) pages.getChildAt(0);
        // The last cell of a face page is used as the delete key. For a page of N cells, that is
        // position N-1.
        int delete = page.getAdapter().getCount() - 1;
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        page.performItemClick(page.getAdapter().getView(1, null, page), 1, 1);
        EditText input = chat.findViewById(R.id.input);
        // Each face goes in as its bracketed name, and each one is rendered by its own ImageSpan,
        // as the next assertion counts.
        assertEquals("[呵呵][爱你]", input.getText().toString());
        assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        // the delete key takes the last face whole
        page.performItemClick(page.getAdapter().getView(delete, null, page), delete, delete);
        // The delete key removed the whole "[爱你]" token in one step, not just its last character.
        assertEquals("[呵呵]", input.getText().toString());
        chat.findViewById(R.id.inputSend).performClick();
        assertTrue(host.await(() -> "[呵呵]".equals(decoded(bob.last("Chat-1")))));

        // the recent faces, the last used first
        chat.findViewById(R.id.agoFace).performClick();
        GridView recent = chat.findViewById(R.id.ago_face);
        assertEquals("爱你", recent.getAdapter().getItem(0));
        assertEquals("呵呵", recent.getAdapter().getItem(1));
    }

    @Test
    public void aRefusedMessageShowsFailedAndIsResent() throws Exception {
        ChatActivity chat = openChatWithBob();
        synchronized (host.server) {
            // Bob blocks Alice on the server, so her next Chat-1 is refused.
            host.server.mine.block(bob.user.uid, me.uid);
        }
        send(chat, "还在吗");
        // Chat-1 refused (-1): the row shows the failed icon, and Bob got nothing
        View failed = awaitRow(chat, "还在吗").findViewById(R.id.chat_send_no);
        assertTrue(host.await(() -> failed.isShown()));
        ChatHandlers.Group group = host.server.chat.privateChat(me.uid, bob.user.uid);
        // The only stored message is Bob's opening one; the refused message was not added to the
        // group.
        assertEquals(1, group.messages.size());

        synchronized (host.server) {
            host.server.mine.unblock(bob.user.uid, me.uid);
        }
        // Tapping the failed icon opens a dialog; its set button starts the resend, which now goes
        // through because Bob has unblocked Alice.
        failed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        assertTrue(host.await(() -> bob.last("Chat-1") != null && "还在吗".equals(decoded(bob.last("Chat-1")))));
        // Looks the row up again, because the list may rebuild its views once the resend succeeds.
        assertTrue(host.await(() -> !awaitRow(chat, "还在吗").findViewById(R.id.chat_send_no).isShown()));
    }

    @Test
    public void moreSelectsMessagesAndDeletesThem() throws Exception {
        ChatActivity chat = openChatWithBob();
        // each sent as a user does, after the one before came back
        send(chat, "第一条");
        // Waiting for the first message's server id before sending the second keeps both rows
        // settled, so sent() can check each one.
        assertTrue(host.await(() -> sent("第一条")));
        send(chat, "第二条");
        assertTrue(host.await(() -> sent("第一条", "第二条")));

        // long press a message, "more": the rows get their ticks and the foot its actions
        awaitRow(chat, "第一条").findViewById(R.id.myChatTxt).performLongClick();
        // The long press shows a popup; its "more" entry switches the list into selection mode.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.more).performClick();
        host.pump();
        assertTrue(chat.findViewById(R.id.ll_foot).isShown());
        // Ticks the first message through its cover view; the delete popup's ok button then
        // removes only the ticked rows.
        awaitRow(chat, "第一条").findViewById(R.id.llCover).performClick();
        chat.findViewById(R.id.text_delete).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        host.pump();

        assertTrue(host.await(() -> !Host.text(chat).contains("第一条") && Host.text(chat).contains("第二条")));
        // The action foot closes once the delete is done.
        assertTrue(!chat.findViewById(R.id.ll_foot).isShown());
        // The deleted message is gone from the local database as well, so only "第二条" remains among
        // the numbered rows.
        assertTrue(sent("第二条"));
    }

    @Test
    public void aMessageTheListSyncAlreadyCountedCountsOnce() throws Exception {
        ChatHandlers.Group group;
        synchronized (host.server) {
            // The pair's Group is taken before Bob speaks, and under the server lock.
            group = host.server.chat.privateChat(me.uid, bob.user.uid);
        }
        bob.say("Chat-1", me.uid, "", "1", "你好");
        // Waits until the server has counted the message as unread for Alice.
        assertTrue(host.await(() -> group.unread(me.uid) == 1));
        // the list sync comes back while the IM socket's push of the same message waits its turn (300 ms a line)
        SockeSyncService.sysData();
        // Selects Alice's list row for this group in the local database.
        Selector row = Selector.from(DBGroupListData.class).where("group_id", "=", group.id).and("u_id", "=", me.uid);
        assertTrue(host.await(() -> {
            try {
                DBGroupListData data = App.getInstance().getDb().findFirst(row);
                return data != null && data.getContent().contains("你好");
            } catch (Exception e) {
                return false;
            }
        }));
        // Waits 1.5 s of wall time so that the delayed push has been handled. The result of await
        // is ignored because the condition is only the clock.
        long end = System.currentTimeMillis() + 1500;
        host.await(() -> System.currentTimeMillis() > end);
        DBGroupListData data = App.getInstance().getDb().findFirst(row);
        // The push must not add to the count the sync already stored; it stays at "1", not "2".
        assertEquals("1", data.getUnread_count());
    }

    @Test
    public void aPrivateChatsSettingsOpenWithItsPin() throws Exception {
        ChatActivity chat = openChatWithBob();
        synchronized (host.server) {
            // Pins the chat for Alice on the server before the settings screen loads, so the
            // switch has to come from the server's state.
            host.server.chat.privateChat(me.uid, bob.user.uid).top.add(me.uid);
        }
        chat.findViewById(R.id.set).performClick();
        ChatInfoNewActivity info = host.awaitTop(ChatInfoNewActivity.class);
        assertTrue(host.await(() -> ((SwitchButton) info.findViewById(R.id.sw_chat_top)).isChecked()));
        host.pump();
        // Runs pending work first, so the visibility of ll_transfer is its settled value.
        assertEquals(View.GONE, info.findViewById(R.id.ll_transfer).getVisibility());
        assertFalse(info.isFinishing());
    }

    /** Whether my numbered messages ("第…") are just these texts, each with the id the server gave it. */
    private boolean sent(String... texts) {
        List<MsgDict> rows;
        try {
            // A database failure is rethrown unchecked, so the helper can be called inside await
            // lambdas.
            rows = App.getInstance().getDb().findAll(Selector.from(MsgDict.class).where("u_id", "=", me.uid));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int done = 0, all = 0;
        for (MsgDict row : rows) {
            if (row.getContent().startsWith("第")) {
                all++;
                // A row is counted at most once, so repeating a text in texts cannot make done
                // larger than the number of rows.
                done += Arrays.asList(texts).contains(row.getContent()) && row.getMessage_id() != null
                        && !row.getMessage_id().startsWith("-") ? 1 : 0;
            }
        }
        return all == texts.length && done == texts.length;
    }

    /**
     * Bob speaks first so the list has a row to open, then the chat is opened from that row. The
     * method returns once his greeting is on screen.
     */
    private ChatActivity openChatWithBob() throws Exception {
        bob.say("Chat-1", me.uid, "", "1", "你好");
        MainChatListActivity chats = host.start(MainChatListActivity.class);
        ListView list = chats.findViewById(R.id.listview);
        assertTrue(host.await(() -> list.getChildCount() > 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = host.awaitTop(ChatActivity.class);
        assertTrue(host.await(() -> Host.text(chat).contains("你好")));
        return chat;
    }

    /**
     * Pumps the looper after the click so the send's UI work has run before the caller checks
     * anything.
     */
    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input)).setText(text);
        chat.findViewById(R.id.inputSend).performClick();
        host.pump();
    }

    /** The row of the chat showing the text. */
    private View awaitRow(ChatActivity chat, String text) {
        ListView rows = chat.findViewById(R.id.chatListView);
        View[] found = new View[1];
        assertTrue(host.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView mine = rows.getChildAt(i).findViewById(R.id.myChatTxt);
                if (mine != null && mine.isShown() && mine.getText().toString().contains(text)) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /**
     * Walks data.msg_dict.data_value.content of a received socket line and decodes it with
     * StringUtils.decode64String.
     */
    static String decoded(JSONObject line) {
        return StringUtils.decode64String(line.getJSONObject("data").getJSONObject("msg_dict")
                .getJSONObject("data_value").getString("content"));
    }

    /**
     * Returns the message_id of the local row with this data_key, or null if there is no such row.
     * Database errors are rethrown unchecked so this can be called from lambdas.
     */
    static String messageId(String dataKey) {
        try {
            MsgDict row = App.getInstance().getDb().findFirst(Selector.from(MsgDict.class).where("data_key", "=", dataKey));
            return row == null ? null : row.getMessage_id();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
