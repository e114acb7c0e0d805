/*
 * Shows a full-screen popup offering delete and pin or unpin actions for the item at a fixed
 * position, and reports each action through its own listener. The constructor inflates and wires
 * the views and builds a focusable window. setIsTop, setIsisDelete and setIsTopType then choose
 * which rows appear and what the pin row says, before show() is called. Each action dismisses the
 * popup before it calls its listener with the stored position.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class PopWindowNotifyDelete {
	private PopupWindow window;
	private View contentView;
	private int pos;
	private View v;
	private TextView tv_info,tv_top;
	private boolean isTop = false;
	private boolean isDelete = false;
	private DeleteListener listener = null;
	private TopListener Toplistener = null;
	private Animation bottom_in, bottom_out, close_alpha, show_alpha;
	private LinearLayout llTop;
	/**
	 * The value "0" means the item is not pinned, so the pin label is shown; any other value shows
	 * the unpin label.
	 */
	private String isTopType = "";
	

	public PopWindowNotifyDelete(Context context, View v, final int pos) {
		this.v = v;
		this.pos = pos;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popwindow_notify_delete, null);
		tv_info = (TextView) contentView.findViewById(R.id.tv_info);
		tv_top = (TextView) contentView.findViewById(R.id.tv_top);
		llTop =(LinearLayout) contentView.findViewById(R.id.llTop);
		
		if(isTop){
			llTop.setVisibility(View.VISIBLE);
			if(isTopType.equals("0")){
				tv_top.setText(context.getResources().getString(R.string.top));
			}
			else{
				tv_top.setText(context.getResources().getString(R.string.cancel_top));
			}
		}
		// Tapping the delete text closes the popup first, then reports onDelete with the
		// constructor's position.
		tv_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				closeWindow();
				if (listener != null)
					listener.onDelete(pos);
			}
		});
		// The whole pin row is the tap target, not just its text.
		llTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindow();
				if (Toplistener != null)
					Toplistener.onTop(pos);
				
			}
		});
		
		// Taps that reach the root view without hitting either row simply close the popup.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils
				.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		window = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setAnimationStyle(R.style.popwin_barcode_anim_style);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup, clears the window reference and consumes the event; any
				// other key passes on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					window = null;
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Can only show the row: passing false leaves its visibility as the layout or an earlier call
	 * set it.
	 */
	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
		if(isTop){
			llTop.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Applies both directions: false hides the delete row with GONE, so it takes no space.
	 */
	public void setIsisDelete(boolean isDelete) {
		this.isDelete = isDelete;
		if(isDelete){
			tv_info.setVisibility(View.VISIBLE);
		}
		else{
			tv_info.setVisibility(View.GONE);
		}
	}
	
	public void setIsTopType(Context context, String isTopType){
		this.isTopType = isTopType;
		// isTopType must not be null, because equals is called on it.
		if(isTopType.equals("0")){
			tv_top.setText(context.getResources().getString(R.string.top));
		}
		else{
			tv_top.setText(context.getResources().getString(R.string.cancel_top));
		}
		
	}

	/**
	 * Replaces the label chosen by setIsTopType with any text.
	 */
	public void setTv_top(String tv_top) {
		this.tv_top.setText(tv_top);
	}
	public void setTxtStr(String str) {
		tv_info.setText(str);
	}

	public void show() {
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	private void closeWindow() {
		window.dismiss();
	}

   /**
    * 监听删除
    */
	public void setDeleteListener(DeleteListener listener) {
		this.listener = listener;
	}
	
	
	/**
	    * 监听置顶
	    */
		public void setTopListener(TopListener Toplistener) {
			this.Toplistener = Toplistener;
		}

	/**
	 * Receives the position given to the constructor after a delete tap.
	 */
	public interface DeleteListener {
		void onDelete(int pos);
	}
	/**
	 * Receives the position given to the constructor after a pin-row tap.
	 */
	public interface TopListener{
		void onTop(int pos);
	}
}
