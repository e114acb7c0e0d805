/*
 * Shows a full-screen confirm dialog with a confirm and a cancel button, and reports the user's
 * answer to a DeleteListener. Either constructor stores the anchor view and optional button
 * labels; findView then inflates the layout, wires clicks and the back key, and creates the
 * PopupWindow. show displays it with the panel sliding in. Confirm reports true and cancel reports
 * false, while the backdrop or the back key close without a report.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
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

import com.ralnerix.office.health580.R;

public class PopWindowDeleteReply implements View.OnClickListener {
	private Context context;
	private View v;
	private LinearLayout content;
	private Button dimiss;
	private Button delect;
	private View contentView;
	private Animation bottom_in;
	private Animation bottom_out;
	private Animation close_alpha;
	private Animation show_alpha;
	private PopupWindow window;
	private String topBtnTxt="";
	private String bottomBtnTxt="";
	/**
	 * This three-argument form leaves bottomBtnTxt empty, so the cancel button keeps its label
	 * from the layout.
	 */
	public PopWindowDeleteReply(Context context, View v,String topBtnTxt) {
		super();
		this.context = context;
		this.v = v;
		this.topBtnTxt = topBtnTxt;
		findView();
	}

	public PopWindowDeleteReply(Context context, View v,String topBtnTxt,String bottomBtnTxt) {
		super();
		this.context = context;
		this.v = v;
		this.bottomBtnTxt = bottomBtnTxt;
		this.topBtnTxt = topBtnTxt;
		findView();
	}
	/**
	 * 获取布局
	 */
	private void findView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popwin_delect_chat, null);
		delect = (Button) contentView.findViewById(R.id.ok);
		delect.setOnClickListener(this);
		dimiss = (Button) contentView.findViewById(R.id.cancel);
		dimiss.setOnClickListener(this);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		// A label replaces the layout's text only when it is non-null and non-empty; passing ""
		// keeps the default text.
		if (topBtnTxt != null && topBtnTxt.length() != 0 && !topBtnTxt.equals("")) {
			delect.setText(topBtnTxt);
		}
		if (bottomBtnTxt != null && bottomBtnTxt.length() != 0 && !bottomBtnTxt.equals("")) {
			dimiss.setText(bottomBtnTxt);
		}
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        exit.setOnClickListener(this);
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		// contentView must be able to take focus for the key listener set below to receive the
		// back key.
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,true);
		window.setFocusable(true);
		window.setTouchable(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isBack = false;
				// Only the back key closes the popup and is consumed by returning true; every
				// other key returns false and is left to other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					isBack = true;
					PopWindowDeleteReply.this.window = null;
				}
				return isBack;
			}

		});
	}

	/**
	 * 显示
	 */
	public void show() {
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		 content.startAnimation(bottom_in);
		 exit.startAnimation(show_alpha);
		 exit.setVisibility(View.VISIBLE);
	}

	/**
	 * 事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each answer is reported before closeWindow runs, and only when a listener was set.
		case R.id.cancel:
			if(deleteListener != null){
				deleteListener.onDelect(false);
			}
			closeWindow();
			break;
		case R.id.ok:
			if(deleteListener != null){
				deleteListener.onDelect(true);
			}
			closeWindow();
			break;
        // A backdrop tap closes without calling the listener, so the caller gets no answer in that
        // case.
        case R.id.exit:
            closeWindow();
            break;
		default:
			break;
		}
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	private DeleteListener deleteListener = null;

	public interface DeleteListener {
		public void onDelect(Boolean isDelect);
	}

	private RelativeLayout exit;
    /**
     * 关闭窗口
     */
    private void closeWindow() {
    	 // window is null afterwards, so an instance can be shown and closed only once.
    	 window.dismiss();
    	 window = null;
    }

}
