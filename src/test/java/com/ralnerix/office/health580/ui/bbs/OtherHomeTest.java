/*
 * Follows a tap on a post author's nickname to that user's home page and drives its profile
 * actions under Robolectric. Bob's post is created through PostDetailTest's publish helper, whose
 * private host and circle fields are set by reflection because its own setUp never runs on that
 * instance. Ann, the later sign-in, opens the post, reaches Bob's home page, switches to his
 * circles list, and works the follow, blacklist and chat buttons. Each action is checked by its
 * toast text and then by the stub server's follow or block records.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.message.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CircleHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's home page from a nickname: profile, posts, circles; follow, blacklist, chat. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomeTest {

    private Host host;
    private StubServer.User ann, bob;
    /**
     * Owned by Bob with Ann as a member, so it appears in the circles list on Bob's home page.
     */
    private CircleHandlers.Circle circle;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.signIn("13800000002", "Bob");
        ann = host.signIn("13800000001", "Ann");
        circle = host.server.circles.create(bob.uid, "晨跑俱乐部", "0", "");
        circle.members.add(ann.uid);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void homePageFromANicknameWithFollowBlacklistAndChat() throws Exception {
        PostDetailTest helper = new PostDetailTest();
        // publish and call read host and circle, so both are set on the helper to point it at this
        // test's server and circle.
        org.robolectric.util.ReflectionHelpers.setField(helper, "host", host);
        org.robolectric.util.ReflectionHelpers.setField(helper, "circle", circle);
        // publish returns the data object of the server's reply, which the detail screen takes as
        // its json extra.
        JSONObject post = helper.publish(bob, "周末约跑", "公园门口");
        BBSDeailsActivity detail = host.start(BBSDeailsActivity.class, new Intent().putExtra("json", post.toJSONString())
                .putExtra("circle_id", circle.id));
        ListView list = (ListView) detail.findViewById(R.id.listView);
        // This wait's result is not asserted; it only holds off the nickname tap until the author
        // row has loaded.
        host.await(() -> PostPublishTest.rows(list).contains("Bob"));
        ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(detail, "nickName")).performClick();

        OtherHomeActivity home = host.awaitTop(OtherHomeActivity.class);
        ListView records = (ListView) home.findViewById(R.id.listview);
        assertTrue(host.await(() -> PostPublishTest.rows(records).contains("周末约跑")));
        assertTrue(PostPublishTest.rows(records).contains("Bob"));
        // the circles list (which shares the profile header) waits for its tab
        assertEquals(android.view.View.GONE, home.findViewById(R.id.listview2).getVisibility());
        ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(home, "topllOtherCircle")).performClick();
        // The list is looked up again after the tab click, when it is expected to be visible and
        // loading.
        ListView circles = (ListView) home.findViewById(R.id.listview2);
        assertTrue(host.await(() -> PostPublishTest.rows(circles).contains("晨跑俱乐部")));

        // follow, then unfollow and blacklist from the menu
        ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(home, "textRecord")).performClick();
        // The follow action is checked first by its toast text, then by the stub's follow record.
        assertTrue(host.await(() -> "已关注".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.server.mine.follows(ann.uid, bob.uid));
        // goRight opens a popup menu each time, and menu() takes the latest one, so the menu is
        // reopened before every item click.
        home.findViewById(R.id.goRight).performClick();
        menu().findViewById(R.id.noFollow).performClick();
        assertTrue(host.await(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(host.server.mine.follows(ann.uid, bob.uid));
        home.findViewById(R.id.goRight).performClick();
        menu().findViewById(R.id.blacklist).performClick();
        assertTrue(host.await(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.server.mine.blocked(ann.uid, bob.uid));
        home.findViewById(R.id.goRight).performClick();
        // The blacklist item toggles: the same item clicked again lifts the block.
        menu().findViewById(R.id.blacklist).performClick();
        assertTrue(host.await(() -> "取消拉黑".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(host.server.mine.blocked(ann.uid, bob.uid));

        home.findViewById(R.id.textChat).performClick();
        ChatActivity chat = host.awaitTop(ChatActivity.class);
        // The chat screen gets its partner in the json extra, and other_uid there must be Bob's
        // uid.
        assertEquals(bob.uid, JSONObject.parseObject(chat.getIntent().getStringExtra("json")).getString("other_uid"));
    }

    private android.view.View menu() {
        // A null window fails through assertFalse with an assertion error instead of a
        // NullPointerException further on.
        PopupWindow window = shadowOf(host.app).getLatestPopupWindow();
        assertFalse(window == null);
        return window.getContentView();
    }
}
