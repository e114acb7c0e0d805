/*
 * Drives the trends tab of the message screen against the stub server. Alice follows Bob, Bob
 * posts 21 times in a circle that Carol also posts in, and the list must show Bob's posts newest
 * first, twenty to a page, with Carol's post left out. After paging and opening a post, the
 * server's PublisherRecords call is made to fail. A second screen must still show the first page,
 * which can then only come from what the first load cached. The trends and title helpers reach
 * into the fragment's list and decode a row's title.
 */
package com.ralnerix.office.health580.ui.message;

import android.widget.ListView;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.CircleHandlers;
import server.StubServer;

import static com.ralnerix.office.health580.ui.message.NoticeTest.childOf;
import static com.ralnerix.office.health580.ui.message.NoticeTest.one;
import static com.ralnerix.office.health580.ui.message.NoticeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trends page: the posts of the people I follow, paged, cached, opened. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // A fresh Host per test, with Alice signed in, so every test starts from an empty server
        // and tearDown closes it again.
        host = new Host();
        host.signIn("13800000001", "Alice");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void thePostsOfThePeopleIFollowArePagedCachedAndOpen() throws Exception {
        NoticeTest.Other bob = new NoticeTest.Other(host, "13800000002", "Bob");
        NoticeTest.Other carol = new NoticeTest.Other(host, "13800000003", "Carol");
        // Bob creates the circle, and Carol joins it so that her post below is accepted there.
        CircleHandlers.Circle circle = host.server.circles.create(bob.user.uid, "晨跑俱乐部", "0", "");
        carol.call("JoinCircle", one("circle_id", circle.id));
        // Twenty-one posts give one full page of 20 plus a second page of one: 第0天 is the oldest
        // and 第20天 the newest.
        for (int i = 0; i < 21; i++) {
            NoticeTest.post(host, bob.session, circle.id, "第" + i + "天");
        }
        // Carol posts in the same circle but is not followed, so the final count of 21 shows her
        // post is left out (21 + 1 would be 22).
        NoticeTest.post(host, carol.session, circle.id, "Carol的帖子");
        // Alice follows Bob through her own session, which is what puts Bob's posts into her
        // trends.
        NoticeTest.call(host, NoticeTest.mySession(host), "Follow", one("other_uid", bob.user.uid));

        MainMessageActivity messages = host.start(MainMessageActivity.class);
        // Opens the tab that holds the trends list before the list is looked up.
        messages.findViewById(R.id.privateTab).performClick();
        ListView list = trends(messages);
        // The first page holds 20 rows, newest first, so row 0 is the last of the 21 posts.
        assertTrue(host.await(() -> rows(list) == 20));
        assertEquals("第20天", title(list, 0));
        // Selecting the last row scrolls to the end, which brings the next page: the one remaining
        // and oldest post.
        list.setSelection(list.getCount() - 1);
        assertTrue(host.await(() -> rows(list) == 21));
        assertEquals("第0天", title(list, 20));

        childOf(list, 0).performClick();
        BBSDeailsActivity details = host.awaitTop(BBSDeailsActivity.class);
        assertEquals(circle.id, details.getIntent().getStringExtra("circle_id"));
        details.finish();

        // the first page comes back from the cache while the server doesn't answer
        host.server.on("PublisherRecords", true, call -> StubServer.reply("-1", "busy"));
        MainMessageActivity again = host.start(MainMessageActivity.class);
        ListView cached = trends(again);
        // Exactly 20 rows come back, the first page, even though 21 were shown before the screen
        // was left.
        assertEquals(20, rows(cached));
        assertEquals("第20天", title(cached, 0));
    }

    private static ListView trends(MainMessageActivity messages) {
        // Reads the private trendsFragment field by reflection; its view exists only once the
        // activity has started.
        return ReflectionHelpers.<TrendsFragment>getField(messages, "trendsFragment").getView().findViewById(R.id.lv_ListView);
    }

    private static String title(ListView list, int index) {
        // Adds the header count because the adapter's positions include the list's header rows;
        // titles are stored Base64-encoded and are decoded before comparing.
        CircleRecordsListData post = (CircleRecordsListData) list.getAdapter().getItem(index + list.getHeaderViewsCount());
        return com.ralnerix.office.health580.util.StringUtils.decode64String(post.getTitle());
    }
}
