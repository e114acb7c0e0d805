/*
 * Tests the settings screen against the stub server in three scenarios, each signing in its own
 * user. Clearing the cache must delete a file placed in the image loader's disk cache and the
 * cached list 301. The rows must open the address, profile and blacklist screens, send a market
 * intent for rating, and change the password so that the saved preference and the server's user
 * both hold the new one's MD5. The update row must report the current version, then download
 * version 1.1 byte for byte once the server offers it and its file.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.ui.account.UpdateUserInfoActivity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: clearing the cache, checking for an update, and the rows that open the other screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivtyTest {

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
    public void clearingTheCacheEmptiesTheCachedListsAndImages() throws IOException {
        StubServer.User user = host.signIn("13800000002", "小红");
        // A cached list under key 301 for this user; after clearing, its lookup must return null.
        CacheUtils.savaNewStr(new DBCacheEntity("[]", 301, user.uid));
        // A file in the image loader's disk cache directory stands for a cached image.
        File image = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        SettingsActivty settings = host.start(SettingsActivty.class);

        settings.findViewById(R.id.settings_ll_cache).performClick();

        // Both the file and the cache entry must be gone; the test waits, since clearing need not
        // finish within the click.
        assertTrue(host.await(() -> !image.exists() && CacheUtils.getJSONString(host.app, 301) == null));
    }

    @Test
    public void theRowsOpenTheirScreensAndThePasswordChanges() {
        StubServer.User user = host.signIn("13800000003", "小刚");
        SettingsActivty settings = host.start(SettingsActivty.class);

        settings.findViewById(R.id.address_manage).performClick();
        // Reading with a default of true means a missing extra also fails the check, so the extra
        // must be present and false.
        assertFalse(host.awaitTop(AddressManageActivity.class).getIntent()
                .getBooleanExtra(AddressManageActivity.NEED_FINISH_KEY, true));
        // The top activity here is the address screen just opened.
        host.top().finish();
        settings.findViewById(R.id.settings_ll_myinfo).performClick();
        host.awaitTop(UpdateUserInfoActivity.class).finish();
        settings.findViewById(R.id.settings_ll_BlackList).performClick();
        host.awaitTop(BlackListActivity.class).finish();
        // Waits for settings to be on top again before the rating click.
        host.awaitTop(SettingsActivty.class);
        settings.findViewById(R.id.settings_ll_grade).performClick();
        // The rating row starts an outside activity, which Robolectric records instead of opening,
        // so the intent is read from the started ones.
        Intent market = shadowOf(host.app).getNextStartedActivity();
        assertEquals("market://details?id=" + host.app.getPackageName(), market.getDataString());

        settings.findViewById(R.id.settings_ll_pwd).performClick();
        ChangePassActivity change = host.awaitTop(ChangePassActivity.class);
        ((EditText) change.findViewById(R.id.newPass)).setText("654321");
        ((EditText) change.findViewById(R.id.againPass)).setText("654321");
        // A bare ACTION_UP event is dispatched to the ok button instead of performClick, so the
        // button's touch handling runs.
        change.findViewById(R.id.ok).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.awaitTop(SettingsActivty.class);
        // The new password is kept as its MD5 digest, both in preferences and on the server.
        assertEquals(StringUtils.getMD5("654321"), SharePerfenceUtils.getInstance(host.app).getPassword());
        synchronized (host.server) {
            assertEquals(StringUtils.getMD5("654321"), user.password);
        }
    }

    @Test
    public void theUpdateRowSaysCurrentOrDownloadsTheNewerVersion() throws IOException {
        host.signIn("13800000004", "小强");
        SettingsActivty settings = host.start(SettingsActivty.class);
        settings.findViewById(R.id.settings_ll_update).performClick();
        // With no newer version on the server, pressing the row only shows the toast.
        assertTrue(host.await(() -> "您已是最新版本！".equals(ShadowToast.getTextOfLatestToast())));

        // Any bytes do as the package, since only the exact copy is compared.
        byte[] apk = "health580 1.1".getBytes(StandardCharsets.UTF_8);
        synchronized (host.server) {
            // Raising the server's version to 1.1 and serving a file under that name makes the
            // next check offer a download.
            host.server.version.put("version", "1.1");
            host.server.files.put("health580-1.1.apk", apk);
        }
        settings.findViewById(R.id.settings_ll_update).performClick();
        // The download offer arrives as a popup, and its update button starts the download.
        assertTrue(host.await(() -> shadowOf(host.app).getLatestPopupWindow() != null));
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.update).performClick();
        // The file lands under the server's name in the app's external downloads directory.
        File file = new File(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "health580-1.1.apk");
        assertTrue(host.await(file::exists));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
