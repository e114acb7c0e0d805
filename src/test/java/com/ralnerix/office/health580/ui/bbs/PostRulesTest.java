/*
 * Robolectric tests for the rules behind the post screens: a deleted post closes its screen, a
 * comment the server asks to resend goes out again unchanged, and only a post's writer may take
 * some actions. A circle owner can also like, pin and shield posts. A PostDetailTest instance
 * serves as a helper; setUp injects this test's host and circle into it by reflection, so its
 * publish and call helpers talk to the same stub server. Some tests go through the screens, while
 * likesAndDeletesFollowTheWriter calls the server operations directly as a chosen user and checks
 * the result codes.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCircleListEntiy;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.PopWindowCircleReplyRecordInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.CircleHandlers;
import server.PostHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the post screens rest on: a post gone, resending a comment, what only the writer may do. */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {

    private Host host;
    private StubServer.User ann, bob;
    private CircleHandlers.Circle circle;
    /**
     * A plain instance that JUnit does not run; its host and circle fields are filled in setUp
     * before any helper call.
     */
    private PostDetailTest helper = new PostDetailTest();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.signIn("13800000002", "Bob");
        // Ann signs in after bob, and the clicks on the screens act as her, as the like checks on
        // ann.uid show.
        ann = host.signIn("13800000001", "Ann");
        circle = host.server.circles.create(ann.uid, "晨跑俱乐部", "0", "");
        // Bob joins the circle's members, so the posts and comments he makes below are in a circle
        // he belongs to.
        circle.members.add(bob.uid);
        // The helper's fields are private, so they are set by reflection to point at this test's
        // host and circle.
        ReflectionHelpers.setField(helper, "host", host);
        ReflectionHelpers.setField(helper, "circle", circle);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theWriterDeletesFromThePostScreenAndAGonePostCloses() throws Exception {
        JSONObject post = helper.publish(ann, "旧帖", "要删掉");
        // The post screen's menu only shows for circles stored as the user's own, so the circle
        // row is saved first.
        myCircle();
        BBSDeailsActivity detail = open(post);
        detail.findViewById(R.id.ll_right).performClick();
        // In this screen's menu the R.id.top item deletes the post; the popup is found as the
        // application's most recent one.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.top).performClick();
        assertTrue(host.await(() -> host.server.circles.record(post.getString("record_id")) == null));
        // The post screen closes itself once the server has removed the record.
        assertTrue(host.await(detail::isFinishing));

        // -303: opened again from an old list, the post screen closes
        BBSDeailsActivity gone = open(post);
        assertTrue(host.await(gone::isFinishing));
    }

    @Test
    public void aCommentAskedToBeResentGoesAgainTheSame() throws Exception {
        JSONObject post = helper.publish(bob, "约跑", "公园");
        List<JSONObject> sent = new ArrayList<>();
        // Only the first ReplyRecord call is answered with RESEND; later calls go to the stub's
        // real handler. Every request body is recorded in sent.
        host.server.on("ReplyRecord", true, call -> {
            sent.add(call.data());
            return sent.size() == 1 ? StubServer.reply(PostHandlers.RESEND, "busy") : host.server.posts.replyRecord(call);
        });
        BBSDeailsActivity detail = open(post);
        detail.findViewById(R.id.shareAndReview).performClick();
        PopWindowCircleReplyRecordInput input = host.awaitTop(PopWindowCircleReplyRecordInput.class);
        ((EditText) input.findViewById(R.id.et_reply)).setText("我也去");
        input.findViewById(R.id.inputSend).performClick();
        // Exactly one comment is stored on the post, although two requests arrived.
        assertTrue(host.await(() -> host.server.posts.comments.containsKey(post.getString("record_id"))
                && host.server.posts.comments.get(post.getString("record_id")).size() == 1));
        assertEquals(2, sent.size());
        // The resent request must equal the first one field for field, including its data_key.
        assertEquals(sent.get(0), sent.get(1));
        assertEquals(post.getString("record_id"), sent.get(1).getString("record_id"));
    }

    @Test
    public void likesAndDeletesFollowTheWriter() throws Exception {
        JSONObject post = helper.publish(bob, "约跑", "公园");
        JSONObject record = new JSONObject();
        record.put("record_id", post.getString("record_id"));
        // Taking back a like that was never given is refused.
        assertEquals(PostHandlers.REFUSED, helper.call(ann, "DelLike", record).getString("result"));
        assertEquals("0", helper.call(ann, "LikeRecord", record).getString("result"));
        // A second like from the same user is refused, so likes do not duplicate.
        assertEquals(PostHandlers.REFUSED, helper.call(ann, "LikeRecord", record).getString("result"));

        JSONObject comment = new JSONObject();
        comment.put("data_key", "c1");
        comment.put("content", StringUtils.encode64String("好"));
        comment.put("record_id", post.getString("record_id"));
        String commentId = helper.call(bob, "ReplyRecord", comment).getJSONObject("data").getString("comment_id");
        JSONObject reply = new JSONObject();
        reply.put("data_key", "r1");
        reply.put("content", StringUtils.encode64String("嗯"));
        // The second-level reply names its comment by the comment's data_key "c1", not by the
        // comment_id the server returned.
        reply.put("comment_data_key", "c1");
        String secId = helper.call(bob, "ReplyRecordSec", reply).getJSONObject("data").getString("sec_id");
        JSONObject del = new JSONObject();
        del.put("comment_id", commentId);
        del.put("sec_id", secId);
        // only the writer deletes a reply or a comment
        assertEquals(PostHandlers.REFUSED, helper.call(ann, "DelReplySec", del).getString("result"));
        // Ann is refused on both the reply and the comment, since bob wrote them.
        assertEquals(PostHandlers.REFUSED, helper.call(ann, "DelReply", del).getString("result"));
        assertEquals("0", helper.call(bob, "DelReplySec", del).getString("result"));
        // Deleting only the second-level reply leaves the post's reply_count at "1", for the
        // comment still there.
        assertEquals("1", host.server.circles.record(post.getString("record_id")).getString("reply_count"));
        // the post gone: no comment on it, and its comments' replies can't be read
        helper.call(bob, "DelRecord", record);
        assertEquals(PostHandlers.REFUSED, helper.call(ann, "ReplyRecord", comment).getString("result"));
        // Reading the second-level replies of a deleted post's comment answers NO_RECORD rather
        // than REFUSED.
        assertEquals(PostHandlers.NO_RECORD, helper.call(ann, "AllSecondReply", del).getString("result"));
    }

    @Test
    public void theOwnerLikesFromTheListThenPinsAndShieldsFromThePostScreen() throws Exception {
        // In the stub server these two posts get record ids "1" and "2" in order, as the checks
        // below rely on.
        helper.publish(bob, "甲帖", "一");
        helper.publish(bob, "乙帖", "二");
        myCircle();
        CircleHomeActivity home = host.start(CircleHomeActivity.class, new Intent().putExtra("circle_id", circle.id));
        ListView list = home.findViewById(R.id.listview);
        assertTrue(host.await(() -> PostPublishTest.rows(list).contains("甲帖")));

        // a row's heart likes the post, and again takes it back
        for (boolean liked : new boolean[]{true, false}) {
            // The first row after the header views is the newest post, record "2".
            int position = list.getHeaderViewsCount();
            list.getAdapter().getView(position, null, list).findViewById(R.id.praise).performClick();
            // getOrDefault covers the case of no like entry yet existing for the record.
            assertTrue(host.await(() -> host.server.posts.likes.getOrDefault("2", java.util.Collections.emptySet())
                    .contains(ann.uid) == liked));
        }

        // newest first: 乙帖 is pinned from its post screen and moves to the pinned list
        fromPostScreen(list, 0, R.id.top_1);
        assertTrue(host.await(() -> "1".equals(host.server.circles.record("2").getString("is_top"))));
        // The pinned list is a private field of the home, read by reflection.
        ListView pinned = ReflectionHelpers.getField(home, "topListview");
        assertTrue(PostPublishTest.rows(pinned).contains("乙帖"));
        assertFalse(PostPublishTest.rows(list).contains("乙帖"));

        // 甲帖 is shielded: gone from the owner's lists, still in the circle
        fromPostScreen(list, 0, R.id.top);
        assertTrue(host.await(() -> !PostPublishTest.rows(list).contains("甲帖")));
        // Shielding only hides the post from the owner's lists; the server's circle still holds
        // record "1".
        assertTrue(host.server.circles.circle(circle.id).records.contains(host.server.circles.record("1")));
        // and the server's lists agree when the home refreshes
        home.onRefresh();
        // CircleListTest.settle lets the refresh's loading finish before the lists are read again.
        CircleListTest.settle(host);
        assertFalse(PostPublishTest.rows(list).contains("甲帖"));
        assertTrue(PostPublishTest.rows(pinned).contains("乙帖"));
    }

    /** Opens the post of the row from the circle home, picks the item of the post's menu and goes back. */
    private void fromPostScreen(ListView list, int row, int item) {
        // A previous post screen may still be closing, so the circle home must be on top before
        // the list is clicked.
        host.awaitTop(CircleHomeActivity.class);
        int position = list.getHeaderViewsCount() + row;
        // The clicked row view is inflated from the adapter, and its position doubles as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        BBSDeailsActivity detail = host.awaitTop(BBSDeailsActivity.class);
        detail.findViewById(R.id.ll_right).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // Finishing the post screen returns to the circle home for the next step.
        detail.finish();
    }

    /** The circle list has stored my circle (the post screen's menu shows for my circles). */
    private void myCircle() throws Exception {
        DBCircleListEntiy mine = new DBCircleListEntiy();
        mine.setU_id(ann.uid);
        mine.setCircle_id(circle.id);
        mine.setOwner_uid(ann.uid);
        // The circle row, owned by ann, goes into the local database that the circle list fills.
        App.getInstance().getDb().save(mine);
    }

    private BBSDeailsActivity open(JSONObject post) {
        // The post screen gets the post as a JSON string plus the circle's name and id, like a
        // screen opened from a list.
        return host.start(BBSDeailsActivity.class, new Intent().putExtra("json", post.toJSONString())
                .putExtra("name", circle.name).putExtra("circle_id", circle.id));
    }
}
