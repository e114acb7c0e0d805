/*
 * Drives the address screens in Robolectric against the stub server, signed in afresh for every
 * test. Each test works the screens through ShopTest's click, row and pickRegion helpers and waits
 * for the top activity after each screen change. It then checks the server's address list for the
 * user and the address kept in the app's local database. The list taken from the server is the
 * live object, so later edits and deletions show in it without fetching again.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.ui.address.EditAddressActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

import static com.ralnerix.office.health580.ui.shopping.ShopTest.click;
import static com.ralnerix.office.health580.ui.shopping.ShopTest.pickRegion;
import static com.ralnerix.office.health580.ui.shopping.ShopTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses: add, edit, choose the default, delete; the region from address.db. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * A new host for each test, closed in tearDown; the signed-in user's uid is the key of their
     * addresses on the stub server.
     */
    private Host host;
    private StubServer.User user;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        user = host.signIn("13800000002", "收货人");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void addEditChooseAndDeleteAddresses() throws Exception {
        // as the settings screen opens it
        AddressManageActivity manage = host.start(AddressManageActivity.class,
                new Intent().putExtra(AddressManageActivity.NEED_FINISH_KEY, false));
        // The add button opens the edit screen, which the next line waits for on top.
        click(manage.findViewById(R.id.add));
        EditAddressActivity edit = host.awaitTop(EditAddressActivity.class);
        ((TextView) edit.findViewById(R.id.name)).setText("张三");
        ((TextView) edit.findViewById(R.id.phone)).setText("13912345678");
        ((TextView) edit.findViewById(R.id.addressDetail)).setText("天河路1号");
        // Walks the province, city and district pickers; the line then shows the three names
        // joined by spaces.
        pickRegion(host, edit.findViewById(R.id.address));
        assertEquals("广东省 广州市 天河区", ((TextView) edit.findViewById(R.id.address)).getText().toString());
        click(edit.findViewById(R.id.addUse));

        host.awaitTop(AddressManageActivity.class);
        // The server's own list for this user, kept live: the checks on the edit and on the delete
        // read this same object.
        List<JSONObject> stored = host.server.shop.addresses.get(user.uid);
        assertEquals(1, stored.size());
        // The server keeps the name base64-encoded, so the expected value is encoded the same way.
        assertEquals(StubServer.base64("张三"), stored.get(0).getString("name"));
        assertEquals("天河区", stored.get(0).getString("district"));
        XListView list = manage.findViewById(R.id.listView);
        // One address plus the list's header and footer rows, so row 1 below is the address
        // itself.
        assertTrue(host.await(() -> list.getAdapter().getCount() == 1 + 2));

        // edit the phone
        click(row(list, 1).findViewById(R.id.edit));
        edit = host.awaitTop(EditAddressActivity.class);
        assertEquals("张三", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        ((TextView) edit.findViewById(R.id.phone)).setText("13900000000");
        click(edit.findViewById(R.id.addUse));
        host.awaitTop(AddressManageActivity.class);
        assertEquals("13900000000", stored.get(0).getString("phone"));
        assertEquals(1, stored.size());

        // choosing a row keeps it as the address of orders and closes the list
        assertTrue(host.await(() -> "13900000000".equals(((TextView) row(list, 1).findViewById(R.id.phone)).getText().toString())));
        // A tap on the row, not on its buttons, closes the screen and saves the row in the local
        // database as the chosen address.
        click(row(list, 1));
        assertTrue(manage.isFinishing());
        ResultAddressEntity chosen = App.getInstance().getDb().findFirst(ResultAddressEntity.class);
        assertEquals(stored.get(0).getString("address_id"), chosen.getAddress_id());

        // deleting it removes it from the server and forgets the chosen one
        manage = host.start(AddressManageActivity.class,
                new Intent().putExtra(AddressManageActivity.NEED_FINISH_KEY, false));
        XListView list2 = manage.findViewById(R.id.listView);
        assertTrue(host.await(() -> list2.getAdapter().getCount() == 1 + 2));
        click(row(list2, 1).findViewById(R.id.delete));
        // The delete button opens a pop-up; its update button confirms.
        click(shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update));
        assertTrue(host.await(() -> stored.isEmpty()));
        // Deleting the chosen address also clears the copy in the local database.
        assertNull(App.getInstance().getDb().findFirst(ResultAddressEntity.class));
    }

    @Test
    public void anEmptyNameOrPhoneIsRefused() {
        AddressManageActivity manage = host.start(AddressManageActivity.class);
        click(manage.findViewById(R.id.add));
        EditAddressActivity edit = host.awaitTop(EditAddressActivity.class);
        // Two cases in turn: an empty name with a phone, then a name with an empty phone.
        for (String[] typed : new String[][]{{"", "13912345678"}, {"张三", ""}}) {
            ((TextView) edit.findViewById(R.id.name)).setText(typed[0]);
            ((TextView) edit.findViewById(R.id.phone)).setText(typed[1]);
            click(edit.findViewById(R.id.addUse));
            // the answer came (the progress is gone) and the screen stays
            assertTrue(host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
            // The request still reaches the server as this operation; only its answer refuses it.
            assertEquals("UpdateAddress-1", host.server.lastEnvelope.getString("operation"));
            assertTrue(!edit.isFinishing());
        }
        // Neither attempt added an address on the server.
        assertTrue(host.server.shop.addresses.get(user.uid).isEmpty());
    }
}
