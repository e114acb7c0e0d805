/*
 * Lets the user pick images from the device's media store, or take a photo, and returns them to
 * the caller. On create, a background task scans every external image into per-folder albums plus
 * one combined album; when it finishes, the grid adapter and folder popup are built on the main
 * thread. Selections are kept in one shared list that the grid, the preview screen and the camera
 * result all add to. Leaving through back() either returns the selected images as JSON strings, or
 * in single mode opens a crop popup and broadcasts the cropped file's path.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ralnerix.office.health580.ui.account.adapter.ImageSelectNewAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowCropImg;
import com.ralnerix.office.health580.view.PopWindowSelectFolder;
import com.ralnerix.office.health580.view.SeleterImagePreview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectNewActivty extends Activity{
	
	private ImageView imageFolderName;
	private GridView imageSelectGridView;
	private TextView showNum,seeChoice;//下一步
	
	private File file;//相机图片
	private TextView tvChoiceSize, sumChoice;//已选择数量，最多可选数量
	private String imageName="";
	/**
	 * When true, the limit becomes 1 and back() crops instead of returning a list.
	 */
	private boolean isOne= false;//单张裁剪图片
	private LinkedList<AlbumInfo> listImageInfo = new LinkedList<AlbumInfo>();//文件夹列表
	/**
	 * Every scanned photo, newest first, with a marker entry at index 0; it also serves as the
	 * combined album's list.
	 */
	private LinkedList<PhotoInfo> allImage = new LinkedList<PhotoInfo>();
	/**
	 * The list of the album currently shown in the grid; it points at an album's own list, not a
	 * copy.
	 */
	private List<PhotoInfo> showImage = new ArrayList<PhotoInfo>();
	/**
	 * Photos chosen so far, shared with the adapter and serialized on exit.
	 */
	private List<PhotoInfo> seleterImage = new ArrayList<PhotoInfo>();
	private RelativeLayout goBack;//返回
	private PopWindowSelectFolder windowFolder = null;//文件夹选择框
	private ImageSelectNewAdapter adapter;//图片适配器
	/**
	 * Starts at 9 and is reduced by the number of paths the caller already holds.
	 */
	public int maxChoice=9;
	private Context context;
	private int choiceNum = 0;//当前已选择的文件数
	private TextView folderName;
	private LinearLayout choiceFolder;
	private ProgressBar pBar;
	private TextView tView;
	private ContentResolver cr;
	private boolean articleType = false;//是否为文章图片，决定裁剪类型
	public static final int RESULTCODE=100;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_imageselect);
		context = this;
		cr = this.getContentResolver();
		System.gc();
		ImageLoader.getInstance().clearMemoryCache();
		if(getIntent().hasExtra("one")) {//单张裁剪图片
			isOne = true;
			String str = getIntent().getStringExtra("one");
			// An empty path means nothing is preselected; otherwise the path is added as already
			// chosen, so the scan marks the matching photo and back() can crop it.
			if(str.length()!=0) {
				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.setPath_file("file://"+str);
				photoInfo.setPath_absolute(str);
				photoInfo.setChoose(true);
				seleterImage.add(photoInfo);
			}
			String articleType = getIntent().getStringExtra("articleType");
			if(articleType!=null&&articleType.equals("1"))
				this.articleType = true;
		}
		// Example: three paths passed in gives 9 - 3 = 6 further choices. Single mode later
		// overrides this with 1 whatever was passed.
		if(getIntent().hasExtra("selectedPaths")){//减去选择的图片个数（最多选择9张）
			ArrayList<String> selectedPaths = getIntent().getStringArrayListExtra("selectedPaths");
			maxChoice = maxChoice - selectedPaths.size();
		}
		if(getIntent().hasExtra("iamgename")) {
			imageName = getIntent().getStringExtra("iamgename");
		}
		imageSelectGridView = (GridView) findViewById(R.id.imageSelectGridView);
		showNum = (TextView) findViewById(R.id.showNum);
		showNum.setVisibility(View.GONE);
		showNum.setText(getString(R.string.ok));
		showNum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		pBar = (ProgressBar) findViewById(R.id.pb_load);
		tView = (TextView) findViewById(R.id.tv_tip);
		// The task's onPostExecute runs on the main thread, so it cannot run before this method
		// returns and the views below are assigned.
		new ImageAsyncTask().execute();
		choiceFolder = (LinearLayout) findViewById(R.id.choiceFolder);
		imageFolderName = (ImageView) findViewById(R.id.imageFolderName);
		folderName = (TextView) findViewById(R.id.folderName);
		choiceFolder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The progress bar is visible until the scan ends, and the album list is not ready
				// before then.
				if(pBar.getVisibility() == View.VISIBLE) {
					return;
				}
				if(windowFolder == null) {
					windowFolder = new PopWindowSelectFolder(context, choiceFolder, listImageInfo, byWhatListener,closeListener);
				}
				if(windowFolder.isShow()){
					windowFolder.closeWindow();
					imageFolderName.setImageResource(R.drawable.doing_register_down);
				}else{
					windowFolder.show();
					imageFolderName.setImageResource(R.drawable.doing_register_top);
				}
			}
		});
		tvChoiceSize = (TextView) findViewById(R.id.tvChoiceSize);
		// Shows 1 when single mode preselected a path, otherwise 0.
		tvChoiceSize.setText(""+seleterImage.size());
		tvChoiceSize.setVisibility(View.GONE);
		sumChoice = (TextView) findViewById(R.id.sumChoice);
		if(isOne) {
			maxChoice=1;
		}
		sumChoice.setText("/"+maxChoice);
		sumChoice.setVisibility(View.GONE);
		seeChoice = (TextView) findViewById(R.id.seeChoice);
		seeChoice.setVisibility(View.GONE);
		seeChoice.setOnClickListener(new OnClickListener() {//查看大图
			@Override
			public void onClick(View arg0) {
				if(seleterImage.size()>0) {
					ArrayList<String> seleterStr = new ArrayList<String>();
					for(int i=0; i<seleterImage.size(); i++) {
						seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
					}
					Intent intent = new Intent(context,SeleterImagePreview.class);
					intent.putExtra("seleterImage", seleterStr);
					startActivityForResult(intent, 101);
				}
			}
		});
		// The file name is also stored in preferences; the camera result handler reads it back
		// from there rather than from the field.
		if(App.getInstance().isCamera()) {//打开相机
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			imageName = System.currentTimeMillis()+"_doing.jpg";
			SharePerfenceUtils.getInstance(context).setCameraName(imageName);
			file = ImageUtils.getPath(imageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 6);
		}
	}
	//设置图片显示
	private void setAdapterForGrid() {
		adapter = new ImageSelectNewAdapter(context,showImage,seleterImage,new ImageSelectNewAdapter.OnSelectChangeListener(){
			@Override
			public void onSelectChange(int choiceSize) {
				tvChoiceSize.setText(""+choiceSize);
			}
		},maxChoice);
		adapter.setChoiceSizee(seleterImage.size());
		adapter.setOnPreviewListener(new ImageSelectNewAdapter.OnPreviewListener() {
			@Override
			public void OnPreview(int previewPosition) {
				// Tapping a preview selects that photo and leaves at once; in single mode back()
				// crops this photo because it is now last in the list.
				showImage.get(previewPosition).setChoose(true);
				seleterImage.add(showImage.get(previewPosition));
				back();
			}
		});
		adapter.setOnCameraListener(new ImageSelectNewAdapter.OnCameraListener() {
			@Override
			public void OnCamera() {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				imageName = System.currentTimeMillis()+"_doing.jpg";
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
		// Result code 0 is the standard cancel code, so a cancelled camera or preview leaves
		// everything unchanged.
		if(0==resultCode){
			
		}else{
			switch (requestCode) {
			case 6://拍照返回
				try {
					imageName = SharePerfenceUtils.getInstance(context).getCameraName();
					// A missing stored name, a missing file or any exception each show the same
					// failure message and keep the activity open.
					if(imageName!=null&&imageName.length()!=0) {
						if(FileOperationUtil.isFileExist(ImageUtils.getPath(imageName).getAbsolutePath())) {
							// The photo is added to the gallery, then returned as a chosen image
							// without waiting for a rescan.
							ImageUtils.saveImageToGallery(this, imageName);
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.setPath_file("file://"+ImageUtils.getPath(imageName).getAbsolutePath());
							photoInfo.setPath_absolute(ImageUtils.getPath(imageName).getAbsolutePath());
							photoInfo.setChoose(true);
							seleterImage.add(photoInfo);
							back();
						}else {
							Utils.makeText(this, "获取拍照相片失败！");
						}
					}else {
						Utils.makeText(this, "获取拍照相片失败！");
					}
				} catch (Exception e) {
					Utils.makeText(this, "获取拍照相片失败！");
				}
			break;
			case 101:
				// The preview screen sends back the full selection it kept. Example: three chosen,
				// one removed there, so the list is rebuilt with two, and only the current
				// folder's photos whose path matches are marked again.
				if(data.hasExtra("seleterImage")) {
					ArrayList<String> list = data.getStringArrayListExtra("seleterImage");
					seleterImage.clear();
					for(int j=0; j<showImage.size();j++) {
						showImage.get(j).setChoose(false);
					}
					for(int i=0; i<list.size(); i++) {
						Log.e("data", "i:"+i);
						seleterImage.add(JSON.parseObject(list.get(i),PhotoInfo.class));
						for(int j=0; j<showImage.size();j++) {
							if(showImage.get(j).getPath_file().equals(seleterImage.get(i).getPath_file())) {
								showImage.get(j).setChoose(true);
							}
						}
					}
					adapter.setChoiceSizee(seleterImage.size());
					tvChoiceSize.setText(""+seleterImage.size());
					adapter.notifyDataSetChanged();
				}
				// The preview screen can also ask to finish, which leaves with the selection just
				// rebuilt.
				if(data.hasExtra("ok")) {
					back();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * In single mode only the last selected image is cropped. With nothing selected, the activity
	 * finishes without a result.
	 */
	private void back() {
		if(isOne) {
			if(seleterImage.size()>0) {
				truncation(seleterImage.get(seleterImage.size()-1).getPath_absolute());
			}else {
				ImageLoader.getInstance().clearMemoryCache();
				System.gc();
				finish();
			}
		}else {
			// Each selection is sent as a JSON string under "data", with result code 100. This
			// branch sets the result and then finishes.
			ArrayList<String> seleterStr = new ArrayList<String>();
			for(int i=0; i<seleterImage.size(); i++) {
				seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("data", seleterStr);
			setResult(RESULTCODE, intent);
			finish();
		}
	}
	public void truncation(String tempFile1) {
		// Cleared first, so a missing file leaves the selection empty and the activity stays open
		// with no result.
		seleterImage.clear();
	    if (tempFile1 == null || !FileOperationUtil.isFileExist(tempFile1)) {
			return;
		}else {
			// The popup is anchored to the confirm button view.
			PopWindowCropImg popWindowCropImg = new PopWindowCropImg(context,showNum,tempFile1);
			popWindowCropImg.setOnCropImageListener(new PopWindowCropImg.OnCropImageListener(){
				@Override
				public void onCropImage(boolean isSuccessful, Bitmap bitmap, boolean isCancel) {
					croppedImage = bitmap;
					// A null bitmap leaves the activity open; an empty saved path is ignored the
					// same way.
					if (croppedImage != null) {// 保存裁剪后的图片并广播路径
						String bit = ImageUtils.saveScreenshotBitmap(croppedImage, 100);
						if (bit.length() > 0) {
							// The result goes out as a broadcast carrying the saved path, not
							// through setResult.
							finish();
							Intent castIntent = new Intent();
							castIntent.setAction("health580_action_createtopic_img");
							castIntent.putExtra("data", bit);
							castIntent.putExtra("do","img");
							sendBroadcast(castIntent);
						}	
					}
				}
			});
			if(articleType)
				popWindowCropImg.setClipType();
			popWindowCropImg.show();
		}
		
	}
	
	
	//扫描SD卡中的图片
	private class ImageAsyncTask extends AsyncTask<Void, Void, Object>{
		@Override
		protected Object doInBackground(Void... params) {
			listImageInfo.clear();
			allImage.clear();
			// Sorted by modification date descending, so within each album the first photo met is
			// the newest and becomes its cover.
			Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			int _id;
	        String _path,_album;
	        _path = MediaStore.Images.Media.DATA;
	        _album = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
	        // Maps album name to its AlbumInfo so each row can find its album without searching
	        // the list.
	        HashMap<String,AlbumInfo> myhash = new HashMap<String,AlbumInfo>();
			if(null != cursor && cursor.moveToFirst()){
				do {
					_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			        String path_file = cursor.getString(cursor.getColumnIndex(_path));
			        String name_album = cursor.getString(cursor.getColumnIndex(_album));
			        List<PhotoInfo> stringList = new ArrayList<PhotoInfo>();
			        PhotoInfo photoInfo = new PhotoInfo();
			        // The existing album's list is appended to in place; set() writes the same
			        // object back at its index, so album order stays the order of first
			        // appearance.
			        if(myhash.containsKey(name_album)) {
			        	AlbumInfo albumInfo = myhash.remove(name_album);
			        	int index = 0;
			        	if(listImageInfo.contains(albumInfo)) {
			        		index = listImageInfo.indexOf(albumInfo);
			        	}
			        	photoInfo.setImage_id(_id);
			        	photoInfo.setPath_file("file://"+path_file);
			        	photoInfo.setPath_absolute(path_file);
			    		albumInfo.getList().add(photoInfo);
			    		listImageInfo.set(index, albumInfo);
			    		myhash.put(name_album, albumInfo);
			        }else {
			        	// The first photo seen for an album supplies its id, paths and cover, and
			        	// the album goes to the end of the folder list.
			        	AlbumInfo albumInfo = new AlbumInfo();
			        	stringList.clear();
					    photoInfo.setImage_id(_id);
					    photoInfo.setPath_file("file://"+path_file);
					    photoInfo.setPath_absolute(path_file);
					    stringList.add(photoInfo);
					    albumInfo.setImage_id(_id);
					    albumInfo.setPath_file("file://"+path_file);
					    albumInfo.setPath_absolute(path_file);
					    albumInfo.setName_album(name_album);
					    albumInfo.setList(stringList);
					    listImageInfo.add(albumInfo);
					    myhash.put(name_album, albumInfo);
			        }
			        // Photos whose path equals a preselected one are marked chosen, so the grid
			        // shows them ticked.
			        for(int i=0; i<seleterImage.size(); i++) {
			        	if(photoInfo.getPath_file().equals(seleterImage.get(i).getPath_file())) {
			        		photoInfo.setChoose(true);
			        	}
			        }
			        // The same PhotoInfo object sits in both its album and the combined list, so
			        // marking it chosen shows in either view. Example: rows A(album X), B(Y), C(X)
			        // give folders [combined, X(A,C), Y(B)] and all images [marker, A, B, C].
			        allImage.add(photoInfo);
				} while (cursor.moveToNext());
				PhotoInfo info = new PhotoInfo();
				info.setPath_absolute("camena");
				info.setPath_file("camena");
				// The marker entry goes first; it carries the same marker string in both paths
				// instead of a real file.
				allImage.addFirst(info);
				AlbumInfo albumInfo = new AlbumInfo();
				// Here at least one row was read, so index 1 is the newest real photo and becomes
				// the combined album's cover.
				if(allImage.size()>=2) {
					albumInfo.setImage_id(allImage.get(1).getImage_id());
					albumInfo.setPath_file(allImage.get(1).getPath_file());
					albumInfo.setPath_absolute(allImage.get(1).getPath_absolute());
				}
				albumInfo.setName_album("所有图片");
				albumInfo.setList(allImage);
				albumInfo.setChoice(true);
				Log.e("data", albumInfo.getPath_file());
				// The combined album is placed first and pre-selected, so it is what the grid
				// shows after the scan.
				listImageInfo.addFirst(albumInfo);
			}
			if(cursor != null) {
				cursor.close();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			pBar.setVisibility(View.GONE);
			tView.setVisibility(View.GONE);
			// No cursor or no rows leaves the folder list empty; a combined album holding only the
			// marker is built so index 0 below always exists. With only the marker, the cover
			// check fails and no cover is set.
			if(listImageInfo.size()==0) {
				PhotoInfo info = new PhotoInfo();
				info.setPath_absolute("camena");
				info.setPath_file("camena");
				allImage.addFirst(info);
				AlbumInfo albumInfo = new AlbumInfo();
				if(allImage.size()>=2) {
					albumInfo.setImage_id(allImage.get(1).getImage_id());
					albumInfo.setPath_file(allImage.get(1).getPath_file());
					albumInfo.setPath_absolute(allImage.get(1).getPath_absolute());
				}
				albumInfo.setName_album("所有图片");
				albumInfo.setList(allImage);
				albumInfo.setChoice(true);
				listImageInfo.add(albumInfo);
			}
			showImage = listImageInfo.get(0).getList();
			// The scan creates the folder window here. The folder click handler ignores taps
			// until the scan ends.
			windowFolder = new PopWindowSelectFolder(context, choiceFolder,listImageInfo, byWhatListener,closeListener);
			setAdapterForGrid();
		}
	}
	
	PopWindowSelectFolder.ByWhatListener byWhatListener = new PopWindowSelectFolder.ByWhatListener() {
		@Override
		public void onByWhat(int index) {
			// The index is the position in listImageInfo, where 0 is the combined album.
			showImage = listImageInfo.get(index).getList();
			folderName.setText(listImageInfo.get(index).getName_album());
			setAdapterForGrid();
		}
	};
	
	PopWindowSelectFolder.closeWindowListener closeListener = new PopWindowSelectFolder.closeWindowListener() {
		
		@Override
		public void onByWhat() {
			// Runs when the popup closes itself, so the arrow icon is set back to its closed
			// state.
			imageFolderName.setImageResource(R.drawable.doing_register_down);
		}
	};
	/**
	 * Holds the last bitmap the crop popup returned.
	 */
	private Bitmap croppedImage=null;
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts; held-key repeats are ignored. The event is still passed to
		// the superclass afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
