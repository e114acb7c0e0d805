/*
 * Tests discussion groups built from circle members. openGroup seeds a circle on the stub server
 * and picks Bob and Carol in ChatSelectActivity, which leaves the app in the new group chat. A
 * message sent there must reach both peers. A message from Bob that names Alice in at_array marks
 * the list row with "@" until the chat is opened again. row and holds are shared with the other
 * tests for finding a list row by its text.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.message.set.ChatSelectActivity;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ChatHandlers;
import server.CircleHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Discussion groups: made from circle members, messages to every member, "@", the combined head. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private Host host;
    private StubServer.User me;
    /**
     * Both peers connect before Alice's socket does.
     */
    private Peer bob, carol;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
        bob = new Peer(host, "13800000002", "Bob");
        carol = new Peer(host, "13800000003", "Carol");
        Peer.connect(host, me.uid);
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        carol.close();
        host.close();
    }

    @Test
    public void aGroupOfCircleMembersGetsEveryMessage() throws Exception {
        ChatActivity chat = openGroup(host, me, bob, carol);
        // Takes the first group on the server; openGroup creates the only one.
        ChatHandlers.Group group = host.server.chat.groups.values().iterator().next();
        // Group chats have chat_type "2", and the group holds Alice plus the two picked members.
        assertEquals("2", group.chatType);
        assertEquals(3, group.members.size());
        EditText input = chat.findViewById(R.id.input);
        input.setText("周末跑步");
        chat.findViewById(R.id.inputSend).performClick();
        assertTrue(host.await(() -> bob.last("Chat-2") != null && carol.last("Chat-2") != null
                && "周末跑步".equals(ChatTest.decoded(carol.last("Chat-2")))));

        // Bob's message with me in at_array marks the conversation "@" in the list
        JSONObject data = new JSONObject();
        // The data_key is built from the current time in milliseconds and the sender's uid.
        data.put("data_key", System.currentTimeMillis() + "_" + bob.user.uid);
        data.put("group_id", group.id);
        data.put("chat_type", "2");
        data.put("msg_type", "1");
        // The content is encoded with encode64String, as the app encodes its own messages.
        data.put("content", StringUtils.encode64String("@Alice 来吗"));
        JSONArray at = new JSONArray();
        at.add(me.uid);
        // Alice's uid in at_array is what should trigger the "@" mark in her list.
        data.put("at_array", at);
        bob.send("Chat-2", data);
        assertTrue(host.await(() -> Host.text(chat).contains("来吗")));
        chat.findViewById(R.id.goBack).performClick();
        MainChatListActivity chats = host.start(MainChatListActivity.class);
        ListView list = chats.findViewById(R.id.listview);
        assertTrue(host.await(() -> list.getChildCount() > 0));
        View item = list.getChildAt(0);
        assertTrue(item.findViewById(R.id.text_at).getVisibility() == View.VISIBLE);
        // the combined head of the members' avatars
        assertTrue(item.findViewById(R.id.combineImage).getVisibility() == View.VISIBLE);
        // read: the mark goes from the same row
        list.performItemClick(item, 0, 0);
        ChatActivity again = host.awaitTop(ChatActivity.class);
        assertTrue(host.await(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.text_at).getVisibility() == View.GONE));
        again.finish();
    }

    /** The user makes a discussion group of the circle members Bob and Carol (ChatSelectActivity) and is in its chat. */
    static ChatActivity openGroup(Host host, StubServer.User me, Peer bob, Peer carol) {
        CircleHandlers.Circle circle;
        synchronized (host.server) {
            // The circle is created under the server lock, and members are added only if absent,
            // so the creator is never listed twice.
            circle = host.server.circles.create(me.uid, "跑步", "0", "");
            for (String uid : new String[]{me.uid, bob.user.uid, carol.user.uid}) {
                if (!circle.members.contains(uid)) {
                    circle.members.add(uid);
                }
            }
        }
        Intent intent = new Intent();
        // The selection screen takes the circle to load from a JSON extra holding its circle_id.
        intent.putExtra("json", "{\"circle_id\":\"" + circle.id + "\"}");
        ChatSelectActivity select = host.start(ChatSelectActivity.class, intent);
        ListView members = select.findViewById(R.id.x_list);
        assertTrue(host.await(() -> row(host, members, "Bob") != null && row(host, members, "Carol") != null));
        row(host, members, "Bob").performClick();
        row(host, members, "Carol").performClick();
        // ll_right confirms the selection and creates the group.
        select.findViewById(R.id.ll_right).performClick();
        return host.awaitTop(ChatActivity.class);
    }

    /** The row of the list showing the text, scrolled into view; null when there is none. */
    static View row(Host host, ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            host.pump();
            for (int j = 0; j < list.getChildCount(); j++) {
                if (holds(list.getChildAt(j), text)) {
                    return list.getChildAt(j);
                }
            }
        }
        return null;
    }

    /**
     * Searches depth first for a TextView whose text contains the given text.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
