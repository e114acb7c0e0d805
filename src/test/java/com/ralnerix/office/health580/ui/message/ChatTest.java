package com.ralnerix.office.health580.ui.message;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ChatHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Private chat over the IM socket: the list, sending, the echo, receiving, unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Host host;
    private StubServer.User me;
    private Peer bob;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
        bob = new Peer(host, "13800000002", "Bob");
        Peer.connect(host, me.uid);
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        host.close();
    }

    @Test
    public void aMessageFromBobListsTheChatAndAReplyGoesBackWithItsDataKey() throws Exception {
        MainChatListActivity chats = host.start(MainChatListActivity.class);
        bob.say("Chat-1", me.uid, "", "1", "你好[微笑]");

        // the new conversation comes in with its last message and one unread
        assertTrue(host.await(() -> Host.text(chats).contains("Bob") && Host.text(chats).contains("你好")));
        ListView list = chats.findViewById(R.id.listview);
        assertEquals("1", ((DBGroupListData) list.getAdapter().getItem(0)).getUnread_count());
        ChatHandlers.Group group = host.server.chat.privateChat(me.uid, bob.user.uid);
        assertEquals(1, group.unread(me.uid));

        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = host.awaitTop(ChatActivity.class);
        assertTrue(host.await(() -> Host.text(chat).contains("你好")));
        // opening the chat read it (ChatCB-2)
        assertTrue(host.await(() -> group.unread(me.uid) == 0));

        EditText input = chat.findViewById(R.id.input);
        input.setText("在的[大笑]");
        chat.findViewById(R.id.inputSend).performClick();

        assertTrue(host.await(() -> bob.last("Chat-1") != null
                && "在的[大笑]".equals(decoded(bob.last("Chat-1")))));
        JSONObject stored = group.messages.get(group.messages.size() - 1);
        assertEquals(1, group.unread(bob.user.uid));
        // the echo gave the sent row its message_id, found by the data_key
        assertTrue(host.await(() -> stored.getString("message_id").equals(messageId(stored.getString("data_key")))));
    }

    static String decoded(JSONObject line) {
        return StringUtils.decode64String(line.getJSONObject("data").getJSONObject("msg_dict")
                .getJSONObject("data_value").getString("content"));
    }

    static String messageId(String dataKey) {
        try {
            MsgDict row = App.getInstance().getDb().findFirst(Selector.from(MsgDict.class).where("data_key", "=", dataKey));
            return row == null ? null : row.getMessage_id();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
