/*
 * Drives the photo picker grid: each PhotoInfo becomes a square cell, four to a row. A "camena"
 * path stands for the camera tile, and every other path shows the image plus a check mark. Tapping
 * the picture calls the preview listener, tapping the camera tile calls the camera listener, and
 * tapping the check mark toggles selection. The click handler keeps three pieces of selection
 * state in step: the PhotoInfo choose flag, the caller's seleter list (changed in place), and the
 * choiceSize counter, which caps selection at maxChoice and is reported to the change listener.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

/**
 * 图片选择列表适配器
 */
public class ImageSelectAdapter extends BaseAdapter {
	private List<PhotoInfo> list;
	private List<PhotoInfo> seleter;
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout.LayoutParams layoutParams ;
	private OnSelectChangeListener onSelectChangeListener;
	private OnPreviewListener previewListener = null;  //点击预览事件监听
	private OnCameraListener cameraListener = null; //点击呼出相机事件监听。调用相关的相机功能
	private float w = 0;
	/**
	 * Counted separately from seleter.size(); when the picker opens with photos already chosen,
	 * the caller must set it through setChoiceSizee, or the limit check starts from zero.
	 */
	private int choiceSize = 0;
	/**
	 * The default of 9 is replaced by the constructor argument.
	 */
	private int maxChoice = 9;    //  最多选中的图片数量
	
	public void setChoiceSizee(int c){
		choiceSize = c;
	}
	
	public ImageSelectAdapter(Context context,
			List<PhotoInfo> showImage,List<PhotoInfo> seleter,OnSelectChangeListener onSelectChangeListener, int maxChoice) {
		this.context = context;
		this.list = showImage;
		this.maxChoice = maxChoice;
		this.onSelectChangeListener =onSelectChangeListener;
		this.seleter = seleter;
		inflater = LayoutInflater.from(context);
		// Four columns with three 5dp gaps; e.g. a 1080px screen at density 3 gives (1080 - 45) /
		// 4 = 258.75, cast to 258px.
		w = (DrawUtil.getScreenSize(context)[0]-DrawUtil.dp2px(context, 5*3))/4.0f;
		// One params object is shared by all cells, so every image is the same square.
		layoutParams = new RelativeLayout.LayoutParams((int)w, (int)w);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is not used, so no view state
		// carries over between positions.
		View view = inflater.inflate(R.layout.item_selectimage, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imageSelectImageView);
		iv.setLayoutParams(layoutParams);
		final ImageView checkBox = (ImageView) view.findViewById(R.id.imageSelectCheckBox);
		
		final PhotoInfo info = list.get(position);
		String path ;
		path = info.getPath_file();
		// The camera tile hides the check mark and never takes part in selection.
		if(path.equals("camena")){
			checkBox.setVisibility(View.GONE);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setImageResource(R.drawable.first_add);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(cameraListener != null){
						cameraListener.OnCamera();
					}
				}
			});
		}else{
		
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		checkBox.setVisibility(View.VISIBLE);
		Utils.setCanReplyImage(path, iv);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(previewListener != null){
					previewListener.OnPreview(position);
				}
				
			}

	});
		
		// The check icon mirrors the PhotoInfo flag, so a rebuilt cell shows the state set by
		// earlier taps.
		if(info.isChoose()){
			 checkBox.setImageResource(R.drawable.photo_seleter_hoke);
		}else{
			 checkBox.setImageResource(R.drawable.photo_seleter_none);
		}
		
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting: the counter drops and is reported, then the first seleter entry
				// with the same path is removed; matching is by path, not by object identity.
				if (info.isChoose()) {
					choiceSize--;
					if (onSelectChangeListener != null) {
						onSelectChangeListener.onSelectChange(choiceSize);
					}
					
					for(int i = 0;i<seleter.size();i++){
						if(seleter.get(i).getPath_file().equals(info.getPath_file())){
							seleter.remove(i);
							break;
						}
					}
					checkBox.setImageResource(R.drawable.photo_seleter_none);
					info.setChoose(false);
				} else {
				// At the limit the tap is refused: the icon and flag stay unselected and a toast
				// states the maximum, so with maxChoice 9 and nine chosen, a tenth tap only warns.
				if (choiceSize == maxChoice) {
						checkBox.setImageResource(R.drawable.photo_seleter_none);
						info.setChoose(false);
						Utils.makeText(context, "最多只能选择" + maxChoice + "张图片");
				} else {
					// Selecting adds this same PhotoInfo object to seleter, then counts and
					// reports it.
					checkBox.setImageResource(R.drawable.photo_seleter_hoke);
					seleter.add(info);
					choiceSize ++;
					info.setChoose(true);
					if (onSelectChangeListener != null) {
						onSelectChangeListener.onSelectChange(choiceSize);
					}
				}
			  }
			}
		});
		
		
		}
		return view;
	}
	
	
	/**
	 * Receives the new choiceSize after each accepted toggle; it is not called when a tap is
	 * refused at the limit.
	 */
	public interface OnSelectChangeListener{
		public void onSelectChange(int size);
	}
	
	//预览事件监听
	public  interface OnPreviewListener{
		public void OnPreview(int position);
	}
	
	//拍照事件监听
	public  interface OnCameraListener{
		public void OnCamera();
	}
	
	//拍照事件监听设置
	public void setOnCameraListener(OnCameraListener onCameraListener){
	this.cameraListener = onCameraListener ;
	}
	//预览事件监听设置
	public void setOnPreviewListener(OnPreviewListener onPreviewListener){
	this.previewListener = onPreviewListener ;
	}

	static class ViewHolder {
		ImageView iv;
		ImageView checkBox;
	}
}
