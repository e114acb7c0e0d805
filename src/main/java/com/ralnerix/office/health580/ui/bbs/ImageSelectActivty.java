/*
 * Lets the user pick photos from the device's MediaStore image table, grouped by album, and
 * returns the picks either as an activity result or as a broadcast in single-image mode. onCreate
 * reads the limits and any preselected path from the intent, then starts ImageAsyncTask, which
 * builds the album list and the all-pictures list off the main thread. onPostExecute creates the
 * folder popup and the grid adapter, and later folder picks swap the list the grid shows. The
 * selection lives in seleterImage. It changes through the adapter, the preview screen (request
 * 101) and the camera (request 6), and back1 hands it to the caller.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.AlbumInfo;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.ui.bbs.adapter.ImageSelectAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowSelectFolder;
import com.ralnerix.office.health580.view.SeleterImagePreview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectActivty extends Activity {


    private GridView imageSelectGridView;
    private TextView showNum;
    private RelativeLayout goBack;
    /**
     * Result code passed to setResult when back1 returns a multi-image selection.
     */
    public static final int RESULTCODE = 100;
    private ProgressBar pBar;
    private TextView tView;
    private ContentResolver cr;

    private LinearLayout choiceFolder;
    private TextView folderName;
    private ImageView imageFolderName;
    private String imageName = "";
    /**
     * Set when the intent carries the "one" extra. It forces maxChoice to 1 and makes back1
     * broadcast the single path instead of setting a result.
     */
    private boolean isOne = false;

    private ImageSelectAdapter adapter;
    /**
     * Albums built by ImageAsyncTask. After loading, index 0 is always the all-pictures album, and
     * onPostExecute relies on that.
     */
    private LinkedList<AlbumInfo> listImageInfo = new LinkedList<>();
    /**
     * Every image row in query order, with the "camena" entry added at index 0. The PhotoInfo
     * objects are the same ones held by the per-album lists, so a choose flag set here also shows
     * in each album.
     */
    private LinkedList<PhotoInfo> allImage = new LinkedList<>();
    /**
     * Points at one album's list rather than a copy, so the grid and the preview window read the
     * live album data.
     */
    private List<PhotoInfo> showImage = new ArrayList<>();
    /**
     * Current selection, passed to every adapter and serialized with fastjson whenever it is sent
     * to the preview screen or the caller.
     */
    private List<PhotoInfo> seleterImage = new ArrayList<>();
    private PopWindowSelectFolder windowFolder = null;

    /**
     * Defaults to 9. It is lowered by the "num" and "selectedPaths" extras and set to 1 in single
     * mode.
     */
    public int maxChoice = 9;
    private int choiceNum = 0;

    private TextView tvChoiceSize, sumChoice, seeChoice;

    private Context context;

    /**
     * Target file the camera writes to. It is set just before each capture intent.
     */
    private File file;

    PopWindowSelectFolder.ByWhatListener byWhatListener = new PopWindowSelectFolder.ByWhatListener() {

        @Override
        public void onByWhat(int position) {
            // Switches the grid to the picked album and rebuilds the adapter, so the new adapter
            // starts with the current selection count.
            showImage = listImageInfo.get(position).getList();
            folderName.setText(listImageInfo.get(position).getName_album());
            setAdapterForGrid();
        }
    };

    PopWindowSelectFolder.closeWindowListener closeListener = new PopWindowSelectFolder.closeWindowListener() {

        @Override
        public void onByWhat() {
            // Puts the folder arrow back to its down state when the popup closes by itself.
            imageFolderName.setImageResource(R.drawable.doing_register_down);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageselect);
        context = this;
        // Raises the entry count kept on the App instance by one each time this screen is created.
        App.getInstance().setIntoImageSeleterCount(App.getInstance().getIntoImageSeleterCount()+1);
        cr = getContentResolver();
		/* 只选择一张图片 */
        if (getIntent().hasExtra("one")) {
            isOne = true;
            String oneImagePath = getIntent().getStringExtra("one");
            if (oneImagePath.length() != 0) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPath_file("file://" + oneImagePath);
                photoInfo.setPath_absolute(oneImagePath);
                photoInfo.setChoose(true);
                seleterImage.add(photoInfo);
            }
        }
        // "num" arrives as a string and is parsed. For example, "9" with three selectedPaths
        // leaves room for 9 - 3 = 6 more.
        if (getIntent().hasExtra("num")) {
            String num = getIntent().getStringExtra("num");
            maxChoice = Integer.parseInt(num);
        }
        if (getIntent().hasExtra("selectedPaths")) {

            ArrayList<String> selectedPaths = getIntent().getStringArrayListExtra("selectedPaths");
            maxChoice = maxChoice-selectedPaths.size() ;

        }
        // Keeps the name given in the "iamgename" extra, but a camera capture replaces imageName.
        if (getIntent().hasExtra("iamgename")) {
            imageName=getIntent().getStringExtra("iamgename");
        }
        imageSelectGridView = (GridView) findViewById(R.id.imageSelectGridView);
        showNum = (TextView) findViewById(R.id.showNum);
        showNum.setText(context.getResources().getString(R.string.confirm));
        showNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back1();
            }
        });
        goBack = (RelativeLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        pBar = (ProgressBar) findViewById(R.id.pb_load);
        tView = (TextView) findViewById(R.id.tv_tip);
        new ImageAsyncTask().execute();


        choiceFolder = (LinearLayout) findViewById(R.id.choiceFolder);
        imageFolderName = (ImageView) findViewById(R.id.imageFolderName);
        folderName = (TextView) findViewById(R.id.folderName);
        choiceFolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The popup is created once loading finishes; until then a click does nothing.
                if (windowFolder == null) {
                    return;
                }

                if (windowFolder.isShow()) {
                    windowFolder.closeWindow();
                    imageFolderName.setImageResource(R.drawable.doing_register_down);
                } else {
                    imageFolderName.setImageResource(R.drawable.doing_register_top);
                    windowFolder.show();
                }
            }
        });
        tvChoiceSize = (TextView) findViewById(R.id.tvChoiceSize);
        // Starts the counter at the preselected count, which is 1 or 0 in single mode and 0
        // otherwise.
        tvChoiceSize.setText(seleterImage.size() + "");

        sumChoice = (TextView) findViewById(R.id.sumChoice);

		/* 单选时最多选择一张 */
        if (isOne) {
            // Applied after the "num" and "selectedPaths" adjustments, so single mode always caps
            // at 1 whatever those extras say.
            maxChoice = 1;
        }
        sumChoice.setText("/" + maxChoice);
        seeChoice = (TextView) findViewById(R.id.seeChoice);
        seeChoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only opens the preview when something is selected. This preview gets no sumImage
                // or position, only the chosen photos.
                if (seleterImage.size() > 0) {
                    ArrayList<String> seleterStr = new ArrayList<>();
                    for (int i = 0; i < seleterImage.size(); i++) {
                        seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
                    }
                    Intent intent = new Intent(context, SeleterImagePreview.class);
                    intent.putExtra("seleterImage", seleterStr);
                    startActivityForResult(intent, 101);
                }
            }
        });

        if (App.getInstance().isCamera()) {
            // The flag is cleared before launching so the camera is not started again the next
            // time this screen opens.
            App.getInstance().setCamera(false);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            imageName = System.currentTimeMillis() + "_doing.jpg";
            // The file name is also stored in preferences because onActivityResult reads it back
            // from there, not from the field.
            SharePerfenceUtils.getInstance(context).setCameraName(imageName);
            file = ImageUtils.getPath(imageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Builds a new adapter on every call, handing it the current album list, the shared selection
     * and maxChoice.
     */
    private void setAdapterForGrid() {

		/* 初始化gridview */
        adapter = new ImageSelectAdapter(context, showImage, seleterImage, new ImageSelectAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int choiceSize) {
                tvChoiceSize.setText(choiceSize + "");
            }
        }, maxChoice);

        // Seeds the adapter's count with the selection made so far, so the limit counts photos
        // picked in other albums or before loading.
        adapter.setChoiceSizee(seleterImage.size());

        adapter.setOnPreviewListener(new ImageSelectAdapter.OnPreviewListener() {

            @Override
            public void OnPreview(int previewPosition) {
                ArrayList<String> sumStr = new ArrayList<>();
                int max, min, sum;
                // Sends a window of at most 50 images on each side of the tapped one and re-bases
                // the position inside it. For example, sum 200 and position 120 give min 70 and
                // max 170, so 100 images go out with position 50.
                sum = showImage.size();
                if (sum - previewPosition <= 50) {
                    max = sum;
                } else {
                    max = previewPosition + 50;
                }

                // With sum 60 and position 30, max is 60 and min is 0, and the position stays 30.
                if (previewPosition <= 50) {
                    min = 0;
                } else {
                    min = previewPosition - 50;
                    previewPosition = 50;
                }
                for (int i = min; i < max && i < showImage.size(); i++) {
                    sumStr.add(JSON.toJSONString(showImage.get(i)));
                }

                ArrayList<String> seleterStr = new ArrayList<>();
                for (int i = 0; i < seleterImage.size(); i++) {
                    seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
                }
                Intent intent = new Intent(context, SeleterImagePreview.class);
                intent.putExtra("sumImage", sumStr);
                intent.putExtra("seleterImage", seleterStr);
                intent.putExtra("position", previewPosition);
                // The preview also gets maxChoice so it can keep to the same limit.
                intent.putExtra("maxChoice", maxChoice);
                startActivityForResult(intent, 101);
            }
        });
        adapter.setOnCameraListener(new ImageSelectAdapter.OnCameraListener() {

            @Override
            public void OnCamera() {
                // Same capture flow as the automatic launch in onCreate. The name is stored in
                // preferences and the result comes back as request 6.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageName = System.currentTimeMillis() + "_doing.jpg";
                SharePerfenceUtils.getInstance(context).setCameraName(imageName);
                file = ImageUtils.getPath(imageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 6);
            }
        });

        imageSelectGridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_CANCELED is handled, including custom codes from the
        // preview screen.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 6:
                    try {
                        // The name comes from preferences, so this works whether the capture began
                        // in onCreate or from the adapter.
                        imageName = SharePerfenceUtils.getInstance(context).getCameraName();
                        if (imageName != null && imageName.length() != 0) {
                            // The photo is added to the gallery and the selection only if the
                            // camera actually wrote the file. Otherwise, and on any exception, a
                            // toast is shown.
                            if (FileOperationUtil.isFileExist(ImageUtils.getPath(imageName).getAbsolutePath())) {
                                ImageUtils.saveImageToGallery(this, imageName);
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPath_file("file://" + ImageUtils.getPath(imageName).getAbsolutePath());
                                photoInfo.setPath_absolute(ImageUtils.getPath(imageName).getAbsolutePath());
                                photoInfo.setChoose(true);
                                seleterImage.add(photoInfo);
                                // A captured photo ends the screen at once, so it is returned
                                // together with whatever was already selected.
                                back1();
                            } else {
                                Utils.makeText(this, context.getResources().getString(R.string.obtain_photo));
                            }
                        } else {
                            Utils.makeText(this, context.getResources().getString(R.string.obtain_photo));
                        }
                    } catch (Exception e) {
                        Utils.makeText(this, context.getResources().getString(R.string.obtain_photo));
                    }
                    break;
                case 101:
                    if (data.hasExtra("seleterImage")) {
                        ArrayList<String> list = data.getStringArrayListExtra("seleterImage");
                        // The preview result replaces the whole selection. Every choose flag in
                        // all images is cleared, then set again by matching path_file.
                        seleterImage.clear();
                        for (int j = 0; j < allImage.size(); j++) {
                            allImage.get(j).setChoose(false);
                        }
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("data", "i:" + i);
                            seleterImage.add(JSON.parseObject(list.get(i), PhotoInfo.class));
                            for (int j = 0; j < allImage.size(); j++) {
                                // Matching by path_file marks every entry with an equal path, and
                                // the flags reach album lists through the shared PhotoInfo
                                // objects.
                                if (allImage.get(j).getPath_file().equals(seleterImage.get(i).getPath_file())) {
                                    allImage.get(j).setChoose(true);
                                }
                            }
                        }
                        // The adapter's count and the counter text are both reset to the new size
                        // before the grid is redrawn.
                        adapter.setChoiceSizee(seleterImage.size());
                        tvChoiceSize.setText(seleterImage.size() + "");
                        adapter.notifyDataSetChanged();
                    }
                    // The preview can ask to finish with its result directly through the "ok"
                    // extra.
                    if (data.hasExtra("ok")) {
                        back1();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回方法
     */
    private void back() {
        // Leaves without setting a result or broadcasting, so the caller gets nothing. The image
        // memory cache is cleared before finishing.
        ImageLoader.getInstance().clearMemoryCache();
        finish();
    }

    /**
     * 返回方法
     */
    private void back1() {

        // Single mode reports through a broadcast rather than setResult. The extras are "data",
        // holding the path or the string "null", and "do" set to "img".
        if (isOne) {
            Intent castIntent = new Intent();
            castIntent.setAction("health580_action_createtopic_img");
            if (seleterImage.size() > 0) {
                castIntent.putExtra("data", seleterImage.get(0).getPath_absolute());
            } else {
                castIntent.putExtra("data", "null");
            }
            castIntent.putExtra("do", "img");
            sendBroadcast(castIntent);
            ImageLoader.getInstance().clearMemoryCache();
            finish();
        } else {
            // Each selected PhotoInfo is serialized to a JSON string and the list is returned
            // under "data" with RESULTCODE.
            ArrayList<String> seleterStr = new ArrayList<>();
            for (int i = 0; i < seleterImage.size(); i++) {
                seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("data", seleterStr);
            setResult(RESULTCODE, intent);
            ImageLoader.getInstance().clearMemoryCache();
            finish();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, runs back. The event still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills listImageInfo and allImage on a worker thread. The UI is touched only in
     * onPostExecute.
     */
    private class ImageAsyncTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
			/* 清空 */
            listImageInfo.clear();
            allImage.clear();
            // Newest-modified first, so each album list and allImage run from newest to oldest,
            // and the first row of an album becomes its cover.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            final String _id = MediaStore.Images.ImageColumns._ID;
            final String _path = MediaStore.Images.ImageColumns.DATA;
            final String _album = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;

            // Maps a bucket display name to its AlbumInfo so each row is added to an existing
            // album or starts a new one.
            HashMap<String, AlbumInfo> myhash = new HashMap<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int index = 0;
                    int image_id = cursor.getInt(cursor.getColumnIndex(_id));
                    String path_file = cursor.getString(cursor.getColumnIndex(_path));
                    String name_album = cursor.getString(cursor.getColumnIndex(_album));
					/* 存放单个文件夹图片数据并存放到联合的数据里 */
                    List<PhotoInfo> stringList = new ArrayList<>();
                    AlbumInfo albumInfo;
                    PhotoInfo photoInfo = new PhotoInfo();
                    // For a known album, the photo is appended to that album's own list. The
                    // album's index in listImageInfo is looked up and the same object is set back
                    // there.
                    if (myhash.containsKey(name_album)) {
                        albumInfo = myhash.remove(name_album);
                        if (listImageInfo.contains(albumInfo)) {
                            index = listImageInfo.indexOf(albumInfo);
                        }

						/* 添加照片 */
                        photoInfo.setImage_id(image_id);
                        photoInfo.setPath_file("file://" + path_file);
                        photoInfo.setPath_absolute(path_file);
                        albumInfo.getList().add(photoInfo);
                        listImageInfo.set(index, albumInfo);
                        myhash.put(name_album, albumInfo);
                    } else {
                        albumInfo = new AlbumInfo();
                        stringList.clear();
						/* 添加照片 */
                        photoInfo.setImage_id(image_id);
                        photoInfo.setPath_file("file://" + path_file);
                        photoInfo.setPath_absolute(path_file);
                        stringList.add(photoInfo);

						/* 设置有哪些文件夹及封面 */
                        albumInfo.setImage_id(image_id);
                        albumInfo.setPath_file("file://" + path_file);
                        albumInfo.setPath_absolute(path_file);
                        albumInfo.setName_album(name_album);
                        albumInfo.setList(stringList);
                        listImageInfo.add(albumInfo);
                        myhash.put(name_album, albumInfo);
                    }
                    // Photos already in seleterImage, such as one passed in the "one" extra, are
                    // flagged as chosen by path_file.
                    if (seleterImage.size() > 0) {
                        for (int i = 0; i < seleterImage.size(); i++) {
                            if (photoInfo.getPath_file().equals(seleterImage.get(i).getPath_file())) {
                                photoInfo.setChoose(true);
                            }
                        }
                    }
                    allImage.add(photoInfo);
                } while (cursor.moveToNext());
                // The "camena" entry is added at index 0 of allImage.
                PhotoInfo info = new PhotoInfo();
                info.setPath_absolute("camena");
                info.setPath_file("camena");
                allImage.addFirst(info);
                AlbumInfo albumInfo = new AlbumInfo();
                // The cover uses index 1, the newest real image, because index 0 is the entry just
                // added.
                if (allImage.size() >= 2) {
                    albumInfo.setImage_id(allImage.get(1).getImage_id());
                    albumInfo.setPath_file((allImage.get(1).getPath_file()));
                    albumInfo.setPath_absolute(allImage.get(1).getPath_absolute());
                }
                albumInfo.setName_album(context.getResources().getString(R.string.all_pictures));
                // The all-pictures album uses allImage itself as its list.
                albumInfo.setList(allImage);
                albumInfo.setChoice(true);
                Log.e("data", albumInfo.getPath_file());
                // Put first, so the all-pictures album is at index 0 and is the one the grid opens
                // on.
                listImageInfo.addFirst(albumInfo);
            }
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            pBar.setVisibility(View.GONE);
            tView.setVisibility(View.GONE);
            // Empty when the cursor was null or had no rows. The same all-pictures album is built,
            // holding only the "camena" entry, so the cover step is skipped.
            if (listImageInfo.size() == 0) {
                PhotoInfo info = new PhotoInfo();
                info.setPath_absolute("camena");
                info.setPath_file("camena");
                allImage.addFirst(info);
                AlbumInfo albumInfo = new AlbumInfo();
                if (allImage.size() >= 2) {
                    albumInfo.setImage_id(allImage.get(1).getImage_id());
                    albumInfo.setPath_file((allImage.get(1).getPath_file()));
                    albumInfo.setPath_absolute(allImage.get(1).getPath_absolute());
                }
                albumInfo.setName_album(context.getResources().getString(R.string.all_pictures));
                albumInfo.setList(allImage);
                albumInfo.setChoice(true);
                listImageInfo.add(albumInfo);
            }
            // The grid opens on the all-pictures album.
            showImage = listImageInfo.get(0).getList();
            // The popup is created here, once the list is fully loaded.
            windowFolder = new PopWindowSelectFolder(context, choiceFolder, listImageInfo, byWhatListener, closeListener);
            setAdapterForGrid();
        }
    }

}
