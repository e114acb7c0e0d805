/*
 * Exercises the health archive screen against the stub server. It covers records made from gallery
 * photos, photos added and deleted, the month and type set on wheel pickers, a record deleted, and
 * a record shared into a chat and opened by another user. setUp signs in, runs the upload-token
 * service and registers a fake MediaStore provider holding three small PNGs, so the image selector
 * shows a camera cell plus three photos. Each step acts on the screen, then waits until the
 * server's archive list reflects it; await does that reading under the server's lock. pick, row,
 * confirm and scroll stand in for the selector, the first list row, the dialog button and a finger
 * on a wheel.
 */
package com.ralnerix.office.health580.ui.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.service.GetQiniuTokenService;
import com.ralnerix.office.health580.ui.bbs.ImageSelectActivty;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.view.PopWindowShowBigPicArchives;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.view.wheelview.OnWheelScrollListener;
import com.ralnerix.office.health580.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health archive: a record from photos, its photos, month and type, deleting it, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class MyCaseFileActivityTest {

    private Host host;
    private StubServer.User me;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        me = host.signIn("13800000030", "病友");
        // the upload tokens, as the app's start fetches them
        host.app.startService(new Intent(host.app, GetQiniuTokenService.class));
        assertTrue(host.await(() -> !SharePerfenceUtils.getInstance(host.app).getRecord_uploadtoken().isEmpty()));
        // The three photos become gallery rows with ids 1 to 3; after the camera cell they sit at
        // grid positions 1 to 3.
        gallery(photo("a.png"), photo("b.png"), photo("c.png"));
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aRecordFromPhotosItsPhotosMonthTypeAndDeletion() throws Exception {
        MyCaseFileActivity archive = host.start(MyCaseFileActivity.class);

        // the title's upload word is the button that uploads
        assertTrue(archive.findViewById(R.id.ll_right).findViewById(R.id.text_select).isShown());
        // a new record from two photos
        archive.findViewById(R.id.ll_right).performClick();
        // Positions 1 and 2 are the first two gallery photos, since position 0 is the camera cell.
        pick(1, 2);
        // Waits for exactly one record whose file_array holds both photos and returns that server
        // object itself; the later waits poll this same object.
        JSONObject record = await(() -> {
            List<JSONObject> archives = host.server.mine.archives;
            return archives.size() == 1 && archives.get(0).getJSONArray("file_array").size() == 2 ? archives.get(0) : null;
        });
        // The row first shows the local copy, marked is_loc "1"; waiting for that mark to change
        // means the upload finished and the list now shows the server copy.
        assertTrue(host.await(() -> isUploaded(archive)));

        // one more photo, through the add cell at the end of the record's grid
        GridView photos = (GridView) row(archive).findViewById(R.id.imageGroup);
        // With two photos, cells 0 and 1 are the photos and cell 2 is the add cell.
        photos.getAdapter().getView(2, null, photos).performClick();
        pick(3);
        await(() -> record.getJSONArray("file_array").size() == 3 ? record : null);

        // delete the first photo from the big picture view
        photos = (GridView) row(archive).findViewById(R.id.imageGroup);
        // The first photo's key is kept to show afterwards that exactly this photo left the
        // record.
        String first = record.getJSONArray("file_array").getJSONObject(0).getString("file_key");
        photos.getAdapter().getView(0, null, photos).performClick();
        PopWindowShowBigPicArchives big = host.awaitTop(PopWindowShowBigPicArchives.class);
        big.findViewById(R.id.textDelete).performClick();
        // The big picture view's delete asks for confirmation through the same dialog button that
        // confirm taps.
        confirm();
        // Closing the big picture view returns to the archive, so its row can be read again.
        big.finish();
        await(() -> record.getJSONArray("file_array").size() == 2 ? record : null);
        assertTrue(!record.getJSONArray("file_array").toJSONString().contains(first));

        // March 2020
        row(archive).findViewById(R.id.llTime).performClick();
        View picker = shadowOf(host.app).getLatestPopupWindow().getContentView();
        // The year wheel's index is the year minus 1930, so index 90 selects 2020.
        scroll((WheelView) picker.findViewById(R.id.year), 2020 - 1930);
        // Month index 2 selects March, the months being counted from 0.
        scroll((WheelView) picker.findViewById(R.id.month), 2);
        picker.findViewById(R.id.ok).performClick();
        // The expected value is midnight on March 1 in the default time zone, in seconds, which is
        // the unit of date_timestamp.
        String march = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-3-1 00:00").getTime() / 1000);
        await(() -> march.equals(record.getString("date_timestamp")) ? record : null);

        // type 3 (检查报告)
        row(archive).findViewById(R.id.llType).performClick();
        picker = shadowOf(host.app).getLatestPopupWindow().getContentView();
        // Type index 2 is stored as type "3", one above the wheel index.
        scroll((WheelView) picker.findViewById(R.id.type), 2);
        picker.findViewById(R.id.ok).performClick();
        await(() -> "3".equals(record.getString("type")) ? record : null);

        // delete the record
        row(archive).findViewById(R.id.textDelete).performClick();
        confirm();
        // Done only when the server's archive list is empty, read under its lock.
        assertTrue(host.await(() -> {
            synchronized (host.server) {
                return host.server.mine.archives.isEmpty();
            }
        }));
    }

    @Test
    public void aRecordSharedIntoAChatShowsItsPicturesAndAGoneOneCloses() {
        // the chat opens the archive list in send mode
        Intent send = new Intent();
        // Extra type "1" is what opens the screen in send mode.
        send.putExtra("type", "1");
        List<String> shared = new ArrayList<>();
        // Collects the json extra of each chat-add broadcast; that broadcast is how the shared
        // record leaves the screen.
        host.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shared.add(intent.getStringExtra("json"));
            }
        }, new IntentFilter("health580_action__chat_add_server"));
        MyCaseFileActivity archive = host.start(MyCaseFileActivity.class, send);
        archive.findViewById(R.id.ll_right).performClick();
        pick(1);
        // Only one record is made here, so the first one found is the record that gets shared.
        JSONObject made = await(() -> host.server.mine.archives.isEmpty() ? null : host.server.mine.archives.get(0));
        assertTrue(host.await(() -> isUploaded(archive)));
        // In send mode, tapping the whole row asks to share the record, and confirm accepts.
        row(archive).findViewById(R.id.llAll).performClick();
        confirm();
        assertTrue(host.await(() -> shared.size() == 1));
        ChatShareData share = JSON.parseObject(shared.get(0), ChatShareData.class);
        // The share carries type "6" and the record's id as its object, the same json the details
        // screen receives below.
        assertEquals("6", share.getShare_type());
        assertEquals(made.getString("record_id"), share.getShare_object_id());

        // another user opens the card in the chat
        host.signIn("13800000031", "家属");
        CaseFileDetailsActivity details = host.start(CaseFileDetailsActivity.class,
                new Intent().putExtra("json", shared.get(0)));
        XListView pictures = (XListView) details.findViewById(R.id.listview);
        // The XListView wraps its adapter with headers, so the wrapped count is the real row
        // count: one picture for the single photo.
        assertTrue(host.await(() -> ((HeaderViewListAdapter) pictures.getAdapter()).getWrappedAdapter().getCount() == 1));

        // a record that is gone closes the screen
        synchronized (host.server) {
            // With the record gone from the server, opening the same card must finish the screen.
            host.server.mine.archives.clear();
        }
        CaseFileDetailsActivity gone = host.start(CaseFileDetailsActivity.class,
                new Intent().putExtra("json", shared.get(0)));
        assertTrue(host.await(gone::isFinishing));
    }

    /** In the image selector: ticks the photos at these grid positions (0 is the camera), confirms. */
    private void pick(int... positions) {
        ImageSelectActivty select = host.awaitTop(ImageSelectActivty.class);
        GridView grid = (GridView) select.findViewById(R.id.imageSelectGridView);
        // Four cells, the camera plus three photos; waiting for them avoids ticking before the
        // gallery query has filled the grid.
        assertTrue(host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4));
        for (int position : positions) {
            grid.getAdapter().getView(position, null, grid).findViewById(R.id.imageSelectCheckBox).performClick();
        }
        // showNum confirms the selection; the helper then waits for the archive to be on top again
        // before returning.
        select.findViewById(R.id.showNum).performClick();
        host.awaitTop(MyCaseFileActivity.class);
    }

    /** The first record's row. */
    private View row(Activity archive) {
        XListView listview = (XListView) archive.findViewById(R.id.listview);
        ListAdapter adapter = listview.getAdapter();
        // Takes the first position after the XListView's header rows.
        return adapter.getView(listview.getHeaderViewsCount(), null, listview);
    }

    private boolean isUploaded(MyCaseFileActivity archive) {
        XListView listview = (XListView) archive.findViewById(R.id.listview);
        ListAdapter adapter = listview.getAdapter();
        // No rows past the headers means the record is not listed yet, so it counts as not
        // uploaded.
        if (adapter.getCount() <= listview.getHeaderViewsCount()) {
            return false;
        }
        Object first = adapter.getItem(listview.getHeaderViewsCount());
        // A row that has not been uploaded yet carries is_loc "1"; any other value counts as
        // uploaded.
        return !"1".equals(((com.ralnerix.office.health580.entity.local.DBCaseFileData) first).getIs_loc());
    }

    /** Taps the confirm button of the dialog on screen. */
    private void confirm() {
        // Relies on the confirm dialog being the most recently shown popup window.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.update).performClick();
    }

    /** Turns a wheel to the item as a finger would, ending the scroll. */
    @SuppressWarnings("unchecked")
    private static void scroll(WheelView wheel, int item) throws ReflectiveOperationException {
        // After setting the item, every listener in the private scrollingListeners list gets a
        // start and a finish callback, so the wheel behaves as if a finger had scrolled it and let
        // go.
        wheel.setCurrentItem(item);
        Field field = WheelView.class.getDeclaredField("scrollingListeners");
        field.setAccessible(true);
        for (OnWheelScrollListener listener : (List<OnWheelScrollListener>) field.get(wheel)) {
            listener.onScrollingStarted(wheel);
            listener.onScrollingFinished(wheel);
        }
    }

    /** Waits until the server's data gives a value. */
    private <T> T await(Supplier<T> value) {
        // The value goes into a list because the lambda cannot assign a local variable; the first
        // non-null value is returned.
        List<T> found = new ArrayList<>();
        assertTrue(host.await(() -> {
            // The supplier reads the server's data, so it runs under the server's lock, as the
            // other server reads here do.
            synchronized (host.server) {
                T v = value.get();
                if (v != null) {
                    found.add(v);
                }
                return v != null;
            }
        }));
        // If the wait fails, the assert above throws first, so found is never empty here.
        return found.get(0);
    }

    private String photo(String name) throws IOException {
        File file = new File(host.app.getFilesDir(), name);
        // A blank 40 by 30 PNG is enough for the selector and the upload; its pixels are never
        // checked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** The phone's gallery, as MediaStore answers it. */
    private static void gallery(String... paths) {
        // Registered under the media authority, so each MediaStore query the app makes gets this
        // same cursor, whatever its uri, projection or selection.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only the id, file path and bucket name columns are provided, with the same
                // bucket for every photo.
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
                for (int i = 0; i < paths.length; i++) {
                    // Row ids run from 1, one per path, in the order given.
                    cursor.addRow(new Object[]{i + 1, paths[i], "Camera"});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The provider only answers queries; inserts, updates and deletes change nothing.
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
        });
    }
}
