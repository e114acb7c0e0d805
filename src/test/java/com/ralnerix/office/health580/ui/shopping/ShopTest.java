/*
 * Tests the shop screens in Robolectric against the stub server: browsing goods by class, sharing
 * a goods card into a chat, search, goods details and the cart. The static helpers here are also
 * used by the address and order tests. row asks a list's adapter to draw a row, click asserts that
 * a view handled the tap, and find and the list searchers walk the view tree. pickRegion clicks
 * through the three address pickers in turn.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.address.CityActivity;
import com.ralnerix.office.health580.ui.address.DistrictActivity;
import com.ralnerix.office.health580.ui.address.ProsetActivity;
import com.ralnerix.office.health580.ui.shopping.order.AffirmOrderActivtiy;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: goods by class (and shared into a chat), search, details, cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private Host host;
    private StubServer.User user;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        user = host.signIn("13800000001", "买家");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void browseGoodsByClassPageByPage() {
        // The shop-type setting picks the mode: 0 browses and opens details, while 1, in the share
        // test, sends the goods as a card.
        SharePerfenceUtils.getInstance(host.app).setShopType("0");
        ShopActvity shop = host.start(ShopActvity.class);

        // The first list in the view tree belongs to the first class's tab.
        XListView list = lists(shop.getWindow().getDecorView()).get(0);
        // The first page shows four goods plus the header and footer rows.
        assertTrue(host.await(() -> list.getAdapter().getCount() == 4 + 2));
        // the fifth goods of the class are on the second page
        click(find(row(list, list.getAdapter().getCount() - 1), "查看更多"));
        assertTrue(host.await(() -> list.getAdapter().getCount() == 5 + 2));
        // a goods row opens its details
        click(row(list, 1));
        ShoppingDeailsActivity details = host.awaitTop(ShoppingDeailsActivity.class);
        assertEquals("1", details.getIntent().getStringExtra("goods_id"));
        details.finish();
        // Lets the shop screen come back before its tabs are clicked.
        host.pump();
        // choosing the other class's tab tells the server the class was seen
        click(find(shop.findViewById(R.id.sliding_tabs), "康复护理"));
        // The server records the class as seen under the user's uid.
        assertTrue(host.await(() -> host.server.shop.seenClassifies.get(user.uid) != null
                && host.server.shop.seenClassifies.get(user.uid).contains("2")));
    }

    @Test
    public void shareModeHandsTheGoodsCardToTheChat() {
        SharePerfenceUtils.getInstance(host.app).setShopType("1");
        ShopActvity shop = host.start(ShopActvity.class);
        XListView list = lists(shop.getWindow().getDecorView()).get(0);
        assertTrue(host.await(() -> list.getAdapter().getCount() > 2));

        click(row(list, 1));
        // Confirms the share in the pop-up.
        click(shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update));
        host.pump();

        Intent sent = null;
        // Keeps the last broadcast with the chat action.
        for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
            if ("health580_action__chat_add_server".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        JSONObject card = JSON.parseObject(sent.getStringExtra("json"));
        assertEquals("2", card.getString("share_type"));
        assertEquals("1", card.getString("share_object_id"));
        // The card carries the title and the price base64-encoded.
        assertEquals(StubServer.base64("电子血压计"), card.getString("share_title"));
        assertEquals(StubServer.base64("199.00"), card.getString("share_content"));
        assertTrue(card.getString("share_url").startsWith("http://127.0.0.1:" + host.server.port() + "/qiniu/file/"));
        // the shop closes once the card is on its way
        assertTrue(shop.isFinishing());
    }

    @Test
    public void searchFindsGoodsOrShowsTheEmptyState() {
        SearchShopActivity search = host.start(SearchShopActivity.class);
        TextView keyword = search.findViewById(R.id.keyword);
        XListView list = search.findViewById(R.id.listview);

        keyword.setText("血");
        click(search.findViewById(R.id.text_find));
        // Three goods match, plus the header and footer rows.
        assertTrue(host.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3 + 2));

        keyword.setText("轮椅");
        click(search.findViewById(R.id.text_find));
        // With no match the empty-state view shows and the list is hidden.
        assertTrue(host.await(() -> search.findViewById(R.id.create).getVisibility() == View.VISIBLE));
        assertEquals("没有找到相关商品“轮椅”", ((TextView) search.findViewById(R.id.topic_name)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void detailsAddToTheCartAndTheBadgeCounts() {
        ShoppingDeailsActivity details = host.start(ShoppingDeailsActivity.class,
                new Intent().putExtra("goods_id", "1"));
        assertTrue(host.await(() -> Host.text(details).contains("电子血压计")));
        assertTrue(Host.text(details).contains("上臂式，一键测量，大屏显示"));
        // The picture counter of the details page.
        assertEquals("1/2", ((TextView) find(details.getWindow().getDecorView(), "1/2")).getText().toString());
        // a tap on the goods' head, the list's header, opens no picture
        ((XListView) details.findViewById(R.id.x_list)).performItemClick(null, 1, 1);
        // buy two
        click(details.findViewById(R.id.text_add));
        View buy = shadowOf(host.app).getLatestPopupWindow().getContentView();
        // One tap raises the count from 1 to 2.
        click(buy.findViewById(R.id.text_number_add));
        click(buy.findViewById(R.id.end));

        ShoppingCartActivity cart = host.awaitTop(ShoppingCartActivity.class);
        assertEquals("2", host.server.shop.carts.get(user.uid).get(0).getString("count"));
        assertTrue(host.await(() -> Host.text(cart).contains("电子血压计")));
        // back on the details page the badge shows the cart
        click(cart.findViewById(R.id.goBack));
        host.awaitTop(ShoppingDeailsActivity.class);
        TextView badge = details.findViewById(R.id.text_shopping_show);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts cart entries, not pieces: one entry of two.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void unknownGoodsSayTheyExpired() {
        host.start(ShoppingDeailsActivity.class, new Intent().putExtra("goods_id", "999"));
        assertTrue(host.await(() -> "该信息已过期".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void cartRefusesNothingChosenAndMoreThanTheStock() {
        cartEntry("1", "1");
        cartEntry("2", "5");
        ShoppingCartActivity cart = host.start(ShoppingCartActivity.class);
        XListView list = cart.findViewById(R.id.x_list);
        // Two entries plus the header and footer rows.
        assertTrue(host.await(() -> list.getAdapter().getCount() == 2 + 2));

        click(cart.findViewById(R.id.text_settlement));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // five oximeters, three in stock
        View oximeter = row(list, 2);
        // A tap on the name chooses the row.
        click(oximeter.findViewById(R.id.text_name));
        click(cart.findViewById(R.id.text_settlement));
        host.pump();
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(R.id.toastStr);
        // The refusal names the goods and the three left in stock.
        assertEquals("指夹式血氧仪 \n商品库存：3件", refusal.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // the oximeters go; one more sphygmomanometer is settled
        click(oximeter.findViewById(R.id.image_delete));
        click(shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update));
        assertTrue(host.await(() -> host.server.shop.carts.get(user.uid).size() == 1));
        // the cart reloads from the server, which clears the choice and the total
        assertTrue(host.await(() -> "1".equals(SharePerfenceUtils.getInstance(host.app).getCartSum())));
        View meter = row(list, 1);
        // With the choice cleared, raising the count to 2 makes the total 2 × 199.00 = 398.00.
        click(meter.findViewById(R.id.text_number_add));
        assertEquals("398.00", ((TextView) cart.findViewById(R.id.text_goods_price)).getText().toString());
        click(cart.findViewById(R.id.text_settlement));
        AffirmOrderActivtiy affirm = host.awaitTop(AffirmOrderActivtiy.class);
        assertEquals("398.00", affirm.getIntent().getStringExtra("goodsSumPrice"));
        assertEquals("2", JSON.parseArray(affirm.getIntent().getStringExtra("json")).getJSONObject(0).getString("count"));
    }

    // ---- helpers ----

    private void cartEntry(String goodsId, String count) {
        JSONObject entry = new JSONObject();
        entry.put("goods_id", goodsId);
        entry.put("lease_type", "0");
        entry.put("count", count);
        synchronized (host.server) {
            host.server.shop.carts.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(entry);
        }
    }

    /** Picks 广东省 广州市 天河区 from address.db, as the region line of an address screen does. */
    static void pickRegion(Host host, View regionLine) {
        click(regionLine);
        // The positions are adapter rows in each picker, and each picker is awaited as it comes on
        // top.
        pickRow(host.awaitTop(ProsetActivity.class), 3);
        pickRow(host.awaitTop(CityActivity.class), 1);
        pickRow(host.awaitTop(DistrictActivity.class), 3);
        host.pump();
    }

    private static void pickRow(Activity picker, int position) {
        ListView list = picker.findViewById(R.id.list);
        // Passes the drawn row, its position and, as id, the same position.
        list.performItemClick(row(list, position), position, position);
    }

    /** A row of the list as its adapter draws it (header and footer counted). */
    static View row(ListView list, int position) {
        // Asks the adapter for a view with none to reuse, so the row has the adapter's listeners
        // without being on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(View view) {
        assertNotNull(view);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(view.performClick());
    }

    /** The first shown view whose text holds the words. */
    static View find(View root, String words) {
        // A hidden subtree is skipped, so text that is not shown is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches children in order, depth first, and returns the first match.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<com.ralnerix.office.health580.view.listview.XExpandableListView> expandableLists(View root) {
        List<com.ralnerix.office.health580.view.listview.XExpandableListView> found = new ArrayList<>();
        // A matched list is taken whole; its children are not searched.
        if (root instanceof com.ralnerix.office.health580.view.listview.XExpandableListView) {
            found.add((com.ralnerix.office.health580.view.listview.XExpandableListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(expandableLists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Collected in depth-first order, so get(0) is the first list in the tree.
     */
    static List<XListView> lists(View root) {
        List<XListView> found = new ArrayList<>();
        if (root instanceof XListView) {
            found.add((XListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
