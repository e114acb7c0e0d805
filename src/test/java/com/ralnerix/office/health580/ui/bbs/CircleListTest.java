/*
 * Drives the circle tab and the circle search, category and apply screens under Robolectric
 * against a stub server. Each test seeds circle data directly through CircleHandlers before
 * opening a screen. Bob signs in first and Ann last, and the assertions treat Ann as the app's
 * user while Bob owns the seeded circles. Server state is often changed behind the app's back, and
 * a refresh or click is then awaited until the screen reflects it. The package-visible static
 * helpers flatten list adapters and view trees into searchable text or find a matching view, and
 * record and settle build posts and wait out replies.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.SearchCircleClassData;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.bbs.circle.ApplyCirclePicActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.bbs.circle.ClassifyCirclesActivity;
import com.ralnerix.office.health580.ui.bbs.circle.SearchCircleActivity;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Predicate;

import server.CircleHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The circle tab: my and hot circles, hot posts by category, search, categories, join and apply. */
@RunWith(RobolectricTestRunner.class)
public class CircleListTest {

    /**
     * A new Host per test, closed in tearDown, so no stub server or signed-in state carries over
     * between tests.
     */
    private Host host;
    private StubServer.User ann, bob;
    private CircleHandlers circles;

    /**
     * Sign-in order matters: the membership checks below all use ann.uid for what the screens
     * show, so Ann must be the later sign-in.
     */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        circles = host.server.circles;
        bob = host.signIn("13800000002", "Bob");
        ann = host.signIn("13800000001", "Ann");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void myCirclesAndHotCirclesWithChangeBatchAndRefresh() {
        // Bob owns this circle, but Ann is added as a member, which is what puts it in her
        // my-circles list.
        CircleHandlers.Circle mine = circles.create(bob.uid, "晨跑俱乐部", "0", "");
        mine.members.add(ann.uid);
        // Five more circles, 圈子1 to 圈子5, fill the hot list; the first batch is expected to reach
        // 圈子4 but stop before 圈子5.
        for (int i = 1; i <= 5; i++) {
            circles.create(bob.uid, "圈子" + i, "0", "");
        }
        // Page 0 of the circle tab is the circle list, reached through the main screen's nested
        // activity managers.
        CircleListActivity list = tab(0, CircleListActivity.class);

        ListView hot = list.findViewById(R.id.listview);
        // Both lists use the listview id, and a search from the activity root finds the hot list,
        // so the my-circles list is found from llList's parent instead.
        ListView my = ((View) list.findViewById(R.id.llList).getParent()).findViewById(R.id.listview);
        // Both lists load asynchronously, so the wait covers both before checking which hot
        // circles made the first batch.
        assertTrue(host.await(() -> rows(my).contains("晨跑俱乐部") && rows(hot).contains("圈子4")));
        assertFalse(rows(hot).contains("圈子5"));
        // The change button swaps the hot batch: 圈子5 must come in and 圈子4 go out.
        list.findViewById(R.id.textChange).performClick();
        assertTrue(host.await(() -> rows(hot).contains("圈子5") && !rows(hot).contains("圈子4")));
        // pull to refresh brings a circle joined elsewhere into my circles
        circles.circle("3").members.add(ann.uid);
        // The expectation below names 圈子2 for circle id "3", so it relies on the stub's ids
        // following creation order (晨跑俱乐部, 圈子1, 圈子2); onRefresh is called directly in place of a
        // swipe.
        list.onRefresh();
        assertTrue(host.await(() -> rows(my).contains("圈子2")));
        // the hot circles' tabs are the hot posts' only
        assertEquals(View.GONE, list.findViewById(R.id.sliding_tabs).getVisibility());
        // with none of my circles left, the change button still shows with the hot circles
        mine.members.remove(ann.uid);
        // Both memberships must go, the original one and the one added for the refresh, to leave
        // Ann with no circles at all.
        circles.circle("3").members.remove(ann.uid);
        list.onRefresh();
        assertTrue(host.await(() -> !rows(my).contains("圈子2") && !rows(my).contains("晨跑俱乐部")));
        View change = list.findViewById(R.id.textChange);
        // isShown is true only if the view and every ancestor are visible, so this fails if hiding
        // the empty my-circles section also hides the change button.
        assertTrue(change.isShown());
    }

    @Test
    public void hotPostsByCategory() {
        CircleHandlers.Circle run = circles.create(bob.uid, "跑步达人", "0", "");
        CircleHandlers.Circle yoga = circles.create(bob.uid, "瑜伽之家", "0", "");
        // Likes 5 and 1 set the expected order, 马拉松 above 十公里; the yoga post with 0 likes is in
        // another category and must stay out.
        circles.addRecord(run.id, record("1", bob, "十公里", 1));
        circles.addRecord(run.id, record("2", bob, "马拉松", 5));
        circles.addRecord(yoga.id, record("3", bob, "拉伸", 0));
        // Any page other than 0 of the circle tab is the hot posts page.
        HotActivity hot = tab(1, HotActivity.class);
        // no screen shows the list screens' bottom search bar but the member list
        assertEquals(View.GONE, hot.findViewById(R.id.llTop2).getVisibility());

        // the first category (健身) has nothing; the 跑步 tab lists its posts, most liked first
        TextView tab = (TextView) find(hot.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("跑步"));
        // The tab is matched by a text prefix anywhere under the decor view; the equality check
        // then rules out a label with anything after 跑步.
        assertEquals("跑步", tab.getText().toString());
        tab.performClick();
        ListView posts = (ListView) hot.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(posts).contains("十公里")));
        // the tabs stand above the posts, which take the room below them
        assertTrue(hot.findViewById(R.id.sliding_tabs).getBottom() <= posts.getTop());
        // More than half the parent's height shows the list fills the room under the tabs instead
        // of shrinking to its rows.
        assertTrue(posts.getHeight() > ((View) posts.getParent()).getHeight() / 2);
        String text = rows(posts);
        // Order in the flattened text follows row order, so 马拉松 (5 likes) must come before 十公里 (1
        // like).
        assertTrue(text.indexOf("马拉松") < text.indexOf("十公里"));
        assertFalse(text.contains("拉伸"));
    }

    @Test
    public void searchCirclesBrowseCategoriesAndJoinAPublicOne() {
        CircleHandlers.Circle run = circles.create(bob.uid, "跑步达人", "0", "");
        circles.create(bob.uid, "瑜伽之家", "0", "");
        // The search screen is started directly, not through the tab.
        SearchCircleActivity search = host.start(SearchCircleActivity.class);

        // hot categories first: 跑步 and 瑜伽 have a circle each
        assertTrue(host.await(() -> Host.text(search).contains("瑜伽")));
        GridView categories = search.findViewById(R.id.gvAssign);
        // Category names are decoded with decode64String before comparing; 跑步 is expected as the
        // first hot category.
        assertEquals("跑步", StringUtils.decode64String(((SearchCircleClassData) categories.getAdapter().getItem(0))
                .getClassify_name()));
        // Clicking position 0 of the grid opens the first category's circle list.
        categories.performItemClick(null, 0, 0);
        ClassifyCirclesActivity category = host.awaitTop(ClassifyCirclesActivity.class);
        assertTrue(host.await(() -> Host.text(category).contains("跑步达人")));
        assertFalse(Host.text(category).contains("瑜伽之家"));
        // finish returns to the search screen so the keyword search runs there.
        category.finish();

        ((EditText) search.findViewById(R.id.keyword)).setText("跑步");
        search.findViewById(R.id.text_find).performClick();
        ListView results = search.findViewById(R.id.listview);
        // Header and footer views count toward the adapter's count, so only a count above them
        // means at least one result row.
        assertTrue(host.await(() -> results.getAdapter().getCount() > results.getHeaderViewsCount()
                + results.getFooterViewsCount()));
        // a hit shows no "not found" line
        assertFalse(search.findViewById(R.id.topic_name).isShown());
        // first is the adapter position of the first result, just past the headers.
        int first = results.getHeaderViewsCount();
        // a tapped join button does not stay on the row when the row is reused
        View row = results.getAdapter().getView(first, null, results);
        row.findViewById(R.id.topic_join).performClick();
        assertFalse(row.findViewById(R.id.topic_join).isEnabled());
        // Passing the tapped row back as convertView checks that getView resets the join button's
        // enabled state instead of keeping it disabled from the click.
        assertTrue(results.getAdapter().getView(first, row, results).findViewById(R.id.topic_join).isEnabled());
        // A fresh row's click opens the apply screen; for this public circle its exit button
        // completes the join and lands on the circle home.
        results.getAdapter().getView(first, null, results).performClick();
        ApplyCirclePicActivity apply = host.awaitTop(ApplyCirclePicActivity.class);
        apply.findViewById(R.id.exit).performClick();
        CircleHomeActivity home = host.awaitTop(CircleHomeActivity.class);
        // Membership is read straight from the stub, then the home screen must show the circle's
        // name.
        assertTrue(circles.isMember(run.id, ann.uid));
        assertTrue(host.await(() -> Host.text(home).contains("跑步达人")));
    }

    @Test
    public void aPrivateCircleTakesAnApplicationAndABannedUserNoJoin() {
        // Type "1" makes a private circle and "0" a public one, as the joining checks below show.
        CircleHandlers.Circle club = circles.create(bob.uid, "私密跑团", "1", "");
        CircleHandlers.Circle open = circles.create(bob.uid, "公开跑团", "0", "");
        // Ann on the open circle's blacklist must stop her joining even though the circle is
        // public.
        open.blacklist.put(ann.uid, 0L);

        // applyIntent builds the json extra the apply screen reads.
        ApplyCirclePicActivity apply = host.start(ApplyCirclePicActivity.class, applyIntent(club));
        apply.findViewById(R.id.exit).performClick();
        // For the private circle the exit button files an application instead of a membership,
        // which the owner then finds in applicationsTo.
        assertTrue(host.await(() -> !circles.applications.isEmpty()));
        assertFalse(circles.isMember(club.id, ann.uid));
        assertEquals(ann.uid, circles.applicationsTo(bob.uid).get(0).uid);
        // the owner passes it: Ann is in
        circles.answer(circles.applicationsTo(bob.uid).get(0), true);
        // answer acts on the stub directly, so membership is checked at once without waiting.
        assertTrue(circles.isMember(club.id, ann.uid));

        ApplyCirclePicActivity banned = host.start(ApplyCirclePicActivity.class, applyIntent(open));
        banned.findViewById(R.id.exit).performClick();
        // A refused join leaves no state change to poll for, so settle just waits a fixed time
        // before checking.
        settle(host);
        assertFalse(circles.isMember(open.id, ann.uid));
        // The exit button must be clickable again after the refused join.
        assertTrue(((TextView) banned.findViewById(R.id.exit)).isClickable());
    }

    // ---- helpers ----

    private android.content.Intent applyIntent(CircleHandlers.Circle circle) {
        // circle.name goes through decode64String, so the intent carries the plain name next to
        // the id and type.
        JSONObject json = new JSONObject();
        json.put("circle_id", circle.id);
        json.put("name", StringUtils.decode64String(circle.name));
        json.put("type", circle.type);
        json.put("avatar_url", "");
        return new android.content.Intent().putExtra("json", json.toJSONString());
    }

    /** Starts the app's main screen and returns a page of its circle tab. */
    private <T extends Activity> T tab(int page, Class<T> type) {
        MainActivity main = host.start(MainActivity.class);
        // The manager fields are private, so they are read by reflection; the main screen's
        // manager holds the circle tab under TEAM_ACTIVITY, and that tab has its own manager.
        LocalActivityManager manager = ReflectionHelpers.getField(main, "manager");
        Activity circleTab = manager.getActivity("TEAM_ACTIVITY");
        LocalActivityManager pages = ReflectionHelpers.getField(circleTab, "manager");
        // Page 0 maps to CARD_ACTIVITY and any other number to SHOP_ACTIVITY; type.cast throws
        // ClassCastException if the page is not of the requested class.
        return type.cast(pages.getActivity(page == 0 ? "CARD_ACTIVITY" : "SHOP_ACTIVITY"));
    }

    /**
     * Builds a post record for addRecord: title and content both hold the base64 of the title,
     * counts are strings, and data_key comes from the id, so id "2" gives "key2".
     */
    static JSONObject record(String id, StubServer.User writer, String title, int likes) {
        JSONObject record = new JSONObject();
        record.put("record_id", id);
        record.put("record_uid", writer.uid);
        record.put("data_key", "key" + id);
        record.put("msg_type", "0");
        record.put("title", StubServer.base64(title));
        record.put("content", StubServer.base64(title));
        record.put("web_url", "");
        record.put("nickname", writer.info.getString("nickname"));
        record.put("avatar_url", "");
        record.put("avatar_url_small", "");
        // create_time is whole seconds since the epoch, sent as a string.
        record.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        record.put("photo_array", new JSONArray());
        record.put("like_count", String.valueOf(likes));
        record.put("is_like", "0");
        record.put("reply_count", "0");
        record.put("is_auth", "0");
        return record;
    }

    /** Lets the app take in the server's last answers. */
    static void settle(Host host) {
        // The condition turns true only after 500 ms, so host.await keeps waiting that long and
        // pending replies get time to arrive; its result is ignored.
        long end = System.currentTimeMillis() + 500;
        host.await(() -> System.currentTimeMillis() > end);
    }

    /** The text of every row the list's adapter gives. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Every position is inflated with no convertView, so header and footer rows are included
        // in the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // TextView subclasses such as Button and EditText add their text too, each followed by a
        // newline.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, so text order follows the view
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Pre-order depth-first search: the root is tested first, then each child subtree in order;
     * returns the first match, or null when none matches.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
