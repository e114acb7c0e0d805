package com.ralnerix.office.health580.ui.message;

import android.widget.EditText;
import android.widget.ListView;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.OtherHomeActivity;
import com.ralnerix.office.health580.ui.linkman.FriendApplyActivity;
import com.ralnerix.office.health580.ui.linkman.SearchActivity;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertTrue;

/** Friends: a request pushed over the socket and accepted; search by ID. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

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
    public void aFriendRequestIsListedAndAccepted() throws Exception {
        Peer.connect(host, me.uid);
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        FriendApplyActivity apply = host.start(FriendApplyActivity.class);
        synchronized (host.server) {
            host.server.chat.requestFriend(bob.uid, me.uid, StringUtils.encode64String("我是Bob"));
        }
        ListView list = apply.findViewById(R.id.listview);
        assertTrue(host.await(() -> GroupTest.row(host, list, "Bob") != null));
        GroupTest.row(host, list, "Bob").findViewById(R.id.topic_join).performClick();

        assertTrue(host.await(() -> {
            synchronized (host.server) {
                return host.server.chat.friendsOf(me.uid).contains(bob.uid);
            }
        }));
    }

    @Test
    public void searchByIdOpensTheProfileAndAnUnknownIdFindsNobody() {
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        SearchActivity search = host.start(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.keyword);

        keyword.setText("nobody");
        search.findViewById(R.id.text_find).performClick();
        assertTrue(host.await(() -> host.server.lastEnvelope != null
                && "Friend-7".equals(host.server.lastEnvelope.getString("operation"))));
        host.pump();
        assertTrue(host.top() instanceof SearchActivity);

        keyword.setText(bob.info.getString("number"));
        search.findViewById(R.id.text_find).performClick();
        host.awaitTop(OtherHomeActivity.class);
    }
}
