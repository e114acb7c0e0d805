/*
 * Covers the friend flows: a friend request pushed over the socket and accepted, search by ID, the
 * user's QR code and scanning another user's code, the list of people Alice follows, and the
 * remark service. Alice is signed in for every test; only the request test connects her IM socket.
 * Other users are registered on the stub server without a socket of their own. The camera tests
 * raise the preview surface by hand and feed synthetic NV21 frames holding QR codes built with
 * ZXing.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.bbs.OtherHomeActivity;
import com.ralnerix.office.health580.service.RemarkService;
import com.ralnerix.office.health580.ui.linkman.AddFriendActivity;
import com.ralnerix.office.health580.ui.linkman.FriendApplyActivity;
import com.ralnerix.office.health580.ui.linkman.SearchActivity;
import com.ralnerix.office.health580.util.CaptureActivity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: a request pushed over the socket and accepted; search by ID; QR codes; people I follow; remarks. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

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
    public void aFriendRequestIsListedAndAccepted() throws Exception {
        // The request arrives as a push, so Alice's socket is connected here; Bob is only
        // registered and has no peer connection.
        Peer.connect(host, me.uid);
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        FriendApplyActivity apply = host.start(FriendApplyActivity.class);
        synchronized (host.server) {
            // The request's message is stored encoded with StringUtils.encode64String, in the same
            // form the app sends.
            host.server.chat.requestFriend(bob.uid, me.uid, StringUtils.encode64String("我是Bob"));
        }
        ListView list = apply.findViewById(R.id.listview);
        // GroupTest.row scrolls through the whole adapter, so Bob is found even if his row is off
        // screen.
        assertTrue(host.await(() -> GroupTest.row(host, list, "Bob") != null));
        // The row's topic_join button is the accept action; success is checked on the server's
        // friend list, not on the screen.
        GroupTest.row(host, list, "Bob").findViewById(R.id.topic_join).performClick();

        assertTrue(host.await(() -> {
            synchronized (host.server) {
                return host.server.chat.friendsOf(me.uid).contains(bob.uid);
            }
        }));
    }

    @Test
    public void searchByIdOpensTheProfileAndAnUnknownIdFindsNobody() {
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        SearchActivity search = host.start(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.keyword);

        keyword.setText("nobody");
        search.findViewById(R.id.text_find).performClick();
        // Waits until the server has seen the Friend-7 request, so the pump below handles the
        // reply to the unknown ID.
        assertTrue(host.await(() -> host.server.lastEnvelope != null
                && "Friend-7".equals(host.server.lastEnvelope.getString("operation"))));
        host.pump();
        // Nobody was found, so the search screen stays on top.
        assertTrue(host.top() instanceof SearchActivity);

        // Bob's number is the ID that is searched, and it leads to his profile page.
        keyword.setText(bob.info.getString("number"));
        search.findViewById(R.id.text_find).performClick();
        host.awaitTop(OtherHomeActivity.class);
    }

    @Test
    public void myCodeShowsAndScanningAnotherUsersCodeOpensTheirHomePage() throws Exception {
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        AddFriendActivity add = host.start(AddFriendActivity.class);
        add.findViewById(R.id.userQR).performClick();
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView image = popup.getContentView().findViewById(R.id.barcode_image);
        // Reads the code back from its pixels with ZXing's QRCodeReader, so the check covers what
        // is actually drawn.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String mine = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String myNumber = StringUtils.encode64String(me.info.getString("number"));
        // The code's text ends with "/r/" followed by my number encoded with encode64String; the
        // decoded text is the failure message.
        assertTrue(mine, mine.endsWith("/r/" + myNumber));
        // Tapping the code closes the popup.
        image.performClick();
        assertFalse(popup.isShowing());

        add.findViewById(R.id.scanQRCodeLL).performClick();
        Camera camera = openCamera(host.awaitTop(CaptureActivity.class));
        shadowOf(camera).invokePreviewCallback(frame(camera,
                mine.replace(myNumber, StringUtils.encode64String(bob.info.getString("number")))));
        // The scan opens Bob's home page, with his uid in the id extra.
        assertEquals(bob.uid, host.awaitTop(OtherHomeActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void aFrameWithoutACodeIsSkippedAndAnotherCodeIsShownAsText() throws Exception {
        CaptureActivity capture = host.start(CaptureActivity.class);
        Camera camera = openCamera(capture);
        // A frame with no code leaves the camera previewing and the screen open.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        host.pump();
        assertTrue(shadowOf(camera).isPreviewing() && !capture.isFinishing());
        // Text that is not a user code is shown as a toast; the screen then finishes and releases
        // the camera.
        shadowOf(camera).invokePreviewCallback(frame(camera, "health580"));
        assertEquals("health580", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing() && shadowOf(camera).isReleased());
    }

    /** The preview surface comes up as on a device (Robolectric's holder never says so): the screen opens the camera. */
    private static Camera openCamera(CaptureActivity capture) {
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    /** An NV21 preview frame: white, with the QR code of text (if any) in the middle of its Y plane. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        if (text != null) {
            // The code covers three quarters of the shorter side and is centred, leaving a white
            // margin around it.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        }
        return frame;
    }

    @Test
    public void sponsorChatListsWhomIFollowAndOpensAPrivateChat() {
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        synchronized (host.server) {
            // Alice follows Bob on the server before the screen loads, so he is in the list it
            // fetches.
            host.server.mine.follow(me.uid, bob.uid);
        }
        SponsorChatActivity sponsor = host.start(SponsorChatActivity.class);
        assertTrue(host.await(() -> Host.text(sponsor).contains("Bob")));
        XListView list = sponsor.findViewById(R.id.listview);
        // Clicks adapter position 2, using the view built for that position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // The chat screen receives its setup as a JSON extra; a private chat with Bob has
        // chat_type "1" and his name as the title.
        JSONObject chat = JSONObject.parseObject(host.awaitTop(ChatActivity.class).getIntent().getStringExtra("json"));
        assertEquals(bob.uid, chat.getString("other_uid"));
        assertEquals("1", chat.getString("chat_type"));
        assertEquals("Bob", chat.getString("title"));
    }

    @Test
    public void remarkServiceStoresTheFriendsRemark() {
        StubServer.User bob = Peer.register(host, "13800000002", "Bob");
        // The service gets the friend's uid, the remark text, the operation name and a list of
        // numbers as extras.
        host.app.startService(new Intent(host.app, RemarkService.class).putExtra("id", bob.uid)
                .putExtra("txt", "老同学").putExtra("op", "Friend-3")
                .putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList("13900000000"))));
        assertTrue(host.await(() -> {
            synchronized (host.server) {
                // The server keeps each remark under the key "owner uid/friend uid".
                return "老同学".equals(host.server.chat.remarks.get(me.uid + "/" + bob.uid));
            }
        }));
        // Takes the running service instance from Host's private services map, keyed by class
        // name, to check that it stopped itself once the work was done.
        Service service = ReflectionHelpers.<Map<String, Service>>getField(host, "services").get(RemarkService.class.getName());
        assertTrue(host.await(() -> shadowOf(service).isStoppedBySelf()));
    }
}
