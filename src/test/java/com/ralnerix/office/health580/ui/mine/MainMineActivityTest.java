/*
 * Checks the me screen. Profile values are put into preferences before start, and an unpaid order
 * is placed in the stub server. The partner grid is loaded from the server and cached. Clicking a
 * partner that has a link opens BrowserActivity with its url and name, while one without a link
 * shows a toast. Finally a changed nickname plus the update broadcast must reach the screen that
 * is already open. setUp signs no one in; the test does that itself.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.BrowserActivity;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me screen: the user, the badges, the partner grid, and updates after a pause. */
@RunWith(RobolectricTestRunner.class)
public class MainMineActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void showsTheUserBadgesAndPartnersAndKeepsUpdatingAfterAPause() {
        StubServer.User user = host.signIn("13800000001", "小明");
        SharePerfenceUtils preferences = SharePerfenceUtils.getInstance(host.app);
        // The introduction is saved Base64-encoded, and the assertion below looks for it decoded
        // on screen.
        preferences.setIntroduce(StringUtils.encode64String("每天走一万步"));
        preferences.setLevel("3");
        preferences.setCartSum("2");
        JSONObject order = new JSONObject();
        order.put("u_id", user.uid);
        order.put("type", ShopHandlers.UNPAID);
        // The server's order map is changed under the server's lock, as every test here does when
        // touching its data.
        synchronized (host.server) {
            // One unpaid order belonging to this user, so the badge should read 1.
            host.server.shop.orders.put("1", order);
        }
        MainMineActivity mine = host.start(MainMineActivity.class);

        String text = Host.text(mine);
        assertTrue(text, text.contains("小明") && text.contains("LV3") && text.contains("每天走一万步"));
        assertEquals("2", ((TextView) mine.findViewById(R.id.cartNum)).getText().toString());
        TextView unpaid = (TextView) mine.findViewById(R.id.noPayNum);
        // The badge shows only once the orders have been fetched, so the test waits for it to
        // become visible.
        assertTrue(host.await(() -> unpaid.getVisibility() == View.VISIBLE));
        assertEquals("1", unpaid.getText().toString());

        // the partners come from the server's CooperateList and stay in cache 306
        GridView partners = (GridView) mine.findViewById(R.id.priceList);
        // The server's partner list has two entries: the first opens a browser and the second,
        // without a link, only shows a toast.
        assertTrue(host.await(() -> partners.getAdapter().getCount() == 2));
        // Cache 306 keeps names Base64-encoded, so the encoded partner name is searched for.
        assertTrue(CacheUtils.getJSONString(host.app, 306).contains(StringUtils.encode64String("健康体检中心")));
        partners.performItemClick(partners.getAdapter().getView(0, null, partners), 0, 0);
        BrowserActivity browser = host.awaitTop(BrowserActivity.class);
        assertEquals("http://partner.example/checkup", browser.getIntent().getStringExtra("url"));
        assertEquals("健康体检中心", browser.getIntent().getStringExtra("name"));
        browser.finish();
        // Waits for the me screen to be on top again so that the second click reaches its grid.
        host.awaitTop(MainMineActivity.class);
        partners.performItemClick(partners.getAdapter().getView(1, null, partners), 1, 1);
        assertEquals("暂无链接", ShadowToast.getTextOfLatestToast());

        // after the pause and resume, a changed profile still reaches the screen
        preferences.setNickName(StringUtils.encode64String("小明同学"));
        // The broadcast makes the open screen reread the user data that was just changed in
        // preferences.
        host.app.sendBroadcast(new Intent("health580_action_update_my_user_data"));
        assertTrue(host.await(() -> Host.text(mine).contains("小明同学")));
    }
}
