/*
 * Seeds a circle with two posts, one by another uid and one by the signed-in author. The my-posts
 * screen must show only the author's post, write it to cache 205 keyed by the uid, and open the
 * post's details in the right circle. The post helper builds a record in the shape the stub
 * server's circles store, with text fields Base64-encoded.
 */
package com.ralnerix.office.health580.ui.mine;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My posts: the user's own, cached for the next opening, each opening the post. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsActivityTest {

    private Host host;
    private String circleId;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void listsMyOwnPostsCachesThemAndOpensOne() {
        StubServer.User me = host.signIn("13800000020", "作者");
        // Seeding happens under the server's lock, as every other change to its data in these
        // tests does.
        synchronized (host.server) {
            // posts as the posts area stores them in their circle
            String circle = host.server.circles.create(me.uid, "康复圈", "1", "").id;
            // This post belongs to another uid, so the screen must leave it out.
            host.server.circles.addRecord(circle, post("2", "99999", "别人的帖子"));
            host.server.circles.addRecord(circle, post("1", me.uid, "我的第一帖"));
            // Kept so that the details intent can be checked against the circle the post lives in.
            circleId = circle;
        }

        MyRecordsActivity records = host.start(MyRecordsActivity.class);

        assertTrue(host.await(() -> Host.text(records).contains("我的第一帖")));
        assertFalse(Host.text(records).contains("别人的帖子"));
        // Cache 205 is read with the user's uid, so the cached list is kept per user.
        String cached = CacheUtils.getOtherJSONString(host.app, 205, me.uid);
        assertTrue(cached, cached.contains("\"record_id\":\"1\""));

        XListView listview = (XListView) records.findViewById(R.id.listview);
        // Position 2 is the first post after the list's two header rows, the same layout the other
        // list tests assume.
        listview.performItemClick(listview.getAdapter().getView(2, null, listview), 2, 0);
        BBSDeailsActivity details = host.awaitTop(BBSDeailsActivity.class);
        assertEquals(circleId, details.getIntent().getStringExtra("circle_id"));
    }

    private static JSONObject post(String recordId, String uid, String title) {
        JSONObject post = new JSONObject();
        post.put("record_id", recordId);
        post.put("record_uid", uid);
        // data_key is derived from the record id, so each post gets its own key.
        post.put("data_key", "key_" + recordId);
        post.put("msg_type", "1");
        post.put("title", StubServer.base64(title));
        post.put("content", StubServer.base64("内容"));
        post.put("nickname", StubServer.base64("作者"));
        post.put("create_time", "1700000000");
        post.put("like_count", "0");
        post.put("reply_count", "0");
        post.put("is_auth", "0");
        // An empty photo array rather than a missing field, so the post has no pictures.
        post.put("photo_array", new com.alibaba.fastjson.JSONArray());
        return post;
    }
}
