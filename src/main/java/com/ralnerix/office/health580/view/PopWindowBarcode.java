/*
 * Shows a given bitmap in a full-screen, focusable popup and closes it on a tap on the image, a
 * tap on the surrounding area, or the back key. Enter and exit animations come from the window's
 * animation style rather than the Animation fields. The constructor prepares everything, and
 * show() only places the window.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ralnerix.office.health580.R;

public class PopWindowBarcode{

	private ImageView imageView;
	private Animation bottom_in;
	private Animation bottom_out;
	private Animation close_alpha;
	private Animation show_alpha;
	
	private PopupWindow window;
	private View v,contentView;
	
	public PopWindowBarcode(Context context,View v, Bitmap bitmap) {
		this.v = v;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    contentView = inflater.inflate(R.layout.popwindow_barcode, null);

	    imageView = (ImageView) contentView.findViewById(R.id.barcode_image);
	    // The bitmap is shown as passed in; this class neither scales it nor recycles it.
	    imageView.setImageBitmap(bitmap);
	    imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});
	    // A tap on the backdrop outside the image also closes the popup, so a tap anywhere
	    // dismisses it.
	    contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});

		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		// Focus in touch mode is needed for the content view to receive the back key handled
		// below.
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
	    
		window = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		window.setFocusable(true);      // 取得焦点
		window.setTouchable(true);
		// A window animation style applies on both showAtLocation and dismiss, so no Animation
		// needs to be started by hand.
		window.setAnimationStyle(R.style.popwin_barcode_anim_style);
		contentView.setOnKeyListener(new View.OnKeyListener() {  

            @Override  
            public boolean onKey(View v, int keyCode, KeyEvent event) { 
            	boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) { 
                	closeWindow();
                	// After a back press window is null, so this instance must not be shown or
                	// closed again.
                	window = null;
					flag = true; 
                }  
                return flag;  
            }  
        });
	}
	
	/**
	 * The anchor view supplies only the window token. The popup is centred with no offset.
	 */
	public void show(){
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	private void closeWindow(){
		window.dismiss();
	}
	
}
