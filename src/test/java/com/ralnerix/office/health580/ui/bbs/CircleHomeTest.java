/*
 * Robolectric tests that drive the circle screens against an in-process stub server. Each test
 * seeds circles, members, admins, blacklists or records straight into the server's CircleHandlers,
 * starts an activity through Host and clicks real views. It then polls with host.await until the
 * server state or the rendered list rows match. setUp signs Ann in last, so she is the acting user
 * unless a test calls as() to switch. Popup menus are read from the application's latest popup
 * window after pumping the looper, and message dialogs from the latest dialog.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.service.GetQiniuTokenService;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.bbs.circle.BlackListActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleAdminListActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleInfoActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleMemberActivity;
import com.ralnerix.office.health580.ui.bbs.circle.HotStickActivity;
import com.ralnerix.office.health580.ui.bbs.create.CreateCircleNameActivity;
import com.ralnerix.office.health580.ui.bbs.create.CreateCirclePicActivity;
import com.ralnerix.office.health580.ui.bbs.edit.EditCircleActivity;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.floatingactionbutton.FloatingActionsMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.CircleHandlers;
import server.StubServer;

import static com.ralnerix.office.health580.ui.bbs.CircleListTest.record;
import static com.ralnerix.office.health580.ui.bbs.CircleListTest.rows;
import static com.ralnerix.office.health580.ui.bbs.CircleListTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a circle and everything on a circle's home: posts, moderation, members, info, admins, blacklist. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest {

    private Host host;
    /**
     * Three users signed in per test; which one acts depends on the uid and session stored in
     * preferences, switched by as().
     */
    private StubServer.User ann, bob, carl;
    /**
     * The stub server's circle store, written to seed cases and read to check what the UI actions
     * did.
     */
    private CircleHandlers circles;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        circles = host.server.circles;
        carl = host.signIn("13800000003", "Carl");
        bob = host.signIn("13800000002", "Bob");
        // Ann signs in last and becomes the acting user; the owner check in
        // createACircleWithItsPicture relies on this order.
        ann = host.signIn("13800000001", "Ann");
    }

    @After
    public void tearDown() {
        // Releases the per-test Host built in setUp.
        host.close();
    }

    @Test
    public void createACircleWithItsPicture() {
        MainActivity main = host.start(MainActivity.class);
        // The circle tab is a child activity held by MainActivity's private LocalActivityManager,
        // read by reflection and looked up as TEAM_ACTIVITY.
        Activity circleTab = ((LocalActivityManager) ReflectionHelpers.getField(main, "manager")).getActivity("TEAM_ACTIVITY");
        circleTab.findViewById(R.id.ll_right).performClick();
        popup().findViewById(R.id.ll_new_circle).performClick();
        CreateCircleNameActivity name = host.awaitTop(CreateCircleNameActivity.class);
        ((EditText) name.findViewById(R.id.topic_name)).setText("晨");
        // With only one character typed, the next button is not clickable; the longer name below
        // enables it.
        assertFalse(name.findViewById(R.id.exit).isClickable());
        ((EditText) name.findViewById(R.id.topic_name)).setText("晨跑俱乐部");
        name.findViewById(R.id.exit).performClick();
        CreateCirclePicActivity pic = host.awaitTop(CreateCirclePicActivity.class);
        // Supplies a picture the way the picker would, before the done button submits.
        pickPicture();
        pic.findViewById(R.id.exit).performClick();

        // Waits for both the server to hold a circle and the picture screen to finish, so the
        // checks below see a completed creation.
        assertTrue(host.await(() -> !circles.circles.isEmpty() && pic.isFinishing()));
        // The first circle on a fresh server gets id "1".
        CircleHandlers.Circle circle = circles.circle("1");
        // Names are stored base64-encoded on the server, so the check decodes them first.
        assertEquals("晨跑俱乐部", decode(circle.name));
        assertEquals("0", circle.type);
        assertEquals(ann.uid, circle.ownerUid);
        // The avatar URL lies under the stub server's file base, showing the picture went through
        // the upload path.
        assertTrue(circle.avatarUrl.startsWith(host.server.fileUrl("")));
        // it is in my circles now
        LocalActivityManager pages = ReflectionHelpers.getField(circleTab, "manager");
        CircleListActivity list = (CircleListActivity) pages.getActivity("CARD_ACTIVITY");
        // The my-circles ListView is looked up inside llList's parent, scoping the lookup to that
        // section.
        ListView my = ((View) list.findViewById(R.id.llList).getParent()).findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(my).contains("晨跑俱乐部")));
    }

    @Test
    public void createRefusesABlankNameATakenNameAndASecondCircleADay() {
        // Bob already owns this name, so Ann's second try below hits the taken-name rule.
        circles.create(bob.uid, "晨跑俱乐部", "0", "");
        String[] tries = {"  ", "晨跑俱乐部", "夜跑俱乐部", "周末俱乐部"};
        // tries and toasts pair by index, and null means no dialog is expected: i=0 the blank name
        // makes nothing, i=1 is the taken name, i=2 succeeds, and i=3 hits the one-a-day limit
        // because i=2 already created Ann's circle.
        String[] toasts = {null, "频道内容已存在", null, "每天发表频道数已超过上限(每天只能发一个频道)"};
        for (int i = 0; i < tries.length; i++) {
            CreateCirclePicActivity pic = host.start(CreateCirclePicActivity.class,
                    new Intent().putExtra("type", "1").putExtra("name", tries[i]));
            pickPicture();
            pic.findViewById(R.id.exit).performClick();
            String toast = toasts[i];
            if (toast != null) {
                // Refusals come as message dialogs, not toasts, so they are read through
                // dialogText().
                assertTrue(host.await(() -> dialogText().equals(toast)));
            } else {
                // With no expected dialog, waits until the screen finishes or the CreateCircle
                // request was sent and no dialog is left showing; && binds tighter than ||. The
                // result is not asserted, the final count does the checking.
                host.await(() -> pic.isFinishing() || "CreateCircle".equals(host.server.lastEnvelope.getString("operation"))
                        && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            }
        }
        // the blank name and the taken one made nothing; 夜跑 is Ann's private circle of the day
        assertEquals(2, circles.circles.size());
        // Bob's circle is "1", and Ann's 夜跑 is "2" with the type from the extra.
        assertEquals("1", circles.circle("2").type);
    }

    @Test
    public void circleHomeJoinSignAndPublishMenu() {
        CircleHandlers.Circle circle = circles.create(bob.uid, "跑步达人", "0", "");
        JSONObject pinned = record("1", bob, "置顶公告", 0);
        // is_top "1" pins the record, so it shows in the header's pinned list and not in the main
        // list, as checked below.
        pinned.put("is_top", "1");
        circles.addRecord(circle.id, pinned);
        circles.addRecord(circle.id, record("2", bob, "今天十公里", 0));
        CircleHomeActivity home = home(circle);

        // Waits for the name, the plain post in the main list and the pinned post in the header
        // list together.
        assertTrue(host.await(() -> Host.text(home).contains("跑步达人") && rows(listOf(home)).contains("今天十公里")
                && rows(topList(home)).contains("置顶公告")));
        assertTrue(Host.text(home).contains("Bob"));
        assertFalse(rows(listOf(home)).contains("置顶公告"));
        // the floating 热门/互动/成员 bar waits for a scroll: the list's header holds them
        assertFalse(home.findViewById(R.id.llAll).isShown());
        // a post's title and text show (the row's circle line, which the adapter hides, doesn't hold them)
        View post = listOf(home).getAdapter().getView(listOf(home).getHeaderViewsCount(), null, listOf(home));
        for (int id : new int[]{R.id.titleTxt, R.id.trendsTxt}) {
            // Walks from each text view up to the row root, so a hidden ancestor fails the check
            // even if the view itself is VISIBLE.
            for (View v = post.findViewById(id); v != post; v = (View) v.getParent()) {
                assertEquals(View.VISIBLE, v.getVisibility());
            }
        }
        TextView hint = topView(home).findViewById(R.id.userHint);
        // The same userHint view serves twice: this first tap joins the circle, and the next, now
        // as a member, sets is_sign to "1".
        hint.performClick();
        assertTrue(host.await(() -> circles.isMember(circle.id, ann.uid)));
        hint.performClick();
        assertTrue(host.await(() -> "1".equals(circles.detail(circle, ann.uid).getString("is_sign"))));
        // the publish menu opens the editor for this circle
        home.findViewById(R.id.btImageText).performClick();
        EditCircleActivity edit = host.awaitTop(EditCircleActivity.class);
        assertEquals(circle.id, edit.getIntent().getStringExtra("circle_id"));
    }

    @Test
    public void aPrivateCircleSendsANonMemberBackAndABannedMemberCantPublish() {
        // Type "1" with Ann not a member: opening it must turn her away.
        CircleHandlers.Circle club = circles.create(bob.uid, "私密跑团", "1", "");
        CircleHomeActivity closed = home(club);
        // The home closes itself and the apply_accession toast is the last one shown.
        assertTrue(host.await(closed::isFinishing));
        assertEquals(host.app.getString(R.string.apply_accession), ShadowToast.getTextOfLatestToast());

        CircleHandlers.Circle open = circles.create(bob.uid, "公开跑团", "0", "");
        open.members.add(ann.uid);
        // 0L is the same blacklist value the permanent custody option writes in the moderation
        // test.
        open.blacklist.put(ann.uid, 0L);
        CircleHomeActivity home = home(open);
        assertTrue(host.await(() -> Host.text(home).contains("公开跑团")));
        ((FloatingActionsMenu) home.findViewById(R.id.Llmultiple)).expand();
        assertEquals(host.app.getString(R.string.black_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.btImageText).getVisibility());
    }

    @Test
    public void moderatePostsAndSeeTheCirclesHotPosts() {
        // Acts as Bob, the circle's owner, for the moderation actions.
        as(bob);
        CircleHandlers.Circle circle = circles.create(bob.uid, "跑步达人", "0", "");
        circle.members.add(ann.uid);
        circles.addRecord(circle.id, record("1", ann, "第一帖", 1));
        circles.addRecord(circle.id, record("2", ann, "第二帖", 7));
        circles.addRecord(circle.id, record("3", ann, "第三帖", 3));
        CircleHomeActivity home = home(circle);
        ListView list = listOf(home);
        assertTrue(host.await(() -> rows(list).contains("第一帖")));

        // newest first: row 0 is 第三帖; pin it
        more(home, 0).findViewById(R.id.ll_top).performClick();
        assertTrue(host.await(() -> "1".equals(circles.record("3").getString("is_top"))));
        // 第二帖's writer goes to the dark room for good
        more(home, 0).findViewById(R.id.ll_blacklist).performClick();
        View custody = popup();
        // textCustody3 is the permanent choice, stored by the server as 0L.
        custody.findViewById(R.id.textCustody3).performClick();
        custody.findViewById(R.id.btOk).performClick();
        assertTrue(host.await(() -> circles.isBlack(circle.id, ann.uid)));
        assertEquals(0L, (long) circle.blacklist.get(ann.uid));
        // and 第二帖 is deleted
        more(home, 0).findViewById(R.id.ll_delete).performClick();
        popup().findViewById(R.id.update).performClick();
        assertTrue(host.await(() -> circles.record("2") == null));

        // the circle's hot posts, most liked first
        circles.addRecord(circle.id, record("4", bob, "第四帖", 0));
        // llHot is taken from the second list header because the floating bar holding it stays
        // hidden until a scroll.
        topView2(home).findViewById(R.id.llHot).performClick();
        HotStickActivity hot = host.awaitTop(HotStickActivity.class);
        ListView hotList = hot.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(hotList).contains("第四帖")));
        String text = rows(hotList);
        // Hot order follows record()'s last argument: 第三帖 (3), then 第一帖 (1), then 第四帖 (0); 第二帖 (7)
        // was deleted above.
        assertTrue(text.indexOf("第三帖") < text.indexOf("第一帖") && text.indexOf("第一帖") < text.indexOf("第四帖"));
        // shielding hides a post from the one who asks; it stays in the circle
        hotList.getAdapter().getView(hotList.getHeaderViewsCount(), null, hotList).findViewById(R.id.llMore).performClick();
        popup().findViewById(R.id.ll_shielding).performClick();
        // settle lets the shielding request finish before the manual refresh reloads the list.
        settle(host);
        hot.onRefresh();
        assertTrue(host.await(() -> !rows(hotList).contains("第三帖") && rows(hotList).contains("第一帖")));
        // Records 1, 3 and 4 remain: shielding removed nothing on the server.
        assertEquals(3, circle.records.size());
    }

    @Test
    public void membersListSearchAndRemove() {
        as(bob);
        CircleHandlers.Circle circle = circles.create(bob.uid, "跑步达人", "0", "");
        circle.members.add(ann.uid);
        circle.members.add(carl.uid);
        CircleHomeActivity home = home(circle);
        assertTrue(host.await(() -> Host.text(home).contains("跑步达人")));
        topView2(home).findViewById(R.id.llMember).performClick();
        CircleMemberActivity members = host.awaitTop(CircleMemberActivity.class);
        ListView list = members.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(list).contains("Carl")));
        String text = rows(list);
        // The owner is listed before an ordinary member.
        assertTrue(text.indexOf("Bob") < text.indexOf("Ann"));

        // the search field shows only once the search row is tapped
        assertFalse(members.findViewById(R.id.edit_top_select).isShown());
        // ll_search is inside the list's view tree, so it is found through the list.
        list.findViewById(R.id.ll_search).performClick();
        assertTrue(members.findViewById(R.id.edit_top_select).isShown());
        ((EditText) members.findViewById(R.id.edit_top_select)).setText("Ca");
        // Filtering by "Ca" keeps Carl and drops Ann.
        assertTrue(host.await(() -> rows(list).contains("Carl") && !rows(list).contains("Ann")));
        // the admin removes Carl: long press, confirm
        list.getOnItemLongClickListener().onItemLongClick(list, list, list.getHeaderViewsCount(), 0);
        // In this member menu llTop is hidden; tv_info is the remove action.
        assertEquals(View.GONE, popup().findViewById(R.id.llTop).getVisibility());
        popup().findViewById(R.id.tv_info).performClick();
        assertTrue(host.await(() -> !circles.isMember(circle.id, carl.uid)));
    }

    @Test
    public void circleInfoPictureAdminsAndBlacklist() {
        as(bob);
        CircleHandlers.Circle circle = circles.create(bob.uid, "跑步达人", "0", "");
        circle.members.add(ann.uid);
        circle.members.add(carl.uid);
        circle.blacklist.put(carl.uid, 0L);
        CircleInfoActivity info = info(circle);
        // The info screen shows the owner's name and the open_channel label for this type "0"
        // circle.
        assertTrue(Host.text(info).contains("Bob") && Host.text(info).contains(host.app.getString(R.string.open_channel)));
        String before = circle.avatarUrl;
        // On the info screen a picked picture alone changes the circle's avatar, with no further
        // tap.
        pickPicture();
        assertTrue(host.await(() -> !circle.avatarUrl.equals(before) && circle.avatarUrl.startsWith(host.server.fileUrl(""))));

        // Ann becomes an admin, picked from the members
        info.findViewById(R.id.ll_member_manage).performClick();
        CircleAdminListActivity admins = host.awaitTop(CircleAdminListActivity.class);
        ListView adminList = admins.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(adminList).contains("Bob")));
        // The add-admin footer is the private field FooterView, read by reflection.
        View add = ReflectionHelpers.getField(admins, "FooterView");
        add.performClick();
        CircleMemberActivity pick = host.awaitTop(CircleMemberActivity.class);
        ListView members = pick.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(members).contains("Ann")));
        // Calls the click listener directly with position 3, Ann's row in this picker.
        members.getOnItemClickListener().onItemClick(members, null, 3, 0);
        // The admin list underneath shows Ann once the server has made her an admin.
        assertTrue(host.await(() -> circles.isAdmin(circle.id, ann.uid) && rows(adminList).contains("Ann")));
        // Closes the admin list so the info screen is back on top for the blacklist step.
        admins.finish();

        // Carl leaves the dark room
        info.findViewById(R.id.ll_black_house).performClick();
        BlackListActivity black = host.awaitTop(BlackListActivity.class);
        ListView blackList = black.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(blackList).contains("Carl")));
        // Long-presses position 1, Carl's row in the blacklist.
        blackList.getOnItemLongClickListener().onItemLongClick(blackList, blackList, 1, 0);
        popup().findViewById(R.id.tv_info).performClick();
        assertTrue(host.await(() -> !circles.isBlack(circle.id, carl.uid)));
    }

    @Test
    public void theEleventhAdminIsRefused() {
        as(bob);
        CircleHandlers.Circle circle = circles.create(bob.uid, "跑步达人", "0", "");
        // Nine extra admins plus the owner reach the ten the list shows as 10/10.
        for (int i = 0; i < 9; i++) {
            StubServer.User member = host.signIn("1390000000" + i, "M" + i);
            circle.members.add(member.uid);
            circle.admins.add(member.uid);
        }
        circle.members.add(ann.uid);
        // signIn makes each new user the acting one, as setUp's order shows, so Bob is set again.
        as(bob);
        // Opened directly with the circle_id, is_admin and is_owner extras instead of going
        // through the home and info screens.
        CircleAdminListActivity admins = host.start(CircleAdminListActivity.class, new Intent()
                .putExtra("circle_id", circle.id).putExtra("is_admin", "1").putExtra("is_owner", "1"));
        assertTrue(host.await(() -> Host.text(admins).contains("10/10")));
        View add = ReflectionHelpers.getField(admins, "FooterView");
        // At 10/10 the add footer is hidden.
        assertEquals(View.GONE, add.getVisibility());
        // the server holds the line too
        add.performClick();
        CircleMemberActivity pick = host.awaitTop(CircleMemberActivity.class);
        ListView members = pick.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(members).contains("Ann")));
        // Calls the click listener directly with position 12, Ann's row in this picker.
        members.getOnItemClickListener().onItemClick(members, null, 12, 0);
        // Waits for the UpdateCircleAdmin request, and settle lets its reply land before the count
        // is checked.
        assertTrue(host.await(() -> "UpdateCircleAdmin".equals(host.server.lastEnvelope.getString("operation"))));
        settle(host);
        assertEquals(10, circle.admins.size());
        assertFalse(circles.isAdmin(circle.id, ann.uid));
    }

    @Test
    public void aMemberQuitsAndTheOwnerDeletesTheCircle() {
        CircleHandlers.Circle circle = circles.create(bob.uid, "跑步达人", "0", "");
        circle.members.add(ann.uid);
        CircleInfoActivity info = info(circle);
        // For a member, text_team_quit quits; for the owner, the same view reads delete_channel
        // and deletes the circle.
        info.findViewById(R.id.text_team_quit).performClick();
        popup().findViewById(R.id.update).performClick();
        assertTrue(host.await(() -> !circles.isMember(circle.id, ann.uid)));

        as(bob);
        CircleHomeActivity home = home(circle);
        assertTrue(host.await(() -> Host.text(home).contains("跑步达人")));
        home.findViewById(R.id.goRight).performClick();
        CircleInfoActivity own = host.awaitTop(CircleInfoActivity.class);
        assertEquals(host.app.getString(R.string.delete_channel), ((TextView) own.findViewById(R.id.text_team_quit)).getText().toString());
        own.findViewById(R.id.text_team_quit).performClick();
        popup().findViewById(R.id.update).performClick();
        // Deleting the circle also finishes the home screen underneath.
        assertTrue(host.await(() -> circles.circle(circle.id) == null && home.isFinishing()));
    }

    // ---- helpers ----

    private void as(StubServer.User user) {
        // Switches the acting user by storing its uid and a new server session in preferences.
        SharePerfenceUtils.getInstance(host.app).setU_id(user.uid);
        SharePerfenceUtils.getInstance(host.app).setSession(host.server.newSession(user));
    }

    /** The circle's info screen, from its home's top-right button. */
    private CircleInfoActivity info(CircleHandlers.Circle circle) {
        CircleHomeActivity home = home(circle);
        // Waits for the decoded name so the home has loaded before its goRight button is tapped.
        assertTrue(host.await(() -> Host.text(home).contains(decode(circle.name))));
        home.findViewById(R.id.goRight).performClick();
        return host.awaitTop(CircleInfoActivity.class);
    }

    private CircleHomeActivity home(CircleHandlers.Circle circle) {
        return host.start(CircleHomeActivity.class, new Intent().putExtra("circle_id", circle.id));
    }

    private static ListView listOf(Activity home) {
        return home.findViewById(R.id.listview);
    }

    /** The list's first header (circle info) and second header (tabs, pinned posts). */
    private static View topView(Activity home) {
        return listOf(home).getAdapter().getView(1, null, listOf(home));
    }

    private static View topView2(Activity home) {
        // Position 2 is the header holding llHot, llMember and the pinned-post list used by
        // topList.
        return listOf(home).getAdapter().getView(2, null, listOf(home));
    }

    private static ListView topList(CircleHomeActivity home) {
        return topView2(home).findViewById(R.id.listview);
    }

    /** Taps the "more" of a record row and returns the menu. */
    private View more(CircleHomeActivity home, int row) {
        ListView list = listOf(home);
        // Offsets by the header count so row 0 is the first record.
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.llMore).performClick();
        return popup();
    }

    /** The text of the last message dialog (Utils.makeToast). */
    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Falls back to "" when there is no dialog or no toastStr view, so a caller's await keeps
        // polling instead of failing.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.toastStr);
        return text == null ? "" : text.getText().toString();
    }

    private View popup() {
        // Pumps the looper so a popup opened by the previous click is shown before the latest one
        // is read.
        host.pump();
        return shadowOf(host.app).getLatestPopupWindow().getContentView();
    }

    /** What the picture picker gives: a cropped picture saved and its name broadcast. */
    private void pickPicture() {
        // Starts the token service and waits until an upload token is stored, so the upload that
        // follows has one.
        host.app.startService(new Intent(host.app, GetQiniuTokenService.class));
        assertTrue(host.await(() -> !SharePerfenceUtils.getInstance(host.app).getRecord_uploadtoken().isEmpty()));
        // Saves an 8 by 8 bitmap at quality 100 and gets back the file name the broadcast carries.
        String name = ImageUtils.saveScreenshotBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 100);
        // The broadcast carries the saved name as "data" with "do" set to "img".
        host.app.sendBroadcast(new Intent("health580_action_createtopic_img").putExtra("do", "img").putExtra("data", name));
        // Lets the receiving screen handle the broadcast before the caller goes on.
        host.pump();
    }

    private static String decode(String base64) {
        return StringUtils.decode64String(base64);
    }
}
