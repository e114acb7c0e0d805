/*
 * Opens the three notice screens reached from the messages tab: likes on my posts, new followers
 * and join requests to my circles. Other users first create those notices through the stub
 * server's HTTP API. Each test starts a screen, waits for its rows, then acts on them in one of
 * three ways. It long-presses a row and taps the popup's tv_info item to delete, taps a row to
 * open its target, or presses a row's ok or no button. It then checks both the list and the
 * server's own records. setUp signs Alice in and registers Bob and Carol, each with a session of
 * their own.
 */
package com.ralnerix.office.health580.ui.message;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.ui.bbs.OtherHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CircleHandlers;
import server.NoticeHandlers;
import server.StubServer;

import static com.ralnerix.office.health580.ui.message.NoticeTest.Other;
import static com.ralnerix.office.health580.ui.message.NoticeTest.childOf;
import static com.ralnerix.office.health580.ui.message.NoticeTest.one;
import static com.ralnerix.office.health580.ui.message.NoticeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Who liked my posts, my new followers, the join requests to my circles. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListsTest {

    private Host host;
    private StubServer.User me;
    /**
     * Other users, each acting through the server with a session separate from the app's.
     */
    private Other bob, carol;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
        bob = new Other(host, "13800000002", "Bob");
        carol = new Other(host, "13800000003", "Carol");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void whoLikedMyPostsDeletesTheRowPressedAndOpensThePost() throws Exception {
        // The circle belongs to Alice, so the post below and its likes give her notices.
        CircleHandlers.Circle circle = host.server.circles.create(me.uid, "晨跑俱乐部", "0", "");
        // Posting with the app's own session makes the post Alice's.
        String post = NoticeTest.post(host, NoticeTest.mySession(host), circle.id, "今天跑了十公里");
        bob.call("LikeRecord", one("record_id", post));
        carol.call("LikeRecord", one("record_id", post));

        PraiseMeActivity likes = host.start(PraiseMeActivity.class);
        ListView list = likes.findViewById(R.id.listview);
        // One row is expected per like, so two rows.
        assertTrue(host.await(() -> rows(list) == 2));
        assertTrue(Host.text(likes).contains("Carol") && Host.text(likes).contains("今天跑了十公里"));
        // the first row (Carol's, the newest) is the one deleted
        String carols = NoticeTest.row(list, 0).getMessage_id();
        // The long-click listener is called directly with the row's laid-out view, and it opens
        // the popup that latestPopup returns.
        list.getOnItemLongClickListener().onItemLongClick(list, childOf(list, 0), 1, 0);
        latestPopup().getContentView().findViewById(R.id.tv_info).performClick();
        // The notice must be gone from the server's store, not only from the list.
        assertTrue(host.await(() -> NoticeTest.absent(host, me.uid, carols)));
        assertTrue(host.await(() -> Host.text(likes).contains("Bob") && !Host.text(likes).contains("Carol")));
        // The server's likes list for Alice still holds Bob's notice, and only that one.
        assertEquals(1, host.server.notices.of(me.uid, NoticeHandlers.LIKES).size());

        // Tapping the remaining row must open the post's details, carrying the post's circle in
        // the circle_id extra.
        list.performItemClick(childOf(list, 0), 1, 0);
        BBSDeailsActivity details = host.awaitTop(BBSDeailsActivity.class);
        assertEquals(circle.id, details.getIntent().getStringExtra("circle_id"));
    }

    @Test
    public void aNewFollowerOpensTheirHomePageAndIsDeleted() throws Exception {
        bob.call("Follow", one("other_uid", me.uid));

        NewFriendsActivity followers = host.start(NewFriendsActivity.class);
        ListView list = followers.findViewById(R.id.listview);
        assertTrue(host.await(() -> Host.text(followers).contains("Bob")));
        // The item click must open Bob's home page, with his uid in the id extra.
        list.performItemClick(childOf(list, 0), 2, 0);
        OtherHomeActivity home = host.awaitTop(OtherHomeActivity.class);
        assertEquals(bob.user.uid, home.getIntent().getStringExtra("id"));
        // Finishing the home page and waiting for NewFriendsActivity to be on top again makes the
        // long press below act on the live screen.
        home.finish();
        host.awaitTop(NewFriendsActivity.class);

        list.getOnItemLongClickListener().onItemLongClick(list, childOf(list, 0), 2, 0);
        latestPopup().getContentView().findViewById(R.id.tv_info).performClick();
        // Both the server's followers list for Alice and the list's rows must end empty.
        assertTrue(host.await(() -> host.server.notices.of(me.uid, NoticeHandlers.FOLLOWERS).isEmpty()));
        assertEquals(0, rows(list));
    }

    @Test
    public void joinRequestsAreAcceptedOrRefusedAndAnAnsweredOneRevertsWithTheServersMessage() throws Exception {
        // The three requests are made in the order Bob, Carol, Dave, so the server's applications
        // are indexed 0, 1 and 2 in that order.
        CircleHandlers.Circle club = host.server.circles.create(me.uid, "私密小组", "1", "");
        bob.call("ApplyJoinCircle", one("circle_id", club.id));
        carol.call("ApplyJoinCircle", one("circle_id", club.id));
        Other dave = new Other(host, "13800000004", "Dave");
        dave.call("ApplyJoinCircle", one("circle_id", club.id));

        MsgCircleActivity notices = host.start(MsgCircleActivity.class);
        ListView list = notices.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(list) == 3));
        // newest first: Dave, Carol, Bob
        childOf(list, 2).findViewById(R.id.ok).performClick();
        assertTrue(host.await(() -> host.server.circles.isMember(club.id, bob.user.uid)));
        childOf(list, 1).findViewById(R.id.no).performClick();
        // applications.get(1) is Carol's request. Refusing it must move its dealStatus off "0" and
        // must not make her a member.
        assertTrue(host.await(() -> !"0".equals(host.server.circles.applications.get(1).dealStatus)));
        assertFalse(host.server.circles.isMember(club.id, carol.user.uid));
        // Each answered row replaces its buttons with a label, the accepted one on Bob's row and
        // the refused one on Carol's.
        assertEquals("已同意", ((TextView) childOf(list, 2).findViewById(R.id.showAgre)).getText().toString());
        assertEquals("已拒绝", ((TextView) childOf(list, 1).findViewById(R.id.showAgre)).getText().toString());

        // answered elsewhere meanwhile: the server refuses, the row shows its buttons again
        synchronized (host.server) {
            // Dave's request is answered straight on the server, under its lock, so the app's row
            // still shows its buttons.
            host.server.circles.answer(host.server.circles.applications.get(2), false);
        }
        // Row 0 is Dave's request, the newest. The server refuses this late answer, and its
        // message must appear as a toast.
        childOf(list, 0).findViewById(R.id.ok).performClick();
        assertTrue(host.await(() -> "该申请已处理".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The row must show its button bar again, and Dave must not have become a member.
        assertEquals(android.view.View.VISIBLE, childOf(list, 0).findViewById(R.id.btnLL).getVisibility());
        assertFalse(host.server.circles.isMember(club.id, dave.user.uid));
    }

    /**
     * The last popup the shadow application recorded, which is the one the preceding long press
     * opened.
     */
    private PopupWindow latestPopup() {
        return shadowOf(host.app).getLatestPopupWindow();
    }
}
