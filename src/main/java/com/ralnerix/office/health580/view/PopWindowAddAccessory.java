/*
 * Shows a full-screen, focusable popup of choice buttons. Each button reports a fixed string code
 * through ChoiceListener and then dismisses: buttonImage sends "-1", ok "0", cancel "1" and
 * shielding "3". The exit layer, the end text and the back key only dismiss. Nothing appears until
 * show() is called, which slides the panel in from the bottom and fades in the exit layer.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class PopWindowAddAccessory implements View.OnClickListener{

	private Button delect;
	private Button dimiss;
	private Button buttonImage;
	private Button ok;
	private Button cancel;
	private Button shielding;
	private TextView end;
	
	private LinearLayout content;
	private RelativeLayout exit;
	/**
	 * Any message posted to this package-visible handler reports choice "2" to the listener, if
	 * one is set, and returns false.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(choiceListener != null){
				choiceListener.onChoice("2");
			}
			return false;
		}
	});
	private ChoiceListener choiceListener = null;
	
	private Animation bottom_in;
	private Animation bottom_out;
	private Animation close_alpha;
	private Animation show_alpha;
	
	private PopupWindow window;
	private View v,contentView;
	private Context context;
	
	public PopWindowAddAccessory(Context context, View v, ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.choiceListener = choiceListener;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    contentView = inflater.inflate(R.layout.pop_share_add_accessory, null);
	    
	    // delect and ok refer to the same R.id.ok button, as dimiss and cancel do to R.id.cancel.
	    // Registering this listener again on the same view only replaces it with itself, so each
	    // tap reports once.
	    delect = (Button) contentView.findViewById(R.id.ok);
		delect.setOnClickListener(this);
		dimiss = (Button) contentView.findViewById(R.id.cancel);
		dimiss.setOnClickListener(this);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		contentView.findViewById(R.id.end).setOnClickListener(this);
		buttonImage = (Button) contentView.findViewById(R.id.buttonImage);
		ok = (Button) contentView.findViewById(R.id.ok);
		cancel = (Button) contentView.findViewById(R.id.cancel);
		shielding = (Button) contentView.findViewById(R.id.shielding);
		end = (TextView) contentView.findViewById(R.id.end);
		cancel.setOnClickListener(this);
		shielding.setOnClickListener(this);
		buttonImage.setOnClickListener(this);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		// The content view must be focusable, including in touch mode, to receive key events.
		// Otherwise the back-key listener below would never fire.
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
	    
		// FILL_PARENT in both dimensions makes the popup cover the screen. The final true makes it
		// focusable, so it takes key input away from the activity beneath.
		window = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		window.setFocusable(true);      // 取得焦点
		window.setTouchable(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {  

            @Override  
            public boolean onKey(View v, int keyCode, KeyEvent event) { 
            	boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) { 
                	closeWindow();
                	// Clearing window means show() or closeWindow() on this instance would hit a
                	// null reference after a back press. A new instance is needed to show it
                	// again.
                	window = null;
					flag = true; 
                }  
                return flag;  
            }  
        });
	}
	
	/**
	 * The anchor view supplies only the window token. With Gravity.CENTER and zero offsets the
	 * full-screen popup sits centred over it.
	 */
	public void show(){
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Choice buttons call the listener before dismissing. exit and end dismiss without
		// reporting anything.
		switch (v.getId()) {
		case R.id.buttonImage:
			if(choiceListener != null){
				choiceListener.onChoice("-1");
			}
			closeWindow();
			break;
		case R.id.ok:
			if(choiceListener != null){
				choiceListener.onChoice("0");
			}
			closeWindow();
			break;
		case R.id.cancel:
			if(choiceListener != null){
				choiceListener.onChoice("1");
			}
			closeWindow();
			break;
		case R.id.shielding:
			if(choiceListener != null){
				choiceListener.onChoice("3");
			}
			closeWindow();
			break;
		case R.id.exit:
			closeWindow();
			break;
		case R.id.end:
			closeWindow();
			break;
		default:
			break;
		}
	}
	
	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	/**
	 * Dismisses straight away. bottom_out and close_alpha are never started here, so there is no
	 * exit animation.
	 */
	private void closeWindow(){
		window.dismiss();
	}
	
	public interface ChoiceListener {
		void onChoice(String msg);//0确定，1取消
	} 
}
