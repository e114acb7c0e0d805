/*
 * Two Robolectric tests drive the circle post editor against the stub server. One publishes an
 * image-and-text post with two gallery pictures, the other an article with a cropped cover. Each
 * run seeds a fake media store through gallery(), opens the editor from the circle home with
 * editor(), fills it in and taps publish. It then checks what the server received, that the photo
 * keys are among the uploaded files and, for the picture post, that the post shows in the lists.
 * The static rows() helper turns a list's rows into plain text and is reused by PostRulesTest.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.Host;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.localentity.LocalTrendsEntity;
import com.ralnerix.office.health580.service.GetQiniuTokenService;
import com.ralnerix.office.health580.ui.account.AccountTest;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.bbs.edit.EditCircleActivity;
import com.ralnerix.office.health580.ui.mine.MyRecordsActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.CircleHandlers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publishing a post in a circle: pictures from the gallery, or an article; saved, uploaded, sent. */
@RunWith(RobolectricTestRunner.class)
public class PostPublishTest {

    private Host host;
    private StubServer.User ann;
    private CircleHandlers.Circle circle;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        ann = host.signIn("13800000001", "Ann");
        circle = host.server.circles.create(ann.uid, "晨跑俱乐部", "0", "");
        // the upload tokens, as the app fetches them at its start
        host.app.startService(new Intent(host.app, GetQiniuTokenService.class));
        // The publish steps below upload files, so the test does not go on until the token service
        // has stored a non-empty record upload token.
        assertTrue(host.await(() -> !SharePerfenceUtils.getInstance(host.app).getRecord_uploadtoken().isEmpty()));
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void picturesFromTheGalleryAreUploadedAndThePostShowsInTheCircleAndMyPosts() throws Exception {
        // Two blank pictures of different sizes go into one gallery folder, and the picture post
        // must carry both.
        gallery(picture("a.png", 40, 30), picture("b.png", 20, 60));
        EditCircleActivity edit = editor(R.id.btImageText);
        ((EditText) edit.findViewById(R.id.title)).setText("今天跑了十公里");
        ((EditText) edit.findViewById(R.id.content)).setText("天气很好");
        // the "+" of the picture row opens the gallery; tick both pictures, confirm
        edit.findViewById(R.id.image_1).performClick();
        ImageSelectActivty select = host.awaitTop(ImageSelectActivty.class);
        GridView grid = (GridView) select.findViewById(R.id.imageSelectGridView);
        // The test expects three cells for the two pictures and ticks positions 1 and 2 below,
        // leaving position 0 untouched.
        assertTrue(host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        for (int i = 1; i <= 2; i++) {
            // getView with a null convert view inflates a fresh cell from the adapter, so its
            // checkbox can be clicked even if the grid has not laid it out.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageSelectCheckBox).performClick();
        }
        select.findViewById(R.id.showNum).performClick();
        host.awaitTop(EditCircleActivity.class);
        // The editor's right-hand title button publishes; by then the selection screen has closed
        // and the editor is on top again.
        edit.findViewById(R.id.ll_right).performClick();

        // saved locally, then the pictures go up and the post is sent
        assertTrue(host.await(() -> circle.records.size() == 1));
        JSONObject post = circle.records.get(0);
        // The title reaches the server base64-encoded, so it is decoded before comparing.
        assertEquals("今天跑了十公里", StringUtils.decode64String(post.getString("title")));
        assertEquals(2, post.getJSONArray("photo_array").size());
        String key = post.getJSONArray("photo_array").getJSONObject(0).getString("photo_key");
        // The first photo's key must already be among the server's stored files, which shows the
        // upload finished before the post was sent.
        assertTrue(host.server.files.containsKey(key));
        // The post saved on the phone before sending has to be gone from the local table once the
        // send succeeds.
        assertTrue(host.await(() -> localPosts() == 0));
        CircleHomeActivity home = host.awaitTop(CircleHomeActivity.class);
        ListView list = (ListView) home.findViewById(R.id.listview);
        assertTrue(host.await(() -> rows(list).contains("今天跑了十公里")));

        // The same post is also expected on the user's own records screen.
        MyRecordsActivity mine = host.start(MyRecordsActivity.class);
        assertTrue(host.await(() -> Host.text(mine).contains("今天跑了十公里")));
    }

    @Test
    public void anArticleTakesItsCroppedCoverAndIsSent() throws Exception {
        gallery(picture("cover.png", 60, 40));
        EditCircleActivity edit = editor(R.id.btArticle);
        ((EditText) edit.findViewById(R.id.title)).setText("跑步装备指南");
        ((EditText) edit.findViewById(R.id.textUrl)).setText("http://article.example/gear");
        // the cover: the picker, the gallery's picture, crop
        edit.findViewById(R.id.image_1).performClick();
        // The shared helper from AccountTest walks through the picker and the crop screen to set
        // the cover.
        AccountTest.pickAndCrop(host);
        host.awaitTop(EditCircleActivity.class);
        edit.findViewById(R.id.ll_right).performClick();

        assertTrue(host.await(() -> circle.records.size() == 1));
        JSONObject post = circle.records.get(0);
        // The article button's post reaches the server with msg_type "2", unlike the picture post.
        assertEquals("2", post.getString("msg_type"));
        String key = post.getJSONArray("photo_array").getJSONObject(0).getString("photo_key");
        assertTrue(host.server.files.containsKey(key));
    }

    // ---- helpers ----

    /** The circle's home, and the editor that one of its publish buttons opens. */
    private EditCircleActivity editor(int button) {
        CircleHomeActivity home = host.start(CircleHomeActivity.class, new Intent().putExtra("circle_id", circle.id));
        // The home is loaded once the circle's name shows, so the publish button is not clicked on
        // an empty screen.
        assertTrue(host.await(() -> Host.text(home).contains("晨跑俱乐部")));
        home.findViewById(button).performClick();
        return host.awaitTop(EditCircleActivity.class);
    }

    /** The text of every row of a list, laid out or not. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // With no adapter the loop does not run and the result is an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text followed by a newline;
     * subclasses such as buttons and edit fields count too.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The posts saved on the phone and not yet sent. */
    private int localPosts() {
        try {
            java.util.List<LocalTrendsEntity> list = App.getInstance().getDb().findAll(LocalTrendsEntity.class);
            // A null result from findAll counts as no saved posts.
            return list == null ? 0 : list.size();
        } catch (Exception e) {
            // The database exception is rethrown unchecked so that localPosts() can be called
            // inside an await condition.
            throw new IllegalStateException(e);
        }
    }

    private String picture(String name, int width, int height) throws IOException {
        File file = new File(host.app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is blank; only its width and height differ between pictures, and PNG
            // ignores the quality argument.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path becomes the DATA column of the gallery's cursor, which is where the
        // pictures are read from.
        return file.getAbsolutePath();
    }

    /** The device's gallery: the pictures in one folder. */
    private void gallery(String... paths) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME});
        for (int i = 0; i < paths.length; i++) {
            // Ids start at 1, and every row sits in the same "Camera" bucket, so the gallery shows
            // a single folder.
            cursor.addRow(new Object[]{i + 1, paths[i], "Camera"});
        }
        // The cursor is set in a static field before the provider is created, because Robolectric
        // builds the provider instance itself; each call replaces the previous gallery.
        Gallery.cursor = cursor;
        // Registering under MediaStore.AUTHORITY sends the app's media store queries to this
        // provider.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /** The media store of the device, holding the gallery's pictures. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static and shared by every Gallery instance; it holds whatever gallery() last set.
         */
        static MatrixCursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String order) {
            // Projection, selection, arguments and sort order are all ignored, and each query
            // returns the same cursor.
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
