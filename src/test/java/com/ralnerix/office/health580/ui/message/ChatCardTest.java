/*
 * A Robolectric test sends three kinds of private chat message from the app to a peer: a camera
 * photo, a goods card picked in the shop and an archive card picked from the user's records. The
 * Peer bob sits on the other end and collects the lines he receives. message() searches those
 * lines for the newest message of a given type, and the test reads the result to check the file
 * key and the share fields. setUp waits for the head photo upload token to be stored before
 * connecting the signed-in user, since the photo has to be uploaded.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.service.GetQiniuTokenService;
import com.ralnerix.office.health580.ui.mine.MyCaseFileActivity;
import com.ralnerix.office.health580.ui.shopping.ShopActvity;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat: a camera photo (uploaded), a goods card from the shop, an archive card. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardTest {

    private Host host;
    private StubServer.User me;
    private Peer bob;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
        bob = new Peer(host, "13800000002", "Bob");
        host.app.startService(new Intent(host.app, GetQiniuTokenService.class));
        assertTrue(host.await(() -> !SharePerfenceUtils.getInstance(host.app).getHeadphoto_uploadtoken().isEmpty()));
        Peer.connect(host, me.uid);
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        host.close();
    }

    @Test
    public void aPhotoAGoodsCardAndAnArchiveCardReachBob() throws Exception {
        // Bob's first message creates the conversation, so the chat list has a row to open.
        bob.say("Chat-1", me.uid, "", "1", "你好");
        MainChatListActivity chats = host.start(MainChatListActivity.class);
        ListView conversations = chats.findViewById(R.id.listview);
        assertTrue(host.await(() -> conversations.getChildCount() > 0));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        ChatActivity chat = host.awaitTop(ChatActivity.class);

        // the camera app writes the photo where the chat asks (the camera button's start of the
        // capture intent doesn't run under Robolectric: its Intent extras migration fails)
        String name = System.currentTimeMillis() + "_doing.jpg";
        // The chat finds the photo only through the camera name stored here, because the result
        // intent below carries no data.
        SharePerfenceUtils.getInstance(host.app).setCameraName(name);
        try (OutputStream out = new FileOutputStream(ImageUtils.getPath(name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 6 is the code the chat is expected to handle as the camera's return.
        shadowOf(chat).callOnActivityResult(6, Activity.RESULT_OK, new Intent());
        // The photo message reaches bob with msg_type "4", and its file_key must be among the
        // files the server stores.
        assertTrue(host.await(() -> message(bob, "4") != null));
        String key = message(bob, "4").getJSONObject("file_dict").getString("file_key");
        assertTrue(host.server.files.containsKey(key));

        // a goods card: the shop in share mode, a row, confirm
        chat.findViewById(R.id.llService).performClick();
        ShopActvity shop = host.awaitTop(ShopActvity.class);
        // The shop's list is found by walking the decor view for the first XListView.
        XListView goods = first(shop.getWindow().getDecorView());
        assertTrue(host.await(() -> goods.getAdapter().getCount() > 2));
        goods.getAdapter().getView(1, null, goods).performClick();
        // The popup's R.id.update button confirms sending the card.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update).performClick();
        assertTrue(host.await(() -> message(bob, "10") != null));
        // Goods cards go out as msg_type "10" with share_type "2".
        assertEquals("2", message(bob, "10").getJSONObject("share_dict").getString("share_type"));

        // an archive card: my records in send mode, a row, confirm
        JSONObject record = new JSONObject(new LinkedHashMap<String, Object>());
        // The stub server's state is only changed while holding its monitor, as in the other tests
        // here.
        synchronized (host.server) {
            record.put("u_id", me.uid);
            record.put("record_id", "77");
            record.put("data_key", "k77");
            // The timestamp is in seconds, not milliseconds.
            record.put("date_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            record.put("type", "1");
            record.put("file_array", new JSONArray());
            host.server.mine.archives.add(record);
        }
        host.awaitTop(ChatActivity.class).findViewById(R.id.llUnknown).performClick();
        MyCaseFileActivity archives = host.awaitTop(MyCaseFileActivity.class);
        XListView records = archives.findViewById(R.id.listview);
        // The first row after the header views must exist and have an item before it is clicked.
        assertTrue(host.await(() -> records.getAdapter().getCount() > records.getHeaderViewsCount() + 0
                && records.getAdapter().getItem(records.getHeaderViewsCount()) != null));
        records.getAdapter().getView(records.getHeaderViewsCount(), null, records).findViewById(R.id.llAll).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update).performClick();
        // The goods card is also type "10", and message() returns the newest one, so the wait is
        // for a type "10" message whose share_type is "6".
        assertTrue(host.await(() -> message(bob, "10") != null
                && "6".equals(message(bob, "10").getJSONObject("share_dict").getString("share_type"))));
        // The archive card's share_object_id is the record_id of the record added above.
        assertEquals("77", message(bob, "10").getJSONObject("share_dict").getString("share_object_id"));
    }

    /** The last message of the type the peer got, or null. */
    private static JSONObject message(Peer peer, String msgType) {
        // Scans newest to oldest, so the first match is the latest message of that type.
        for (int i = peer.lines.size() - 1; i >= 0; i--) {
            JSONObject line = peer.lines.get(i);
            // Only "Chat-1" lines are searched; the message fields sit under data, then msg_dict,
            // then data_value.
            if ("Chat-1".equals(line.getString("operation"))) {
                JSONObject value = line.getJSONObject("data").getJSONObject("msg_dict").getJSONObject("data_value");
                if (msgType.equals(value.getString("msg_type"))) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order that returns the first XListView found, or null if there
     * is none.
     */
    private static XListView first(android.view.View root) {
        if (root instanceof XListView) {
            return (XListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                XListView found = first(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
