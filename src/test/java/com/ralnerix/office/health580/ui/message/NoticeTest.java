/*
 * Tests the merged notice list of the messages tab and holds the helpers that the package's other
 * tests share. Other users act by POSTing JSON envelopes to the stub server's /message/messageOpt
 * endpoint with sessions of their own, and each action creates notices for the signed-in user. The
 * list is found by reflection inside the BBS_ACTIVITY tab's informFragment, and its rows are read
 * through the adapter. The row helpers offset positions by the header count. childOf scrolls a row
 * into view and idles the looper before returning its laid-out view. The second test talks only to
 * the server and checks its refusal codes.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.CircleHandlers;
import server.NoticeHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices of the messages tab: made when others act, paged, deleted, opened by their type. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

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
    public void theNoticesArePagedDeletedAndOpenWhereTheirTypeLeads() throws Exception {
        // Alice owns both circles. The first holds the post and the second receives the join
        // request.
        CircleHandlers.Circle circle = host.server.circles.create(me.uid, "晨跑俱乐部", "0", "");
        CircleHandlers.Circle club = host.server.circles.create(me.uid, "私密小组", "1", "");
        String post = post(host, mySession(host), circle.id, "今天跑了十公里");
        Other bob = new Other(host, "13800000002", "Bob");
        // 21 comments, plus the like, the follow and the join request, give 24 notices, more than
        // one page of 20.
        for (int i = 0; i < 21; i++) {
            bob.comment(post, "加油" + i);
        }
        bob.call("LikeRecord", one("record_id", post));
        bob.call("Follow", one("other_uid", me.uid));
        bob.call("ApplyJoinCircle", one("circle_id", club.id));

        MainActivity main = host.start(MainActivity.class);
        main.findViewById(R.id.bbsSee).performClick();
        // The tab activity is looked up after the click on bbsSee, and the list is taken from its
        // private informFragment field.
        Activity tab = ((LocalActivityManager) ReflectionHelpers.getField(main, "manager")).getActivity("BBS_ACTIVITY");
        ListView list = ReflectionHelpers.<InformFragment>getField(tab, "informFragment").getView().findViewById(R.id.lv_ListView);
        // newest first: circle notices, new followers, likes, then the comments; 20 a page
        assertTrue(host.await(() -> rows(list) == 20));
        // The open() calls at the end show the screen each type leads to. Type "6" leads to
        // MsgCircleActivity, "4" to NewFriendsActivity and "3" to PraiseMeActivity.
        assertEquals("6", row(list, 0).getType());
        assertEquals("4", row(list, 1).getType());
        assertEquals("3", row(list, 2).getType());
        // Comment content is stored Base64-encoded, so it is decoded before comparing.
        assertEquals("加油20", StringUtils.decode64String(row(list, 3).getContent()));
        assertTrue(Host.text(tab).contains("Bob"));
        // Selecting the last row must load the next page. Its four remaining comments, "加油3" to
        // "加油0", bring the rows to 24.
        list.setSelection(list.getCount() - 1);
        assertTrue(host.await(() -> rows(list) == 24));

        // a long press deletes the notice pressed
        String deleted = row(list, 3).getMessage_id();
        // This time the row view's own long click is used, not a direct call to the listener.
        childOf(list, 3).performLongClick();
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_info).performClick();
        assertTrue(host.await(() -> absent(host, me.uid, deleted)));
        assertEquals("加油19", StringUtils.decode64String(row(list, 3).getContent()));

        // each type opens its screen: the post, likes, new followers, circle notices
        open(list, 3, BBSDeailsActivity.class);
        open(list, 2, PraiseMeActivity.class);
        open(list, 1, NewFriendsActivity.class);
        open(list, 0, MsgCircleActivity.class);
    }

    @Test
    public void deletingOrAnsweringWhatIsGoneIsRefused() throws Exception {
        CircleHandlers.Circle club = host.server.circles.create(me.uid, "私密小组", "1", "");
        Other bob = new Other(host, "13800000002", "Bob");
        bob.call("ApplyJoinCircle", one("circle_id", club.id));
        Other carol = new Other(host, "13800000003", "Carol");
        // The join request is the only notice in Alice's circle list, so get(0) is its message id.
        String request = host.server.notices.of(me.uid, NoticeHandlers.CIRCLE).get(0).messageId;
        String session = mySession(host);

        // another user's notice is not there for Carol; a notice goes from its own list only
        assertEquals(NoticeHandlers.NO_NOTICE, carol.call("DelCircleMessage", one("message_id", request)).getString("result"));
        // Alice's own session cannot delete it through the likes operation either, because it is
        // only in the circle list.
        assertEquals(NoticeHandlers.NO_NOTICE, call(host, session, "DelLikeMessage", one("message_id", request)).getString("result"));
        // a join request is answered once
        JSONObject pass = one("message_id", request);
        pass.put("is_pass", "1");
        // The first answer succeeds with "0" and a repeat gets DEALT. Once the notice is deleted,
        // answering gets NO_NOTICE.
        assertEquals("0", call(host, session, "DealApplyJoin", pass).getString("result"));
        assertEquals(NoticeHandlers.DEALT, call(host, session, "DealApplyJoin", pass).getString("result"));
        assertEquals("0", call(host, session, "DelCircleMessage", one("message_id", request)).getString("result"));
        assertEquals(NoticeHandlers.NO_NOTICE, call(host, session, "DealApplyJoin", pass).getString("result"));
    }

    // ---- helpers (the other tests of the messages tab use them too) ----

    /** Another registered user, acting through the server as that user's app would. */
    static class Other {
        final StubServer.User user;
        final String session;
        private final Host host;

        /**
         * Registers a new user and then takes the same path as an existing one.
         */
        Other(Host host, String phone, String nickname) {
            this(host, Peer.register(host, phone, nickname));
        }

        Other(Host host, StubServer.User user) {
            this.host = host;
            this.user = user;
            // The session is made under the server's lock, like every other server change here.
            synchronized (host.server) {
                session = host.server.newSession(user);
            }
        }

        JSONObject call(String operation, JSONObject data) throws IOException {
            return NoticeTest.call(host, session, operation, data);
        }

        void comment(String recordId, String text) throws IOException {
            JSONObject data = one("record_id", recordId);
            // nanoTime plus the uid keeps each comment's data_key distinct, even for comments sent
            // in a quick loop.
            data.put("data_key", System.nanoTime() + "_" + user.uid);
            data.put("content", StringUtils.encode64String(text));
            // Asserting success here makes a refused comment fail the test at the comment itself.
            assertEquals("0", call("ReplyRecord", data).getString("result"));
        }
    }

    /** The session the app holds. */
    static String mySession(Host host) {
        // Reads the session the signed-in app stored, so server calls made with it act as Alice.
        return SharePerfenceUtils.getInstance(host.app).getSession();
    }

    /** A text post in the circle (AddRecord); returns its record_id. */
    static String post(Host host, String session, String circleId, String text) throws IOException {
        // Title and content both carry the encoded text. The reply's data object holds the new
        // record_id.
        JSONObject data = one("circle_id", circleId);
        data.put("data_key", System.nanoTime() + "_post");
        data.put("title", StringUtils.encode64String(text));
        data.put("content", StringUtils.encode64String(text));
        data.put("msg_type", "0");
        JSONObject reply = call(host, session, "AddRecord", data);
        assertEquals("0", reply.getString("result"));
        return reply.getJSONObject("data").getString("record_id");
    }

    /** One request envelope to the server, as the app of the session's user sends it. */
    static JSONObject call(Host host, String session, String operation, JSONObject data) throws IOException {
        JSONObject envelope = new JSONObject();
        // operation and opcode both get the same name, and session tells the server which user is
        // acting.
        envelope.put("operation", operation);
        envelope.put("opcode", operation);
        envelope.put("session", session);
        envelope.put("data", data);
        // The request goes to the stub server's port on localhost. setDoOutput makes
        // HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + host.server.port()
                + "/message/messageOpt").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream on an error status, so a
        // failed call surfaces as an exception.
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds a single-key data object. Callers put further keys on it when an operation needs
     * more.
     */
    static JSONObject one(String key, String value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return data;
    }

    /** The rows of a list (headers and footers aside). */
    static int rows(ListView list) {
        // Returns 0 while no adapter is set, so await can poll before the first load. Header and
        // footer views are subtracted, so only data rows are counted.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static ResultNotifysEntity row(ListView list, int index) {
        // index counts data rows only, so the header count is added to get the adapter position.
        // The cast assumes this adapter's items are notice entities.
        return (ResultNotifysEntity) list.getAdapter().getItem(index + list.getHeaderViewsCount());
    }

    /** The view of a row, laid out where the list shows it. */
    static View childOf(ListView list, int index) {
        // The row is scrolled into view and the main looper idled, so the ListView lays out a
        // child for that position. Children are then matched by adapter position, and the
        // AssertionError is thrown if none is on screen.
        int position = index + list.getHeaderViewsCount();
        list.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getPositionForView(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + index + " is not shown");
    }

    /**
     * Scans the server's whole notice store under its lock. The result is true only when no notice
     * with this uid and message id is left.
     */
    static boolean absent(Host host, String uid, String messageId) {
        synchronized (host.server) {
            for (NoticeHandlers.Notice notice : host.server.notices.notices) {
                if (notice.uid.equals(uid) && notice.messageId.equals(messageId)) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Taps the row and checks the screen it opens, then goes back. */
    private void open(ListView list, int index, Class<? extends Activity> type) {
        // Waiting for MainActivity to be on top again after the finish means the next row click
        // lands on the list in its tab.
        childOf(list, index).performClick();
        host.awaitTop(type).finish();
        host.awaitTop(MainActivity.class);
    }
}
