/*
 * Drives the account screens through Host and the stub server the way a user would: typing into
 * EditTexts, clicking or tapping views, picking list rows and confirming pop-ups. Each test then
 * checks the server's account record, the stored preferences, and whether the IM socket bound the
 * user. The helpers at the end prepare state (a registered user, the address database, one gallery
 * picture) and perform repeated steps (log in, pick and crop an avatar, type into the input
 * screen). Most steps after a click call pump or await, because replies and screen changes only
 * happen while Host runs the looper and starts the activities the app asked for.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.StartActivity;
import com.ralnerix.office.health580.ui.address.CityActivity;
import com.ralnerix.office.health580.ui.address.ProsetActivity;
import com.ralnerix.office.health580.ui.mine.ChangePassActivity;
import com.ralnerix.office.health580.ui.mine.SettingsActivty;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.clipimage.ClipImageLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.Handlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: start, log in, register, reset, profile, bind phone, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Host host;
    private SharePerfenceUtils preferences;

    /**
     * Each test gets its own Host; the preferences come from that Host's application, so they
     * reflect what the app under test stores.
     */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        preferences = SharePerfenceUtils.getInstance(host.app);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aStoredAccountLogsInByItselfAndOpensMain() {
        StubServer.User user = host.signIn("13800000001", "小明");
        // Set on the server only after signIn, so the preferences can hold this city only if the
        // start fetched the user again.
        user.info.put("city", "广州市");
        // With a stored session and the address database in place, the start is expected to go
        // straight to MainActivity, with no login screen.
        addressDb();

        host.start(StartActivity.class);

        host.awaitTop(MainActivity.class);
        // QueryLoginUser refreshed the user from the stored session
        assertEquals("广州市", preferences.getInfoCity());
        // bound polls the server's IM clients, because the socket connects on a background thread
        // after the main screen opens.
        assertTrue(host.await(() -> bound(user.uid)));
    }

    @Test
    public void loginStoresTheUserAndBindsTheSocket() {
        // Registered on the server only, with nothing stored in the app, so the start must show
        // the login screen.
        StubServer.User user = registered("13800000002", "123456");
        LoginActivity login = firstRun();

        login(login, "13800000002", "123456");

        host.awaitTop(MainActivity.class);
        assertEquals(user.uid, preferences.getU_id());
        // The session the app stored must resolve on the server to the same user.
        assertEquals(user.uid, host.server.userOf(preferences.getSession()).uid);
        assertEquals(StringUtils.getMD5("123456"), preferences.getPassword());
        assertTrue(host.await(() -> bound(user.uid)));
    }

    @Test
    public void loginRefusesAWrongPasswordAnUnknownNumberAndAnEmptyField() {
        registered("13800000003", "123456");
        LoginActivity login = firstRun();

        // A wrong password and then an unknown number, each identified by the toast text taken
        // from the app's string resources.
        login(login, "13800000003", "654321");
        assertTrue(host.await(() -> login.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast())));
        login(login, "13899999999", "123456");
        assertTrue(host.await(() -> login.getString(R.string.please_register).equals(ShadowToast.getTextOfLatestToast())));
        // The third case expects the same toast text as the first. Without this reset, the earlier
        // toast would satisfy the wait at once.
        ShadowToast.reset();
        login(login, "13800000003", "");
        assertTrue(host.await(() -> login.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast())));
        // No session is stored after three refused attempts, and the login screen is still on top.
        assertEquals("", preferences.getSession());
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void registerWithSmsCodeAndProfile() throws IOException {
        // Must run before the picker opens, because the picker reads its pictures from the media
        // store the helper registers.
        galleryPicture();
        LoginActivity login = firstRun();
        login.findViewById(R.id.llRegister).performClick();
        PassSetActivity passSet = host.awaitTop(PassSetActivity.class);
        type(passSet, R.id.phone, "13800000004");
        type(passSet, R.id.pass, "abc123");
        passSet.findViewById(R.id.intoDoing).performClick();
        // The code field appears only after the server has accepted the phone and sent a code.
        assertTrue(host.await(() -> passSet.findViewById(R.id.ll_check).getVisibility() == View.VISIBLE));
        assertTrue(passSet.findViewById(R.id.code).isShown() && passSet.findViewById(R.id.ok).isShown());
        // The stub server keeps codes under the type and the phone joined by a colon: type "0" in
        // this flow, "1" for a reset and "2" for binding a phone.
        type(passSet, R.id.code, smsCode("0", "13800000004"));
        passSet.findViewById(R.id.ok).performClick();
        UserInfoActivity userInfo = host.awaitTop(UserInfoActivity.class);

        pickAvatar(userInfo);
        userInfo.findViewById(R.id.nickEdit).performClick();
        input("小红");
        userInfo.findViewById(R.id.sixChoice).performClick();
        // Row 2 of the sex list; the server is expected to store the string resource for female.
        pick(host.awaitTop(SexSelectActivity.class), R.id.list, 2);
        host.awaitTop(UserInfoActivity.class);
        assertEquals("小红", text(userInfo, R.id.nickName));
        // Uses tap because the save button acts on touch events, not on performClick.
        tap(userInfo.findViewById(R.id.save));

        host.awaitTop(MainActivity.class);
        StubServer.User user = host.server.accounts.get("13800000004");
        assertEquals(StringUtils.getMD5("abc123"), user.password);
        assertEquals("小红", StringUtils.decode64String(user.info.getString("nickname")));
        assertEquals(userInfo.getString(R.string.female), user.info.getString("sex"));
        String avatar = user.info.getString("avatar_url");
        // The avatar URL's last path segment must be a file the server received, which proves the
        // upload happened.
        assertTrue(host.server.files.containsKey(avatar.substring(avatar.lastIndexOf('/') + 1)));
        assertEquals(user.uid, preferences.getU_id());
        assertTrue(host.await(() -> bound(user.uid)));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        LoginActivity login = firstRun();
        login.findViewById(R.id.llRegister).performClick();
        PassSetActivity passSet = host.awaitTop(PassSetActivity.class);
        type(passSet, R.id.phone, "13800000005");
        type(passSet, R.id.pass, "abc123");
        passSet.findViewById(R.id.intoDoing).performClick();
        assertTrue(host.await(() -> passSet.findViewById(R.id.ll_check).getVisibility() == View.VISIBLE));
        String code = smsCode("0", "13800000005");
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(passSet, R.id.code, code.equals("000000") ? "111111" : "000000");
        passSet.findViewById(R.id.ok).performClick();
        // The progress dialog closing shows that the refusal was handled, and the screen stays on
        // PassSetActivity.
        assertTrue(host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(host.top() instanceof PassSetActivity);
        // the right code still works after a wrong one
        type(passSet, R.id.code, code);
        passSet.findViewById(R.id.ok).performClick();
        host.awaitTop(UserInfoActivity.class);
    }

    @Test
    public void resetAForgottenPasswordThenLoggedIn() {
        StubServer.User user = registered("13800000006", "123456");
        // Set on the server only, so finding them in the preferences proves the login after the
        // reset fetched the user.
        user.info.put("province", "广东省");
        user.info.put("city", "广州市");
        LoginActivity login = firstRun();
        login.findViewById(R.id.findPass).performClick();
        FindPassActivity find = host.awaitTop(FindPassActivity.class);
        type(find, R.id.getPhone, "13800000006");
        find.findViewById(R.id.sendPhone).performClick();
        assertTrue(host.await(() -> find.findViewById(R.id.ll2).getVisibility() == View.VISIBLE));
        type(find, R.id.code, smsCode("1", "13800000006"));
        find.findViewById(R.id.sendCode).performClick();
        assertTrue(host.await(() -> find.findViewById(R.id.ll3).getVisibility() == View.VISIBLE));
        type(find, R.id.newPass, "newpass1");
        type(find, R.id.againPass, "newpass1");
        find.findViewById(R.id.sendPass).performClick();

        host.awaitTop(MainActivity.class);
        // The test's user object is the server's own record, so a password change shows up here.
        assertEquals(StringUtils.getMD5("newpass1"), user.password);
        assertEquals(user.uid, preferences.getU_id());
        assertEquals("广州市", preferences.getInfoCity());
        assertEquals("广东省", preferences.getInfoProvince());
    }

    @Test
    public void editedProfileShowsAgainAndIsOnTheServer() throws IOException {
        StubServer.User user = host.signIn("13800000007", "小明");
        galleryPicture();
        addressDb();
        host.start(StartActivity.class);
        host.awaitTop(MainActivity.class);
        UpdateUserInfoActivity edit = host.start(UpdateUserInfoActivity.class);

        edit.findViewById(R.id.nickEdit).performClick();
        input("阿明");
        edit.findViewById(R.id.sixChoice).performClick();
        // a tap on the list's foot picks nothing
        SexSelectActivity sex = host.awaitTop(SexSelectActivity.class);
        // Position 3 is the list's foot, as the comment above says, so the screen must stay open;
        // position 2 then picks a row.
        pick(sex, R.id.list, 3);
        assertFalse(sex.isFinishing());
        pick(sex, R.id.list, 2);
        edit = host.awaitTop(UpdateUserInfoActivity.class);
        edit.findViewById(R.id.signEdit).performClick();
        input("每天走一万步");
        edit.findViewById(R.id.ownnessChoice).performClick();
        // The same list screen, opened for ownness; its row 3 is expected to reach the server as
        // "2".
        pick(host.awaitTop(SexSelectActivity.class), R.id.list, 3);
        edit = host.awaitTop(UpdateUserInfoActivity.class);
        edit.findViewById(R.id.addChoice).performClick();
        pick(host.awaitTop(ProsetActivity.class), R.id.list, 1);
        CityActivity city = host.awaitTop(CityActivity.class);
        // The city name is read from the adapter before the click, so the assertion does not
        // depend on the address data.
        String cityName = (String) ((AdapterView<?>) city.findViewById(R.id.list)).getItemAtPosition(1);
        pick(city, R.id.list, 1);
        edit = host.awaitTop(UpdateUserInfoActivity.class);
        edit.findViewById(R.id.birthdayChoice).performClick();
        // The birthday and height pop-ups are confirmed with whatever values they show first.
        confirmPopup();
        edit.findViewById(R.id.heightChoice).performClick();
        confirmPopup();
        pickAvatar(edit);

        JSONObject info = user.info;
        // Waits for the avatar and the height, because those are saved by separate requests that
        // may finish after the text fields.
        assertTrue(host.await(() -> info.getString("avatar_url").length() > 0 && info.getString("height").length() > 0));
        assertEquals("阿明", StringUtils.decode64String(info.getString("nickname")));
        assertEquals(edit.getString(R.string.female), info.getString("sex"));
        assertEquals("每天走一万步", StringUtils.decode64String(info.getString("introduce")));
        assertEquals("2", info.getString("ownness"));
        assertEquals(cityName, info.getString("city"));
        // the app stores the new photo when the reply arrives, after the server holds it
        assertTrue(host.await(() -> info.getString("avatar_url_small").equals(preferences.getPhotoUrl())));
        // The text is captured, the screen finished, and a new instance started; matching text
        // shows that the values come from stored state and not from the old views.
        String shown = Host.text(edit);
        edit.finish();
        UpdateUserInfoActivity again = host.start(UpdateUserInfoActivity.class);
        assertEquals(shown, Host.text(again));
        // The captured text is the failure message, so a mismatch prints what the screen showed.
        assertTrue(shown, shown.contains("阿明") && shown.contains("每天走一万步") && shown.contains(cityName)
                && shown.contains("恋爱中"));
    }

    @Test
    public void bindAPhoneWithItsSmsCode() {
        StubServer.User user = host.signIn("13800000008", "小明");
        BindPhoneActivity bind = host.start(BindPhoneActivity.class);
        type(bind, R.id.phone, "13900000008");
        bind.findViewById(R.id.sendPhone).performClick();
        assertTrue(host.await(() -> bind.findViewById(R.id.ll_check).getVisibility() == View.VISIBLE));
        // "x" cannot match the sent code; the server must keep the old number.
        type(bind, R.id.code, "x");
        bind.findViewById(R.id.ok).performClick();
        assertTrue(host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13800000008", user.info.getString("mobile"));

        type(bind, R.id.code, smsCode("2", "13900000008"));
        bind.findViewById(R.id.ok).performClick();

        // isDestroyed becomes true only after Host's pump has seen finish and destroyed the
        // screen.
        assertTrue(host.await(bind::isDestroyed));
        assertEquals("13900000008", user.info.getString("mobile"));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNewOneLogsIn() {
        StubServer.User user = host.signIn("13800000009", "小明");
        ChangePassActivity change = host.start(ChangePassActivity.class);
        // No old password is typed; the screen sends the stored one, which is why changing the
        // stored value below makes the next change fail.
        type(change, R.id.newPass, "secret9");
        type(change, R.id.againPass, "secret9");
        tap(change.findViewById(R.id.ok));

        assertTrue(host.await(change::isDestroyed));
        assertEquals(StringUtils.getMD5("secret9"), user.password);
        assertEquals(StringUtils.getMD5("secret9"), preferences.getPassword());

        // the stored old password no longer matches the server's: refused, nothing changes
        preferences.setPassword(StringUtils.getMD5("123456"));
        ChangePassActivity again = host.start(ChangePassActivity.class);
        type(again, R.id.newPass, "other99");
        type(again, R.id.againPass, "other99");
        tap(again.findViewById(R.id.ok));
        // The dialog closing marks the reply as handled; the screen stays open and the server
        // keeps "secret9".
        assertTrue(host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(again.isFinishing());
        assertEquals(StringUtils.getMD5("secret9"), user.password);
    }

    @Test
    public void logoutEndsTheSessionAndAStaleRequestGoesToLogin() {
        StubServer.User user = host.signIn("13800000010", "小明");
        addressDb();
        host.start(StartActivity.class);
        host.awaitTop(MainActivity.class);
        assertTrue(host.await(() -> bound(user.uid)));
        String session = preferences.getSession();

        SettingsActivty settings = host.start(SettingsActivty.class);
        settings.findViewById(R.id.exit).performClick();
        // The pop-up's update button confirms the log out.
        popup().getContentView().findViewById(R.id.update).performClick();

        LoginActivity login = host.awaitTop(LoginActivity.class);
        // the remembered phone, as the log in of the start stored it
        assertEquals("13800000010", ((EditText) login.findViewById(R.id.doingCode)).getText().toString());
        // userOf gives null because the server ended the session.
        assertEquals(null, host.server.userOf(session));
        // The server's IM client for the user goes away after the log out.
        assertTrue(host.await(() -> !bound(user.uid)));
        assertEquals("", preferences.getU_id());
        assertEquals("", preferences.getPassword());

        // a request with the old session: code 4, and the app goes to login
        UpdateUserInfoActivity edit = host.start(UpdateUserInfoActivity.class);
        edit.findViewById(R.id.nickEdit).performClick();
        input("阿明");
        host.awaitTop(LoginActivity.class);
        assertEquals("", preferences.getSession());
    }

    // ---- helpers ----

    private StubServer.User registered(String phone, String password) {
        // Creates only the server's record; nothing is stored in the app. It holds the server's
        // lock around Handlers.register, as Host.signIn does.
        JSONObject data = new JSONObject();
        data.put("mobile", phone);
        data.put("password", StringUtils.getMD5(password));
        data.put("nickname", StringUtils.encode64String("小明"));
        synchronized (host.server) {
            return Handlers.register(host.server, data);
        }
    }

    /** The first start: the addresses are copied, then the login screen. */
    private LoginActivity firstRun() {
        host.start(StartActivity.class);
        return host.awaitTop(LoginActivity.class);
    }

    private void addressDb() {
        // The same concatenated path that StartTest checks; the directory is created first so the
        // copy has somewhere to go.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/");
        folder.mkdirs();
        // Fails the test at once if the asset cannot be copied, rather than later on a screen that
        // needs the addresses.
        assertTrue(FileOperationUtil.copyApkFromAssets(host.app, "address.db", new File(folder, "address.db")));
    }

    /** One picture in the device's gallery. */
    private void galleryPicture() throws IOException {
        File file = new File(host.app.getExternalFilesDir(null), "photo.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The three columns are the id, the file path and the bucket name; the file path points at
        // the PNG written above.
        Gallery.cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        Gallery.cursor.addRow(new Object[]{1, file.getAbsolutePath(), "Camera"});
        // Registered under the media store's authority, so the app's media queries reach Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /** The device's media store: one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates returns the cursor galleryPicture
         * made; each call to galleryPicture replaces it.
         */
        static MatrixCursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same one-row cursor whatever the URI, projection, selection or
            // order.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Head photo: the picker, the gallery's picture, crop. */
    private void pickAvatar(Activity screen) {
        screen.findViewById(R.id.headChoice).performClick();
        pickAndCrop(host);
        host.awaitTop(screen.getClass());
    }

    /** The picker (ImageSelectNewActivty): the gallery's one picture, then crop. */
    public static void pickAndCrop(Host host) {
        ImageSelectNewActivty select = host.awaitTop(ImageSelectNewActivty.class);
        GridView grid = select.findViewById(R.id.imageSelectGridView);
        // Waits until the grid holds two cells, then clicks the one at position 1, the gallery's
        // picture.
        assertTrue(host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageSelectImageView).performClick();
        host.pump();
        // The crop view opens in a pop-up window, so the latest pop-up of the application is taken
        // after pumping.
        View crop = shadowOf(host.app).getLatestPopupWindow().getContentView();
        // the screen lays the full-screen pop-up out
        crop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Gives the pop-up a 480 by 800 size, so the clip area has real bounds; clip then stays
        // null until the picture is loaded.
        crop.layout(0, 0, 480, 800);
        ClipImageLayout clip = crop.findViewById(R.id.id_clipImageLayout);
        assertTrue(host.await(() -> clip.clip() != null));
        crop.findViewById(R.id.crop).performClick();
    }

    /** UniversalInputActivity: type and save. */
    private void input(String text) {
        UniversalInputActivity input = host.awaitTop(UniversalInputActivity.class);
        type(input, R.id.edit, text);
        input.findViewById(R.id.save).performClick();
        host.pump();
    }

    private void pick(Activity screen, int list, int position) {
        AdapterView<?> view = screen.findViewById(list);
        // Clicks with no row view, using the position as the id too; pumping lets the picked
        // screen finish and return its result.
        view.performItemClick(null, position, position);
        host.pump();
    }

    private void confirmPopup() {
        // Pumps first so the click that opened the pop-up has been handled and the window exists.
        host.pump();
        PopupWindow window = popup();
        View content = window.getContentView();
        View ok = content.findViewById(R.id.ok);
        ok.performClick();
        host.pump();
    }

    private PopupWindow popup() {
        host.pump();
        return shadowOf(host.app).getLatestPopupWindow();
    }

    private void login(LoginActivity login, String phone, String password) {
        type(login, R.id.doingCode, phone);
        type(login, R.id.doingPass, password);
        login.findViewById(R.id.doingLogin).performClick();
    }

    private String smsCode(String type, String phone) {
        synchronized (host.server) {
            // Read under the server's lock, because the server records codes while handling
            // requests.
            return host.server.account.smsCodes.get(type + ":" + phone);
        }
    }

    private boolean bound(String uid) {
        synchronized (host.server) {
            // A client counts as bound once the server has attached a user to it; clients with no
            // user yet are skipped.
            for (StubServer.ImClient client : host.server.imClients) {
                if (client.user != null && client.user.uid.equals(uid)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * setText only sets the content; the screen reads it when its button is clicked.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A finger down and up on the view (screens that act on touch events). */
    private void tap(View view) {
        // Down and up share one timestamp at point (1, 1) inside the view, with no meta state;
        // pumping afterwards lets the screen's reaction run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        host.pump();
    }
}
