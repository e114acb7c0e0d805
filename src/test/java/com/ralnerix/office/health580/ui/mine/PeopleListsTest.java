/*
 * Covers three lists of people against the stub server: the blacklist, the people the signed-in
 * user follows, and their fans. setUp signs one user in and registers two more directly on the
 * server. Each test seeds the relationships under the server's lock, opens the list screen, and
 * taps the first person to check that the home page opens for that uid. Where the list allows it,
 * the test long-presses that person, confirms the removal and waits for the server's data to show
 * the change.
 */
package com.ralnerix.office.health580.ui.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.OtherHomeActivity;
import com.ralnerix.office.health580.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My blacklist, the people I follow and my fans: list, open a home page, take someone out. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest {

    private Host host;
    private StubServer.User me, wang, li;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000010", "我");
        // Registered straight on the server without signing in, so the signed-in user stays the
        // first one.
        wang = register("13800000011", "老王");
        li = register("13800000012", "老李");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void myBlacklistListsOpensAndTakesSomeoneOut() {
        synchronized (host.server) {
            // wang is blocked first, and the test expects him in the first row.
            host.server.mine.block(me.uid, wang.uid);
            host.server.mine.block(me.uid, li.uid);
        }
        BlackListActivity blacklist = host.start(BlackListActivity.class);
        assertTrue(host.await(() -> Host.text(blacklist).contains("老王") && Host.text(blacklist).contains("老李")));

        openFirstRow(blacklist, wang);
        takeOutFirstRow(blacklist);

        // After the removal, li alone remains on the server's blacklist.
        assertTrue(host.await(() -> {
            synchronized (host.server) {
                return host.server.mine.blacklist(me.uid).equals(Collections.singletonList(li.uid));
            }
        }));
        // The removal also takes wang's name off the open screen.
        assertFalse(Host.text(blacklist).contains("老王"));
    }

    @Test
    public void thePeopleIFollowAndMyFans() {
        synchronized (host.server) {
            // me follows wang and li follows me, so wang appears in the follow list and li among
            // the fans.
            host.server.mine.follow(me.uid, wang.uid);
            host.server.mine.follow(li.uid, me.uid);
        }
        FollowActivity follow = host.start(FollowActivity.class);
        assertTrue(host.await(() -> Host.text(follow).contains("老王")));
        openFirstRow(follow, wang);
        takeOutFirstRow(follow);
        assertTrue(host.await(() -> {
            synchronized (host.server) {
                return host.server.mine.following(me.uid).isEmpty();
            }
        }));
        // The follow list is closed before the fans screen opens.
        follow.finish();

        MyFansActivity fans = host.start(MyFansActivity.class);
        assertTrue(host.await(() -> Host.text(fans).contains("老李")));
        openFirstRow(fans, li);
        synchronized (host.server) {
            // Fans are only opened, not removed, so li is still the sole follower.
            assertEquals(Arrays.asList(li.uid), host.server.mine.followers(me.uid));
        }
    }

    private StubServer.User register(String phone, String nickname) {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("mobile", phone);
        data.put("password", "x");
        // Nicknames are sent Base64-encoded, as the server stores them.
        data.put("nickname", StubServer.base64(nickname));
        synchronized (host.server) {
            // Runs the server's register handler directly under its lock and returns the user it
            // creates.
            return server.Handlers.register(host.server, data);
        }
    }

    /** Taps the first person (rows 0 and 1 are headers) and comes back from the home page. */
    private void openFirstRow(Activity list, StubServer.User person) {
        XListView listview = (XListView) list.findViewById(R.id.listview);
        ListAdapter adapter = listview.getAdapter();
        // Positions count the two header rows, so position 2 is the first person.
        listview.performItemClick(adapter.getView(2, null, listview), 2, 0);
        OtherHomeActivity home = host.awaitTop(OtherHomeActivity.class);
        // The home page receives the person's uid in its id extra.
        assertEquals(person.uid, home.getIntent().getStringExtra("id"));
        home.finish();
        // Waits for the list to be on top again so that the next taps reach it.
        host.awaitTop(list.getClass());
    }

    /** Long-presses the first person and confirms the removal. */
    private void takeOutFirstRow(Activity list) {
        XListView listview = (XListView) list.findViewById(R.id.listview);
        View row = listview.getAdapter().getView(2, null, listview);
        // Calls the long-click listener directly at position 2, the first person after the
        // headers.
        listview.getOnItemLongClickListener().onItemLongClick(listview, row, 2, 0);
        // Clicking tv_info in the popup the long press opened carries out the removal.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_info).performClick();
    }
}
