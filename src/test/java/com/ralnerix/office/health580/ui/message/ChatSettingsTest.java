/*
 * Robolectric tests of a group chat's settings screens, with the signed-in user and two peers, bob
 * and carol. GroupTest.openGroup opens the group chat, and openSettings opens the newer settings
 * screen once its member grid shows four cells. Each test takes the server's only group and checks
 * that every change made on screen reaches it: rename, mute, pin, removing a member, quitting and
 * handing over the admin role. The last test covers the older settings screen and clearing the
 * local history.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.ui.account.UniversalInputActivity;
import com.ralnerix.office.health580.ui.bbs.OtherHomeActivity;
import com.ralnerix.office.health580.ui.message.set.AdminTransferActivity;
import com.ralnerix.office.health580.ui.message.set.ChatAddMemberActivity;
import com.ralnerix.office.health580.ui.message.set.ChatMemberListActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.switchbutton.SwitchButton;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ChatHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group's settings screens: rename, mute, pin, members, admin transfer, remove a member, clear, quit. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    private Host host;
    private StubServer.User me;
    private Peer bob, carol;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000001", "Alice");
        bob = new Peer(host, "13800000002", "Bob");
        carol = new Peer(host, "13800000003", "Carol");
        Peer.connect(host, me.uid);
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        carol.close();
        host.close();
    }

    @Test
    public void theAdminRenamesMutesPinsRemovesAMemberAndQuits() throws Exception {
        ChatInfoNewActivity info = openSettings();
        // The stub server holds just this one group, so its first value is the group opened above.
        ChatHandlers.Group group = host.server.chat.groups.values().iterator().next();
        GridView grid = info.findViewById(R.id.gv_member);

        info.findViewById(R.id.ll_number).performClick();
        UniversalInputActivity input = host.awaitTop(UniversalInputActivity.class);
        ((EditText) input.findViewById(R.id.edit)).setText("周末跑团");
        input.findViewById(R.id.save).performClick();
        // The server stores the group title base64-encoded, so the new name is encoded before
        // comparing.
        assertTrue(host.await(() -> StringUtils.encode64String("周末跑团").equals(group.title)));
        ((SwitchButton) info.findViewById(R.id.sw_chat_exempt)).setChecked(true);
        ((SwitchButton) info.findViewById(R.id.sw_chat_top)).setChecked(true);
        // The mute switch must add the user to the group's ignore set and the pin switch to its
        // top set.
        assertTrue(host.await(() -> group.ignore.contains(me.uid) && group.top.contains(me.uid)));

        // Position 3 is the cell after the three members, the admin's "-" cell, which opens the
        // member picker for removal; the click passes no view.
        grid.performItemClick(null, 3, 0);
        ChatAddMemberActivity remove = host.awaitTop(ChatAddMemberActivity.class);
        ListView list = remove.findViewById(R.id.x_list);
        assertTrue(host.await(() -> GroupTest.row(host, list, "Carol") != null));
        // her letter heads her row
        assertEquals("C", ((TextView) GroupTest.row(host, list, "Carol").findViewById(R.id.catalog)).getText().toString());
        GroupTest.row(host, list, "Carol").performClick();
        // The title bar's right button confirms the removal of the ticked member.
        remove.findViewById(R.id.ll_right).performClick();
        assertTrue(host.await(() -> !group.members.contains(carol.user.uid)));
        host.awaitTop(ChatInfoNewActivity.class);
        // Two members plus the "-" cell leave three cells.
        assertTrue(host.await(() -> grid.getAdapter().getCount() == 3));

        info.findViewById(R.id.text_team_quit).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update).performClick();
        // Quitting removes the user from the server's member list and closes the settings screen.
        assertTrue(host.await(() -> !group.members.contains(me.uid) && info.isFinishing()));
    }

    @Test
    public void theMembersAreListedAndTheAdminRoleHandedOver() throws Exception {
        ChatInfoNewActivity info = openSettings();
        ChatHandlers.Group group = host.server.chat.groups.values().iterator().next();
        GridView grid = info.findViewById(R.id.gv_member);

        // every member by name (the sync socket's names are stored readable), a click opens the home page
        info.findViewById(R.id.ll_member).performClick();
        ChatMemberListActivity all = host.awaitTop(ChatMemberListActivity.class);
        ListView list = all.findViewById(R.id.x_list);
        assertTrue(host.await(() -> GroupTest.row(host, list, "Alice") != null
                && GroupTest.row(host, list, "Bob") != null && GroupTest.row(host, list, "Carol") != null));
        GroupTest.row(host, list, "Carol").performClick();
        OtherHomeActivity home = host.awaitTop(OtherHomeActivity.class);
        // The member's home page is opened with her uid in the "id" extra.
        assertEquals(carol.user.uid, home.getIntent().getStringExtra("id"));
        home.finish();
        // Both screens are finished, so the settings screen is on top again for the transfer step.
        host.awaitTop(ChatMemberListActivity.class).finish();

        host.awaitTop(ChatInfoNewActivity.class).findViewById(R.id.ll_assignment).performClick();
        AdminTransferActivity transfer = host.awaitTop(AdminTransferActivity.class);
        ListView candidates = transfer.findViewById(R.id.x_list);
        assertTrue(host.await(() -> GroupTest.row(host, candidates, "Bob") != null));
        GroupTest.row(host, candidates, "Bob").performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update).performClick();
        // After the transfer bob is the group's holder and the user is no longer among the admins.
        assertTrue(host.await(() -> bob.user.uid.equals(group.holder) && !group.admins.contains(me.uid)));
        host.awaitTop(ChatInfoNewActivity.class);
        // no longer the admin: no "-" cell, no transfer row
        assertTrue(host.await(() -> grid.getAdapter().getCount() == 3
                && info.findViewById(R.id.ll_transfer).getVisibility() == View.GONE));
        assertFalse(info.findViewById(R.id.ll_assignment).isShown());
    }

    @Test
    public void theOldSettingsScreenShowsAndSavesMuteAndPinAndClearsTheHistory() throws Exception {
        openGroup();
        ChatHandlers.Group group = host.server.chat.groups.values().iterator().next();
        synchronized (host.server) {
            // Pinning on the server before the screen opens shows whether the screen loads the pin
            // state.
            group.top.add(me.uid);
        }
        Intent intent = new Intent();
        intent.putExtra("group_id", group.id);
        // An empty other_uid together with a group_id opens the screen for a group rather than a
        // person.
        intent.putExtra("other_uid", "");
        ChatInfoActivity info = host.start(ChatInfoActivity.class, intent);
        SwitchButton mute = info.findViewById(R.id.sw_chat_exempt), pin = info.findViewById(R.id.sw_chat_top);
        // The pin switch turns on once the server state loads, while mute stays off.
        assertTrue(host.await(pin::isChecked));
        assertFalse(mute.isChecked());
        mute.setChecked(true);
        pin.setChecked(false);
        assertTrue(host.await(() -> group.ignore.contains(me.uid) && !group.top.contains(me.uid)));

        DbUtils db = App.getInstance().getDb();
        // The user's locally stored messages of this group, used to check the clear step.
        Selector messages = Selector.from(MsgDict.class).where("group_id", "=", group.id).and("u_uid", "=", me.uid);
        // History must exist first, or the empty check at the end would prove nothing.
        assertFalse(db.findAll(messages).isEmpty());
        info.findViewById(R.id.ll_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        // Checked without waiting, so the local messages are expected to be gone as soon as the
        // dialog is confirmed.
        assertTrue(db.findAll(messages).isEmpty());
    }

    /** The group's settings (ChatInfoNewActivity) from its chat, once ChatDetail shows the three members and the admin's "-" cell. */
    private ChatInfoNewActivity openSettings() {
        openGroup().findViewById(R.id.set).performClick();
        ChatInfoNewActivity info = host.awaitTop(ChatInfoNewActivity.class);
        GridView grid = info.findViewById(R.id.gv_member);
        // Four cells are the three members and the admin's "-" cell; the test waits for them so
        // later checks start from a loaded grid.
        assertTrue(host.await(() -> grid.getAdapter().getCount() == 4));
        return info;
    }

    private ChatActivity openGroup() {
        return GroupTest.openGroup(host, me, bob, carol);
    }
}
