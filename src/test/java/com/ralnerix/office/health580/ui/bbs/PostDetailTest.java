/*
 * Opens posts in the detail screen as Ann and exercises likes, comments, whispered second-level
 * replies, the reply details screen, deleting, article pages and the big-picture viewer. Each step
 * is checked against the stub server's PostHandlers state. Posts and Bob's replies are not made
 * through the UI but with call, which posts a JSON envelope to the stub's /record/recordOpt
 * endpoint under a session of the given user. Several direct reads and writes of server state are
 * done inside synchronized (host.server). publish and call are package-visible and need host and
 * circle set first, as OtherHomeTest does by reflection.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.circle.ReplyDetailsActivity;
import com.ralnerix.office.health580.entity.local.DBSavePicEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.PopWindowShowBigPic;
import com.ralnerix.office.health580.view.PopWindowCircleInput;
import com.ralnerix.office.health580.view.PopWindowCircleReplyRecordInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.CircleHandlers;
import server.PostHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a post: like, comment, reply (whisper), one comment with its replies, delete my own. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    private Host host;
    private StubServer.User ann, bob;
    private CircleHandlers.Circle circle;
    /**
     * The stub's post state: likes and comments keyed by record id, each comment with its replies,
     * and an event list.
     */
    private PostHandlers posts;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        posts = host.server.posts;
        bob = host.signIn("13800000002", "Bob");
        ann = host.signIn("13800000001", "Ann");
        // Bob owns the circle and Ann is made a member, so both can post and reply in it.
        circle = host.server.circles.create(bob.uid, "晨跑俱乐部", "0", "");
        circle.members.add(ann.uid);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void readLikeCommentAndReply() throws Exception {
        // Bob publishes, and Ann opens the post in the detail screen.
        JSONObject post = publish(bob, "周末约跑", "早上六点公园门口");
        BBSDeailsActivity detail = open(post);
        ListView list = (ListView) detail.findViewById(R.id.listView);
        assertTrue(host.await(() -> PostPublishTest.rows(list).contains("早上六点公园门口")));
        assertTrue(PostPublishTest.rows(list).contains("Bob"));

        // like, then take it back
        detail.findViewById(R.id.praise).performClick();
        // liked looks for Ann's uid in the stub's like set for this record.
        assertTrue(host.await(() -> liked(post)));
        synchronized (host.server) {
            // The last event's fromUid shows the like was sent as Ann; the list is read inside the
            // server's lock.
            assertEquals(ann.uid, posts.events.get(posts.events.size() - 1).fromUid);
        }
        // A second click on praise takes the like back.
        detail.findViewById(R.id.praise).performClick();
        assertTrue(host.await(() -> !liked(post)));

        // a comment
        detail.findViewById(R.id.shareAndReview).performClick();
        PopWindowCircleReplyRecordInput input = host.awaitTop(PopWindowCircleReplyRecordInput.class);
        // the faces button opens the faces panel (it isn't inside the panel it opens)
        input.findViewById(R.id.face).performClick();
        // Running the main looper 300 ms ahead lets a delayed show of the faces panel happen
        // before the visibility check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(input.findViewById(R.id.faceLayout).isShown() && input.findViewById(R.id.face).isShown());
        ((EditText) input.findViewById(R.id.et_reply)).setText("我也去");
        // Sending is expected to close the input and return to the detail screen, which must then
        // list the comment.
        input.findViewById(R.id.inputSend).performClick();
        assertTrue(host.await(() -> comments(post) == 1));
        host.awaitTop(BBSDeailsActivity.class);
        assertTrue(host.await(() -> PostPublishTest.rows(list).contains("我也去")));
        // reply_count on the stored record is a string and must read "1".
        assertEquals("1", host.server.circles.record(post.getString("record_id")).getString("reply_count"));

        // Bob answers the comment in a whisper: Ann (whom it answers) reads it
        JSONObject comment = posts.comments.get(post.getString("record_id")).get(0).fields;
        // visible_type "1" makes this a whisper, comment_data_key ties it to Ann's comment, and
        // content is base64 as the app sends it.
        JSONObject whisper = new JSONObject();
        whisper.put("data_key", "w1");
        whisper.put("content", StringUtils.encode64String("悄悄说"));
        whisper.put("visible_type", "1");
        whisper.put("comment_data_key", comment.getString("data_key"));
        // result "0" is the success code here, the same one publish asserts.
        assertEquals("0", call(bob, "ReplyRecordSec", whisper).getString("result"));

        // Ann replies to her comment from the post's list
        BBSDeailsActivity again = open(post);
        // A second detail screen loads the comments afresh, now with Bob's whisper.
        ListView rows = (ListView) again.findViewById(R.id.listView);
        assertTrue(host.await(() -> PostPublishTest.rows(rows).contains("悄悄说")));
        // The first row after the headers is Ann's comment, and its replyIcon opens the reply
        // input.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.replyIcon).performClick();
        PopWindowCircleInput reply = host.awaitTop(PopWindowCircleInput.class);
        ((EditText) reply.findViewById(R.id.et_reply)).setText("好的");
        reply.findViewById(R.id.inputSend).performClick();
        // replies grows to 2, Bob's whisper then Ann's answer, and the second reply's sec_uid must
        // be Ann's.
        assertTrue(host.await(() -> posts.comments.get(post.getString("record_id")).get(0).replies.size() == 2));
        assertEquals(ann.uid, posts.comments.get(post.getString("record_id")).get(0).replies.get(1).getString("sec_uid"));

        // the comment with all its replies; a third user doesn't see the whisper
        host.awaitTop(BBSDeailsActivity.class);
        // Tapping the comment row itself opens the details screen with all its replies.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        ReplyDetailsActivity details = host.awaitTop(ReplyDetailsActivity.class);
        ListView secs = (ListView) details.findViewById(R.id.chatListView);
        assertTrue(host.await(() -> PostPublishTest.rows(secs).contains("好的")));
        JSONObject someone = new JSONObject();
        someone.put("mobile", "13800000003");
        someone.put("password", "x");
        StubServer.User cat;
        synchronized (host.server) {
            // A third user is registered directly on the stub, inside the server's lock.
            cat = server.Handlers.register(host.server, someone);
        }
        JSONObject all = new JSONObject();
        all.put("comment_id", comment.getString("comment_id"));
        all.put("direction", "0");
        // Of the two replies, only one comes back for the third user, since the whisper is not
        // visible to them.
        assertEquals(1, call(cat, "AllSecondReply", all).getJSONArray("data").size());

        // Ann deletes her comment
        details.findViewById(R.id.ll_right).performClick();
        // In this menu top_1 is hidden, and top deletes the comment, which must empty the post's
        // comment list.
        PopupWindow menu = shadowOf(host.app).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.top_1).getVisibility());
        menu.getContentView().findViewById(R.id.top).performClick();
        assertTrue(host.await(() -> comments(post) == 0));
    }


    @Test
    public void anArticleShowsItsPageAndAPictureOpensBigAndIsSaved() throws Exception {
        // an article: its link opens in the web view, in place of the text and pictures
        String link = "127.0.0.1:" + host.server.port() + "/run";
        BBSDeailsActivity article = open(post("2", StringUtils.encode64String(link), new JSONArray()));
        // The WebView is the first child of the first child of the webView1 container.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) ((ViewGroup) article
                .findViewById(R.id.webView1)).getChildAt(0)).getChildAt(0);
        assertEquals("http://" + link, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, article.findViewById(R.id.llWeb).getVisibility());

        // a picture post: the picture opens big, loaded from the server's file store
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG in the stub's file store under key p1, matching the width and height in
        // the photo entry.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (host.server) {
            host.server.files.put("p1", png.toByteArray());
        }
        JSONObject photo = new JSONObject();
        photo.put("photo_key", "p1");
        photo.put("photo_width", "40");
        photo.put("photo_height", "30");
        JSONArray photos = new JSONArray();
        photos.add(photo);
        // Type "0" with one photo; singleImg, the single-picture view, is a private field and is
        // reached by reflection.
        BBSDeailsActivity detail = open(post("0", "", photos));
        ((View) ReflectionHelpers.getField(detail, "singleImg")).performClick();
        PopWindowShowBigPic big = host.awaitTop(PopWindowShowBigPic.class);
        ImageView picture = big.findViewById(R.id.temp);
        // The drawable becomes a BitmapDrawable only once the picture has been loaded from the
        // store.
        assertTrue(host.await(() -> picture.getDrawable() instanceof BitmapDrawable));
        assertEquals(View.GONE, big.findViewById(R.id.textDelete).getVisibility());

        // a long press offers to save it; SavePicService writes the file and clears the queue
        File folder = ImageUtils.getPath("x").getParentFile();
        // getPath of any name gives a file in the save folder, so counting the folder's entries
        // before and after finds the new file.
        int before = folder.list().length;
        long now = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, never UP, so idling the looper a second lets the long-press
        // timeout fire while the finger is still down.
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The popup's tv_info item starts the save.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_info).performClick();
        assertTrue(host.await(() -> folder.list().length == before + 1));
        // savesWaiting counts DBSavePicEntity rows, and zero means the queue was cleared after
        // writing.
        assertTrue(host.await(() -> savesWaiting() == 0));
    }

    // ---- helpers ----

    private long savesWaiting() {
        try {
            // findAll's checked exception is rethrown unchecked so the await lambda can call this.
            return App.getInstance().getDb().findAll(DBSavePicEntity.class).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Bob's post of the type ("0" pictures and text, "2" article) as Ann sees it. */
    private JSONObject post(String type, String webUrl, JSONArray photos) throws Exception {
        JSONObject data = new JSONObject();
        // nanoTime keeps each data_key distinct across posts in one test.
        data.put("data_key", "k" + System.nanoTime());
        data.put("title", StringUtils.encode64String("跑步路线"));
        data.put("content", "");
        data.put("circle_id", circle.id);
        data.put("web_url", webUrl);
        data.put("msg_type", type);
        data.put("photo_array", photos);
        // AddRecord's reply gives the new record_id, and the stored record is then passed through
        // posts.view for Ann's uid.
        String recordId = call(bob, "AddRecord", data).getJSONObject("data").getString("record_id");
        synchronized (host.server) {
            return posts.view(host.server.circles.record(recordId), ann.uid);
        }
    }

    private BBSDeailsActivity open(JSONObject post) {
        // The post goes in the json extra, along with the circle's name and id.
        return host.start(BBSDeailsActivity.class, new Intent().putExtra("json", post.toJSONString())
                .putExtra("name", circle.name).putExtra("circle_id", circle.id));
    }

    private boolean liked(JSONObject post) {
        // An absent key means no one has liked the record yet.
        return posts.likes.containsKey(post.getString("record_id"))
                && posts.likes.get(post.getString("record_id")).contains(ann.uid);
    }

    private int comments(JSONObject post) {
        // Zero when the record has no comment list yet.
        return posts.comments.containsKey(post.getString("record_id"))
                ? posts.comments.get(post.getString("record_id")).size() : 0;
    }

    /** A post of the user in the circle, sent as the app sends it; returns it as Ann sees it. */
    JSONObject publish(StubServer.User user, String title, String content) throws Exception {
        JSONObject data = new JSONObject();
        // data_key joins nanoTime and the uid, for example "123456789_7", so posts by different
        // users or at different moments get different keys.
        data.put("data_key", System.nanoTime() + "_" + user.uid);
        data.put("title", StringUtils.encode64String(title));
        data.put("content", StringUtils.encode64String(content));
        data.put("visible_type", "0");
        data.put("circle_id", circle.id);
        data.put("web_url", "");
        data.put("msg_type", "0");
        data.put("photo_array", new JSONArray());
        JSONObject reply = call(user, "AddRecord", data);
        // A failed publish stops the test here; the method returns only the reply's data object,
        // not the whole envelope.
        assertEquals("0", reply.getString("result"));
        return reply.getJSONObject("data");
    }

    /** One request of another phone of the user to the server. */
    JSONObject call(StubServer.User user, String operation, JSONObject data) throws Exception {
        String session;
        synchronized (host.server) {
            // Reuses the first session already mapped to the user's uid, or else creates one with
            // newSession, inside the server's lock.
            session = host.server.sessions.entrySet().stream().filter(e -> e.getValue().equals(user.uid))
                    .map(java.util.Map.Entry::getKey).findFirst().orElseGet(() -> host.server.newSession(user));
        }
        JSONObject envelope = new JSONObject();
        envelope.put("operation", operation);
        // The operation name goes in both operation and opcode.
        envelope.put("opcode", operation);
        envelope.put("session", session);
        envelope.put("u_id", user.uid);
        envelope.put("data", data);
        // Every operation goes to the same endpoint on the stub's local port, with the name in the
        // envelope.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + host.server.port()
                + "/record/recordOpt").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so such a reply fails the
        // test instead of being parsed.
        return JSONObject.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
