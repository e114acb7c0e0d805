/*
 * Drives the order flow in Robolectric against the stub server: cart, confirm screen, pay screen,
 * my orders and order details. Each test signs in, sets up cart entries, a chosen address or
 * ready-made orders directly in the stub server's data, then clicks through the screens. It checks
 * both the views and the server's maps of orders, goods stock and carts. Changes to the server's
 * data are made while holding the server object's lock, as every such write in these tests is. The
 * helpers at the end build that data and find the button rows inside the expandable order lists.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.ui.address.EditAddressActivity;
import com.ralnerix.office.health580.ui.shopping.order.AffirmOrderActivtiy;
import com.ralnerix.office.health580.ui.shopping.order.MyOrderActivity;
import com.ralnerix.office.health580.ui.shopping.order.OrderDetailsActivtiy;
import com.ralnerix.office.health580.ui.shopping.order.PayActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.listview.XExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopHandlers;
import server.StubServer;

import static com.ralnerix.office.health580.ui.shopping.ShopTest.click;
import static com.ralnerix.office.health580.ui.shopping.ShopTest.pickRegion;
import static com.ralnerix.office.health580.ui.shopping.ShopTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: lease, confirm, pay (unpaid, free), my orders and their details. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private Host host;
    private StubServer.User user;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        user = host.signIn("13800000003", "下单人");
    }

    @After
    public void tearDown() throws InterruptedException {
        // PayActivity's thread broadcasts health580_order_pay_type a second after the screen starts:
        // it is to land in its own test, not in the next one's order screen
        Thread.sleep(1100);
        host.close();
    }

    @Test
    public void confirmWithANewAddressThenWeChatLeavesItUnpaid() {
        // Two of goods 1 go through the cart to the confirm screen.
        AffirmOrderActivtiy affirm = settle("1", "2");
        // no address yet
        click(affirm.findViewById(R.id.ll_pay));
        // Paying with no address is stopped by a toast before any order is sent.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        ListView goods = affirm.findViewById(R.id.x_list);
        // Row 0 of the goods list is the address line; its add button leads to the address
        // screens.
        click(row(goods, 0).findViewById(R.id.ll_add));
        click(host.awaitTop(AddressManageActivity.class).findViewById(R.id.add));
        EditAddressActivity edit = host.awaitTop(EditAddressActivity.class);
        ((TextView) edit.findViewById(R.id.name)).setText("李四");
        ((TextView) edit.findViewById(R.id.phone)).setText("13700000000");
        ((TextView) edit.findViewById(R.id.addressDetail)).setText("体育西路2号");
        pickRegion(host, edit.findViewById(R.id.address));
        click(edit.findViewById(R.id.addUse));
        host.awaitTop(AffirmOrderActivtiy.class);
        assertEquals("李四", ((TextView) row(goods, 0).findViewById(R.id.text_consignee_name)).getText().toString());

        click(affirm.findViewById(R.id.ll_pay));
        PayActivity pay = host.awaitTop(PayActivity.class);
        // The server holds exactly this one order, so the first value is it.
        JSONObject order = host.server.shop.orders.values().iterator().next();
        assertEquals(order.getString("order_id"), pay.getIntent().getStringExtra("order_id"));
        // Two of goods 1 at 199.00 each give 398.00.
        assertEquals("398.00", order.getString("total_price"));
        // The server keeps the address base64-encoded and joins the region and the detail without
        // spaces.
        assertEquals("广东省广州市天河区体育西路2号", StringUtils.decode64String(
                order.getJSONObject("consignee_array").getString("address")));
        // Submitting took the two from the stock: 20 - 2 = 18.
        assertEquals("18", host.server.shop.goods.get("1").getString("remaining_num"));
        // The settled entries are removed from the server's cart.
        assertTrue(host.server.shop.carts.get(user.uid).isEmpty());
        // the pay screen closes the confirm screen
        assertTrue(host.await(() -> affirm.isFinishing()));

        click(pay.findViewById(R.id.ll_weixin));
        // The WeChat choice makes the server prepare a payment, but it leaves the order unpaid;
        // pump runs the app's pending work before the checks.
        assertTrue(host.await(() -> order.containsKey("prepay_id")));
        host.pump();
        assertEquals("0", order.getString("is_pay"));
        assertTrue(!pay.isFinishing());
        // my orders show it among the unpaid ones
        MyOrderActivity orders = host.start(MyOrderActivity.class);
        TextView unpaid = orders.findViewById(R.id.noPayNum);
        // The unpaid count shows 1 once my orders has its reply, while the unshipped count stays
        // hidden.
        assertTrue(host.await(() -> unpaid.getVisibility() == View.VISIBLE && "1".equals(unpaid.getText().toString())));
        assertEquals(View.GONE, orders.findViewById(R.id.noShipNum).getVisibility());
    }

    @Test
    public void aFreeOrderIsPaidWithoutWeChat() throws Exception {
        // A local chosen address, so the confirm screen can submit at once.
        chooseAddress();
        AffirmOrderActivtiy affirm = settle("5", "1");
        click(affirm.findViewById(R.id.ll_pay));
        PayActivity pay = host.awaitTop(PayActivity.class);
        // Goods 5 costs nothing, so the pay screen gets 0.00.
        assertEquals("0.00", pay.getIntent().getStringExtra("price"));
        click(pay.findViewById(R.id.ll_weixin));
        assertTrue(host.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject order = host.server.shop.orders.values().iterator().next();
        assertEquals("1", order.getString("is_pay"));
        // A free order is marked paid and moves straight to the unshipped state.
        assertEquals(ShopHandlers.UNSHIPPED, order.getIntValue("type"));
    }

    @Test
    public void aSubmitRefusedForStockReloadsTheGoods() throws Exception {
        chooseAddress();
        AffirmOrderActivtiy affirm = settle("2", "3");
        // The stock of goods 2 drops to 1 after the confirm screen showed it, so the three asked
        // for are now too many.
        synchronized (host.server) {
            host.server.shop.goods.get("2").put("remaining_num", "1");
        }
        click(affirm.findViewById(R.id.ll_pay));
        // The server's refusal makes the app ask for the goods again.
        assertTrue(host.await(() -> "ReloadOrder-2".equals(host.server.lastEnvelope.getString("operation"))));
        ListView goods = affirm.findViewById(R.id.x_list);
        // Item 1 is the goods row after the address row; it takes the new stock from the reload.
        assertTrue(host.await(() -> "1".equals(((ResultCartEntity)
                goods.getAdapter().getItem(1)).getRemaining_num())));
        assertTrue(host.server.shop.orders.isEmpty());
        // No order was made and the confirm screen stays on top.
        assertTrue(affirm == host.top());
    }

    @Test
    public void leaseWithTheLesseeAndTheAgreement() {
        ShoppingDeailsActivity details = host.start(ShoppingDeailsActivity.class,
                new Intent().putExtra("goods_id", "6"));
        // The lease button shows only once goods 6 has loaded.
        assertTrue(host.await(() -> details.findViewById(R.id.text_lease).getVisibility() == View.VISIBLE));
        click(details.findViewById(R.id.text_lease));
        View lease = shadowOf(host.app).getLatestPopupWindow().getContentView();
        // The two-year term is sent as lease type 2, checked at the end.
        click(lease.findViewById(R.id.text_year_2));
        click(lease.findViewById(R.id.end));
        ShoppingCartActivity cart = host.awaitTop(ShoppingCartActivity.class);
        assertTrue(host.await(() -> ((ListView) cart.findViewById(R.id.x_list)).getAdapter().getCount() == 1 + 2));
        click(cart.findViewById(R.id.text_all));
        click(cart.findViewById(R.id.text_settlement));

        LeaseAddressActivity lessee = host.awaitTop(LeaseAddressActivity.class);
        ((TextView) lessee.findViewById(R.id.name)).setText("王五");
        ((TextView) lessee.findViewById(R.id.phone)).setText("13600000000");
        ((TextView) lessee.findViewById(R.id.addressDetail)).setText("珠江新城3号");
        ((TextView) lessee.findViewById(R.id.IDCard)).setText("44010619900101123A");
        pickRegion(host, lessee.findViewById(R.id.address));
        click(lessee.findViewById(R.id.addUse));
        // An ID ending in A is refused with a toast, while the validation itself accepts a final
        // X.
        assertEquals("身份证号码格式不对,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(lessee.personIdValidation("44010619900101123X"));
        ((TextView) lessee.findViewById(R.id.IDCard)).setText("440106199001011234");
        click(lessee.findViewById(R.id.addUse));

        LeasePactActivity pact = host.awaitTop(LeasePactActivity.class);
        String url = shadowOf((android.webkit.WebView) pact.findViewById(R.id.webview)).getLastLoadedUrl();
        // The agreement page is loaded from the stub server's file path.
        assertTrue(url.startsWith("http://127.0.0.1:" + host.server.port() + "/qiniu/file/lease/"));
        click(pact.findViewById(R.id.text_pact));
        AffirmOrderActivtiy affirm = host.awaitTop(AffirmOrderActivtiy.class);
        assertEquals("王五", ((TextView) row(affirm.findViewById(R.id.x_list), 0)
                .findViewById(R.id.text_consignee_name)).getText().toString());
        click(affirm.findViewById(R.id.ll_pay));
        PayActivity pay = host.awaitTop(PayActivity.class);
        // The price handed to the pay screen is the lease price, not a sale price.
        assertEquals("900.00", pay.getIntent().getStringExtra("price"));
        JSONObject order = host.server.shop.orders.values().iterator().next();
        assertEquals("440106199001011234", order.getString("lease_idcard"));
        assertEquals("2", order.getJSONArray("goods_array").getJSONObject(0).getString("lease_type"));
    }

    @Test
    public void myOrdersInFourTabsCancelPayReceiveDelete() {
        // The order helper gives ids 100, 101, 102 and 103 in this order, so the order for goods 3
        // is the newest unpaid one.
        JSONObject unpaid = order("1", ShopHandlers.UNPAID);
        JSONObject paidMeanwhile = order("3", ShopHandlers.UNPAID);
        JSONObject shipped = order("2", ShopHandlers.UNRECEIVED);
        JSONObject done = order("4", ShopHandlers.DONE);
        MyOrderActivity orders = host.start(MyOrderActivity.class);
        List<XExpandableListView> tabs = ShopTest.expandableLists(orders.getWindow().getDecorView());
        // The tabs are unpaid, unshipped, unreceived and done; the unshipped tab stays empty.
        assertTrue(host.await(() -> groups(tabs.get(0)) == 2 && groups(tabs.get(2)) == 1 && groups(tabs.get(3)) == 1));
        assertEquals(0, groups(tabs.get(1)));
        assertEquals("2", ((TextView) orders.findViewById(R.id.noPayNum)).getText().toString());

        // pay the newest unpaid order
        click(footer(tabs.get(0), 0).findViewById(R.id.doTv));
        PayActivity pay = host.awaitTop(PayActivity.class);
        assertEquals(paidMeanwhile.getString("order_id"), pay.getIntent().getStringExtra("order_id"));
        pay.finish();
        host.awaitTop(MyOrderActivity.class);
        // back on the screen all four tabs reload: wait for the replies before the server changes
        awaitReload(orders);
        // it was paid elsewhere meanwhile: the server's refusal is shown
        synchronized (host.server) {
            paidMeanwhile.put("type", ShopHandlers.UNSHIPPED);
        }
        // The server now sees the order as unshipped and refuses to cancel it, so the order stays.
        cancel(footer(tabs.get(0), 0), R.id.deleteOrder);
        assertTrue(host.await(() -> "订单已支付，不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.server.shop.orders.containsKey(paidMeanwhile.getString("order_id")));
        // cancel the other: it leaves the tab and its goods go back to stock
        click(footer(tabs.get(0), 1).findViewById(R.id.deleteOrder));
        View ask = shadowOf(host.app).getLatestPopupWindow().getContentView();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.cancel)).getText().toString());
        click(ask.findViewById(R.id.update));
        assertTrue(host.await(() -> !host.server.shop.orders.containsKey(unpaid.getString("order_id"))));
        assertTrue(host.await(() -> groups(tabs.get(0)) == 1));
        // The order helper took one of goods 1 from the stock and the cancel gives it back: 19 + 1
        // = 20.
        assertEquals("20", host.server.shop.goods.get("1").getString("remaining_num"));
        // confirm the receipt, delete the done one
        click(footer(tabs.get(2), 0).findViewById(R.id.doTv));
        assertTrue(host.await(() -> shipped.getIntValue("type") == ShopHandlers.DONE));
        cancel(footer(tabs.get(3), 0), R.id.deleteOrder);
        assertTrue(host.await(() -> !host.server.shop.orders.containsKey(done.getString("order_id"))));
    }

    @Test
    public void orderDetailsShowItAndCancel() {
        JSONObject unpaid = order("1", ShopHandlers.UNPAID);
        // A paid, unshipped order for the unshipped tab.
        order("2", ShopHandlers.UNSHIPPED);
        MyOrderActivity orders = host.start(MyOrderActivity.class);
        List<XExpandableListView> tabs = ShopTest.expandableLists(orders.getWindow().getDecorView());
        assertTrue(host.await(() -> groups(tabs.get(0)) == 1 && groups(tabs.get(1)) == 1));
        // a paid order offers neither cancel nor pay
        click(footer(tabs.get(1), 0));
        OrderDetailsActivtiy paid = host.awaitTop(OrderDetailsActivtiy.class);
        // Runs the pending UI work so the buttons have their final visibility.
        host.pump();
        assertFalse(paid.findViewById(R.id.ll_cancel_order).isShown());
        assertFalse(paid.findViewById(R.id.ll_pay).isShown());
        paid.finish();
        host.awaitTop(MyOrderActivity.class);
        awaitReload(orders);
        assertTrue(host.await(() -> groups(tabs.get(0)) == 1));
        click(footer(tabs.get(0), 0));
        OrderDetailsActivtiy details = host.awaitTop(OrderDetailsActivtiy.class);
        // Waits for the details request, then pumps so the screen has drawn the reply.
        assertTrue(host.await(() -> "DetailOrder-2".equals(host.server.lastEnvelope.getString("operation"))));
        host.pump();
        assertTrue(Host.text(details).contains(unpaid.getString("order_code")));
        assertTrue(details.findViewById(R.id.ll_cancel_order).isShown());
        assertTrue(details.findViewById(R.id.ll_pay).isShown());
        assertEquals("付款", ((TextView) details.findViewById(R.id.chat)).getText().toString());
        // Button 0 means the cancel line itself is tapped.
        cancel(details.findViewById(R.id.ll_cancel_order), 0);
        assertTrue(host.await(() -> details.isFinishing()));
        assertFalse(host.server.shop.orders.containsKey(unpaid.getString("order_id")));
        // back on my orders the tab is reloaded
        host.awaitTop(MyOrderActivity.class);
        // Back on my orders the unpaid tab reloads with no groups.
        assertTrue(host.await(() -> groups(tabs.get(0)) == 0));
    }

    // ---- helpers ----

    /** Waits for the four tabs that my orders reloads on resume to have their replies. */
    private void awaitReload(MyOrderActivity orders) {
        // The activity's own array, read by reflection and kept live, so the wait sees each tab's
        // page number rise above zero once its reply has come.
        int[] pages = ReflectionHelpers.getField(orders, "pages");
        boolean reloaded = host.await(() -> Arrays.stream(pages).allMatch(page -> page > 0));
        // On failure the message shows the pages and the latest toast.
        assertTrue(Arrays.toString(pages) + " " + ShadowToast.getTextOfLatestToast(), reloaded);
    }

    /** Puts the goods in the cart, chooses them there and settles: the confirm screen. */
    private AffirmOrderActivtiy settle(String goodsId, String count) {
        // A purchase entry, not a lease, put straight into the user's server cart; the list is
        // created on first use.
        JSONObject entry = new JSONObject();
        entry.put("goods_id", goodsId);
        entry.put("lease_type", "0");
        entry.put("count", count);
        synchronized (host.server) {
            host.server.shop.carts.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(entry);
        }
        ShoppingCartActivity cart = host.start(ShoppingCartActivity.class);
        // One goods row plus the header and footer.
        assertTrue(host.await(() -> ((ListView) cart.findViewById(R.id.x_list)).getAdapter().getCount() == 1 + 2));
        // Choose every entry, then settle.
        click(cart.findViewById(R.id.text_all));
        click(cart.findViewById(R.id.text_settlement));
        return host.awaitTop(AffirmOrderActivtiy.class);
    }

    /** The address chosen earlier on the address screen. */
    private void chooseAddress() throws Exception {
        // Saved in the local database as the chosen address, with the name and street
        // base64-encoded like the server's copy.
        ResultAddressEntity address = new ResultAddressEntity();
        address.setAddress_id("1");
        address.setName(StubServer.base64("赵六"));
        address.setPhone("13500000000");
        address.setProvince("上海市");
        address.setCity("上海市");
        address.setDistrict("黄浦区");
        address.setAddress(StubServer.base64("南京东路4号"));
        App.getInstance().getDb().save(address);
    }

    /** An order of one goods in the given state, as SubmitOrder-3 and the seller leave it. */
    private JSONObject order(String goodsId, int type) {
        synchronized (host.server) {
            JSONObject goods = host.server.shop.goods.get(goodsId);
            // One item leaves the stock, as a submit does; the stock is kept as a string.
            goods.put("remaining_num", String.valueOf(goods.getIntValue("remaining_num") - 1));
            JSONObject order = new JSONObject();
            // The id is 100 plus the number of orders already stored, so orders made one after
            // another get 100, 101 and so on.
            String id = String.valueOf(100 + host.server.shop.orders.size());
            order.put("order_id", id);
            order.put("order_code", "HS000" + id);
            order.put("total_price", goods.getString("price"));
            // Only an unpaid order is marked unpaid; every other state counts as paid.
            order.put("is_pay", type == ShopHandlers.UNPAID ? "0" : "1");
            JSONObject item = new JSONObject();
            item.put("goods_id", goodsId);
            item.put("title", goods.getString("title"));
            item.put("price", goods.getString("price"));
            item.put("count", "1");
            item.put("lease_type", "0");
            JSONArray items = new JSONArray();
            items.add(item);
            order.put("goods_array", items);
            JSONObject consignee = new JSONObject();
            consignee.put("name", StubServer.base64("赵六"));
            consignee.put("phone", "13500000000");
            consignee.put("address", StubServer.base64("上海市黄浦区南京东路4号"));
            order.put("consignee_array", consignee);
            order.put("u_id", user.uid);
            order.put("type", type);
            host.server.shop.orders.put(id, order);
            return order;
        }
    }

    private static int groups(XExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A list with no adapter yet, before its first reply, counts as no groups.
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    /** The last goods row of an order: it holds the order's buttons. */
    private static View footer(XExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The last child of the group; for the one-goods orders made here that is child 0.
        int last = adapter.getChildrenCount(group) - 1;
        // Asks the adapter to draw the row with no view to reuse; clicks on it run the adapter's
        // listeners.
        return adapter.getChildView(group, last, true, null, list);
    }

    /** Taps the button (or the view itself for 0) and confirms the pop-up. */
    private void cancel(View row, int button) {
        click(button == 0 ? row : row.findViewById(button));
        click(shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update));
    }
}
